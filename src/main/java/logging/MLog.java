/*
 * Thin wrappers over android.util.Log: e and debug take the caller's tag, while error always uses
 * the tag "MLog".
 */
package logging;

import android.util.Log;

/**
 * Short logging calls.
 */
public class MLog {

    private static final String TAG = "MLog";

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
