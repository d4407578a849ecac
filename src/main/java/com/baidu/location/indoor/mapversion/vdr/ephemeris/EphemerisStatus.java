/*
 * Holds the last download status and time. The status starts at -1, so computeBias refuses until
 * updateStatus is called with 0.
 */
package com.baidu.location.indoor.mapversion.vdr.ephemeris;

/**
 * Outcome of the last ephemeris download: status 0 success, -1 failure, with its time.
 */
public class EphemerisStatus {
    private static final EphemerisStatus INSTANCE = new EphemerisStatus();

    public static EphemerisStatus getInstance() {
        return INSTANCE;
    }

    private int status = -1;
    private long updateTime;

    /**
     * Bias of the satellite geometry: with fresh ephemeris (status 0) and at least four satellites,
     * errors gets the bearing (degrees) and the length (degrees of arc) of the mean offset of the
     * satellite positions (lats/lons, one per prn). False without data.
     */
    public synchronized boolean computeBias(java.util.ArrayList<Integer> prns, java.util.ArrayList<Double> lats,
                                            java.util.ArrayList<Double> lons, java.util.ArrayList<Float> errors) {
        // Requires status 0 and at least four prns; the lat and lon lists are then averaged
        // separately, each by its own size.
        if (status != 0 || prns == null || lats == null || lons == null || prns.size() < 4) {
            return false;
        }
        double sumLat = 0;
        double sumLon = 0;
        for (int i = 0; i < lats.size(); i++) {
            sumLat += lats.get(i);
            sumLon += lons.get(i);
        }
        double dLat = sumLat / lats.size();
        double dLon = sumLon / lons.size();
        // atan2(dLon, dLat) measures from north toward east, and negative results are shifted into
        // 0..360. For example, a mean offset of dLat -1 and dLon -1 gives -135 + 360 = 225.
        double angle = Math.toDegrees(Math.atan2(dLon, dLat));
        errors.add((float) (angle < 0 ? angle + 360 : angle));
        // Length of the mean offset; for example, 3 and 4 give 5.
        errors.add((float) Math.hypot(dLat, dLon));
        return true;
    }

    public synchronized void updateStatus(int status, long time) {
        this.status = status;
        this.updateTime = time;
    }
}
