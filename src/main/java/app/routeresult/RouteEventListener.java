/*
 * Single-method listener that receives a route event as a type, event, message code and payload.
 */
package app.routeresult;

/**
 * 路线规划监听
 */
public interface RouteEventListener {

    void onRouteEvent(int type, int event, int msg, Object data);

}
