/*
 * Provides two 500 ms click gates: a static one shared by every caller and a per-instance one;
 * both answer true for a call within 500 ms of the last call they let through.
 */
package com.baidu.navisdk.ui.util;

import android.os.SystemClock;

/**
 * Tells a click that follows the previous one too closely.
 */
public class FastClickUtil {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;
    private long lastAllowedTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // Rejected calls don't move the timestamp, so calls at 0, 300 and 600 ms pass, fail, pass.
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Per-instance gate, as its callers read it: true for a call that follows the previous passed one too closely
     * (to be dropped), false otherwise.
     */
    public synchronized boolean isAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastAllowedTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastAllowedTime = now;
        return false;
    }
}
