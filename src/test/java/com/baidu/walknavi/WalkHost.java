package com.baidu.walknavi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baiduwalknavi.controller.NavigationCallback;
import com.baidu.baiduwalknavi.controller.QuareToLauncher;
import com.baidu.baiduwalknavi.ui.widget.NavModeDialog;
import com.baidu.entity.pb.CurrentCity;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of the walk/bike tests: starts the app to its map page, answers a walk route search with a
 * plan built from its messages, and moves the device (GPS fixes in WGS-84, as a phone reports them).
 */
final class WalkHost {
    /** Start and end of the test route (WGS-84), about 330 m apart along a street running north. */
    static final double LNG = 116.3900, LAT = 39.9100, END_LAT = 39.9130;

    private WalkHost() {
    }

    /** The app from its launcher icon: on a fresh install the terms are accepted and location allowed when asked. */
    static Activity startMaps() throws Exception {
        Activity host = AppHost.home();
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            AppHost.onMain(() -> {
                host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                        new int[]{PackageManager.PERMISSION_GRANTED});
                return null;
            });
        }
        return host;
    }

    static Point mc(double lng, double lat) {
        return CoordinateUtil.wgs84Tobd09mc(lng, lat);
    }

    /** A walk plan from (LNG, LAT) to (LNG, END_LAT): two steps, as the route search answers it. */
    static WalkPlan plan() {
        return plan(END_LAT);
    }

    /** A walk plan north from (LNG, LAT) to (LNG, endLat) in two steps. */
    static WalkPlan plan(double endLat) {
        Point s = mc(LNG, LAT), m = mc(LNG, (LAT + endLat) / 2), e = mc(LNG, endLat);
        int half = (int) CoordinateUtil.getDistanceByMc(s.x, s.y, m.x, m.y);
        WalkPlan.Option option = new WalkPlan.Option()
                .setStart(new WalkPlan.Option.Start().addSpt(s.getIntX()).addSpt(s.getIntY()).setWd("起点"))
                .addEnd(new WalkPlan.Option.End().addSpt(e.getIntX()).addSpt(e.getIntY()).setWd("公园南门"))
                .setStartCity(new CurrentCity().setCode(131)).addEndCity(new CurrentCity().setCode(131));
        WalkPlan.Routes.Legs leg = new WalkPlan.Routes.Legs().setDistance(2 * half).setDuration(2 * half)
                .addSteps(step(s, m, "南长街", 0)).addSteps(step(m, e, "北长街", 3));
        return new WalkPlan().setOption(option).addRoutes(new WalkPlan.Routes().addLegs(leg));
    }

    private static WalkPlan.Routes.Legs.Steps step(Point from, Point to, String name, int turn) {
        return new WalkPlan.Routes.Legs.Steps().setName(name).setTurnType(turn)
                .addSstartLocation(from.getIntX()).addSstartLocation(from.getIntY())
                .addSpath(1).addSpath(Math.min(from.getIntX(), to.getIntX())).addSpath(Math.min(from.getIntY(), to.getIntY()))
                .addSpath(Math.max(from.getIntX(), to.getIntX())).addSpath(Math.max(from.getIntY(), to.getIntY()))
                .addSpath(from.getIntX()).addSpath(from.getIntY())
                .addSpath(to.getIntX() - from.getIntX()).addSpath(to.getIntY() - from.getIntY());
    }

    /**
     * From the map with the user at the start: the route search answers with the test plan and the route result's
     * navigation button is pressed (the launcher with the result page's tag); the first-use dialog is confirmed.
     */
    static void startNavi(Activity maps, String tag) throws Exception {
        fix(LNG, LAT);
        launch(maps, plan(), tag, null);
    }

    /** The route result's navigation button for the given plan; the first-use dialog is confirmed when shown. */
    static void launch(Activity maps, WalkPlan plan, String tag, NavigationCallback callback) throws Exception {
        AppHost.onMain(() -> {
            answerRoute(plan);
            new QuareToLauncher(maps, plan).startQuareTo(1, 0, tag, new Bundle(), callback);
            return null;
        });
        Dialog firstUse = ShadowDialog.getLatestDialog();
        if (firstUse instanceof NavModeDialog && firstUse.isShowing()) {
            AppHost.onMain(() -> firstUse.findViewById(R.id.tv_confirm).performClick());
        }
    }

    /** Walks from point from to point to of the test route's ten (0 the start, 9 the end), about 37 m apart. */
    static void walkTo(int from, int to) throws Exception {
        for (int i = from; i <= to; i++) {
            fix(LNG, LAT + (END_LAT - LAT) * i / 9);
        }
    }

    /** The visible texts of the page on top. */
    static String shown(Activity maps) throws Exception {
        return AppHost.onMain(() -> {
            StringBuilder out = new StringBuilder();
            texts(((BasePage) ((BaseTask) maps).getPageStack().peek()).getView(), out);
            return out.toString();
        });
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Stores the plan as the route search's walk result (result key 9). */
    static void answerRoute(WalkPlan plan) {
        SearchResolver.getInstance().insertSearchResultByType(9, RouteUtil.addToResultCache(plan, null), 0);
    }

    /** A GPS fix a second after the last one (the location client takes one a second). */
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

    static String topPage() {
        HistoryRecord top = TaskManagerFactory.getTaskManager().getLatestRecord();
        return top == null ? null : top.pageName;
    }
}
