/*
 * Holds a map point and zoom level for a map share URL request, taking the level from the current
 * map when only a point is given; executeSearch throws unconditionally.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.Point;

public class MapShareUrlSearchWrapper extends SearchWrapper {
    private Point point;
    private int level;

    public MapShareUrlSearchWrapper(Point point) {
        // The current map level is truncated to int by the cast.
        this(point, (int) MapInfoProvider.getMapInfo().getMapLevel());
    }

    public MapShareUrlSearchWrapper(Point point, int level) {
        this.point = point;
        this.level = level;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
