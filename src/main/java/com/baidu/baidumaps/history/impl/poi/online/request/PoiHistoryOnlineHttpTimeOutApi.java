/*
 * Declares a POI history recommend request whose result arrives through the callback.
 */
package com.baidu.baidumaps.history.impl.poi.online.request;

import androidx.annotation.Keep;

import com.baidu.mapframework.commonlib.network.handler.BaseHttpResponseHandler;

/**
 * Online POI history requests that use a short timeout.
 */
@Keep
public interface PoiHistoryOnlineHttpTimeOutApi {

    /**
     * Nothing is returned; the response goes to callback.
     */
    void queryRecommend(String url, String qt, String type, int dversion, String rp_format, int cityid,
                        String bduss, BaseHttpResponseHandler callback);
}
