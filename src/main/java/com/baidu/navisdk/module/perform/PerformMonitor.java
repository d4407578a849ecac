/*
 * Records named timestamps and timed log entries, then writes a delayed performance report of
 * durations derived from them. Callers stamp events through recordStart, recordCost and the
 * private record helpers. Stamps go into the static timings map and entries into the static logs
 * list, so every PerformMonitor instance shares the same data. scheduleReport later runs a worker
 * task that writes every buffered entry and a scenario header to the PerformLogger file for a
 * numeric type. appendCostsForType then picks the per-type append method, which subtracts stamp
 * pairs with getTimestamp, where any missing key reads as 0.
 */
package com.baidu.navisdk.module.perform;

import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanSession;
import com.baidu.navisdk.comapi.routeplan.v2.RouteEndpoints;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.navi.ui.CarRouteViewFactory;
import app.navi.ui.RoutePlanProvider;

public class PerformMonitor {
    /**
     * Shared by every LogEntry.toString call, so all formatting goes through this one
     * SimpleDateFormat instance.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    /**
     * Maps each trace key to its last accepted stamp, mostly SystemClock.elapsedRealtime values.
     * Keys prefixed "cost_" hold durations rather than points in time, as written by recordEnd.
     * Cleared only by clearTimings or clearAll.
     */
    public static Map<String, Long> timings = new HashMap();
    private static final String TAG = "navi_perf";
    /**
     * Buffer of every recorded entry in insertion order; every read and write of it synchronizes
     * on the list itself.
     */
    public static ArrayList<LogEntry> logs = new ArrayList();
    /**
     * Clock value passed to the previous recordLog call, used to compute each entry's gap; -1
     * means no entry has been logged yet.
     */
    public static long lastTimeMillis = -1L;
    /**
     * Lazily created by getInstance; the constructor is public too, but all instances share the
     * static state above.
     */
    private static PerformMonitor instance;
    /**
     * Report task still pending from the last scheduleReport call, kept so a newer call can cancel
     * it.
     */
    private WorkerTask reportTask = null;

    public PerformMonitor() {
    }

    /**
     * Type 1 report: engine route lines first, then page and guidance durations measured from the
     * map_poi_to_navi_click stamp.
     */
    private static void appendPoiToNaviCosts(int type) {
        appendEngineRouteCosts(type);
        long totalMapInitCost = getTimestamp("map_poi_detail_page_destroy") - getTimestamp("map_poi_to_navi_click");
        long naviPageCreateCost = getTimestamp("pro_navi_page_resume_end") - getTimestamp("navi_page_create_view");
        long routeInitCost = getTimestamp("sdk_routeguide_start_nav_really") - getTimestamp("sdk_routeguide_refresh_firstinfo");
        long refreshCost = getTimestamp("sdk_routeguide_refresh_firstinfo") - getTimestamp("pro_navi_page_resume_end");
        // Ends at whichever finished later, guidance start or map drawing; e.g. click 1000,
        // start_nav_really 3400, draw end 3900 gives 3900 - 1000 = 2900.
        long totalNavInitCost = Math.max(getTimestamp("sdk_routeguide_start_nav_really"), getMaxDrawEnd(type)) - getTimestamp("map_poi_to_navi_click");
        // Same start point, but the end is the later of guidance start and the routeguide FSM
        // animation end, with map drawing left out.
        long totalApiCost = Math.max(getTimestamp("sdk_routeguide_start_nav_really"), getTimestamp("sdk_routeguide_fsm_anim_end")) - getTimestamp("map_poi_to_navi_click");
        String t1 = "[R" + type + "]进导航页面销毁耗时：" + totalMapInitCost;
        String t2 = "[R" + type + "]导航页创建耗时：" + naviPageCreateCost;
        String t3 = "[R" + type + "]导航页诱导展示耗时：" + refreshCost;
        String t4 = "[R" + type + "]导航页UI刷新完成耗时：" + routeInitCost;
        String t5 = "[R" + type + "]POI详情页进导航上层总耗时：" + totalApiCost;
        String t6 = "[R" + type + "]POI详情页进导航总耗时：" + totalNavInitCost;
        boolean t7 = NavLogger.DEBUG;
        PerformLogger.getLogFile(type).add(t1);
        PerformLogger.getLogFile(type).add(t2);
        PerformLogger.getLogFile(type).add(t3);
        PerformLogger.getLogFile(type).add(t4);
        PerformLogger.getLogFile(type).add(t5);
        PerformLogger.getLogFile(type).add(t6);
    }

