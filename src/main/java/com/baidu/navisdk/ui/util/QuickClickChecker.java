/*
 * Per-instance click gate with a caller-chosen interval that answers true for a click too soon
 * after the last accepted one.
 */
package com.baidu.navisdk.ui.util;

import android.os.SystemClock;

/**
 * Tells a click that comes within the given interval of the last accepted one.
 */
public class QuickClickChecker {
    private final long intervalMs;
    private long lastClickTime;

    public QuickClickChecker(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public synchronized boolean isQuickClick() {
        long now = SystemClock.elapsedRealtime();
        // The zero check lets the first click always pass; rejected clicks leave the timestamp
        // unchanged.
        if (lastClickTime != 0 && now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
