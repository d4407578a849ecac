/*
 * Builds HTTP requests through one shared BMRetrofit instance, held by a singleton that is created
 * when getInstance is first called. GET calls append the caller's parameters to the URL as an
 * encoded query string. Uploads pass copies of the parameter and file maps to a POST request.
 * Video downloads go out as unauthenticated GETs with the URL unchanged. Each call builds a fresh
 * request from the shared BMRetrofit and sends the result to the caller's response handler.
 */
package com.baidu.baidunavis.control.generate;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.baidu.baidunavis.control.NavHttpCenterImpl;
import com.baidu.mapframework.commonlib.network.BMRetrofit;
import com.baidu.mapframework.commonlib.network.handler.ResponseHandlerInterface;
import com.baidu.mapframework.nirvana.annotation.UrlEncode;
import com.baidu.platform.comapi.util.URLEncodeUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 引擎网络请求中心
 */
@Keep
public final class NavHttpCenterImplImpl implements NavHttpCenterImpl {
    private BMRetrofit mRetrofit = new BMRetrofit();

    public static NavHttpCenterImpl getInstance() {
        return InstanceHolder.insNavHttpCenterImpl;
    }

    /**
     * The JVM initialises this holder class on the first call to getInstance, so the single
     * instance is created lazily and without explicit locking.
     */
    private static final class InstanceHolder {
        static final NavHttpCenterImpl insNavHttpCenterImpl = new NavHttpCenterImplImpl();
    }

    @Override
    public void downloadVideoFile(String url, ResponseHandlerInterface rsp) {
        // Authentication is off and no extra parameters are passed, so the URL is requested
        // exactly as given.
        mRetrofit.build().getRequest(false, url, null, null, rsp);
    }

    @Override
    public void get(boolean auth, String url, HashMap<String, String> get, ResponseHandlerInterface rsp) {
        // A null parameter map becomes an empty copy, so the encoder never receives null.
        HashMap<String, String> newParams = new HashMap<>();
        if(get != null) {
            newParams.putAll(get);
        }
        StringBuilder URLStr = new StringBuilder(url);
        String query;
        if (!url.contains("?")) {
            URLStr.append("?");
        } else {
            query = Uri.parse(url).getQuery();
            if (!TextUtils.isEmpty(query)) {
                URLStr.append("&");
            }
        }
        URLStr.append(URLEncodeUtils.getUrlQueryString(newParams, UrlEncode.UrlEncodeType.JAVA));
        String urlStr = URLStr.toString();
        mRetrofit.build().getRequest(auth, urlStr, null, null, rsp);
    }

    @Override
    public void uploadFile(boolean auth, String url, HashMap<String, String> post, HashMap<String, File> fileMap, ResponseHandlerInterface rsp) {
        HashMap<String, String> newParams = new HashMap<>();
        if (post != null) {
            newParams.putAll(post);
        }

        HashMap<String, File> newFiles = new HashMap<>();
        if(fileMap != null) {
            newFiles.putAll(fileMap);
        }

        // A null parameter or file map is sent as an empty map.
        mRetrofit.build().postRequest(auth, url, null, newParams, newFiles, rsp);
    }

    private NavHttpCenterImplImpl() {
    }
}
