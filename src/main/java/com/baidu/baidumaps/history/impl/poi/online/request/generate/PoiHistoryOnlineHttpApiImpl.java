/*
 * Implements the history request interface as a lazily created singleton. Each call becomes one
 * signed POST through a shared BMRetrofit field. Every method follows the same order: collect
 * query fields and post-body fields in two maps, add the device info bundle to the query fields,
 * and build the URL with the query string. It then merges the post fields into the query map to
 * compute a MAP_PHPUI signature, which is sent only in the body. The response goes straight to the
 * caller's handler, and nothing is returned or cached.
 */
package com.baidu.baidumaps.history.impl.poi.online.request.generate;

import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.baidu.baidumaps.history.impl.poi.online.request.PoiHistoryOnlineHttpApi;
import com.baidu.mapframework.commonlib.network.BMRetrofit;
import com.baidu.mapframework.commonlib.network.handler.BaseHttpResponseHandler;
import com.baidu.mapframework.nirvana.annotation.SignToken;
import com.baidu.mapframework.nirvana.annotation.UrlEncode;
import com.baidu.mapframework.nirvana.runtime.http.URLEncodeUtils;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.HashMap;

@Keep
public final class PoiHistoryOnlineHttpApiImpl implements PoiHistoryOnlineHttpApi {

    /**
     * One client serves the whole singleton instance, and every method calls build() on it before
     * posting.
     */
    private BMRetrofit mRetrofit = new BMRetrofit();

    /**
     * The holder class is initialized on the first getInstance call, so the singleton is created
     * lazily. JVM class initialization makes that creation happen once across threads.
     */
    private static final class InstanceHolder {
        static final PoiHistoryOnlineHttpApi INSTANCE = new PoiHistoryOnlineHttpApiImpl();
    }

