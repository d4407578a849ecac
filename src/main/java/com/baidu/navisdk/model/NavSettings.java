/*
 * Holds one shared set of public, mutable navigation settings behind a lazily created singleton,
 * plus a mode counter that can be set directly or advanced with setMode(-1).
 */
package com.baidu.navisdk.model;

public class NavSettings {

    public boolean isActive;

    public int index;

    public int count;

    public int mode = 0;


    public int tryCount = 0;


    public int step = 1;


    public boolean enabled = true;

    public double startX = 0;
    public double startY = 0;


    public int defaultValue = -1024;


    public int offset = 0;


    public boolean autoSave = true;


    public boolean paused = false;


    public float zoom = 0;


    public float tilt = 0;


    public float bearing = 0;

    private int refreshMode() {
        mode = computeMode();
        return getMode();
    }


    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile NavSettings instance = null;

    public static NavSettings getInstance() {
        if (instance == null) {
            synchronized (NavSettings.class) {
                if (instance == null) {
                    instance = new NavSettings();
                }
            }
        }
        return instance;
    }

    public int getMode() {
        return mode;
    }


    /**
     * Derives the next mode from the current one: 0 goes to 1, 1 to 2, 2 to 1, and anything else
     * to 0, so repeated setMode(-1) starting from 0 yields 1, 2, 1, 2.
     */
    public int computeMode() {
        switch (getMode()) {
            case 0:
            case 2:
                return 1;
            case 1:
                return 2;
        }
        return 0;
    }

    // -1 recomputes the mode from the current one
    public int setMode(int mode) {
        if (-1 == mode) {
            refreshMode();
        } else {
            this.mode = mode;
        }
        return getMode();
    }


}
