/*
 * Shared, synchronized session record. setStartTime with a non-zero time turns recording on, and
 * setSessionId with an empty id turns it off and drops the track.
 */
package com.baidu.location.indoor.mapversion.route;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Statistics of an indoor navigation session: id, start time, link type, event times and the
 * matched track; recording runs from the start time until the session id is cleared.
 */
public class IndoorSessionTracker {
    private static final IndoorSessionTracker INSTANCE = new IndoorSessionTracker();
    /**
     * Starts empty, so a fresh tracker already counts as having no session.
     */
    private String sessionId = "";
    private long startTime;
    private int type;
    private final JSONObject events = new JSONObject();
    private final StringBuilder track = new StringBuilder();

    public static IndoorSessionTracker getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isRecording() {
        // Zero means not recording, so a start time of 0 keeps recording off.
        return startTime != 0;
    }

    public synchronized void setSessionId(String id) {
        sessionId = id;
        // Only an empty id resets; events and type survive the reset.
        if ("".equals(id)) {
            startTime = 0;
            track.setLength(0);
        }
    }

    public synchronized void setStartTime(long time) {
        startTime = time;
    }

    public synchronized void setType(int type) {
        this.type = type;
    }

    public synchronized void recordEvent(String name, long time) {
        try {
            events.put(name, time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public synchronized void recordLocation(double lon, double lat, long time) {
        if (isRecording()) {
            // The time goes in as seconds, e.g. 12345678 ms gives 12345, and each point ends with
            // a semicolon.
            track.append(String.format(Locale.US, "%.6f,%.6f,%d;", lon, lat, time / 1000));
        }
    }
}
