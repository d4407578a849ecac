/*
 * Hands each runnable to a cached thread pool, so runnables may run in parallel and finish in any
 * order; the pool's threads are not daemon threads.
 */
package com.baidu.mapframework.scenefw.binding.schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a background thread.
 */
class ThreadScheduler implements Scheduler {
    private final ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public void schedule(Runnable runnable) {
        executor.execute(runnable);
    }
}
