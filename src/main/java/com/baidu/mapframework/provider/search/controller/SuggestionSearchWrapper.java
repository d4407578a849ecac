/*
 * Builds suggestion search parameters from a keyword, two search type codes, a city, a map bound,
 * a level, a point and a coordinate flag. The constructor stores them and then calls
 * createSearchParams, which copies them into a new request in searchParams.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.suggestion.SuggestionSearchParams;

/**
 * 适配SuggestionSearchParams构建类
 */
public class SuggestionSearchWrapper extends SearchWrapper {

    private int searchType;
    private String keyword;
    private MapBound mapBound;
    private int level;
    private int cityId;
    private Point point;
    private int newSearchType;
    private boolean needXY;

    public SuggestionSearchWrapper(String keyword, int searchType, int cityId, MapBound mapBound,
                                   int level, Point pt, int newSearchType, boolean needXY) {
        this.keyword = keyword;
        this.searchType = searchType;
        this.cityId = cityId;
        this.mapBound = mapBound;
        this.level = level;
        this.point = pt;
        this.newSearchType = newSearchType;
        this.needXY = needXY;
        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        // Each field is copied one to one; null bound or point values are passed through
        // unchanged.
        SuggestionSearchParams searchParams = new SuggestionSearchParams();
        searchParams.setCityId(cityId);
        searchParams.setKeyword(keyword);
        searchParams.setLevel(level);
        searchParams.setMapBound(mapBound);
        searchParams.setPt(point);
        searchParams.setType(searchType);
        searchParams.setNewSearchType(newSearchType);
        searchParams.setNeedXY(needXY);

        this.searchParams = searchParams;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
