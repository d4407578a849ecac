/*
 * Static helpers that decide whether a route tip can be shown and which route-plan node it
 * concerns. Nodes are numbered with the start at 0, the via nodes at 1 to n and the end at n + 1.
 * getNodeIndex finds the first node without a usable coordinate, and getNodeAt maps that index
 * back to a node for getNodeName and getDistrictId. canShowRouteTip combines the plan status, the
 * map center and that index, while updateTrafficPois pushes traffic POIs to the route plan model,
 * the framework and the route planner.
 */
package com.baidu.navisdk.module.routeresult.view.panel.screen;

import com.baidu.entity.pb.TrafficPois;
import com.baidu.mapframework.common.mapview.MapInfo;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanData;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanRequest;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanSession;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class RouteTipUtils {

    /**
     * Null pois return before anything is stored or sent; otherwise the model is updated only if
     * it exists, while the post and the planner message go out either way.
     */
    public static void updateTrafficPois(RoutePlanSession session, TrafficPois pois) {
        if (pois == null) {
            return;
        }
        RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
        if (routePlanModel != null) {
            routePlanModel.setTrafficPois(pois);
        }
        NavFrameworkUtils.postTrafficPois(3, pois);
        BNRoutePlaner.getInstance().sendMessage(session, 4107, 3);
    }

    // 查找区域ID
    public static String getDistrictId(RoutePlanData planData) {
        int index = getNodeIndex(planData);
        RoutePlanNode node = getNodeAt(index, planData);
        // Null when every node has a valid location, since the index is then -1.
        if (node == null) {
            return null;
        }
        return String.valueOf(node.mDistrictID);
    }

    // 对NodeList对内容进行统计
    public static int getNodeCount(RoutePlanData planData) {
        if (planData == null) {
            return 0;
        }
        // Start and end are always counted, so a plan with three via nodes gives 5 and one with a
        // null list gives 2.
        return getNodeListSize(planData) + 2;
    }

    // 第一个没有有效坐标的节点序号，都有效时返回-1
    public static int getNodeIndex(RoutePlanData planData) {
        // Checks run start, then end, then via nodes in list order, so the first failing one in
        // that order wins; null list entries are skipped, and a null list returns -1 even though
        // start and end passed.
        if (!hasValidLocation(planData.start)) {
            return 0;
        }
        if (!hasValidLocation(planData.end)) {
            return getNodeCount(planData) - 1;
        }
        List<RoutePlanNode> nodes = planData.nodes;
        if (nodes == null) {
            return -1;
        }
        for (int i = 0; i < nodes.size(); i++) {
            RoutePlanNode node = nodes.get(i);
            if (node != null) {
                if (!hasValidLocation(node)) {
                    // Shifted by one because index 0 is the start: with three via nodes and
                    // nodes.get(1) invalid, the result is 2, which getNodeAt maps back to
                    // nodes.get(1) since the count is 5 and only index 4 means the end.
                    return i + 1;
                }
            }
        }
        return -1;
    }

    public static String getNodeName(RoutePlanData planData) {
        int index = getNodeIndex(planData);
        RoutePlanNode node = getNodeAt(index, planData);
        if (node == null) {
            return null;
        }
        return node.getName();
    }

    private static RoutePlanNode getNodeAt(int index, RoutePlanData planData) {
        if (index < 0) {
            return null;
        }
        if (index == 0) {
            return planData.start;
        }
        if (index == getNodeCount(planData) - 1) {
            return planData.end;
        }
        List<RoutePlanNode> nodes = planData.nodes;
        if (nodes == null) {
            return null;
        }
        if (nodes.size() <= index - 1) {
            return null;
        }
        return nodes.get(index - 1);
    }

    // 中间节点数量
    private static int getNodeListSize(RoutePlanData planData) {
        if (planData == null) {
            return 0;
        }
        List<RoutePlanNode> nodeList = planData.nodes;
        if (nodeList == null) {
            return 0;
        }
        return nodeList.size();
    }

    public static boolean isMapCenterValid() {
        MapInfo provider = MapInfoProvider.getMapInfo();
        GeoPoint geoPoint = provider.getMapCenter();
        if (geoPoint == null) {
            return false;
        }
        return NavFrameworkUtils.isWithinBounds(geoPoint.getLongitude(), geoPoint.getLatitude(), 0);
    }

    public static boolean isRoutePlanReady(RoutePlanData planData) {
        if (planData == null) {
            return false;
        }
        return planData.status == 2;
    }

    // 坐标不为0且不是Integer.MIN_VALUE
    private static boolean hasValidLocation(RoutePlanNode routePlanNode) {
        com.baidu.platform.comapi.basestruct.GeoPoint point = routePlanNode.mGeoPoint;
        if (point == null) {
            return false;
        }
        // Zero and Integer.MIN_VALUE are both rejected on each axis, so a point with a set
        // latitude but longitude 0 still fails.
        return point.getLatitudeE6() != 0
                && routePlanNode.mGeoPoint.getLongitudeE6() != 0
                && routePlanNode.mGeoPoint.getLatitudeE6() != Integer.MIN_VALUE
                && routePlanNode.mGeoPoint.getLongitudeE6() != Integer.MIN_VALUE;
    }


    private static boolean hasValidIndex(RoutePlanData planData) {
        int index = getNodeIndex(planData);
        return index >= 0;
    }

    public static boolean canShowRouteTip(RoutePlanData planData) {
        // The plan status check comes first, and it also rejects a null plan before getNodeIndex
        // would read planData.start.
        if (!isRoutePlanReady(planData)) {
            return false;
        }
        if (!isMapCenterValid()) {
            return false;
        }
        // Passes only when some node lacks a valid location, since getNodeIndex returns -1 when
        // all are valid.
        if (!hasValidIndex(planData)) {
            return false;
        }

        return true;
    }

    // 挂件发起的算路；应用里没有挂件，算路请求都不是挂件发起的
    public static boolean isHangingWidgetRequest(RoutePlanRequest request) {
        // The request argument is not read; the result is false for every input.
        return false;
    }

}