    public static PoiHistoryOnlineHttpApi getInstance(){
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void add(
        String url,
        String qt,
        String type,
        String rp_format,
        /** * post body param */
        String data,
        /** * post body param */
        String bduss,
        BaseHttpResponseHandler callback
    ) {
        // These fields are sent in the URL query. The device info entries added below join this
        // map and overwrite any key with the same name.
        HashMap<String,String> httpMapParams = new HashMap<>();
        httpMapParams.put("qt", qt);
        httpMapParams.put("type", type);
        httpMapParams.put("rp_format", rp_format);

        HashMap<String,String> postMapParams = new HashMap<>();
        postMapParams.put("data", data);
        postMapParams.put("bduss", bduss);

        // String.valueOf turns a null bundle value into the text "null" rather than skipping the
        // key.
        BaseBundle phoneRes = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        for (String key : phoneRes.keySet()) {
            httpMapParams.put(key, String.valueOf(phoneRes.get(key)));
        }

        // The separator depends on the url: one without '?' gets '?', one with a non-empty query
        // such as path?a=1 gets '&', and one ending in a bare '?' gets nothing. In each case the
        // encoded fields join correctly.
        StringBuilder stringBuilder = new StringBuilder(url);
        if (!url.contains("?")) {
            stringBuilder.append("?");
        } else if (!TextUtils.isEmpty(Uri.parse(url).getQuery())) {
            stringBuilder.append("&");
        }
        stringBuilder.append(URLEncodeUtils.getUrlQueryString(httpMapParams,UrlEncode.UrlEncodeType.ENGINE));

        String uri = stringBuilder.toString();


        // Merging must come after the URI is built, otherwise data and bduss would also be written
        // into the URL. After merging, a post key with the same name as a query key replaces it in
        // the signed map.
        httpMapParams.putAll(postMapParams);
        String sign = URLEncodeUtils.signString(httpMapParams, SignToken.SignTokenType.MAP_PHPUI);
        // The signature covers query and body fields together but is added only to the body, and
        // it is not itself part of the signed values.
        postMapParams.put("sign",sign);

        // Only the body map, now carrying sign, is passed as post fields; the URI carries
        // everything else.
        mRetrofit.build()
            .postRequest(false,uri,null,postMapParams,null,callback);
    }

    @Override
    public void clearHistory(
        String url,
        String qt,
        String type,
        String bduss,
        String rp_format,
        BaseHttpResponseHandler callback
    ){
        HashMap<String,String> httpMapParams = new HashMap<>();
        httpMapParams.put("qt", qt);
        httpMapParams.put("type", type);

        HashMap<String,String> postMapParams = new HashMap<>();
        postMapParams.put("bduss", bduss);
        // rp_format goes into the query map even though it is put after the post map is created,
        // so it is part of both the URL and the signature.
        httpMapParams.put("rp_format", rp_format);

        BaseBundle phoneRes = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        for (String key : phoneRes.keySet()) {
            httpMapParams.put(key, String.valueOf(phoneRes.get(key)));
        }

        StringBuilder stringBuilder = new StringBuilder(url);
        if (!url.contains("?")) {
            stringBuilder.append("?");
        } else if (!TextUtils.isEmpty(Uri.parse(url).getQuery())) {
            stringBuilder.append("&");
        }
        stringBuilder.append(URLEncodeUtils.getUrlQueryString(httpMapParams,UrlEncode.UrlEncodeType.ENGINE));

        String uri = stringBuilder.toString();


        httpMapParams.putAll(postMapParams);
        String sign = URLEncodeUtils.signString(httpMapParams, SignToken.SignTokenType.MAP_PHPUI);
        postMapParams.put("sign",sign);

        mRetrofit.build()
            .postRequest(false,uri,null,postMapParams,null,callback);
    }

    @Override
    public void clearRecommendSug(
        String url,
        String qt,
        String type,
        String dversion,
        int cityid,
        String bduss,
        BaseHttpResponseHandler callback
    ){
        // cityid is stored as its decimal text, so 131 becomes "131", and the query string and
        // signature both see a String.
        HashMap httpMapParams = new HashMap<>();
        httpMapParams.put("qt", qt);
        httpMapParams.put("type", type);
        httpMapParams.put("dversion", dversion);
        httpMapParams.put("cityid", cityid+"");

        HashMap<String,String> postMapParams = new HashMap<>();
        postMapParams.put("bduss", bduss);

        BaseBundle phoneRes = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        for (String key : phoneRes.keySet()) {
            httpMapParams.put(key, String.valueOf(phoneRes.get(key)));
        }

        StringBuilder stringBuilder = new StringBuilder(url);
        if (!url.contains("?")) {
            stringBuilder.append("?");
        } else if (!TextUtils.isEmpty(Uri.parse(url).getQuery())) {
            stringBuilder.append("&");
        }
        stringBuilder.append(URLEncodeUtils.getUrlQueryString(httpMapParams,UrlEncode.UrlEncodeType.ENGINE));

        String uri = stringBuilder.toString();


        httpMapParams.putAll(postMapParams);
        String sign = URLEncodeUtils.signString(httpMapParams, SignToken.SignTokenType.MAP_PHPUI);
        postMapParams.put("sign",sign);

        mRetrofit.build()
            .postRequest(false,uri,null,postMapParams,null,callback);
    }

    @Override
    public void deleteHistory(
        String url,
        String qt,
        String type,
        /** * post body param */
        String sid,
        /** * post body param */
        String datakey,
        /** * post body param */
        String bduss,
        String rp_format,
        BaseHttpResponseHandler callback
    ){


        HashMap<String,String> httpMapParams = new HashMap<>();
        httpMapParams.put("qt", qt);
        httpMapParams.put("type", type);

        HashMap<String,String> postMapParams = new HashMap<>();
        // sid and datakey travel only in the body, yet they still enter the signature through the
        // merge below.
        postMapParams.put("sid", sid);
        postMapParams.put("datakey", datakey);
        postMapParams.put("bduss", bduss);
        httpMapParams.put("rp_format", rp_format);

        BaseBundle phoneRes = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        for (String key : phoneRes.keySet()) {
            httpMapParams.put(key, String.valueOf(phoneRes.get(key)));
        }

        StringBuilder stringBuilder = new StringBuilder(url);
        if (!url.contains("?")) {
            stringBuilder.append("?");
        } else if (!TextUtils.isEmpty(Uri.parse(url).getQuery())) {
            stringBuilder.append("&");
        }
        stringBuilder.append(URLEncodeUtils.getUrlQueryString(httpMapParams,UrlEncode.UrlEncodeType.ENGINE));

        String uri = stringBuilder.toString();


        httpMapParams.putAll(postMapParams);
        String sign = URLEncodeUtils.signString(httpMapParams, SignToken.SignTokenType.MAP_PHPUI);
        postMapParams.put("sign",sign);

        mRetrofit.build()
            .postRequest(false,uri,null,postMapParams,null,callback);
    }

    @Override
    public void deleteRecommendSug(
        String url,
        String qt,
        String type,
        String search_query,
        int cityid,
        /** * post body param */
        String bduss,
        HashMap<String, String> queryExtraParams,
        HashMap<String, String> postBodyExtraParams,
        BaseHttpResponseHandler callback
    ){
        HashMap httpMapParams = new HashMap<>();
        httpMapParams.put("qt", qt);
        httpMapParams.put("type", type);
        httpMapParams.put("search_query", search_query);
        httpMapParams.put("cityid", cityid+"");

        HashMap<String,String> postMapParams = new HashMap<>();
        postMapParams.put("bduss", bduss);

        // Extra query fields are added after the fixed ones, so a key such as qt in
        // queryExtraParams overrides the argument. The device info loop still runs later and wins
        // over both.
        if(queryExtraParams != null){
            httpMapParams.putAll(queryExtraParams);
        }
        // Extra body fields can likewise replace bduss, and a null map is simply skipped.
        if(postBodyExtraParams != null){
            postMapParams.putAll(postBodyExtraParams);
        }

        BaseBundle phoneRes = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        for (String key : phoneRes.keySet()) {
            httpMapParams.put(key, String.valueOf(phoneRes.get(key)));
        }

        StringBuilder stringBuilder = new StringBuilder(url);
        if (!url.contains("?")) {
            stringBuilder.append("?");
        } else if (!TextUtils.isEmpty(Uri.parse(url).getQuery())) {
            stringBuilder.append("&");
        }
        stringBuilder.append(URLEncodeUtils.getUrlQueryString(httpMapParams,UrlEncode.UrlEncodeType.ENGINE));

        String uri = stringBuilder.toString();


        httpMapParams.putAll(postMapParams);
        String sign = URLEncodeUtils.signString(httpMapParams, SignToken.SignTokenType.MAP_PHPUI);
        postMapParams.put("sign",sign);

        mRetrofit.build()
            .postRequest(false,uri,null,postMapParams,null,callback);
    }

    /**
     * The constructor is private so instances come only from getInstance.
     */
    private PoiHistoryOnlineHttpApiImpl() {
    }
}