    /**
     * Type 7 report: engine route lines, then route-result page durations measured from the
     * map_poi_to_rr_click stamp.
     */
    private static void appendPoiToDriveCosts(int type) {
        appendEngineRouteCosts(type);
        long totalMapInitCost = getTimestamp("map_poi_detail_page_destroy") - getTimestamp("map_poi_to_rr_click");
        long naviPageCreateCost = getTimestamp("route_result_page_show_complete") - getTimestamp("route_result_page_create");
        long routeInitCost = getTimestamp("route_result_3_tab_success") - getTimestamp("route_result_page_show_complete");
        long refreshCost = getTimestamp("route_result_part_success") - getTimestamp("route_result_page_create");
        long totalNavInitCost = getTimestamp("route_result_part_success") - getTimestamp("map_poi_to_rr_click");
        // Only this total folds in the map draw end; the total above it stops at
        // route_result_part_success.
        long totalApiCost = Math.max(getTimestamp("route_result_part_success"), getMaxDrawEnd(type)) - getTimestamp("map_poi_to_rr_click");
        String t1 = "[R" + type + "]进驾车页页面销毁耗时：" + totalMapInitCost;
        String t2 = "[R" + type + "]驾车页创建及动画耗时：" + naviPageCreateCost;
        String t3 = "[R" + type + "]驾车页3tab耗时：" + routeInitCost;
        String t4 = "[R" + type + "]驾车页一片总耗时：" + refreshCost;
        String t5 = "[R" + type + "]POI详情页进驾车页上层总耗时：" + totalNavInitCost;
        String t6 = "[R" + type + "]POI详情页进驾车页总耗时：" + totalApiCost;
        boolean t7 = NavLogger.DEBUG;
        PerformLogger.getLogFile(type).add(t1);
        PerformLogger.getLogFile(type).add(t2);
        PerformLogger.getLogFile(type).add(t3);
        PerformLogger.getLogFile(type).add(t4);
        PerformLogger.getLogFile(type).add(t5);
        PerformLogger.getLogFile(type).add(t6);
    }

    /**
     * Type 10 report, with no engine route lines: durations from the on_quit_nav_click stamp until
     * the map frame page resumes.
     */
    private static void appendOpenApiQuitHomeCosts(int type) {
        // Exit time ends at whichever came later, the quit-end callback or the navigation page
        // destroy.
        long totalMapInitCost = Math.max(getTimestamp("on_quit_nav_end"), getTimestamp("navi_page_destroy")) - getTimestamp("on_quit_nav_click");
        long homeInitCost = getTimestamp("map_map_frame_page_resume") - getTimestamp("map_map_frame_page_create");
        long engineInitCost = getEngineStableTime(type);
        long naviDraw = getMaxDrawEnd(type);
        long time4 = getTimestamp("map_map_frame_page_resume");
        long totalNavInitCost = time4 - getTimestamp("on_quit_nav_click");
        // The full total also waits for map drawing; getMaxDrawEnd for type 10 uses three stamps,
        // leaving out bm_navi_navigation_draw_end.
        long totalApiCost = Math.max(naviDraw, time4) - getTimestamp("on_quit_nav_click");
        String t1 = "[R" + type + "]导航页面退出耗时：" + totalMapInitCost;
        String t2 = "[R" + type + "]首页UI创建耗时：" + homeInitCost;
        String t3 = "[R" + type + "]引擎视角图像稳定耗时：" + engineInitCost;
        String t4 = "[R" + type + "]OPENAPI退导航到首页上层总耗时：" + totalNavInitCost;
        String t5 = "[R" + type + "]OPENAPI退导航到首页总耗时：" + totalApiCost;
        boolean t6 = NavLogger.DEBUG;
        PerformLogger.getLogFile(type).add(t1);
        PerformLogger.getLogFile(type).add(t2);
        PerformLogger.getLogFile(type).add(t3);
        PerformLogger.getLogFile(type).add(t4);
        PerformLogger.getLogFile(type).add(t5);
    }

    /**
     * Type 8 report: same structure as type 10, but the end point is the POI detail page resume
     * instead of the map frame page.
     */
    private static void appendPoiQuitCosts(int type) {
        long totalMapInitCost = Math.max(getTimestamp("on_quit_nav_end"), getTimestamp("navi_page_destroy")) - getTimestamp("on_quit_nav_click");
        // Measured from page view creation to resume of the returning POI detail page.
        long poiInitCost = getTimestamp("map_poi_detail_page_resume") - getTimestamp("map_poi_detail_page_create_view");
        long engineInitCost = getEngineStableTime(type);
        long naviDraw = getMaxDrawEnd(type);
        long time4 = getTimestamp("map_poi_detail_page_resume");
        long totalNavInitCost = time4 - getTimestamp("on_quit_nav_click");
        long totalApiCost = Math.max(naviDraw, time4) - getTimestamp("on_quit_nav_click");
        String t1 = "[R" + type + "]导航页面退出耗时：" + totalMapInitCost;
        String t2 = "[R" + type + "]POI详情页页面恢复耗时：" + poiInitCost;
        String t3 = "[R" + type + "]引擎视角图像稳定耗时：" + engineInitCost;
        String t4 = "[R" + type + "]导航退出到POI详情页上层总耗时：" + totalNavInitCost;
        String t5 = "[R" + type + "]导航退出到POI详情页总耗时：" + totalApiCost;
        boolean t6 = NavLogger.DEBUG;
        PerformLogger.getLogFile(type).add(t1);
        PerformLogger.getLogFile(type).add(t2);
        PerformLogger.getLogFile(type).add(t3);
        PerformLogger.getLogFile(type).add(t4);
        PerformLogger.getLogFile(type).add(t5);
    }

