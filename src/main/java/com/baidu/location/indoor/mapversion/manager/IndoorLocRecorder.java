/*
 * Shared, append-only log of indoor results, fed through IndoorStatusRecorder. The list has no
 * clear method, so it only grows.
 */
package com.baidu.location.indoor.mapversion.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps indoor location results and failure codes as "lon,lat,floor,inOut,code,time" lines.
 */
public class IndoorLocRecorder {
    private static final IndoorLocRecorder INSTANCE = new IndoorLocRecorder();

    public static IndoorLocRecorder getInstance() {
        return INSTANCE;
    }

    private final List<String> records = new ArrayList<>();

    public synchronized void record(double lon, double lat, String floor, int inOut, int code, long time) {
        // Synchronized so concurrent callers keep the list intact. Locale.US keeps a dot as the
        // decimal separator, e.g. 116.4 becomes 116.400000.
        records.add(String.format(Locale.US, "%.6f,%.6f,%s,%d,%d,%d", lon, lat, floor, inOut, code, time));
    }
}
