// Stand-in for the vendor AR engine's map drawer: keeps the drawn route, markers and AR controller state; draws nothing.
package com.baidu.wnplatform.huawei;

import com.baidu.ar.ARController;
import com.baidu.ar.NavigationType;
import com.baidu.ar.marker.IMarkerStateListener;
import com.baidu.ar.marker.model.LocationMarkerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single shared instance only records state: drawFloorRoute replaces the stored route and
 * reports whether any points came in, floor markers share the name-keyed map under "up" and "down"
 * with scale ignored, and release clears everything.
 */
public class HuaweiMapDrawer {
    private static final HuaweiMapDrawer INSTANCE = new HuaweiMapDrawer();

    private final List<double[]> route = new ArrayList<>();
    private final Map<String, double[]> markers = new HashMap<>();
    private IMarkerStateListener markerStateListener;
    private LocationMarkerData selected;
    private boolean resourceCreated;
    private boolean poiNavigation;

    public static HuaweiMapDrawer getInstance() {
        return INSTANCE;
    }

    /** No AR engine on this device: IMU navigation, no controller. */
    public boolean initArEngine() {
        return false;
    }

    public NavigationType getNavigationType() {
        return NavigationType.ARIMU;
    }

    public ARController getArController() {
        return null;
    }

    public void setMarkerStateListener(IMarkerStateListener listener) {
        markerStateListener = listener;
    }

    public void setResourceCreated(boolean created) {
        resourceCreated = created;
    }

    public void selectLocation(LocationMarkerData data) {
        selected = data;
    }

    public void resetLocating() {
        selected = null;
    }

    public boolean drawFloorRoute(List<double[]> points) {
        route.clear();
        route.addAll(points);
        return !route.isEmpty();
    }

    public void drawMarker(String name, double[] point) {
        markers.put(name, point);
    }

    public void drawUpFloorMarker(double[] point, float scale) {
        markers.put("up", point);
    }

    public void drawDownFloorMarker(double[] point, float scale) {
        markers.put("down", point);
    }

    public void enablePoiNavigation() {
        poiNavigation = true;
    }

    public void disablePoiNavigation() {
        poiNavigation = false;
    }

    public void clearRoutes() {
        route.clear();
    }

    public void clearOverlays() {
        markers.clear();
    }

    public void clearMapDrawing() {
        route.clear();
        markers.clear();
    }

    public void release() {
        clearMapDrawing();
        markerStateListener = null;
        selected = null;
    }
}
