// Stand-in for the native engine's diagnostics helpers: stack traces from Java, no native thread/memory data.
package com.baidu.platform.comjni.util;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class NativeDiagnostics {
    private static final String TAG = "NativeDiagnostics";

    public static void d(Throwable t) {
        Log.w(TAG, t);
    }

    public static void logThrowable(Throwable t) {
        Log.w(TAG, t);
    }

    public static String describe(Throwable t) {
        return getStackTrace(t);
    }

    public static String getStackTrace(Throwable t) {
        return Log.getStackTraceString(t);
    }

    public static String getStackString(Throwable t) {
        return getStackTrace(t);
    }

    public static String getStackTraceString(Throwable t) {
        return getStackTrace(t);
    }

    public static String stackTraceToString(Throwable t) {
        return getStackTrace(t);
    }

    public static String getThreadInfo(int activeCount) {
        return "";
    }

    public static int getFdCount() {
        String[] fds = new File("/proc/self/fd").list();
        return fds == null ? 0 : fds.length;
    }

    public static String getMemInfo(Context context) {
        return "";
    }
}
