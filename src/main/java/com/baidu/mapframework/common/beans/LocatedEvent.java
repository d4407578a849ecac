/*
 * Immutable holder of one LocData stored as passed; FirstLocatedEvent fills it through super.
 */
package com.baidu.mapframework.common.beans;

import com.baidu.mapframework.location.LocationManager;

/**
 * A new location fix.
 */
public class LocatedEvent extends BaseEvent {

    private final LocationManager.LocData locData;

    public LocatedEvent(LocationManager.LocData locData) {
        this.locData = locData;
    }

    public LocationManager.LocData getLocData() {
        return locData;
    }
}
