/*
 * Static forwarders to LiteWorker: a main-thread run, or a background submit with an optional
 * stored priority.
 */
package com.baidu.navisdk.util.worker.lite;

/**
 * LiteWorker 的另一入口
 */
public class LiteExecutor {
    public static void runOnMainThread(LiteTask task) {
        LiteWorker.runOnMainThread(task);
    }

    public static void submitTask(LiteTask task) {
        LiteWorker.submitTask(task);
    }

    public static void submitTask(LiteTask task, int priority) {
        LiteWorker.submitTask(task, priority);
    }
}
