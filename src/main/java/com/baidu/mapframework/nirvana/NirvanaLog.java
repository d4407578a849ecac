/*
 * Logs a task exception to logcat under the Nirvana tag, then passes it to the configured handler
 * when one is set.
 */
package com.baidu.mapframework.nirvana;

import android.util.Log;

/**
 * 任务调度框架的日志
 */
public final class NirvanaLog {
    private static final String TAG = "Nirvana";

    private NirvanaLog() {
    }

    public static void logException(String msg, Exception e) {
        Log.e(TAG, msg, e);
        NirvanaExceptionHandler handler = NirvanaConfig.getExceptionHandler();
        if (handler != null) {
            handler.onException(msg, e);
        }
    }
}
