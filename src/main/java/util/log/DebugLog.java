/*
 * Sends debug lines to logcat under a fixed tag.
 */
package util.log;

import android.util.Log;

/**
 * Debug log lines under one tag.
 */
public class DebugLog {

    /**
     * Every line shares this tag, so it is the only filter available in logcat.
     */
    private static final String TAG = "DebugLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
