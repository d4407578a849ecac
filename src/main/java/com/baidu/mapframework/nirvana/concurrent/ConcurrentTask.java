/*
 * Base for background work: the delay is fixed at construction, and a serial queue may be attached
 * before submission.
 */
package com.baidu.mapframework.nirvana.concurrent;

/**
 * 在后台线程执行的任务，可带延时（毫秒）；设置了队列时在该队列中串行执行
 */
public abstract class ConcurrentTask implements Runnable {
    final long delay;
    /**
     * ConcurrentManager reads this when the task is submitted, so set it before then; null means
     * the shared pool.
     */
    QueueToken queueToken;

    public ConcurrentTask() {
        this(0);
    }

    public ConcurrentTask(long delay) {
        this.delay = delay;
    }

    public void setQueueToken(QueueToken queueToken) {
        this.queueToken = queueToken;
    }
}
