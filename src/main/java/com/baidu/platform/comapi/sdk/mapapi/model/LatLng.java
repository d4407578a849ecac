/*
 * Immutable coordinate built latitude first; overlays send b as x and a as y.
 */
package com.baidu.platform.comapi.sdk.mapapi.model;

/**
 * 经纬度坐标：a 为纬度，b 为经度
 */
public final class LatLng {
    public final double a;
    public final double b;

    public LatLng(double latitude, double longitude) {
        this.a = latitude;
        this.b = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + a + ", longitude: " + b;
    }
}
