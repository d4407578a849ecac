/*
 * One shared pool per process: three core and three maximum threads with an unbounded queue.
 */
package com.baidu.location.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The location service's shared pool for network and file work.
 */
public class ThreadPoolHolder {
    private static final ThreadPoolHolder INSTANCE = new ThreadPoolHolder();

    public static ThreadPoolHolder getInstance() {
        return INSTANCE;
    }

    /**
     * At most three tasks run at once and the rest wait in the queue. Core threads do not time
     * out, so the keep-alive of 0 has no effect. Nothing here shuts the pool down.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }
}
