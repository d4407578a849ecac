/*
 * Starts one HandlerThread lazily on the first getHandler call and returns the same Handler on
 * every later call. Synchronization keeps concurrent first calls from starting two threads.
 */
package com.baidu.location.service;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The location service's worker thread: work posted to getHandler runs there in order.
 */
public class ApplicationProxy {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("LocServiceWorker");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
