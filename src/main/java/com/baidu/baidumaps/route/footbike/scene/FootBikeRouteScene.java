/*
 * Drives the result page of a foot route plan. On each resume it creates the route controller if
 * needed, passes it the page arguments, subscribes to event-bus events and redraws the plan from
 * scratch. On pause it clears overlays and detaches the observer. Up to three route cards are
 * bound from the current WalkPlan. Tapping a card or a drawn route posts a RouteSelection event,
 * which recolors both the cards and the map lines. Navigation goes through a QuareToLauncher whose
 * callback posts CurrentIndex when it finishes. That event starts a new search from the user's
 * location, and the render-finish event that follows calls startBikeRoute. Search results reach
 * onSearchResult either through the controller's Observer.update or through the searchResponse
 * callback used by the map tap popups.
 */
package com.baidu.baidumaps.route.footbike.scene;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.R;

import com.baidu.mapframework.statistics.ActionStatistics;

import com.baidu.baidumaps.common.siri.SiriUtil;
import com.baidu.baidumaps.route.RoutePlace;
import com.baidu.baidumaps.route.footbike.RouteWalkResultPage;
import com.baidu.baidumaps.route.footbike.WalkMapLayout;
import com.baidu.baidumaps.route.footbike.controller.FootBikeRouteController;
import com.baidu.baidumaps.route.footbike.model.FootBikeRouteSearchParam;
import com.baidu.baidumaps.route.footbike.overlay.FootBikeOverlay;
import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.util.RouteDrawUtil;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidumaps.route.util.WalkPlanHelper;
import com.baidu.baidumaps.route.util.WalkRouteUtil;
import com.baidu.baidumaps.voice2.view.VoiceImageView;
import com.baidu.baiduwalknavi.controller.NavigationCallback;
import com.baidu.baiduwalknavi.controller.QuareToLauncher;
import com.baidu.wnplatform.routereport.controller.RouteReportController;
import com.baidu.baiduwalknavi.util.RoutePoiOverlayManager;
import com.baidu.baiduwalknavi.util.WalkTraceManager;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.mapframework.common.beans.map.MapAnimationFinishEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.overlay.PointDescOverlay;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.sensor.BMSensorManager;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.common.util.StringFormatUtils;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.mapframework.voice.sdk.VoiceRouteParams;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.LocationOverlay;
import com.baidu.platform.comapi.map.MapObj;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.map.event.FootRouteRenderFinishEvent;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.platform.comapi.search.PlanNodeInfo;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.wnplatform.overlay.WnOverlayManager;
import com.baidu.wnplatform.statistics.FootStatistics;
import com.baidu.wnplatform.statistics.IndexReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import lifecycle.BMLifecycleManager;

import org.json.JSONObject;

import app.state2.CurrentIndex;
import app.state2.IndexHolder;
import app.state2.RouteSelection;
import app.state2.ValueHolder;

import mapcontrol.RouteSearchManager;

/**
 * 步行、骑行路线结果页
 */
