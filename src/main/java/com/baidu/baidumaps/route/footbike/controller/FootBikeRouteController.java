/*
 * Turns foot and bike route search results into map state. It keeps one search param and a route
 * type; most methods branch on that route type, and it is set by the constructor, initFromBundle
 * and updateRouteType. Parsed results go through handleSearch into the shared RouteSearchManager
 * param and into routeConfig. showRouteOverlays reads the current WalkPlan and fills
 * FootBikeOverlay and PointDescOverlay with marker bubbles, then shows them from a task on the
 * route module's looper. Each looper task field is cancelled before it is replaced, so at most one
 * pending task of each kind stays referenced.
 */
package com.baidu.baidumaps.route.footbike.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.baidumaps.route.RoutePlace;
import com.baidu.baidumaps.route.RouteArgs;
import com.baidu.baidumaps.route.RouteViewIds;
import com.baidu.baidumaps.route.footbike.model.FootBikeRouteSearchParam;
import com.baidu.baidumaps.route.footbike.overlay.FootBikeOverlay;
import com.baidu.baidumaps.route.footbike.overlay.IndoorNodeOverlay;
import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.util.RouteConfig;
import com.baidu.baidumaps.route.util.RouteDrawUtil;
import com.baidu.baidumaps.route.util.RouteHistoryHelper;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidumaps.route.util.WalkPlanHelper;
import com.baidu.baidumaps.route.util.WalkRouteUtil;
import com.baidu.baidumaps.route.widget.RouteCarNearbySearchPopup;
import com.baidu.baiduwalknavi.util.RoutePoiOverlayManager;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.overlay.PointDescOverlay;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.platform.comapi.basestruct.ComplexPt;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.map.event.FootRouteRenderFinishEvent;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.wnplatform.statistics.BikeStatistics;
import com.baidu.wnplatform.statistics.FootStatistics;
import com.baidu.wnplatform.util.BikeRouteModeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

import org.json.JSONObject;

import mapcontrol.NavigationParams;
import mapcontrol.RouteSearchManager;

/**
 * The "from" value that buildBundle writes and initFromBundle reads goes through
 * getCurrent/setCurrent, which this class inherits from NavigationParams.
 */
public class FootBikeRouteController extends NavigationParams {

    private static final String TAG = FootBikeRouteController.class.getSimpleName();
    public boolean hasPendingRoute;
    public boolean hasThroughNodes;
    /**
     * This class only ever sets this to false, when the task scheduled by switchMapStyle finishes.
     */
    public boolean isMapStyleSwitching;

    private final boolean unusedFlag = false;
    /**
     * Pending task that shows both marker overlays. showRouteOverlays cancels it before creating a
     * new one, and cancelTrafficMarkTask nulls it.
     */
    private LooperTask trafficMarkTask = null;
    private final int unsetValue = -1;
    public boolean isLoading = false;
    private final Context context;
    /**
     * Not null after construction. setSearchParam and initFromBundle replace it with a
     * FootBikeRouteSearchParam.deepCopy result. addViaPoint and clearThroughNodes edit its
     * mThroughNodes list in place.
     */
    private FootBikeRouteSearchParam searchParam = null;
    private final RoutePlace routeNode;
    /**
     * Compared against 9 and 25 throughout this class to decide which overlays, items and
     * statistics apply.
     */
    private int routeType;
    private boolean isFromFavorite = false;
    /**
     * Fresh for each controller. applyRouteType writes routeType and routeData into it after a
     * valid parse.
     */
    private RouteArgs routeConfig = null;
    private boolean skipAnimationFinish = true;
    private LooperTask footAnimationTask = null;
    /**
     * Each switchMapStyle call overwrites this without cancelling the previous task.
     * releaseResources cancels only the last one stored here.
     */
    private LooperTask styleTask = null;
    private boolean voiceResponse = false;

    /**
     * initDefaults runs first so searchParam and routeConfig exist before any other call. The
     * context is kept for the background history task in addSearchHistory.
     */
    public FootBikeRouteController(int routeType, Context context) {
        this.routeType = routeType;
        initDefaults();
        this.routeNode = new RoutePlace();
        this.context = context;
    }

    /**
     * An existing searchParam is kept, but routeConfig is always replaced with a new RouteArgs.
     */
    private void initDefaults() {
        if (searchParam == null) {
            searchParam = new FootBikeRouteSearchParam();
        }
        this.routeConfig = new RouteArgs();
    }

