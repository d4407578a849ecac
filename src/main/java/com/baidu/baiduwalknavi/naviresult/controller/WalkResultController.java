/*
 * Prepares the walk navigation result page. parseArguments reads start and end info and a route
 * JSON from a Bundle. For the walk provoke type, it also runs the JSON through NaviResultProcessor
 * and derives a summary of distance, pace and calories. drawRoute hands NaviResultController a
 * delayed task that adds the route polyline and shows the overlay, unless setCancelled(true) was
 * called before the task runs. The other methods hand map zooming and overlay cleanup to the
 * shared NaviResultController and expose parsed values through getters.
 */
package com.baidu.baiduwalknavi.naviresult.controller;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.baidu.baidumaps.MapsActivity;
import com.baidu.baiduwalknavi.naviresult.model.NaviResultProcessor;
import com.baidu.baiduwalknavi.naviresult.model.WalkResultModel;
import com.baidu.baiduwalknavi.naviresult.util.NaviResultController;
import com.baidu.baiduwalknavi.ui.page.BQuareToPageNDof;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.map.PolyLine;
import com.baidu.wnplatform.statistics.FootStatistics;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WalkResultController {
    private static final String TAG = "a";
    /**
     * formatTime uses this as seconds per minute; at 100 times it, 6000 seconds, the seconds part
     * stops being shown.
     */
    private static final int ROUTE_TIME_MAX = 60;
    private static final int SPEED_LIMIT = 60;
    private final int defaultMode;
    public long timestamp;
    private NaviResultProcessor resultModel;
    private RouteSummary routeSummary;
    private CalorieSummary calorieSummary;
    private final int initialState;
    private final boolean autoPlay;
    private String jsonString;
    private boolean cancelled;
    private boolean fromAr;
    private boolean hasGpsMock;
    private String startInfos;
    private String endInfos;
    private Bitmap bitmap;
    private int pointCount;
    private int provokeType;


    public WalkResultController() {
        this.initialState = 0;
        this.autoPlay = false;
        this.defaultMode = 2;
        this.provokeType = 0;
        this.jsonString = null;
        this.fromAr = false;
        this.startInfos = "";
        this.endInfos = "";
        this.bitmap = null;
        this.cancelled = false;
    }

    /**
     * The summary is created before parsing, so getCalorieSummary returns a non-null object after
     * this call even for bad JSON; an exception leaves any later fields at their defaults.
     */
    private void parseCalorieSummary(String json) {
        calorieSummary = new CalorieSummary();

        try {
            JSONObject jsonObject = new JSONObject(json);
            double calorie = jsonObject.getDouble("fCalorie");
            // Scale 0 with rounding mode 4 (ROUND_HALF_UP) rounds to the nearest integer with
            // halves going up: 12.5 gives 13 and 12.49 gives 12.
            calorieSummary.calorie = (int)(new BigDecimal(calorie)).setScale(0, 4).doubleValue();
            // seconds per kilometre from the average speed in m/s
            int paceSeconds = (int)(1.0D / (jsonObject.getDouble("fAverageSpeed") * 3.6D) * 3600.0D);
            // Example: 1.25 m/s gives 1 / 4.5 * 3600 = 800, formatted as "13'20''". A speed of 0
            // divides to infinity, which the int cast clamps to Integer.MAX_VALUE.
            calorieSummary.time = formatTime("" + paceSeconds);
        } catch (Exception e) {

        }

    }

    private void parseRouteSummary(String json) {
        routeSummary = new RouteSummary();

        try {
            JSONObject jsonObject = new JSONObject(json);
            // Fields are set in the order distance, time, calorie, so a missing key keeps the
            // fields already set and leaves the rest at null or 0.
            routeSummary.distance = (int)jsonObject.getDouble("dDistance");
            // seconds per kilometre from the average speed in m/s
            int paceSeconds = (int)(1.0D / (jsonObject.getDouble("fAverageSpeed") * 3.6D) * 3600.0D);
            routeSummary.time = formatTime("" + paceSeconds);
            double calorie = jsonObject.getDouble("fCalorie");
            routeSummary.calorie = (int)(new BigDecimal(calorie)).setScale(0, 4).doubleValue();
        } catch (Exception e) {
        }

    }

    /**
     * Splits seconds into minutes and seconds: 800 gives "13'20''", while 6000 or more shows
     * minutes only, so 6059 gives "100'". Non-numeric text throws NumberFormatException, which
     * both callers catch.
     */
    private String formatTime(String secondsText) {
        int seconds = Integer.valueOf(secondsText);
        return seconds >= ROUTE_TIME_MAX * 100 ? seconds / ROUTE_TIME_MAX + "'" : seconds / ROUTE_TIME_MAX + "'" + seconds % ROUTE_TIME_MAX + "''";
    }

    public void showMapBound(double x1, double y1, double x2, double y2, MapBound bound) {
        NaviResultController.getInstance().zoomToBound(x1, y1, x2, y2, bound);
    }

    public void drawRoute(WalkResultModel model) {
        // The route is not drawn here but when RouteRefreshTask runs after its delay of 200, and
        // only if drawing has not been cancelled by then.
        NaviResultController.getInstance().startWalkRoute(model, (new RouteRefreshTask(model, 200L)));
    }

    public int getDefaultStatus() {
        return this.initialState;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public String getJsonString() {
        return this.jsonString;
    }

    public CalorieSummary getCalorieSummary() {
        return this.calorieSummary;
    }

    public String getEndInfos() {
        return this.endInfos;
    }

    public int getPointCount() {
        return this.pointCount;
    }

    public int getProvokeType() {
        return this.provokeType;
    }

    public String getStartInfos() {
        return this.startInfos;
    }

    public RouteSummary getRouteSummary() {
        return this.routeSummary;
    }

    public void parseArguments(Bundle bundle) {
        if(bundle != null) {
            // For missing keys, Bundle.getString returns null, which replaces the empty-string
            // defaults.
            this.startInfos = bundle.getString("start_infos");
            this.endInfos = bundle.getString("end_infos");
            this.jsonString = bundle.getString("jsonstring_bundle_key");
        }

        // Only the walk provoke type processes the route; any other value, or a null bundle,
        // leaves provokeType as it is and does no route processing.
        if(bundle != null && bundle.getString("provoke_type_bundle_key") != null && bundle.getString("provoke_type_bundle_key").equals("provoke_type_walk")) {
            this.provokeType = 1;
            this.hasGpsMock = bundle.getBoolean("has_gps_mock");
            this.fromAr = bundle.getBoolean("is_from_ar_navi", false);
            if(this.fromAr) {
                FootStatistics.getInstance().sendFootEvent("QuareToEndPG.fromAr");
            }

            // Removes the record of BQuareToPageNDof under MapsActivity from the task stack
            // before parsing.
            HistoryRecord record = new HistoryRecord(MapsActivity.class.getName(), BQuareToPageNDof.class.getName());
            TaskManagerFactory.getTaskManager().removeStackRecord(record);
            // A fresh processor is made on each call, and the route JSON is read again from the
            // bundle, the same value stored in jsonString.
            this.resultModel = new NaviResultProcessor();
            this.resultModel.process(bundle.getString("jsonstring_bundle_key"), false);
            this.parseRouteSummary(bundle.getString("jsonstring_bundle_key"));
            FootStatistics.getInstance().sendFootEvent("QuareToEndPG.show");
        }

    }

    public void releaseResources() {
        NaviResultController.getInstance().init();
    }

    public boolean isFromAr() {
        return this.fromAr;
    }

    public boolean isHasGpsMock() {
        return this.hasGpsMock;
    }

    /**
     * Overlays are reset first, whether or not a model is held, and then the model and bitmap
     * references are dropped.
     */
    public void clearResources() {
        NaviResultController.getInstance().resetOverlays();
        if(this.resultModel != null) {
            this.resultModel = null;
        }

        if(this.bitmap != null) {
            this.bitmap = null;
        }

    }

    /**
     * RouteRefreshTask checks this flag only when it runs, so it stops a pending draw but does not
     * remove a route already drawn.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    private class RouteRefreshTask extends LooperTask {
        private final WalkResultModel route;

        RouteRefreshTask(WalkResultModel route, long delay) {
            this.route = route;
            this.setDelay(delay);
        }

        @Override
        public void run() {
            // A null line draws nothing; otherwise the single line is wrapped in a list to pass to
            // addPolyLines.
            if(!cancelled) {
                if(this.route.line != null) {
                    List<PolyLine> lines = new ArrayList<>();
                    lines.add(this.route.line);
                    NaviResultController.getInstance().addPolyLines(lines);
                    NaviResultController.getInstance().showResultOverlay();
                }

            }
        }
    }

    /**
     * Filled by parseRouteSummary: time is the formatted per-kilometre pace and calorie is the
     * rounded fCalorie value.
     */
    public class RouteSummary {
        public String time;
        public int distance;
        public int calorie;

        public RouteSummary() {
        }
    }

    public class CalorieSummary {
        public String time;
        public int calorie;

        public CalorieSummary() {
        }
    }
}
