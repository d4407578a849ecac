/*
 * Static helpers that convert route search nodes, alone or in lists, into plain RouteNodeInfo
 * objects. Each one copies the location, keyword, uid, city, floor and building, and then maps the
 * numeric type to a RouteNodeType. The deprecated overloads accept the older RouteSearchNode and
 * PlanNodeInfo types, and the others accept CommonSearchNode. No special node-type overrides are
 * applied, unlike in the walking route wrapper.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeType;
import com.baidu.platform.comapi.search.PlanNodeInfo;

import java.util.ArrayList;

public class RouteSearchUtils {

    /**
     * A null list gives null and an empty list gives an empty list; each element is converted in
     * order, so output position i matches input position i.
     */
    @Deprecated
    public static ArrayList<RouteNodeInfo> createListRouteNodeInfo(ArrayList<RouteSearchNode> nodes) {
        if (nodes == null) {
            return null;
        }
        ArrayList<RouteNodeInfo> routeNodeInfos = new ArrayList<>();
        RouteNodeInfo nodeInfo;
        for (int i = 0; i < nodes.size(); i++) {
            nodeInfo = new RouteNodeInfo();
            nodeInfo.setLocation(nodes.get(i).pt);
            nodeInfo.setKeyword(nodes.get(i).keyword);
            nodeInfo.setUid(nodes.get(i).uid);
            nodeInfo.setCity(nodes.get(i).cityID);
            nodeInfo.setFloorID(nodes.get(i).floorId);
            nodeInfo.setBuildingID(nodes.get(i).buildingId);
            // Types 0, 1 and 2 map to UID, LOCATION and KEYWORD. Type 3 also maps to LOCATION, and
            // any other value falls back to KEYWORD, so type 5 becomes KEYWORD.
            switch (nodes.get(i).type) {
                case 0:
                    nodeInfo.setType(RouteNodeType.UID);
                    break;
                case 1:
                    nodeInfo.setType(RouteNodeType.LOCATION);
                    break;
                case 2:
                    nodeInfo.setType(RouteNodeType.KEYWORD);
                    break;
                case 3:
                    nodeInfo.setType(RouteNodeType.LOCATION);
                    break;
                default:
                    nodeInfo.setType(RouteNodeType.KEYWORD);
                    break;
            }
            routeNodeInfos.add(nodeInfo);
        }
        return routeNodeInfos;
    }

    /**
     * Same conversion and null and empty handling as the deprecated list version, for
     * CommonSearchNode elements.
     */
    public static ArrayList<RouteNodeInfo> createNewListRouteNodeInfo(ArrayList<CommonSearchNode> nodes) {
        if (nodes == null) {
            return null;
        }
        ArrayList<RouteNodeInfo> routeNodeInfos = new ArrayList<>();
        RouteNodeInfo nodeInfo;
        for (int i = 0; i < nodes.size(); i++) {
            nodeInfo = new RouteNodeInfo();
            nodeInfo.setLocation(nodes.get(i).pt);
            nodeInfo.setKeyword(nodes.get(i).keyword);
            nodeInfo.setUid(nodes.get(i).uid);
            nodeInfo.setCity(nodes.get(i).cityID);
            nodeInfo.setFloorID(nodes.get(i).floorId);
            nodeInfo.setBuildingID(nodes.get(i).buildingId);
            switch (nodes.get(i).type) {
                case 0:
                    nodeInfo.setType(RouteNodeType.UID);
                    break;
                case 1:
                    nodeInfo.setType(RouteNodeType.LOCATION);
                    break;
                case 2:
                    nodeInfo.setType(RouteNodeType.KEYWORD);
                    break;
                case 3:
                    nodeInfo.setType(RouteNodeType.LOCATION);
                    break;
                default:
                    nodeInfo.setType(RouteNodeType.KEYWORD);
                    break;
            }
            routeNodeInfos.add(nodeInfo);
        }
        return routeNodeInfos;
    }

    /**
     * node must be non-null, because its fields are read directly. Since CommonSearchNode can be
     * passed where PlanNodeInfo is expected, the static type at the call site decides which
     * overload runs; both give the same result.
     */
    @Deprecated
    public static RouteNodeInfo createRouteNodeInfo(PlanNodeInfo node) {
        RouteNodeInfo nodeInfo = new RouteNodeInfo();
        nodeInfo.setLocation(node.pt);
        nodeInfo.setKeyword(node.keyword);
        nodeInfo.setUid(node.uid);
        nodeInfo.setCity(node.cityID);
        nodeInfo.setFloorID(node.floorId);
        nodeInfo.setBuildingID(node.buildingId);
        switch (node.type) {
            case 0:
                nodeInfo.setType(RouteNodeType.UID);
                break;
            case 1:
                nodeInfo.setType(RouteNodeType.LOCATION);
                break;
            case 2:
                nodeInfo.setType(RouteNodeType.KEYWORD);
                break;
            case 3:
                nodeInfo.setType(RouteNodeType.LOCATION);
                break;
            default:
                nodeInfo.setType(RouteNodeType.KEYWORD);
                break;
        }
        return nodeInfo;
    }

    /**
     * CommonSearchNode overload with the same field copy and type mapping; node must be non-null.
     */
    public static RouteNodeInfo createRouteNodeInfo(CommonSearchNode node) {
        RouteNodeInfo nodeInfo = new RouteNodeInfo();
        nodeInfo.setLocation(node.pt);
        nodeInfo.setKeyword(node.keyword);
        nodeInfo.setUid(node.uid);
        nodeInfo.setCity(node.cityID);
        nodeInfo.setFloorID(node.floorId);
        nodeInfo.setBuildingID(node.buildingId);
        switch (node.type) {
            case 0:
                nodeInfo.setType(RouteNodeType.UID);
                break;
            case 1:
                nodeInfo.setType(RouteNodeType.LOCATION);
                break;
            case 2:
                nodeInfo.setType(RouteNodeType.KEYWORD);
                break;
            case 3:
                nodeInfo.setType(RouteNodeType.LOCATION);
                break;
            default:
                nodeInfo.setType(RouteNodeType.KEYWORD);
                break;
        }
        return nodeInfo;
    }
}
