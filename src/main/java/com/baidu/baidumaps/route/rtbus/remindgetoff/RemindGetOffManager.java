/*
 * Process-wide holder of at most one BusPositionCache, which callers set, read and drop with
 * clear. The instance is created on the first getInstance call through the nested holder class,
 * whose initialization the JVM runs once.
 */
package com.baidu.baidumaps.route.rtbus.remindgetoff;

import com.baidu.baidumaps.route.bus.position.data.BusPositionCache;

public class RemindGetOffManager {

    private BusPositionCache busPosition;

    public static RemindGetOffManager getInstance() {
        return RemindGetOffManager.InstanceHolder.INSTANCE;
    }

    public void clear() {
        busPosition = null;
    }

    public BusPositionCache getBusPosition() {
        return busPosition;
    }

    public void setBusPosition(BusPositionCache busPosition) {
        this.busPosition = busPosition;
    }

    private RemindGetOffManager() {
    }

    private static class InstanceHolder {
        private static final RemindGetOffManager INSTANCE = new RemindGetOffManager();
    }


}
