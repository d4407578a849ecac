/*
 * A ConcurrentTask that must be given a delay; ConcurrentManager.scheduleTask runs it exactly as
 * executeTask does.
 */
package com.baidu.mapframework.nirvana.concurrent;

/**
 * 延时执行的后台任务
 */
public abstract class ScheduleTask extends ConcurrentTask {
    public ScheduleTask(long delay) {
        super(delay);
    }
}
