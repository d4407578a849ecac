/*
 * Computes a result on whatever thread calls run and delivers it to onPostExecute on the main
 * thread. call passes down through execute, doInBackground, doWork and runTask; a subclass
 * overrides any one link, and with none overridden the result is null. The cancel flag is read
 * before computing and again before delivery.
 */
package com.baidu.navisdk.util.worker;

import android.os.Handler;
import android.os.Looper;

/**
 * 一个有名字的后台任务；子类实现 execute（或其别名 doInBackground/doWork/runTask/call）
 */
public abstract class WorkerTask<K, R> implements Runnable {
    protected final String taskName;
    protected K inData;
    /**
     * Volatile because the cancelling thread sets it while worker and main threads read it.
     */
    volatile boolean cancelled;

    public WorkerTask(String taskName, K inData) {
        this.taskName = taskName;
        this.inData = inData;
    }

    public String getTaskName() {
        return taskName;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    protected R call() {
        return execute();
    }

    protected R execute() {
        return doInBackground();
    }

    protected R doInBackground() {
        return doWork();
    }

    protected R doWork() {
        return runTask();
    }

    protected R runTask() {
        return null;
    }

    /**
     * 执行完后在主线程收到结果
     */
    protected void onPostExecute(R result) {
    }

    @Override
    public void run() {
        if (!cancelled) {
            final R result = call();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        onPostExecute(result);
                    }
                }
            });
        }
    }
}
