/*
 * Drops repeated clicks by remembering, per key, when the last accepted click happened, in a
 * shared map behind a synchronized check. Every overload routes to isFastClick with a default gap
 * of 500 ms. Keyless overloads use the empty-string key, so they share one timer.
 */
package com.baidu.navisdk.ui.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * 防连点：同一 key 在间隔内的第二次点击算作快速点击（被过滤）
 */
public class ClickFilter {
    private static final long DEFAULT_INTERVAL = 500;
    private static final Map<String, Long> LAST = new HashMap<>();

    public static synchronized boolean isFastClick(String key, long interval) {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so a clock
        // change cannot block clicks.
        long now = SystemClock.elapsedRealtime();
        Long last = LAST.get(key);
        // Measured from the last accepted click, not the last attempt. With 500 ms, clicks at 0,
        // 300 and 600 ms give false, true, false.
        if (last != null && now - last < interval) {
            return true;
        }
        LAST.put(key, now);
        return false;
    }

    public static boolean isFastClick(String key) { return isFastClick(key, DEFAULT_INTERVAL); }
    public static boolean isFastClick(long interval) { return isFastClick("", interval); }
    public static boolean isFastClickWithTag(String key, long interval) { return isFastClick(key, interval); }
    public static boolean isQuickClick() { return isFastClick("", DEFAULT_INTERVAL); }
    public static boolean isQuickClick(int interval) { return isFastClick("", interval); }
    public static boolean isQuickClickByKey(String key, int interval) { return isFastClick(key, interval); }
    public static boolean isFiltered() { return isFastClick("", DEFAULT_INTERVAL); }
    public static boolean isFilteredWithin(long interval) { return isFastClick("", interval); }
    public static boolean isFilteredByKey(String key) { return isFastClick(key, DEFAULT_INTERVAL); }
    public static boolean isFilteredByKeyWithin(String key, long interval) { return isFastClick(key, interval); }

    /** 不是快速点击时才允许 */
    public static boolean isClickAllowed(String key) {
        return !isFastClick(key, DEFAULT_INTERVAL);
    }
}
