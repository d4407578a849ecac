// Stand-in for the native engine's tools: ground distance between two Mercator points, and its text encryption.
package com.baidu.platform.comjni.tools;

import android.util.Base64;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;

import java.nio.charset.StandardCharsets;

public class AppTools {
    private static final double EARTH_RADIUS = 6378137;

    /** Metres between two Mercator points: their plane distance scaled by the cosine of their mean latitude. */
    public static double getDistanceByMc(Point a, Point b) {
        double lat = 2 * Math.atan(Math.exp((a.getDoubleY() + b.getDoubleY()) / 2 / EARTH_RADIUS)) - Math.PI / 2;
        return Math.hypot(a.getDoubleX() - b.getDoubleX(), a.getDoubleY() - b.getDoubleY()) * Math.cos(lat);
    }

    /** Same for Mercator points held as GeoPoint (x in longitude, y in latitude). */
    public static double getDistanceByMc(GeoPoint a, GeoPoint b) {
        return getDistanceByMc(new Point(a.getLongitude(), a.getLatitude()), new Point(b.getLongitude(), b.getLatitude()));
    }

    /** The engine's cipher can't be had here: the text is only Base64-encoded (UTF-8, no line breaks). */
    public static String enCrypt(String data, String type) {
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
