/*
 * Runs UpdateTask objects on an executor from ExecutorFactory and tracks the tasks that have not
 * yet finished. submit records a task and queues a wrapper that runs it, reports any throwable,
 * then removes it. When the list becomes empty, the runner shuts the executor down once and calls
 * the IdleListener. After that, further submits are ignored, so a task that queues a follow-up
 * must do so from inside its own execute.
 */
package com.baidu.mapframework.component3.update.task;

import androidx.annotation.Nullable;

import com.baidu.baidumaps.common.crash.CrashReporter;
import com.baidu.mapframework.nirvana.ExecutorFactory;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;

/**
 * 任务执行器
 */
public class TaskRunner {
    private static final String TAG = "com.baidu.mapframework.component3.update.task.i";

    private final ExecutorService executor = ExecutorFactory.newExecutor("Component3_TaskRunner");
    private final LinkedList<UpdateTask> tasks = new LinkedList<>();
    private final IdleListener listener;

    private volatile boolean shutdown = false;

    public TaskRunner(@Nullable IdleListener listener) {
        this.listener = listener;
    }

    private synchronized void onTaskFinished(UpdateTask task) {
        tasks.remove(task);
        shutdownIfIdle();
    }

    public synchronized void submit(UpdateTask task) {
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                try {
                    task.execute();
                } catch (Throwable t) {
                    SwitchableLog.printException(TAG, "task execute exception", t);
                    CrashReporter.reportException(t);
                } finally {
                    try {
                        onTaskFinished(task);
                    } catch (Throwable t) {
                        SwitchableLog.printException(TAG, "handleTaskFinish exception", t);
                        CrashReporter.reportException(t);
                    }
                }
            }
        };

        if (!shutdown) {
            tasks.add(task);
            try {
                executor.execute(wrapper);
            } catch (Throwable t) {
                SwitchableLog.printException(TAG, "runnable execute exception", t);
            }
        }
    }

    /**
     * Can also be called directly; with nothing submitted it shuts down at once. The shutdown flag
     * limits onIdle to at most one call.
     */
    public synchronized void shutdownIfIdle() {
        if (tasks.isEmpty() && !shutdown) {
            shutdown = true;
            executor.shutdown();
            if (listener != null) {
                listener.onIdle();
            }
        }
    }

    public interface IdleListener {
        /**
         * 空闲的回调，无任务
         */
        void onIdle();
    }
}
