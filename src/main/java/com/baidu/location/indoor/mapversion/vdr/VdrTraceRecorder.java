/*
 * Appends formatted lines to a bounded in-memory list and drops the oldest first once 500 are
 * held. Each record method formats outside the lock, and only add synchronizes.
 */
package com.baidu.location.indoor.mapversion.vdr;

import java.util.LinkedList;
import java.util.Locale;

/**
 * Keeps the latest indoor VDR trace lines (session starts, road data, headings, speeds, fixes) in
 * memory for diagnosis.
 */
public class VdrTraceRecorder {
    private static final VdrTraceRecorder INSTANCE = new VdrTraceRecorder();
    private static final int MAX_LINES = 500;
    private final LinkedList<String> lines = new LinkedList<>();

    public static VdrTraceRecorder getInstance() {
        return INSTANCE;
    }

    private synchronized void add(String line) {
        if (lines.size() >= MAX_LINES) {
            lines.removeFirst();
        }
        lines.add(line);
    }

    public void record(String source, long time, boolean pending) {
        // The line puts pending before time, the opposite of the parameter order.
        add(String.format(Locale.US, "start,%s,%b,%d", source, pending, time));
    }

    public void recordRoadData(String data, String source, long time) {
        // Only the length of data is kept, or 0 when it is null, never its content.
        add(String.format(Locale.US, "road,%s,%d,%d", source, data == null ? 0 : data.length(), time));
    }

    public void recordHeading(float heading, long time) {
        add(String.format(Locale.US, "heading,%.1f,%d", heading, time));
    }

    public void recordSpeed(double speed, long time) {
        add(String.format(Locale.US, "speed,%.2f,%d", speed, time));
    }

    public void recordFix(double lon, double lat, float speed, double quality, long time) {
        // For example, lon 116.4, lat 39.9, speed 12 and quality 0.5 give
        // fix,116.400000,39.900000,12.0,0.50 followed by the time.
        add(String.format(Locale.US, "fix,%.6f,%.6f,%.1f,%.2f,%d", lon, lat, speed, quality, time));
    }
}
