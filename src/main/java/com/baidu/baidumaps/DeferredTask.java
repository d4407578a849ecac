/*
 * Runs a Runnable at most once, choosing the thread from the caller's thread and a flag. The
 * started flag is claimed by compare-and-set, so when several threads call dispatch only one wins
 * and the rest get false.
 */
package com.baidu.baidumaps;

import com.baidu.platform.comapi.util.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Helper class for dispatching a task in the future
 */
public class DeferredTask {
    private AtomicBoolean started = new AtomicBoolean(false);
    private volatile Runnable task;

    public DeferredTask() {
    }

    public DeferredTask(Runnable task) {
        this.task = task;
    }

    public void setTask(Runnable task) {
        this.task = task;
    }

    public boolean dispatch(boolean threadGuarded) {
        Runnable t = task;
        if (t == null) {
            return false;
        }
        // Once started is true, every later call returns false. Nothing resets it, so a setTask
        // after a successful dispatch is never run.
        for (boolean val = false; ; ) {
            if (started.get()) {
                return false;
            } else if (started.compareAndSet(val, true)) {
                break;
            }
        }
        boolean dispatchedOnMainThread = ThreadUtils.isMainThread();
        // threadGuarded true runs the task on the main thread, false runs it off it. A call
        // already on the right thread runs inline, so a guarded call from main runs t immediately.
        if (threadGuarded) {
            if (dispatchedOnMainThread) {
                t.run();
            } else {
                ThreadUtils.postToMainThread(t);
            }
        } else {
            if (dispatchedOnMainThread) {
                ThreadUtils.postToBackground(t);
            } else {
                t.run();
            }
        }
        return true;
    }
}
