/*
 * Adapts the route result page to a RoutePanel controller: almost every public method walks from
 * routeResultController to its route result model, map controller, presenter, layer manager, panel
 * actions or data source and forwards one call. A second group drives the inherited bottomPanel
 * and the EnergyCarRouteResultView held in resultPanel. None of these references is created here,
 * so setRouteManager, setDetailView and setBottomPanel must run before calls have any effect.
 * Until then, and again after detachBaseContext clears them, each delegating method takes its
 * guard branch and returns a fixed default such as null, false, -1 or an empty adapter. A few
 * plain fields hold page values that only their own setters and getters touch.
 */
package com.baidu.navisdk.module.routeresult.view;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baidu.baidunavis.maplayer.MapClickListener;
import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.apirequest.ApiResult;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.datastruct.RoutePlanTime;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.plate.base.BasePlateBean;
import com.baidu.navisdk.module.routepreference.CarPlateModel;
import com.baidu.navisdk.module.routeresult.logic.RouteResultLogicModel;
import com.baidu.navisdk.module.routeresult.view.support.config.RouteResultConfig;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteTypeInfo;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.StepsPageData;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.LongDistanceData;
import com.baidu.navisdk.module.routeresultbase.logic.net.CarPlateLimitController;
import com.baidu.navisdk.module.routeresultbase.view.RouteResultPage;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.LongDistanceModule;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.ScreenMode;
import com.baidu.navisdk.module.routeresultbase.view.template.model.TemplateDataCache;
import com.baidu.navisdk.module.yellowtips.model.RouteCarYBannerModel;
import com.baidu.navisdk.module.yellowtips.model.YellowTipsManager;
import com.baidu.navisdk.poisearch.view.controller.PoiSearchController;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerAdapter;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerContainer;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import app.analytics.BottomPanel;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteDataHolder;
import routeextra.RouteExtraInfo;
import nav.device.DeviceInfo;
import app.format.CarDataStore;
import route.RouteListener;
import app.mapui.MapLayerManager;
import app.mapui.MapObserverHolder;
import app.mapui.MapPanelActions;
import app.mapui.MapViewController;
import app.mapui.ProgressPanel;
import app.mapui.RoutePanel;
import app.routeresult.RouteEventListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Takes bottomPanel, resultState, getScrollStatus, getCalcRouteState, getPageState, executeRequest
 * and getActivity from RouteResultPage, since none of them is declared in this class.
 */
public class RouteResultPageImpl extends RouteResultPage {
	private long reservedTime;
	// 线路结果展示管理
	private EnergyCarRouteResultView resultPanel;
	/**
	 * The one link to the route logic: the presenter, map controller, layer manager, panel
	 * actions, data source and route result are fetched from it on each call rather than cached,
	 * so replacing it with setRouteManager redirects every delegating method at once. It is null
	 * before setRouteManager and after detachBaseContext.
	 */
	private RoutePanel<RouteResultLogicModel> routeResultController;
	/**
	 * Starts at 0 and changes only through setCommuteHitType; nothing else in the class reads it.
	 */
	private int commuteHitType;
	// 底部面板使用的线路Key
	private String routeKey;
	// 底部面板使用的线路Tag
	private String routeTag;
	/**
	 * Holds whatever setTimestamp last stored, 0 until then; detachBaseContext does not reset it.
	 */
	private long timestamp = 0L;

	/**
	 * Only setRouteListener reads this; it is null without a controller.
	 */
	private ProgressPanel getRouteDataSource() {
		if(routeResultController == null) {
			return null;
		}
		return routeResultController.getRouteDataSource();
	}

	/**
	 * Source of the panel actions used by the show, activate, clear, dismiss and close methods;
	 * null without a controller, in which case each of those methods does nothing.
	 */
	private MapPanelActions getPanelActions() {
		if(routeResultController == null) {
			return null;
		}
		return routeResultController.getPanelActions();
	}

	/**
	 * Shared by pause, resume, start and stopMapLayer, setRouteLayer and addMapObserver; without a
	 * controller each of them returns with no effect, so layer lifecycle calls made before
	 * setRouteManager are dropped, not queued.
	 */
	private MapLayerManager getLayerManager() {
		if(routeResultController == null) {
			return null;
		}
		return routeResultController.getLayerManager();
	}

	private MapObserverHolder getMapObserverHolder() {
		if(routeResultController == null) {
			return null;
		}
		return routeResultController.getMapObserverHolder();
	}

	/**
	 * Looks the plan model up in the ModelFactory singleton by its string key on every call and
	 * casts it; a null result counts as false in isRouteModelEnabled and as true in the two type-2
	 * checks.
	 */
	@Nullable
	private RoutePlanModel getPlanModel() {
		return (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
	}

	/**
	 * False without resultPanel; refreshPage passes this value as the first toolbar flag.
	 */
	@Override
	public boolean isPanelReady() {
		if(resultPanel != null) {
			return resultPanel.isContentReady();
		}
		return false;
	}

	/**
	 * Zero when no map controller exists, so callers get an empty map area instead of an error.
	 */
	public int getMapAreaSize(int mapSize) {
		if(getPanelController() != null) {
			return getPanelController().getLayerHeight(mapSize);
		}
		return 0;
	}

	/**
	 * Locks the panel actions; showRouteDetail's reset, showRouteTipsBar's expand and
	 * showRouteTips's focus all act on the same object.
	 */
	public void showRouteSummary() {
		if(getPanelActions() == null) {
			return;
		}
		MapPanelActions panelActions = getPanelActions();
		panelActions.setLocked(true);
	}

	/**
	 * A closed UGC panel brings the bottom panel and footer back, as restoreMapView does.
	 */
	public void onUgcPanelClosed() {
		restoreMapView();
	}

	/**
	 * The footer is shown only when a bottom panel exists; collapseBottomPanel is the reverse
	 * pair, collapsing the panel and hiding the footer.
	 */
	public void restoreMapView() {
		BottomPanel bottom = getBottomPanel();
		if(bottom != null) {
			bottom.expand();
			setFooterVisible(true);
		}
	}

	public BottomPanel getBottomPanel() {
		return bottomPanel;
	}

	/**
	 * Passes true as the second argument to the map layer model, as setHasTraffic and
	 * setMapBubbleVisible do for their own flags.
	 */
	public void setRouteHighlight(boolean highlight) {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return;
		}
		routeResultController.getRouteResult().getMapLayerModel().setHighlighted(highlight, true);
	}

