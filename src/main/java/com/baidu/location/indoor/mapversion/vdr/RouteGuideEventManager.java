/*
 * Holds the single shared colour area for route-guide stretches; all matching and reset logic
 * comes from VdrColorArea.
 */
package com.baidu.location.indoor.mapversion.vdr;

/**
 * Route-guide areas (colour type 1): where the VDR navigation mode 2 runs.
 */
public class RouteGuideEventManager extends VdrColorArea {
    private static final RouteGuideEventManager INSTANCE = new RouteGuideEventManager();

    public static RouteGuideEventManager getInstance() {
        return INSTANCE;
    }
}
