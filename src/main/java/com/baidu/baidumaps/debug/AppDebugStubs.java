/*
 * Application debug hooks that do nothing: init, release and logging ignore their arguments, and
 * isDebugEnabled always reports false.
 */
package com.baidu.baidumaps.debug;

import android.app.Application;

import androidx.annotation.NonNull;

public class AppDebugStubs {

    public static void initDebug(@NonNull Application application) {
        // no-op
    }

    public static void releaseDebug(@NonNull Application application) {
        // no-op
    }

    public static boolean isDebugEnabled() {
        return false;
    }

    public static void logDebug(Object message) {
        // no-op
    }
}