	public void updatePlanDate(Date date, int dateType) {
		if(routeResultController != null) {
			routeResultController.updatePlanDate(date, dateType);
		}
	}

	public ScreenMode getPanelState() {
		return resultState;
	}

	/**
	 * Copies the framework-wide new-energy flag into the route result at the moment of the call; a
	 * later change of that flag needs another call.
	 */
	public void updateNewEnergyState() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return;
		}
		routeResultController.getRouteResult().setNewEnergy(NavFrameworkUtils.isNewEnergy());
	}

	public void refreshRoutes() {
		if(routeResultController == null) {
			return;
		}
		routeResultController.refreshRoutes();
	}

	/**
	 * Falls back to the ScreenMetrics singleton when no map controller exists, so a width is still
	 * returned.
	 */
	public int getScreenWidth() {
		if(getPanelController() != null) {
			return getPanelController().getScreenWidth();
		}
		return ScreenMetrics.getInstance().getScreenWidth();
	}

	public void setRouteAutoRefresh(boolean autoRefresh) {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return;
		}
		routeResultController.getRouteResult().getCalcRouteResultModel().setAutoRefresh(autoRefresh);
	}

	public void pauseMapLayer() {
		if(getLayerManager() == null) {
			return;
		}
		MapLayerManager mapHelper = getLayerManager();
		mapHelper.pause();
	}

	/**
	 * Stores the title as the route name on the calc route result model; nothing is drawn here.
	 */
	@Override
	public void setTitle(String title) {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return;
		}
		routeResultController.getRouteResult().getCalcRouteResultModel().setRouteName(title);
	}

	public RouteInfo getRouteInfo() {
		if(routeResultController == null || routeResultController.getRouteDataHolder() == null) {
			return null;
		}
		return routeResultController.getRouteDataHolder().getRouteInfo();
	}

	public void setMapOverlayEnabled(boolean enabled) {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return;
		}
		routeResultController.getRouteResult().getMapLayerModel().setVisible(enabled);
	}

	public void resumeMapLayer() {
		if(getLayerManager() == null) {
			return;
		}
		MapLayerManager mapHelper = getLayerManager();
		mapHelper.resume();
	}

	/**
	 * The same holder that getRouteInfo, getStartNode and getEndNode read.
	 */
	public RouteDataHolder getRouteDataModel() {
		if(routeResultController == null) {
			return null;
		}
		return routeResultController.getRouteDataHolder();
	}

	public boolean isRouteReady() {
		if(getPresenter() == null) {
			return false;
		}
		return getPresenter().isRouteReady();
	}

	public void updateScrollStatus(PageScrollStatus status, boolean animate) {
		BottomPanel bottom = bottomPanel;
		if(bottom != null) {
			bottom.setScrollStatus(status, animate);
		}
	}

	public void setRouteCallback(RouteEventListener listener) {
		if(routeResultController == null) {
			return;
		}
		routeResultController.setRouteListener(listener);
	}

	/**
	 * Calls getRouteDataModel up to three times; null when the controller, the holder or its route
	 * info is missing. getEndNode follows the same path for the other end.
	 */
	public RoutePlanNode getStartNode() {
		if(getRouteDataModel() != null && getRouteDataModel().getRouteInfo() != null) {
			return getRouteDataModel().getRouteInfo().getStartNode();
		}
		return null;
	}

	public void startMapLayer() {
		if(getLayerManager() == null) {
			return;
		}
		MapLayerManager mapHelper = getLayerManager();
		mapHelper.onStart();
	}

	/**
	 * Also checks the calc route result model, unlike most getters here, so a route result without
	 * that model yields null.
	 */
	public TemplateDataCache getTemplateCache() {
		if(routeResultController == null || routeResultController.getRouteResult() == null || routeResultController.getRouteResult().getCalcRouteResultModel() == null) {
			return null;
		}
		return routeResultController.getRouteResult().getCalcRouteResultModel().getTemplateData();
	}

	public void stopMapLayer() {
		if(getLayerManager() == null) {
			return;
		}
		MapLayerManager mapHelper = getLayerManager();
		mapHelper.onStop();
	}

	public RouteCarYBannerModel getYellowBannerModel() {
		if(getPresenter() == null || getPresenter().getYellowTipsModel() == null) {
			return null;
		}
		return getPresenter().getYellowTipsModel().getBannerModel();
	}

	public void hideBottomSheet() {
		BottomPanel bottom = bottomPanel;
		if(bottom != null) {
			bottom.hideSheet();
		}
	}

	public double getMapScale() {
		if(getPanelController() != null) {
			return getPanelController().getScale();
		}
		return 0.0;
	}

	/**
	 * Sets the controller's selected index; the focus index is separate state, set by
	 * setSelectedRoute and clearSelectedRoute and read back by getCurrentRouteIndex.
	 */
	public void setRouteIndex(int routeIndex) {
		if(routeResultController != null) {
			routeResultController.setSelectedIndex(routeIndex);
		}
	}

	public void showLocation(GeoPoint ggPoint, String etaText, String timeText) {
		if(routeResultController != null) {
			routeResultController.showLocation(ggPoint, etaText, timeText);
		}
	}

	/**
	 * A focus index of -1 means no focused route: getCurrentRouteItem then fails its range check
	 * and returns an empty adapter, and getCurrentRouteKey gives "-1".
	 */
	public void clearSelectedRoute() {
		if(routeResultController == null) {
			return;
		}
		routeResultController.setFocusRouteIndex(-1);
	}

	/**
	 * Empties the yellow tip data held on the calc route result model; the list object stays and
	 * only its contents go.
	 */
	public void onRouteRefresh() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return;
		}
		routeResultController.getRouteResult().getCalcRouteResultModel().getYellowTipData().clear();
	}

	public void setBottomPanelLocked(boolean locked) {
		BottomPanel bottom = bottomPanel;
		if(bottom != null) {
			bottom.setLocked(locked);
		}
	}

	public void setSelectedRoute(int index) {
		if(routeResultController == null) {
			return;
		}
		routeResultController.setFocusRouteIndex(index);
	}

	public void showRouteDetail() {
		if(getPanelActions() == null) {
			return;
		}
		MapPanelActions panelActions = getPanelActions();
		panelActions.reset();
	}

	public void refreshRoutePanel() {
		if(routeResultController != null) {
			routeResultController.refresh();
		}
	}

	public void setRouteListEnabled(boolean enabled) {
		if(routeResultController == null) {
			return;
		}
		routeResultController.setPanelExpanded(enabled);
	}

	public void showRouteTipsBar() {
		if(getPanelActions() == null) {
			return;
		}
		MapPanelActions panelActions = getPanelActions();
		panelActions.setExpanded(true);
	}

	/**
	 * Same as startNavigationWithArgs with a null bundle.
	 */
	public boolean startNavigation(RoutePlanNode endNode, int calcResult) {
		return startNavigationWithArgs(endNode, calcResult, null);
	}

	/**
	 * Forwards both arguments unchecked, so handling of an out-of-range routeIndex is left to the
	 * controller.
	 */
	public void switchRoute(int routeIndex, boolean animate) {
		if(routeResultController == null) {
			return;
		}
		routeResultController.switchRoute(routeIndex, animate);
	}

	public void showRouteTips() {
		if(getPanelActions() == null) {
			return;
		}
		MapPanelActions panelActions = getPanelActions();
		panelActions.setFocused(true);
	}

	/**
	 * Calls super first, then drops the controller, bottom panel, route key and tag and puts
	 * resultState back to NON_FULL_SCREEN, so afterwards every controller-backed method takes its
	 * default branch and isCompactHeader is false. resultPanel, commuteHitType, timestamp, cityId,
	 * favoriteRoute and the boolean flags keep their values.
	 */
	@Override
	public void detachBaseContext() {
		super.detachBaseContext();
		routeResultController = null;
		resultState = ScreenMode.NON_FULL_SCREEN;
		bottomPanel = null;
		routeKey = null;
		routeTag = null;
	}

	/**
	 * The presenter's onNodeSelected decides the result; without a presenter this is false, so a
	 * detached page starts no navigation.
	 */
	public boolean startNavigationWithArgs(RoutePlanNode endNode, int calcResult, Bundle args) {
		if(getPresenter() == null) {
			return false;
		}
		return getPresenter().onNodeSelected(endNode, calcResult, args);
	}

	/**
	 * Collapses the panel and hides the footer; without a bottom panel the footer is left as it
	 * is.
	 */
	public void collapseBottomPanel() {
		BottomPanel bottom = getBottomPanel();
		if(bottom != null) {
			bottom.collapse();
			setFooterVisible(false);
		}
	}

	/**
	 * The result is the presenter's isTabSelected answer for the given code; false when there is
	 * no presenter.
	 */
	public boolean handleRouteAction(int action) {
		if(getPresenter() == null) {
			return false;
		}
		return getPresenter().isTabSelected(action);
	}

	public boolean isRouteTagged(int tag) {
		if(routeResultController == null) {
			return false;
		}
		return routeResultController.isTagged(tag);
	}

	/**
	 * Refreshes the bottom panel view and then hides the header; without a bottom panel the header
	 * is left unchanged.
	 */
	public void showBottomPanelFull() {
		BottomPanel bottom = getBottomPanel();
		if(bottom != null) {
			bottom.refreshView();
			setHeaderVisible(false);
		}
	}

	/**
	 * Answers with the presenter's isOverlayVisible for the event and argument; false when there
	 * is no presenter.
	 */
	public boolean handleRouteEvent(int event, int arg) {
		if(getPresenter() == null) {
			return false;
		}
		return getPresenter().isOverlayVisible(event, arg);
	}

	public boolean canSelectRoute(int routeIndex) {
		if(routeResultController == null) {
			return false;
		}
		return routeResultController.canSelect(routeIndex);
	}

	/**
	 * False when no plan model is found; otherwise the model's own validity decides.
	 */
	public boolean isRouteModelEnabled() {
		if(getPlanModel() == null) {
			return false;
		}
		return getPlanModel().isValidPlan();
	}

	public boolean handleRouteCommand(int command, Bundle args) {
		if(getPresenter() == null) {
			return false;
		}
		return getPresenter().handleKeyAction(command, args);
	}

	public boolean canStartNavigation() {
		if(getPresenter() == null) {
			return false;
		}
		return getPresenter().isCalculating();
	}

	// 无规划模型时视为满足
	public boolean isRouteModelType2() {
		// The two type-2 checks both give false for an invalid plan, so they are not opposites: a
		// valid plan of type 2 satisfies only this one, a valid plan of type 5 only
		// isRouteModelNotType2, an invalid plan neither, and a missing model both.
		RoutePlanModel planModel = getPlanModel();
		if(planModel == null) {
			return true;
		}
		return getPlanModel().isValidPlan() && getPlanModel().getPlanType() == 2;
	}

	public boolean isRouteStopValid(RouteInfo info) {
		if(getPresenter() == null) {
			return false;
		}
		return getPresenter().isNodeValid(info);
	}

	/**
	 * Enables the map layer at the focused route index; with no controller there is no map
	 * controller either, so the fallback index 0 never reaches the map here.
	 */
	public void selectCurrentRoute() {
		if(getPanelController() != null) {
			getPanelController().setLayerEnabled(getCurrentRouteIndex(), true);
		}
	}

	// 无规划模型时视为满足
	public boolean isRouteModelNotType2() {
		RoutePlanModel planModel = getPlanModel();
		if(planModel == null) {
			return true;
		}
		return getPlanModel().isValidPlan() && getPlanModel().getPlanType() != 2;
	}

	public void setPlanDate(Date calendar) {
		if(resultPanel != null) {
			resultPanel.setRefreshDate(calendar);
		}
	}

	/**
	 * "1" when there is no route result; otherwise getRouteType as text, which is "-1" when the
	 * route result has no calc model.
	 */
	public String getRouteTypeCode() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return "1";
		}
		return String.valueOf(getRouteType());
	}

	public boolean isRouteSearching() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return false;
		}
		return routeResultController.getRouteResult().isShouldSearch();
	}

	public void setRouteLayer(MapClickListener layer) {
		if(getLayerManager() == null) {
			return;
		}
		MapLayerManager mapHelper = getLayerManager();
		mapHelper.addMapClickListener(layer);
	}

	public Date getPlanDate() {
		if(resultPanel != null) {
			return resultPanel.getRefreshDate();
		}
		return null;
	}

	/**
	 * Like isBackFromLightNav, isBackFromCommuteNav, isBackFromNav and isBackFromProNav, this
	 * reads one flag on the route result and answers false when there is none.
	 */
	public boolean isBackFromFakeNav() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return false;
		}
		return routeResultController.getRouteResult().isBackFromFakeNav();
	}

	public void setPlateList(List<BasePlateBean> list) {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return;
		}
		routeResultController.getRouteResult().setBasePlateList(list);
	}

	public List<BasePlateBean> getPlateList() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return null;
		}
		return routeResultController.getRouteResult().getBasePlateList();
	}

	public boolean isBackFromLightNav() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return false;
		}
		return routeResultController.getRouteResult().isBackFromLightNav();
	}

	public void setYellowTipsIndex(int yellowTipsIndex) {
		if(getPresenter() != null && getPresenter().getYellowTipsModel() != null) {
			getPresenter().getYellowTipsModel().setYellowTipsIndex(yellowTipsIndex);
		}
	}

	/**
	 * Never returns null: a page without a presenter, or an index outside the item list, yields a
	 * fresh empty adapter. With 3 items, focus index 2 returns the third adapter, while 3 or -1
	 * returns an empty one. isHighwayRoute calls getCardList on the result without a null test.
	 */
	public RecyclerAdapter getCurrentRouteItem() {
		if(getPresenter() == null) {
			return new RecyclerAdapter();
		}
		int itemSize = getPresenter().getRecyclerItems().size();
		if(getCurrentRouteIndex() >= 0 && getCurrentRouteIndex() < itemSize) {
			return getPresenter().getRecyclerItems().get(getCurrentRouteIndex());
		}
		return new RecyclerAdapter();
	}

	/** Commute hit type of the last route result: 1 and 2 are commute hits. */
	public int getCommuteHitType() {
		return commuteHitType;
	}

	public void setCommuteHitType(int commuteHitType) {
		this.commuteHitType = commuteHitType;
	}

	public boolean isBackFromCommuteNav() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return false;
		}
		return routeResultController.getRouteResult().isBackFromCommuteNav();
	}

	public void setRouteSortType(int sortType) {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return;
		}
		routeResultController.getRouteResult().getMapLayerModel().setLastSettingValue(sortType);
	}

	public int getRouteCount() {
		if(getPresenter() != null) {
			return getPresenter().getRouteType();
		}
		return 0;
	}

	public boolean isRouteSearchDone() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return false;
		}
		return routeResultController.getRouteResult().getCalcRouteResultModel().isCalcFinished();
	}

	public void setRouteLayerIndex(int index) {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return;
		}
		routeResultController.getRouteResult().setCurRouteIndex(index);
	}

	/**
	 * -1 when the controller, the route result or its calc model is missing; otherwise the index
	 * the calc route result model reports.
	 */
	public int getRouteOrder() {
		if(routeResultController == null || routeResultController.getRouteResult() == null || routeResultController.getRouteResult().getCalcRouteResultModel() == null) {
			return -1;
		}
		return routeResultController.getRouteResult().getCalcRouteResultModel().getRouteIndex();
	}

	public boolean isBackFromNav() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return false;
		}
		return routeResultController.getRouteResult().isBackFromNav();
	}

	/**
	 * -1 marks an unknown count when no route result exists; setCarPlateCount does nothing in that
	 * same case.
	 */
	public int getCarPlateCount() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return -1;
		}
		return routeResultController.getRouteResult().getCarPlateCount();
	}

	public void setCarPlateCount(int count) {
		if(routeResultController != null && routeResultController.getRouteResult() != null) {
			routeResultController.getRouteResult().setCarPlateCount(count);
		}
	}

	public boolean isReceiveIntelliDriveMsg() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return false;
		}
		return routeResultController.getRouteResult().isReceiveIntelliDriveMsg();
	}

	public void setRouteDetailList(List<CarPlateLimitController.CarPlateInfo> plateInfoList) {
		if(routeResultController != null && routeResultController.getRouteResult() != null) {
			routeResultController.getRouteResult().setNetResults(plateInfoList);
		}
	}

	/**
	 * Folds the update flag into three states: -1 means no route result, 0 no update, 1 an update
	 * is present.
	 */
	public int getRouteUpdateState() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return -1;
		}
		return routeResultController.getRouteResult().isHasUpdate() ? 1 : 0;
	}

	/**
	 * Defaults to true, unlike the neighbouring checks, so without a route result every index
	 * counts as available.
	 */
	public boolean isRouteAvailable(int index) {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return true;
		}
		return routeResultController.getRouteResult().canShowMessageBtn(index);
	}

	public void setCarPlateModel(CarPlateModel model) {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return;
		}
		routeResultController.getRouteResult().setCarPlateModel(model);
	}

	public List<CarPlateLimitController.CarPlateInfo> getRouteDetailList() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return null;
		}
		return routeResultController.getRouteResult().getNetResults();
	}

	public boolean isPanelShown() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return false;
		}
		return routeResultController.getRouteResult().getMapLayerModel().isVisible();
	}

	public void setRouteTip(String statInvalidDesc) {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return;
		}
		routeResultController.getRouteResult().setEnergyStationInvalidDesc(statInvalidDesc);
	}

	/**
	 * Both branches report the device's last city code as a decimal string; the route result
	 * itself is not consulted.
	 */
	public String getCurrentCityCode() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return String.valueOf(DeviceInfo.getLastCityCode());
		}
		return String.valueOf(DeviceInfo.getLastCityCode());
	}

	public boolean isBottomPanelExpanded() {
		BottomPanel bottom = bottomPanel;
		return (bottom != null && bottom.isExpanded());
	}

	public void setBottomPanelDraggable(boolean draggable) {
		BottomPanel bottom = bottomPanel;
		if(bottom != null) {
			bottom.setScrollable(draggable);
		}
	}

	/**
	 * Runs a request with the config built from this code and reads the list stored under
	 * "paramA", passing an empty list as the default; null only when executeRequest gives no
	 * result.
	 */
	public ArrayList<RouteCarYBannerModel> getYellowTipsList() {
		ApiResult grabData = executeRequest(new RouteResultConfig(131132));
		if(grabData != null) {
			return grabData.getValueOrDefault("paramA", ArrayList.class, new ArrayList<>());
		}
		return null;
	}

	public boolean isRouteDetailEnabled() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return false;
		}
		return routeResultController.getRouteResult().getCalcRouteResultModel().isEnabled();
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Reads the id of the first card of the focused route item; "-1" when that item has no cards,
	 * which includes the empty adapter from getCurrentRouteItem.
	 */
	public String getCurrentRouteKey() {
		RecyclerAdapter currentRouteItem = getCurrentRouteItem();
		if(currentRouteItem != null) {
			ArrayList<RecyclerContainer> routeItems = currentRouteItem.getCardList();
			if(routeItems != null && !routeItems.isEmpty()) {
				return routeItems.get(0).getId();
			}
		}
		return "-1";
	}

	public boolean isBottomPanelShown() {
		BottomPanel bottom = bottomPanel;
		return (bottom != null && bottom.isOpen());
	}

	public void setRouteKey(String routeKey) {
		this.routeKey = routeKey;
	}

	/**
	 * 0 without a controller, not -1, so a caller cannot tell a missing controller from the first
	 * route being focused.
	 */
	public int getCurrentRouteIndex() {
		if(routeResultController == null) {
			return 0;
		}
		return routeResultController.getFocusRouteIndex();
	}

	/**
	 * True only when the focused item's first card carries the id compared here; a null or empty
	 * card list gives false.
	 */
	public boolean isHighwayRoute() {
		ArrayList<RecyclerContainer> routeItems = getCurrentRouteItem().getCardList();
		if(routeItems != null && routeItems.size() > 0) {
			return TextUtils.equals(routeItems.get(0).getId(), "1010");
		}
		return false;
	}

	public void setRouteTag(String routeTag) {
		this.routeTag = routeTag;
	}

	public float getZoomLevel() {
		if(getPanelController() == null) {
			return 0.0F;
		}
		return getPanelController().getCurrentZoomLevel();
	}

	public boolean isRouteDetailShown() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return false;
		}
		return routeResultController.getRouteResult().getCalcRouteResultModel().isRouteVisible();
	}

	public void setRouteListVisible(boolean visible) {
		if(routeResultController != null) {
			routeResultController.setListVisible(visible);
		}
	}

	/**
	 * Requires a route result to exist, then answers with the CarDataStore global rather than
	 * anything held on the route result.
	 */
	public boolean isRouteOnline() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return false;
		}
		return CarDataStore.isOnlineRoute();
	}

	public void setRouteTime(RoutePlanTime time) {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return;
		}
		routeResultController.getRouteResult().setFutureTripTime(time);
	}

	public RoutePlanNode getEndNode() {
		if(getRouteDataModel() != null && getRouteDataModel().getRouteInfo() != null) {
			return getRouteDataModel().getRouteInfo().getEndNode();
		}
		return null;
	}

	public boolean isPanelDraggable() {
		if(resultPanel != null) {
			return resultPanel.isInteractive();
		}
		return false;
	}

	public void setHasTraffic(boolean hasTraffic) {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return;
		}
		routeResultController.getRouteResult().getMapLayerModel().setActive(hasTraffic, true);
	}

	public String getRouteKey() {
		return routeKey;
	}

	/**
	 * Any scroll status other than BOTTOM counts, MID included; isBottomPreviewMode is its exact
	 * negation.
	 */
	public boolean isPanelNotBottom() {
		return getScrollStatus() != PageScrollStatus.BOTTOM;
	}

	public void setPanelVisible(boolean visible) {
		if(resultPanel != null) {
			resultPanel.setContentReady(visible);
		}
	}

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Reads the same resultPanel sub-page flag as isLongDistanceShown; setPanelAnimating and
	 * setLongDistanceVisible both write it and isOverviewState negates it, so all five work on one
	 * value.
	 */
	public boolean isPanelAnimating() {
		if(resultPanel != null) {
			return resultPanel.isSubPageShown();
		}
		return false;
	}

	/**
	 * Passes the flag to setInteractive unchanged; isPanelDraggable reads the same value back.
	 */
	public void setPanelLocked(boolean interactive) {
		if(resultPanel != null) {
			resultPanel.setInteractive(interactive);
		}
	}

	/**
	 * 4 when there is no route result; otherwise the route result's entry value.
	 */
	public int getRouteEntryType() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return 4;
		}
		return routeResultController.getRouteResult().getEntry();
	}

	public boolean isChargeRequired() {
		if(resultPanel != null) {
			return resultPanel.isChargeRequired();
		}
		return false;
	}

	public void setPanelAnimating(boolean animating) {
		if(resultPanel != null) {
			resultPanel.setSubPageShown(animating);
		}
	}

	/**
	 * Forwards all five arguments unchanged to the presenter's onTabAction; false when there is no
	 * presenter.
	 */
	@Override
	public boolean updateRouteInfo(int companySearch, int refreshFrequence, int defaultRefreshFrequence, String type, String unitName) {
		if(getPresenter() == null) {
			return false;
		}
		return getPresenter().onTabAction(companySearch, refreshFrequence, defaultRefreshFrequence, type, unitName);
	}

	public String getRouteTag() {
		return routeTag;
	}

	public boolean isEnergyStationAvailable() {
		if(resultPanel != null) {
			return resultPanel.isStationSelected();
		}
		return false;
	}

	public void setEnergyStationAvailable(boolean stationAvailable) {
		if(resultPanel != null) {
			resultPanel.setStationSelected(stationAvailable);
		}
	}

	/**
	 * Recomputes the four toolbar flags on each call, in this order: panel ready, charge required,
	 * panel not at bottom, panel interactive. Without resultPanel the first, second and fourth are
	 * false and only the scroll status still varies.
	 */
	@Override
	public void refreshPage() {
		if(getPanelController() != null) {
			getPanelController().setToolbarVisible(isPanelReady(), isChargeRequired(), isPanelNotBottom(), isPanelDraggable());
		}
	}

	public RoutePlanTime getRouteTime() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return null;
		}
		return routeResultController.getRouteResult().getFutureTripTime();
	}

	/**
	 * True on an isolated-island route: the modules ask this before they start a navigation or a
	 * future trip, and return on true.
	 */
	public boolean isRoutePlanerReady() {
		return getPageState() == RoutePreferType.ISOLATED_ISLAND;
	}

	public void setRouteTipsVisible(boolean visible) {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return;
		}
		routeResultController.getRouteResult().getDrivingModel().setNotifyBarShowing(visible);
	}

	/**
	 * Unwraps twice, from the calc route result model's RouteTypeInfo to its int; -1 when the
	 * controller, the route result or the calc model is missing.
	 */
	public int getRouteType() {
		if(routeResultController == null || routeResultController.getRouteResult() == null || routeResultController.getRouteResult().getCalcRouteResultModel() == null) {
			return -1;
		}
		return routeResultController.getRouteResult().getCalcRouteResultModel().getRouteType().getRouteType();
	}

	public boolean isBackFromProNav() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return false;
		}
		return routeResultController.getRouteResult().isBackFromProNav();
	}

	/**
	 * The only place a controller is assigned; null is not rejected, and passing it makes the
	 * delegating methods act as after detach while bottomPanel and resultState stay as they are.
	 */
	public void setRouteManager(RoutePanel<RouteResultLogicModel> controller) {
		routeResultController = controller;
	}

	/**
	 * Fetched from the controller on each call and never cached, so after detachBaseContext every
	 * presenter-backed method returns its default.
	 */
	@Override
	protected app.routeresult.RouteResultPage getPresenter() {
		if(routeResultController == null) {
			return null;
		}
		return routeResultController.getPresenter();
	}

	/**
	 * Reports true when there is no route result, while setRouteAutoRefresh does nothing in that
	 * case, so the answer then does not reflect the last value set.
	 */
	public boolean isRouteAutoRefresh() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return true;
		}
		return routeResultController.getRouteResult().getCalcRouteResultModel().isAutoRefresh();
	}

	public void setMapBubbleVisible(boolean bubble) {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return;
		}
		routeResultController.getRouteResult().getMapLayerModel().setSelectedState(bubble, true);
	}

	public RouteExtraInfo getRouteExtraInfo() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return null;
		}
		return routeResultController.getRouteResult().getExtraInfo();
	}

	public boolean isRouteMapMode() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return false;
		}
		return routeResultController.getRouteResult().isDrawRouteByMap();
	}

	public void addMapObserver(BNMapObserver bnMapObserver) {
		if(getLayerManager() == null) {
			return;
		}
		MapLayerManager mapHelper = getLayerManager();
		mapHelper.addObserver(bnMapObserver);
	}

	public boolean isLightNavSelected() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return false;
		}
		return routeResultController.getRouteResult().isLightNavSelectMoss();
	}

	public void setRouteRefreshEnabled(boolean enabled) {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return;
		}
		routeResultController.getRouteResult().getCalcRouteResultModel().setNeedRefresh(enabled);
	}

	@Override
	public LongDistanceData getLongDistanceModel() {
		if(routeResultController == null) {
			return null;
		}
		return routeResultController.getLongDistanceLogic();
	}

	/**
	 * 21 when no map controller exists; otherwise the map controller's own maximum.
	 */
	public int getMaxZoomLevel() {
		if(getPanelController() != null) {
			return getPanelController().getMaxZoomLevel();
		}
		return 21;
	}

	public boolean isBottomPanelDraggable() {
		BottomPanel bottom = bottomPanel;
		if(bottom != null) {
			return bottom.isDraggable();
		}
		return false;
	}

	public void setSatellite(boolean satellite) {
		if(getPanelController() == null) {
			return;
		}
		getPanelController().setSatellite(satellite);
	}

	@Override
	public MapViewController getPanelController() {
		if(routeResultController == null) {
			return null;
		}
		return routeResultController.getMapController();
	}

	public LongDistanceModule getLongDistanceModule() {
		if(getPresenter() == null) {
			return null;
		}
		return getPresenter().getLongDistanceModel();
	}

	public boolean isLongDistanceShown() {
		if(resultPanel != null) {
			return resultPanel.isSubPageShown();
		}
		return false;
	}

	/**
	 * Stores the panel in the inherited field; each bottom-panel method reads it once into a local
	 * before its null test.
	 */
	public void setBottomPanel(BottomPanel bottomPanel) {
		this.bottomPanel = bottomPanel;
	}

	public PoiSearchController getPoiSearchController() {
		if(getPanelController() != null) {
			return getPanelController().getPoiController();
		}
		return null;
	}

	public void resetBottomPanel() {
		BottomPanel bottom = bottomPanel;
		if(bottom != null) {
			bottom.reset();
		}
	}

	/**
	 * resultState is shared with getPanelState and isCompactHeader, and detachBaseContext puts it
	 * back to NON_FULL_SCREEN.
	 */
	public void setPanelState(ScreenMode state) {
		this.resultState = state;
	}

	public RouteTypeInfo getRouteTypeInfo() {
		if(getPresenter() == null) {
			return null;
		}
		return getPresenter().getPlanModel();
	}

	/**
	 * Calls showSummary on the bottom panel and nothing else.
	 */
	public void hideBottomPanel() {
		BottomPanel bottom = bottomPanel;
		if(bottom != null) {
			bottom.showSummary();
		}
	}

	public void setBottomPanelHeight(int height) {
		BottomPanel bottom = bottomPanel;
		if(bottom != null) {
			bottom.setHeaderHeight(height);
		}
	}

	public YellowTipsManager getYellowTipsInfo() {
		if(getPresenter() == null) {
			return null;
		}
		return getPresenter().getYellowTipsModel();
	}

	public void setMapNightMode(boolean enabled) {
		if(getPanelController() != null) {
			getPanelController().setNightMode(enabled);
		}
	}

	/**
	 * Sets the listener on the data source; setRouteCallback instead sets a RouteEventListener on
	 * the controller itself, and the two are independent.
	 */
	public void setRouteListener(RouteListener callBack) {
		if(getRouteDataSource() == null) {
			return;
		}
		ProgressPanel routeDataSource = getRouteDataSource();
		routeDataSource.setListener(callBack);
	}

	@Nullable
	public StepsPageData getStepsPageData() {
		if(getPresenter() == null) {
			return null;
		}
		return getPresenter().getRouteLogic();
	}

	public void setMapTouchEnabled(boolean enabled) {
		if(getPanelController() != null) {
			getPanelController().setTouchable(enabled);
		}
	}

	/**
	 * Logs the value when the debug switch is on, then writes the same sub-page flag that
	 * setPanelAnimating writes.
	 */
	public void setLongDistanceVisible(boolean visible) {
		if(SwitchableLog.isDebug) {
			SwitchableLog.logDebug("setShowLongDistanceView", "setShowLongDistanceView:" + visible);
		}
		if(resultPanel != null) {
			resultPanel.setSubPageShown(visible);
		}
	}

	public void refreshBottomPanel() {
		BottomPanel bottom = bottomPanel;
		if(bottom != null) {
			bottom.refreshView();
		}
	}

	public void setBottomPanelVisible(boolean visible) {
		BottomPanel bottom = bottomPanel;
		if(bottom != null) {
			bottom.setVisible(visible);
		}
	}

	/**
	 * Requires a route result, then answers with the framework-wide navigation flag.
	 */
	public boolean isNavigating() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return false;
		}
		return NavFrameworkUtils.isNavBegin();
	}

	/**
	 * -1 when there is no route result; otherwise the route result's plan success time.
	 */
	public long getRouteTimeMillis() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return -1L;
		}
		return routeResultController.getRouteResult().getRoutePlanSuccessTime();
	}

	public void activatePanelActions() {
		if(getPanelActions() == null) {
			return;
		}
		MapPanelActions panelActions = getPanelActions();
		panelActions.onEnter();
	}

	public void setDetailView(EnergyCarRouteResultView panelView) {
		this.resultPanel = panelView;
	}

	/**
	 * jumpingToDetail, routeShowDetail and futureTravelMode start false and change only through
	 * their setters.
	 */
	private boolean jumpingToDetail;
	private boolean routeShowDetail;
	private boolean futureTravelMode;
	private boolean routeSearchEnabled = true;

	public void setJumpingToDetail(boolean jumpingToDetail) {
		this.jumpingToDetail = jumpingToDetail;
	}

	public void setRouteShowDetail(boolean routeShowDetail) {
		this.routeShowDetail = routeShowDetail;
	}

	public void setFutureTravelMode(boolean futureTravelMode) {
		this.futureTravelMode = futureTravelMode;
	}

	public void setRouteSearchEnabled(boolean routeSearchEnabled) {
		this.routeSearchEnabled = routeSearchEnabled;
	}

	/**
	 * Like routeSearchEnabled, this starts true and changes only through its setter; cityId holds
	 * whatever setCityId last read.
	 */
	private boolean routeCacheEnabled = true;
	private int cityId;

	public void setRouteCacheEnabled(boolean routeCacheEnabled) {
		this.routeCacheEnabled = routeCacheEnabled;
	}

	/**
	 * Records the city of the last location, the same code getCurrentCityCode reports.
	 */
	public void setCityId() {
		cityId = DeviceInfo.getLastCityCode();
	}

	/**
	 * True only for CALC_ROUTE_FAIL; any other calc state gives false.
	 */
	public boolean isRouteHasError() {
		return getCalcRouteState() == com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.CalcRouteState.CALC_ROUTE_FAIL;
	}

	/**
	 * Calculates the route again with the entry and preference the request carries.
	 */
	public void recalculateRoute(RouteInfo routeInfo) {
		// routeInfo is dereferenced only when a presenter exists; then a null routeInfo fails on
		// getEntry, while without a presenter it is never touched.
		if(getPresenter() != null) {
			getPresenter().checkNode(routeInfo, routeInfo.getEntry(), routeInfo.getPreference());
		}
	}

	/**
	 * The special middle state: full screen with the panel at its middle position.
	 */
	public boolean isCompactHeader() {
		// Since detachBaseContext resets resultState, this is false on a detached page whatever
		// the scroll status.
		return resultState == ScreenMode.FULL_SCREEN && getScrollStatus() == PageScrollStatus.MID;
	}

	public boolean isBottomPreviewMode() {
		return getScrollStatus() == PageScrollStatus.BOTTOM;
	}

	/**
	 * True whenever the sub-page flag is off, including when no resultPanel exists.
	 */
	public boolean isOverviewState() {
		return !isLongDistanceShown();
	}

	/**
	 * Turns the locate control on; switchToRoute turns the same control off.
	 */
	public void switchToLocation() {
		if(getPanelController() != null) {
			getPanelController().setLocateVisible(true);
		}
	}

	public void switchToRoute() {
		if(getPanelController() != null) {
			getPanelController().setLocateVisible(false);
		}
	}

	/**
	 * True when the current route is limited by the car plate restriction.
	 */
	public boolean isRouteRestricted() {
		if(routeResultController == null || routeResultController.getRouteResult() == null) {
			return false;
		}
		return routeResultController.getRouteResult().isLastLimitState();
	}

	/**
	 * False by default and set only through setFavorite; detachBaseContext does not clear it.
	 */
	private boolean favoriteRoute;

	public void setFavorite(boolean favorite) {
		favoriteRoute = favorite;
	}

	public boolean hasFavoriteRoute() {
		return favoriteRoute;
	}

	public void setRouteStartVisible() {
		if(getPanelController() != null) {
			getPanelController().setRouteVisible(true);
		}
	}

	/**
	 * Acts only when clear is true and panel actions exist; closeGuidePage uses the same two-part
	 * gate.
	 */
	public void clearRouteDetail(boolean clear) {
		if(clear && getPanelActions() != null) {
			getPanelActions().clear();
		}
	}

	public void dismissPopups() {
		if(getPanelActions() != null) {
			getPanelActions().dismiss();
		}
	}

	public void closeGuidePage(boolean close) {
		if(close && getPanelActions() != null) {
			getPanelActions().hide();
		}
	}

	/**
	 * Plans the route again from the current position, back onto a route after a yaw.
	 */
	/**
	 * Starts navigation to the end node in simulation: the page comes back as from a fake nav.
	 */
	public void startSimulationNav() {
		// Marks the bundle so the navigation counts as a fake one and passes 0 as the calc result
		// together with the end node, which is null when no route info exists; the boolean from
		// startNavigationWithArgs is discarded.
		Bundle args = new Bundle();
		args.putBoolean(com.baidu.navisdk.module.routeresultbase.interfaces.RouteResultConstants.RouteArgumentKey.BACK_FROM_FAKE_NAV, true);
		startNavigationWithArgs(getEndNode(), 0, args);
	}

	/**
	 * Hands the end point's name to the system share sheet.
	 */
	public void shareRoute() {
		// Stops when the page has no activity or no end node; otherwise sends the end node's name
		// as plain text through a chooser with no title.
		RoutePlanNode endNode = getEndNode();
		if(getActivity() == null || endNode == null) {
			return;
		}
		android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND)
				.setType("text/plain").putExtra(android.content.Intent.EXTRA_TEXT, endNode.getName());
		getActivity().startActivity(android.content.Intent.createChooser(intent, null));
	}

	/**
	 * Goes through the page controller singleton, not routeResultController, so it does not depend
	 * on setRouteManager or detachBaseContext.
	 */
	public void returnToYawRoute() {
		com.baidu.navisdk.module.routeresult.RouteResultPageController.getInstance().recalculate();
	}
}
