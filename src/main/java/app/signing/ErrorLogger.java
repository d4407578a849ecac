/*
 * Writes a signing key failure and its stack trace to the error log under tag SigningKey.
 */
package app.signing;

import android.util.Log;

public class ErrorLogger {
    private static final String TAG = "SigningKey";

    public static void logError(Throwable e) {
        Log.e(TAG, "signing key failed", e);
    }
}
