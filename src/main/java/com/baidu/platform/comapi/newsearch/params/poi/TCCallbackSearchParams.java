/*
 * Builds the query string for a GET request to the POI frame URL with qt=tccallback, and asks for
 * an uncached, online-only protobuf reply. Every caller-supplied extra parameter is copied in
 * between the fixed qt value and the fixed response-format keys. The extra-parameter map is held
 * by reference: setExtraParams must be called with a non-null map before formJsonData, and
 * getExtraParams returns that same map.
 */
package com.baidu.platform.comapi.newsearch.params.poi;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.ExtraSearchParams;
import com.baidu.platform.comapi.newsearch.params.SearchParamConst;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.Map;

public class TCCallbackSearchParams implements SearchParams, ExtraSearchParams {

    private Map<String, String> extraParams;

    @Override
    public String formJsonData(UrlProvider urlProvider) {

        EngineParams engineParams = new EngineParams(urlProvider.getPoiKuangUrl());

        engineParams.addQueryParam("qt", "tccallback");

        // Entries are copied in the map's own iteration order, after qt and before the encoding
        // and response-format keys.
        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            engineParams.addQueryParam(entry.getKey(), entry.getValue());
        }

        engineParams.setResultType(954);

        engineParams.addQueryParam("ie", "utf-8");
        engineParams.addQueryParam("rp_format", "pb");
        engineParams.addQueryParam("rp_oue",
                SearchParamConst.ReqEncodeType.USE_UNICODE.getNativeType());
        engineParams.addQueryParam("rp_filter", "simplified");

        engineParams.setMethod(EngineParams.HttpMethod.GET);
        engineParams.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        engineParams.setCached(false);
        engineParams.setOfflineSearch(false);
        engineParams.setMmproxy(false);

        return engineParams.toString();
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
        // Stores the caller's map itself, so later changes the caller makes to it show up in the
        // next formJsonData call.
        this.extraParams = extraParams;
    }
}
