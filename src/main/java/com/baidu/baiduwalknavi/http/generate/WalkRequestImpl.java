/*
 * Implements the walking HTTP calls on one BMRetrofit client, with a single shared instance handed
 * out by getInstance. Each method copies or assembles its parameters into fresh maps, so caller
 * maps are never modified. It then appends them to the URL as a query string for a GET, or sends
 * them as a body for a POST. The banner and scenery calls also add device information from
 * SysOSAPIv2 to the query, and the plain banner call signs its query and body parameters before
 * posting.
 */
package com.baidu.baiduwalknavi.http.generate;

import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.baidu.baiduwalknavi.http.WalkRequest;
import com.baidu.mapframework.commonlib.network.BMRetrofit;
import com.baidu.mapframework.commonlib.network.handler.BaseHttpResponseHandler;
import com.baidu.mapframework.commonlib.network.handler.ResponseHandlerInterface;
import com.baidu.mapframework.nirvana.annotation.SignToken;
import com.baidu.mapframework.nirvana.annotation.UrlEncode;
import com.baidu.mapframework.nirvana.runtime.http.URLEncodeUtils;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.HashMap;

import okhttp3.RequestBody;

@Keep
public final class WalkRequestImpl implements WalkRequest {
    /**
     * Built once per instance and reused, with build() called on it for every request.
     */
    private BMRetrofit mRetrofit = new BMRetrofit();

    private WalkRequestImpl() {
    }

    public static WalkRequest getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void get(String url, HashMap<String, String> params, ResponseHandlerInterface handler) {
        // Copying into a new map leaves the caller's map untouched and turns a null params into an
        // empty query.
        HashMap<String, String> queryParams = new HashMap<>();
        if (params != null) {
            queryParams.putAll(params);
        }
        StringBuilder stringBuilder = new StringBuilder(url);
        // Picks the separator: "/p" gives "/p?a=1", "/p?x=1" gives "/p?x=1&a=1", and "/p?", whose
        // query is empty, gets no separator and gives "/p?a=1".
        if (!url.contains("?")) {
            stringBuilder.append("?");
        } else if (!TextUtils.isEmpty(Uri.parse(url).getQuery())) {
            stringBuilder.append("&");
        }
        stringBuilder.append(URLEncodeUtils.getUrlQueryString(queryParams, UrlEncode.UrlEncodeType.JAVA));
        this.mRetrofit.build().getRequest(false, stringBuilder.toString(), null, null, handler);
    }

    @Override
    public void post(String url, HashMap<String, String> params, ResponseHandlerInterface handler) {
        HashMap<String, String> bodyParams = new HashMap<>();
        if (params != null) {
            bodyParams.putAll(params);
        }
        this.mRetrofit.build().postRequest(false, url, null, bodyParams, null, handler);
    }

    @Override
    public void postCarbon(String url, HashMap<String, String> params, BaseHttpResponseHandler handler) {
        // Behaves the same as post; only the handler type it accepts differs.
        HashMap<String, String> bodyParams = new HashMap<>();
        if (params != null) {
            bodyParams.putAll(params);
        }
        this.mRetrofit.build().postRequest(false, url, null, bodyParams, null, handler);
    }

