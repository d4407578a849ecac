/*
 * Coordinates the head, center, bottom and screen panel presenters of a route result page. Page
 * lifecycle, scroll and activity-result callbacks are forwarded to each panel found by
 * getPanelByType, and load-state changes reach each panel through enterSinglePanelState. Base-map
 * mode is entered or left by moving the bottom sheet scroller, notifying the panels and flipping
 * the model's content-ready or sub-page flag, which toggleBaseMapMode later reads to pick the
 * direction. Route calculation events are moved onto the main thread before the subclass's
 * handleCalcEvent sees them. initListeners must run before addLayoutListener, because the layout
 * listener it registers is built there.
 */
package com.baidu.navisdk.module.routeresultbase.view;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.core.util.Pair;

import com.baidu.baidunavis.maplayer.MapClickListener;
import com.baidu.baidunavis.maplayer.OverlayTapListener;
import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.apirequest.Api;
import com.baidu.navisdk.apirequest.ApiExecutor;
import com.baidu.navisdk.apirequest.ApiParam;
import com.baidu.navisdk.apirequest.ApiResult;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.module.routeresultbase.framework.utils.RouteResultUtils;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.CalcRouteState;
import com.baidu.navisdk.module.routeresultbase.logic.net.ReverseGeocodeHelper;
import com.baidu.navisdk.module.routeresultbase.logic.net.ReverseGeocodeListener;
import com.baidu.navisdk.module.routeresultbase.view.panel.PanelPresenter;
import com.baidu.navisdk.module.routeresultbase.view.panel.bottom.BottomPanelPresenter;
import com.baidu.navisdk.module.routeresultbase.view.panel.screen.BaseScreenPanelPresenter;
import com.baidu.navisdk.module.routeresultbase.view.support.module.ModuleCenter;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ItemInfo;
import com.baidu.navisdk.module.routeresultbase.view.support.panelstate.PanelStateGroup;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.poisearch.PoiSearchHelper;
import com.baidu.navisdk.poisearch.view.controller.PoiSearchController;
import com.baidu.navisdk.poisearch.view.model.SearchSession;
import com.baidu.navisdk.util.common.CoordTransform;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.statistic.StatisticManager;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import com.baidu.navisdk.comapi.base.BaseEvent;
import app.routeresult.RouteEventListener;
import com.baidu.navisdk.module.routeresult.view.panel.center.CenterPanelPresenter;
import event.PageEvent;
import geo.DoubleGeoPoint;
import head.BaseHeadPresenter;
import pagestack.PageStack;
import app.page.contract.PageObserver;
import app.layout.Panel;
import app.analytics.SlideController;
import app.analytics.BottomPanel;

import java.util.HashMap;

/**
 * 算路结果页各版面的调度基类
 */
