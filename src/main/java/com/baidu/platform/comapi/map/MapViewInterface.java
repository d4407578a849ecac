/*
 * Common view contract that lets callers reach a map's controller, overlay list, projection and
 * zoom level without knowing which view class holds them.
 */
package com.baidu.platform.comapi.map;

import java.util.List;

/**
 * 地图视图的公共接口
 */
public interface MapViewInterface {
    MapController getController();

    List<Overlay> getOverlays();

    Projection getProjection();

    float getZoomLevel();
}
