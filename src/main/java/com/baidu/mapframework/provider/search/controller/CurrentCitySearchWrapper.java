package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.params.suggestion.CurrentCitySearchParams;

/**
 * Builds CurrentCitySearchParams from a map bound and a level. Missing arguments come from the
 * current map state. The constructor calls createSearchParams, which stores the result in
 * searchParams. executeSearch always throws.
 */
@Deprecated
public class CurrentCitySearchWrapper extends SearchWrapper {

    private MapBound mapBound;
    private int level;

    public CurrentCitySearchWrapper() {
        // With no arguments, the current map bound and map level are used; the level is truncated
        // to an int.
        this(MapInfoProvider.getMapInfo().getMapBound(), (int)MapInfoProvider.getMapInfo().getMapLevel());
    }

    public CurrentCitySearchWrapper(MapBound mapBound) {
        this(mapBound, (int)MapInfoProvider.getMapInfo().getMapLevel());
    }

    public CurrentCitySearchWrapper(MapBound mapBound, int level) {
        this.mapBound = mapBound;
        this.level = level;
        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        CurrentCitySearchParams params = new CurrentCitySearchParams();
        params.setLevel(level);
        params.setMapBound(mapBound);
        // Two city ids are sent, both read from GlobalConfig when the params are built: the city
        // of the last location, and the roam city.
        params.setLocCityId(GlobalConfig.getInstance().getLastLocationCityCode());
        params.setMapCityId(GlobalConfig.getInstance().getRoamCityId());
        searchParams = params;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
