/*
 * Sends the recommendation query as a signed POST through its own singleton, whose BMRetrofit
 * client is configured with setTimeout(1000) instead of the default. The request is assembled the
 * same way as the history calls. Query fields plus device info form the URL, then query and body
 * fields are merged to compute a MAP_PHPUI sign that is added to the body.
 */
package com.baidu.baidumaps.history.impl.poi.online.request.generate;

import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.baidu.baidumaps.history.impl.poi.online.request.PoiHistoryOnlineHttpTimeOutApi;
import com.baidu.mapframework.commonlib.network.BMRetrofit;
import com.baidu.mapframework.commonlib.network.handler.BaseHttpResponseHandler;
import com.baidu.mapframework.nirvana.annotation.SignToken;
import com.baidu.mapframework.nirvana.annotation.UrlEncode;
import com.baidu.mapframework.nirvana.runtime.http.URLEncodeUtils;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.HashMap;

@Keep
public final class PoiHistoryOnlineHttpTimeOutApiImpl implements PoiHistoryOnlineHttpTimeOutApi {

    /**
     * A separate client is kept so this timeout applies only to queryRecommend.
     */
    private BMRetrofit mRetrofit = new BMRetrofit().setTimeout(1000);

    private static final class InstanceHolder {
        static final PoiHistoryOnlineHttpTimeOutApi INSTANCE = new PoiHistoryOnlineHttpTimeOutApiImpl();
    }

    public static PoiHistoryOnlineHttpTimeOutApi getInstance(){
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void queryRecommend(
        String url,
        String qt,
        String type,
        int dversion,
        String rp_format,
        int cityid,
        String bduss,
        BaseHttpResponseHandler callback
    ){
        HashMap httpMapParams = new HashMap<>();
        httpMapParams.put("qt", qt);
        httpMapParams.put("type", type);
        // dversion and cityid are ints here and are sent as decimal text, so dversion 0 becomes
        // "0".
        httpMapParams.put("dversion", dversion+"");
        httpMapParams.put("rp_format", rp_format);
        httpMapParams.put("cityid", cityid+"");

        HashMap<String,String> postMapParams = new HashMap<>();
        postMapParams.put("bduss", bduss);

        BaseBundle phoneRes = SysOSAPIv2.getInstance().getNativePhoneInfoBundle(false);
        for (String key : phoneRes.keySet()) {
            httpMapParams.put(key, String.valueOf(phoneRes.get(key)));
        }

        // Same separator rule as before: '?' when absent, '&' after an existing non-empty query,
        // and nothing after a bare trailing '?'.
        StringBuilder stringBuilder = new StringBuilder(url);
        if (!url.contains("?")) {
            stringBuilder.append("?");
        } else if (!TextUtils.isEmpty(Uri.parse(url).getQuery())) {
            stringBuilder.append("&");
        }
        stringBuilder.append(URLEncodeUtils.getUrlQueryString(httpMapParams,UrlEncode.UrlEncodeType.ENGINE));

        String uri = stringBuilder.toString();


        // The merge follows URI construction so that bduss stays out of the URL while still being
        // signed.
        httpMapParams.putAll(postMapParams);
        String sign = URLEncodeUtils.signString(httpMapParams, SignToken.SignTokenType.MAP_PHPUI);
        postMapParams.put("sign",sign);

        mRetrofit.build()
            .postRequest(false,uri,null,postMapParams,null,callback);
    }

    private PoiHistoryOnlineHttpTimeOutApiImpl() {
    }
}
