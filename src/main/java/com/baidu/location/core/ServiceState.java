/*
 * A singleton holding a run state. Nothing here changes state, so getState returns 0.
 */
package com.baidu.location.core;

/**
 * Run state of the location service: 0 while it works normally.
 */
public class ServiceState {
    private static final ServiceState INSTANCE = new ServiceState();

    public static ServiceState getInstance() {
        return INSTANCE;
    }

    private int state = 0;

    public int getState() {
        return state;
    }
}
