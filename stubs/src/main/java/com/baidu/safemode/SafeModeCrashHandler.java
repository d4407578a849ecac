// Stand-in for the maker's safe-mode SDK crash hook: it only logs the native crash.
package com.baidu.safemode;

import android.util.Log;

public class SafeModeCrashHandler {

    public static void onCrash() {
        Log.w("SafeModeCrashHandler", "native crash");
    }
}
