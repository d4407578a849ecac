/*
 * Mutable holder for the current route plan. It stores the start and end nodes with a node count,
 * request and state integers, the Cars result with raw route bytes, POI, traffic and permit data,
 * and a list of route-tab Bundles. Callers fill it through setNodes and the setters, and then read
 * results through getters, several of which are aliases. isValidPlan checks only that both
 * endpoints are set.
 */
package com.baidu.navisdk.model.modelfactory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.TrafficPois;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.ArrayList;

import permit.PermitInfo;

/**
 * 当前算路的数据：起终点、路线结果（Cars 及其字节）、沿途信息
 */
public class RoutePlanModel {
    private RoutePlanNode startNode;
    private RoutePlanNode endNode;
    private int nodeCount;
    private int planType;
    private int mode;
    private int requestSource;
    private int requestId;
    private int routePlanState;
    private int resultCode;
    /**
     * Starts at -1 rather than 0; no other field here starts away from its default.
     */
    private int lastIndex = -1;
    private int cityId;
    private int regionCode;
    private int toastType;
    private boolean avoidRouteType;
    private Cars cars;
    private byte[] routeBytes;
    private PoiResult poiResult;
    private TrafficPois trafficPois;
    private PermitInfo permitInfo;
    /**
     * Starts empty; the getter returns this live list.
     */
    private ArrayList<Bundle> routeTabBundles = new ArrayList<>();

    /** 算路时记下起终点和节点数 */
    public void setNodes(RoutePlanNode start, RoutePlanNode end, int count) {
        // Overwrites all three values together; count is stored as given and not checked against
        // the nodes.
        startNode = start;
        endNode = end;
        nodeCount = count;
    }

    public RoutePlanNode getStartNode() { return startNode; }
    public RoutePlanNode getEndNode() { return endNode; }
    /**
     * getDestNode and getOrigin return the same fields as getEndNode and getStartNode.
     */
    public RoutePlanNode getDestNode() { return endNode; }
    public RoutePlanNode getOrigin() { return startNode; }
    public int getNodeCount() { return nodeCount; }

    public String getName() {
        return endNode == null ? null : endNode.getName();
    }

    /** 终点的显示名：useName 时优先名称，否则为详细地址 */
    public String getDestName(Context context, boolean useName) {
        if (endNode == null) {
            return null;
        }
        // The name is used only when useName is true and the name is non-empty; otherwise the
        // description is returned, which may be null. Example: name "" with useName true returns
        // the description.
        return useName && !TextUtils.isEmpty(endNode.mName) ? endNode.mName : endNode.mDescription;
    }

    public boolean isValidPlan() {
        // nodeCount and the result fields are not part of this check.
        return startNode != null && endNode != null;
    }

    public int getPlanType() { return planType; }
    public int getMode() { return mode; }
    public int getRequestSource() { return requestSource; }
    public int getRequestId() { return requestId; }
    public int getRoutePlanState() { return routePlanState; }
    public int getResultCode() { return resultCode; }
    public int getLastIndex() { return lastIndex; }
    public int getCityId() { return cityId; }
    public int getRegionCode() { return regionCode; }
    public ArrayList<Bundle> getRouteTabBundles() { return routeTabBundles; }

    public void setToastType(int type) { toastType = type; }
    public void setAvoidRouteType(boolean avoid) { avoidRouteType = avoid; }

    public Cars getCars() { return cars; }
    public void setCars(Cars cars) { this.cars = cars; }
    public byte[] getRouteBytes() { return routeBytes; }
    public PoiResult getPoiResult() { return poiResult; }
    public TrafficPois getTrafficPois() { return trafficPois; }
    public void setTrafficPois(TrafficPois pois) { trafficPois = pois; }
    public void setPermitInfo(PermitInfo info) { permitInfo = info; }
}
