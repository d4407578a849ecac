/*
 * Queues tasks onto one shared background thread, so they run off the caller's thread one at a
 * time and in the order they were submitted. The caller hands over a task and returns at once.
 */
package com.baidu.mapframework.common.mapview;

import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the state changes of map view helpers off the calling thread, one after another in the
 * order they were queued.
 */
public class StatefulTaskQueueManager {

    /**
     * One worker thread for the whole process keeps tasks from overlapping, and the queue has no
     * bound. A task that throws ends only itself, because the executor starts a new thread for the
     * tasks behind it.
     */
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor();

    public static void executeTask(Module module, ConcurrentTask task, ScheduleConfig config) {
        QUEUE.execute(task);
    }
}