public abstract class BaseRouteResultPresenter<C extends RouteResultPage, M extends RouteResultPageView>
		implements PageHost, MessageBus.MessageListener {
	protected static final int MODE_BASE_MAP = 0;
	protected static final int MODE_MID_OR_TOP = 1;

	protected ModuleCenter<C> supportModule;

	protected BaseHeadPresenter<C> headPanel;
	protected CenterPanelPresenter centerPanel;
	protected BottomPanelPresenter<C> bottomPanel;
	protected BaseScreenPanelPresenter<C> screenPanel;

	protected C page;

	/**
	 * Compared with the code of each PageEvent in onEvent; a different code makes the center panel
	 * handle a vehicle change.
	 */
	protected int vehicle;

	protected M model;

	/**
	 * Bottom sheet scroller set through setScrollController; the base-map mode methods return
	 * early while it is null, so none of their panel or model updates happen without it.
	 */
	protected BottomPanel panelScroller;
	protected PoiSearchController poiController;

	protected OverlayTapListener mapLayer;
	protected OverlayTapListener secondaryMapLayer;
	protected PoiSearchHelper poiSearch;

	protected ReverseGeocodeListener routeNetModel;
	protected ReverseGeocodeHelper routeNetCallback;

	protected ApiExecutor apiRequest;

	protected StatisticManager statistic;

	protected RouteEventListener calcListener;
	protected PageObserver panelStateListener;
	protected BNMapObserver mapObserver;
	protected MapClickListener mapLayerController;
	protected View.OnLayoutChangeListener layoutChangeListener;

	protected PageScrollStatus scrollStatus;// 滑动状态
	protected boolean isLoadingComplete;
	protected boolean isPanelShowing;
	protected boolean isScrollUp;// 滑动方向
	/**
	 * True while scroll progress is strictly between 1 and 99 percent (see onScrollProgress);
	 * enterBaseMapMode and exitBaseMapMode do nothing while it is set.
	 */
	private boolean isScrolling;// 上下滑中

	/**
	 * Filled only when logging is enabled; finishEnterPageState reads it to log how long entering
	 * a state took.
	 */
	protected HashMap<RouteResultState, Long> stateEnterTimes = new HashMap<>();

	private final String logTag;

	protected int animDuration = 400;

	public BaseRouteResultPresenter(C page, M model, int vehicle) {
		this.model = model;
		this.page = page;
		this.vehicle = vehicle;
		// getLogTag runs here, inside the base constructor, before subclass field initializers, so
		// an implementation must not read subclass fields.
		this.logTag = getLogTag();
	}

	protected abstract String getLogTag();

	/**
	 * Always called on the main thread: calcListener runs it directly there or posts it there.
	 */
	protected abstract void handleCalcEvent(int action, int cmdType, int arg1, Object arg2);

	/**
	 * Called by both enter methods after the scroller has been moved and before the panels are
	 * told about the mode.
	 */
	protected abstract void prepareBaseMapMode();

	/**
	 * Called by both exit methods after the scroller has been moved and before the panels are
	 * restored.
	 */
	protected abstract void resetMapModeState();

	private void initCalcListener() {
		// Built only once; later calls keep the existing listener instance.
		if (calcListener == null) {
			calcListener = new RouteEventListener() {
				@Override
				public void onRouteEvent(final int action, final int cmdType,
						final int arg1, final Object arg2) {
					// Events already on the main thread are handled at once. Events from any other
					// thread are posted to the main thread, so handleCalcEvent runs later
					// than the event was raised.
					if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
						handleCalcEvent(action, cmdType, arg1, arg2);
					} else {
						WorkerCenter.getInstance().submitMainThreadTask(new WorkerTask<String, String>("handleCalcEvent-" + logTag, null) {
							@Override
							protected String execute() {
								handleCalcEvent(action, cmdType, arg1, arg2);
								return null;
							}
						}, new WorkerConfig(200, 0));
					}
				}
			};
		}
	}

	/**
	 * Reacts to panels changing: an updated panel gets the current load state unless it is INVALID
	 * or LOADING, an added panel only when the page is ALL_SUCCESS, and a removed panel gets
	 * LOADING while route calculation is still loading.
	 */
	private void initPanelStateListener() {
		if (panelStateListener == null) {
			panelStateListener = new PageObserver() {
				@Override
				public void onUpdated(Panel panel) {
					if (page.getLoadState() != RouteResultState.INVALID
							&& page.getLoadState() != RouteResultState.LOADING) {
						enterSinglePanelState(panel, page.getLoadState());
					}
				}

				@Override
				public void onAdded(Panel panel) {
					if (page.getLoadState() == RouteResultState.ALL_SUCCESS) {
						enterSinglePanelState(panel, page.getLoadState());
					}
				}

				@Override
				public void onRemoved(Panel panel) {
					if (page.getCalcRouteState()
							== CalcRouteState.CALC_ROUTE_LOADING) {
						enterSinglePanelState(panel, RouteResultState.LOADING);
					}
				}
			};
		}
	}

	/**
	 * Only called for the head panel in enterSinglePanelState, so there is one timestamp per state
	 * entry rather than one per panel.
	 */
	private void recordStateEnterTime(RouteResultState resultState) {
		if (SwitchableLog.LOGGABLE) {
			stateEnterTimes.put(resultState, System.currentTimeMillis());
		}
		switch (resultState) {
			case INVALID:
				break;
			case LOADING:
				break;
			case ALL_SUCCESS:
				break;
			case PART_SUCCESS:
				break;
			case YAWING:
				break;
			default:
				break;
		}
	}

	/**
	 * Ends the timing started in recordStateEnterTime; it logs only if a start time was stored for
	 * the same state.
	 */
	private void finishEnterPageState(RouteResultState routeResultState) {
		if (SwitchableLog.LOGGABLE && stateEnterTimes.containsKey(routeResultState)) {
			long startTime = stateEnterTimes.get(routeResultState);
			long endTime = System.currentTimeMillis();
			RouteResultUtils.logRoutePage(logTag, "endEnterPageState", "enter " + routeResultState.name() + " cost "
					+ (endTime - startTime) + "ms");
		}
		switch (routeResultState) {
			case ALL_SUCCESS:
				break;
			case PART_SUCCESS:
				// A partial result is followed, 300 ms later on the main thread, by partShowTask,
				// which detaches every panel and moves all panels to ALL_SUCCESS.
				scheduleShowComplete();
				break;
			case LOADING:
				break;
			case YAWING:
				break;
			default:
				break;
		}
	}


	@Override
	public void onPageScrollStatusChange(PageScrollStatus oldStatus, PageScrollStatus newStatus) {
		// Panels are visited in Panel.values() order; types without a presenter return null and
		// are skipped.
		for (Panel p : Panel.values()) {
			PanelPresenter panelPresenter = getPanelByType(p);
			if (panelPresenter != null) {
				panelPresenter.transition(oldStatus, newStatus);
			}
		}
	}

	@Override
	public Pair<PageScrollStatus, PageScrollStatus> getBottomScrollPair(PageScrollStatus newStatus) {
		// Returns null when there is no bottom panel.
		return bottomPanel == null ? null : bottomPanel.computeScrollStatus(newStatus);
	}

	@Override
	public View getScreenPanelView() {
		return screenPanel != null && screenPanel.getCallback() != null ? screenPanel.getCallback().getRootView() : null;
	}

	@Override
	public View getHeadPanelView() {
		return headPanel != null && headPanel.getCallback() != null ? headPanel.getCallback().getRootView() : null;
	}

	@Override
	public View getCenterPanelView() {
		return centerPanel != null && centerPanel.getCallback() != null
				? centerPanel.getCallback().getRootView() : null;
	}

	/**
	 * 使单个版面进入给定的页面状态
	 */
	protected void enterSinglePanelState(Panel panel, RouteResultState state) {
		// Applies one load state to one panel. Nothing happens until the panel's center part is
		// initialized. LOADING is applied at once and forces the sheet to BOTTOM; any other state
		// except INVALID also needs the bottom part initialized.
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(logTag, "enterSinglePanelState --> panel = " + panel + ", pageState = "
					+ state);
		}
		// Callers such as the panel observer may fire before a page exists.
		if (page == null) {
			return;
		}
		PanelStateGroup panelStates = page.getPanelState(panel);
		RoutePreferType pageType = page.getPageState();
		PanelPresenter panelPresenter = getPanelByType(panel);
		if (panelPresenter == null || panelStates == null) {
			return;
		}
		if (!panelStates.isCenterInit()) {
			return;
		}
		if (panel == Panel.HEAD_PANEL) {
			// Start timing on the head panel only; finishEnterPageState on the screen panel reads
			// the same map entry.
			recordStateEnterTime(state);
		}
		if (panelStates.isCenterInit() && state == RouteResultState.LOADING) {
			panelPresenter.onStateChanged(pageType, state);
			// While loading, the sheet is snapped to BOTTOM without animation if it is anywhere
			// else, and collapsing is disabled.
			if (panelScroller != null && panelScroller.getScrollStatus() != PageScrollStatus.BOTTOM) {
				panelScroller.setScrollStatus(PageScrollStatus.BOTTOM, false);
			}
			updateScrollEnabled(false);
			if (panel == Panel.SCREEN_PANEL) {
				finishEnterPageState(state);
			}
			return;
		}

		// INVALID is never pushed to panels here, and LOADING has already returned above.
		if (panelStates.isBottomInit() && state != RouteResultState.LOADING
				&& state != RouteResultState.INVALID) {
			panelPresenter.onStateChanged(pageType, state);
			if (panel == Panel.SCREEN_PANEL) {
				finishEnterPageState(state);
			}
			// Collapsing is allowed only for ALL_SUCCESS or YAWING on a page type that is neither
			// ISOLATED_ISLAND nor FUTURE_TRAVEL. updateScrollEnabled applies further conditions,
			// so for YAWING it still yields false unless the page load state is ALL_SUCCESS.
			updateScrollEnabled(page.getPageState() != RoutePreferType.ISOLATED_ISLAND
					&& (state == RouteResultState.ALL_SUCCESS || state == RouteResultState.YAWING)
					&& page.getPageState() != RoutePreferType.FUTURE_TRAVEL);
			if (panelScroller != null) {
				panelScroller.setScrollStatus(PageScrollStatus.BOTTOM, false);
			}
		}

	}

	@Override
	public View getBottomPanelView() {
		return bottomPanel != null && bottomPanel.getCallback() != null ? bottomPanel.getCallback().getRootView() : null;
	}

	@Override
	public void clearBottomPanel() {
		if (bottomPanel != null) {
			// Clearing the bottom panel is done through its onFling handler.
			bottomPanel.onFling();
		}
	}

	/**
	 * Leaves full-map mode by collapsing the sheet and bringing the panels back. It is ignored
	 * mid-drag and requires a scroller.
	 */
	public void exitBaseMapMode() {
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(logTag, "exitBaseMapMode --> \u9000\u51fa\u9a7e\u8f66\u9875\u5168\u89c8\u6a21\u5f0f\uff0c\u5c55\u793a\u4e0a\u5c42view!!!");
			SwitchableLog.log(logTag, "exitBaseMapMode --> isScrolling = " + isScrolling);
		}
		if (isScrolling) {
			return;
		}
		if (panelScroller != null) {
			panelScroller.collapse();
		} else {
			return;
		}
		resetMapModeState();
		if (centerPanel != null) {
			centerPanel.setOperateDragEnabled(true);
			centerPanel.onExitBaseMap();
		}
		if (screenPanel != null) {
			screenPanel.onBackground();
			screenPanel.onEnter();
		}
		// Clearing content-ready makes the next drag toggle in toggleBaseMapMode enter base-map
		// mode again.
		if (model != null) {
			model.setContentReady(false);
		}
		// FUTURE_TRAVEL pages keep collapsing disabled after leaving base-map mode.
		if (page.getPageState() != RoutePreferType.FUTURE_TRAVEL) {
			updateScrollEnabled(true);
		}
		if (page != null) {
			page.setFooterVisible(false);
		}
		if (bottomPanel != null) {
			bottomPanel.onExitBaseMap();
		}
	}

	/**
	 * Mid/top variant: hides the sheet instead of collapsing it and is not blocked by isScrolling.
	 * Clearing the sub-page flag makes the next non-drag toggle enter this mode again.
	 */
	public void exitMidOrTopBaseMapMode() {
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(logTag, "exitMidOrTopBaseMapMode --> \u9000\u51fa\u9a7e\u8f66\u9875\u5168\u89c8\u6a21\u5f0f\uff0c\u5c55\u793a\u4e0a\u5c42view!!!");
			SwitchableLog.log(logTag, "exitMidOrTopBaseMapMode --> isScrolling = " + isScrolling);
		}
		if (panelScroller != null) {
			panelScroller.hideSheet();
		} else {
			return;
		}
		resetMapModeState();
		if (centerPanel != null) {
			centerPanel.setOperateDragEnabled(false);
		}
		if (bottomPanel != null) {
			bottomPanel.onDragStart();
		}
		if (screenPanel != null) {
			// The screen panel is cycled through background then foreground and re-laid out so it
			// redraws for the restored sheet.
			screenPanel.onBackground();
			screenPanel.onForeground();
			screenPanel.onLayoutChanged();
		}
		if (model != null) {
			model.setSubPageShown(false);
		}
		if (page.getPageState() != RoutePreferType.FUTURE_TRAVEL) {
			updateScrollEnabled(true);
		}
		if (page != null) {
			page.refreshPage();
		}
	}

	/**
	 * INVALID and any other unmapped type give null, which every loop over Panel.values() skips.
	 */
	protected PanelPresenter getPanelByType(Panel panel) {
		if (panel == null) {
			return null;
		}
		switch (panel) {
			case HEAD_PANEL:
				return headPanel;
			case CENTER_PANEL:
				return centerPanel;
			case BOTTOM_PANEL:
				return bottomPanel;
			case SCREEN_PANEL:
				return screenPanel;
			default:
				return null;
		}
	}

	public ApiResult buildRouteParam() {
		if (panelScroller != null) {
			// Wraps the current scroll status under the key "paramA"; returns null when there is
			// no scroller.
			return new ApiResult.ApiResultBuilder().put("paramA", panelScroller.getScrollStatus()).build();
		}
		return null;
	}

	public void dismissPoiController() {
		if (poiController != null && poiController.isShowing()) {
			// The callback is detached before dismissing, so the dismissal does not call back into
			// this presenter.
			poiController.setCallback(null);
			poiController.dismiss();
		}
	}

	protected void initListeners() {
		initCalcListener();
		initPanelStateListener();
		initLayoutListener();
	}

	protected boolean isScreenPanelHidden() {
		// Returns true when there is no screen panel or when it is not animating.
		return screenPanel != null ? !screenPanel.isAnimating() : true;
	}

	/**
	 * Map clicks are refused with no page, while page data is pending, or after route calculation
	 * failed.
	 */
	protected boolean isForbidClickBaseMap() {
		C page = this.page;
		if (page == null) {
			return true;
		}
		if (page.isDataPending()) {
			if (SwitchableLog.LOGGABLE) {
				SwitchableLog.log(logTag, "isForbidClickBaseMap --> isPageLoading = " + page.isDataPending());
			}
			return true;
		}
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(logTag, "isForbidClickBaseMap --> calcRouteState = " + page.getCalcRouteState());
		}
		if (this.page.getCalcRouteState()
				== CalcRouteState.CALC_ROUTE_FAIL) {
			return true;
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (Panel p : Panel.values()) {
			PanelPresenter panelPresenter = getPanelByType(p);
			if (panelPresenter != null) {
				panelPresenter.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	protected GeoPoint parseGeoPoint(DoubleGeoPoint geoPoint) {
		if (geoPoint == null) {
			return null;
		}
		// Converts the point's mercator x/y with CoordTransform.bd09mcToGcj02E6; the returned
		// bundle's LLx becomes longitude and LLy latitude, both as E6 integers.
		BaseBundle llStr = CoordTransform
				.bd09mcToGcj02E6(geoPoint.getMcX(), geoPoint.getMcY());
		GeoPoint momPoi = new GeoPoint();
		momPoi.setLongitudeE6(llStr.getInt("LLx"));
		momPoi.setLatitudeE6(llStr.getInt("LLy"));
		return momPoi;
	}

	/**
	 * A single shared task instance, so scheduleShowComplete and cancelPartShowTask act on the
	 * same scheduled work.
	 */
	protected final WorkerTask<String, String> partShowTask = new WorkerTask<String, String>(getLogTag() + "-onPartShowComplete", null) {
		@Override
		protected String execute() {
			for (Panel p : Panel.values()) {
				PanelPresenter panelPresenter = getPanelByType(p);
				if (panelPresenter != null) {
					panelPresenter.onDetach();
				}
			}
			enterAllSuccessState();
			return null;
		}
	};

	protected void scheduleShowComplete() {
		// Schedules partShowTask on the main thread after a 300 ms delay.
		WorkerCenter.getInstance().submitMainThreadTaskDelay(partShowTask, new WorkerConfig(1, 0), 300L);
	}

	@Override
	public String infoToUpload() {
		return null;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onPanelsStart() {
		for (Panel p : Panel.values()) {
			PanelPresenter panelPresenter = getPanelByType(p);
			if (panelPresenter != null) {
				panelPresenter.onStart();
			}
		}
	}

	/**
	 * 刷新底版面和屏幕版面
	 */
	public void restoreBottomAndScreen(){
		// Re-lays out the bottom panel and switches the screen panel.
		if (bottomPanel != null) {
			bottomPanel.refreshLayout();
		}
		if (screenPanel != null) {
			screenPanel.onSwitch();
		}
	}




	@Override
	public void onPanelsLeave() {
		for (Panel p : Panel.values()) {
			PanelPresenter panelPresenter = getPanelByType(p);
			if (panelPresenter != null) {
				panelPresenter.collapse();
			}
		}
	}

	/**
	 * Records the center panel's size and refreshes panels when it changes. A 1080x600 layout
	 * stores height 600 and width 1080, as would 600x1080, because the short side is always stored
	 * as height. If the screen height is 1080, the difference is 0, so there is no footer panel.
	 */
	private void initLayoutListener() {
		// 中版面尺寸变化时记录新的内容宽高并刷新各版面
		layoutChangeListener = new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				final int newWidth = right - left;
				final int newHeight = bottom - top;
				int longSide = Math.max(newWidth, newHeight);
				int shortSide = Math.min(newWidth, newHeight);
				View view1 = null;
				if (centerPanel != null && centerPanel.getCallback() != null && centerPanel.getCallback().getRootView() != null) {
					view1 = centerPanel.getCallback().getRootView();
				}
				if (view1 == null) {
					return;
				}
				// Zero-sized layouts are ignored so they do not overwrite a real size.
				if (model == null || shortSide == 0 || longSide == 0) {
					return;
				}
				// Equal dimensions mean nothing changed, which avoids refreshing on every layout
				// pass.
				if (shortSide == model.getContentHeight() && longSide == model.getContentWidth()) {
					return;
				}
				model.setContentHeight(shortSide);
				model.setContentWidth(longSide);

				boolean hasFooterPanel = ScreenMetrics.getInstance().getScreenHeight() - longSide != 0;
				ScreenMetrics.getInstance().setHasFooterPanel(hasFooterPanel);
				// Posted to the view so the refresh runs after the current layout pass rather than
				// inside it.
				view1.post(new Runnable() {
					@Override
					public void run() {
						refreshPanels();
						if (page != null) {
							boolean isPrepared = model != null && model.isContentReady();
							// The bottom panel is shown only while the model reports content
							// ready.
							page.setBottomVisible(isPrepared);
						}
					}
				});
			}
		};
	}

	protected void refreshPanels() {
		for (Panel p : Panel.values()) {
			PanelPresenter panelPresenter = getPanelByType(p);
			if (panelPresenter != null) {
				// Refreshing is done by expanding every panel.
				panelPresenter.expand();
			}
		}
	}

	public boolean isBottomPanelExpanded() {
		return bottomPanel != null && bottomPanel.isScrollable();
	}

	@Override
	public void onPanelsPrepare() {
		for (Panel p : Panel.values()) {
			PanelPresenter panelPresenter = getPanelByType(p);
			if (panelPresenter != null) {
				panelPresenter.onStop();
			}
		}
	}

	protected void addLayoutListener() {
		if (centerPanel != null && centerPanel.getCallback() != null && centerPanel.getCallback().getRootView() != null) {
			// Registers the listener built by initLayoutListener, so initListeners must run first.
			centerPanel.getCallback().getRootView().addOnLayoutChangeListener(layoutChangeListener);
		}
	}

	/**
	 * Applies one load state to every panel.
	 */
	protected void enterAllPanelState(RouteResultState state) {
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(logTag, "enterAllPanelState --> pageState = " + state);
		}
		if (page != null) {
			// The page's load state is updated before the panels so that enterSinglePanelState and
			// updateScrollEnabled read the new state.
			page.setLoadState(state);
		}
		for (Panel p : Panel.values()) {
			// INVALID is not a real panel and is skipped.
			if (p != Panel.INVALID) {
				enterSinglePanelState(p, state);
			}
		}
	}

	protected void enterAllSuccessState() {
		enterAllPanelState(RouteResultState.ALL_SUCCESS);
	}

	@Override
	public void onPageStateChanged(RoutePreferType pageType, RouteResultState state) {
		for (Panel p : Panel.values()) {
			PanelPresenter panelPresenter = getPanelByType(p);
			if (panelPresenter != null) {
				panelPresenter.onStateChanged(pageType, state);
			}
		}
	}

	public void onEnterBaseMapRequest(Api api) {
		// Defaults to true; only a Boolean first argument overrides it.
		boolean isNeedChangeScreenShowRange = true;
		if (api != null
				&& api.getParam() != null
				&& api.getParam().args != null
				&& api.getParam().args.length > 0
				&& api.getParam().args[0] instanceof Boolean) {
			isNeedChangeScreenShowRange = (Boolean) api.getParam().args[0];
		}
		enterBaseMapMode(isNeedChangeScreenShowRange);
	}

	/**
	 * Enters full-map mode: expands the sheet, hides the screen panel and marks the model content
	 * ready. It is ignored mid-drag and requires a scroller.
	 */
	public void enterBaseMapMode(boolean isNeedChangeScreenShowRange) {
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(logTag, "enterBaseMapMode --> \u8fdb\u5165\u9a7e\u8f66\u9875\u5168\u89c8\u6a21\u5f0f\uff0c\u9690\u85cf\u4e0a\u5c42view!!!");
			SwitchableLog.log(logTag, "enterBaseMapMode --> isNeedChangeScreenShowRange = " + isNeedChangeScreenShowRange
					+ ", isScrolling = " + isScrolling);
		}
		if (isScrolling) {
			return;
		}
		if (panelScroller != null) {
			// Collapsing is disabled before expanding so the sheet cannot be collapsed while the
			// map view is shown.
			updateScrollEnabled(false);
			panelScroller.expand();
		} else {
			return;
		}
		prepareBaseMapMode();
		if (centerPanel != null) {
			centerPanel.setOperateDragEnabled(false);
			centerPanel.onEnterBaseMap();
		}
		if (screenPanel != null) {
			screenPanel.hideForBaseMap();
			screenPanel.onDismiss();
		}
		if (model != null) {
			model.setContentReady(true);
		}
		// The footer becomes visible only when the caller asks to change the screen show range.
		if (page != null && isNeedChangeScreenShowRange) {
			page.setFooterVisible(true);
		}
		if (bottomPanel != null) {
			bottomPanel.onExpand();
		}
		UserOpStatistics.getInstance().addOp("2.j.3");
	}

	@Override
	public RouteResultPageView getModel() {
		return model;
	}

	/**
	 * Mid/top variant: dismisses the sheet, collapses the bottom panel, hides both screen-panel
	 * areas and sets the sub-page flag. It is not blocked by isScrolling.
	 */
	public void enterMidOrTopBaseMapMode(boolean isNeedRefresh) {
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(logTag, "enterMidOrTopBaseMapMode --> \u8fdb\u5165\u9a7e\u8f66\u9875\u5168\u89c8\u6a21\u5f0f\uff0c\u9690\u85cf\u4e0a\u5c42view!!!");
			SwitchableLog.log(logTag, "enterMidOrTopBaseMapMode --> isNeedChangeScreenShowRange = " + isNeedRefresh
					+ ", isScrolling = " + isScrolling);
		}
		if (panelScroller != null) {
			updateScrollEnabled(false);
			panelScroller.dismiss();
		} else {
			return;
		}
		prepareBaseMapMode();
		if (centerPanel != null) {
			centerPanel.setOperateDragEnabled(false);
		}
		if (bottomPanel != null) {
			bottomPanel.onCollapse();
		}
		if (screenPanel != null) {
			screenPanel.hideForBaseMap();
			screenPanel.hideTop();
			screenPanel.hideBottom();
		}
		if (model != null) {
			model.setSubPageShown(true);
		}
		// The page is refreshed only when requested.
		if (page != null && isNeedRefresh) {
			page.refreshPage();
		}
		UserOpStatistics.getInstance().addOp("2.j.3");
	}

	public void updateScrollEnabled(boolean scrollable) {
		// Collapsing is allowed only when requested, a page exists, its load state is ALL_SUCCESS
		// and its panel is not ready. For example, true with state PART_SUCCESS gives false. The
		// result is stored so that setScrollController can apply it to a scroller assigned later.
		isPanelShowing = scrollable
				&& page != null
				&& page.getLoadState() == RouteResultState.ALL_SUCCESS
				&& !page.isPanelReady();
		if (panelScroller != null) {
			panelScroller.setCollapsible(isPanelShowing);
		}
	}


	public void setBottomPanelListener(SlideController scrollListener) {
		if (bottomPanel != null) {
			bottomPanel.bindScrollCallback(scrollListener);
		}
	}

	protected boolean isStackBelowLimit() {
		// True while fewer than 3 pages are on PageStack.
		return PageStack.INSTANCE.getPages().size() < 3;
	}

	@Override
	public void onResume() {
		for (Panel p : Panel.values()) {
			PanelPresenter panelPresenter = getPanelByType(p);
			if (panelPresenter != null) {
				panelPresenter.onResume();
			}
		}
	}

	@Override
	public void onPause() {
		for (Panel p : Panel.values()) {
			PanelPresenter panelPresenter = getPanelByType(p);
			if (panelPresenter != null) {
				panelPresenter.onPause();
			}
		}
	}

	@Override
	public void onShow() {
		for (Panel p : Panel.values()) {
			PanelPresenter panelPresenter = getPanelByType(p);
			if (panelPresenter != null) {
				panelPresenter.onShow();
			}
		}
	}

	protected void cancelPartShowTask() {
		if (partShowTask != null) {
			// Cancels the pending delayed switch from partial to all-success.
			WorkerCenter.getInstance().cancelTask(partShowTask, true);
		}
	}

	@Override
	public void onHideComplete() {

	}

	@Override
	public void onShowComplete() {
		for (Panel p : Panel.values()) {
			PanelPresenter panelPresenter = getPanelByType(p);
			if (panelPresenter != null) {
				panelPresenter.onShowComplete();
			}
		}
	}

	@Override
	public void onReady() {
		for (Panel p : Panel.values()) {
			PanelPresenter panelPresenter = getPanelByType(p);
			if (panelPresenter != null) {
				panelPresenter.onReady();
			}
		}
	}

	@Override
	public void onDestroy() {
		isScrolling = false;
		// Undoes the registration made in onCreate, so PageEvents no longer reach onEvent after
		// destruction.
		MessageBus.getInstance().unregister(PageEvent.class, this);
		for (Panel p : Panel.values()) {
			PanelPresenter panelPresenter = getPanelByType(p);
			if (panelPresenter != null) {
				panelPresenter.onDestroy();
			}
		}
	}

	@Override
	public void onHide() {
		for (Panel p : Panel.values()) {
			PanelPresenter panelPresenter = getPanelByType(p);
			if (SwitchableLog.LOGGABLE) {
				SwitchableLog.log(logTag, "presenter onHide: start");
			}
			if (panelPresenter != null) {
				panelPresenter.onHide();
			}
			if (SwitchableLog.LOGGABLE) {
				SwitchableLog.log(logTag, "presenter onHide: end");
			}
		}
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(logTag, "presenter onHide: super end");
		}
	}

	@Override
	public void onCreate() {
		// Stores the elapsed-realtime start on the shared StatisticManager instance.
		statistic = StatisticManager.getInstance();
		statistic.startTime = SystemClock.elapsedRealtime();
		MessageBus.getInstance().register(this, PageEvent.class);
	}

	@Override
	public void onScroll(final int scrollDy) {
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(logTag, "onScroll --> isScrollUp = " + isScrollUp
					+ ", scrollY = " + scrollDy);
		}
		// Panels react only when the direction changes, with 3 as the threshold. Values 5, 8, 2
		// reset the panels once at 5, do nothing at 8, and fade them out at 2.
		if (scrollDy >= 3 && !isScrollUp) {
			isScrollUp = true;
			for (Panel p : Panel.values()) {
				PanelPresenter panelPresenter = getPanelByType(p);
				if (panelPresenter != null) {
					panelPresenter.reset();
				}
			}
		} else if (scrollDy < 3 && isScrollUp) {
			isScrollUp = false;
			for (Panel p : Panel.values()) {
				PanelPresenter panelPresenter = getPanelByType(p);
				if (panelPresenter != null) {
					panelPresenter.fadeOut();
				}
			}
		}
	}


	@Override
	public void onScrollProgress(final int currentY, final int maxY, final int minY) {
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(logTag, "onScroll --> isScrollUp = " + isScrollUp
					+ ", scrollY = " + currentY
					+ ", maxVal = " + maxY
					+ ", minVal = " + minY);
		}
		// Progress is the percentage of currentY between minY and maxY. With minY 0, maxY 200 and
		// currentY 100, progress is 50, so isScrolling is true; at 0 or 200 it is false.
		float distance = maxY - minY;
		float progress = (currentY - minY) / distance * 100;
		isScrolling = (progress > 1 && progress < 99);
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(logTag, "onScroll --> isScrolling = " + isScrolling + ", progress = " + progress);
		}
		if (bottomPanel != null) {
			bottomPanel.setOffset(progress);
		}
		if (screenPanel != null) {
			screenPanel.setOffset(progress);
		}
	}

	@Override
	public void onEvent(Object event) {
		if (event instanceof PageEvent) {
			BaseEvent pageEvent = (PageEvent) event;
			if (SwitchableLog.LOGGABLE) {
				SwitchableLog.log(logTag, "onEvent BNRRSceneSwitchBean type: "
						+ " " + pageEvent.getCode() + ", mVehicle: " + vehicle);
			}
			// A PageEvent whose code differs from this presenter's vehicle tells the center panel
			// the vehicle changed.
			if (centerPanel != null && vehicle != pageEvent.getCode()) {
				centerPanel.onVehicleChanged();
			}
		}
	}

	@Override
	public void onStatistic(String tag) {
	}

	/**
	 * 在中版面展示 item
	 */
	public void showItemInfo(ItemInfo itemInfo) {
		if (centerPanel != null) {
			centerPanel.onToolboxItemRefresh(itemInfo);
		}
	}

	/**
	 * 重置中版面
	 */
	public void resetCenterPanel() {
		if (centerPanel != null) {
			centerPanel.resetPanelLayout();
		}
	}

	@Override
	public void onStatusChanged(final PageScrollStatus oldStatus, final PageScrollStatus newStatus) {
		// The page's scroll status is stored only on an actual change, but every panel is told
		// either way.
		if (oldStatus != newStatus && page != null) {
			page.setScrollStatus(newStatus);
		}
		for (Panel p : Panel.values()) {
			PanelPresenter panelPresenter = getPanelByType(p);
			if (panelPresenter != null) {
				panelPresenter.onStatusChanged(oldStatus, newStatus);
			}
		}
	}


	protected void removeLayoutListener() {
		if (centerPanel != null && centerPanel.getCallback() != null && centerPanel.getCallback().getRootView() != null) {
			centerPanel.getCallback().getRootView().removeOnLayoutChangeListener(layoutChangeListener);
		}
	}

	@Override
	public void onPanelsStop() {
		for (Panel p : Panel.values()) {
			PanelPresenter panelPresenter = getPanelByType(p);
			if (panelPresenter != null) {
				panelPresenter.restore();
			}
		}
	}

	/**
	 * With a drag, the content-ready flag picks entering or leaving full-map mode; without a drag,
	 * the sub-page flag picks the mid/top variant. A null model always takes the exit branch.
	 */
	protected void toggleBaseMapMode(final boolean isDragging) {
		if (isDragging) {
			if (model != null && !model.isContentReady()) {
				enterBaseMapMode(true);
			} else {
				exitBaseMapMode();
			}
		} else {
			if (model != null && !model.isSubPageShown()) {
				enterMidOrTopBaseMapMode(true);
			} else {
				exitMidOrTopBaseMapMode();
			}
		}
	}

	@Override
	public String getName() {
		return logTag;
	}

	public void handleScrollParam(ApiParam apiParam) {
		// Needs exactly two arguments; a non-status first argument falls back to BOTTOM and a
		// non-Boolean second argument means no animation.
		if (apiParam == null || apiParam.isEmpty() || apiParam.args.length != 2) {
			return;
		}

		PageScrollStatus pageStatus = apiParam.args[0] instanceof PageScrollStatus
				? (PageScrollStatus) apiParam.args[0] : PageScrollStatus.BOTTOM;
		boolean anim = apiParam.args[1] instanceof Boolean ? (Boolean) apiParam.args[1] : false;
		if (panelScroller != null) {
			panelScroller.setScrollStatus(pageStatus, anim);
		}
	}

	protected void addThroughNode(ApiParam param) {
		if (SwitchableLog.LOGGABLE && param != null) {
			SwitchableLog.log(logTag, "addThroughNode: " + param);
		}
		SearchSession session = null;
		if (param == null || param.args == null || param.args.length <= 0) {
			if (SwitchableLog.LOGGABLE) {
				SwitchableLog.log(logTag, "addThroughNode apiParam == null");
			}
			return;
		}
		// A first argument that is not a SearchSession leaves session null, which is still passed
		// to addThroughNodeToMap.
		if (param.args[0] instanceof SearchSession) {
			session = (SearchSession) param.args[0];
		}
		// An optional String second argument becomes the page title before the node is added.
		if (param.args.length > 1 && param.args[1] instanceof String && page != null) {
			page.setTitle((String) param.args[1]);
		}
		addThroughNodeToMap(session);
	}

	public abstract void addThroughNodeToMap(SearchSession session);

	public void setScrollController(BottomPanel slidingScrollController) {
		this.panelScroller = slidingScrollController;
		// A newly assigned scroller starts non-collapsible unless updateScrollEnabled has already
		// allowed collapsing.
		if (panelScroller != null && !isPanelShowing) {
			panelScroller.setCollapsible(false);
		}
	}
}
