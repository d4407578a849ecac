/*
 * Writes every message to the Android log with no switch to turn it off: debug uses DEBUG level
 * and log uses INFO.
 */
package com.baidu.platform.comapi.util;

import android.util.Log;

/**
 * 平台层日志
 */
public class PlatformLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
