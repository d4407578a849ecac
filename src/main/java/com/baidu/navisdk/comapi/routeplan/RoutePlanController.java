/*
 * Control interface for route planning with start and cancel calls, setters for the mode and for
 * RoutePlanPoint nodes, and int status and parameter queries.
 */
package com.baidu.navisdk.comapi.routeplan;

import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanPoint;

public interface RoutePlanController {
    void startRoutePlan();

    void cancelRoutePlan();

    int getRoutePlanStatus();

    void setRoutePlanStartNode(RoutePlanPoint startPoint);

    void setRoutePlanMode(int mode);

    void setRoutePlanPassNode(RoutePlanPoint passNode, boolean vidCheck);

    int getRoutePlanParam(int paramType);
}
