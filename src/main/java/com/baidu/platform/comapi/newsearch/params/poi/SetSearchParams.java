/*
 * Builds a facility search inside one place identified by uid, optionally narrowed to a floor.
 * formJsonData writes level, word, paging, the scenic filter, an optional from value, the extra
 * map and the bounds as GET query parameters, and asks for a cached protobuf reply. addRequestUrl
 * writes a JSON form and also stores a center_rank entry into the extra map. setExtraParams both
 * stores the map and reassigns form from it. Calling setForm afterwards overrides that result,
 * while a later setExtraParams call reassigns it again.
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

/**
 * 设施检索接口，主要用于支持 景区检索功能
 */
public class SetSearchParams implements PoiSearchParams, OfflineableSearchParams, ExtraSearchParams {

    private String word;
    //若未设置mapbound，拒绝添加b
    private MapBound mapBound;
    private int level;
    private int pageNum;
    private int resultNum;
    private String cityId;
    private Point location;
    private Map<String, String> extraParams;
    private boolean offlineSearch;
    //此ID为唯一标识
    private String uid;
    private String form;
    private String floorId;
    private MapBound arBound;
    /**
     * A preformatted bound string given at construction. It is sent as b next to any MapBound, and
     * unlike mapBound it is not written by addRequestUrl.
     */
    private String bound;

    /**
     * City defaults to "-1" and form to null. mapBound, location, floor and extra parameters start
     * unset.
     */
    public SetSearchParams(String word, String uid, int level, String bound, int pageNum, int resultNum) {
        this.word = word;
        this.uid = uid;
        this.pageNum = pageNum;
        this.level = level;
        this.bound = bound;
        this.resultNum = resultNum;
        form = null;
        cityId = "-1";
    }

    /**
     * Reassigns form from the current form and the extra map using the "from" key, so it must run
     * after extraParams is stored.
     */
    private void filterForm() {
        form = SearchParamUtils.filterParam(form, "from", extraParams);
    }

    protected void addRequestUrl(JsonBuilder builder) {
        builder.key("l").value(level);
        builder.key("pn").value(pageNum);
        builder.key("rn").value(resultNum);
        builder.putStringValue("wd", word);
        builder.putStringValue("from", form);

        builder.putStringValue("c", cityId);
        builder.putObjectValue("b", SearchParamUtils.convertMapBoundToJson(mapBound));
        builder.putObjectValue("ar", SearchParamUtils.convertMapBoundToJson(arBound));
        builder.putObjectValue("loc", SearchParamUtils.convertPointToJson(location));
        // A null extra map is replaced by a new one held in the field, so getExtraParams is never
        // null after this call.
        if (extraParams == null) {
            extraParams = new HashMap<String, String>();
        }
        // center_rank is 3 when the map already has a distance key and 2 otherwise. Because this
        // is the map passed to setExtraParams, the entry is also written into the caller's map.
        extraParams.put("center_rank", extraParams.containsKey("distance") ? "3" : "2");
        builder.putObjectValue("param", SearchParamUtils.convertMapToJson(extraParams));
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams params = new EngineParams(urlProvider.getSETSearchUrl());
        params.addQueryParam("qt", "set");
        params.addQueryParam("ie", "utf-8");
        params.addQueryParam("l", level);
        params.addQueryParam("wd", word);
        params.addQueryParam("pn", pageNum);
        params.addQueryParam("rn", resultNum);
        // scenic_parameters is built from uid and the optional floor. For example, uid "u1" with
        // floor "F2" gives "uid:u1,rule:filt,floor:F2", and without a floor it gives
        // "uid:u1,rule:filt".
        if (TextUtils.isEmpty(floorId)) {
            params.addQueryParam("scenic_parameters", "uid:" + uid + ",rule:filt");
        } else {
            params.addQueryParam("scenic_parameters", "uid:" + uid + ",rule:filt," + "floor:" + floorId);
        }
        if (!TextUtils.isEmpty(form)) {
            params.addQueryParam("from", form);
        }

        if (extraParams == null) {
            extraParams = new HashMap<String, String>();
        }
        // Extra entries are added after the fixed parameters. Any center_rank left in the map by
        // an earlier addRequestUrl call is sent here as well as the fixed center_rank below.
        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            params.addQueryParam(entry.getKey(), entry.getValue());
        }

        // When both mapBound and bound are set, addQueryParam receives key b twice, with
        // mapBound's value first. mapbound repeats the MapBound value under its own key.
        if (mapBound != null) {
            params.addQueryParam("b", mapBound.toQuery());
        }
        if (bound != null) {
            params.addQueryParam("b", bound);

        }
        if (mapBound != null) {
            params.addQueryParam("mapbound", mapBound.toQuery());
        }
        // This center_rank is always 2 whether or not a distance key exists; only addRequestUrl
        // switches it to 3.
        params.addQueryParam("center_rank", "2");
        params.addQueryParam("rp_format", "pb");
        params.addQueryParam("rp_version", SearchParamConst.ReqEncodeType.USE_UNICODE.getNativeType());
        params.addQueryParam("rp_oue", SearchParamConst.ReqEncodeType.USE_UNICODE.getNativeType());
        params.addQueryParam("rp_filter", "simplified");

        params.setBusinessid(SearchBusinessId.SET);
        params.setCached(true);
        params.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        params.setMethod(EngineParams.HttpMethod.GET);
        params.setMonitorAction(214);
        params.setResultType(303);
        params.setOfflineSearch(offlineSearch);
        params.setMmproxy(false);

        return params.toString();
    }

    public MapBound getArBound() {
        return arBound;
    }

    @Override
    public String getCityId() {
        return cityId;
    }

    @Override
    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public String getFloorId() {
        return floorId;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public Point getLocation() {
        return location;
    }

    @Override
    public MapBound getMapBound() {
        return mapBound;
    }

    @Override
    public int getPageNum() {
        return pageNum;
    }

    @Override
    public int getResultNum() {
        return resultNum;
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.AREA_SEARCH;
    }

    @Override
    public String getWord() {
        return word;
    }

    @Override
    public boolean isOfflineSearch() {
        return offlineSearch;
    }

    /**
     * Has the same effect as setCityId.
     */
    @Deprecated
    public void setCity(String city) {
        this.cityId = city;
    }

    @Override
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    @Override
    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
        // form is recomputed each time the map is replaced.
        filterForm();
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setForm(String form) {
        this.form = form;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void setLocation(Point location) {
        this.location = location;
    }

    @Override
    public void setMapBound(MapBound mapBound) {
        this.mapBound = mapBound;
    }

    @Override
    public void setOfflineSearch(boolean offlineSearch) {
        this.offlineSearch = offlineSearch;
    }

    @Override
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public void setResultNum(int resultNum) {
        this.resultNum = resultNum;
    }

    @Override
    public void setWord(String word) {
        this.word = word;
    }
}
