package com.baidu.navisdk.util.worker;

/**
 * 一个有名字的后台任务；子类实现 execute（或其别名 doInBackground/doWork/runTask/call）
 */
public abstract class WorkerTask<K, R> implements Runnable {
    protected final String taskName;
    protected K inData;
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

    @Override
    public void run() {
        if (!cancelled) {
            call();
        }
    }
}
