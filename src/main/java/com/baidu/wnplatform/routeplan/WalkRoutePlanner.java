/*
 * Lazily created singleton that requests walking routes through SearchControl. When a search
 * completes, it reads the WalkPlan stored under queryMessageLiteResult(9), passes its start and
 * ends to the navigator's route planner, stores it in WNavigator and pushes its bytes as route
 * plan data. reRoute searches from the current location or the guidance start point to a given
 * end. planRouteToEnd searches from a given start to the last end of the cached plan, so a plan
 * must already be cached. Both report through RoutePlanCallback, and static helpers total distance
 * and duration over one outdoor route plus all indoor routes.
 */
package com.baidu.wnplatform.routeplan;

import android.os.Process;
import android.text.TextUtils;

import com.baidu.entity.pb.IndoorNavi;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.provider.search.controller.RoutePlanByFootSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.PlanNodeInfo;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.walknavi.WNavigator;
import com.baidu.quareto.widget.wrapper.ArVpsUiWrapper;

public class WalkRoutePlanner {
/**
 * Set to true by either success callback; only setRouteSearched sets it back.
 */
private boolean routeSearched = false;
private static WalkRoutePlanner instance = null;

private WalkRoutePlanner(){

}

/**
 * 返回 <code>WalkRoutePlanner</code> 的实例
 *
 * @return <code>WalkRoutePlanner</code> 的实例
 */
public static synchronized WalkRoutePlanner getInstance() {
    if (instance == null) {
        instance = new WalkRoutePlanner();
    }
    return instance;
}

/**
 * Builds parallel arrays of length 1 + end count. Example: two ends give length 3 and index {-1,
 * 1, 2}. Positionally, floor and building fill the name and buildingIdStr slots of the
 * nine-argument planRoute.
 */
private void sendPlanToNavigator(WalkPlan walkPlan) {
    if (walkPlan == null) {
        return;
    }

    // 下标 0 为起点，其余为各终点
    int endPointNum = walkPlan.getOption().getEndList().size();
    int[] spts = new int[1+endPointNum];
    int[] spts2 = new int[1+endPointNum];
    int[] cityCode = new int[1+endPointNum];
    int[] index = new int[1+endPointNum];
    String[] floor = new String[1+endPointNum];
    String[] building = new String[1+endPointNum];
    String[] extraInfo = new String[1+endPointNum];
    String[] pointUid = new String[1+endPointNum];
    String[] pointNodeRadius = new String[1+endPointNum];

    // The start's position is taken from its first two spt values, spt 0 into spts and spt 1 into
    // spts2.
    spts[0] = walkPlan.getOption().getStart().getSpt(0);
    spts2[0] = walkPlan.getOption().getStart().getSpt(1);
    cityCode[0] = walkPlan.getOption().getStartCity().getCode();
    floor[0] = walkPlan.getOption().getStart().getFloor();
    building[0] = walkPlan.getOption().getStart().getBuilding();
    extraInfo[0] = "";
    pointUid[0] = walkPlan.getOption().getStart().getUid();
    pointNodeRadius[0] = walkPlan.getOption().getStart().getWd();
    // -1 marks the start; ends get their slot number 1..n.
    index[0] = -1;

    // Each loop fills one array on its own, so the loops can run in any order.
    for (int i = 0; i < endPointNum; i++) {
        spts[i + 1] = walkPlan.getOption().getEnd(i).getSpt(0);
    }

    for (int i = 0; i < endPointNum; i++) {
        spts2[i + 1] = walkPlan.getOption().getEnd(i).getSpt(1);
    }

    for (int i = 0; i < endPointNum; i++) {
        // Reads end city i for end i, so the plan needs at least as many end cities as ends.
        cityCode[i + 1] = walkPlan.getOption().getEndCity(i).getCode();
    }

    for (int i = 0; i < endPointNum; i++) {
        index[i + 1] = i + 1;
    }

    for (int i = 0; i < endPointNum; i++) {
        floor[i + 1] = walkPlan.getOption().getEnd(i).getFloor();
    }

    for (int i = 0; i < endPointNum; i++) {
        building[i + 1] = walkPlan.getOption().getEnd(i).getBuilding();
    }

    for (int i = 0; i < endPointNum; i++) {
        extraInfo[i + 1] = "";
    }

    for (int i = 0; i < endPointNum; i++) {
        pointUid[i + 1] = walkPlan.getOption().getEnd(i).getUid();
    }

    for (int i = 0; i < endPointNum; i++) {
        pointNodeRadius[i + 1] = walkPlan.getOption().getEnd(i).getWd();
    }

    WNavigator.getInstance().getRoutePlaner()
                .planRoute(spts, spts2, cityCode, index, floor, building, extraInfo, pointUid, pointNodeRadius);
}

private int searchRoute(RoutePlanByFootSearchWrapper resquestor, SearchResponse callback){
    return SearchControl.searchRequest(resquestor, callback);
}

/**
 * The start is the guidance start point, or the current location when needLocation is set;
 * building and floor ids are attached only when non-empty. The last-location city name fills all
 * three city arguments.
 */
private int searchRouteFromStart(boolean needLocation, PlanNodeInfo endNode, SearchResponse callback) {
    String forceBuildingId = WNavigator.getInstance().getNaviGuidance().getBuildingId();
    String forceFloorId = WNavigator.getInstance().getNaviGuidance().getFloorId();
    Point startPoint = WNavigator.getInstance().getNaviGuidance().getStartPoint();

    if (needLocation) {
        LocationManager.LocData curLocation = LocationManager.getInstance().getCurLocation(null);
        // This point is never null, so the toast branch below can only come from a missing
        // guidance start point.
        startPoint = new Point(curLocation.longitude, curLocation.latitude);
    }

    String city = GlobalConfig.getInstance().getLastLocationCityName();

    PlanNodeInfo start = new PlanNodeInfo();
    // Without a start no search is sent: the method shows a toast and returns -1, and the callback
    // never runs.
    if (null != startPoint) {
        start.pt = startPoint;
        start.type = 1;
        if (!TextUtils.isEmpty(forceBuildingId)) {
            start.buildingId = forceBuildingId;
        }
        if (!TextUtils.isEmpty(forceFloorId)) {
            start.floorId = forceFloorId;
        }

        RoutePlanByFootSearchWrapper searchWrapper = new RoutePlanByFootSearchWrapper(start, endNode, null,
                city, city, city, null, 20, null);
        return searchRoute(searchWrapper, callback);
    } else {
        MToast.show(TaskManagerFactory.getTaskManager().getContext(), "定位信息不足， 无法规划路线");
        return -1;
    }
}

/**
 * Searches from the given start to the last end of the cached plan. The cached plan must exist and
 * have at least one end. endPoint here is that end's decrypted position, and it becomes end.pt.
 */
private int searchRouteFromPlanEnd(PlanNodeInfo start, SearchResponse callback) {
    String city = GlobalConfig.getInstance().getLastLocationCityName();

    WalkPlan plan = getWalkPlan();
    // The last end is the destination, so any earlier ends are not part of this search.
    int size = plan.getOption().getEndCount();
    WalkPlan.Option.End poiNodeEntity = plan.getOption().getEnd(size - 1);
    Point endPoint = PBConvertUtil.decryptPointFromArray(poiNodeEntity.getSptList());

    PlanNodeInfo end = new PlanNodeInfo();
    // Rebuilt from the decrypted point's double x and y into a fresh Point.
    end.pt = new Point(endPoint.getDoubleX(), endPoint.getDoubleY());
    end.type = 1;
    // Empty building or floor values are left unset on the end node.
    if (!TextUtils.isEmpty(poiNodeEntity.getBuilding())) {
        end.buildingId = poiNodeEntity.getBuilding();
    }
    if (!TextUtils.isEmpty(poiNodeEntity.getFloor())) {
        end.floorId = poiNodeEntity.getFloor();
    }

    RoutePlanByFootSearchWrapper searchWrapper = new RoutePlanByFootSearchWrapper(start, end, null,
            city, city, city, null, 20, null);
    return searchRoute(searchWrapper, callback);
}

/**
 * Reads whatever result is stored under 9 and casts it to WalkPlan; a different type there throws
 * ClassCastException.
 */
private WalkPlan getWalkPlan() {
    SearchResolver resolver = SearchResolver.getInstance();
    return (WalkPlan) resolver.queryMessageLiteResult(9);
}

/**
 * Adds every leg distance of outdoor route ind, then every leg of every route of every indoor
 * navi, whatever ind is. Example: outdoor legs 120 and 80 plus one indoor leg of 30 give 230. A
 * null plan gives 0, and an ind at or past the route count skips only the outdoor part.
 */
public static int getTotalDistance(WalkPlan walkPlan, int ind){
    int totals = 0;
    if (walkPlan == null) {
        return 0;
    }

    WalkPlan.Routes route = null;
    if (ind < walkPlan.getRoutesCount()){
        route = walkPlan.getRoutes(ind);
    }

    if (route != null) {
        int count = route.getLegsCount() ;
        for (int i = 0; i < count; i++){
            WalkPlan.Routes.Legs leg = route.getLegs(i);
            totals += leg.getDistance();
        }
    }

    // The indoor part is not filtered by ind, so it is added for any route index.
    int indoorCount = walkPlan.getIndoorNavisCount();
    for (int i = 0; i < indoorCount; i++){
        IndoorNavi indoor = walkPlan.getIndoorNavis(i);

        int routeCount = indoor.getRoutesCount();
        for (int j = 0; j < routeCount; j++){

            IndoorNavi.Routes r = indoor.getRoutes(j);

            int legCount = r.getLegsCount();
            for (int k = 0; k < legCount; k++){
                IndoorNavi.Routes.Legs legs = r.getLegs(k);

                totals += legs.getDistance();
            }
        }
    }

    return totals;
}

/**
 * Same traversal as getTotalDistance, summing leg durations instead of distances.
 */
public static int getTotalDuration(WalkPlan walkPlan, int ind){
    int totals = 0;

    if (walkPlan == null) {
        return 0;
    }

    WalkPlan.Routes route = null;
    if (ind < walkPlan.getRoutesCount()){
        route = walkPlan.getRoutes(ind);
    }

    if (route != null) {
        int count = route.getLegsCount() ;
        for (int i = 0; i < count; i++){
            WalkPlan.Routes.Legs leg = route.getLegs(i);
            totals += leg.getDuration();
        }
    }

    int indoorCount = walkPlan.getIndoorNavisCount();
    for (int i = 0; i < indoorCount; i++){
        IndoorNavi indoor = walkPlan.getIndoorNavis(i);

        int routeCount = indoor.getRoutesCount();
        for (int j = 0; j < routeCount; j++){

            IndoorNavi.Routes r = indoor.getRoutes(j);

            int legCount = r.getLegsCount();
            for (int k = 0; k < legCount; k++){
                IndoorNavi.Routes.Legs legs = r.getLegs(k);

                totals += legs.getDuration();
            }
        }
    }

    return totals;
}

/**
 * Searches from start to the cached plan's last end. On success it replaces the navigator's plan
 * with the new result, parses indoor info, enables guidance and reports 0 for both distance and
 * time.
 */
public void planRouteToEnd(PlanNodeInfo start, final RoutePlanCallback callback){
    searchRouteFromPlanEnd(start, new SearchResponse() {
        @Override
        public void onSearchComplete(SearchResponseResult result) {
            String tag = ArVpsUiWrapper.TAG;
            SwitchableLog.log(tag, "onSearchComplete start tid:" + Process.myTid());
            // The new plan is read from the resolver, not from the result argument, because the
            // search stores it there.
            routeSearched = true;
            WalkPlan plan = getWalkPlan();
            // Route nodes go to the planner before the plan is stored in WNavigator and before its
            // bytes are sent.
            sendPlanToNavigator(plan);
            WNavigator.getInstance().setWalkPlan(plan);

            IndoorNaviManager.getInstance().parseIndoorInfo(plan);
            com.baidu.wnplatform.settting.NaviSettings.getInstance().setGuidanceEnabled(true);

            WNavigator.getInstance().getRoutePlaner().setRoutePlanData(13,
                    2, 0, plan.toByteArray());

            if (callback != null) {
                callback.onSuccess(0, 0);
            }
            SwitchableLog.log(tag, "onSearchComplete end tid:" + Process.myTid());
        }

        @Override
        public void onSearchError(SearchError error) {
            SwitchableLog.log(ArVpsUiWrapper.TAG, "onSearchError");
            // The toast shows whether or not a callback was given.
            MToast.show(TaskManagerFactory.getTaskManager().getContext(), "路线规划失败");

            if (callback != null) {
                callback.onFail();
            }
        }
    });
}

/**
 * Searches from the guidance start or the current location to end, replaces the navigator's plan
 * with the result, and reports distance and duration of route 0.
 */
public void reRoute(boolean needLocation, PlanNodeInfo end, final RoutePlanCallback callback) {
    SwitchableLog.log("voice", "reRouteByNewEnd:");

    // This overwrites the type on the caller's own node object.
    end.type = 1;
    searchRouteFromStart(needLocation, end, new SearchResponse() {
        @Override
        public void onSearchComplete(SearchResponseResult result) {
            routeSearched = true;
            WalkPlan plan = getWalkPlan();
            sendPlanToNavigator(plan);
            WNavigator.getInstance().setWalkPlan(plan);

            WNavigator.getInstance().getRoutePlaner().setRoutePlanData(13,
                    2, 0, plan.toByteArray());

            // Totals cover route 0 plus all indoor routes; see getTotalDistance.
            int dist = getTotalDistance(plan, 0);
            int time = getTotalDuration(plan, 0);

            if (callback != null) {
                callback.onSuccess(dist, time);
            }
        }

        @Override
        public void onSearchError(SearchError error) {
            MToast.show(TaskManagerFactory.getTaskManager().getContext(), "路线规划失败");
            if (callback != null) {
                callback.onFail();
            }
        }
    });
}

public void setRouteSearched(boolean routeSearched) {
    this.routeSearched = routeSearched;
}
public boolean getRouteSearched() {
    return routeSearched;
}

/**
 * onSuccess receives totals from getTotalDistance and getTotalDuration in reRoute, but zeros from
 * planRouteToEnd.
 */
public interface RoutePlanCallback{
    public void onSuccess(int distance, int time);
    public void onFail();
}

/**
 * Inner classes holding plan option and status values.
 */
public class PlanOptionConstants {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
}

public class PlanStatusConstants {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_FIRST = 1;
    public static final int STATUS_SECOND = 2;
}
}
