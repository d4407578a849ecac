/*
 * Describes a keyword search within a map bound at a zoom level, paged by pn and rn. formJsonData
 * sends level, keyword, paging, optional from, the extra pairs, the bound and theme, and asks for
 * a simplified protobuf reply with unicode encoding. It sends no c, loc or ar keys and adds no
 * center_rank, so cityId and location reach only the JSON built by addRequestUrl. The constructor
 * sets resultNum to 10, cityId to "-1" and form to null. setExtraParams keeps the caller's map and
 * re-derives form from it.
 */
package com.baidu.platform.comapi.newsearch.params.poi;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.ExtraSearchParams;
import com.baidu.platform.comapi.newsearch.params.OfflineableSearchParams;
import com.baidu.platform.comapi.newsearch.params.SearchParamConst;
import com.baidu.platform.comapi.newsearch.params.SearchParamUtils;
import com.baidu.platform.comapi.newsearch.util.SearchBusinessId;
import com.baidu.platform.comapi.util.JsonBuilder;

import java.util.HashMap;
import java.util.Map;

public class BDSearchParams implements PoiSearchParams,
        OfflineableSearchParams, ExtraSearchParams {
    private MapBound mapBound;
    private MapBound arBound;
    private String word;
    private int resultNum;
    private int pageNum;
    private int level;
    /**
     * Held by reference, so the map passed to setExtraParams is shared with the caller.
     * addRequestUrl writes a center_rank entry into it.
     */
    private Map<String, String> extraParams;
    private String form;
    private String cityId;
    private boolean offlineSearch;
    private int theme;
    /**
     * Set only by setLocation, and read only by addRequestUrl.
     */
    private Point location;

    public BDSearchParams(String word, MapBound mapBound, int level,
                          int pageNum) {
        this.word = word;
        this.pageNum = pageNum;
        this.mapBound = mapBound;
        this.level = level;
        this.resultNum = 10;
        this.form = null;
        // "-1" is what addRequestUrl writes as c unless setCityId or setCity is called.
        this.cityId = "-1";
    }

    /**
     * Recomputes form from its current value and the "from" entry of extraParams through
     * SearchParamUtils.filterParam. It runs only from setExtraParams, so a later setForm call
     * overrides the result.
     */
    private void filterFromParam() {
        this.form = SearchParamUtils.filterParam(this.form,
                "from", this.extraParams);
    }

    /**
     * Writes all fields as JSON, with bounds and location converted by SearchParamUtils and the
     * extra pairs nested under param.
     */
    protected void addRequestUrl(JsonBuilder url) {
        url.key("l").value(this.level);
        url.key("pn").value(this.pageNum);
        url.key("rn").value(this.resultNum);
        url.putStringValue("wd", this.word);
        url.putStringValue("from", this.form);
        url.putStringValue("c", this.cityId);

        url.putObjectValue("b",
                SearchParamUtils.convertMapBoundToJson(this.mapBound));
        url.putObjectValue("ar",
                SearchParamUtils.convertMapBoundToJson(this.arBound));
        url.putObjectValue("loc",
                SearchParamUtils.convertPointToJson(this.location));

        if (this.extraParams == null) {
            this.extraParams = new HashMap<String, String>();
        }

        // center_rank is "3" when a distance key is present and "2" otherwise. For example,
        // {"distance":"500"} gains center_rank=3, and an empty map gains center_rank=2.
        this.extraParams.put("center_rank",
                this.extraParams.containsKey("distance") ? "3" : "2");
        url.putObjectValue("param",
                SearchParamUtils.convertMapToJson(this.extraParams));
    }

    public String formJsonData(UrlProvider urlprovider) {
        EngineParams param = new EngineParams(urlprovider.getBDSearchUrl());
        param.addQueryParam("qt", "bd");
        param.addQueryParam("ie", "utf-8");
        param.addQueryParam("l", this.level);
        param.addQueryParam("wd", this.word);
        param.addQueryParam("pn",
                this.pageNum);
        param.addQueryParam("rn",
                this.resultNum);
        if (!TextUtils.isEmpty(this.form)) {
            param.addQueryParam("from", this.form);
        }
        // A null map becomes an empty one, so the loop below always has a map to read.
        if (this.extraParams == null) {
            this.extraParams = new HashMap<String, String>();
        }

        // The pairs are sent exactly as stored; unlike addRequestUrl, no center_rank is added
        // here.
        for (Map.Entry<String, String> e : this.extraParams.entrySet()) {
            param.addQueryParam(e.getKey(), e.getValue());
        }

        // b is sent only when a bound is set, using MapBound.toQuery.
        if (this.mapBound != null) {
            param.addQueryParam("b",
                    this.mapBound.toQuery());
        }

        // Only themes 1, 3 and 6 are sent; the default 0 adds no theme key.
        if ((this.theme == 1) || (this.theme == 3) || (this.theme == 6)) {
            param.addQueryParam("theme",
                    this.theme);
        }

        param.addQueryParam("rp_format",
                "pb");

        // rp_oue carries the native code of the unicode request encoding type from
        // SearchParamConst.
        param.addQueryParam("rp_oue",
                SearchParamConst.ReqEncodeType.USE_UNICODE.getNativeType());

        param.addQueryParam("rp_filter",
                "simplified");

        param.setBusinessid(SearchBusinessId.BD);
        param.setCached(true);
        param.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        param.setMethod(EngineParams.HttpMethod.GET);

        param.setMonitorAction(213);
        param.setResultType(302);
        param.setOfflineSearch(this.offlineSearch);
        param.setMmproxy(false);
        return param.toString();
    }

    public MapBound getArBound() {
        return this.arBound;
    }

    public String getCityId() {
        return this.cityId;
    }

    public Map<String, String> getExtraParams() {
        // Returns the stored map itself, not a copy.
        return this.extraParams;
    }

    public int getLevel() {
        return this.level;
    }

    public Point getLocation() {
        return this.location;
    }

    public MapBound getMapBound() {
        return this.mapBound;
    }

    public int getPageNum() {
        return this.pageNum;
    }

    public int getResultNum() {
        return this.resultNum;
    }

    public SearchType getSearchType() {
        return SearchType.AREA_SEARCH;
    }

    public String getWord() {
        return this.word;
    }

    public boolean isOfflineSearch() {
        return this.offlineSearch;
    }

    @Deprecated
    public void setCity(String cityName) {
        this.cityId = cityName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        // Stores the reference first and then re-derives form from it. To force a specific from
        // value, call setForm after this method.
        this.extraParams = extraParams;
        filterFromParam();
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLocation(Point loc) {
        this.location = loc;
    }

    public void setMapBound(MapBound mapBound) {
        this.mapBound = mapBound;
    }

    public void setOfflineSearch(boolean offline) {
        this.offlineSearch = offline;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setResultNum(int resultNum) {
        this.resultNum = resultNum;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
