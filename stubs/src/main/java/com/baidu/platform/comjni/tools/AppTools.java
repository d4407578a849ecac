// Stand-in for the native engine's geometry tools: ground distance between two Mercator points.
package com.baidu.platform.comjni.tools;

import com.baidu.platform.comapi.basestruct.Point;

public class AppTools {
    private static final double EARTH_RADIUS = 6378137;

    /** Metres between two Mercator points: their plane distance scaled by the cosine of their mean latitude. */
    public static double getDistanceByMc(Point a, Point b) {
        double lat = 2 * Math.atan(Math.exp((a.getDoubleY() + b.getDoubleY()) / 2 / EARTH_RADIUS)) - Math.PI / 2;
        return Math.hypot(a.getDoubleX() - b.getDoubleX(), a.getDoubleY() - b.getDoubleY()) * Math.cos(lat);
    }
}
