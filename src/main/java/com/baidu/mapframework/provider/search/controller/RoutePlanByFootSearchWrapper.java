/*
 * Builds the walking, running or multi-walk route-plan request parameters from start, end and via
 * nodes. Each constructor stores its arguments and then calls createSearchParams, so the finished
 * request is ready in the inherited searchParams field as soon as the object exists.
 * createSearchParams turns each node into a WalkRouteNodeInfo through createRouteNodeInfo or
 * convertViaNodes. Both of those map the node type and then let applySpecialNodeType override it.
 * The request constructor is chosen by walkSearchType, and the city, bound, via-node, zoom and
 * extra settings are then added on top.
 */
package com.baidu.mapframework.provider.search.controller;

import android.text.TextUtils;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByFootSearchParams;
import com.baidu.platform.comapi.newsearch.params.routeplan.WalkRouteNodeInfo;
import com.baidu.platform.comapi.search.PlanNodeInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * 步行路线规划类
 */
public class RoutePlanByFootSearchWrapper extends SearchWrapper {

    /**
     * Index passed to createRouteNodeInfo to tell the start node from the end node; only
     * END_NODE_INDEX makes the node carry trafficType.
     */
    private static final int START_NODE_INDEX = 0;
    private static final int END_NODE_INDEX = 1;

    /**
     * 终点的交通方式
     */
    private String trafficType = "";

    /**
     * 步行搜索类型
     */
    private RoutePlanByFootSearchParams.WalkSearchType walkSearchType = RoutePlanByFootSearchParams.WalkSearchType.WALK;

    /** 跑步速度 */
    private int runningSpeed;
    /** 跑步步长 */
    private int runningStepLength;

    /**
     * Handed to the request as it is, including null, through setExtParams.
     */
    private Map<String, Object> extParams;

    private PlanNodeInfo startNode;

    private PlanNodeInfo endNode;

    private ArrayList<CommonSearchNode> viaNodes;

    private String extraCityId;

    private String startCityId;

    private String endCityId;

    private MapBound mapBound;

    private int zoomLevel;

    /**
     * Uses the default WALK search type and an empty trafficType; every field is assigned before
     * createSearchParams, because that method reads them all.
     */
    public RoutePlanByFootSearchWrapper(PlanNodeInfo startNode, PlanNodeInfo endNode, ArrayList<CommonSearchNode> viaNodes, String extraCityId, String startCityId, String endCityId, MapBound mapBound, int zoomLevel, Map<String, Object> extParams) {
        this.startNode = startNode;
        this.endNode = endNode;
        this.viaNodes = viaNodes;
        this.extraCityId = extraCityId;
        this.startCityId = startCityId;
        this.endCityId = endCityId;
        this.mapBound = mapBound;
        this.zoomLevel = zoomLevel;
        this.extParams = extParams;
        createSearchParams();
    }

    /**
     * Sets walkSearchType and trafficType before createSearchParams runs, so RUNNING and
     * MULTI_WALK requests are built from them; runningSpeed and runningStepLength keep their
     * default 0 here.
     */
    public RoutePlanByFootSearchWrapper(
            PlanNodeInfo startNode,
            PlanNodeInfo endNode,
            ArrayList<CommonSearchNode> viaNodes,
            String extraCityId,
            String startCityId,
            String endCityId,
            MapBound mapBound,
            int zoomLevel, Map<String, Object> extParams,
            RoutePlanByFootSearchParams.WalkSearchType walkSearchType,
            String trafficType) {
        this.startNode = startNode;
        this.endNode = endNode;
        this.viaNodes = viaNodes;
        this.extraCityId = extraCityId;
        this.startCityId = startCityId;
        this.endCityId = endCityId;
        this.mapBound = mapBound;
        this.zoomLevel = zoomLevel;
        this.extParams = extParams;
        this.walkSearchType = walkSearchType;
        this.trafficType = trafficType;
        createSearchParams();
    }

    /**
     * 将途经点转换为RouteNodeInfo
     */
    private ArrayList<RouteNodeInfo> convertViaNodes(
            ArrayList<CommonSearchNode> viaPois) {
        // A null list gives null, which makes createSearchParams skip setViaNodes; an empty list
        // gives an empty result list.
        if (viaPois == null) {
            return null;
        }
        ArrayList<RouteNodeInfo> viaNodes = new ArrayList<>();
        WalkRouteNodeInfo nodeInfo;
        // Each via node is mapped by type: 0 to 0, 1 to 1, 2 to 2, 3 to 1, and any other value to
        // 2. For example, type 3 becomes 1 and type 7 becomes 2.
        for (int i = 0; i < viaPois.size(); i++) {
            nodeInfo = new WalkRouteNodeInfo();
            nodeInfo.setLocation(viaPois.get(i).pt);
            nodeInfo.setKeyword(viaPois.get(i).keyword);
            nodeInfo.setUid(viaPois.get(i).uid);
            nodeInfo.setCity(viaPois.get(i).cityID);
            nodeInfo.setFloorID(viaPois.get(i).floorId);
            nodeInfo.setBuildingID(viaPois.get(i).buildingId);
            // 0 uid, 1 位置, 2 关键字
            switch (viaPois.get(i).type) {
                case 0:
                    nodeInfo.setNodeType(0);
                    break;
                case 1:
                    nodeInfo.setNodeType(1);
                    break;
                case 2:
                    nodeInfo.setNodeType(2);
                    break;
                case 3:
                    nodeInfo.setNodeType(1);
                    break;
                default:
                    nodeInfo.setNodeType(2);
                    break;
            }
            // Runs after the switch so that the special cases replace the plain type mapping.
            applySpecialNodeType(viaPois.get(i), nodeInfo);
            viaNodes.add(nodeInfo);
        }
        return viaNodes;
    }