    /**
     * Reads the shared param and passes it to parseResult. Only a valid parse writes that same
     * param object back with replaceParamQuiet and then updates routeConfig, so an invalid result
     * leaves both the manager and routeConfig unchanged.
     */
    private void handleSearch(String result, int searchId) {
        // For search id 7 any open progress dialog stays up. Every other id dismisses it before
        // parsing.
        if (searchId != 7) {
            MProgressDialog.dismiss();
        }

        CommonSearchParam searchParam = RouteSearchManager.getInstance().getParam();
        boolean valid = RouteNaviHelper.getInstance().parseResult(result, searchId, true, searchParam);
        if (!valid) {
            return;
        }

        RouteSearchManager.getInstance().replaceParamQuiet(searchParam);
        applyRouteType(searchId);
    }

    /**
     * Maps a traffic type code to hint text. Codes 1, 2 and 5 depend on mode: "bike" gives the
     * text ending in ",请推行", and "walk" gives the plain text. For example (2, "bike") gives
     * "走地下通道,请推行". Any other mode string, code 7 and any unlisted code return the empty string.
     */
    private String getTrafficHint(int trafficType, String mode) {
        String trafficHint = "";
        switch (trafficType) {
            case 1:
                if (TextUtils.equals(mode, "walk")) {
                    trafficHint = "上过街天桥";
                } else if (TextUtils.equals(mode, "bike")) {
                    trafficHint = "上过街天桥,请推行";
                }
                break;
            case 2:
                if (TextUtils.equals(mode, "walk")) {
                    trafficHint = "走地下通道";
                } else if (TextUtils.equals(mode, "bike")) {
                    trafficHint = "走地下通道,请推行";
                }
                break;
            case 3:
                trafficHint = "进入公园";
                break;
            case 4:
                trafficHint = "进入广场";
                break;
            case 5:
                if (TextUtils.equals(mode, "walk")) {
                    trafficHint = "走阶梯";
                } else if (TextUtils.equals(mode, "bike")) {
                    trafficHint = "走阶梯,请推行";
                }
                break;
            case 6:
                trafficHint = "乘轮渡";
                break;
            case 7:
                break;
            case 8:
                trafficHint = "通过桥";
                break;
            case 9:
                trafficHint = "过环岛";
                break;
            case 10:
                trafficHint = "过马路";
                break;
            case 13:
                trafficHint = "乘观光车";
                break;
            case 14:
                trafficHint = "乘索道";
                break;
            case 22:
                trafficHint = "走斜坡";
                break;
            case 23:
                trafficHint = "乘直梯";
                break;
            case 24:
                trafficHint = "乘扶梯";
                break;
            case 25:
                trafficHint = "地铁站通道";
                break;
            default:
                break;

        }
        return trafficHint;
    }

    /**
     * Builds a map item that shows the popup view's rendered bitmap at the location. It returns
     * null when the drawing cache yields no bitmap.
     */
    private OverlayItem createPopupOverlayItem(RouteCarNearbySearchPopup popup, RoutePlace location) {
        Point point = new Point();
        // GeoPoint is built with the point's Y first and X second. The value is projected to
        // screen pixels and back, so the item sits at the projection's own geo value for that
        // pixel.
        MapViewFactory.getInstance().getMapView().getProjection()
            .toPixels(new GeoPoint(location.point.getDoubleY(), location.point.getDoubleX()), point);
        GeoPoint geoPoint = MapViewFactory.getInstance().getMapView().getProjection()
            .fromPixels(point.getIntX(), point.getIntY());
        OverlayItem item = new OverlayItem(geoPoint, location.address, "");
        // Anchors the bitmap by its bottom-centre, so the bubble's tip rests on the point.
        item.setAnchor(0.5f, 1.0f);

        // The view is never attached to a window, so it must be measured with UNSPECIFIED specs
        // and laid out at its natural size before buildDrawingCache can render it.
        popup.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popup.layout(0, 0, popup.getMeasuredWidth(), popup.getMeasuredHeight());
        popup.buildDrawingCache();
        Bitmap bitmap = popup.getDrawingCache();

        // The popup's left and right content areas are registered as separate tap regions on the
        // item.
        item.addClickRect(popup.getLeftContentSizeBundle());
        item.addClickRect(popup.getRightContentSizeBundle());

        if (bitmap != null) {
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            popup.setDrawingCacheEnabled(false);
            item.setMarker(bd);
            return item;
        }
        return null;
    }

    /**
     * Only search id 9 changes anything. Example: with searchId 9 and a controller routeType of 9,
     * routeConfig.routeType becomes 1013; with routeType 25 it becomes 1044. In both cases
     * routeData becomes 9 and, when RouteConfig exists, its vehicle type is set to 2.
     */
    private void applyRouteType(int searchId) {
        if (searchId == 9) {
            if (RouteConfig.getInstance() != null) {
                RouteConfig.getInstance().setRouteVehicleType(2);
            }

            if (routeType == searchId) {
                routeConfig.routeType = 1013;
            } else {
                routeConfig.routeType = 1044;
            }
            routeConfig.routeData = 9;
        }
    }

