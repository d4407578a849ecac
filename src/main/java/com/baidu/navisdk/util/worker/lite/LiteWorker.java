/*
 * Static runner for LiteTask: start sends a task to a cached pool, runs it on the main thread, or
 * posts it to the main handler when it must wait or change thread. Every start clears the cancel
 * flag and cancelling only sets it, so LiteWorker itself stops a task only while a main-handler
 * post is pending.
 */
package com.baidu.navisdk.util.worker.lite;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 轻量任务的执行：后台线程池或主线程，可延时、可取消
 */
public class LiteWorker {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static void start(final LiteTask task, long delay, final boolean onMain) {
        task.cancelled = false;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (task.cancelled) {
                    return;
                }
                if (onMain) {
                    task.run();
                } else {
                    POOL.execute(task);
                }
            }
        };
        // Already on the main thread with no delay, the task runs inline before start returns,
        // with the flag just cleared.
        if (onMain && delay <= 0 && Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else if (!onMain && delay <= 0) {
            // Background work with no delay goes straight to the pool; nothing on this path reads
            // the flag, so only the task's own run, through isCancelled, can react to a cancel.
            POOL.execute(task);
        } else {
            // Everything else waits on the main handler: a main task posted from another thread,
            // with the delay clamped to 0, or any delayed task. executeDelayed(task, 300) waits
            // 300 ms on the main thread, checks the flag, then hands the task to the pool.
            MAIN.postDelayed(r, Math.max(delay, 0));
        }
    }

    public static void submit(LiteTask task) { start(task, 0, false); }
    public static void submitTask(LiteTask task) { start(task, 0, false); }

    /** 带优先级提交 */
    public static void submit(LiteTask task, int priority) {
        task.priority = priority;
        start(task, 0, false);
    }

    public static void submitTask(LiteTask task, int priority) { submit(task, priority); }
    public static void post(LiteTask task, int priority) { submit(task, priority); }
    public static void execute(LiteTask task) { start(task, 0, false); }
    public static void post(LiteTask task) { start(task, 0, false); }
    public static void postNow(LiteTask task) { start(task, 0, false); }
    public static void executeDelayed(LiteTask task, long delay) { start(task, delay, false); }
    public static void postDelayed(LiteTask task, long delay) { start(task, delay, false); }
    public static void runOnMain(LiteTask task) { start(task, 0, true); }
    public static void runOnMainThread(LiteTask task) { start(task, 0, true); }
    public static void postToMainThread(LiteTask task) { start(task, 0, true); }

    /**
     * Null is ignored; cancel, removeTask and g all come here.
     */
    public static void cancelTask(LiteTask task) {
        if (task != null) {
            task.cancelled = true;
        }
    }

    public static void cancel(LiteTask task) { cancelTask(task); }
    public static void removeTask(LiteTask task) { cancelTask(task); }
    public static void g(LiteTask task) { cancelTask(task); }
    public static void setPriority(LiteTask task, int priority) { task.priority = priority; }
    public static void setLevel(LiteTask task, int level) { task.level = level; }
    public static void setGroup(LiteTask task, int group) { task.group = group; }

    public static void setThreadRange(LiteTask task, int min, int max) {
        task.minThreads = min;
        task.maxThreads = max;
    }

    /**
     * These ints are separate from the long delay that start uses, which comes only from
     * executeDelayed and postDelayed.
     */
    public static void setWindow(LiteTask task, int delay, int deadline) {
        task.delay = delay;
        task.deadline = deadline;
    }
}