    /**
     * Type 9 report: durations from the quit click until the route result page has both shown and
     * loaded part of its data.
     */
    private static void appendRouteResultCosts(int type) {
        long totalMapInitCost = Math.max(getTimestamp("on_quit_nav_end"), getTimestamp("navi_page_destroy")) - getTimestamp("on_quit_nav_click");
        long driveFirstInit = getTimestamp("route_result_page_show_complete") - getTimestamp("route_result_page_onloaddata");
        long driveDataInit = getTimestamp("route_result_part_success") - getTimestamp("route_result_page_show_complete");
        // Route data readiness is taken from the engine-side change-mode and road-data stamps, not
        // the page stamps.
        long drivePlanInit = getTimestamp("bm_navi_road_data_ready") - getTimestamp("bm_navi_change_mode");
        long engineInitCost = getEngineStableTime(type);
        long naviDraw = getMaxDrawEnd(type);
        // The later of page shown and partial data success counts as the upper-layer end point for
        // both totals below.
        long time4 = Math.max(getTimestamp("route_result_page_show_complete"), getTimestamp("route_result_part_success"));
        long totalNavInitCost = time4 - getTimestamp("on_quit_nav_click");
        long totalApiCost = Math.max(naviDraw, time4) - getTimestamp("on_quit_nav_click");
        String t1 = "[R" + type + "]导航页面退出耗时：" + totalMapInitCost;
        String t2 = "[R" + type + "]驾车页页面展示耗时：" + driveFirstInit;
        String t3 = "[R" + type + "]驾车页UI稳定耗时：" + driveDataInit;
        String t4 = "[R" + type + "]驾车页三条路线数据OK耗时：" + drivePlanInit;
        String t5 = "[R" + type + "]驾车页底图稳定耗时：" + engineInitCost;
        String t6 = "[R" + type + "]导航退出到驾车页上层总耗时：" + totalNavInitCost;
        String t7 = "[R" + type + "]导航退出到驾车页总耗时：" + totalApiCost;
        boolean t8 = NavLogger.DEBUG;
        PerformLogger.getLogFile(type).add(t1);
        PerformLogger.getLogFile(type).add(t2);
        PerformLogger.getLogFile(type).add(t3);
        PerformLogger.getLogFile(type).add(t4);
        PerformLogger.getLogFile(type).add(t5);
        PerformLogger.getLogFile(type).add(t6);
        PerformLogger.getLogFile(type).add(t7);
    }

    /**
     * Type 2 report: like type 1, but timed from map_rr_to_navi_click, with the leaving page
     * measured from pause to hide complete.
     */
    private static void appendRouteToNaviCosts(int type) {
        appendEngineRouteCosts(type);
        // Time the route result page takes between pausing and finishing its hide.
        long totalMapInitCost = getTimestamp("route_result_page_hide_complete") - getTimestamp("route_result_page_pause");
        long naviPageCreateCost = getTimestamp("pro_navi_page_resume_end") - getTimestamp("navi_page_create_view");
        long routeInitCost = getTimestamp("sdk_routeguide_start_nav_really") - getTimestamp("sdk_routeguide_refresh_firstinfo");
        long refreshCost = getTimestamp("sdk_routeguide_refresh_firstinfo") - getTimestamp("pro_navi_page_resume_end");
        // Here the map draw end goes into the total labelled as the full one, while totalApiCost
        // below stops at guidance start.
        long totalNavInitCost = Math.max(getTimestamp("sdk_routeguide_start_nav_really"), getMaxDrawEnd(type)) - getTimestamp("map_rr_to_navi_click");
        long totalApiCost = getTimestamp("sdk_routeguide_start_nav_really") - getTimestamp("map_rr_to_navi_click");
        String t1 = "[R" + type + "]进导航页面销毁耗时：" + totalMapInitCost;
        String t2 = "[R" + type + "]导航页创建耗时：" + naviPageCreateCost;
        String t3 = "[R" + type + "]导航页诱导展示耗时：" + refreshCost;
        String t4 = "[R" + type + "]导航页UI刷新完成耗时：" + routeInitCost;
        String t5 = "[R" + type + "]路线页进导航上层总耗时：" + totalApiCost;
        String t6 = "[R" + type + "]路线页进导航总耗时：" + totalNavInitCost;
        boolean t7 = NavLogger.DEBUG;
        PerformLogger.getLogFile(type).add(t1);
        PerformLogger.getLogFile(type).add(t2);
        PerformLogger.getLogFile(type).add(t3);
        PerformLogger.getLogFile(type).add(t4);
        PerformLogger.getLogFile(type).add(t5);
        PerformLogger.getLogFile(type).add(t6);
    }

