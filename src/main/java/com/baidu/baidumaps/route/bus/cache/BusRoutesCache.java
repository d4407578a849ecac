/*
 * Holds the bus route search result for the whole process, per-route Bus objects that replace
 * single routes of it, and the position data built from them. setBus installs the full result and
 * reloads the BusPositionCache. putRouteBus stores a Bus for one route index, whose route 0 stands
 * for that index, and rebuilds only that index's position data. getBus and getRoutesAt prefer the
 * per-index Bus and fall back to the full result. getBus, getRoutesAt and hasBus check the index
 * against the full result's route count, so setBus must come first.
 */
package com.baidu.baidumaps.route.bus.cache;

import com.baidu.baidumaps.route.bus.position.data.BusPositionCache;
import com.baidu.baidumaps.route.bus.position.data.BusRoutePositionBuilder;
import com.baidu.baidumaps.route.bus.position.data.BusRouteData;
import com.baidu.entity.pb.Bus;

import java.util.concurrent.ConcurrentHashMap;

public class BusRoutesCache {
    // Set while the cache contents are being replaced
    public static volatile boolean isUpdating = false;
    private static final String TAG = "d";
    private BusPositionCache positionCache;
    /**
     * Per-route replacements keyed by route index; setBus does not clear them, but clearBusMap and
     * clearAllCache do.
     */
    private ConcurrentHashMap<Integer, Bus> busByIndex = new ConcurrentHashMap();
    /**
     * Full result; its route count sets the index bounds for the lookups.
     */
    private Bus cachedBus;

    private BusRoutesCache() {
    }

    public static BusRoutesCache getInstance() {
        return BusRoutesCache.BusRoutesCacheHolder.INSTANCE;
    }

    public synchronized void putRouteBus(Bus bus, int index) {
        isUpdating = true;
        if(this.busByIndex == null) {
            this.busByIndex = new ConcurrentHashMap();
        }

        this.busByIndex.put(index, bus);
        if(this.positionCache == null) {
            this.positionCache = new BusPositionCache();
        }

        if(this.positionCache != null) {
            // Any existing data for this index is cleared before it is replaced.
            BusRouteData routeData = this.positionCache.getRouteData(index);
            if(routeData != null) {
                routeData.clear();
            }

            // Builds the data from the stored Bus's first route, so that bus must hold at least
            // one route.
            routeData = BusRoutePositionBuilder.createRouteData(bus.getRoutes(0), 0, index);
            this.positionCache.putRouteData(index, routeData);
        }

        isUpdating = false;
    }

    /**
     * Unlike clearBusMap, this also clears the position data via clearCurrent and drops the full
     * result, after which getBus, getRoutesAt and hasBus return null or false.
     */
    public synchronized void clearAllCache() {
        if(this.busByIndex != null) {
            this.busByIndex.clear();
        }

        if(this.positionCache != null) {
            this.positionCache.clearCurrent();
        }

        this.cachedBus = null;
    }

    public void clearBusMap() {
        if(this.busByIndex != null) {
            this.busByIndex.clear();
        }

    }

    /**
     * Example: with a 5-route result and a replacement stored at 2, getBus(2) returns the
     * replacement, getBus(3) the full result and getBus(5) null.
     */
    public Bus getBus(int index) {
        return this.cachedBus != null && index >= 0 && index < this.cachedBus.getRoutesCount()?(this.busByIndex != null && this.busByIndex.containsKey(Integer.valueOf(index))?(Bus)this.busByIndex.get(Integer.valueOf(index)):this.cachedBus):null;
    }

    public synchronized BusPositionCache getPositionCache() {
        return this.positionCache;
    }

    public Bus getCachedBus() {
        return this.cachedBus;
    }

    public synchronized Bus.Routes getRoutesAt(int index) {
        Bus.Routes routes;
        if(this.cachedBus != null && index >= 0 && index < this.cachedBus.getRoutesCount()) {
            if(this.busByIndex != null && this.busByIndex.containsKey(Integer.valueOf(index))) {
                Bus bus = (Bus)this.busByIndex.get(Integer.valueOf(index));
                if(bus != null) {
                    routes = bus.getRoutes(0);
                } else {
                    routes = null;
                }
            } else {
                routes = this.cachedBus != null?this.cachedBus.getRoutes(index):null;
            }
        } else {
            routes = null;
        }

        return routes;
    }

    public synchronized BusRouteData getPositionData(int i) {
        return this.positionCache != null?this.positionCache.getRouteData(i):null;
    }

    /**
     * True only for an in-range index with a stored replacement, not merely because the full
     * result has that route.
     */
    public synchronized boolean hasBus(int index) {
        boolean result;
        if(this.cachedBus != null && index >= 0 && index < this.cachedBus.getRoutesCount()) {
            if(this.busByIndex != null) {
                result = this.busByIndex.containsKey(Integer.valueOf(index)) && this.busByIndex.get(Integer.valueOf(index)) != null?true:false;
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Replaces the full result; existing position data is cleared through clearCurrent before
     * loadRoutes refills it for the given index.
     */
    public synchronized void setBus(Bus bus, int index) {
        isUpdating = true;
        this.cachedBus = bus;
        if(this.positionCache == null) {
            this.positionCache = new BusPositionCache();
        } else {
            this.positionCache.clearCurrent();
        }

        this.positionCache.loadRoutes(bus, index);
        isUpdating = false;
    }

    private static class BusRoutesCacheHolder {
        private static final BusRoutesCache INSTANCE = new BusRoutesCache();
    }
}
