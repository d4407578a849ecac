/*
 * Holds two shared Scheduler instances, a UIScheduler and a ThreadScheduler, created once when the
 * class loads; main() and thread() return the same instance on every call.
 */
package com.baidu.mapframework.scenefw.binding.schedulers;

/**
 * 调度器工厂类
 */
public final class SchedulerFactory {
    static final Scheduler uiScheduler = new UIScheduler();
    static final Scheduler threadScheduler = new ThreadScheduler();

    /**
     * 返回主线程调度器
     */
    public static Scheduler main() {
        return uiScheduler;
    }

    /**
     * 返回子线程调度器
     */
    public static Scheduler thread() {
        return threadScheduler;
    }
}
