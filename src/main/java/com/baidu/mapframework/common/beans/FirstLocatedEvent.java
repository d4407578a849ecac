/*
 * Adds nothing to LocatedEvent; only its type marks the fix as the first.
 */
package com.baidu.mapframework.common.beans;

import com.baidu.mapframework.location.LocationManager;

/**
 * The first location fix after launch.
 */
public class FirstLocatedEvent extends LocatedEvent {

    public FirstLocatedEvent(LocationManager.LocData locData) {
        super(locData);
    }
}
