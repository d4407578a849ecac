/*
 * feed adds the great-circle step from the previous matched point to a running total; reset starts
 * a new navigation.
 */
package com.baidu.location.indoor.mapversion.vdr;

import com.baidu.location.indoor.GeoMath;

/**
 * Distance driven along the map-matched positions of a navigation.
 */
public class MatchTracker {
    private static final MatchTracker INSTANCE = new MatchTracker();
    /**
     * NaN marks that there is no previous point, so the first feed after a reset adds nothing.
     */
    private double lastLat = Double.NaN;
    private double lastLon;
    private double distance;

    public static MatchTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void feed(double lat, double lon) {
        if (!Double.isNaN(lastLat)) {
            distance += GeoMath.haversineDistance(lastLat, lastLon, lat, lon);
        }
        lastLat = lat;
        lastLon = lon;
    }

    public synchronized void reset() {
        lastLat = Double.NaN;
        distance = 0;
    }
}
