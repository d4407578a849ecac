/*
 * Keeps the last accepted fix and a running altitude. A rejected fix leaves the last one
 * unchanged, so a run of outliers is measured against the same reference.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.location.Location;

import com.baidu.location.indoor.GeoMath;

import java.util.ArrayList;

/**
 * Screens GNSS fixes for the VDR engine: a fix is taken unless it jumps farther than the speed
 * since the last taken fix allows (more leeway in a navigation tunnel, where fixes are rare).
 * computeAltitude smooths the altitude.
 */
public class VdrPositionFilter {
    private static final double MAX_SPEED = 70.0;
    private Location last;
    private double altitude = Double.NaN;

    public boolean update(boolean inTunnel, Location location, ArrayList<ArrayList<Float>> biasList) {
        if (last != null) {
            // Elapsed time is floored at 1 s, so equal or backwards timestamps still allow one
            // second of travel.
            double dt = Math.max(1.0, (location.getTime() - last.getTime()) / 1000.0);
            double d = GeoMath.haversineDistance(last.getLatitude(), last.getLongitude(),
                    location.getLatitude(), location.getLongitude());
            // For example, fixes 5 s apart with accuracies 10 and 15 m allow 70*5+25 = 375 m, or
            // 725 m in a tunnel.
            double allowed = MAX_SPEED * dt * (inTunnel ? 2 : 1) + location.getAccuracy() + last.getAccuracy();
            if (d > allowed) {
                return false;
            }
        }
        last = new Location(location);
        return true;
    }

    public double computeAltitude(double lon, double lat, double alt) {
        // Exponential smoothing with weight 0.2 on the new value, seeded by the first call; 100
        // then 110 gives 102.
        altitude = Double.isNaN(altitude) ? alt : altitude * 0.8 + alt * 0.2;
        return altitude;
    }
}
