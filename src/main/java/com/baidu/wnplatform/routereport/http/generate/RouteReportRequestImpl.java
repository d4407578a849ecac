/*
 * Sends route-report POST requests through one lazily created instance that owns a single
 * BMRetrofit client. post copies the optional text and file parameter maps into fresh maps, using
 * empty ones when an argument is null. It then passes them, with the url and the response handler,
 * to a request built from that client.
 */
package com.baidu.wnplatform.routereport.http.generate;

import androidx.annotation.Keep;

import com.baidu.mapframework.commonlib.network.BMRetrofit;
import com.baidu.mapframework.commonlib.network.handler.BaseHttpResponseHandler;
import com.baidu.wnplatform.routereport.http.RouteReportRequest;

import java.io.File;
import java.util.HashMap;

@Keep
public final class RouteReportRequestImpl implements RouteReportRequest {
    private BMRetrofit mRetrofit;

    private RouteReportRequestImpl() {
        mRetrofit = new BMRetrofit();
    }

    public static RouteReportRequest getInstance() {
        return RouteReportRequestImpl.SingletonHolder.INSTANCE;
    }

    @Override
    public void post(String url, HashMap<String, String> postParams,
            HashMap<String, File> fileParams, BaseHttpResponseHandler responseHandler) {
        HashMap<String, String> realPostParams;
        HashMap<String, File> realFileParams;

        // Both maps are filled into new HashMaps, so a null argument becomes an empty map and the
        // client never receives the caller's own map objects.
        realPostParams = new HashMap<>();
        if(postParams != null) {
            realPostParams.putAll(postParams);
        }

        realFileParams = new HashMap<>();
        if(fileParams != null) {
            realFileParams.putAll(fileParams);
        }

        mRetrofit.build().postRequest(false, url, null, realPostParams, realFileParams, responseHandler);
    }

    /**
     * The JVM initialises INSTANCE on the first getInstance call, so the BMRetrofit is built
     * lazily and only once, with no explicit locking.
     */
    private static final class SingletonHolder {
        static final RouteReportRequest INSTANCE = new RouteReportRequestImpl();
    }
}
