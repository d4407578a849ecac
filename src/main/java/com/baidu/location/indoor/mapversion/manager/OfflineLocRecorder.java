/*
 * Session log for offline positioning: call prepare before a session so that results and costs
 * from an earlier one are dropped. The two lists grow independently, so their sizes need not
 * match.
 */
package com.baidu.location.indoor.mapversion.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps offline location results ("lon,lat,floor,inOut,code,time") and the cost of each native
 * call; prepare starts a new session.
 */
public class OfflineLocRecorder {
    private static final OfflineLocRecorder INSTANCE = new OfflineLocRecorder();

    public static OfflineLocRecorder getInstance() {
        return INSTANCE;
    }

    private final List<String> locations = new ArrayList<>();
    private final List<Long> costs = new ArrayList<>();

    public synchronized void prepare() {
        locations.clear();
        costs.clear();
    }

    public synchronized void recordLocation(double lon, double lat, String floor, int inOut, int code, long time) {
        // Same line format as IndoorLocRecorder, with Locale.US so decimals always use a dot.
        locations.add(String.format(Locale.US, "%.6f,%.6f,%s,%d,%d,%d", lon, lat, floor, inOut, code, time));
    }

    public synchronized void recordCostTime(long cost) {
        costs.add(cost);
    }
}