    public void onTraceBegin(String strAnchorId) {
    }

    public void onTraceEvent(String strAnchorId) {
    }

    public void onTraceEnd(String strAnchorId) {
    }

    public void onTraceFinish(String strAnchorId, boolean success) {
    }

    /**
     * Stamps keyTraceID + "_end" with the given clock value. If a begin stamp for keyTraceID
     * exists, it also stores "cost_" + keyTraceID as end minus begin. For example, begin 2000 and
     * end 2750 store cost 750, which appendInitCosts and appendEngineRouteCosts later read back
     * through getTimestamp. The cost goes through recordCostLog, which prefixes "cost_" again for
     * the log entry name only.
     */
    private void recordEnd(String keyTraceID, long costTimeMills) {
        this.addEntry(keyTraceID + "_end", (String) null, true, costTimeMills, true);
        if (hasTiming(keyTraceID)) {
            long beginMills = getTimestamp(keyTraceID);
            this.addEntry("cost_" + keyTraceID, (String) null, true, costTimeMills - beginMills, false);
        }

    }

    /**
     * Stamps keyTraceID with the supplied clock value and adds a gap-timed log entry.
     */
    private void recordEvent(String keyTraceID, long now) {
        addEntry(keyTraceID, (String) null, true, now, true);
    }

    /**
     * Empty or null keys are ignored entirely. addLog picks a gap-timed entry (recordLog) or a
     * duration entry (recordCostLog), and either way the value is stored under the unprefixed key.
     */
    private void addEntry(String keyTraceID, String msg, boolean succ, long now, boolean addLog) {
        if (!TextUtils.isEmpty(keyTraceID)) {
            if (addLog) {
                this.recordLog(keyTraceID, msg, succ, now);
            } else {
                this.recordCostLog(keyTraceID, msg, succ, now);
            }

            // A failed record only fills a missing key, so it never overwrites an existing stamp;
            // a successful one always replaces it.
            if (succ || !timings.containsKey(keyTraceID)) {
                timings.put(keyTraceID, now);
            }
        }

    }

    /**
     * Logs a duration entry named "cost_" + keyTraceID without touching timings, so report lines
     * that read timings never see this value.
     */
    public void recordCost(String keyTraceID, long costTimeMills) {
        recordCostLog(keyTraceID, (String) null, true, costTimeMills);
    }

    /**
     * Stamps with elapsedRealtime, so it can be subtracted from other elapsedRealtime stamps; succ
     * false keeps an earlier stamp for the same key.
     */
    public void recordStart(String keyTraceID, String msg, boolean succ) {
        addEntry(keyTraceID, msg, succ, SystemClock.elapsedRealtime(), true);
    }

    /**
     * Tells an absent key apart from a stored 0, which getTimestamp cannot do.
     */
    public static boolean hasTiming(String keyTraceID) {
        return timings.containsKey(keyTraceID);
    }

    /**
     * Returns 0 for a null key, an absent key or a null value. A difference with a missing start
     * therefore equals the raw end stamp, and one with a missing end comes out negative.
     */
    public static long getTimestamp(String identity) {
        long milli = 0L;
        if (identity != null && timings.containsKey(identity)) {
            Long temp = timings.get(identity);

            if (temp != null) {
                milli = temp;
            }
        }

        return milli;
    }

    /**
     * Writes map, navigation and engine initialization lines, all measured from the app_start_time
     * stamp or read from cost_ keys.
     */
    private static void appendInitCosts(int type) {
        long mapInitCost = getTimestamp("route_result_page_create") - getTimestamp("app_start_time");
        long surfaceInitCost;
        // Only type 4 times map initialization to navi_init; the other types reuse the route
        // result page creation figure.
        if (type == 4) {
            surfaceInitCost = getTimestamp("navi_init") - getTimestamp("app_start_time");
        } else {
            surfaceInitCost = mapInitCost;
        }

        // These "cost_" keys already hold durations stored by recordEnd, so they are written as
        // they are, without subtraction.
        long naviInitCost = getTimestamp("cost_navi_init");
        long engineInitCost = getTimestamp("cost_navi_init_engine");
        String t1 = "[R" + type + "]地图初始化时间：" + surfaceInitCost;
        String t2 = "[R" + type + "]导航初始化时间：" + naviInitCost;
        String t3 = "[R" + type + "]导航引擎初始化时间：" + engineInitCost;
        boolean t4 = NavLogger.DEBUG;
        PerformLogger.getLogFile(type).add(t1);
        PerformLogger.getLogFile(type).add(t2);
        PerformLogger.getLogFile(type).add(t3);
    }

