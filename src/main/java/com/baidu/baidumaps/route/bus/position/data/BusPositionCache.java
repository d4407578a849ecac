/*
 * Keeps the per-route positioning data for bus routes in two SparseArrays. One array is built from
 * a route search result by loadRoutes, and the other from a detail result by loadDetailRoute.
 * currentRoutes points at whichever array the last load or clearDetail selected, and every
 * index-based getter reads through it. Load and clear methods are synchronized on the cache, while
 * the getters and putRouteData are not. An invalid load still switches currentRoutes to that
 * source's array without clearing it, so readers see whatever that array already held.
 */
package com.baidu.baidumaps.route.bus.position.data;

import android.util.SparseArray;

import com.baidu.baidumaps.route.bus.bean.BusStationInfo;
import com.baidu.baidumaps.route.bus.kdtree.KdTree;
import com.baidu.entity.pb.Bus;
import com.baidu.platform.comapi.search.BusDetailResult;

import geometry.DoublePoint;
import projection.RouteLink;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 公交地图Cache
 *
 */
public class BusPositionCache {
    private static final String TAG = "a";
    //线路数据列表（由Bus线路数据生成）
    private SparseArray<BusRouteData> cachedRoutes = new SparseArray<>();
    //线路数据列表（由详情数据生成）
    private SparseArray<BusRouteData> detailRoutes = new SparseArray<>();
    //当前线路数据列表（指向cachedRoutes或detailRoutes）
    private SparseArray<BusRouteData> currentRoutes;

    /**
     * Set to 1 by loadRoutes and 2 by loadDetailRoute; nothing in this class reads it.
     */
    private int type;
    /**
     * Static, so it is shared by every instance; each load replaces it with an empty builder and
     * clearCurrent sets it to null.
     */
    public static StringBuilder logBuilder;

    /**
     * currentRoutes aliases cachedRoutes or detailRoutes, so this empties that backing array and
     * every BusRouteData in it. currentRoutes itself keeps pointing at the now-empty array.
     */
    public synchronized void clearCurrent() {
        if (currentRoutes != null && currentRoutes.size() > 0) {
            for (int i = 0; i < currentRoutes.size(); i++) {
                BusRouteData busRouteData = currentRoutes.valueAt(i);
                if (busRouteData != null) {
                    busRouteData.clear();
                }
            }

            currentRoutes.clear();
        }

        logBuilder = null;
    }

    /**
     * After emptying the detail data, this always points currentRoutes back at cachedRoutes, even
     * if it already pointed there.
     */
    public synchronized void clearDetail() {
        if (detailRoutes != null && detailRoutes.size() > 0) {
            for (int i = 0; i < detailRoutes.size(); i++) {
                BusRouteData busRouteData = detailRoutes.valueAt(i);
                if (busRouteData != null) {
                    busRouteData.clear();
                }
            }

            detailRoutes.clear();
        }

        currentRoutes = cachedRoutes;
    }

    /**
     * Does not move currentRoutes; if it points at cachedRoutes, every getter then returns null or
     * 0.
     */
    public synchronized void clearCached() {
        if (cachedRoutes != null && cachedRoutes.size() > 0) {
            for (int i = 0; i < cachedRoutes.size(); i++) {
                BusRouteData busRouteData = cachedRoutes.valueAt(i);
                if (busRouteData != null) {
                    busRouteData.clear();
                }
            }

            cachedRoutes.clear();
        }
    }

    /**
     * Always reads key 0, which is where loadDetailRoute stores its single entry; after loadRoutes
     * with a focus index other than 0, key 0 is absent and this returns null.
     */
    public BusDetailResult getDetailResult() {
        if (currentRoutes == null || currentRoutes.get(0) == null) {
            return null;
        }
        return currentRoutes.get(0).getDetailResult();
    }

    /**
     * index is a SparseArray key, not a position; a missing key gives null. Example:
     * loadRoutes(bus, 2) with four routes stores only key 2, so getStations(0) is null and
     * getStations(2) returns data.
     */
    public List<BusStationInfo> getStations(int index) {
        if (currentRoutes == null || index < 0 || currentRoutes.get(index) == null) {
            return null;
        }
        return currentRoutes.get(index).getStations();
    }

    public List<RouteLink> getWalkSegments(int index) {
        if (currentRoutes == null || index < 0 || currentRoutes.get(index) == null) {
            return null;
        }
        return currentRoutes.get(index).getWalkSegments();
    }

