/*
 * Keeps per-route bus state in four concurrent maps: a name and a boolean flag for each route
 * index, the set of keys recorded under each index, and arrival info looked up by key. The maps
 * stay null until reset() creates them. Until then putRoute, setFlag and addKey do nothing, and
 * the readers report absent or empty. Writers and most readers are synchronized on the instance,
 * while getFlags and isEmpty read without the lock. clearAll empties the maps but keeps them
 * allocated, so later writes still land.
 */
package com.baidu.baidumaps.route.bus.bean;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class BusRouteCache {
    private ConcurrentHashMap<Integer, String> namesByIndex;
    private ConcurrentHashMap<Integer, Boolean> flagsByIndex;
    /**
     * Maps a route index to the distinct keys added for it. The copy-on-write set lets code
     * iterate over a set while keys are being added.
     */
    private ConcurrentHashMap<Integer, CopyOnWriteArraySet<String>> keysByIndex;
    private ConcurrentHashMap<String, BusStationArrivalInfo> routesByKey;

    private void clearFlags() {
        if (this.flagsByIndex != null) {
            this.flagsByIndex.clear();
        }

    }

    private void clearNames() {
        if (this.namesByIndex != null) {
            this.namesByIndex.clear();
        }

    }

    private void clearKeyLists() {
        if (this.keysByIndex != null) {
            this.keysByIndex.clear();
        }

    }

    /**
     * Each arrival info is told to clear its real-time buses before the map is emptied. Objects
     * that a caller still holds from getRoute therefore lose that data too.
     */
    private void clearRoutes() {
        if (this.routesByKey != null && this.routesByKey.size() > 0) {
            Iterator<Map.Entry<String, BusStationArrivalInfo>> itr = this.routesByKey.entrySet().iterator();

            while (itr.hasNext()) {
                Map.Entry<String, BusStationArrivalInfo> entry = itr.next();
                entry.getValue().clearRealTimeBuses();
            }

            this.routesByKey.clear();
        }

    }

    public synchronized void setFlag(int pos, boolean status) {
        if (this.flagsByIndex != null) {
            this.flagsByIndex.put(pos, status);
        }

    }

    public synchronized void setName(int pos, String name) {
        this.namesByIndex.put(pos, name);
    }

    public synchronized void putRoute(String key, BusStationArrivalInfo val) {
        if (this.routesByKey != null) {
            this.routesByKey.put(key, val);
        }

    }

    /**
     * Creates the set for an index on first use. Adding the same key twice for one index keeps a
     * single copy.
     */
    public synchronized void addKey(int index, String key) {
        if (this.keysByIndex != null) {
            CopyOnWriteArraySet<String> list = (CopyOnWriteArraySet) this.keysByIndex.get(index);
            if (list == null) {
                list = new CopyOnWriteArraySet();
                this.keysByIndex.put(index, list);
            }

            list.add(key);
        }

    }

    public synchronized void clearAll() {
        this.clearRoutes();
        this.clearKeyLists();
        this.clearNames();
        this.clearFlags();
    }

    public synchronized boolean containsRoute(String key) {
        return this.routesByKey != null ? this.routesByKey.containsKey(key) : false;
    }

    /**
     * Appends the end and start station of each entry to the two lists in the same order, so
     * position n of both lists describes one entry. The lists are appended to, not cleared. The
     * result only tells whether the map held anything.
     */
    public synchronized boolean fillRouteLists(List<String> endStations, List<String> startStations) {
        boolean hasRealTime = false;
        if (this.routesByKey != null && this.routesByKey.size() > 0) {
            hasRealTime = true;
            Iterator<Map.Entry<String, BusStationArrivalInfo>> itr = this.routesByKey.entrySet().iterator();

            while (itr.hasNext()) {
                Map.Entry<String, BusStationArrivalInfo> entry = itr.next();
                BusStationArrivalInfo value = entry.getValue();
                if (value != null) {
                    endStations.add(value.getEndStation());
                    startStations.add(value.getStartStation());
                }
            }
        }

        return hasRealTime;
    }

    /**
     * Returns the live map, not a copy, and does not take the lock. It is null until reset() has
     * run.
     */
    public ConcurrentHashMap<Integer, Boolean> getFlags() {
        return this.flagsByIndex;
    }


    public synchronized BusStationArrivalInfo getRoute(String key) {
        return this.routesByKey != null ? this.routesByKey.get(key) : null;
    }


    /**
     * Creates any missing map and empties the others. Unlike clearAll, it does not call
     * clearRealTimeBuses on the old arrival infos.
     */
    public synchronized void reset() {
        if (this.routesByKey == null) {
            this.routesByKey = new ConcurrentHashMap();
        } else {
            this.routesByKey.clear();
        }

        if (this.keysByIndex == null) {
            this.keysByIndex = new ConcurrentHashMap();
        } else {
            this.keysByIndex.clear();
        }

        if (this.namesByIndex == null) {
            this.namesByIndex = new ConcurrentHashMap();
        } else {
            this.namesByIndex.clear();
        }

        if (this.flagsByIndex == null) {
            this.flagsByIndex = new ConcurrentHashMap();
        } else {
            this.flagsByIndex.clear();
        }

    }

    public boolean isEmpty() {
        return this.routesByKey == null || this.routesByKey.size() <= 0;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
