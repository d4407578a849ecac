/*
 * Builds a GET request whose query comes almost entirely from the caller's extra-parameter map.
 * After the fixed qt value, each map entry is copied as a query parameter. Encoding and protobuf
 * reply parameters are then appended, and caching and offline search are turned off.
 */
package com.baidu.platform.comapi.newsearch.params.poi;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.ExtraSearchParams;
import com.baidu.platform.comapi.newsearch.params.SearchParamConst;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.newsearch.util.SearchBusinessId;

import java.util.Map;

public class KuangSearchParams implements SearchParams, ExtraSearchParams {
    /**
     * Must be set through setExtraParams before formJsonData runs, because that method iterates it
     * without a null check. The map is stored by reference, so the caller's later changes show up
     * in the next request.
     */
    private Map<String, String> extraParams;

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams params = new EngineParams(urlProvider.getPoiKuangUrl());
        params.addQueryParam("qt", "hw");
        //全部参数均为链接参数
        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            params.addQueryParam(entry.getKey(), entry.getValue());
        }
        params.setBusinessid(SearchBusinessId.PoiKuang);
        params.setMonitorAction(218);
        params.setResultType(953);
        params.addQueryParam("ie", "utf-8");
        params.addQueryParam("rp_format", "pb");
        params.addQueryParam("rp_oue", SearchParamConst.ReqEncodeType.USE_UNICODE.getNativeType());
        params.addQueryParam("rp_filter", "simplified");

        params.setMethod(EngineParams.HttpMethod.GET);
        params.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        params.setCached(false);
        params.setOfflineSearch(false);
        params.setMmproxy(false);
        return params.toString();
    }

    @Override
    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.PoiKuang;
    }

    @Override
    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }
}
