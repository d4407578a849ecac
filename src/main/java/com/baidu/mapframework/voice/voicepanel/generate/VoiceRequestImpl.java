/*
 * Sends the voice panel's create-trip request. The caller's login and map context values go into
 * HTTP headers. The query, version and location fields, plus every entry of the native phone info
 * bundle, become URL query parameters. The assembled URL is then posted through a BMRetrofit
 * instance owned by a lazily created singleton.
 */
package com.baidu.mapframework.voice.voicepanel.generate;

import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.baidu.mapframework.commonlib.network.BMRetrofit;
import com.baidu.mapframework.commonlib.network.handler.ResponseHandlerInterface;
import com.baidu.mapframework.nirvana.annotation.UrlEncode;
import com.baidu.mapframework.nirvana.runtime.http.URLEncodeUtils;
import com.baidu.mapframework.voice.voicepanel.VoiceRequest;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.HashMap;
import java.util.Set;

@Keep
public final class VoiceRequestImpl implements VoiceRequest {

    private BMRetrofit mRetrofit;

    /**
     * Private so the only instance is the one built by LazyHolder; the BMRetrofit it creates is
     * reused for every request.
     */
    private VoiceRequestImpl() {
        mRetrofit = new BMRetrofit();
    }

    /**
     * Java initializes the holder class only on the first getInstance call, and class
     * initialization runs once, so the instance is created lazily and exactly once even with
     * concurrent callers.
     */
    private static final class LazyHolder {
        private static final VoiceRequest INSTANCE = new VoiceRequestImpl();
    }

    public static VoiceRequest getInstance(){
        return LazyHolder.INSTANCE;
    }

    @Override
    public void createTrip(String requestUrl, String bduss,
                           String mapcontext, String pid,
                           String query, String prevDomain,
                           String mapOs, String mapVersion,
                           int tzoffset, String longitude,
                           String latitude, String cityId,
                           ResponseHandlerInterface responseHandler) {

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("bduss", bduss);
        headerMap.put("map_context", mapcontext);

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pid", pid);
        paramMap.put("query", query);

        paramMap.put("prev_domain", prevDomain);
        paramMap.put("map_os", mapOs);
        paramMap.put("map_version", mapVersion);

        // The int is turned into its decimal text, e.g. -480 becomes "-480".
        paramMap.put("tzoffset", tzoffset + "");
        paramMap.put("longitude", longitude);
        paramMap.put("latitude", latitude);
        paramMap.put("cityId", cityId);

        // The bundle entries are copied after the fixed fields, so a bundle key equal to one of
        // them (e.g. "pid") overwrites the caller's value; String.valueOf turns a null bundle
        // value into the text "null".
        BaseBundle bundleMsg = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        Set<String> sets = bundleMsg.keySet();
        for (String setStr : sets){
            Object object = bundleMsg.get(setStr);
            paramMap.put(setStr, String.valueOf(object));
        }

        StringBuilder realUrl = new StringBuilder(requestUrl);
        if (!requestUrl.contains("?")){
            realUrl.append("?");
        } else {
            Uri parseUri = Uri.parse(requestUrl);
            String urlQuery = parseUri.getQuery();
            if (!TextUtils.isEmpty(urlQuery)){
                realUrl.append("&");
            }
        }
        realUrl.append(URLEncodeUtils.getUrlQueryString(paramMap, UrlEncode.UrlEncodeType.JAVA));

        // Headers travel in headerMap and all other data in the URL; the outcome is passed to the
        // caller's responseHandler.
        mRetrofit.build()
                .postRequest(false, realUrl.toString(),
                        null, headerMap, null, responseHandler);
    }
}
