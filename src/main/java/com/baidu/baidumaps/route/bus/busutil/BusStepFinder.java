/*
 * Scans a leg's steps in order and stops at the first step that passes BusRouteUtils.isSubwayStep
 * and whose cached route meets a test. The route is looked up in BusRouteManager by the step's
 * vehicle key. One method tests for a positive getCount(), the other for real-time data. Both
 * return a StepMatch that starts as index -1 with a null route and is filled only on a hit, so
 * callers get a non-null result even for null or empty input.
 */
package com.baidu.baidumaps.route.bus.busutil;

import app.map.url.BusRouteUtils;
import com.baidu.baidumaps.route.bus.bean.BusRouteManager;
import com.baidu.baidumaps.route.bus.bean.BusStationArrivalInfo;
import com.baidu.entity.pb.Bus;

/**
 * 从线路步骤中查找第一个符合条件的步骤的工具类。
 */
public class BusStepFinder {

    /**
     * 查找结果，封装了匹配到的步骤索引和对应的路线数据。
     */
    public static class StepMatch {
        /** 匹配到的步骤索引，-1 表示未找到 */
        public int index;
        /** 对应的路线数据 */
        public BusStationArrivalInfo route;
    }

    /**
     * 遍历步骤列表，返回第一个满足 isSubwayStep 且路线数据 getCount() > 0 的步骤。
     * @param steps 步骤列表
     * @return StepMatch，包含步骤索引和路线数据，未找到时 index=-1
     */
    public static StepMatch findFirstRealTimeStep(Bus.Routes.Legs.Steps steps) {
        StepMatch result = new StepMatch();
        result.index = -1;
        result.route = null;
        // Null steps, a null list or an empty list all skip the loop and return the -1 result.
        if (steps != null && steps.getStepList() != null && (steps.getStepList().size() > 0)) {
            for (int i = 0; i < steps.getStepList().size(); i++) {
                Bus.Routes.Legs.Steps.Step s = steps.getStep(i);
                // Null entries are skipped rather than ending the scan.
                if (s == null) {
                    continue;
                }
                if (s.getVehicle() != null && BusRouteUtils.isSubwayStep(s)) {
                    // Keyed by getVehicleKey, not by joined UIDs as in BusDisplayTextBuilder. Only
                    // BusRouteManager is consulted, never the commute cache.
                    String vehicleUid = BusArrivalInfoUtil.getVehicleKey(s);
                    BusStationArrivalInfo routeDataHolder = BusRouteManager.getInstance().getRoute(vehicleUid);
                    // Suppose step 1 is a subway step with getCount() 0 and step 3 is one with
                    // getCount() 2. Step 1 is passed over, and index 3 is returned with step 3's
                    // route.
                    if (routeDataHolder != null && routeDataHolder.getCount() > 0) {
                        result.index = i;
                        result.route = routeDataHolder;
                        return result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 遍历步骤列表，返回第一个满足 isSubwayStep 且有关注状态的步骤。
     * 关注状态判定：剩余站数=1、剩余站数=2 或有实时数据。
     * @param steps 步骤列表
     * @return StepMatch，包含步骤索引和路线数据，未找到时 index=-1
     */
    public static StepMatch findFirstFocusStep(Bus.Routes.Legs.Steps steps) {
        StepMatch result = new StepMatch();
        result.index = -1;
        result.route = null;
        if (steps != null && steps.getStepList() != null && (steps.getStepList().size() > 0)) {
            for (int i = 0; i < steps.getStepList().size(); i++) {
                Bus.Routes.Legs.Steps.Step s = steps.getStep(i);
                if (s == null) {
                    continue;
                }
                if (s.getVehicle() != null && BusRouteUtils.isSubwayStep(s)) {
                    String vehicleUid = BusArrivalInfoUtil.getVehicleKey(s);
                    BusStationArrivalInfo routeDataHolder = BusRouteManager.getInstance().getRoute(vehicleUid);
                    // Same test as BusDisplayTextBuilder.isRealTimeRoute: one or two stops away,
                    // or at least one real-time vehicle.
                    if ((routeDataHolder != null && routeDataHolder.getRemainingStops() == 1)
                            || (routeDataHolder != null && routeDataHolder.getRemainingStops() == 2)
                            || (routeDataHolder != null && routeDataHolder.getRealTimeBuses() != null && routeDataHolder.getRealTimeBuses().size() > 0)) {
                        result.index = i;
                        result.route = routeDataHolder;
                        return result;
                    }
                }
            }
        }
        return result;
    }
}
