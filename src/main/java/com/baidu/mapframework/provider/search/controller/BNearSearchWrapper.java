/*
 * Builds BNearSearchParams for a keyword searched along a route from a start node to an end node,
 * optionally through via nodes. createSearchParams, called by the constructor, converts the plan
 * nodes with RouteSearchUtils and extends node keywords where needed. It stores the result in
 * searchParams. executeSearch always throws.
 */
package com.baidu.mapframework.provider.search.controller;

import android.text.TextUtils;

import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.platform.comapi.newsearch.params.poi.BNearSearchParams;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.search.PlanNodeInfo;

import java.util.ArrayList;

public class BNearSearchWrapper extends SearchWrapper {

    private PlanNodeInfo fromNode;
    private PlanNodeInfo toNode;
    private ArrayList<RouteSearchNode> viaNodes;
    private String keyword;

    public BNearSearchWrapper(PlanNodeInfo fromNode, PlanNodeInfo toNode, ArrayList<RouteSearchNode> viaNodes, String kw) {
        this.fromNode = fromNode;
        this.toNode = toNode;
        this.viaNodes = viaNodes;
        this.keyword = kw;
        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        RouteNodeInfo fromRoute = RouteSearchUtils.createRouteNodeInfo(fromNode);
        RouteNodeInfo toRoute = RouteSearchUtils.createRouteNodeInfo(toNode);
        // For a node of type 2 with non-empty extra text, the extra is appended after a space, so
        // keyword "A" with extra "B" becomes "A B". The end node follows the same rule.
        if (fromNode != null && !TextUtils.isEmpty(fromNode.extra) && fromNode.type == 2) {
            fromRoute.setKeyword(fromRoute.getKeyword() + " " + fromNode.extra);
        }
        if (toNode != null && !TextUtils.isEmpty(toNode.extra) && toNode.type == 2) {
            toRoute.setKeyword(toRoute.getKeyword() + " " + toNode.extra);
        }
        ArrayList<RouteNodeInfo> viaNodeConvert = RouteSearchUtils.createListRouteNodeInfo(viaNodes);
        BNearSearchParams bnearparam = new BNearSearchParams(fromRoute, toRoute, keyword);
        // Via nodes are set only when the conversion returns a list.
        if (viaNodeConvert!=null) {
            bnearparam.setViaNodes(viaNodeConvert);
        }
        searchParams = bnearparam;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
