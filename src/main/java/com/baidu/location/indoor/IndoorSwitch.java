/*
 * Single shared pair of flags. Only disable and stop clear running, and disable clears both, so a
 * disabled switch never reports running.
 */
package com.baidu.location.indoor;

/**
 * On/off state of indoor positioning: enabled by the user, running while locating.
 */
public class IndoorSwitch {
    private static final IndoorSwitch INSTANCE = new IndoorSwitch();

    public static IndoorSwitch getInstance() {
        return INSTANCE;
    }

    private boolean enabled;
    private boolean running;

    public boolean isEnabled() {
        return enabled;
    }

    public void disable() {
        enabled = false;
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Leaves enabled untouched, unlike disable.
     */
    public void stop() {
        running = false;
    }
}