    /**
     * Returns 1 whatever the arguments are.
     */
    public int getSearchStatus(HashMap<String, Object> searchState, int searchType, SearchResponse response) {
        return 1;
    }

    /**
     * This callback and the four lifecycle hooks after it have empty bodies, so calling them
     * changes no state.
     */
    public void onSearchFinished(String sceneNode, Bundle extraInfo, SearchResponse response) {
    }

    public void onEnter() {
    }

    public void onLeave() {
    }

    public void onRefresh() {
    }

    public void onClear() {
    }

    /**
     * Both overlays are cleared on every call, including the type 25 early return. Only type 9
     * loads a plan, so for any other type nothing is drawn and no show task is scheduled.
     */
    public void showRouteOverlays(final Context context, final int type, int routeIndex,
                                  final java.util.List<Point> middleRouteNodes, java.util.List<Point> forbidPoints,
                                  java.util.List<Point> reversePoints) {
        FootBikeOverlay.getInstance().clear();
        PointDescOverlay.getInstance().clear();
        WalkPlan wPlan = null;
        if (type == 9) {
            wPlan = WalkPlanHelper.getWalkPlan();
        } else if (type == 25) {
            return;
        }
        List<WalkPlan.Routes.Legs.Steps> stepArr = null;
        if (wPlan != null) {
            if (type == 9) {
                stepArr = WalkPlanHelper.getRouteSteps(wPlan, routeIndex);
            }
            if (stepArr != null && stepArr.size() > 0) {
                // Counts markers actually added. Only the first added traffic marker gets
                // show=true; later ones are added hidden.
                int trafficIndex = 0;
                for (int i = 0; i < stepArr.size(); i++) {
                    WalkPlan.Routes.Legs.Steps step = stepArr.get(i);
                    // Only steps whose status is 0 can produce a traffic marker.
                    if (step.getStepStatus() == 0) {
                        List<Integer> trafficMarkLoc = step.getStrafficmarkLocList();
                        // 如果step是tab xy的是0，就不更新
                        if (trafficMarkLoc == null || trafficMarkLoc.size() == 0) {//中点数据为空，就不更新
                            continue;
                        }
                        if (trafficMarkLoc.get(0) == 0 || trafficMarkLoc.get(1) == 0) {//中点经纬度不对，就不更新
                            continue;
                        }
                        Bundle bundle = new Bundle();
                        SwitchableLog.debug("tag", "traffic x:" + trafficMarkLoc.get(0));
                        SwitchableLog.debug("tag", "traffic y:" + trafficMarkLoc.get(1));
                        SwitchableLog.debug("tag", "traffic type:" + step.getTrafficType());


                        // The integer coordinates from the step are stored as doubles under the
                        // same "x"/"y" keys that the other bubble lists use.
                        bundle.putDouble("x", trafficMarkLoc.get(0));
                        bundle.putDouble("y", trafficMarkLoc.get(1));

                        // The step's traffic type is preferred when it lies in
                        // 1..viewIdSet4.length-1. Otherwise the walk type is used if it is 1..5,
                        // and otherwise tType stays 0. Example: a traffic type equal to the table
                        // length with walk type 2 gives tType 2.
                        int tType = 0;
                        if (step.hasTrafficType() && step.getTrafficType() < RouteViewIds.viewIdSet4.length
                            && step.getTrafficType() > 0) {
                            tType = step.getTrafficType();
                        } else if (step.hasWalkType() && step.getWalkType() <= 5
                            && step.getWalkType() > 0) {//只有5种的tab交通类型
                            tType = step.getWalkType();
                        }
                        // Types 3, 4, 8, 9, 10, 20 and 21 get no marker, even though
                        // getTrafficHint has text for some of them. A value of 0 or one out of the
                        // table's range is dropped by the next check.
                        if ((tType != 3)// 进入公园
                            && (tType != 4)// 进入广场
                            && (tType != 8)// 通过桥
                            && (tType != 9)// 过环岛
                            && (tType != 10)// 过马路
                            && (tType != 20)
                            && (tType != 21)) {
                            if (tType > 0 && tType < RouteViewIds.viewIdSet4.length) {
                                // viewIdSet5 is indexed with the bound checked only against
                                // viewIdSet4, so it must be at least as long.
                                bundle.putInt("upResId", RouteViewIds.viewIdSet4[tType]);
                                bundle.putInt("downResId", RouteViewIds.viewIdSet5[tType]);
                                if (type == 25) {
                                    bundle.putString("hintText", getTrafficHint(tType, "bike"));
                                } else {
                                    bundle.putString("hintText", getTrafficHint(tType, "walk"));
                                }

                                if (trafficIndex == 0) {
                                    bundle.putBoolean("show", true);
                                } else {
                                    bundle.putBoolean("show", false);
                                }
                                bundle.putInt("walkType", tType);
                                trafficIndex++;
                                // The overlay's route type is set to 9 before every traffic marker
                                // is added.
                                FootBikeOverlay.getInstance().setRouteType(9);
                                FootBikeOverlay.getInstance().addRouteNode(context, bundle, true);
                            }

                        }
                    }
                }
            }
            // Each non-null middle node gets a fixed-resource bubble with the hint "下车推行". One
            // statistics event is sent per node.
            if (middleRouteNodes != null && middleRouteNodes.size() > 0) {
                int iconShow = 0;
                for (Point f : middleRouteNodes) {
                    if (f == null) {
                        continue;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putDouble("x", f.getDoubleX());
                    bundle.putDouble("y", f.getDoubleY());
                    bundle.putInt("upResId", 2131362678);
                    bundle.putInt("downResId", 2131362677);
                    bundle.putString("hintText", "下车推行");
                    BikeStatistics.getInstance().sendBikeEvent("BikeRouteResPG.blockBubbleShow");
                    // A flag is used instead of the list index, so a null first entry does not use
                    // up the single shown bubble.
                    if (iconShow == 0) {
                        bundle.putBoolean("show", true);
                        iconShow = 1;
                    } else {
                        bundle.putBoolean("show", false);
                    }
                    FootBikeOverlay.getInstance().addRouteNode(context, bundle, true);

                }
            }

            //tab统计，展示
            if (forbidPoints != null && forbidPoints.size() > 0) {
                if (type == 9) {
                    FootStatistics.getInstance().sendFootEvent("FootRouteResPG.bannedBubbleShow");
                } else if (type == 25) {
                    int mode = BikeRouteModeManager.getInstance().getPlanMode();
                    // JSONObject.put declares a checked JSONException, hence the try around
                    // building the bike statistics payload.
                    try {
                        if (mode == 1) {
                            JSONObject bikeParams = new JSONObject();
                            bikeParams.put("bikemode", 1);
                            BikeStatistics.getInstance().sendBikeEventWithJson("BikeRouteResPG.bannedBubbleShow", bikeParams);
                        } else {
                            JSONObject bikeParams = new JSONObject();
                            bikeParams.put("bikemode", 0);
                            BikeStatistics.getInstance().sendBikeEventWithJson("BikeRouteResPG.bannedBubbleShow", bikeParams);
                        }
                    } catch (Exception e) {
                        // statistics are best effort
                    }
                }

                // Here the shown bubble is chosen by position m == 0, so if the first entry is
                // null, no bubble in this list is marked shown.
                for (int m = 0; m < forbidPoints.size(); m++) {
                    Point f = forbidPoints.get(m);

                    if (f == null) {
                        continue;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putDouble("x", f.getDoubleX());
                    bundle.putDouble("y", f.getDoubleY());
                    bundle.putInt("upResId", 2131362674);
                    bundle.putInt("downResId", 2131362673);
                    bundle.putString("hintText", "道路禁行");
                    if (m == 0) {
                        bundle.putBoolean("show", true);
                    } else {
                        bundle.putBoolean("show", false);
                    }
                    FootBikeOverlay.getInstance().addRouteNode(context, bundle, true);

                }
            }

            // 逆行打点
            if (reversePoints != null && reversePoints.size() > 0) {
                // Same shape as the forbidden-point loop, with different resources, the hint
                // "道路逆行" and no statistics event.
                for (int m = 0; m < reversePoints.size(); m++) {
                    Point f = reversePoints.get(m);
                    if (f == null) {
                        continue;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putDouble("x", f.getDoubleX());
                    bundle.putDouble("y", f.getDoubleY());
                    bundle.putInt("upResId", 2131362676);
                    bundle.putInt("downResId", 2131362675);
                    bundle.putString("hintText", "道路逆行");
                    if (m == 0) {
                        bundle.putBoolean("show", true);
                    } else {
                        bundle.putBoolean("show", false);
                    }
                    FootBikeOverlay.getInstance().addRouteNode(context, bundle, true);

                }
            }

            //显示终点气泡。
            if (routeIndex < wPlan.getRoutesCount()) {
                Bundle arrowData = new Bundle();


                ComplexPt complexPt = null;
                int legSize = wPlan.getRoutes(routeIndex).getLegsCount();
                int legPosition = legSize - 1;
                // legPosition is the leg count minus one, so this passes exactly when the route
                // has at least one leg.
                if(legPosition < wPlan.getRoutes(routeIndex).getLegsCount() && legPosition > -1){
                    int stepsSize = wPlan.getRoutes(routeIndex).getLegs(legPosition).getStepsCount();
                    int stepsPostion = stepsSize - 1;
                    if(stepsPostion > -1){
                        complexPt = ComplexPt.createComplexPt(wPlan.getRoutes(routeIndex).getLegs(legPosition).getSteps(stepsPostion).getSpathList());

                    }

                }

                // If the last step's path is missing or empty, no end bubble is added at all.
                if (complexPt != null && !complexPt.isEmpty()) {
                    ArrayList<Point> ppts = complexPt.mGeoPt.get(complexPt.mGeoPt.size() - 1);
                    Point pt = ppts.get(ppts.size() - 1);
                    arrowData.putDouble("showX", pt.getDoubleX());
                    arrowData.putDouble("showY", pt.getDoubleY());

                    // With policy end points, the last end entry is used as the end and the policy
                    // start as the start. The duration and source type use routeIndex.
                    if (wPlan.getRoutes(routeIndex).hasPlcyInfo()
                        && wPlan.getRoutes(routeIndex).getPlcyInfo().getEndCount() > 0) {
                        int index = wPlan.getRoutes(routeIndex).getPlcyInfo().getEndCount() - 1;
                        WalkPlan.Routes.PolicyInfo.Point_Info pointInfo = wPlan.getRoutes(routeIndex).getPlcyInfo().getEnd(index);
                        Point startPt = PBConvertUtil
                            .decryptPointFromArray(wPlan.getRoutes(routeIndex).getPlcyInfo().getStart().getDisptList());
                        Point endPt = PBConvertUtil.decryptPointFromArray(pointInfo.getDisptList());
                        arrowData.putDouble("startX", startPt.getDoubleX());
                        arrowData.putDouble("startY", startPt.getDoubleY());
                        arrowData.putDouble("endX", endPt.getDoubleX());
                        arrowData.putDouble("endY", endPt.getDoubleY());
                        arrowData.putString("endPointName", pointInfo.getName());
                        arrowData.putInt("duration", WalkPlanHelper.getRouteDuration(wPlan, routeIndex));
                        PointDescOverlay.getInstance().addItem(context, arrowData);
                        PointDescOverlay.getInstance().setSourceType(routeIndex);
                    } else if (wPlan.getOption() != null) {
                        if (wPlan.getOption().getStart() != null && wPlan.getOption().getEndCount() > 0
                            && wPlan.getOption().getEnd(0).getSptCount() >= 2) {
                            arrowData.putDouble("showX", wPlan.getOption().getEnd(0).getSpt(0));
                            arrowData.putDouble("showY", wPlan.getOption().getEnd(0).getSpt(1));
                            arrowData.putDouble("startX", wPlan.getOption().getStart().getSpt(0));
                            arrowData.putDouble("startY", wPlan.getOption().getStart().getSpt(1));
                            arrowData.putDouble("endX", wPlan.getOption().getEnd(0).getSpt(0));
                            arrowData.putDouble("endY", wPlan.getOption().getEnd(0).getSpt(1));
                            arrowData.putString("endPointName", wPlan.getOption().getEnd(0).getWd());
                            arrowData.putInt("duration", WalkPlanHelper.getRouteDuration(wPlan, 0));
                            PointDescOverlay.getInstance().addItem(context, arrowData);
                            PointDescOverlay.getInstance().setSourceType(0);
                        }
                    }

                }
            }
            // The show runs in a task scheduled after every marker has been added. Cancelling
            // first means only the latest call's show stays pending.
            cancelTrafficMarkTask();
            trafficMarkTask = new LooperTask(0L) {

                @Override
                public void run() {
                    FootBikeOverlay.getInstance().show();
                    PointDescOverlay.getInstance().show();
                }
            };
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, trafficMarkTask, ScheduleConfig.forData());
        }
    }

    public boolean isSkipAnimationFinish() {
        return skipAnimationFinish;
    }

    public boolean isVoiceResponse() {
        return voiceResponse;
    }

    /**
     * 添加搜索记录
     *
     * @param searchId
     */
    public void addSearchHistory(final int searchId) {
        // History is saved only for a search id equal to the current route type. The param is read
        // inside the task, so it is whatever RouteSearchManager holds when the task runs.
        if (searchId == this.routeType) {
            ConcurrentManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new ConcurrentTask() {
                @Override
                public void run() {
                    final CommonSearchParam searchParam = RouteSearchManager.getInstance().getParam();
                    RouteHistoryHelper.saveRouteHistory(searchParam);
                    RouteUtil.addSearchKeyToHistory(context, searchParam);
                }
            }, ScheduleConfig.forData());
        }
    }

    /**
     * Delegates to RouteNaviHelper with this controller's search param and returns whatever id the
     * helper produces.
     */
    public int parseResponse(SearchResponse response) {
        int id = RouteNaviHelper.getInstance().searchFootBike(this.searchParam, response);
        return id;
    }

    public void setSkipAnimationFinish(boolean skipAnimationFinish) {
        this.skipAnimationFinish = skipAnimationFinish;
    }

    public void setVoiceResponse(boolean voiceResponse) {
        this.voiceResponse = voiceResponse;
    }

    public void setSearchParam(final CommonSearchParam param) {
        // After this call, addViaPoint and clearThroughNodes act on the returned object and not on
        // the param passed in.
        searchParam = FootBikeRouteSearchParam.deepCopy(param);
    }

    /**
     * The map view is looked up when the task runs. Style mode 2 sets engine style 4, first
     * redrawing walk routes unless the switch comes from navigation; any other mode sets style 0.
     * isMapStyleSwitching is cleared in both branches.
     */
    public void switchMapStyle(final int styleMode, final boolean needWodoFangXuan, final boolean isNaviSwitchStyle) {

        styleTask = new LooperTask() {
            @Override
            public void run() {
                MapSurfaceView mapView = MapViewFactory.getInstance().getMapView();
                if (styleMode == 2) {
                    if (!isNaviSwitchStyle) {
                        RouteDrawUtil.getInstance().refreshWalkRoutes(
                            RouteNaviHelper.getInstance().getResultType(),
                            needWodoFangXuan);
                    }
                    mapView.getController().SetStyleMode(4);
                } else {
                    mapView.getController().SetStyleMode(0);
                }
                isMapStyleSwitching = false;
            }
        };
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, styleTask, ScheduleConfig.forData());
    }