public class FootBikeRouteScene extends MvvmPresenter<WalkResultCard>
        implements Observer, BMEventBus.OnEvent {

    /**
     * Set in bindRouteCards after layout: the screen height minus the top of the first card. For
     * example, a 2000 px screen with the card top at 1400 gives 600. It is static, so every
     * instance shares the last value measured.
     */
    public static int panelHeight;

    /**
     * Set in initViews after layout to the bottom edge of the back button. It stays 0 until that
     * posted runnable runs.
     */
    public static int titleBarHeight = 0;

    /**
     * Cards for routes 0, 1 and 2 of the plan. bindRouteItem hides a card whose route does not
     * exist.
     */
    private View firstRouteView;
    private View secondRouteView;
    private View thirdRouteView;

    private View naviButton;

    private WalkMapLayout mapLayout;

    /**
     * Applied only to the duration and distance texts of the selected card. normalColor is used
     * for the other visible cards.
     */
    private final int selectedColor = Color.parseColor("#3377FF");
    private final int normalColor = Color.parseColor("#11141A");
    /**
     * Set to true only by a card click. While it is false, onResume looks the views up again and
     * refreshPage takes the full first-load path.
     */
    private boolean isFirstLoaded = false;
    /**
     * When true, the next render-finish task calls startBikeRoute, which clears it.
     */
    private boolean isSwitchMode = false;

    private FootBikeRouteController routeController;
    /**
     * Built lazily in startRouteSearch from the cached result for key 9. The CurrentIndex event
     * sets it back to null.
     */
    private QuareToLauncher quareToController;
    /**
     * The bundle and index below are saved by startQuareTo so that startBikeRoute can repeat the
     * same launch.
     */
    private Bundle bundle;
    /**
     * Holds the one pending overlay-build task. A newer render-finish event cancels it before
     * scheduling its own.
     */
    private LooperTask mRenderTask;

    private int index;
    private static final int STATE_IDLE = 0;
    private static final int STATE_BUSY = STATE_IDLE;
    private static final int STATE_ACTIVE = STATE_BUSY + 1;

    @Override
    public void onPause() {
        // Restores the normal location marker style that refreshPage switched to the walk style.
        super.onPause();
        updateNormalLocation();
        if (routeController != null) {
            routeController.clearRouteResult();
            routeController.resetRouteResult();
            routeController.hideBikeOverlay();
            routeController.cancelFootAnimationTask();
            routeController.releaseResources();
            // While a load is in progress, the flag is reset and the bike overlay stays visible.
            // Otherwise the overlay is emptied and hidden.
            if (routeController.isLoading) {
                routeController.isLoading = false;
                FootBikeOverlay.getInstance().show();
            } else {
                FootBikeOverlay.getInstance().clear();
                FootBikeOverlay.getInstance().hide();
            }
            WnOverlayManager.getInstance().clear();
            // Balances registerObserver in createRouteController, which runs on every resume, so
            // the scene is registered once at a time.
            routeController.removeSearchObserver(this);
        }
        RouteDrawUtil.getInstance().clearItsRouteOverlay(0);
        IndexReporter.getInstance().clearIndex2();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Views are looked up only until a card is clicked. After that the fields from the earlier
        // lookup are reused.
        if (!isFirstLoaded) {
            initViews();
        }
        // Must come before setPageArguments, which forwards the arguments only when a controller
        // exists.
        createRouteController();
        setPageArguments(component.resultPage.getPageArguments());
        // Paired with the unregist call in onStop; before refreshPage, whose drawn routes it hears.
        BMEventBus.getInstance().regist(this, Module.ROUTE_BIKE_WALK_MODULE,
                CurrentIndex.class, ValueHolder.class, FootRouteRenderFinishEvent.class,
                RouteSelection.class, MapAnimationFinishEvent.class);
        refreshPage();
    }

    /**
     * Does a lighter teardown than onPause: the overlay is hidden, but the animation and the
     * observer are left alone. refreshPage calls it first so every redraw starts from an empty
     * map.
     */
    public void clearOverlays() {
        if (routeController != null) {
            routeController.clearRouteResult();
            routeController.resetRouteResult();
            routeController.releaseResources();
            FootBikeOverlay.getInstance().clear();
            FootBikeOverlay.getInstance().hide();
            WnOverlayManager.getInstance().clear();
        }
    }

    @Override
    public void onEvent(Object event) {
        // Posted by WalkSearchTrigger when navigation finishes. The search is rerun with the start
        // set to the user's location.
        if (event instanceof CurrentIndex) {
            CommonSearchParam startSearchParam = RouteUtil.setUseMyLocationStart("我的位置",
                    routeController.getSearchParam());
            startSearchParam = FootBikeRouteSearchParam.deepCopy(startSearchParam);

            // A first through node that is also the user's location is dropped, so the plan does
            // not route from there to the same place.
            if (startSearchParam.mThroughNodes.size() != 0 && TextUtils
                    .equals("我的位置", startSearchParam.mThroughNodes.get(0).keyword)) {
                startSearchParam.mThroughNodes.clear();
            }
            isSwitchMode = true;
            // Nulling the launcher lets the next startRouteSearch build a new one from the fresh
            // plan result.
            quareToController = null;
            // The parameter goes into the mapcontrol manager, which startRouteSearch later reads.
            // The search itself then starts through the route package's manager with type 2.
            RouteSearchManager.getInstance().replaceParam(startSearchParam);
            com.baidu.baidumaps.route.RouteSearchManager.getInstance().startRouteSearch(2, new Bundle());
        } else if (event instanceof RouteSelection) {
            RouteSelection routeSelectionEvent = (RouteSelection) event;
            selectRoute(routeSelectionEvent.index);
        } else if (event instanceof FootRouteRenderFinishEvent) {
            // The banned and retrograde point lists from the renderer are handed on to
            // showRouteOverlays, so the drawn route can mark them.
            FootRouteRenderFinishEvent finishEvent = (FootRouteRenderFinishEvent) event;
            final List bannedList = finishEvent.mBannedPointList;
            final List retrogradeList = finishEvent.mRetrogradePointList;
            // Cancelling the earlier task means that back-to-back render events build the overlays
            // once, with the latest lists.
            if (mRenderTask != null) {
                mRenderTask.cancel();
            }
            mRenderTask = new LooperTask() {
                @Override
                public void run() {
                    if (routeController != null) {
                        int type = RouteNaviHelper.getInstance().getResultType();
                        RouteDrawUtil.getInstance()
                                .buildWalkPlanOverlays(BMLifecycleManager.getTopActivity(), false,
                                        false);
                        routeController.showTapOverlay(overlayTapListener, type);
                        routeController.refreshOverlays(overlayTapListener, type);
                        routeController.showRouteOverlays(BMLifecycleManager.getTopActivity(), 9,
                                type, null, bannedList, retrogradeList);
                        MapSurfaceView mapView = MapViewFactory.getInstance().getMapView();
                        if (mapView.isStreetRoad()) {
                            mapView.setStreetRoad(false);
                        }
                        // Set by the CurrentIndex branch above or a spoken ride's bike_route
                        // argument, so navigation starts just once per search; startBikeRoute
                        // clears the flag again.
                        if (isSwitchMode) {
                            startBikeRoute();
                        }
                    }
                }
            };
            // Runs on the module's looper with data scheduling rather than inside the event
            // callback.
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, mRenderTask,
                    ScheduleConfig.forData());
        } else if (event instanceof MapAnimationFinishEvent) {
            // The skip flag is one-shot. The first animation-finish event after it is set only
            // clears it; later ones start the foot animation.
            if (routeController != null) {
                if (routeController.isSkipAnimationFinish()) {
                    routeController.setSkipAnimationFinish(false);
                    return;
                }
                routeController.startFootAnimation();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        BMEventBus.getInstance().unregist(this);
    }

    /**
     * The flag is cleared first so the relaunch happens once. It reuses the index and bundle from
     * the last startQuareTo call and passes no callback.
     */
    public void startBikeRoute() {
        isSwitchMode = false;
        if (quareToController != null) {
            quareToController.startQuareTo(1, index, "BikeRouteResPG", bundle, null);
        }
    }

    /**
     * Also used on every resume with the result page's arguments.
     */
    public void setPageArguments(Bundle arguments) {
        if (routeController != null) {
            routeController.initFromBundle(arguments);
        }
        // A spoken ride goes on, as the bike re-plan does, to the bike route once the plan is drawn.
        if (arguments != null && arguments.getBoolean("bike_route")) {
            // The key is removed so that a later resume with the same bundle does not trigger the
            // bike route again.
            arguments.remove("bike_route");
            isSwitchMode = true;
        }
    }

    public void onSearchResult(com.baidu.baidumaps.route.search.SearchResult searchResult) {
        // The controller resolves the result by its key. The progress dialog shown by
        // showSearchStatus or a tap is then dismissed.
        routeController.onSearchResolved(searchResult.resultKey);
        MProgressDialog.dismiss();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof com.baidu.baidumaps.route.search.SearchResult) {
            final com.baidu.baidumaps.route.search.SearchResult searchResult = (com.baidu.baidumaps.route.search.SearchResult) arg;

            // Results with keys 9, 10 and 18 are ignored here. Any other key is forwarded only
            // when the search succeeded, so failures make no visible change through this path.
            switch (searchResult.resultKey) {
                case 9:
                case 10:
                case 18:
                    break;
                default:
                    if (searchResult.success) {
                        onSearchResult(searchResult);
                    }
                    break;
            }
        }
    }

    public void exitRoutePage() {
        if (routeController != null) {
            // The route result is reset before the option flag, then the type-9 back event is sent
            // and the through nodes are dropped.
            routeController.resetRouteResult();
        }
        this.resetRouteFlag();
        if (routeController != null) {
            if (routeController.getRouteType() == 9) {
                FootStatistics.getInstance().sendFootEvent("FootRouteResPG.back");
            }
            routeController.clearThroughNodes();
        }

        PointDescOverlay.getInstance().reset();
        // Restores zoom 17 when the plan has indoor navigation.
        resetMapLevel();
    }

    private void refreshPage() {
        // Starts from empty overlays, caches the route for the trace manager, and switches the
        // location marker to the walk style.
        clearOverlays();
        WalkTraceManager.getInstance().cacheRoute();
        updateWalkLocation();
        if (!isFirstLoaded) {
            // On the first load, route 0 is selected. Statistics are started, the controller is
            // resolved for type 9, and the cards are bound before the search parameters are
            // loaded.
            RouteNaviHelper.getInstance().setResultType(0);
            startRouteSearchStats(9);
            routeController.onSearchResolved(9);
            routeController.updateRouteType(9);
            bindRouteCards();
            startRouteSearch(true);
            updateDestinationUid();
            // Focuses route 0, the result type set just above. The long-distance toast then
            // measures that same route.
            routeController.focusRoute(RouteNaviHelper.getInstance().getResultType());
            showLongDistanceToast();
        } else {
            // Later loads keep the controller's resources and the existing cards, and only reload
            // the parameters and the destination marker.
            startRouteSearch(false);
            updateDestinationUid();
        }

        //创建长链
        LocationManager.getInstance().updateQuareToInfo("{\"walk_navi_creat_link\":1}");

    }

    private void showSearchStatus(int type, HashMap<String, Object> retobj, int eventType) {
        // Only type 9 parses the response. Any other type leaves status at 0 and ends in the
        // "search failed" toast.
        int status = 0;
        switch (type) {
            case 9:
                status = routeController.parseResponse(searchResponse);
                break;
        }
        // A positive status means a request is under way, so a dialog is shown that cancelListener
        // can abort. A status of -1 maps to the network toast; 0 and other negatives map to the
        // failure toast.
        if (status > 0) {
            MProgressDialog.show(component.resultPage.getActivity(), null, "正在检索", cancelListener);
        } else if (status == -1) {
            MToast.show(component.resultPage.getActivity(), "网络暂时无法连接，请稍后重试");
        } else {
            MToast.show(component.resultPage.getActivity(), "搜索失败");
        }
    }

    /**
     * Does nothing without a location fix. Otherwise the heading is taken from the sensor angle,
     * and the overlay is refreshed only if it is on the map.
     */
    private void updateNormalLocation() {
        LocationManager manager = LocationManager.getInstance();
        LocationManager.LocData curLocation = manager.getCurLocation(null);
        if (curLocation == null) {
            return;
        }
        curLocation.direction = BMSensorManager.getInstance().getAngle();
        manager.setNormalStyle(LocationManager.style.normal);
        LocationOverlay mLocationOverlay = (LocationOverlay) MapViewFactory.getInstance().getMapView().getOverlay(LocationOverlay.class);
        String jsonString = curLocation.toLocationOverlayJsonString(false);
        if (mLocationOverlay != null) {
            mLocationOverlay.setData(jsonString);
            mLocationOverlay.UpdateOverlay();
        }
    }

    /**
     * The last End entry in the plan's options is taken as the destination. Its uid is rendered as
     * a walk POI marker. There is no marker when there is no plan or no end.
     */
    private void updateDestinationUid() {
        WalkPlan walkPlan = WalkPlanHelper.getWalkPlan();
        if (walkPlan == null) {
            return;
        }
        final List<WalkPlan.Option.End> endList = walkPlan.getOption().getEndList();
        if (endList == null || endList.size() == 0) {
            return;
        }
        final WalkPlan.Option.End endPoint = endList.get(endList.size() - 1);
        final String uid = endPoint.getUid();
        RoutePoiOverlayManager.getInstance().render(uid, "walk");
    }

    private void resetMapLevel() {
        if (WalkPlanHelper.hasIndoorNavis()) {
            MapStatus mapStatus = MapViewFactory.getInstance().getMapView().getMapStatus();
            mapStatus.level = 17f;
            MapViewFactory.getInstance().getMapView().setMapStatus(mapStatus);
        }
    }

    /**
     * Cancels the request held by searchResponse and closes the "searching" dialog, for example
     * when the user backs out of it.
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            SearchControl.cancelRequest(searchResponse);
            MProgressDialog.dismiss();
        }
    };

    /**
     * Receives the searches started from the tap popups. The response type is mapped to a result
     * key, and the stored SearchResult is read for that key.
     */
    private SearchResponse searchResponse = new SearchResponse() {
        @Override
        public void onSearchComplete(SearchResponseResult searchResponseResult) {
            final int mapSearchType = SearchControl.typeToResultKey(searchResponseResult.getResultType());
            com.baidu.baidumaps.route.search.SearchResult searchResult = RouteSearchModel.getInstance().getSearchResult(mapSearchType);
            // The dialog is dismissed whether or not the result succeeded. Only a success goes on
            // to onSearchResult.
            MProgressDialog.dismiss();
            if (searchResult.success) {
                onSearchResult(searchResult);
            }
        }

        @Override
        public void onSearchError(SearchError searchError) {
            MProgressDialog.dismiss();
            MToast.show(component.resultPage.getActivity(), "搜索失败");
        }
    };

    /**
     * Copies the start point, display name and uid of the current plan into RouteReportController
     * before navigation starts.
     */
    private void reportRoute() {
        WalkPlan walkPlan = WalkPlanHelper.getWalkPlan();

        Point fromPoint = WalkPlanHelper.getStartPoint(walkPlan);
        String fromName = WalkPlanHelper.getStartDisplayName(walkPlan);
        String fromUid = WalkPlanHelper.getStartUid(walkPlan);
        RouteReportController.getInstance().setFromName(fromName);
        RouteReportController.getInstance().setFromPoint(fromPoint);
        RouteReportController.getInstance().setFromUid(fromUid);
    }

    /**
     * Hides the card when the plan has too few routes. For example, with 2 routes, routeIndex 2
     * gives 2 - 1 < 2, so the third card is GONE.
     */
    private void bindRouteItem(final View routeView, WalkPlan walkPlan, final int routeIndex) {
        if (walkPlan.getRoutesCount() - 1 < routeIndex) {
            routeView.setVisibility(View.GONE);
        } else {
            routeView.setVisibility(View.VISIBLE);
            TextView durationTextView = routeView.findViewById(2130839649);
            TextView distanceTextView = routeView.findViewById(2130839646);
            TextView policy1TextView = routeView.findViewById(2130839647);
            TextView policy2TextView = routeView.findViewById(2130839648);
            View dividerView = routeView.findViewById(2130839621);
            durationTextView
                    .setText(StringFormatUtils.formatTimeString4Foot(
                            WalkPlanHelper.getRouteDuration(walkPlan, routeIndex)));
            distanceTextView.setText(StringFormatUtils
                    .formatDistanceString(WalkPlanHelper.getRouteDistance(walkPlan, routeIndex)));
            WalkPlan.Routes routes = walkPlan.getRoutes(routeIndex);
            if (routes.hasPlcyInfo() && !TextUtils.isEmpty(routes.getPlcyInfo().getLabel())) {
                String text = routes.getPlcyInfo().getLabel();
                // The label is split on whitespace. The first token fills the first policy text
                // and the second token fills the second; any further tokens are not shown.
                String[] strings = splitPolicyLabel(text);
                policy1TextView.setVisibility(View.VISIBLE);
                policy1TextView.setText(strings[0]);
                if (strings.length > 1) {
                    policy2TextView.setVisibility(View.VISIBLE);
                    policy2TextView.setText(strings[1]);
                } else {
                    policy2TextView.setVisibility(View.GONE);
                }
            } else {
                policy1TextView.setVisibility(View.GONE);
                policy2TextView.setVisibility(View.GONE);
            }
            // The first card keeps its divider space but hides it, using INVISIBLE rather than
            // GONE, so the cards line up.
            dividerView.setVisibility((routeIndex > 0) ? View.VISIBLE : View.INVISIBLE);
            routeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marking the page as loaded keeps later resumes on the light refresh path.
                    // The selection itself is applied by onEvent through the bus.
                    isFirstLoaded = true;
                    BMEventBus.getInstance().post(new RouteSelection(routeIndex));
                }
            });

            // This voice button is looked up from the root view, so binding each card sets its
            // listener again.
            VoiceImageView voiceImageView = (VoiceImageView) component.getRootView().findViewById(2130840837);
            voiceImageView.setIconPosition(2131365189, 3);
            voiceImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SiriUtil.gotoSiri("WalkRoutePage", false, "from_click");
                }
            });
        }
    }

    private void setRouteTextColor(View routeView, boolean isSelected) {
        // Cards hidden by bindRouteItem are skipped.
        if (routeView.getVisibility() != View.VISIBLE) {
            return;
        }

        TextView durationTextView = (TextView) routeView.findViewById(2130839649);
        TextView distanceTextView = (TextView) routeView.findViewById(2130839646);

        durationTextView.setTextColor(isSelected ? selectedColor : normalColor);
        distanceTextView.setTextColor(isSelected ? selectedColor : normalColor);
    }

    /**
     * Matches updateNormalLocation but uses the walk marker style. onPause switches the marker
     * back.
     */
    private void updateWalkLocation() {
        LocationManager manager = LocationManager.getInstance();
        LocationManager.LocData curLocation = manager.getCurLocation(null);
        if (curLocation == null) {
            return;
        }
        curLocation.direction = BMSensorManager.getInstance().getAngle();
        manager.setNormalStyle(LocationManager.style.walk);
        LocationOverlay mLocationOverlay = (LocationOverlay) MapViewFactory.getInstance().getMapView().getOverlay(LocationOverlay.class);
        String jsonString = curLocation.toLocationOverlayJsonString(false);
        if (mLocationOverlay != null) {
            mLocationOverlay.setData(jsonString);
            mLocationOverlay.UpdateOverlay();
        }
    }

    private void showLongDistanceToast() {
        WalkPlan walkPlan = WalkPlanHelper.getWalkPlan();
        // Uses the selected result type as the route index. A route longer than 10000 shows the
        // resource toast; 10000 itself does not.
        int distance = WalkPlanHelper.getRouteDistance(walkPlan, RouteNaviHelper.getInstance().getResultType());
        if (distance > 10000) {
            MToast.show(AppContextProvider.getContext(), 2131822696);
        }
    }

    /**
     * Redraws the map lines for the chosen route, then highlights the matching card.
     */
    private void selectRoute(int routeIndex) {
        //修改draw路线的颜色
        RouteDrawUtil.getInstance().refreshWalkRoutes(routeIndex, false);

        switch (routeIndex) {
            case 1:
                setRouteTextColor(firstRouteView, false);
                setRouteTextColor(secondRouteView, true);
                setRouteTextColor(thirdRouteView, false);
                break;
            case 2:
                setRouteTextColor(firstRouteView, false);
                setRouteTextColor(secondRouteView, false);
                setRouteTextColor(thirdRouteView, true);
                break;
            // Any index other than 1 or 2, such as 0 or -1, highlights the first card.
            case 0:
            default:
                setRouteTextColor(firstRouteView, true);
                setRouteTextColor(secondRouteView, false);
                setRouteTextColor(thirdRouteView, false);
                break;
        }
    }

    private void startRouteSearch(boolean recreate) {
        // A full reload releases the controller's resources before the parameters are set again.
        if (recreate && routeController != null) {
            routeController.releaseResources();
        }

        // The launcher is built only once per plan, from the cached message result for key 9. It
        // is created even when no controller exists yet.
        if (quareToController == null) {
            WalkPlan walkPlan = (WalkPlan) SearchResolver.getInstance()
                    .queryMessageLiteResult(9);
            quareToController = new QuareToLauncher(component.getContext(), walkPlan);
        }

        if (routeController == null) {
            return;
        }

        // Reads the parameter that the CurrentIndex branch may have replaced.
        CommonSearchParam params = RouteSearchManager.getInstance().getParam();
        routeController.setSearchParam(params);

        IndexReporter.getInstance()
                .setIndex2(WalkPlanHelper.getSessionId());
        if (routeController.getRouteType() == 9) {
            FootStatistics.getInstance().sendFootEvent("routeSearch_walkMap");
            Bundle data = new Bundle();
            MapViewFactory.getInstance().getMapView().getController().getBaseMap()
                    .getMapBarData(data);

            // The through-node notice is one-shot: the flag is cleared after the toast.
            if (routeController.hasThroughNodes) {
                MToast.show(AppContextProvider.getContext(), "只可保留一个途经点");
                routeController.hasThroughNodes = false;
            }
        }
        // The map style is switched for every route type, not only type 9.
        routeController.switchMapStyle(2, true, false);
    }

    private void bindRouteCards() {
        final WalkPlan walkPlan = WalkPlanHelper.getWalkPlan();
        // Nothing is bound without a plan or with zero routes. Card 0 is highlighted by default,
        // matching the result type 0 set in refreshPage.
        if (walkPlan == null || walkPlan.getRoutesCount() == 0) {
            return;
        }
        bindRouteItem(firstRouteView, walkPlan, 0);
        bindRouteItem(secondRouteView, walkPlan, 1);
        bindRouteItem(thirdRouteView, walkPlan, 2);
        setRouteTextColor(firstRouteView, true);
        setRouteTextColor(secondRouteView, false);
        setRouteTextColor(thirdRouteView, false);
        naviButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNavigation(1);
            }
        });
        // getTop is only valid after layout, so the height is measured in a posted runnable.
        firstRouteView.post(new Runnable() {
            @Override
            public void run() {
                panelHeight = ScreenUtils.getScreenHeight() - firstRouteView.getTop();
            }
        });
        // The spoken confirmation plays only once per voice request. The flag is cleared on both
        // branches.
        if (routeController.isVoiceResponse()) {
            VoiceTTSPlayer.getInstance().playText("路线规划成功");
            VoiceUIController.getInstance().play();
            routeController.setVoiceResponse(false);
        } else {
            routeController.setVoiceResponse(false);
        }
    }

    private void replyVoice(String textResponse) {
        // Replies as unsuccessful and without asking for more voice input. The page info from
        // infoToUpload is attached.
        VoiceIntentResponse response = new VoiceIntentResponse.Builder()
                .setNeedVoiceInput(false)
                .setSuccess(false)
                .setTtsString(textResponse)
                .setUploadInfo(infoToUpload())
                .build();
        VoiceController.getInstance().onIntentResponse(response);
    }

    public void handleVoiceResult(VoiceResult result) {
        // Every action, including tab switching and start/end exchange, gets the same unsupported
        // reply.
        if (VoiceRouteParams.SWITCH_TAB.equals(result.action)) {
            replyVoice("暂不支持该查询");
        } else if (VoiceRouteParams.EXCHANGE_START_END.equals(result.action)) {
            replyVoice("暂不支持该查询");
        } else {
            replyVoice("暂不支持该查询");
        }
    }

    /**
     * Returns an empty string if building the JSON throws.
     */
    public String infoToUpload() {
        String info;
        try {
            JSONObject object = new JSONObject();
            object.put("pgname", "WalkRoutePage");
            object.put("pgid", RouteWalkResultPage.class.getName());
            object.put("pgtype", "walk_result");
            info = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            info = "";
        }
        return info;
    }

    private void startNavigation(int navType) {
        // The route report is filled before the launch. The statistics run last, and any exception
        // in them is swallowed, so navigation has already started either way.
        reportRoute();
        this.prepareNavi(navType);
        try {
            JSONObject object = new JSONObject();
            object.put("cityID", GlobalConfig.getInstance().getLastLocationCityCode());

            object.put("three_idx", IndexReporter.getInstance().serialize());

            FootStatistics.getInstance()
                    .sendFootEventWithJson("FootRouteResPG.normalNaviEntry", object);
        } catch (Exception e) {
            //no-op
        }
    }

    private void prepareNavi(int type) {
        WalkPlan walkPlan = WalkPlanHelper.getWalkPlan();
        // Without a plan, no event is posted and nothing launches.
        if (walkPlan == null) {
            return;
        }
        // OR with 0 keeps the value, so type 1 stays 1. That value is both posted and used as the
        // launch index.
        int routeType = type | 0;
        BMEventBus.getInstance().post(new ValueHolder(routeType));
        startQuareTo(routeType);
    }

    private String[] splitPolicyLabel(String text) {
        return text.split("\\s+");
    }

    private void startQuareTo(int montageIndex) {
        // The index and bundle are saved for startBikeRoute to reuse.
        index = montageIndex;
        ActionStatistics.getInstance().setParam("from", "walk");
        ActionStatistics.getInstance().sendEvent("walklistpg.walknavibt");
        bundle = new Bundle();

        FootBikeRouteSearchParam param = routeController.getSearchParam();
        HashMap<String, Object> extra = param.extras;
        // The "fr" entry is copied into the bundle only when the search parameter has extras.
        if (extra != null) {
            String fr = (String) (extra.get("fr"));
            bundle.putString("fr", fr);
        }

        if (quareToController != null) {
            // WalkSearchTrigger is passed so that finishing navigation posts CurrentIndex and
            // re-searches.
            quareToController.startQuareTo(1, montageIndex, "FootRouteResPG", bundle,
                    new WalkSearchTrigger());
        }
    }

    /**
     * 导航回调，通知页面重新检索路线
     */
    private static class WalkSearchTrigger implements NavigationCallback {

        /**
         * The posted CurrentIndex is handled in onEvent, which restarts the search from the user's
         * location.
         */
        @Override
        public void onFinished() {
            BMEventBus.getInstance().post(new CurrentIndex(9));
        }

    }

    private void initViews() {
        // Runs only until the first card click, so these fields keep the views from that lookup.
        firstRouteView = component.getRootView().findViewById(2130840927);
        secondRouteView = component.getRootView().findViewById(2130840928);
        thirdRouteView = component.getRootView().findViewById(2130840929);
        mapLayout = (WalkMapLayout) component.getRootView().findViewById(2130842378);
        naviButton = component.getRootView().findViewById(2130839379);

        TextView tvTitle = component.getRootView().findViewById(R.id.title);
        tvTitle.setText("步行方案");

        View fakeTitleBar = component.getRootView().findViewById(2130841609);
        fakeTitleBar.setBackgroundColor(Color.WHITE);

        final View backView = component.getRootView().findViewById(2130840804);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                component.routePage.goBack(new Bundle());
            }
        });

        // The bottom edge is known only after layout, so titleBarHeight is read in a posted
        // runnable.
        backView.post(new Runnable() {
            @Override
            public void run() {
                titleBarHeight = backView.getBottom();
            }
        });

        mapLayout.setMapViewListener(new RouteMapViewListener());
    }

    /**
     * Map listener for the route page. Taps on a route line select that route, and taps on the
     * background post an index reset.
     */
    private static class RouteMapViewListener extends BaseMapViewListener {
        @Override
        public void onClickedBackground(int screenX, int screenY) {
            super.onClickedBackground(screenX, screenY);

            MapSurfaceView mapSurfaceView = MapViewFactory.getInstance().getMapView();
            MapStatus status = mapSurfaceView.getMapStatus();
            // Only zoom levels above 14 post the reset. For example, level 15 posts and level 14
            // does not.
            if (status.level > 14) {
                BMEventBus.getInstance().post(new IndexHolder(-1));
            }
        }

        @Override
        public void onClickedRouteObj(List<MapObj> list) {
            if (list != null && list.size() > 0) {
                MapObj obj = list.get(0);

                if (obj != null) {

                    // Route objects of type "mcar" carry a 1-based id. For example, routeId 2
                    // becomes index 1. The selection is posted only when it differs from the
                    // current result type.
                    if ("mcar".equals(obj.routeType)) {
                        int routeIndex = obj.routeId - 1;
                        if (RouteNaviHelper.getInstance().getResultType() != routeIndex) {
                            BMEventBus.getInstance().post(new RouteSelection(routeIndex));
                        }
                    }
                }
            }
        }

        /**
         * These overrides run no code of their own and do not call the base versions. So compass,
         * location, POI marker and favourite clicks do nothing here.
         */
        @Override
        protected void onCompassClick(MapObj obj) {
        }

        @Override
        protected void onLocationPointClick(MapObj obj) {
        }

        @Override
        protected void onPoiMarkerClick(MapObj obj) {
        }

        @Override
        protected void onFavouritePoiClick(MapObj obj) {
        }
    }

    /**
     * The controller is created once; the scene is registered as observer on every resume.
     */
    private void createRouteController() {
        if (routeController == null) {
            routeController = new FootBikeRouteController(9, component.getContext());
        }
        routeController.registerObserver(this);
    }

    private void resetRouteFlag() {
        // Clears the shared option flag, if set, when the page is left.
        if (RouteNaviHelper.getInstance().hasOptionFlag) {
            RouteNaviHelper.getInstance().hasOptionFlag = false;
        }
    }

    private void startRouteSearchStats(int type) {
        // Marks the search as started and selects route 0. For type 9 it also records the end of
        // the parse phase and the start of the navi phase, using the same clock reading twice.
        RouteNaviHelper.getInstance().isSearchStarted = true;
        RouteNaviHelper.getInstance().setResultType(0);
        if (type == 9) {
            PerformanceMonitor.getInstance().addEndTime("ROUTE_SEARCH:PRASE", System.currentTimeMillis());
            PerformanceMonitor.getInstance().addStartTime("ROUTE_SEARCH:NAVI", System.currentTimeMillis());
        }
    }

    /**
     * Handles taps on the route's node overlay. It opens a popup for the tapped node, and the
     * popup's buttons come back through the typed onTap.
     */
    private BaiduMapItemizedOverlay.OnTapListener overlayTapListener = new BaiduMapItemizedOverlay.OnTapListener() {
        @Override
        public boolean onTap(int index) {
            if (index >= 0) {
                OverlayItem nearbyItem = RouteDrawUtil.getInstance()
                        .getNearbyItem(index);
                if (nearbyItem != null && nearbyItem.getPoint() != null) {
                    int nodeIndex = 0;
                    // For type 9, the tapped point is matched to a node of the selected route. -1
                    // means no match and ends the tap unconsumed. Other types leave node null,
                    // which also returns false.
                    if (routeController.getRouteType() == 9) {
                        nodeIndex = WalkRouteUtil
                                .indexOfPoint(nearbyItem.getPoint(),
                                        RouteNaviHelper.getInstance().getResultType());
                    }
                    if (nodeIndex != -1) {
                        PlanNodeInfo node = null;
                        if (routeController.getRouteType() == 9) {
                            node = WalkRouteUtil.buildSearchNode(nodeIndex);
                        }
                        if (node == null) {
                            return false;
                        }
                        RoutePlace place = routeController.getRouteNode();
                        place.point = new Point(
                                nearbyItem.getPoint().getLongitude(),
                                nearbyItem.getPoint().getLatitude());
                        // Missing keyword and uid fall back to "地图上的点" and "" respectively.
                        place.address =
                                node.keyword == null ? "地图上的点" : node.keyword;
                        place.name = node.uid == null ? "" : node.uid;

                        routeController.showNearbyPopup(component.getContext(), place, false,
                                overlayTapListener,
                                RouteNaviHelper.getInstance().getResultType());
                        // Returning true consumes the tap once the popup is shown.
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public boolean onTap(int index, int type, GeoPoint geoPoint) {
            RoutePlace routeNode;

            switch (type) {
                // Type 0 opens detail: a search by the node's name runs only when the name is
                // non-empty, and searchResponse receives the result.
                case 0:
                    Bundle bundle = new Bundle();
                    routeNode = routeController.getRouteNode();
                    if (!TextUtils.isEmpty(routeNode.name)) {
                        MProgressDialog.show(BMLifecycleManager.getTopActivity(), null,
                                "正在检索", cancelListener);
                        FootStatistics.getInstance().sendFootEvent("FootRouteResPG.toDetail");
                        routeController.onSearchFinished(routeNode.name, bundle, searchResponse);
                    }
                    break;
                case 1:
                    routeNode = routeController.getRouteNode();
                    // Type 1 toggles a via point. Without a stored point, nothing happens.
                    if (routeNode.point == null) {
                        break;
                    }

                    // The GeoPoint is built from the point's y and then its x.
                    GeoPoint pt = new GeoPoint(routeNode.point.getDoubleY(), routeNode.point.getDoubleX());

                    MProgressDialog.show(BMLifecycleManager.getTopActivity(), null,
                            "正在检索", cancelListener);
                    int nodeIndex = 0;

                    if (routeController.getRouteType() == 9) {
                        nodeIndex = WalkRouteUtil.indexOfPoint(pt, RouteNaviHelper.getInstance().getResultType());
                    }

                    // A point that matches no node of the current route is added as a via point.
                    // hasPendingRoute is set so that the controller re-plans.
                    if (nodeIndex == -1) {
                        if (routeController.getRouteType() == 9) {
                            routeController.hasPendingRoute = true;
                            routeController.addViaPoint(routeNode.point, routeNode.address == null ?
                                    "地图上的点" : routeNode.address, routeNode.name == null ? "" : routeNode.name);
                        }
                        FootStatistics.getInstance().sendFootEvent("FootRouteResPG.setPointOnWay");
                    } else {
                        FootStatistics.getInstance().sendFootEvent("FootRouteResPG.deleteWayPoint");
                        // A point that matches a node removes that node. Its through type picks
                        // whether onLeave or onRefresh runs.
                        RouteSearchNode throughNode = WalkRouteUtil.buildSearchNode(nodeIndex);
                        String throughType = throughNode == null ? null : throughNode.mThroughType;
                        if (throughType == "through_type_through") {
                            // 操作自定义途径点
                            routeController.onLeave();
                        } else if (throughType == "through_type_viapoint") {
                            routeController.onRefresh();
                        }
                    }

                    HashMap<String, Object> retobjPoint = new HashMap<String, Object>();
                    if (routeController.getRouteType() == 9) {
                        // Shows the dialog or a toast from the controller's parse result for the
                        // request just made.
                        showSearchStatus(9, retobjPoint, 0);
                    }
                    break;
                default:
                    break;
            }
            // The typed tap always returns false, so it is never consumed.
            return false;
        }

        @Override
        public boolean onTap(GeoPoint geoPoint, MapSurfaceView mapSurfaceView) {
            // Plain map taps are never consumed here.
            return false;
        }
    };

}
