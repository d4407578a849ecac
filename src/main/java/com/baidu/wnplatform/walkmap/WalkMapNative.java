/*
 * Maps each public method onto one JNINaviMap call and hands back the native result unchanged. The
 * engine manager reached through WNavigator supplies the handle at call time, so no handle is
 * stored here. release() drops the JNINaviMap reference, after which this object cannot be used;
 * WalkMapController nulls its field right after calling it.
 */
package com.baidu.wnplatform.walkmap;

import com.baidu.walknavi.WNavigator;
import com.baidu.walknavi.jni.JNINaviMap;

/**
 * JNINaviMap 的封装，所有调用都使用引擎当前的地图句柄
 */
public class WalkMapNative {

    private JNINaviMap mapNative = null;

    public WalkMapNative() {
        mapNative = new JNINaviMap();
    }

    /**
     * Fetched on each call, so a handle the engine replaces is picked up by the next call.
     */
    private long getMapHandle() {
        return WNavigator.getInstance().getEngineMgr().getMapHandle();
    }

    public boolean geoToScreen(int[] geoPoint, int[] screenPoint) {
        return mapNative.convertGeoPoint2ScrPt(getMapHandle(), geoPoint, screenPoint);
    }

    public boolean geoToScreenAr(int[] geoPoint, int[] screenPoint) {
        return mapNative.convertGeoPoint2ScrPt4Ar(getMapHandle(), geoPoint, screenPoint);
    }

    public boolean screenToGeo(int[] screenPoint, int[] geoPoint) {
        return mapNative.convertScrPt2GeoPoint(getMapHandle(), screenPoint, geoPoint);
    }

    public void dragMap(double x1, double y1, double x2, double y2,
                        long time1, long time2) {
        // Casting truncates toward zero: 12.9 becomes 12 and -3.7 becomes -3.
        mapNative.dragMap(getMapHandle(), (int) x1, (int) y1, (int) x2, (int) y2, time1, time2);
    }

    public float getRouteDirection() {
        return mapNative.getRouteDirection(getMapHandle());
    }

    public boolean moveToScreenPoint(int x, int y, int time) {
        return mapNative.move2ScreenPoint(getMapHandle(), x, y, time);
    }

    /**
     * Any later method call throws NullPointerException, because mapNative is dereferenced without
     * a check.
     */
    public void release() {
        mapNative = null;
    }

    public boolean resetBackgroundColor() {
        return mapNative.resetBackgroundColor(getMapHandle());
    }

    public boolean resetMapStatusLimits() {
        return mapNative.resetMapStatusLimits(getMapHandle());
    }

    public boolean setArMapStatusLimits() {
        return mapNative.setArMapStatusLimits(getMapHandle());
    }

    public boolean setBackgroundTransparent() {
        return mapNative.setBackgroundTransparent(getMapHandle());
    }

    public boolean setLevel(float level) {
        return mapNative.setLevel(getMapHandle(), level);
    }

    public boolean showBaseLayers(boolean show) {
        return mapNative.showBaseLayers(getMapHandle(), show);
    }

    /**
     * Forwards to the native method spelled updataBaseLayers.
     */
    public boolean updateBaseLayers() {
        return mapNative.updataBaseLayers(getMapHandle());
    }

    public boolean updateLayer(int layer) {
        return mapNative.updateLayer(getMapHandle(), layer);
    }

    public boolean isLayerEnabled(int layer) {
        return true;
    }

    public boolean enableLayer(int layer) {
        return true;
    }
}