    /**
     * For type 9 the item list starts with WalkRouteUtil's items for refreshIndex; other types
     * start empty. When the popup item cannot be built, nothing is shown, not even the prebuilt
     * items.
     */
    public void addPopupOverlay(final RouteCarNearbySearchPopup popup, final RoutePlace location,
                                final BaiduMapItemizedOverlay.OnTapListener listener, int refreshIndex) {
        ArrayList<OverlayItem> items = null;
        if (getRouteType() == 9) {
            items = WalkRouteUtil.buildOverlayItems(refreshIndex);
        }
        OverlayItem popupOverlayItem = createPopupOverlayItem(popup, location);
        if (items == null) {
            items = new ArrayList<>();
        }
        if (popupOverlayItem != null) {
            items.add(popupOverlayItem);
            RouteDrawUtil.getInstance().showNearbyOverlay(items, listener);
        }
    }

    /**
     * The right button differs by mode: via mode shows "途经点", otherwise "删除", each with its own
     * colour and icon resource.
     */
    public void showNearbyPopup(Context context, RoutePlace location, boolean isViaMode,
                                BaiduMapItemizedOverlay.OnTapListener listener, int refreshIndex) {
        RouteCarNearbySearchPopup popup = new RouteCarNearbySearchPopup(context);
        popup.setPoiName(location.address);

        if (isViaMode) {
            popup.setRightBtnText("途经点", context.getResources().getColor(2131231614));
            popup.setRightBtnDrawable(2131362662);
        } else {
            popup.setRightBtnText("删除", context.getResources().getColor(2131231615));
            popup.setRightBtnDrawable(2131362661);
        }
        addPopupOverlay(popup, location, listener, refreshIndex);
    }

