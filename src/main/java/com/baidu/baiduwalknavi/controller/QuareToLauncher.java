/*
 * Starts the walk-navigation screen either from a computed walk plan or from a bus-to-foot
 * handoff. startQuareTo checks location permission and the plan's start, then copies mode, route
 * type, tag, callback and the "fr" extra into fields. It then calls startWithRemainInfo, which
 * refuses blocked routes, hands remaining time and distance to the navigator, and calls
 * dismissDialogAndApplyMode. That method runs launchQuareTo, which reads those fields to build
 * route parameters. startFootNaviFromBus builds its parameters from points alone, without a plan.
 */
package com.baidu.baiduwalknavi.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.baidumaps.route.util.RouteBoundsUtil;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidumaps.route.util.WalkPlanHelper;
import com.baidu.baiduwalknavi.footprints.FootprintInfo;
import com.baidu.baiduwalknavi.ui.QuareToStarter;
import com.baidu.baiduwalknavi.ui.QuareToUi;
import com.baidu.baiduwalknavi.util.WbServiceHelper;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.walknavi.WNavigator;
import com.baidu.wnplatform.model.LocationInfo;
import com.baidu.wnplatform.statistics.FootStatistics;
import com.baidu.wnplatform.statistics.IndexReporter;

import route.params.RouteParamsApi;
import route.params.RouteParamsFactory;

import org.json.JSONObject;

public class QuareToLauncher {
    public static final int FAR_DISTANCE_METERS = 50000;
    public static final String FROM_KEY = "fr";
    private static final String LOG_TAG = "c";
    public static final int MODE_BUS_TO_FOOT = 4;
    public static final int NEAR_DISTANCE_METERS = 50;
    private static final int DIALOG_DELAY_MS = 6000;
    private static final int RETRY_DELAY_MS = 1000;
    private BMAlertDialog alertDialog;
    private NavigationCallback callback = null;
    private final Context context;
    /**
     * Filled from the "fr" extra in startQuareTo and passed to the route parameters as the launch
     * source; it keeps its previous value, null at first, when no extras arrive.
     */
    private String fromParam;
    private String fromTag;
    private BMAlertDialog pendingDialog;
    /**
     * naviMode and routeType are written by startQuareTo before the launch chain reads them in
     * launchQuareTo and dismissDialogAndApplyMode.
     */
    private int naviMode;
    private int routeType;
    private WalkPlan walkPlan;

    /**
     * Leaves walkPlan null; startFootNaviFromBus is the launch path that builds its route without
     * a plan.
     */
    public QuareToLauncher(Context context) {
        this.context = context;
    }

    /**
     * True means navigation must not start. Every too-close case also shows a toast, and the callers
     * end the voice session that may have asked for it, as a failed route plan does. Indoor-only
     * plans and an enabled VPS flag skip the distance checks. The checks run in order: start to
     * end, user to end, then total route distance.
     */
    private boolean isRouteBlocked(Point userPoint) {
        // A missing context or plan blocks the launch without any toast.
        if (context == null || walkPlan == null) {
            return true;
        }
        if (WalkPlanHelper.isIndoorOnly() || WNavigator.getInstance().getVpsFlag().enabled) {
            return false;
        }
        // Start and end points here come from WalkPlanHelper's current plan, while the
        // total-distance check below measures this.walkPlan.
        if (RouteUtil.isFootNaviTooClose(WalkPlanHelper.getStartPoint(WalkPlanHelper.getWalkPlan()), WalkPlanHelper.getEndPoint(WalkPlanHelper.getWalkPlan()))) {
            MToast.show(AppContextProvider.getInstance(), 2131820861);
            return true;
        } else if (RouteUtil.isFootNaviTooClose(userPoint, WalkPlanHelper.getEndPoint(WalkPlanHelper.getWalkPlan()))) {
            MToast.show(AppContextProvider.getInstance(), 2131820859);
            return true;
        } else if (!RouteUtil.isFootNaviTooClose(WalkPlanHelper.getRouteDistance(walkPlan, RouteNaviHelper.getInstance().getResultType()))) {
            return false;
        } else {
            MToast.show(AppContextProvider.getInstance(), 2131820858);
            return true;
        }
    }

