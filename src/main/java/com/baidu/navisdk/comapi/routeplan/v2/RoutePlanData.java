/*
 * Plain mutable holder for a start node, an end node, a node list and a status code, with no
 * logic.
 */
package com.baidu.navisdk.comapi.routeplan.v2;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.List;

public class RoutePlanData {
    public RoutePlanNode start;
    public RoutePlanNode end;
    public List<RoutePlanNode> nodes;
    public int status;
}
