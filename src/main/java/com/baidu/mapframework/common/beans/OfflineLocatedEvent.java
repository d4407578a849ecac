/*
 * LocatedEvent subtype that adds nothing and passes the location data straight to its parent, so
 * it differs only by type.
 */
package com.baidu.mapframework.common.beans;

import com.baidu.mapframework.location.LocationManager;

/**
 * 离线定位事件
 */
public class OfflineLocatedEvent extends LocatedEvent{
    
    public OfflineLocatedEvent(LocationManager.LocData locData) {
        super(locData);
    }

}