    /**
     * Type 5 report: initialization lines, engine route lines, then route result page durations,
     * with totals measured from app_start_time.
     */
    private static void appendOpenApiDriveCosts(int type) {
        appendInitCosts(type);
        appendEngineRouteCosts(type);
        long totalMapInitCost = getTimestamp("route_result_page_show_complete") - getTimestamp("route_result_page_create");
        long naviPageCreateCost = getTimestamp("route_result_3_tab_success") - getTimestamp("route_result_page_show_complete");
        long routeInitCost = getTimestamp("route_result_part_success") - getTimestamp("route_result_page_create");
        // The upper-layer total runs from app start to all routes succeeding; the full total below
        // also waits for map drawing.
        long refreshCost = getTimestamp("route_result_all_success") - getTimestamp("app_start_time");
        long totalNavInitCost = Math.max(getTimestamp("route_result_all_success"), getMaxDrawEnd(type)) - getTimestamp("app_start_time");
        String t1 = "[R" + type + "]驾车页创建及动画耗时：" + totalMapInitCost;
        String t2 = "[R" + type + "]驾车页3tab耗时：" + naviPageCreateCost;
        String t3 = "[R" + type + "]驾车页一片总耗时：" + routeInitCost;
        String t4 = "[R" + type + "]OpenApi进驾车页上层总耗时：" + refreshCost;
        String t5 = "[R" + type + "]OpenApi进驾车页总耗时：" + totalNavInitCost;
        boolean t6 = NavLogger.DEBUG;
        PerformLogger.getLogFile(type).add(t1);
        PerformLogger.getLogFile(type).add(t2);
        PerformLogger.getLogFile(type).add(t3);
        PerformLogger.getLogFile(type).add(t1);
        PerformLogger.getLogFile(type).add(t4);
        PerformLogger.getLogFile(type).add(t5);
    }

    /**
     * Type 6 report: engine route lines, then route result page durations measured from the
     * map_route_search_page_click stamp.
     */
    private static void appendSearchToDriveCosts(int type) {
        appendEngineRouteCosts(type);
        long totalMapInitCost = getTimestamp("map_route_search_page_destroy") - getTimestamp("map_route_search_page_click");
        long naviPageCreateCost = getTimestamp("route_result_page_show_complete") - getTimestamp("route_result_page_create");
        long routeInitCost = getTimestamp("route_result_3_tab_success") - getTimestamp("route_result_page_show_complete");
        long refreshCost = getTimestamp("route_result_part_success") - getTimestamp("route_result_page_create");
        // Ends at route_result_all_success, unlike the POI-to-drive report, which ends at part
        // success.
        long totalNavInitCost = getTimestamp("route_result_all_success") - getTimestamp("map_route_search_page_click");
        long totalApiCost = Math.max(getTimestamp("route_result_all_success"), getMaxDrawEnd(type)) - getTimestamp("map_route_search_page_click");
        String t1 = "[R" + type + "]进驾车页页面销毁耗时：" + totalMapInitCost;
        String t2 = "[R" + type + "]驾车页创建及动画耗时：" + naviPageCreateCost;
        String t3 = "[R" + type + "]驾车页3tab耗时：" + routeInitCost;
        String t4 = "[R" + type + "]驾车页一片总耗时：" + refreshCost;
        String t5 = "[R" + type + "]搜索进驾车页上层总耗时：" + totalNavInitCost;
        String t6 = "[R" + type + "]搜索进驾车页总耗时：" + totalApiCost;
        boolean t7 = NavLogger.DEBUG;
        PerformLogger.getLogFile(type).add(t1);
        PerformLogger.getLogFile(type).add(t2);
        PerformLogger.getLogFile(type).add(t3);
        PerformLogger.getLogFile(type).add(t4);
        PerformLogger.getLogFile(type).add(t5);
        PerformLogger.getLogFile(type).add(t6);
    }

