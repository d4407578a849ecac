/*
 * Decides where a Runnable runs; the two implementations here send it to a background pool or to
 * the main thread.
 */
package com.baidu.mapframework.scenefw.binding.schedulers;

public interface Scheduler {
    void schedule(Runnable runnable);
}
