/*
 * Holds one route's positioning data: its k-d tree, transfer points, walk segments, station lists,
 * the route query message or detail result, and integer-keyed flags. The lists start as
 * CopyOnWriteArrayList and the flags as a ConcurrentHashMap, but the setters replace them with
 * whatever the caller passes. BusPositionCache hands these collections straight to its callers, so
 * clear empties them in place rather than replacing them.
 */
package com.baidu.baidumaps.route.bus.position.data;

import com.baidu.baidumaps.route.bus.bean.BusStationInfo;
import com.baidu.baidumaps.route.bus.kdtree.KdTree;
import com.baidu.entity.pb.Bus;
import com.baidu.platform.comapi.search.BusDetailResult;

import geometry.DoublePoint;
import projection.RouteLink;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BusRouteData {
    private final static String TAG = "d";
    //线路KD树
    private KdTree<KdTree.KdTreeNode> kdTree;
    //换乘点
    private List<DoublePoint> transfers = new CopyOnWriteArrayList<>();
    //步行段
    private List<RouteLink> walkSegments = new CopyOnWriteArrayList<>();
    //站列表
    private List<BusStationInfo> stations = new CopyOnWriteArrayList<>();
    //备用站列表
    private List<BusStationInfo> alternateStations = new CopyOnWriteArrayList<>();
    //当前路线索引
    private int busIndex;
    //线路编号
    private int routeIndex;
    //线路条数
    private int lineCount;
    //线路查询数据
    private Bus.Routes routes;
    //详情数据
    private BusDetailResult detailResult;
    //一些标记信息
    private ConcurrentHashMap<Integer, Boolean> flags = new ConcurrentHashMap<>();

    /**
     * Empties each collection in place, so references already handed out through the getters also
     * see empty contents. The k-d tree object is kept but cleared, and busIndex, routeIndex and
     * lineCount are left as they were.
     */
    public synchronized void clear() {
        if (walkSegments != null) {
            walkSegments.clear();
        }

        if (transfers != null) {
            transfers.clear();
        }

        if (stations != null) {
            stations.clear();
        }

        if (alternateStations != null) {
            alternateStations.clear();
        }

        if (kdTree != null) {
            kdTree.clear();
        }

        if (flags != null) {
            flags.clear();
        }

        // The message and detail references are dropped rather than cleared.
        routes = null;
        detailResult = null;
    }

    public List<BusStationInfo> getAlternateStations() {
        return alternateStations;
    }

    public BusDetailResult getDetailResult() {
        return detailResult;
    }

    public List<BusStationInfo> getStations() {
        return stations;
    }

    public List<RouteLink> getWalkSegments() {
        return walkSegments;
    }

    /**
     * Synchronized on the same lock as clear and setRoutes, so a read never overlaps clear nulling
     * the field.
     */
    public synchronized Bus.Routes getRoutes() {
        return routes;
    }

    public int getLineCount() {
        return lineCount;
    }

    public int getBusIndex() {
        return busIndex;
    }

    /**
     * Returns busIndex, the same value as getBusIndex; routeIndex is a separate field.
     */
    public int getIndex() {
        return busIndex;
    }


    public KdTree<KdTree.KdTreeNode> getKdTree() {
        return  kdTree;
    }

    public List<DoublePoint> getTransfers() {
        return transfers;
    }

    public int getRouteIndex() {
        return routeIndex;
    }


    /**
     * The live map is returned, so changes made by callers show up in this object.
     */
    public ConcurrentHashMap<Integer, Boolean> getFlags() {
        return flags;
    }

    public void setAlternateStations(List<BusStationInfo> alternateStations) {
        this.alternateStations = alternateStations;
    }

    public void setDetailResult(BusDetailResult detailResult) {
        this.detailResult = detailResult;
    }

    public void setKdTree(KdTree<KdTree.KdTreeNode> kdTree) {
        this.kdTree = kdTree;
    }

    public void setTransfers(List<DoublePoint> transfers) {
        this.transfers = transfers;
    }

    public void setWalkSegments(List<RouteLink> walkSegments) {
        this.walkSegments = walkSegments;
    }

    public synchronized void setRoutes(Bus.Routes routes) {
        this.routes = routes;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setBusIndex(int busIndex) {
        this.busIndex = busIndex;
    }

    public void setRouteIndex(int routeIndex) {
        this.routeIndex = routeIndex;
    }

    public void setStations(List<BusStationInfo> stations) {
        this.stations = stations;
    }

    public void setFlags(ConcurrentHashMap<Integer, Boolean> flags) {
        this.flags = flags;
    }
}
