/*
 * Holds one viaduct state under the instance lock, starting at -1. isActive is true for any state
 * of 0 or more.
 */
package com.baidu.location.indoor.mapversion.vdr;

/**
 * Whether the vehicle is on a viaduct: state 1 on, 0 under or beside it, -1 unknown (no viaduct
 * data has been received).
 */
public class ViaductDetector {
    private static final ViaductDetector INSTANCE = new ViaductDetector();
    private int state = -1;

    public static ViaductDetector getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isActive() {
        return state >= 0;
    }

    public synchronized int getState() {
        return state;
    }
}
