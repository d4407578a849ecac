/*
 * Builds and sends free-flow HTTP requests through one shared BMRetrofit, held by a lazily created
 * singleton. The two sendRefreshData overloads add the device info bundle to the URL query and
 * sign the parameters with the MAP_PHPUI token. The GET variant then sends only the signature as a
 * parameter, while the POST variant signs URL and body together and posts the body plus signature.
 * requestCMPassport appends ticket entries unsigned, and requestCMPassportSign posts a prepared
 * body unchanged; url must not be null anywhere.
 */
package com.baidu.baidumaps.secure.freeflow.generate;

import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.baidu.baidumaps.secure.freeflow.FreeFlowRequest;
import com.baidu.mapframework.commonlib.network.BMRetrofit;
import com.baidu.mapframework.commonlib.network.handler.BaseHttpResponseHandler;
import com.baidu.mapframework.nirvana.annotation.SignToken;
import com.baidu.mapframework.nirvana.annotation.UrlEncode;
import com.baidu.mapframework.nirvana.runtime.http.URLEncodeUtils;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.HashMap;
import java.util.Set;

import okhttp3.RequestBody;

@Keep
public final class  FreeFlowRequestImpl implements FreeFlowRequest {
    private FreeFlowRequestImpl() {
    }


    public static FreeFlowRequest getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded only on the first getInstance call, so JVM class initialization
     * creates INSTANCE once, lazily and without explicit locking.
     */
    private static final class SingletonHolder {
        static final FreeFlowRequest INSTANCE = new FreeFlowRequestImpl();
    }

    /**
     * Shared by every request; build() is called anew for each send.
     */
    private BMRetrofit mRetrofit = new BMRetrofit();


    @Override
    public void sendRefreshData(String url, HashMap<String, String> params, BaseHttpResponseHandler handler) {
        HashMap<String, String> param = new HashMap<>();
        if (params != null) {
            param.putAll(params);
        }
        BaseBundle bundle = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        Set<String> keys = bundle.keySet();
        // Device info is put after the caller's entries, so on a key collision the device value
        // wins; String.valueOf turns a null bundle value into the text "null".
        for (String key : keys) {
            param.put(key, String.valueOf(bundle.get(key)));
        }
        final StringBuilder builder = new StringBuilder(url);
        // Separator rule, e.g. "h/p" gets "?", "h/p?a=1" gets "&", and "h/p?" gets nothing because
        // its query is empty.
        if (!url.contains("?")) {
            builder.append("?");
        } else if (!TextUtils.isEmpty(Uri.parse(url).getQuery())) {
            builder.append("&");
        }
        builder.append(URLEncodeUtils.getUrlQueryString(param, UrlEncode.UrlEncodeType.ENGINE));

        url = builder.toString();
        // url holds at least the appended separator here, so this branch always runs.
        if (!TextUtils.isEmpty(url)) {
            HashMap<String, String> signMaps = new HashMap<>();
            signMaps.putAll(param);
            String sign = URLEncodeUtils.signString(signMaps, SignToken.SignTokenType.MAP_PHPUI);
            // only the signature is sent as request parameter, the rest is already in the url
            param.clear();
            param.put("sign", sign);
        }

        mRetrofit.build().getRequest(false, url, null, param, handler);

    }

    @Override
    public void sendRefreshData(String url, String road, String type, String localIp, BaseHttpResponseHandler handler) {
        HashMap<String, String> params = new HashMap<>();
        params.put("track", road);
        params.put("network", type);
        params.put("localip", localIp);

        HashMap<String, String> param = new HashMap<>();
        BaseBundle bundle = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            param.put(key, String.valueOf(bundle.get(key)));
        }

        final StringBuilder builder = new StringBuilder(url);
        if (!url.contains("?")) {
            builder.append("?");
        } else if (!TextUtils.isEmpty(Uri.parse(url).getQuery())) {
            builder.append("&");
        }
        builder.append(URLEncodeUtils.getUrlQueryString(param, UrlEncode.UrlEncodeType.ENGINE));
        url = builder.toString();

        // the signature covers both the url parameters and the posted body
        HashMap<String, String> signMaps = new HashMap<>();
        signMaps.putAll(param);
        // Body entries are added last, so they win over device info with the same key; sign is
        // added to params only after signing, so it is not part of the signed data.
        signMaps.putAll(params);
        String sign = URLEncodeUtils.signString(signMaps, SignToken.SignTokenType.MAP_PHPUI);
        params.put("sign", sign);

        mRetrofit.build().postRequest(false, url, null, params, null, handler);
    }

    @Override
    public void requestCMPassport(String url, HashMap<String, String> ticket, BaseHttpResponseHandler handler) {
        // Copying into a fresh map means a null ticket gives an empty map, and the caller's map is
        // never handed on.
        HashMap<String, String> maps = new HashMap<>();
        if (null != ticket) {
            maps.putAll(ticket);
        }

        StringBuilder builder = new StringBuilder(url);
        if (!url.contains("?")) {
            builder.append("?");
        } else if (!TextUtils.isEmpty(Uri.parse(url).getQuery())) {
            builder.append("&");
        }
        // Unlike the refresh requests, the ticket uses the JAVA encoding type and gets no device
        // info and no signature.
        builder.append(URLEncodeUtils.getUrlQueryString(maps, UrlEncode.UrlEncodeType.JAVA));
        url = builder.toString();

        mRetrofit.build().getRequest(false, url, null
                , null, handler);
    }

    @Override
    public void requestCMPassportSign(String url, RequestBody body, BaseHttpResponseHandler handler) {
        mRetrofit.build().postRequest(false, url, null  , body, handler);
    }
}
