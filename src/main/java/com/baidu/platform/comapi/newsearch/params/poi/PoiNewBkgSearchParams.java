/*
 * Builds a GET request for a background keyword search over a map area. It sends word, city,
 * level, fixed paging, the bound and its center point, and a uids string, followed by any extra
 * parameters and fixed protobuf reply settings. The page number is always 0 and the page size
 * always 30, because neither has a setter. Only the extra map can change after construction.
 */
package com.baidu.platform.comapi.newsearch.params.poi;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.ExtraSearchParams;
import com.baidu.platform.comapi.newsearch.params.SearchParamConst;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.newsearch.util.SearchBusinessId;

import java.util.Map;

public class PoiNewBkgSearchParams implements SearchParams, ExtraSearchParams {
    private String word;
    private MapBound mapBound;
    private int level;
    private int pageNum;
    private int resultNum;
    private Map<String, String> extraParams;
    private int city;
    private String uids;

    /**
     * mapBound is needed in practice, because formJsonData calls toQuery and getCenterPt on it
     * without a null check.
     */
    public PoiNewBkgSearchParams(String word, int city, int level, MapBound mapBound, String uids) {
        this.word = word;
        this.level = level;
        this.mapBound = mapBound;
        this.pageNum = 0;
        this.resultNum = 30;
        this.city = city;
        this.uids = uids;
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams params = new EngineParams(urlProvider.getPoiNewBkgUrl());

        params.addQueryParam("qt", "bkg");
        params.addQueryParam("word", word);
        params.addQueryParam("level", level);
        params.addQueryParam("city", city);
        params.addQueryParam("pn", pageNum);
        params.addQueryParam("rn", resultNum);

        params.addQueryParam("bound", mapBound.toQuery());
        params.addQueryParam("from", "client");
        // The center is derived from the bound, so it always matches the bound that is sent.
        params.addQueryParam("center_x", mapBound.getCenterPt().getDoubleX());
        params.addQueryParam("center_y", mapBound.getCenterPt().getDoubleY());
        params.addQueryParam("on_gel", "1");
        params.addQueryParam("uids", uids);

        // extraParams has no default and must be set before this loop runs. Its entries come after
        // the fixed parameters.
        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            params.addQueryParam(entry.getKey(), entry.getValue());
        }

        params.setBusinessid(SearchBusinessId.PoiNewBkg);
        params.setMonitorAction(217);
        params.setResultType(951);
        params.addQueryParam("ie", "utf-8");
        params.addQueryParam("rp_format", "pb");
        params.addQueryParam("rp_oue", SearchParamConst.ReqEncodeType.USE_UNICODE.getNativeType());
        params.addQueryParam("rp_filter", "simplified");

        params.setMethod(EngineParams.HttpMethod.GET);
        params.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        params.setCached(true);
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
        // Reports AREA_SEARCH, the same type that SetSearchParams reports.
        return SearchType.AREA_SEARCH;
    }

    @Override
    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

}
