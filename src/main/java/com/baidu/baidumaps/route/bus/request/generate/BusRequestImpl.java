/*
 * Implements the bus requests on one shared instance, and every request goes out through
 * mRetrofit.build(). The dynamic-data call merges caller parameters with device information from
 * SysOSAPIv2 into a single GET query. The share-bike call puts the device information in the URL
 * query and passes its own five fields to postRequest as a separate map. The city-number call
 * forwards the URL unchanged.
 */
package com.baidu.baidumaps.route.bus.request.generate;

import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.baidu.baidumaps.route.bus.request.BusRequest;
import com.baidu.mapframework.commonlib.network.BMRetrofit;
import com.baidu.mapframework.commonlib.network.handler.BaseHttpResponseHandler;
import com.baidu.mapframework.commonlib.network.handler.ResponseHandlerInterface;
import com.baidu.mapframework.nirvana.annotation.UrlEncode;
import com.baidu.mapframework.nirvana.runtime.http.URLEncodeUtils;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.HashMap;

import okhttp3.Call;

@Keep
public final class BusRequestImpl implements BusRequest {

    private BMRetrofit mRetrofit = new BMRetrofit();

    private BusRequestImpl() {
    }

    /**
     * Holder idiom: InstanceHolder is initialised on the first call, so the instance is created
     * lazily and only once, guarded by the JVM's class-initialisation locking.
     */
    public static BusRequest getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public Call getBusSolutionDynamicData(String dynamicDataurl, HashMap<String, String> paramsMap, BaseHttpResponseHandler handler) {

        // Copies into a new map so the caller's map is never modified; a null map just means there
        // are no extra parameters.
        HashMap<String, String> params = new HashMap<>();
        if (paramsMap != null) {
            params.putAll(paramsMap);
        }

        BaseBundle bundle = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);

        for (String key : bundle.keySet()) {

            Object value = bundle.get(key);

            // These puts run after the caller's entries, so a device key overrides a caller key of
            // the same name; String.valueOf turns a null bundle value into the text "null".
            params.put(key, String.valueOf(value));
        }

        StringBuilder builder = new StringBuilder(dynamicDataurl);

        if (!dynamicDataurl.contains("?")) {
            builder.append("?");
        } else if (!TextUtils.isEmpty(Uri.parse(dynamicDataurl).getQuery())) {
            builder.append("&");
        }

        String url = builder
                .append(URLEncodeUtils
                        .getUrlQueryString(params, UrlEncode.UrlEncodeType.JAVA))
                .toString();

        return mRetrofit.build().getRequestHandle(false, url, null, null, handler);
    }

    @Override
    public void getRtBusCityNumber(String url, ResponseHandlerInterface handler) {
        mRetrofit.build().getRequest(false, url, null, null, handler);
    }

    @Override
    public void getShareBikeNumber(String url,String cityId,String curLng,String curLat,String bikeSign,String channel,ResponseHandlerInterface handler) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId" , cityId);
        params.put("curLng" , curLng);
        params.put("curLat" , curLat);
        params.put("bikeSign" , bikeSign);
        params.put("channel" , channel);

        HashMap<String, String> commonParams = new HashMap<>();
        BaseBundle bundle = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);

        for (String key : bundle.keySet()) {

            Object value = bundle.get(key);

            commonParams.put(key, String.valueOf(value));
        }

        // Uses the same separator rule as the dynamic-data call, applied to the device parameters
        // only.
        StringBuilder builder = new StringBuilder(url);

        if (!url.contains("?")) {
            builder.append("?");
        } else if (!TextUtils.isEmpty(Uri.parse(url).getQuery())) {
            builder.append("&");
        }

        String url1 = builder
                .append(URLEncodeUtils
                        .getUrlQueryString(commonParams, UrlEncode.UrlEncodeType.JAVA))
                .toString();

        mRetrofit.build().postRequest(false, url1, null, params, null, handler);
    }


    private static final class InstanceHolder {
        static final BusRequest instance = new BusRequestImpl();
    }
}
