/*
 * Declares the online POI history and recommendation-suggestion requests. Each method takes the
 * endpoint url, the request fields and a BaseHttpResponseHandler that receives the response, and
 * returns nothing.
 */
package com.baidu.baidumaps.history.impl.poi.online.request;

import androidx.annotation.Keep;

import com.baidu.mapframework.commonlib.network.handler.BaseHttpResponseHandler;

import java.util.HashMap;

@Keep
public interface PoiHistoryOnlineHttpApi {

    void add(String url, String qt, String type, String rp_format, String data, String bduss,
             BaseHttpResponseHandler callback);

    void clearHistory(String url, String qt, String type, String bduss, String rp_format,
                      BaseHttpResponseHandler callback);

    void clearRecommendSug(String url, String qt, String type, String dversion,
                           int cityid, String bduss,
                           BaseHttpResponseHandler callback);

    void deleteHistory(String url, String qt, String type, String sid, String datakey,
                       String bduss, String rp_format,
                       BaseHttpResponseHandler callback);

    /**
     * Unlike the other methods, this one also accepts extra query fields and extra post-body
     * fields. The implementation skips either map when it is null.
     */
    void deleteRecommendSug(String url, String qt, String type, String search_query,
                            int cityid, String bduss,
                            HashMap<String,String> queryExtraParams,
                            HashMap<String,String> postBodyExtraParams,
                            BaseHttpResponseHandler callback);


}
