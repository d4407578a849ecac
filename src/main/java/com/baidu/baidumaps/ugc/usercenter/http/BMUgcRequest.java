/*
 * Callback-style contract for the user-center HTTP calls. Each method takes the full URL plus its
 * parameters and returns nothing; the outcome is delivered to the ResponseHandlerInterface. The
 * @Keep annotation keeps shrinking tools from removing or renaming the interface, so its method
 * names and signatures stay stable for the implementation.
 */
package com.baidu.baidumaps.ugc.usercenter.http;

import androidx.annotation.Keep;

import com.baidu.mapframework.commonlib.network.handler.ResponseHandlerInterface;

import java.io.File;
import java.util.HashMap;

/**
 * 用户中心相关的网络请求，实现见 generate.BMUgcRequestImpl
 */
@Keep
public interface BMUgcRequest {
    void checkAccount(String url, ResponseHandlerInterface responseHandlerInterface);

    void completeInfo(String url, HashMap<String, String> data, ResponseHandlerInterface responseHandlerInterface);

    void downloadVideoFile(String url, ResponseHandlerInterface responseHandlerInterface);

    /**
     * The get and set variants take the same query fields; the set variant adds status between
     * business and bduss.
     */
    void getSearchHisSyncSwitch(String url, String qt, String type, String business, String bduss, String rp_format, ResponseHandlerInterface responseHandlerInterface);

    void reportVoiceError(String url, HashMap<String, String> data, File file, ResponseHandlerInterface responseHandlerInterface);

    void requestCommodityInfo(String url, HashMap<String, String> data, ResponseHandlerInterface responseHandlerInterface);

    void requestLivingRoomData(String url, ResponseHandlerInterface responseHandlerInterface);

    void setSearchHisSyncSwitch(String url, String qt, String type, String business, String status, String bduss, String rp_format, ResponseHandlerInterface responseHandlerInterface);

    /**
     * String values and files are passed in two separate maps.
     */
    void uploadFile(String url, HashMap<String, String> stringParams, HashMap<String, File> fileParams, ResponseHandlerInterface responseHandlerInterface);

    void uploadPic(String url, HashMap<String, String> data, ResponseHandlerInterface responseHandlerInterface);

    void uploadVideoFile(String url, HashMap<String, String> data, String bduss, File mUploadFile, ResponseHandlerInterface responseHandlerInterface);

    void usyncGetRequest(String url, boolean sign, HashMap<String, String> params, ResponseHandlerInterface responseHandlerInterface);

    void usyncPostRequest(String url, boolean sign, HashMap<String, String> data, ResponseHandlerInterface responseHandlerInterface);
}
