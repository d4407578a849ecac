/*
 * A singleton over the native Jni.coorEncrypt in "gps2gcj" mode. Arguments and result are both in
 * lon, lat order.
 */
package com.baidu.location.geo;

import com.baidu.location.Jni;

/**
 * Converts WGS-84 positions to GCJ-02: {lon, lat}.
 */
public class CoordConverter {
    private static final CoordConverter INSTANCE = new CoordConverter();

    public static CoordConverter getInstance() {
        return INSTANCE;
    }

    public double[] convert(double lon, double lat) {
        return Jni.coorEncrypt(lon, lat, "gps2gcj");
    }
}
