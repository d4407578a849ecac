/*
 * Sends map-module logs straight to android.util.Log, with no switch to turn them off.
 */
package com.baidu.platform.comapi.util;

import android.util.Log;

/**
 * 地图模块日志
 */
public class MapLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
