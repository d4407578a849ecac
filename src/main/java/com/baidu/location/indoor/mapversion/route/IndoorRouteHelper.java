/*
 * Synchronized holder of the route; ending navigation drops the shape points, while other statuses
 * keep them.
 */
package com.baidu.location.indoor.mapversion.route;

import org.json.JSONArray;

/**
 * The indoor navigation route: its shape points and the navigation status (0 ended, 1 started).
 */
public class IndoorRouteHelper {
    private static final IndoorRouteHelper INSTANCE = new IndoorRouteHelper();
    private int naviStatus;
    private JSONArray shapePoints;

    public static IndoorRouteHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void setNaviStatus(int status) {
        naviStatus = status;
        // Only status 0 clears the points; any other value, including 1, keeps them, so
        // setShapePoints may come before or after the start.
        if (status == 0) {
            shapePoints = null;
        }
    }

    public synchronized void setShapePoints(JSONArray points) {
        shapePoints = points;
    }
}
