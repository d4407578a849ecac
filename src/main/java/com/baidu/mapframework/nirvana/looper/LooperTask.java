package com.baidu.mapframework.nirvana.looper;

/**
 * 在主线程执行的任务，可带延时，执行前可取消
 */
public abstract class LooperTask implements Runnable {
    private long delay;

    public LooperTask() {
    }

    public LooperTask(long delay) {
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void cancel() {
        LooperManager.HANDLER.removeCallbacks(this);
    }
}
