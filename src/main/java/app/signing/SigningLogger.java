/*
 * Logs a signing failure and its throwable at error level under tag Signing.
 */
package app.signing;

import android.util.Log;

public class SigningLogger {
    private static final String TAG = "Signing";

    public static void logException(Throwable e) {
        Log.e(TAG, "signing failed", e);
    }
}
