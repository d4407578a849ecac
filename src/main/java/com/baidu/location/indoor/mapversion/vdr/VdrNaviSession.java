/*
 * Holds the session's start points and two flags under one lock. onStart captures whether
 * RouteGuideManager.naviMode is 1 at that moment, so a later mode change does not alter the flag.
 * setStarted(false) clears the flag and the points, while setStarted(true) keeps them.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.location.Location;

import java.util.ArrayList;

/**
 * The running VDR navigation session: its start points and whether it uses the speed predictor
 * (paddle), which must then outlive a VDR stop.
 */
public class VdrNaviSession {
    private static final VdrNaviSession INSTANCE = new VdrNaviSession();
    private boolean started;
    private boolean paddleInUse;
    private ArrayList<Location> startPoints;

    public static VdrNaviSession getInstance() {
        return INSTANCE;
    }

    public synchronized void onStart(ArrayList<Location> points) {
        startPoints = points;
        started = true;
        paddleInUse = RouteGuideManager.naviMode == 1;
    }

    public synchronized boolean isPaddleInUse() {
        // Both must hold, so the captured flag is ignored once the session is no longer started.
        return started && paddleInUse;
    }

    public synchronized void setStarted(boolean started) {
        this.started = started;
        if (!started) {
            paddleInUse = false;
            startPoints = null;
        }
    }
}
