/*
 * Holds the inputs of a keyword search and turns them into a request. formJsonData writes word,
 * city, level, paging, an optional map bound, any extra key/value pairs and an optional location
 * as GET query parameters, and marks the reply as cached protobuf. addRequestUrl writes the same
 * fields as keys into a JsonBuilder. Both builders read the fields at call time, so setters must
 * run before either one is called.
 */
package com.baidu.platform.comapi.newsearch.params.poi;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.ExtraSearchParams;
import com.baidu.platform.comapi.newsearch.params.SearchParamUtils;
import com.baidu.platform.comapi.util.JsonBuilder;

import java.util.Map;

/**
 * 硬搜,不添加su
 */
public class ForceSearchParams implements PoiSearchParams, ExtraSearchParams {
    private String word;
    private MapBound mapBound;
    private int level;
    private int pageNum;
    private int resultNum;
    private String cityId;
    private Point location;
    private Map<String, String> extraParams;

    /**
     * City starts as "-1" and the page size as 10. Other settings come only from the arguments,
     * and extra parameters stay null until setExtraParams is called.
     */
    public ForceSearchParams(String word, MapBound mapBound, int level, Point location, int pageNum) {
        this.word = word;
        this.level = level;
        this.mapBound = mapBound;
        this.pageNum = pageNum;
        this.location = location;
        cityId = "-1";
        resultNum = 10;
        extraParams = null;
    }

    /**
     * Unlike formJsonData, this writes every key even when its source is null. Whatever the
     * SearchParamUtils converters return for a null bound, location or map is passed to
     * putObjectValue.
     */
    protected void addRequestUrl(JsonBuilder builder) {
        builder.key("l").value(level);
        builder.key("pn").value(pageNum);
        builder.key("rn").value(resultNum);
        builder.putStringValue("wd", word);
        builder.putStringValue("c", cityId);
        builder.putObjectValue("b", SearchParamUtils.convertMapBoundToJson(mapBound));
        builder.putObjectValue("loc", SearchParamUtils.convertPointToJson(location));
        builder.putObjectValue("param", SearchParamUtils.convertMapToJson(extraParams));
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams params = new EngineParams(urlProvider.getForceSearchUrl());

        params.addQueryParam("qt", "con");
        params.addQueryParam("ie", "utf-8");
        // The word is passed as given, without the URL encoding that OneSearchParams applies.
        params.addQueryParam("wd", word);
        params.addQueryParam("c", cityId);
        params.addQueryParam("l", level);
        params.addQueryParam("pn", pageNum);
        params.addQueryParam("rn", resultNum);
        if (mapBound != null) {
            params.addQueryParam("b", mapBound.toQuery());
        }
        // Extra entries are added after the fixed parameters, so a key that repeats a fixed one is
        // passed to addQueryParam a second time. The map is read as it is now, because
        // setExtraParams stores the caller's reference.
        if (extraParams != null) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                params.addQueryParam(entry.getKey(), entry.getValue());
            }
        }
        // Map bound and location are optional, and when either is null its parameter is left out
        // entirely.
        if (location != null) {
            params.addQueryParam("loc", location.toQuery());
        }
        params.addQueryParam("rp_format", "pb");

        params.setCached(true);
        params.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        params.setMethod(EngineParams.HttpMethod.GET);
        params.setMonitorAction(205);
        params.setMmproxy(false);
        return params.toString();
    }

    @Override
    public String getCityId() {
        return cityId;
    }

    @Override
    public Map<String, String> getExtraParams() {
        return extraParams;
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
        return SearchType.FORCE_SEARCH;
    }

    @Override
    public String getWord() {
        return word;
    }

    @Override
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    @Override
    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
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
