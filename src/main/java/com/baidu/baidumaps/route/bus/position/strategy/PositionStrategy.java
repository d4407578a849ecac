/*
 * Contract for turning a fix plus a route cache into a PositionSnapshot, with lifecycle and reset
 * hooks. The two radius fields are static and mutable, so a subclass that writes them changes the
 * values seen by all instances.
 */
package com.baidu.baidumaps.route.bus.position.strategy;

import com.baidu.baidumaps.route.bus.position.BusPositionManager.PositionSnapshot;
import com.baidu.baidumaps.route.bus.position.data.BusPositionCache;
import com.baidu.mapframework.location.LocationManager.LocData;

public abstract class PositionStrategy {
    public static final int MAX_LOCATION_HISTORY = 6;
    public static final int MAX_MATCH_HISTORY = 12;
    public static final int MIN_ACCURACY = 40;
    public static final int FORWARD_THRESHOLD = 6;
    /**
     * These defaults hold only until a subclass overwrites them.
     */
    public static int searchRadius = 70;
    public static int wideSearchRadius = 120;

    public abstract PositionSnapshot computePosition(LocData location, BusPositionCache cache);

    public abstract void reset();

    public abstract void onStart();

    public abstract void onStop();

    public abstract void clearCache();
}
