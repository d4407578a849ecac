/*
 * Holds global switches as static booleans; the final ones are compile-time constants, so only
 * testMode, debugLog and indoorTestEnabled can change at runtime.
 */
package com.baidu.wnplatform.settting;

/**
 * 功能开关标志位
 */
public class FeatureFlags {
    public static boolean testMode = false;

    public static final boolean SIMULATE_GPS = false;

    public static final boolean ENABLE_CRASH_REPORT = false;

    public static final boolean ENABLE_MAP_LAYER = false;

    public static final boolean ENABLE_ONLINE_CONFIG = false;

    public static final boolean ENABLE_VOICE_TRACE = false;

    public static final boolean ENABLE_ROUTE_SAVE = false;

    public static final boolean ROUTE_DEBUG = false;

    public static final boolean ENABLE_NET_MOCK = false;

    public static boolean debugLog = false;

    public static boolean indoorTestEnabled = false;

    public static final boolean ENABLE_PERF_MONITOR = false;

    /**
     * The only final switch set to true.
     */
    public static final boolean DEBUG_MODE_ON = true;
}
