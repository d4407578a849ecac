/*
 * Caches commute route data in three concurrent maps. The first maps a route key to its station
 * arrival info, the second maps an integer index to a set of ids, and the third maps an index to a
 * name. fillRoutesById ties them together by looking up each id of an index as a key in the route
 * map. The maps stay null until init runs, and every data method is synchronized on the instance.
 * Most methods check for null maps first.
 */
package com.baidu.baidumaps.route.commute.cache;

import android.text.TextUtils;

import com.baidu.baidumaps.route.bus.bean.BusStationArrivalInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 上下班线路缓存
 */
public class CommuteRouteStore {
    /**
     * Route key to arrival info. Its keys are what fillRoutesById expects the ids in idSets to be.
     */
    private ConcurrentHashMap<String, BusStationArrivalInfo> routeMap;
    /**
     * Index to its ids. A set per index keeps each id once.
     */
    private ConcurrentHashMap<Integer, CopyOnWriteArraySet<String>> idSets;
    private ConcurrentHashMap<Integer, String> indexNames;

    public void prepare() {

    }

    public void reset() {

    }

    public void release() {

    }

    private void clearIndexNames() {
        if (indexNames != null) {
            indexNames.clear();
        }

    }

    private void clearIdSets() {
        if (idSets != null) {
            idSets.clear();
        }

    }

    private void clearRoutes() {
        if (routeMap != null) {
            routeMap.clear();
        }

    }

    /**
     * init must run first, because unlike the other writers this method does not check for a null
     * map. ConcurrentHashMap also rejects a null name.
     */
    public synchronized void putName(int index, String name) {
        indexNames.put(index, name);
    }

    public synchronized void putRoute(String key, BusStationArrivalInfo route) {
        if (routeMap != null) {
            routeMap.put(key, route);
        }
    }

    /**
     * Creates the set the first time an index gets an id. Adding an id already present leaves the
     * set unchanged.
     */
    public synchronized void addId(int index, String id) {
        if (idSets != null) {
            CopyOnWriteArraySet<String> set = idSets.get(index);
            if (set == null) {
                set = new CopyOnWriteArraySet<>();
                idSets.put(index, set);
            }
            set.add(id);
        }
    }


    /**
     * Empties the maps but keeps their instances, so later puts still work without calling init
     * again.
     */
    public synchronized void clearAll() {
        clearRoutes();
        clearIdSets();
        clearIndexNames();
    }

    /**
     * Linear scan of the index's set. A null or empty id, an unknown index or an empty set all
     * give false.
     */
    public synchronized boolean containsId(int index, String id) {
        boolean result = false;
        if (idSets != null) {
            if (idSets.containsKey(index)) {
                CopyOnWriteArraySet<String> set = idSets.get(index);
                if (set != null && set.size() > 0) {
                    for (String idItem : set) {
                        if (!TextUtils.isEmpty(id)) {
                            if (id.equals(idItem)) {
                                result = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;

    }

    public synchronized boolean containsRoute(String key) {
        if (routeMap != null) {
            return routeMap.containsKey(key);
        } else {
            return false;
        }
    }

    /**
     * Appends each route's end station to titleList and its start station to contentList, so the
     * two lists stay parallel in the map's iteration order. It returns false, leaving the lists
     * untouched, when the map is empty.
     */
    public synchronized boolean fillRouteInfo(List<String> titleList, List<String> contentList) {
        boolean result = false;
        if (routeMap != null && routeMap.size() > 0) {
            for (Map.Entry<String, BusStationArrivalInfo> entry : routeMap.entrySet()) {
                BusStationArrivalInfo busStationInfo = entry.getValue();
                if (busStationInfo != null) {
                    titleList.add(busStationInfo.getEndStation());
                    contentList.add(busStationInfo.getStartStation());
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * The empty string is returned only before init. After init, an index with no name gives null.
     */
    public synchronized String getName(int index) {
        String result = "";
        if (indexNames != null) {
            result = indexNames.get(index);
        }
        return result;
    }

    public synchronized BusStationArrivalInfo getRoute(String key) {
        BusStationArrivalInfo result = null;
        if (routeMap != null) {
            result = routeMap.get(key);
        }
        return result;
    }

    /**
     * Returns a copy of the ids, so later changes to the set do not affect it. It returns null,
     * not an empty list, for an unknown index or an empty set.
     */
    public synchronized List<String> getIds(int index) {
        List<String> result = null;
        if (idSets != null) {
            if (idSets.containsKey(index)) {
                CopyOnWriteArraySet<String> set = idSets.get(index);
                if (set != null && set.size() > 0) {
                    result = new CopyOnWriteArrayList<>();
                    for (String idItem : set) {
                        result.add(idItem);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Ids with no route under that key are skipped, yet the result is still true whenever the
     * index has a set, even if nothing was appended.
     */
    public synchronized boolean fillRoutesById(int index, List<String> titleList, List<String>
            contentList) {
        boolean result = false;
        if (idSets != null) {
            if (idSets.containsKey(index)) {
                CopyOnWriteArraySet<String> set = idSets.get(index);
                if (set != null) {
                    for (String idItem : set) {
                        BusStationArrivalInfo busStationInfo = routeMap.get(idItem);
                        if (busStationInfo != null) {
                            titleList.add(busStationInfo.getEndStation());
                            contentList.add(busStationInfo.getStartStation());
                        }
                    }
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * A snapshot of the route keys. It is null only before init and is otherwise possibly empty.
     */
    public synchronized List<String> getAllKeys() {
        List<String> keys = null;
        if (routeMap != null) {
            keys = new CopyOnWriteArrayList<>();
            for (Map.Entry<String, BusStationArrivalInfo> entry : routeMap.entrySet()) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }

    /**
     * Safe to call again: it creates any missing map and empties the existing ones, which resets
     * the store.
     */
    public synchronized void init() {
        if (routeMap == null) {
            routeMap = new ConcurrentHashMap<>();
        } else {
            routeMap.clear();
        }
        if (idSets == null) {
            idSets = new ConcurrentHashMap<>();
        } else {
            idSets.clear();
        }
        if (indexNames == null) {
            indexNames = new ConcurrentHashMap<>();
        } else {
            indexNames.clear();
        }
    }
}