    private void dismissDialogAndApplyMode() {
        // The dialog is dismissed only while the activity is not finishing. launchQuareTo runs
        // either way, and the navigator's mode is set after it even when the launch was refused.
        if (context != null && !((Activity) context).isFinishing() && pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
        launchQuareTo(naviMode);
        QuareToUi.getNavigator().setNaviMode(naviMode);
    }

    private void launchQuareTo(int mode) {
        // Read first because both the mode-1 start point and the user-to-end test in
        // isRouteBlocked use it.
        Point userPoint = RouteUtil.getMyLocation();
        String startFloor = walkPlan.getOption().getStart().getFloor();
        String startBuilding = walkPlan.getOption().getStart().getBuilding();
        RouteParamsApi routeParams = RouteParamsFactory.create();
        routeParams.setWnaviMode(mode);
        routeParams.setWnaviExtraMode(routeType);
        routeParams.setLaunchedFrom(0);
        String startUid = walkPlan.getOption().getStart().getUid();
        String startWd = walkPlan.getOption().getStart().getWd();
        // Mode 1 starts from the user's current location; any other mode starts from the plan's
        // stored start coordinates. Floor, building, uid and name come from the plan in both
        // cases.
        if (mode == 1) {
            routeParams.setStartPointInfo(userPoint.getIntX(), userPoint.getIntY(), walkPlan.getOption().getStartCity().getCode(), startFloor, startBuilding, startUid, startWd);
        } else {
            routeParams.setStartPointInfo(walkPlan.getOption().getStart().getSpt(0), walkPlan.getOption().getStart().getSpt(1), walkPlan.getOption().getStartCity().getCode(), startFloor, startBuilding, startUid, startWd);
        }
        // One slot per plan destination: with two ends, every array has length 2 and index i holds
        // end i.
        int count = walkPlan.getOption().getEndList().size();
        int[] pointX = new int[count];
        int[] pointY = new int[count];
        int[] cityCodes = new int[count];
        String[] floors = new String[count];
        String[] buildings = new String[count];
        String[] buildingNames = new String[count];
        String[] uids = new String[count];
        String[] wds = new String[count];
        for (int i = 0; i < walkPlan.getOption().getEndList().size(); i++) {
            pointX[i] = walkPlan.getOption().getEnd(i).getSpt(0);
            pointY[i] = walkPlan.getOption().getEnd(i).getSpt(1);
            cityCodes[i] = walkPlan.getOption().getEndCity(0).getCode();
            floors[i] = walkPlan.getOption().getEnd(i).getFloor();
            buildings[i] = walkPlan.getOption().getEnd(i).getBuilding();
            buildingNames[i] = walkPlan.getOption().getEnd(i).getBuildingname();
            uids[i] = walkPlan.getOption().getEnd(i).getUid();
            wds[i] = walkPlan.getOption().getEnd(i).getWd();
        }
        routeParams.setMultiPoints(pointX, pointY, cityCodes, floors, buildings, buildingNames, uids, wds);
        routeParams.setFrom(fromParam);
        routeParams.setString("from_tag", fromTag);
        if (count >= 2) {
            new Point(pointX[1], pointY[1]);
        }
        // The footprint start and end names are set before the block test, so they change even
        // when the launch is abandoned.
        FootprintInfo.getInstance().setStartName(context.getString(2131820989));
        FootprintInfo.getInstance().setEndName(walkPlan.getOption().getEnd(0).getWd());
        FootprintInfo.getInstance().setExtraInfo(null);
        if (isRouteBlocked(userPoint)) {
            VoiceUIController.getInstance().cancel();
            return;
        }
        // Data mode 2 with the serialized plan carries the computed route in the parameters,
        // whereas startFootNaviFromBus uses mode 0 and passes only points.
        routeParams.setRouteDataMode(2);
        routeParams.setRouteBuffer(walkPlan.toByteArray());
        QuareToStarter.launch((Activity) context, routeParams, this);
    }

    private void startWithRemainInfo() {
        LocationInfo currentLoc = WalkPlanHelper.getCurrentLocationModel();
        // The location is pushed to the navigator before the block test, so it is set even when
        // navigation is refused.
        WNavigator.getInstance().setLocPoint(currentLoc);
        if (isRouteBlocked(currentLoc.getPoint())) {
            VoiceUIController.getInstance().cancel();
            return;
        }
        Bundle remainInfoBundle = new Bundle();
        // Time and distance are each stored only when positive, so a zero or negative value leaves
        // that key out of the bundle.
        int duration = WalkPlanHelper.getRouteDuration(walkPlan, RouteNaviHelper.getInstance().getResultType());
        if (duration > 0) {
            remainInfoBundle.putInt("time", duration);
        }
        int distance = WalkPlanHelper.getRouteDistance(walkPlan, RouteNaviHelper.getInstance().getResultType());
        if (distance > 0) {
            remainInfoBundle.putInt("distance", distance);
        }
        QuareToUi.getNavigator().setRemainInfoBundle(remainInfoBundle);
        dismissDialogAndApplyMode();
    }

    public QuareToLauncher(Context context, WalkPlan walkPlan) {
        this.context = context;
        this.walkPlan = walkPlan;
    }

    public WalkPlan getWalkPlan() {
        return this.walkPlan;
    }

    public void startQuareTo(int naviMode, int routeType, String tag, Bundle extras, NavigationCallback cb) {
        // Without location permission only a toast appears. When RouteBoundsUtil reports an
        // invalid start, nothing happens and no field changes. The street-road view is switched
        // off before the launch so navigation opens on the normal map.
        if (!WbServiceHelper.hasLocationPermission((Activity) context)) {
            MToast.show(context, 2131822703);
        } else if (!RouteBoundsUtil.hasInvalidStart(walkPlan)) {
            if (MapViewFactory.getInstance().getMapView().isStreetRoad()) {
                MapViewFactory.getInstance().getMapView().setStreetRoad(false);
            }
            this.naviMode = naviMode;
            this.routeType = routeType;
            fromTag = tag;
            callback = cb;
            if (extras != null) {
                fromParam = extras.getString("fr");
            }
            startWithRemainInfo();
        }
    }

    /**
     * When the location is valid, the caller's busTo object is overwritten in place with the
     * current longitude and latitude, so the walk starts there and heads to fromPoint.
     */
    public void startFootNaviFromBus(Point busTo, Point fromPoint, String busToUid, String busFromUid) {
        if (LocationManager.getInstance().isLocationValid()) {
            LocationManager.LocData curLoc = LocationManager.getInstance().getCurLocation(null);
            busTo.setDoubleX(curLoc.longitude);
            busTo.setDoubleY(curLoc.latitude);
        }
        RouteParamsApi routeParams = RouteParamsFactory.create();
        routeParams.setWnaviMode(1);
        routeParams.setLaunchedFrom(4);
        QuareToUi.getNavigator().setRemainInfoBundle(null);
        QuareToUi.getNavigator().setNaviMode(1);
        if (MapViewFactory.getInstance().getMapView().isStreetRoad()) {
            MapViewFactory.getInstance().getMapView().setStreetRoad(false);
        }
        // A statistics failure is swallowed so the launch continues.
        try {
            JSONObject json = new JSONObject();
            json.put("cityid", RouteUtil.getCurrentLocalCityId());
            json.put("cityname", GlobalConfig.getInstance().getLastLocationCityName());
            json.put("type", "BusnaviToFootnavi");
            json.put("three_idx", IndexReporter.getInstance().serialize());
            FootStatistics.getInstance().sendFootEventWithJson("BNRouteGuidePG.footNaviClick", json);
        } catch (Exception e) {
        }
        routeParams.setStartPoint(busTo.getIntX(), busTo.getIntY(), RouteUtil.getCurrentLocalCityId());
        routeParams.setRouteDataMode(0);
        // A single destination: fromPoint with the local city id and busToUid as its uid; the
        // other per-point arrays are empty.
        routeParams.setMultiPoints(new int[]{fromPoint.getIntX()}, new int[]{fromPoint.getIntY()}, new int[]{RouteUtil.getCurrentLocalCityId()}, new String[0], new String[0], new String[0], new String[]{busToUid}, new String[0]);
        QuareToStarter.launch((Activity) context, routeParams, this);
    }

    public boolean isWithinNearDistance(Point userPoint, Point target) {
        // The distance is truncated to whole meters first, so 49.9 m counts as 49 and is near,
        // while exactly 50 is not.
        return ((int) CoordinateUtilEx.getDistanceByMc(userPoint, target)) < NEAR_DISTANCE_METERS;
    }

    public boolean isBeyondFarDistance(Point userPoint, Point target) {
        // Only strictly more than 50000 m counts; 50000.7 truncates to 50000 and is not far.
        return ((int) CoordinateUtilEx.getDistanceByMc(userPoint, target)) > FAR_DISTANCE_METERS;
    }

    /**
     * Does nothing when startQuareTo got no callback.
     */
    public void notifyCallback() {
        if (this.callback != null) {
            this.callback.onFinished();
        }
    }
}
