/*
 * Reports whether the calling thread's Looper is the main Looper.
 */
package com.baidu.baidumaps.voice.sdk.proxy;

import android.os.Looper;

public class MainThreadChecker {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
