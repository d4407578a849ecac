/*
 * Base for tasks run by LiteWorker; subclasses supply run, and LiteWorker's setters and
 * LiteTaskScheduler write the package-private fields.
 */
package com.baidu.navisdk.util.worker.lite;

/**
 * 轻量任务：名字 + run()
 */
public abstract class LiteTask implements Runnable {
    protected final String name;
    /**
     * Volatile so a cancel from one thread is seen by the check LiteWorker makes on the main
     * thread.
     */
    volatile boolean cancelled;
    int priority;
    int level;
    int group;
    int minThreads;
    int maxThreads;
    int delay;
    int deadline;

    public LiteTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
