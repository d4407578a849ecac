/*
 * Posts each runnable to the main thread's message queue, so it runs after messages already
 * pending, even when called from the main thread.
 */
package com.baidu.mapframework.scenefw.binding.schedulers;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
class UIScheduler implements Scheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void schedule(Runnable runnable) {
        handler.post(runnable);
    }
}
