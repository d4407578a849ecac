/*
 * Immutable; the status passed in, null included, is kept as-is and returned by getLaststatus.
 */
package com.baidu.mapframework.common.beans;

import com.baidu.mapframework.common.mapview.MapViewConfig;

/**
 * The location mode changed; carries the mode it left.
 */
public class CurrentMapStatusEvent extends BaseEvent {

    /**
     * The status before the change, not the new one.
     */
    private final MapViewConfig.PositionStatus laststatus;

    public CurrentMapStatusEvent(MapViewConfig.PositionStatus laststatus) {
        this.laststatus = laststatus;
    }

    public MapViewConfig.PositionStatus getLaststatus() {
        return laststatus;
    }
}
