/*
 * Routes messages straight to their target Handler, and tasks to one static two-thread pool shared
 * by every caller of getExecutor.
 */
package com.baidu.mapframework.nirvana;

import android.os.Message;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

import java.util.concurrent.ExecutorService;

/**
 * 消息与任务的统一投递：消息交给其目标 Handler，任务交给后台线程池
 */
public final class NirvanaManager {
    private static final NirvanaManager INSTANCE = new NirvanaManager();
    private static final TaskExecutor EXECUTOR = new TaskExecutor();

    public static NirvanaManager getInstance() {
        return INSTANCE;
    }

    public static TaskExecutor getExecutor() {
        return EXECUTOR;
    }

    public void dispatchMessage(Message message) {
        // sendToTarget needs the message's target Handler to be set.
        message.sendToTarget();
    }

    /** 投递到消息目标所在的 Looper；key、module、config 只作调度监控的标记 */
    public void dispatchLooperMessage(String key, Message message, Module module, ScheduleConfig config) {
        message.sendToTarget();
    }

    public void cancelMessage(Message message) {
        // Removes every pending message on that Handler with the same what and obj; a null obj
        // removes all messages with that what.
        message.getTarget().removeMessages(message.what, message.obj);
    }

    /** 后台任务执行器 */
    public static final class TaskExecutor {
        /**
         * Threads are named nirvana-1 and nirvana-2; run queues the task for immediate execution.
         */
        private final ExecutorService pool = NirvanaExecutors.newScheduledExecutor("nirvana", 2);

        public void run(Runnable runnable) {
            pool.execute(runnable);
        }
    }
}
