/*
 * Lifecycle pair that every navigator part implements: ready returns a flag, and release undoes
 * it.
 */
package com.baidu.walknavi;

/**
 * A part of the walk navigator (route, guide, map, location, UI...) that is made ready before use and
 * released after.
 */
public abstract class WModule {
    public abstract boolean ready();

    public abstract void release();
}
