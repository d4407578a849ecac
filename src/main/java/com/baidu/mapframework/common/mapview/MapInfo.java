/*
 * Read-only view of the home map's current status, visible bounds, center, zoom level and the zoom
 * level needed to fit a bound.
 */
package com.baidu.mapframework.common.mapview;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.map.MapStatus;

/**
 * What the home map shows now.
 */
public interface MapInfo {

    MapStatus getMapStatus();

    MapBound getMapBound();

    GeoPoint getMapCenter();

    int getMapCenterCity();

    float getMapLevel();

    float getZoomToBound(MapBound bound);

    float getZoomToBound(MapBound bound, int width, int height);
}
