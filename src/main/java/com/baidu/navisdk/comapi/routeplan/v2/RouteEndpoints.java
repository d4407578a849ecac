/*
 * Immutable pair of start and end nodes, built by RoutePlanSession.getEndpoints from its request.
 */
package com.baidu.navisdk.comapi.routeplan.v2;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

/**
 * 一次算路的起终点
 */
public class RouteEndpoints {
    public final RoutePlanNode start;
    public final RoutePlanNode end;

    public RouteEndpoints(RoutePlanNode start, RoutePlanNode end) {
        this.start = start;
        this.end = end;
    }
}
