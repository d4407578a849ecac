/*
 * Builds a NewCurrentCitySearchParams request from a map bound and level, both defaulting to the
 * current map state from MapInfoProvider, plus two city ids from GlobalConfig. The full
 * constructor calls createSearchParams, which stores the result in the inherited searchParams
 * field, while executeSearch throws unconditionally.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.params.suggestion.NewCurrentCitySearchParams;

public class NewCurrentCitySearchWrapper extends SearchWrapper {
    private MapBound bound;
    private int level;

    public NewCurrentCitySearchWrapper() {
        this(MapInfoProvider.getMapInfo().getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel());
    }

    public NewCurrentCitySearchWrapper(MapBound bounds) {
        this(bounds, (int) MapInfoProvider.getMapInfo().getMapLevel());
    }

    public NewCurrentCitySearchWrapper(MapBound bounds, int level) {
        this.bound = bounds;
        this.level = level;
        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        NewCurrentCitySearchParams params = new NewCurrentCitySearchParams();
        params.setLevel(level);
        params.setMapBound(bound);
        // Both city ids are read from GlobalConfig when createSearchParams runs: the last located
        // city and the roaming city at that moment.
        params.setLocCityId(GlobalConfig.getInstance().getLastLocationCityCode());
        params.setMapCityId(GlobalConfig.getInstance().getRoamCityId());
        searchParams = params;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