    public void showPoiResult() {
        // An absent or empty result leaves whatever POI result RouteDrawUtil already holds.
        final PoiResult poiResult = RouteNaviHelper.getInstance().getPoiResult();
        if (poiResult != null && poiResult.getContentsCount() != 0) {
            RouteDrawUtil.getInstance().setRoutePoiResult(poiResult);
        }
    }

    /**
     * The nearby overlay is cleared before the tap overlay and the POI result are reapplied.
     */
    public void refreshOverlays(BaiduMapItemizedOverlay.OnTapListener mTapListener, int refreshIndex) {
        resetRouteResult();
        showTapOverlay(mTapListener, refreshIndex);
        showPoiResult();
    }

    public void showTapOverlay(BaiduMapItemizedOverlay.OnTapListener listener, int refreshIndex) {
        // Only route type 9 has a tap overlay. Other types leave the map unchanged.
        if (getRouteType() == 9) {
            WalkRouteUtil.showOverlay(listener, refreshIndex);
        }
    }

    public void removeSearchObserver(Observer observer) {
        // Also drops the helper's address list result, which is shared helper state and not owned
        // by this controller.
        RouteSearchModel.getInstance().removeModelObserver(observer);
        RouteNaviHelper.getInstance().addrListResult = null;
    }

    public void registerObserver(Observer observer) {
        RouteSearchModel.getInstance().addModelObserver(observer);
    }

