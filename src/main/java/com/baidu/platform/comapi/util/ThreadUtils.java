/*
 * Runs work on the main thread through one shared Handler bound to the main Looper, or on a single
 * background thread created on first use. Background tasks run one at a time, in the order they
 * were sent. shutdown drops pending main-thread work posted through this Handler and stops the
 * executor, and the next postToBackground creates a new one.
 */
package com.baidu.platform.comapi.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 主线程与后台线程的任务投递
 */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ExecutorService sBackground;

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        MAIN.postDelayed(r, delayMillis);
    }

    public static void postToMainThread(Runnable r) {
        MAIN.post(r);
    }

    public static synchronized void postToBackground(Runnable r) {
        if (sBackground == null) {
            sBackground = Executors.newSingleThreadExecutor();
        }
        sBackground.execute(r);
    }

    /**
     * 退出时丢弃未执行的主线程任务并停掉后台线程
     */
    public static synchronized void shutdown() {
        MAIN.removeCallbacksAndMessages(null);
        if (sBackground != null) {
            sBackground.shutdown();
            sBackground = null;
        }
    }
}
