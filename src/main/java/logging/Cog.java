/*
 * Every message goes to Logcat at debug level under the fixed tag "Cog".
 */
package logging;

import android.util.Log;

/**
 * Debug log lines under one tag.
 */
public class Cog {

    private static final String TAG = "Cog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
