/*
 * Holds one calculation's id and request, plus the selected route index and the via nodes' offline
 * data status that callers update afterwards.
 */
package com.baidu.navisdk.comapi.routeplan.v2;

/**
 * 一次算路会话：请求与用户选中的路线
 */
public class RoutePlanSession {
    private final int id;
    private final RoutePlanRequest request;
    private int selectedIndex;
    /** 途经节点离线数据状态 */
    private int nodesOfflineDataStatus;

    public RoutePlanSession(int id, RoutePlanRequest request) {
        this.id = id;
        this.request = request;
    }

    public int getId() {
        return id;
    }

    public RoutePlanRequest getRequest() {
        return request;
    }

    public RoutePlanRequest getTriggerParams() {
        return request;
    }

    public RouteEndpoints getEndpoints() {
        // A new RouteEndpoints is built on every call from the request's current start and end, so
        // later edits to the request show up; without a request the result is null.
        return request == null ? null : new RouteEndpoints(request.startNode, request.endNode);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getSelectedRouteIndex() {
        return selectedIndex;
    }

    public void setNodesOfflineDataStatus(int status) {
        nodesOfflineDataStatus = status;
    }

    public int getNodesOfflineDataStatus() {
        return nodesOfflineDataStatus;
    }
}
