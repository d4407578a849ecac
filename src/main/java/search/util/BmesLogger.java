/*
 * Writes debug messages to logcat under the tag Bmes, and writes exceptions there as warnings with
 * their stack trace.
 */
package search.util;

import android.util.Log;

/**
 * Debug log of the cloud-message service.
 */
public class BmesLogger {

    private static final String TAG = "Bmes";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logException(Throwable e) {
        Log.w(TAG, e);
    }
}
