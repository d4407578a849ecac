// Stand-in for the walk/bike navigation engine's native map renderer: keeps level and layer flags, no drawing.
package com.baidu.walknavi.jni;

public class JNINaviMap {
    private float level;
    private boolean baseLayers = true;

    /**
     * Copies the point unchanged, ignoring the handle and the map view, and convertScrPt2GeoPoint
     * does the same in reverse; a real renderer projects the point through its current view.
     */
    public boolean convertGeoPoint2ScrPt(long handle, int[] geoPoint, int[] screenPoint) {
        screenPoint[0] = geoPoint[0];
        screenPoint[1] = geoPoint[1];
        return true;
    }

    public boolean convertGeoPoint2ScrPt4Ar(long handle, int[] geoPoint, int[] screenPoint) {
        return convertGeoPoint2ScrPt(handle, geoPoint, screenPoint);
    }

    public boolean convertScrPt2GeoPoint(long handle, int[] screenPoint, int[] geoPoint) {
        geoPoint[0] = screenPoint[0];
        geoPoint[1] = screenPoint[1];
        return true;
    }

    public void dragMap(long handle, int x1, int y1, int x2, int y2, long time1, long time2) {
    }

    public float getRouteDirection(long handle) {
        return 0;
    }

    public boolean move2ScreenPoint(long handle, int x, int y, int time) {
        return true;
    }

    public boolean resetBackgroundColor(long handle) {
        return true;
    }

    public boolean resetMapStatusLimits(long handle) {
        return true;
    }

    public boolean setArMapStatusLimits(long handle) {
        return true;
    }

    public boolean setBackgroundTransparent(long handle) {
        return true;
    }

    public boolean setLevel(long handle, float level) {
        this.level = level;
        return true;
    }

    public boolean showBaseLayers(long handle, boolean show) {
        baseLayers = show;
        return true;
    }

    public boolean updataBaseLayers(long handle) {
        return baseLayers;
    }

    public boolean updateLayer(long handle, int layer) {
        return true;
    }
}