    public Bus.Routes getRoutes(int index) {
        if (currentRoutes == null || index < 0 || currentRoutes.get(index) == null) {
            return null;
        }

        return currentRoutes.get(index).getRoutes();
    }

    /**
     * No separate missing-key check is needed, because SparseArray.get returns null for an absent
     * key.
     */
    public BusRouteData getRouteData(int index) {
        if (currentRoutes == null || index < 0) {
            return null;
        }

        return currentRoutes.get(index);
    }

    /**
     * Counts stored entries, not the highest key: a single focused route at key 3 gives a count of
     * 1.
     */
    public int getRouteCount() {
        if (currentRoutes == null || currentRoutes.size() <= 0) {
            return 0;
        }
        return currentRoutes.size();
    }

    public KdTree<KdTree.KdTreeNode> getKdTree(int index) {
        if (currentRoutes == null || index < 0 || currentRoutes.get(index) == null) {
            return null;
        }
        return currentRoutes.get(index).getKdTree();
    }

    public List<DoublePoint> getTransfers(int index) {
        if (currentRoutes == null || index < 0 || currentRoutes.get(index) == null) {
            return null;
        }
        return currentRoutes.get(index).getTransfers();
    }


    public ConcurrentHashMap<Integer, Boolean> getFlags(int index) {
        if (currentRoutes == null || index < 0 || currentRoutes.get(index) == null) {
            return null;
        }
        return currentRoutes.get(index).getFlags();
    }

    /**
     * Valid input needs a result with details whose first path geometry has at least one origin
     * point, plus a non-null kdTree.
     */
    public synchronized void loadDetailRoute(BusDetailResult result, KdTree kdTree) {
        logBuilder = new StringBuilder();
        if (null == result || null == kdTree || !result.hasDetails() || null == result.getDetails(0).pathGeo
                || result.getDetails(0).pathGeo.getOriginPointList() == null
                || result.getDetails(0).pathGeo.getOriginPointList().size() <= 0) {
            // 数据无效时也切换到详情列表
            currentRoutes = detailRoutes;
            return;
        }

        if (detailRoutes == null) {
            detailRoutes = new SparseArray<>();
        } else {
            detailRoutes.clear();
        }

        // The entry is built from both the detail result and the kdTree passed in.
        BusRouteData busRouteData = BusDetailPositionBuilder.createFromDetail(result, kdTree);

        // Stored at key 0, the key getDetailResult reads.
        detailRoutes.put(0, busRouteData);
        type = 2;
        currentRoutes = detailRoutes;
    }

    /**
     * With an in-range focusIndex, only that route is built and it is stored under its own
     * position. Otherwise, for example with -1, every route is built and keyed by its list
     * position.
     */
    public synchronized void loadRoutes(Bus bus, int focusIndex) {
        logBuilder = new StringBuilder();
        if (bus == null || bus.getRoutesList() == null || bus.getRoutesList().isEmpty()) {
            // 数据无效时也切换到线路列表
            currentRoutes = cachedRoutes;
            return;
        }

        if (cachedRoutes == null) {
            cachedRoutes = new SparseArray<>();
        } else {
            cachedRoutes.clear();
        }

        if (focusIndex >= 0 && focusIndex < bus.getRoutesList().size()) {
            BusRouteData busRouteData = BusRoutePositionBuilder.createRouteData(bus.getRoutes(focusIndex),
                    focusIndex, focusIndex);
            // Only one key exists afterwards, so getRouteCount returns 1 while the keys can start
            // above 0.
            cachedRoutes.put(focusIndex, busRouteData);
        } else {
            for (int i = 0; i < bus.getRoutesList().size(); i++) {
                // The list position is passed twice, as both indices the builder takes.
                BusRouteData busRouteData = BusRoutePositionBuilder.createRouteData(bus.getRoutes(i), i, i);
                cachedRoutes.put(i, busRouteData);
            }
        }

        type = 1;
        currentRoutes = cachedRoutes;
    }

    public synchronized boolean isEmpty() {
        return currentRoutes == null || currentRoutes.size() <= 0;
    }

    /**
     * Writes into whichever array is current, without the cache lock, and replaces any entry
     * already at that key; it does nothing when currentRoutes is null.
     */
    public void putRouteData(int index, BusRouteData busRouteData) {
        if (currentRoutes != null) {
            currentRoutes.put(index, busRouteData);
        }
    }

}
