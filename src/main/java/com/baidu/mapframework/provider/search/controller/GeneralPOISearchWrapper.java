/*
 * Builds a GeneralPOISearchParams request from a keyword and an array of coordinate strings, and
 * stores it in the inherited searchParams field. The shorter constructors take city, bound and
 * level from MapInfoProvider's current map state and use 20 as the result count when none is
 * given. The six-argument constructor stores everything and then calls createSearchParams, which
 * copies each field onto the request, while executeSearch throws unconditionally.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.params.suggestion.GeneralPOISearchParams;

public class GeneralPOISearchWrapper extends SearchWrapper {
    private String keyword;
    private String[] coordinates;
    private int cityId;
    private MapBound bound;
    private int level;
    private int count;

    public GeneralPOISearchWrapper(String keyword, String[] coordinates) {
        // The target constructor takes count before bounds, so the argument order differs from the
        // four- and five-argument overloads.
        this(keyword, coordinates, MapInfoProvider.getMapInfo().getMapCenterCity(), 20, MapInfoProvider.getMapInfo().getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel());
    }

    public GeneralPOISearchWrapper(String keyword, String[] coordinates, int count) {
        this(keyword, coordinates, MapInfoProvider.getMapInfo().getMapCenterCity(), count, MapInfoProvider.getMapInfo().getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel());
    }

    public GeneralPOISearchWrapper(String keyword, String[] coordinates, int cityId, MapBound bounds) {
        this(keyword, coordinates, cityId, 20, bounds, (int) MapInfoProvider.getMapInfo().getMapLevel());
    }

    public GeneralPOISearchWrapper(String keyword, String[] coordinates, int cityId, MapBound bounds, int level) {
        this(keyword, coordinates, cityId, 20, bounds, level);
    }

    public GeneralPOISearchWrapper(String keyword, String[] coordinates, int cityId, int count, MapBound bounds, int level) {
        this.keyword = keyword;
        // The array is cloned, so later changes to the caller's array do not reach the request,
        // and a null array throws NullPointerException here.
        this.coordinates = coordinates.clone();
        this.cityId = cityId;
        this.count = count;
        this.bound = bounds;
        this.level = level;
        // Called last because it reads every field assigned above.
        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        GeneralPOISearchParams params = new GeneralPOISearchParams();
        params.setKeyword(keyword);
        params.setCityid(cityId);
        params.setCount(count);
        params.setLevel(level);
        params.setMapBound(bound);
        params.setX_Y(coordinates);
        searchParams = params;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
