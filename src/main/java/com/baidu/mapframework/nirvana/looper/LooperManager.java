/*
 * Posts LooperTasks to the main thread through one shared Handler, which LooperTask.cancel also
 * uses to remove them. The overloads differ only in whether the delay comes from the task or from
 * the caller.
 */
package com.baidu.mapframework.nirvana.looper;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

/**
 * 把任务投递到主线程执行
 */
public final class LooperManager {
    /**
     * Shared with LooperTask.cancel, because removeCallbacks finds only runnables posted through
     * this same handler.
     */
    static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private LooperManager() {
    }

    public static void executeTask(Module module, LooperTask task) {
        executeTask(module, task, task.getDelay(), null);
    }

    public static void executeTask(Module module, LooperTask task, ScheduleConfig config) {
        executeTask(module, task, task.getDelay(), config);
    }

    public static void executeTask(Module module, LooperTask task, long delay, ScheduleConfig config) {
        // A delay of zero or less runs the task on a coming loop turn; posting the same task twice
        // runs it twice.
        HANDLER.postDelayed(task, delay);
    }
}
