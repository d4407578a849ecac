package com.baidu.walknavi;

import static com.baidu.baidumaps.poi.PageSteps.click;
import static com.baidu.baidumaps.poi.PageSteps.enter;
import static com.baidu.baidumaps.poi.PageSteps.type;
import static com.baidu.baidumaps.poi.PageSteps.waitForPage;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.baidumaps.poi.detail.PoiDetailMapPage;
import com.baidu.baidumaps.route.footbike.RouteWalkResultPage;
import com.baidu.baidumaps.route.util.WalkPlanHelper;
import com.baidu.baiduwalknavi.ui.widget.NavModeDialog;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's steps to and along a walk route: from the home map, 国家大剧院 searched, "go there", the walk tab and
 * its search to the walk result page; its navigation button; and GPS fixes (WGS-84, as a phone reports them) along
 * the route that the app planned.
 */
public final class WalkHost {
    /** The walk result page's navigation button (开始导航). */
    static final int NAVI_BUTTON = 2130839379;

    private WalkHost() {
    }

    /** The home map (the user near Tiananmen), 国家大剧院 searched and "go there" on its detail: the route page. */
    static Activity routeToTheatre() throws Exception {
        Activity home = PageSteps.home();
        click(home, com.baidu.maps.caring.R.id.search_box);
        type(home, com.baidu.maps.caring.R.id.poi_search_editor, "国家大剧院");
        enter(home, com.baidu.maps.caring.R.id.poi_search_editor);
        waitForPage(home, PoiDetailMapPage.class);
        click(home, 0x7f020c1b);
        return home;
    }

    /** The route page to 国家大剧院, its walk tab and search: the walk result. */
    public static Activity walkResult() throws Exception {
        Activity home = routeToTheatre();
        click(home, com.baidu.maps.caring.R.id.foot_tab);
        click(home, com.baidu.maps.caring.R.id.route_home_search_btn);
        waitForPage(home, RouteWalkResultPage.class);
        return home;
    }

    /** The result page's navigation button (开始导航); the first-use mode dialog is confirmed when it shows. */
    public static void startNavi(Activity home) throws Exception {
        click(home, NAVI_BUTTON);
        Dialog firstUse = ShadowDialog.getLatestDialog();
        if (firstUse instanceof NavModeDialog && firstUse.isShowing()) {
            AppHost.onMain(() -> firstUse.findViewById(R.id.tv_confirm).performClick());
        }
        AppHost.idle();
    }

    /** Walks the planned route from fraction from to fraction to of its length, a fix about every 30 m. */
    static void walk(double from, double to) throws Exception {
        walk(shape(WalkPlanHelper.getWalkPlan()), from, to);
    }

    /** Walks straight from one map point to another (BD09 Mercator). */
    static void walk(Point a, Point b) throws Exception {
        List<Point> line = new ArrayList<>();
        line.add(a);
        line.add(b);
        walk(line, 0, 1);
    }

    public static void walk(List<Point> shape, double from, double to) throws Exception {
        double length = 0;
        for (int i = 0; i + 1 < shape.size(); i++) {
            length += dist(shape.get(i), shape.get(i + 1));
        }
        int n = (int) Math.ceil((to - from) * length / 30);
        for (int i = 0; i <= n; i++) {
            Point at = along(shape, (from + (to - from) * i / Math.max(1, n)) * length);
            fix(at);
        }
        for (int i = 0; i < 3; i++) {
            AppHost.idle();
        }
    }

    /** The route's points (BD09 Mercator): each step's path, as the plan gives it. */
    private static List<Point> shape(WalkPlan plan) {
        List<Point> points = new ArrayList<>();
        for (WalkPlan.Routes.Legs leg : plan.getRoutes(0).getLegsList()) {
            for (WalkPlan.Routes.Legs.Steps step : leg.getStepsList()) {
                int x = 0, y = 0;
                for (int i = 5; i + 1 < step.getSpathCount(); i += 2) {
                    x += step.getSpath(i);
                    y += step.getSpath(i + 1);
                    points.add(new Point(x, y));
                }
            }
        }
        return points;
    }

    private static double dist(Point a, Point b) {
        return CoordinateUtil.getDistanceByMc(a.x, a.y, b.x, b.y);
    }

    private static Point along(List<Point> shape, double metres) {
        for (int i = 0; i + 1 < shape.size(); i++) {
            double d = dist(shape.get(i), shape.get(i + 1));
            if (metres <= d || i + 2 == shape.size()) {
                double t = d == 0 ? 1 : Math.min(1, metres / d);
                Point a = shape.get(i), b = shape.get(i + 1);
                return new Point(a.x + t * (b.x - a.x), a.y + t * (b.y - a.y));
            }
            metres -= d;
        }
        return shape.get(shape.size() - 1);
    }

    /** A GPS fix where the map point lies (the WGS-84 point whose BD09 Mercator is at), a second after the last. */
    public static void fix(Point at) throws Exception {
        double lng = 116.39, lat = 39.9;
        for (int i = 0; i < 8; i++) {
            Point p = CoordinateUtil.wgs84Tobd09mc(lng, lat);
            Point px = CoordinateUtil.wgs84Tobd09mc(lng + 1e-4, lat);
            Point py = CoordinateUtil.wgs84Tobd09mc(lng, lat + 1e-4);
            lng += (at.x - p.x) / (px.x - p.x) * 1e-4;
            lat += (at.y - p.y) / (py.y - p.y) * 1e-4;
        }
        fix(lng, lat);
    }

    static void fix(double lng, double lat) throws Exception {
        AppHost.idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(lng);
        fix.setLatitude(lat);
        fix.setAccuracy(5f);
        fix.setSpeed(1.4f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        AppHost.onMain(() -> {
            shadowOf(lm).simulateLocation(fix);
            return null;
        });
    }
}