    /**
     * Type 4 report: initialization and engine route lines, then navigation page durations, with
     * totals measured from app_start_time.
     */
    private static void appendOpenApiNaviCosts(int type) {
        appendInitCosts(type);
        appendEngineRouteCosts(type);
        long naviPageCreateCost = getTimestamp("pro_navi_page_resume_end") - getTimestamp("navi_page_create_view");
        long routeInitCost = getTimestamp("sdk_routeguide_refresh_firstinfo") - getTimestamp("pro_navi_page_resume_end");
        long refreshCost = getTimestamp("sdk_routeguide_start_nav_really") - getTimestamp("sdk_routeguide_refresh_firstinfo");
        long totalApiCost = Math.max(getTimestamp("sdk_routeguide_fsm_anim_end"), getTimestamp("sdk_routeguide_start_nav_really")) - getTimestamp("app_start_time");
        // The full total takes the latest of the FSM animation end, guidance start and map draw
        // end, so it is never below totalApiCost.
        long totalNavInitCost = maxOfThree(getTimestamp("sdk_routeguide_fsm_anim_end"), getTimestamp("sdk_routeguide_start_nav_really"), getMaxDrawEnd(type)) - getTimestamp("app_start_time");
        String t1 = "[R" + type + "]导航页创建耗时：" + naviPageCreateCost;
        String t2 = "[R" + type + "]导航页诱导展示耗时：" + routeInitCost;
        String t3 = "[R" + type + "]导航页UI刷新完成耗时：" + refreshCost;
        String t4 = "[R" + type + "]OPENAPI进导航上层总耗时：" + totalApiCost;
        String t5 = "[R" + type + "]OPENAPI进导航总耗时：" + totalNavInitCost;
        boolean t6 = NavLogger.DEBUG;
        PerformLogger.getLogFile(type).add(t1);
        PerformLogger.getLogFile(type).add(t2);
        PerformLogger.getLogFile(type).add(t3);
        PerformLogger.getLogFile(type).add(t4);
        PerformLogger.getLogFile(type).add(t5);
    }

    /**
     * Shared engine-side lines: route computation from rp_start to data posting, cars fetch, image
     * stability, and the upper-layer route planning cost.
     */
    private static void appendEngineRouteCosts(int type) {
        long engineRouteCost = getTimestamp("rp_post_data_to_na") - getTimestamp("rp_start");
        long getCarsCost = getTimestamp("rp_get_cars_end") - getTimestamp("rp_get_cars_start");
        String t1 = "[R" + type + "]引擎视角算路耗时：" + engineRouteCost;
        String t2 = "[R" + type + "]引擎视角获取Cars耗时：" + getCarsCost;
        // Depends on the type through getEngineStableTime, so the same label uses different start
        // stamps for different scenarios.
        String t3 = "[R" + type + "]引擎视角图像稳定耗时：" + getEngineStableTime(type);
        // Written as it is because cost_navi_routeplan_lib already holds a duration.
        String t4 = "[R" + type + "]上层视角算路耗时：" + getTimestamp("cost_navi_routeplan_lib");
        boolean t5 = NavLogger.DEBUG;
        PerformLogger.getLogFile(type).add(t1);
        PerformLogger.getLogFile(type).add(t2);
        PerformLogger.getLogFile(type).add(t3);
        PerformLogger.getLogFile(type).add(t4);
    }

    /**
     * Routes a report type to its append method; each writes its lines to that type's own log
     * file.
     */
    private static void appendCostsForType(int type) {
        switch(type) {
        case 1:
            appendPoiToNaviCosts(type);
            break;
        case 2:
            appendRouteToNaviCosts(type);
            break;
        // Type 3 and any unlisted type write no cost lines, so their report holds only the entries
        // and the START, GEO and END header lines.
        case 3:
        default:
            break;
        case 4:
            appendOpenApiNaviCosts(type);
            break;
        case 5:
            appendOpenApiDriveCosts(type);
            break;
        case 6:
            appendSearchToDriveCosts(type);
            break;
        case 7:
            appendPoiToDriveCosts(type);
            break;
        case 8:
            appendPoiQuitCosts(type);
            break;
        case 9:
            appendRouteResultCosts(type);
            break;
        case 10:
            appendOpenApiQuitHomeCosts(type);
        }

    }

    /**
     * Latest map animation, load and draw stamp for the type; taking the maximum means the slowest
     * of them sets the end time. For example, stamps 1500, 1800, 2100 and 1900 give 2100.
     */
    private static long getMaxDrawEnd(int type) {
        long end;
        long time1;
        long time2;
        long time3;
        switch(type) {
        case 1:
        case 2:
        case 4:
        case 5:
        case 6:
        case 7:
        case 9:
            time1 = getTimestamp("bm_navi_anim_end");
            time2 = getTimestamp("bm_bl_load_data_end");
            time3 = getTimestamp("bm_navi_navigation_draw_end");
            long time4 = getTimestamp("bm_bl_draw_layer_end");
            end = maxOfFour(time1, time2, time3, time4);
            break;
        case 3:
        default:
            end = 0L;
            break;
        // Types 8 and 10 leave out bm_navi_navigation_draw_end from the maximum.
        case 8:
        case 10:
            time1 = getTimestamp("bm_navi_anim_end");
            time2 = getTimestamp("bm_bl_load_data_end");
            time3 = getTimestamp("bm_bl_draw_layer_end");
            end = maxOfThree(time1, time2, time3);
        }

        return end;
    }

