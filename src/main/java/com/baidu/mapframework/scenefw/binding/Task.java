/*
 * A unit of work whose progress and outcome are read from its tracker.
 */
package com.baidu.mapframework.scenefw.binding;

/**
 * A unit of work whose progress and outcome go to its tracker.
 */
public interface Task<T> {
    void execute();

    void cancel();

    Tracker<T> getTracker();
}
