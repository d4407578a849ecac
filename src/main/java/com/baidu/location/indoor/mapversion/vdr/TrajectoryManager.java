/*
 * Gathers VDR location points and segments in one shared instance; flushSegment drains both under
 * the lock and sends them as a single navigation log, while reset drops them unsent.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.location.Location;

import java.util.ArrayList;

/**
 * The VDR trajectory of a session: its scene points and the joined segments, sent as one
 * navigation log when flushed.
 */
public class TrajectoryManager {
    private static final TrajectoryManager INSTANCE = new TrajectoryManager();
    private final ArrayList<Location> locations = new ArrayList<>();
    private final ArrayList<VdrSegment> segments = new ArrayList<>();

    public static TrajectoryManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addLocations(ArrayList<Location> locs) {
        // A null list is ignored.
        if (locs != null) {
            locations.addAll(locs);
        }
    }

    public synchronized void addSegment(VdrSegment segment) {
        segments.add(segment);
    }

    public void flushSegment() {
        StringBuilder sb = new StringBuilder();
        String scene;
        synchronized (this) {
            scene = LocationFormatter.formatLocations(locations);
            locations.clear();
            for (VdrSegment s : segments) {
                // The first segment is prefixed "&vseg=" and later ones ";", so segments A and B
                // give "&vseg=A;B".
                sb.append(sb.length() > 0 ? ";" : "&vseg=").append(s);
            }
            segments.clear();
        }
        // Sending runs outside the lock and is skipped when both parts are empty.
        if (scene.length() > 0 || sb.length() > 0) {
            NavRequestSender.getInstance().sendNavLog(scene + sb);
        }
    }

    public synchronized void reset() {
        locations.clear();
        segments.clear();
    }
}