    /**
     * For route type 9 this records whether through nodes existed before replacing them with the
     * via point.
     * hasThroughNodes is only ever set to true here.
     */
    public void addViaPoint(Point point, String keyword, String uid) {
        // Built for every route type, but only type 9 stores it. For other types searchParam is
        // left unchanged.
        CommonSearchNode to = new CommonSearchNode();
        to.type = 1;
        to.pt = point;
        to.keyword = keyword;
        to.uid = uid;

        if (getRouteType() == 9) {
            if (searchParam.mThroughNodes != null && searchParam.mThroughNodes.size() >= 1) {
                hasThroughNodes = true;
            }
            if (searchParam.mThroughNodes == null) {
                searchParam.mThroughNodes = new ArrayList<>();
            }
            // Afterwards the list holds exactly this one node. Example: calling with two through
            // nodes present sets hasThroughNodes and leaves one node, the new via point.
            searchParam.mThroughNodes.clear();
            searchParam.mThroughNodes.add(to);
        }

    }

    public void cancelTrafficMarkTask() {
        // The field is nulled after cancelling, so repeated calls are harmless.
        if (trafficMarkTask != null) {
            SwitchableLog.verbose("wyz", "cancelShowTrafficMarkOverlayTask() ~~~ ~~~ ~~~");
            trafficMarkTask.cancel();
            trafficMarkTask = null;
        }
    }