    @Override
    public void getWBBannerResultData(String url, String type, String poiUid, String showedBanner, String bduss, int city, String qttype, BaseHttpResponseHandler handler) {
        // The query carries type, poi_uid, city and device info, while the body carries
        // showed_banners, bduss, qt_type and finally the sign.
        HashMap queryParams = new HashMap();
        queryParams.put("type", type);
        queryParams.put("poi_uid", poiUid);
        HashMap<String, String> bodyParams = new HashMap<>();
        bodyParams.put("showed_banners", showedBanner);
        bodyParams.put("bduss", bduss);
        // The int city becomes its decimal text, for example 2 becomes "2".
        queryParams.put("city", city + "");
        bodyParams.put("qt_type", qttype);
        BaseBundle nativePhoneInfoBundle = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        // Device info is put after type, poi_uid and city, so a bundle key with the same name
        // replaces that value.
        for (String key : nativePhoneInfoBundle.keySet()) {
            queryParams.put(key, String.valueOf(nativePhoneInfoBundle.get(key)));
        }
        StringBuilder stringBuilder = new StringBuilder(url);
        if (!url.contains("?")) {
            stringBuilder.append("?");
        } else if (!TextUtils.isEmpty(Uri.parse(url).getQuery())) {
            stringBuilder.append("&");
        }
        // Uses ENGINE encoding here, unlike the JAVA encoding used by get and
        // getSceneryDataForWalk.
        stringBuilder.append(URLEncodeUtils.getUrlQueryString(queryParams, UrlEncode.UrlEncodeType.ENGINE));
        // the signature covers both the query and the body parameters
        HashMap signParams = new HashMap();
        signParams.putAll(queryParams);
        signParams.putAll(bodyParams);
        // The sign is computed before it is put into the body, so it never covers itself. Any
        // query or body field added after this line would be left out of the signature.
        bodyParams.put("sign", URLEncodeUtils.signString(signParams, SignToken.SignTokenType.MAP_PHPUI));
        this.mRetrofit.build().postRequest(false, stringBuilder.toString(), null, bodyParams, null, handler);
    }

    @Override
    public void getWBScanBannerResultData(String url, RequestBody requestBody, BaseHttpResponseHandler handler) {
        // Only device info goes into the query, and the caller's RequestBody is posted unchanged
        // as the body.
        HashMap<String, String> queryParams = new HashMap<>();
        BaseBundle nativePhoneInfoBundle = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        for (String key : nativePhoneInfoBundle.keySet()) {
            queryParams.put(key, String.valueOf(nativePhoneInfoBundle.get(key)));
        }
        StringBuilder stringBuilder = new StringBuilder(url);
        if (!url.contains("?")) {
            stringBuilder.append("?");
        } else if (!TextUtils.isEmpty(Uri.parse(url).getQuery())) {
            stringBuilder.append("&");
        }
        stringBuilder.append(URLEncodeUtils.getUrlQueryString(queryParams, UrlEncode.UrlEncodeType.ENGINE));
        HashMap signParams = new HashMap();
        signParams.putAll(queryParams);
        HashMap extraParams = new HashMap();
        signParams.putAll(extraParams);
        extraParams.put("sign", URLEncodeUtils.signString(signParams, SignToken.SignTokenType.MAP_PHPUI));
        this.mRetrofit.build().postRequest(false, stringBuilder.toString(), null, requestBody, handler);
    }

    @Override
    public void getSceneryDataForWalk(String url, double x, double y, String src, String distance, BaseHttpResponseHandler handler) {
        HashMap queryParams = new HashMap();
        // Coordinates become Java's default double text, so 12.5 becomes "12.5". Values of 10^7 or
        // more come out in exponent form, such as "1.0E7".
        queryParams.put("x", x + "");
        queryParams.put("y", y + "");
        queryParams.put("src", src);
        queryParams.put("distance", distance);
        BaseBundle nativePhoneInfoBundle = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        for (String key : nativePhoneInfoBundle.keySet()) {
            queryParams.put(key, String.valueOf(nativePhoneInfoBundle.get(key)));
        }
        StringBuilder stringBuilder = new StringBuilder(url);
        if (!url.contains("?")) {
            stringBuilder.append("?");
        } else if (!TextUtils.isEmpty(Uri.parse(url).getQuery())) {
            stringBuilder.append("&");
        }
        stringBuilder.append(URLEncodeUtils.getUrlQueryString(queryParams, UrlEncode.UrlEncodeType.JAVA));
        // Sent as a GET, so every parameter travels in the URL.
        this.mRetrofit.build().getRequest(false, stringBuilder.toString(), null, null, handler);
    }

    /**
     * The JVM initializes this holder once, on first access from getInstance, so the instance is
     * created lazily and then shared by every caller.
     */
    private static final class SingletonHolder {
        static final WalkRequest instance = new WalkRequestImpl();
    }
}
