/*
 * Declares three bus-route network calls: getBusSolutionDynamicData returns an OkHttp Call, while
 * getRtBusCityNumber and getShareBikeNumber report their results only through the handler passed
 * in.
 */
package com.baidu.baidumaps.route.bus.request;

import androidx.annotation.Keep;

import com.baidu.mapframework.commonlib.network.handler.BaseHttpResponseHandler;
import com.baidu.mapframework.commonlib.network.handler.ResponseHandlerInterface;

import java.util.HashMap;

import okhttp3.Call;

@Keep
public interface BusRequest {

    Call getBusSolutionDynamicData(String url, HashMap<String, String> paramsMap, BaseHttpResponseHandler handler);

    void getRtBusCityNumber(String url, ResponseHandlerInterface handler);

    void getShareBikeNumber(String url,String cityId,String curLng,String curLat,String bikeSign,String channel,  ResponseHandlerInterface handler);
}
