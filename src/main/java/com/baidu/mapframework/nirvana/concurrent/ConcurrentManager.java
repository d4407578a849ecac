/*
 * Runs background tasks either on one shared cached pool of daemon threads or on a task's own
 * single-thread queue. A task with a positive delay first waits as a message on the main looper.
 * It reaches its executor only when that message runs. QueueToken builds its threads with the same
 * daemon factory, so no task thread here keeps the process alive.
 */
package com.baidu.mapframework.nirvana.concurrent;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 在线程池中执行后台任务（守护线程，不阻止进程退出）
 */
public final class ConcurrentManager {
    /**
     * Every thread gets the same name, so logs can't tell pool threads from queue threads.
     */
    static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "nirvana-concurrent");
            t.setDaemon(true);
            return t;
        }
    };
    /**
     * A cached pool adds a thread whenever none is idle, so tasks without a queue can run in
     * parallel with no upper bound.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool(DAEMON);

    private ConcurrentManager() {
    }

    /**
     * 带延时的任务先在主线程的消息队列里等待延时（随应用的时钟），再交给线程池或其队列
     */
    public static void executeTask(Module module, final ConcurrentTask task, ScheduleConfig config) {
        // A zero or negative delay skips the main looper, and the task is submitted on the
        // caller's thread.
        if (task.delay <= 0) {
            run(task);
            return;
        }
        // Each delayed call makes a fresh main-looper Handler. With delay 500, the message runs
        // after 500 ms of uptime and only then submits the task, so queue order follows when
        // messages fire, not when executeTask was called.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ConcurrentManager.run(task);
            }
        }, task.delay);
    }

    /**
     * A queued task goes to its token's single thread and runs after earlier tasks of that token;
     * a task with no token goes to the shared pool.
     */
    private static void run(ConcurrentTask task) {
        (task.queueToken != null ? task.queueToken.executor : POOL).execute(task);
    }

    public static void scheduleTask(Module module, ScheduleTask task, ScheduleConfig config) {
        executeTask(module, task, config);
    }

    /**
     * Each call returns a new, independent queue; tasks run one after another only within the same
     * token.
     */
    public static QueueToken obtainTaskQueue(Module module) {
        return new QueueToken();
    }

    public static QueueToken obtainSingleTaskQueue(Module module) {
        return new QueueToken();
    }
}
