/*
 * Collects the parameters of one bus route step through chained setters, then starts a walking
 * navigation from the user's current location to that step. launchNavigation picks the end point
 * from one of three sources, in this order: coordinates passed in together with an end uid, the
 * route's own end node when fromHistory is set, or the step point looked up by segment and
 * position index. Before handing off to QuareToLauncher, it writes start and end names and points
 * into the FootprintInfo singleton.
 */
package com.baidu.baidumaps.route.busscene.solution;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.baidumaps.route.util.BusRouteUtil;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baiduwalknavi.controller.QuareToLauncher;
import com.baidu.baiduwalknavi.footprints.FootprintInfo;
import com.baidu.baiduwalknavi.ui.QuareToUi;
import com.baidu.entity.pb.Bus;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.RouteSearchParam;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.PlanNodeInfo;

public class BusSolutionNavigator {
    private static final String TAG = "c";
    private String redisKey;
    private int segmentIndex;
    private int positionIndex;
    private String endUid;

    private int startX, startY;
    private boolean fromHistory;

    public BusSolutionNavigator() {

    }

    public BusSolutionNavigator(Context context, String redisKey, int segmentIndex, int positionIndex, String endUid, Bus busRoute) {
        this.context = context;
        this.redisKey = redisKey;
        this.segmentIndex = segmentIndex;
        this.positionIndex = positionIndex;
        this.endUid = endUid;
        this.busRoute = busRoute;
    }

    private Context context;
    private Bus busRoute;

    /**
     * Returns the second coordinate of the end node, or 0 when the option, the end node or a
     * second coordinate is absent.
     */
    private int getEndSecondSpt(Bus route) {
        int end = 0;
        if (route.getOption() != null && route.getOption().getEnd() != null) {
            if (route.getOption().getEnd().getSptCount() > 1)
                end = busRoute.getOption().getEnd().getSpt(1);
        }
        return end;
    }

    /**
     * Uses the same guard as getEndSecondSpt, so it also returns 0 unless at least two coordinates
     * exist.
     */
    private int getEndFirstSpt(Bus route) {
        int end = 0;
        if (route.getOption() != null && route.getOption().getEnd() != null) {
            if (route.getOption().getEnd().getSptCount() > 1)
                end = busRoute.getOption().getEnd().getSpt(0);
        }
        return end;
    }

    /**
     * Returns the end node's uid, or an empty string when the end node has none.
     */
    private String getEndUid(Bus route) {
        String endUid = "";
        if (route.getOption() != null && route.getOption().getEnd() != null) {
            if (route.getOption().getEnd().hasUid())
                endUid = (busRoute.getOption().getEnd().getUid());
        }
        return endUid;
    }

    private boolean hasEndUid(Bus route) {
        return route.getOption() != null && route.getOption().getEnd() != null
                && route.getOption().getEnd().hasUid();
    }

    /**
     * Does nothing, and changes no shared state, unless both a route and a context are set.
     */
    public void launchNavigation(){
        if (busRoute == null || context == null)
            return;

        RouteNaviHelper.getInstance().setPassThrough(true);
        QuareToUi.getNavigator().setNaviMode(1);
        Point startPoint = RouteUtil.getMyLocation();
        FootprintInfo.getInstance().setStartName("我的位置");
        String endName = BusRouteUtil.getBusStepVehicleName(busRoute, segmentIndex, positionIndex);
        FootprintInfo.getInstance().setEndName(endName);
        Point endPoint;
        // Case one uses the caller's coordinates only when an end uid is set and both values are
        // positive. For example, endUid "u" with x 100 and y 200 gives Point(100, 200), while y 0
        // falls through to the next case.
        if (!TextUtils.isEmpty(endUid) && startX > 0 && startY > 0) {
            endPoint = new Point(startX, startY);
        } else if (fromHistory && hasEndUid(busRoute)) {
            endUid = getEndUid(busRoute);
            startX = getEndFirstSpt(busRoute);
            startY = getEndSecondSpt(busRoute);
            endPoint = new Point(startX, startY);
        } else {
            // Case three, the default, looks the point up from the step at segmentIndex and
            // positionIndex.
            endPoint = BusRouteUtil.getBusStepPoint(busRoute, segmentIndex, positionIndex);
        }

        FootprintInfo.getInstance().setEndPoint(endPoint);

        // The footprint start point comes from the end node of the search parameters when that
        // node holds a valid point. The launcher below still gets the current location as its
        // start.
        RouteSearchParam param = new RouteSearchParam();
        param.copy(RouteNaviHelper.getInstance().getSearchParam());
        PlanNodeInfo startNode = param.mEndNode;
        if (startNode != null && RouteUtil.validPoint(startNode.pt)) {
            Point fixedStartPoint = new Point(param.mEndNode.pt);
            FootprintInfo.getInstance().setStartPoint(fixedStartPoint);
        }

        // With no container activity nothing is launched, even though FootprintInfo has already
        // been updated.
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (activity != null) {
            QuareToLauncher launcher = new QuareToLauncher(activity);
            launcher.startFootNaviFromBus(startPoint, endPoint, endUid, null);
        }
    }

    /**
     * Every setter returns this, so calls can be chained before launchNavigation.
     */
    public BusSolutionNavigator setBus(Bus busRoute) {
        this.busRoute = busRoute;
        return this;
    }

    public BusSolutionNavigator setContext(Context context) {
        this.context = context;
        return this;
    }

    public BusSolutionNavigator setEndUid(String endUid) {
        this.endUid = endUid;
        return this;
    }

    public BusSolutionNavigator setFromHistory(boolean fromHistory) {
        this.fromHistory = fromHistory;
        return this;
    }

    public BusSolutionNavigator setStartY(int startY) {
        this.startY = startY;
        return this;
    }

    public BusSolutionNavigator setStartX(int startX) {
        this.startX = startX;
        return this;
    }

    public BusSolutionNavigator setRedisKey(String redisKey) {
        this.redisKey = redisKey;
        return this;
    }

    public BusSolutionNavigator setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
        return this;
    }

    public BusSolutionNavigator setPositionIndex(int positionIndex) {
        this.positionIndex = positionIndex;
        return this;
    }
}
