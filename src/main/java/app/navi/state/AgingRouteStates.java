/*
 * Fixed string names for the route states: basic, route, loading, operate, browser, yawing,
 * success and failed. Each value is distinct.
 */
package app.navi.state;

public interface AgingRouteStates {
    String BASIC_STATE = "AgingBasicState";
    String ROUTE_STATE = "AgingRouteState";
    String LOADING_STATE = "AgingRouteLoadingState";
    String OPERATE_STATE = "AgingRouteOperateState";
    String BROWSER_STATE = "AgingRouteBrowserState";
    String YAWING_STATE = "AgingRouteYawingState";
    String SUCCESS_STATE = "AgingRouteSuccessState";
    String FAILED_STATE = "AgingRouteFailedState";
}
