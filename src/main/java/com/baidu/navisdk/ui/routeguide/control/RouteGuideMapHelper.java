/*
 * Supplies the guide views with map measurements read from the shared map controller and the
 * system display, plus a suspended flag they can set. Zoom level and metres per pixel both fall
 * back to level 12 when the controller has no map status, and the scale-bar table is read with a
 * zoom level clamped to its 3-to-22 range.
 */
package com.baidu.navisdk.ui.routeguide.control;

import android.content.res.Resources;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.platform.comapi.map.MapStatus;

/**
 * Map values the guide views need: width, zoom level and scale, and the suspended flag.
 */
public class RouteGuideMapHelper {
    private static final RouteGuideMapHelper INSTANCE = new RouteGuideMapHelper();

    /** Scale-bar distance in metres for zoom levels 3 to 22. */
    private static final int[] SCALE_DISTANCES = {
            2000000, 1000000, 500000, 200000, 100000, 50000, 25000, 20000, 10000, 5000,
            2000, 1000, 500, 200, 100, 50, 20, 10, 5, 2
    };

    private boolean mapSuspended;

    public static RouteGuideMapHelper getInstance() {
        return INSTANCE;
    }

    public static int getScaleDistance(int zoomLevel) {
        // Clamps to 3..22, then shifts to a zero-based index. So 25 reads the last entry (2), 0
        // reads the first (2000000), and 15 reads index 12 (500).
        int index = Math.max(3, Math.min(22, zoomLevel)) - 3;
        return SCALE_DISTANCES[index];
    }

    public int getMapWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getZoomLevel() {
        MapStatus status = BNMapController.getInstance().getMapStatus();
        return status == null ? 12 : (int) status.level;
    }

    /** At level 18 one pixel is one metre; each level down doubles it. */
    public double getMetersPerPixel() {
        MapStatus status = BNMapController.getInstance().getMapStatus();
        float level = status == null ? 12 : status.level;
        // A fractional level works too: 17.5 gives about 1.414, and the level-12 fallback gives
        // 64.
        return Math.pow(2, 18 - level);
    }

    public void setMapSuspended(boolean suspended) {
        mapSuspended = suspended;
    }
}
