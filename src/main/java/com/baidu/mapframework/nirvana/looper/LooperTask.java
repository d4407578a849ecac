/*
 * Base for main-thread work carrying a delay and an optional name, which LooperManager posts and
 * cancel withdraws.
 */
package com.baidu.mapframework.nirvana.looper;

/**
 * 在主线程执行的任务，可带延时，执行前可取消
 */
public abstract class LooperTask implements Runnable {
    /**
     * Milliseconds that LooperManager reads at submission; changing the value after posting does
     * not move a run that is already pending.
     */
    private long delay;
    private String name;

    public LooperTask() {
    }

    public LooperTask(String name) {
        this.name = name;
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

    /**
     * Removes every pending post of this task from the shared handler; a run that has already
     * started is not stopped.
     */
    public void cancel() {
        LooperManager.HANDLER.removeCallbacks(this);
    }

    @Override
    public String toString() {
        return name != null ? name : super.toString();
    }
}
