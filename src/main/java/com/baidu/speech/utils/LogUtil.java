/*
 * Filters messages by a single static level and writes the rest to the Android log under one fixed
 * tag. Every public method funnels into log with a priority taken from android.util.Log.
 */
package com.baidu.speech.utils;

import android.util.Log;

/**
 * Speech logging. The level runs from 0 (off) to 6 (verbose): error needs 2, warn 3, info 4,
 * debug 5 and verbose 6. Several message parts are joined, or formatted when the first holds a '%'.
 */
public class LogUtil {
    private static final String TAG = "BDSPEECH";
    /**
     * The level is 0 by default, so nothing is logged until setLogLevel raises it.
     */
    private static int sLogLevel = 0;

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static void v(int timeType, String msg) {
        // Picks TAG_TIME_ASR when the time type is TAG_TIME_TYPE_ASR, and TAG_TIME_WP for any
        // other value.
        log(Log.VERBOSE, timeType == CommonParam.TAG_TIME_TYPE_ASR ? CommonParam.TAG_TIME_ASR : CommonParam.TAG_TIME_WP,
                new Object[]{msg});
    }

    public static void d(String msg) {
        log(Log.DEBUG, TAG, new Object[]{msg});
    }

    public static void d(String tag, Object... msgs) {
        log(Log.DEBUG, tag, msgs);
    }

    public static void i(String tag, Object... msgs) {
        log(Log.INFO, tag, msgs);
    }

    public static void w(String tag, Object... msgs) {
        log(Log.WARN, tag, msgs);
    }

    public static void e(String tag, Object... msgs) {
        log(Log.ERROR, tag, msgs);
    }

    private static void log(int priority, String tag, Object[] msgs) {
        // The level needed is 8 minus the priority: ERROR is 6, so a level of 2 or more lets it
        // through.
        if (sLogLevel < 8 - priority) {
            return;
        }
        String msg;
        // For example, ("%d ms", 12) becomes "12 ms", while ("a", 1) becomes "a1".
        if (msgs.length > 1 && String.valueOf(msgs[0]).contains("%")) {
            msg = String.format(String.valueOf(msgs[0]), java.util.Arrays.copyOfRange(msgs, 1, msgs.length));
        } else {
            StringBuilder sb = new StringBuilder();
            for (Object m : msgs) {
                sb.append(m);
            }
            msg = sb.toString();
        }
        // The caller's tag goes in brackets inside the message, and the log tag itself is always
        // BDSPEECH.
        Log.println(priority, TAG, "[" + tag + "] " + msg);
    }
}
