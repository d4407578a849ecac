/*
 * Stores the priority on the task, then submits it to LiteWorker's pool at once.
 */
package com.baidu.navisdk.util.worker.lite;

/**
 * 按优先级提交轻量任务
 */
public class LiteTaskScheduler {
    public static void schedule(LiteTask task, int priority) {
        task.priority = priority;
        LiteWorker.submit(task);
    }
}
