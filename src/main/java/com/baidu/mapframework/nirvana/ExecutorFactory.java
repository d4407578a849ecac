/*
 * Creates executors whose threads are named after their owner and numbered from 1 per executor,
 * such as name-1 and name-2.
 */
package com.baidu.mapframework.nirvana;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 创建线程以名称区分的线程池
 */
public class ExecutorFactory {

    private static ThreadFactory named(final String name) {
        // One counter per factory call, so each executor numbers its own threads; when a
        // single-thread executor replaces a dead thread, the new one gets the next number.
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, name + "-" + count.incrementAndGet());
            }
        };
    }

    public static ExecutorService newExecutor(String name) {
        return Executors.newSingleThreadExecutor(named(name));
    }

    public static ExecutorService newFixedExecutor(String name, int threads) {
        return Executors.newFixedThreadPool(threads, named(name));
    }

    public static ExecutorService createExecutor(String name, int threads) {
        return newFixedExecutor(name, threads);
    }
}