    /**
     * Time from the type's engine start point to getMaxDrawEnd. For example, for type 1, change
     * mode 1000, road data 1200, route anim 1100 and draw end 2100 give 2100 - 1200 = 900.
     */
    private static long getEngineStableTime(int type) {
        long start;
        long animStart;
        long loadDataStart;
        long carsDataStart;
        switch(type) {
        case 1:
        case 4:
        case 5:
        case 6:
        case 7:
            animStart = getTimestamp("bm_navi_change_mode");
            loadDataStart = getTimestamp("bm_navi_road_data_ready");
            carsDataStart = getTimestamp("bm_navi_route_anim");
            start = maxOfThree(animStart, loadDataStart, carsDataStart);
            break;
        // Type 2 starts from the route result's enter-navigation animation rather than the engine
        // mode change.
        case 2:
            start = getTimestamp("rr_enter_navi_anim");
            break;
        case 8:
        case 9:
        case 10:
            start = getTimestamp("bm_navi_change_mode");
            break;
        // Start and draw end are both 0 here, so type 3 and unlisted types yield 0.
        case 3:
        default:
            start = 0L;
            break;
        }

        // The animStart variable is reused here to hold the draw end.
        animStart = getMaxDrawEnd(type);
        return animStart - start;
    }

    /**
     * Latest of four stamps; missing stamps read as 0, so they never win over a recorded one.
     */
    private static long maxOfFour(long num1, long num2, long num3, long num4) {
        return Math.max(Math.max(num1, num2), Math.max(num3, num4));
    }