    public void cancelFootAnimationTask() {
        SwitchableLog.debug("TAAG", "clearFootAnimationFinish");
        // Same cancel-and-null pattern as the traffic-mark task.
        if (footAnimationTask != null) {
            footAnimationTask.cancel();
            footAnimationTask = null;
        }
    }

    /**
     * Clears all route overlays, cancels the last style task and the POI overlay manager's tasks.
     * The traffic-mark and foot-animation tasks have their own cancel methods and are not touched
     * here.
     */
    public void releaseResources() {
        RouteDrawUtil.getInstance().clearAllRouteOverlays();
        if (styleTask != null) {
            styleTask.cancel();
        }

        RoutePoiOverlayManager.getInstance().cancelTasks();
    }

    public void clearRouteResult() {
        // Clears only the route POI overlay. The nearby overlay is cleared by resetRouteResult
        // instead.
        RouteDrawUtil.getInstance().clearRoutePoiOverlay();
    }

    public void clearThroughNodes() {
        // The list object stays in place and is only emptied, and a null param or list is skipped.
        if (searchParam != null) {
            if (searchParam.mThroughNodes != null) {
                searchParam.mThroughNodes.clear();
            }
        }
    }

    /**
     * Uses the same step checks and tType choice as showRouteOverlays, but with no status check
     * and no exclusion list. The method returns at the first qualifying step, so at most one event
     * is sent per call. Example: a first valid step with tType 3 still sends the event, though no
     * marker is drawn for it.
     */
    public void reportTrafficShow(int refreshIndex) {
        WalkPlan wPlan = WalkPlanHelper.getWalkPlan();
        if (wPlan == null) {
            return;
        }

        List<WalkPlan.Routes.Legs.Steps> stepArr = WalkPlanHelper.getRouteSteps(wPlan, refreshIndex);
        if (stepArr != null && stepArr.size() > 0) {
            for (int i = 0; i < stepArr.size(); i++) {
                WalkPlan.Routes.Legs.Steps step = stepArr.get(i);
                List<Integer> trafficMarkLoc = step.getStrafficmarkLocList();
                // 如果step是tab xy的是0，就不更新
                if (trafficMarkLoc == null || trafficMarkLoc.size() == 0) {//中点数据为空，就不更新
                    continue;
                }
                if (trafficMarkLoc.get(0) == 0 || trafficMarkLoc.get(1) == 0) {//中点经纬度不对，就不更新
                    continue;
                }

                int tType = 0;

                if (step.hasTrafficType() && step.getTrafficType() < RouteViewIds.viewIdSet4.length
                    && step.getTrafficType() > 0) {
                    tType = step.getTrafficType();
                } else if (step.hasWalkType() && step.getWalkType() <= 5
                    && step.getWalkType() > 0) {//只有5种的tab交通类型
                    tType = step.getWalkType();
                }

                if (tType > 0 && tType < RouteViewIds.viewIdSet4.length) {
                    // Type 25 sends a bike event and type 9 a foot event. Any other type returns
                    // at the same step without sending anything.
                    int type = getRouteType();
                    switch (type) {
                        case 25:
                            BikeStatistics.getInstance().sendBikeEvent("BikeRouteResPG.bikeTypeShow");
                            return;
                        case 9:
                            FootStatistics.getInstance().sendFootEvent("FootRouteResPG.footTypeShow");
                            return;
                        default:
                            break;
                    }
                    return;
                }

            }
        }
    }

