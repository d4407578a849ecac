// Stand-in for the positioning SDK's native helper: coordinate conversion (public GCJ-02/BD-09 formulas) and request encoding (Base64/hash).
package com.baidu.location;

import android.util.Base64;

public class Jni {
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double XPI = Math.PI * 3000.0 / 180.0;

    public static double[] coorEncrypt(double lng, double lat, String type) {
        if ("gps2gcj".equals(type)) {
            return wgsToGcj(lng, lat);
        } else if ("gcj2wgs".equals(type)) {
            double[] g = wgsToGcj(lng, lat);
            return new double[]{lng * 2 - g[0], lat * 2 - g[1]};
        } else if ("bd09ll".equals(type)) {
            double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * XPI);
            double t = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * XPI);
            return new double[]{z * Math.cos(t) + 0.0065, z * Math.sin(t) + 0.006};
        } else if ("bd09ll2gcj".equals(type)) {
            double x = lng - 0.0065, y = lat - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * XPI);
            double t = Math.atan2(y, x) - 0.000003 * Math.cos(x * XPI);
            return new double[]{z * Math.cos(t), z * Math.sin(t)};
        }
        return new double[]{lng, lat};
    }

    private static double[] wgsToGcj(double lng, double lat) {
        double x = lng - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double rad = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(rad) * Math.sin(rad);
        double sq = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sq) * Math.PI);
        dLng = (dLng * 180.0) / (A / sq * Math.cos(rad) * Math.PI);
        return new double[]{lng + dLng, lat + dLat};
    }

    public static String encode(String s) {
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public static String en1(String s) {
        return encode(s);
    }

    public static String encodeTp4(String s) {
        return encode(s);
    }

    public static String encodeTp4NoTag(String s) {
        return encode(s);
    }

    public static Long encode3(String s) {
        long h = 1125899906842597L;
        for (int i = 0; i < s.length(); i++) {
            h = 31 * h + s.charAt(i);
        }
        return h;
    }
}
