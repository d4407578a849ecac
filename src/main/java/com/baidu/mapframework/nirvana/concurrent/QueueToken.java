/*
 * Wraps one single-thread executor; tasks submitted to the same token never overlap and run in
 * submission order.
 */
package com.baidu.mapframework.nirvana.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 串行任务队列：同一队列的任务按提交顺序逐个执行
 */
public final class QueueToken {
    final ExecutorService executor = Executors.newSingleThreadExecutor(ConcurrentManager.DAEMON);

    /**
     * Package-private, so code outside this package gets tokens from ConcurrentManager's obtain
     * methods.
     */
    QueueToken() {
    }
}
