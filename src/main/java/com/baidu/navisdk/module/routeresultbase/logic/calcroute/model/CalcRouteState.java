/*
 * Outcome of a route calculation: loading, success or failure.
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.model;

public enum CalcRouteState {

    CALC_ROUTE_LOADING,

    CALC_ROUTE_SUCCESS,

    CALC_ROUTE_FAIL
}
