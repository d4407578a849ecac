/*
 * Tracks the single engine's lifecycle with flags guarded by the instance lock. start must come
 * first: startSession is ignored until then, and stop returns every field to its initial value.
 * startSession marks the engine running, lifts any suppression and records the session type as
 * state, then logs the session through NavRequestSender outside the lock. isVabActive combines
 * running, suppressed and state.
 */
package com.baidu.location.indoor.mapversion.vdr;

import java.util.Locale;

/**
 * The vehicle VDR engine of a navigation: started with the navigation, it runs one session at a
 * time (type 6 a navigation session, 7 a link session, others area entities). A suppressed
 * session keeps running but yields to the navigation yaw handling. State 13 is a session that
 * must not be broken off by a GPS timeout.
 */
public class VdrEngine {
    private static final VdrEngine INSTANCE = new VdrEngine();

    private boolean started;
    private boolean running;
    private boolean suppressed;
    private int state;
    /**
     * Holds Double.MAX_VALUE until updateDistance supplies a value, and again after stop.
     */
    private double crossDistance = Double.MAX_VALUE;

    public static VdrEngine getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        started = true;
    }

    public synchronized void stop() {
        started = false;
        running = false;
        suppressed = false;
        state = 0;
        crossDistance = Double.MAX_VALUE;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public void startSession(String sessionId, String linkParam, String target, int type) {
        synchronized (this) {
            if (!started) {
                return;
            }
            running = true;
            suppressed = false;
            state = type;
        }
        // A null linkParam is logged as empty. For example, type 6, id s1 and target t give
        // &vdrsess=6&vid=s1&vtarget=t.
        NavRequestSender.getInstance().sendNavLog(String.format(Locale.US, "&vdrsess=%d&vid=%s&vtarget=%s%s",
                type, sessionId, target, linkParam != null ? linkParam : ""));
    }

    public synchronized void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    public synchronized void updateDistance(double distance, double lat, double lon) {
        crossDistance = distance;
    }

    /** A navigation session (type 6) running unsuppressed. */
    public synchronized boolean isVabActive() {
        return running && !suppressed && state == 6;
    }

    public synchronized int getState() {
        return state;
    }
}
