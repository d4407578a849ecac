/*
 * An immutable event carrying one full-map flag, fixed at construction.
 */
package com.baidu.mapframework.common.mapview;

public class FullMapEvent {
    private boolean fullMap;

    public FullMapEvent(boolean full) {
        this.fullMap = full;
    }

    public boolean isFullMap() {
        return this.fullMap;
    }
}
