/*
 * Lazily created singleton that turns Baidu Mercator points into GCJ-02 longitude/latitude pairs
 * through CoordinateUtil. It also hands a walk plan to WalkRouteGuideUtil.buildGuides, choosing
 * the route index from a source flag.
 */
package com.baidu.wnplatform.routeplan;

import com.baidu.entity.pb.WalkPlan;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.walknavi.WNavigator;
import com.baidu.wnplatform.util.WalkRouteGuideUtil;

import java.util.ArrayList;

public class RouteCoordinateHelper {
public static final String TAG = "h";
private static RouteCoordinateHelper instance = null;

private RouteCoordinateHelper() {
}

/**
 * Each point's integer x and y go through bd09mcTogcj02ll, and the result becomes a {longitude,
 * latitude} pair in input order; an empty list gives an empty list.
 */
private ArrayList<double[]> convertToGcj02(ArrayList<Point> points) {
    ArrayList<double[]> arrayList = new ArrayList<>();
    for (int i = 0; i < points.size(); i++) {
        Point point = points.get(i);
        Point gcj02PointLL = CoordinateUtil.bd09mcTogcj02ll(point.getIntX(), point.getIntY());
        double longitude = gcj02PointLL.getDoubleX();
        double latitude = gcj02PointLL.getDoubleY();

        arrayList.add(new double[]{longitude, latitude});
    }
    return arrayList;
}

public void applyRoutePlan(WalkPlan walkPlan, int sourceFlag, int index) {
    int displayIndex;
    // Only flag 0 uses the navigator's current route index; any other flag builds guides for route
    // 0.
    if (sourceFlag == 0) {
        displayIndex = WNavigator.getInstance().getRouteIndex();
    } else {
        displayIndex = 0;
    }

    WalkRouteGuideUtil.buildGuides(walkPlan, displayIndex);
}

/**
 * 返回 <code>RouteCoordinateHelper</code> 的实例
 *
 * @return <code>RouteCoordinateHelper</code> 的实例
 */
public static synchronized RouteCoordinateHelper getInstance() {
    if (instance == null) {
        instance = new RouteCoordinateHelper();
    }
    return instance;
}

/**
 * Returns a new Point on each call, so a caller that changes it does not affect others.
 */
public Point getZeroPoint() {
    return new Point(0.0, 0.0);
}

public static class RouteDisplayConstants {
    public static final int DISPLAY_ZERO = 0;
    public static final int DISPLAY_ONE = 1;
}
}
