/*
 * Wraps an integer route type; isSpecialType() is true only for values 1 and 3, so 2 or the
 * default 0 give false.
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.model;

/**
 * 路线信息
 */
public class RouteTypeInfo {

    private int routeType;

    public int getRouteType() {
        return routeType;
    }

    public boolean isSpecialType() {
        return routeType == 1 || routeType == 3;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }
}