    /**
     * Uses the same type mapping as convertViaNodes; node must be non-null, because its fields are
     * read without a check.
     */
    private RouteNodeInfo createRouteNodeInfo(PlanNodeInfo node, int index) {
        WalkRouteNodeInfo nodeInfo = new WalkRouteNodeInfo();
        nodeInfo.setLocation(node.pt);
        nodeInfo.setKeyword(node.keyword);
        nodeInfo.setUid(node.uid);
        nodeInfo.setCity(node.cityID);
        nodeInfo.setFloorID(node.floorId);
        nodeInfo.setBuildingID(node.buildingId);
        // Only the destination gets the traffic type; the start node leaves it unset.
        if (index == END_NODE_INDEX) {
            nodeInfo.setTrafficType(trafficType);
        }
        // 0 uid, 1 位置, 2 关键字
        switch (node.type) {
            case 0:
                nodeInfo.setNodeType(0);
                break;
            case 1:
                nodeInfo.setNodeType(1);
                break;
            case 2:
                nodeInfo.setNodeType(2);
                break;
            case 3:
                nodeInfo.setNodeType(1);
                break;
            default:
                nodeInfo.setNodeType(2);
                break;
        }
        applySpecialNodeType(node, nodeInfo);
        return nodeInfo;
    }

    /**
     * Overrides the node type in order of priority. A keyword equal to the fixed literal, together
     * with a non-null point, gives 101 and returns at once. Otherwise a type-0 node becomes 2 when
     * it has a keyword, then 1 when it has a point, so a point wins when both are present. Finally
     * a CommonSearchNode whose mFrom is "MapSelect" gets 105. For example, a type-0 node with
     * keyword and point that came from MapSelect ends as 105.
     */
    private void applySpecialNodeType(PlanNodeInfo node, WalkRouteNodeInfo nodeInfo) {
        if (TextUtils.equals("\u6211\u7684\u4f4d\u7f6e", node.keyword)
                && node.pt != null) {
            // 我的位置
            nodeInfo.setNodeType(101);
            return;
        } else {
            if (node.type == 0) {
                if (!TextUtils.isEmpty(node.keyword)) {
                    // 搜索词
                    nodeInfo.setNodeType(2);
                }
                if (node.pt != null) {
                    // 传入地理位置
                    nodeInfo.setNodeType(1);
                }
            }
        }
        // Only reached when the 101 branch did not return, so 105 can replace 1 or 2 but never
        // 101.
        if (node instanceof CommonSearchNode
                && TextUtils.equals("MapSelect", ((CommonSearchNode) node).mFrom)) {
            // 地图选点
            nodeInfo.setNodeType(105);
        }
    }

    @Override
    public void createSearchParams() {
        // Both end nodes are built before the null checks below, so startNode and endNode must
        // already be non-null here.
        RouteNodeInfo startNodeInfo = createRouteNodeInfo(startNode,
                START_NODE_INDEX);
        RouteNodeInfo endNodeInfo = createRouteNodeInfo(endNode, END_NODE_INDEX);
        ArrayList<RouteNodeInfo> viaNodeList = convertViaNodes(viaNodes);
        // For type-2 nodes with a non-empty extra, the extra is appended after a space: keyword
        // "A" and extra "B" become "A B".
        if (startNode != null && !TextUtils.isEmpty(startNode.extra) && startNode.type == 2) {
            startNodeInfo.setKeyword(startNodeInfo.getKeyword() + " " + startNode.extra);
        }
        if (endNode != null && !TextUtils.isEmpty(endNode.extra) && endNode.type == 2) {
            endNodeInfo.setKeyword(endNodeInfo.getKeyword() + " " + endNode.extra);
        }
        RoutePlanByFootSearchParams searchParams = null;

        // Picks the request constructor from walkSearchType; RUNNING also passes runningSpeed and
        // runningStepLength.
        if (walkSearchType == RoutePlanByFootSearchParams.WalkSearchType.WALK) {
            searchParams = new RoutePlanByFootSearchParams(startNodeInfo, endNodeInfo);
        } else if (walkSearchType == RoutePlanByFootSearchParams.WalkSearchType.RUNNING) {
            searchParams = new RoutePlanByFootSearchParams(startNodeInfo, endNodeInfo,
                    RoutePlanByFootSearchParams.WalkSearchType.RUNNING, runningSpeed, runningStepLength);
        } else if (walkSearchType == RoutePlanByFootSearchParams.WalkSearchType.MULTI_WALK) {
            searchParams = new RoutePlanByFootSearchParams(startNodeInfo, endNodeInfo, RoutePlanByFootSearchParams.WalkSearchType.MULTI_WALK);
        }

        //当前地图中心点城市
        searchParams.setCurrentCityId(MapInfoProvider.getMapInfo().getMapCenterCity() + "");

        // Start and end city ids are set only when non-empty, mapBound and via nodes only when
        // non-null, while zoomLevel and extParams are always set.
        if (!TextUtils.isEmpty(startCityId)) {
            searchParams.setStartCityId(startCityId);
        }

        if (!TextUtils.isEmpty(endCityId)) {
            searchParams.setEndCityId(endCityId);
        }

        if (mapBound != null) {
            searchParams.setMapBound(mapBound);
        }
        if (viaNodeList != null) {
            searchParams.setViaNodes(viaNodeList);
        }
        searchParams.setZoomLevel(zoomLevel);
        searchParams.setExtParams(extParams);
        // Publishes the request to the inherited field that getSearchParams returns.
        this.searchParams = searchParams;
    }

    @Override
    int executeSearch() {
        // Always throws; the built request is reached through getSearchParams instead.
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
