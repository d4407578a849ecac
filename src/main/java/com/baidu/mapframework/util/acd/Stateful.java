/*
 * Two callbacks a part receives: one at setup, one at teardown.
 */
package com.baidu.mapframework.util.acd;

/**
 * A part of a map layout that is set up and torn down with it.
 */
public interface Stateful {
    void onStateCreate();

    void onStateDestroy();
}
