/*
 * Declares the walking-navigation HTTP calls: a generic GET and POST of a string map, a POST
 * variant for carbon data, two banner fetches and a scenery lookup near a coordinate. Each method
 * returns void and takes a response handler for the reply.
 */
package com.baidu.baiduwalknavi.http;

import androidx.annotation.Keep;

import com.baidu.mapframework.commonlib.network.handler.BaseHttpResponseHandler;
import com.baidu.mapframework.commonlib.network.handler.ResponseHandlerInterface;

import java.util.HashMap;

import okhttp3.RequestBody;

@Keep
public interface WalkRequest {
    void get(String url, HashMap<String, String> params, ResponseHandlerInterface handler);

    void post(String url, HashMap<String, String> params, ResponseHandlerInterface handler);

    void postCarbon(String url, HashMap<String, String> params, BaseHttpResponseHandler handler);

    void getWBBannerResultData(String url, String type, String poiUid, String showedBanner, String bduss, int city, String qttype, BaseHttpResponseHandler handler);

    void getWBScanBannerResultData(String url, RequestBody requestBody, BaseHttpResponseHandler handler);

    void getSceneryDataForWalk(String url, double x, double y, String src, String distance, BaseHttpResponseHandler handler);
}
