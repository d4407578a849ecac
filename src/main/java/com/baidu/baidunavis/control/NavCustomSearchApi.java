/*
 * Wraps a raw URL in a common search request and runs it through the inherited doSearch. An empty
 * URL goes to the callback as an error and returns -1. Otherwise the header map, the phone-info,
 * signing and encoding flags, and a fixed monitor action of 207 are set on the parameter first.
 */
package com.baidu.baidunavis.control;

import android.text.TextUtils;

import com.baidu.mapframework.api.ComNewSearchApiImp;
import com.baidu.mapframework.api.NewSearchCallback;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.params.CommonSearchParam;
import com.baidu.platform.comapi.newsearch.util.SearchBusinessId;

import java.util.Map;

public class NavCustomSearchApi extends ComNewSearchApiImp {
    public NavCustomSearchApi(String tag) {
        super(tag);
    }

    @Override
    public int customSearch(int type, String url, Map<String, String> headerMap, boolean hasPhoneInfo,
            boolean hasSign, boolean encode, NewSearchCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onError("search url is empty");
            return -1;
        }
        EngineParams.HttpMethod httpMethod;
        // Only type 1 selects POST; 0, 2 or any other value falls back to GET.
        if (type == 1) {
            httpMethod = EngineParams.HttpMethod.POST;
        } else {
            httpMethod = EngineParams.HttpMethod.GET;
        }
        CommonSearchParam param = new CommonSearchParam(url, httpMethod, headerMap, false, SearchBusinessId.MULTINAVI);
        param.setHasPhoneInfo(hasPhoneInfo);
        param.setHasSign(hasSign);
        param.setEncode(encode);
        param.setMonitorAction(207);
        return doSearch(param, callback);
    }
}
