/*
 * Builds a scheduled pool whose threads are named owner-1, owner-2 and so on, counted per pool.
 */
package com.baidu.mapframework.nirvana;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Executors whose threads carry the owner's name.
 */
public final class NirvanaExecutors {
    private NirvanaExecutors() {
    }

    public static ScheduledExecutorService newScheduledExecutor(final String name, int threads) {
        // Executors rejects a negative thread count with IllegalArgumentException; threads is the
        // core size, and those threads are kept even when idle.
        return Executors.newScheduledThreadPool(threads, new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, name + "-" + count.incrementAndGet());
            }
        });
    }
}
