/*
 * Stores wall-clock milliseconds at each reset; before the first reset the value is 0.
 */
package com.baidu.location.indoor.mapversion.vdr;

/**
 * Start time of the current navigation phase; reset at its start and end.
 */
public class NaviTimer {
    private static final NaviTimer INSTANCE = new NaviTimer();
    private long startTime;

    public static NaviTimer getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        startTime = System.currentTimeMillis();
    }
}
