/*
 * Builds nearby-along-route search parameters from a start node, an end node, optional via nodes
 * and a city id. createSearchParams converts the nodes with RouteSearchUtils, appends extra text
 * to keyword-type end nodes, and then stores the result in searchParams. The constructor calls it
 * once after storing its arguments.
 */
package com.baidu.mapframework.provider.search.controller;

import android.text.TextUtils;

import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.platform.comapi.newsearch.params.poi.WNearSearchParams;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.search.PlanNodeInfo;

import java.util.ArrayList;

public class WNearSearchWrapper extends SearchWrapper {

    private String cityId;
    private PlanNodeInfo startNode;
    private PlanNodeInfo endNode;
    private ArrayList<RouteSearchNode> viaNodes;

    public WNearSearchWrapper(PlanNodeInfo startNode, PlanNodeInfo endNode, ArrayList<RouteSearchNode> viaNodes, String cityId) {
        this.startNode = startNode;
        this.endNode = endNode;
        this.viaNodes = viaNodes;
        this.cityId = cityId;
        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        // Both nodes go through the PlanNodeInfo overload and must be non-null here, before the
        // null checks below.
        RouteNodeInfo startNodeInfo = RouteSearchUtils.createRouteNodeInfo(startNode);
        RouteNodeInfo endNodeInfo = RouteSearchUtils.createRouteNodeInfo(endNode);
        // A type-2 node with a non-empty extra gets it appended after a space, so "A" and "B" give
        // "A B".
        if (startNode != null && !TextUtils.isEmpty(startNode.extra) && startNode.type == 2) {
            startNodeInfo.setKeyword(startNodeInfo.getKeyword() + " " + startNode.extra);
        }
        if (endNode != null && !TextUtils.isEmpty(endNode.extra) && endNode.type == 2) {
            endNodeInfo.setKeyword(endNodeInfo.getKeyword() + " " + endNode.extra);
        }
        // A null via list gives null, which skips setViaNodes; an empty list is still set.
        ArrayList<RouteNodeInfo> viaNodeList = RouteSearchUtils
                .createListRouteNodeInfo(viaNodes);
        WNearSearchParams searchParams = new WNearSearchParams(startNodeInfo, endNodeInfo, cityId);
        if (viaNodeList != null) {
            searchParams.setViaNodes(viaNodeList);
        }
        this.searchParams = searchParams;
    }


    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
