/*
 * Builds real-time bus suggestion request parameters from a keyword, search type, city, map bound,
 * level and point. Every constructor ends by calling createSearchParams, so the request is ready
 * in searchParams immediately.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.suggestion.RtBusSuggestionSearchParams;

/**
 * 获取实时公交站点联想搜索条件的包装类
 */
public class RtBusSuggestionSearchWrapper extends SearchWrapper {

    private String keyword;
    private int searchType;
    private int cityId;
    private int level;
    private Point point;
    private MapBound mapBound;
    /**
     * Stays 0 unless the seven-argument constructor is used, and is still passed to the request.
     */
    private int  searchCity;

    /**
     * Takes the city, bound and level from the current map state. The map level is cast to int, so
     * a fractional level like 15.7 becomes 15.
     */
    public RtBusSuggestionSearchWrapper(String keyword, int searchType, Point pt, String cityName) {
        this(keyword, searchType, MapInfoProvider.getMapInfo().getMapCenterCity(), MapInfoProvider.getMapInfo().getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel(), pt);
    }

    public RtBusSuggestionSearchWrapper(String keyword, int searchType, int cityId, MapBound mapBound, int level, Point point) {
        this.keyword = keyword;
        this.searchType = searchType;
        this.cityId = cityId;
        this.mapBound = mapBound;
        this.level = level;
        this.point = point;
        createSearchParams();
    }

    /**
     * Same as the six-argument constructor, but also sets searchCity.
     */
    public RtBusSuggestionSearchWrapper(String keyword, int searchType, int cityId, MapBound mapBound, int level, Point point, int  searchCity) {
        this.keyword = keyword;
        this.searchType = searchType;
        this.cityId = cityId;
        this.mapBound = mapBound;
        this.level = level;
        this.point = point;
        this.searchCity = searchCity;
        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        // Each field is copied one to one into a new request, which then replaces searchParams.
        RtBusSuggestionSearchParams searchParams = new RtBusSuggestionSearchParams();
        searchParams.setCityId(cityId);
        searchParams.setKeyword(keyword);
        searchParams.setLevel(level);
        searchParams.setMapBound(mapBound);
        searchParams.setPt(point);
        searchParams.setType(searchType);
        searchParams.setSearchCity(searchCity);
        this.searchParams = searchParams;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
