/*
 * Three build outcomes for route card data: not ready, ready or failed.
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.model;

public enum BuildRouteState {
    BUILD_ROUTE_NOT_READY,
    BUILD_ROUTE_READY,
    BUILD_ROUTE_FAILED
}
