package com.baidu.baidumaps.secure.freeflow;

import androidx.annotation.Keep;

import com.baidu.mapframework.commonlib.network.handler.BaseHttpResponseHandler;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Freeflow 数据请求
 */
@Keep
public interface FreeFlowRequest {
    /**
     * 发送 freeflow 更新请求，携带 pcId
     */
    void sendRefreshData(String url, HashMap<String, String> paramsMap, BaseHttpResponseHandler handler);

    /**
     * 发送 freeflow 更新请求，携带本机 ip
     */
    void sendRefreshData(String url, String track, String network, String localIp, BaseHttpResponseHandler handler);

    /**
     * 获取登录认证
     */
    void requestCMPassport(String url, HashMap<String, String> paramsMap,
                           BaseHttpResponseHandler handler);

    /**
     * 获取登录认证所需的 sign
     */
    void requestCMPassportSign(String url, RequestBody body, BaseHttpResponseHandler handler);
}