    /**
     * "from" is written only when set, matching initFromBundle, which clears it when the key is
     * absent.
     */
    public Bundle buildBundle() {
        Bundle args = new Bundle();
        if (getCurrent() != null) {
            args.putString("from", getCurrent());
        }
        return args;
    }

    public int getRouteType() {
        return routeType;
    }

    public void updateRouteType(int type) {
        routeType = type;
    }

    /**
     * Redraws the walk routes with routeIndex as the focused one, then tells the result page that
     * they are drawn (the map marks no banned or retrograde points on them).
     */
    public void focusRoute(int routeIndex) {
        RouteDrawUtil.getInstance().refreshWalkRoutes(routeIndex, false);
        BMEventBus.getInstance().post(new FootRouteRenderFinishEvent());
    }

    public com.baidu.baidumaps.route.RoutePlace getRouteNode() {
        return routeNode;
    }

    public FootBikeRouteSearchParam getSearchParam() {
        return searchParam;
    }

    /**
     * A null bundle leaves everything unchanged, including the helper's pass-through flag.
     * Otherwise the search param is rebuilt from RouteSearchManager's current param.
     */
    public void initFromBundle(Bundle arg) {
        if (arg == null) {
            return;
        }
        RouteNaviHelper.getInstance().setPassThrough(false);

        if (searchParam == null) {
            searchParam = new FootBikeRouteSearchParam();
        }
        CommonSearchParam param = RouteSearchManager.getInstance().getParam();
        searchParam = FootBikeRouteSearchParam.deepCopy(param);

        if (arg.containsKey("routeType")) {
            routeType = arg.getInt("routeType");
        }

        // Read after "routeType", so when both keys are present "result_type" wins. Example:
        // routeType 9 with result_type 25 gives 25.
        if (arg.containsKey("result_type")) {
            routeType = arg.getInt("result_type");
        }

        if (arg.containsKey("from")) {
            setCurrent(arg.getString("from"));
        } else {
            setCurrent(null);
        }

        // Only ever set to true here. A later bundle without the flag does not reset it.
        if (arg.containsKey("is_from_favorite_page")) {
            if (arg.getBoolean("is_from_favorite_page")) {
                isFromFavorite = true;
            }
        }
        // Reset to false when the key is absent, so a previous voice request does not carry over.
        if (arg.containsKey("return_voice_intent_response")) {
            voiceResponse = arg.getBoolean("return_voice_intent_response");
        } else {
            voiceResponse = false;
        }
        SwitchableLog.log("isVoice???:" + voiceResponse);
    }

    /**
     * Replaces any pending animation task. The new task shows only FootBikeOverlay, not
     * PointDescOverlay.
     */
    public void startFootAnimation() {
        SwitchableLog.debug("TAAG", "handleFootAnimationFinish");
        cancelFootAnimationTask();
        footAnimationTask = new LooperTask() {
            @Override
            public void run() {
                SwitchableLog.debug("wyz", "handleFootAnimationFinish -> show ... ");
                FootBikeOverlay.getInstance().show();
            }
        };
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, footAnimationTask, ScheduleConfig.forData());
    }

    public void onSearchResolved(Integer searchMode) {
        // The result for searchMode at index 0 is cast to String and handled with the mode as the
        // search id, so mode 7 keeps the progress dialog open.
        String result = (String) SearchResolver.getInstance().querySearchResult(searchMode, 0);
        handleSearch(result, searchMode);
    }

    public void resetRouteResult() {
        com.baidu.baidumaps.route.util.RouteDrawUtil.getInstance().clearNearbyOverlay();
    }

    /**
     * Hides IndoorNodeOverlay; FootBikeOverlay is not touched.
     */
    public void hideBikeOverlay() {
        IndoorNodeOverlay.getInstance().hide();
    }

}
