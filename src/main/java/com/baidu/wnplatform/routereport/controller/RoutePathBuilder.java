/*
 * Flattens the walk plan's guide points into one polyline and finds the point on it closest to a
 * given map position. The path is built from WNavigator's plan on first use and cached. reset must
 * be called when the route changes, or projections keep using the old shape.
 */
package com.baidu.wnplatform.routereport.controller;

import android.os.Bundle;

import com.baidu.entity.pb.WalkPlan;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.walknavi.WNavigator;
import com.baidu.wnplatform.util.WalkRouteGuideUtil;

import java.util.ArrayList;

/**
 * The shape of the current walk route, built once per report, and the projection of a map point
 * onto it.
 */
public class RoutePathBuilder {
    private static final RoutePathBuilder INSTANCE = new RoutePathBuilder();

    /**
     * Null until first use. An empty list is also cached, so a plan that arrives later is seen
     * only after reset.
     */
    private ArrayList<Point> path;

    public static RoutePathBuilder getInstance() {
        return INSTANCE;
    }

    public void reset() {
        path = null;
    }

    private ArrayList<Point> getPath() {
        if (path == null) {
            path = new ArrayList<>();
            WalkPlan plan = WNavigator.getInstance().getWalkPlan();
            if (plan != null) {
                for (WalkRouteGuideUtil.RouteGuide guide : WalkRouteGuideUtil.buildGuides(plan, 0)) {
                    if (guide.points != null) {
                        path.addAll(guide.points);
                    }
                }
            }
        }
        return path;
    }

    /**
     * The route point nearest to (x, y), as "outX", "outY"; null without a route. The navigation
     * stage doesn't change the route shape.
     */
    public Bundle projectPoint(int naviProcess, double x, double y) {
        ArrayList<Point> pts = getPath();
        if (pts.isEmpty()) {
            return null;
        }
        double bestX = pts.get(0).getDoubleX();
        double bestY = pts.get(0).getDoubleY();
        // Starting from the first point means a one-point path, where the loop never runs, still
        // returns that point.
        double best = Double.MAX_VALUE;
        for (int i = 0; i + 1 < pts.size(); i++) {
            double ax = pts.get(i).getDoubleX(), ay = pts.get(i).getDoubleY();
            double dx = pts.get(i + 1).getDoubleX() - ax, dy = pts.get(i + 1).getDoubleY() - ay;
            double len = dx * dx + dy * dy;
            // t is the projection's position along the segment, clamped to [0,1]. Segment
            // (0,0)-(10,0) with point (4,3) gives t 0.4 and foot (4,0), while (15,2) clamps to t 1
            // and foot (10,0). A zero-length segment uses its start point.
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - ax) * dx + (y - ay) * dy) / len));
            double px = ax + t * dx, py = ay + t * dy;
            // Squared distance is enough for comparing, so no square root is taken; ties keep the
            // earlier segment.
            double d = (px - x) * (px - x) + (py - y) * (py - y);
            if (d < best) {
                best = d;
                bestX = px;
                bestY = py;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putDouble("outX", bestX);
        bundle.putDouble("outY", bestY);
        return bundle;
    }
}
