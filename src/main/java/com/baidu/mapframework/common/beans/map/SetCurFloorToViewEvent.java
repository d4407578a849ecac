/*
 * Stores both ids as given, nulls included; both fields are public and can be changed after
 * construction.
 */
package com.baidu.mapframework.common.beans.map;

import com.baidu.mapframework.common.beans.BaseEvent;

/**
 * Shows the given floor of an indoor map.
 */
public class SetCurFloorToViewEvent extends BaseEvent {

    public String floorId;
    public String buildingId;

    public SetCurFloorToViewEvent(String floorId, String buildingId) {
        this.floorId = floorId;
        this.buildingId = buildingId;
    }
}
