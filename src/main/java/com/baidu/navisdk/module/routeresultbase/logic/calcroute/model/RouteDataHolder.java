/*
 * Holds the route parameters of the current route plan page for other code to read.
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.model;

import com.baidu.navisdk.model.datastruct.RouteInfo;

/**
 * 算路页当前的算路参数
 */
public class RouteDataHolder {

    /**
     * Null until setRouteInfo is called.
     */
    private RouteInfo routeInfo;

    public RouteInfo getRouteInfo() {
        return routeInfo;
    }

    public void setRouteInfo(RouteInfo routeInfo) {
        this.routeInfo = routeInfo;
    }
}