    private static long maxOfThree(long num1, long num2, long num3) {
        return Math.max(num1, Math.max(num2, num3));
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build a single
     * instance.
     */
    public static PerformMonitor getInstance() {
        if (instance == null) {
            synchronized(PerformMonitor.class) {
                if (instance == null) {
                    instance = new PerformMonitor();
                }
            }
        }

        return instance;
    }

    /**
     * Drops all stamps but keeps buffered log entries, so a later report still prints them while
     * its cost lines see only new stamps.
     */
    public void clearTimings() {
        timings.clear();
    }

    /**
     * Drops stamps and entries; the list is cleared under its lock to match recordLog and the
     * report task. lastTimeMillis is not reset, so the next gap is measured from the last entry
     * before the clear.
     */
    public void clearAll() {
        timings.clear();
        synchronized (logs) {
            logs.clear();
        }
    }

    /**
     * Builds an entry whose costMillis is the gap between now and the previous recordLog call on
     * any thread. The first call ever gives 0; for example, previous 5000 and now 5300 give 300.
     * timeMillis is wall-clock time for display, while the gap uses the caller's clock value.
     */
    private void recordLog(String keyTraceID, String msg, boolean succ, long now) {
        PerformMonitor.LogEntry entry = new PerformMonitor.LogEntry();
        entry.name = keyTraceID;
        entry.extra = msg;
        entry.timeMillis = System.currentTimeMillis();
        long dt_mills;
        // The -1 sentinel marks that no earlier entry exists.
        if (lastTimeMillis == -1L) {
            dt_mills = 0L;
        } else {
            dt_mills = now - lastTimeMillis;
        }

        entry.costMillis = dt_mills;
        entry.success = succ;
        // CPU time consumed by the calling thread, printed beside the thread id.
        entry.threadCpuMillis = SystemClock.currentThreadTimeMillis();
        entry.threadId = Thread.currentThread().getId();
        // Appends under the list lock, so this blocks while a report task is copying entries.
        synchronized (logs) {
            logs.add(entry);
        }
        lastTimeMillis = now;
        if (NavLogger.DEBUG) {
            entry.toString();
        }

    }

    /**
     * Builds a duration entry: costMillis is the supplied duration itself, and the gap state in
     * lastTimeMillis is left untouched.
     */
    private void recordCostLog(String keyTraceID, String msg, boolean succ, long dt_mills) {
        PerformMonitor.LogEntry entry = new PerformMonitor.LogEntry();
        // Log name gets a "cost_" prefix to keep duration entries apart from gap-timed ones.
        entry.name = "cost_" + keyTraceID;
        entry.extra = msg;
        entry.timeMillis = System.currentTimeMillis();
        entry.threadCpuMillis = SystemClock.currentThreadTimeMillis();
        entry.threadId = Thread.currentThread().getId();
        entry.costMillis = dt_mills;
        entry.success = succ;
        synchronized (logs) {
            logs.add(entry);
        }
        if (NavLogger.DEBUG) {
            entry.toString();
        }

    }

    /**
     * Schedules a report for the type to run after 10 seconds on a worker thread. The worker reads
     * timings and logs at run time, not at call time, so stamps recorded during the delay are
     * included.
     */
    public void scheduleReport(final int type, String tag) {
        // Cancels a still-pending earlier report, so several calls within the delay produce one
        // report from the latest call.
        if (this.reportTask != null) {
            WorkerCenter.getInstance().cancelTask(this.reportTask, false);
        }

        this.reportTask = new WorkerTask<String, String>("BNPerformMonitor", null) {
            @Override
            protected String runTask() {
                // Writes every buffered entry, holding the list lock for the whole copy so entries
                // cannot be added mid-iteration. Entries are not removed, so a later report
                // repeats them unless clearAll runs.
                PerformLogger.getLogFile(type).add("***start***");
                synchronized (PerformMonitor.logs) {
                    Iterator<LogEntry> iterator = PerformMonitor.logs.iterator();

                    while(iterator.hasNext()) {
                        PerformMonitor.LogEntry entry = iterator.next();
                        PerformLogger.getLogFile(type).add(entry.toString());
                    }
                }

                // With no route plan provider, the report stops after the entries and writes no
                // header, cost lines or closing markers.
                RoutePlanProvider carRouteViewProvider = CarRouteViewFactory.getInstance().getRoutePlanProvider();
                if (carRouteViewProvider == null) {
                    return null;
                }

                final RoutePlanSession session = carRouteViewProvider.getPlanner();
                final RouteEndpoints endpoints;
                if (session == null) {
                    endpoints = null;
                } else {
                    endpoints = session.getEndpoints();
                }

                String startName;
                // A missing session or endpoints leaves the names and points empty.
                if (endpoints == null) {
                    startName = "";
                } else {
                    startName = endpoints.start.mName;
                }

                String endName;
                if (endpoints == null) {
                    endName = "";
                } else {
                    endName = endpoints.end.mName;
                }

                String startGeoPoint;
                if (endpoints == null) {
                    startGeoPoint = "";
                } else {
                    startGeoPoint = endpoints.start.mGeoPoint + "";
                }

                String endGeoPoint;
                if (endpoints == null) {
                    endGeoPoint = "";
                } else {
                    endGeoPoint = endpoints.end.mGeoPoint + "";
                }

                PerformLogger.getLogFile(type).add("===count===");
                // The START line carries the endpoint names, and the END line after the cost lines
                // repeats them to bracket the block.
                PerformLogger.getLogFile(type).add("[R" + type + "][START][" + startName + "," + endName + "]");
                PerformLogger.getLogFile(type).add("[R" + type + "][GEO_S][" + startGeoPoint + "]");
                PerformLogger.getLogFile(type).add("[R" + type + "][GEO_E][" + endGeoPoint + "]");
                // Appends the per-type cost lines between the GEO and END lines.
                PerformMonitor.appendCostsForType(type);
                PerformLogger.getLogFile(type).add("[R" + type + "][END][" + startName + "," + endName + "]");
                PerformLogger.getLogFile(type).add("***end***");
                return null;
            }
        };
        // Delay of 10000 ms before the task runs.
        WorkerCenter.getInstance().submitDelayed(this.reportTask, new WorkerConfig(202, 0), 10000L);
    }

    /**
     * One buffered log record: a wall-clock time, a gap or duration in costMillis, the calling
     * thread's id and CPU time, and a success flag.
     */
    private static class LogEntry {
        long timeMillis;//当前时间戳
        long costMillis;//距离上次时间戳的间隔耗时
        String name;
        String extra;
        long threadId;
        long threadCpuMillis;
        boolean success;

        private LogEntry() {
        }

        /**
         * Produces "[LOG][time][threadId][cpuMillis],success,name,cost", formatting the time with
         * the shared dateFormat.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("[LOG][");
            sb.append(PerformMonitor.dateFormat.format(new Date(this.timeMillis)));
            sb.append("]");
            sb.append("[");
            sb.append(this.threadId);
            sb.append("]");
            sb.append("[");
            sb.append(this.threadCpuMillis);
            sb.append("]");
            sb.append(",");
            sb.append(this.success);
            sb.append(",");
            sb.append(this.name);
            sb.append(",");
            sb.append(this.costMillis);
            // The extra text is appended only when it is non-empty, so entries without a message
            // have four comma-separated fields.
            if (!TextUtils.isEmpty(this.extra)) {
                sb.append(",");
                sb.append(this.extra);
            }

            return sb.toString();
        }
    }
}
