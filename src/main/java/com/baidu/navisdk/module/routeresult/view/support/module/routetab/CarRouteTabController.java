/*
 * Binds a car route tab view and keeps it in step with the route result page. The view comes from
 * the sub route tab panel data in dispatchEvent, or from the cached bottom panel in
 * restoreTabView. initNormal then installs a click listener on it. Clicking the current tab may
 * ask the page to scroll its panel to MID; clicking another tab requests a route switch through
 * the page view, or through the route planner when there is no view. Page state changes refresh
 * the tabs with the current route data and reset the add-to-assistant state that release also
 * clears.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.routetab;

import com.baidu.navisdk.R;
import android.view.View;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.apirequest.ApiParam;
import com.baidu.navisdk.apirequest.ApiResult;
import com.baidu.navisdk.comapi.mapcontrol.NavMapModeManager;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresult.view.RouteResultCacheView;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.config.RouteResultConfig;
import com.baidu.navisdk.module.routeresult.view.support.module.RouteResultModule;
import com.baidu.navisdk.module.routeresultbase.framework.utils.RouteResultUtils;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteTabData;
import com.baidu.navisdk.module.routeresultbase.view.support.module.routetab.CarRouteTabView;
import com.baidu.navisdk.module.routeresultbase.view.support.module.routetab.RouteTabListener;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.ui.util.ClickFilter;
import com.baidu.navisdk.ui.util.QuickClickChecker;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.util.common.CommonUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.statistic.StatisticManager;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import app.layout.NavModule;
import app.layout.SubModule;
import app.navi.ui.CarRouteViewFactory;
import app.page.PageView;
import app.routeresult2.RouteResultPageModelManager;
import moduleparams.BaseModuleParams;

import java.util.Date;

/**
 * Works through the inherited page view field view and log tag; most paths check view for null and
 * fall back to a default result when it is absent.
 */
public class CarRouteTabController extends RouteResultModule {
    /**
     * Null until dispatchEvent finds a CarRouteTabView content view or restoreTabView takes the
     * cached one; while it is null, the forwarding methods do nothing and the action view getters
     * return null.
     */
    private CarRouteTabView tabView;

    private BaseModuleParams subRouteTabParams;

    /**
     * One checker with a 1000 ms window, shared by the toCommuteNavi, toFutureTrip, toLight and
     * toProGuide handlers rather than one per button.
     */
    private final QuickClickChecker quickClickFilter = new QuickClickChecker(1000L);
    /**
     * Read only by isRepeatAdd; cleared in initNormal, in release, and on any state change whose
     * page type is not FUTURE_TRAVEL.
     */
    private boolean everAddedToAssistant;

    private Date lastAddDate;

    public CarRouteTabController(RouteResultPageImpl pageView, NavModule module) {
        super(pageView, module);
    }


    @Override
    public void dispatchEvent(SubModule subModule, Object obj) {
        super.dispatchEvent(subModule, obj);
        this.subRouteTabParams = this.getPanelData(SubModule.SUB_ROUTE_TAB);
        if (NavLogger.ROUTE_RESULT.isOpen()) {
            NavLogger.ROUTE_RESULT.log(this.tag, "initData --> mParams = " + this.subRouteTabParams);
        }
        // Without panel data the tab panel is not available yet, so tabView stays as it was.
        if (this.subRouteTabParams == null) {
            return;
        }
        View contentView = this.subRouteTabParams.contentView;
        if (contentView instanceof CarRouteTabView) {
            tabView = (CarRouteTabView) contentView;
        }
    }

    @Override
    public void restoreTabView() {
        // The cached routeTabView is only used once the bottom panel has loaded; otherwise tabView
        // is left unchanged.
        if (!RouteResultCacheView.isBottomPanelLoaded()) {
            return;
        }

        tabView = RouteResultCacheView.routeTabView;
    }

    public void setTabOffset(float offset) {
        if (this.tabView != null) {
            this.tabView.onScroll(offset);
        }
    }

    public void setMidStatusProgress() {
        if (this.tabView != null) {
            // Uses the shared slide percent held by the page model manager, not a value from the
            // caller.
            this.tabView.setMidStatusScrollProgress(RouteResultPageModelManager.slidePercent);
        }
    }

    public View getFirstActionView() {
        if (this.tabView != null) {
            // Returns null when tabView is unset or when the view has no child with this id; the
            // same holds for the other two action view getters.
            return this.tabView.findViewById(R.id.btn_left);
        }
        return null;
    }

    public View getSecondActionView() {
        if (this.tabView != null) {
            return this.tabView.findViewById(R.id.btn_right);
        }
        return null;
    }

    public View getThirdActionView() {
        if (this.tabView != null) {
            return this.tabView.findViewById(R.id.btn_right_last);
        }
        return null;
    }

    @Override
    public void release() {
        // Clearing the listener stops the tab view from calling back into this controller after
        // release; initNormal installs a new one.
        super.release();
        lastAddDate = null;
        everAddedToAssistant = false;
        if (this.tabView != null) {
            this.tabView.setItemSelectListener(null);
        }
    }

    public void setCurRouteIndex(int curIndex) {
        if (tabView != null) {
            tabView.setCurRouteIndex(curIndex);
        }
    }


    private boolean requestRouteSelect(int index) {
        // Asks the page to select the route at index; success is the boolean "paramA" of the
        // result, and a missing view or a null result counts as failure.
        if (this.view == null) {
            return false;
        }
        // config type 3: select the route at the given index
        RouteResultConfig enterConfig = new RouteResultConfig(3,
                new ApiParam(index));
        ApiResult apiResult = this.view.executeRequest(enterConfig);
        return apiResult != null && apiResult.getBooleanOrDefault("paramA", false);
    }

    private PageScrollStatus getPageScrollStatus() {
        // A missing view or a null result gives BOTTOM, so callers treat an unknown scroll state
        // as BOTTOM.
        if (this.view == null) {
            return PageScrollStatus.BOTTOM;
        }
        // config type 6: query the current scroll status of the page
        ApiResult res = this.view.executeRequest(new RouteResultConfig(6));
        if (res == null) {
            return PageScrollStatus.BOTTOM;
        } else {
            return res.getValueOrDefault("paramA", PageScrollStatus.class, PageScrollStatus.BOTTOM);
        }
    }

    private void initTabsView() {
        if (tabView == null) {
            return;
        }
        // The child dump is for logging only and changes nothing.
        if (SwitchableLog.LOGGABLE) {
            int childCount = tabView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = tabView.getChildAt(i);
                SwitchableLog.log(tag, "initTabsView --> childView at " + i + " is " + childView);
            }
        }
        if (tabView != null) {
            // The listener returns whether the click was handled; a click on the tab that is
            // already current returns true without selecting any route.
            tabView.setItemSelectListener(new RouteTabListener.RouteClickListener() {
                @Override
                public boolean onRouteClick(View view, RouteTabData.RouteTabInfo tabInfo, int curIndex) {
                    if (SwitchableLog.LOGGABLE) {
                        ToastUtils.showToast(CarRouteTabController.this.view.getContext(), "cur index is:" + curIndex);
                    }
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(tag, "onTabsSelect --> curIndex = " + curIndex
                                + ", lastIndex = " + (CarRouteTabController.this.view == null ? "null" : CarRouteTabController.this.view.getCurrentRouteIndex())
                                + ", isInBaseMapMode = " + (CarRouteTabController.this.view == null ? "null" : CarRouteTabController.this.view.isPanelReady())
                        );
                    }
                    boolean routeSelectSuc;
                    if (CarRouteTabController.this.view != null) {
                        // The current-tab case: the same index as the view's current route, a page
                        // state other than FUTURE_TRAVEL, and isPanelReady false.
                        if (CarRouteTabController.this.view.getCurrentRouteIndex() == curIndex
                                && CarRouteTabController.this.view.getPageState() != RoutePreferType.FUTURE_TRAVEL
                                && !CarRouteTabController.this.view.isPanelReady()) {
                            // The panel is moved to MID only if the page is at BOTTOM, the load
                            // state is ALL_SUCCESS or YAWING, the route is restricted, and neither
                            // the 300 ms fast click check nor the 500 ms tagged check fires;
                            // otherwise the click is still consumed.
                            if (CarRouteTabController.this.getPageScrollStatus() == PageScrollStatus.BOTTOM
                                    && (CarRouteTabController.this.view.getLoadState() == RouteResultState.ALL_SUCCESS || CarRouteTabController.this.view.getLoadState() == RouteResultState.YAWING)
                                    && CarRouteTabController.this.view.isRouteRestricted()
                                    && !ClickFilter.isFastClick(300L)
                                    && !ClickFilter.isFastClickWithTag("slide_up_or_click_base_map", 500L)) {
                                int currentIndex = CarRouteTabController.this.view.getCurrentRouteIndex();
                                // The statistic logs a 1-based route number, so index 0 is logged
                                // as "1".
                                UserOpStatistics.getInstance().addOpWithArgs("2.13.2.2", "1",
                                        CarRouteTabController.this.view.getCurrentRouteKey(), String.valueOf(currentIndex + 1));
                                // config type 5: scroll the panel to the given status
                                RouteResultConfig enterConfig = new RouteResultConfig(5,
                                        new ApiParam(PageScrollStatus.MID, true));
                                CarRouteTabController.this.view.sendRequest(enterConfig);
                            }
                            return true;
                        }
                        // A different tab goes through a page request; when view is null, the
                        // route planner selects the route directly.
                        routeSelectSuc = requestRouteSelect(curIndex);
                    } else {
                        routeSelectSuc = BNRoutePlaner.getInstance().selectRoute(curIndex);
                    }
                    // Counted on both selection paths; the logged index is read after the
                    // selection request has run.
                    StatisticManager.getInstance().routeTabClickCount++;
                    UserOpStatistics.getInstance().addOpWithArgs("2.4", String.valueOf(CarRouteTabController.this.view == null ? 0 : CarRouteTabController.this.view.getCurrentRouteIndex()), "1", null);
                    return routeSelectSuc;
                }
            });
        }
    }

    /**
     * Reports a repeat only when everAddedToAssistant is set and both dates have equal millisecond
     * times. A null date counts as 0, and a time of 0 never matches, so two null dates are not a
     * repeat. Example: with the flag set and both dates at 1000 ms, the result is true; with the
     * flag clear, it is false whatever the dates.
     */
    private boolean isRepeatAdd(Date addDate) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, "isRepeatAdd,mEverSuccessAddToAssistant:" + everAddedToAssistant);
            SwitchableLog.log(tag, "isRepeatAdd,mEverSuccessAddToAssistant:" + (addDate == null ? 0 : addDate.getTime()));
            SwitchableLog.log(tag, "isRepeatAdd,mEverSuccessAddToAssistant:" + (lastAddDate == null ? 0 : lastAddDate.getTime()));
        }
        boolean repeat = false;
        if (everAddedToAssistant) {
            long mCurAddDay = addDate == null ? 0 : addDate.getTime();
            long mEverSuccessAddToAssistant = lastAddDate == null ? 0 : lastAddDate.getTime();
            repeat = mCurAddDay == mEverSuccessAddToAssistant && mCurAddDay != 0;
        }
        return repeat;
    }

    private void toCommuteNavi() {
        // Guards run in order: the quick click check, then the view's isRoutePlanerReady flag,
        // then an already running navigation. Only after all three pass is the op recorded and the
        // selected route cleared.
        if (quickClickFilter.isQuickClick()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(tag, "toCommuteNavi --> quick click start light nav btn, return!!!");
            }
            return;
        }
        if (this.view != null && this.view.isRoutePlanerReady()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(tag, "toCommuteNavi --> isIsolatedIsland, return!!!");
            }
            return;
        }

        if (NavFrameworkUtils.isNavBegin()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(tag, "toCommuteNavi --> quick click start light nav btn, in nav return!!!");
            }
            return;
        }

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, "toCommuteNavi --> click start light nav btn!!!");
        }

        UserOpStatistics.getInstance().addOp("m.3.1.2");
        this.view.clearSelectedRoute();
    }

    private void toFutureTrip() {
        if (quickClickFilter.isQuickClick()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(tag, "toFutureTrip --> quick click future trip btn, return!!!");
            }
            return;
        }
        if (this.view != null && this.view.isRoutePlanerReady()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(tag, "toFutureTrip --> isIsolatedIsland, return!!!");
            }
            return;
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, "toFutureTrip --> click future trip btn!!!");
        }
        // The debug branch needs Java logging on and the setting future_trip_plan_for_debug equal
        // to 2, with a default of 1. That branch switches the map mode when the route is online,
        // turns on future travel mode and sends config 131091. Otherwise it records two statistics
        // and sends config 262147.
        boolean isDebug = BNSettingManager.isShowJavaLog() && BNSettingManager.getInt("future_trip_plan_for_debug", 1) == 2;
        if (isDebug) {
            if (this.view != null) {
                if (this.view.isRouteOnline()) {
                    NavMapModeManager.getInstance().changeMode(true, null);
                }
                this.view.setFutureTravelMode(true);
                RouteResultConfig enterConfig = new RouteResultConfig(131091);
                this.view.sendRequest(enterConfig);
                UserOpStatistics.getInstance().addOpWithArgs("3.u.d.1", "2", "2", null);
            }
        } else {
            UserOpStatistics.getInstance().addOpWithArgs("3.u.d.1", "1", null, null);
            UserOpStatistics.getInstance().addOpWithArgs("t.1.2", "1", null, null);
            RouteResultConfig enterConfig = new RouteResultConfig(262147);
            this.view.sendRequest(enterConfig);
        }
    }


    private void toLight() {
        // Uses the same three guards as toCommuteNavi; once they pass, it only disables the route
        // list.
        if (quickClickFilter.isQuickClick()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(tag, "toLight --> quick click start light nav btn, return!!!");
            }
            return;
        }
        if (this.view != null && this.view.isRoutePlanerReady()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(tag, "toLight --> isIsolatedIsland, return!!!");
            }
            return;
        }

        if (NavFrameworkUtils.isNavBegin()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(tag, "toLight --> quick click start light nav btn, in nav return!!!");
            }
            return;
        }

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, "toLight --> click start light nav btn!!!");
        }

        this.view.setRouteListEnabled(false);
    }

    private void toProGuide() {
        if (quickClickFilter.isQuickClick()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(tag, "toProGuide --> quick click start pro nav btn, return!!!");
            }
            return;
        }
        if (this.view != null && this.view.isRoutePlanerReady()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(tag, "toProGuide --> isIsolatedIsland, return!!!");
            }
            return;
        }

        // In place of the running-navigation check, this returns when the current page from the
        // car route view factory is active.
        PageView pageView = CarRouteViewFactory.getInstance().getCurrentPage();
        if (pageView != null && pageView.isPageActive()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(tag, "toProGuide -->already in light nav,return!!!");
            }
            return;
        }

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, "toProGuide --> click start pro nav btn!!!");
        }
        if (this.view != null) {
            // The route number is logged 1-based, alongside the planner's entry type.
            UserOpStatistics.getInstance().addOpWithArgs("2.2", "" + BNRoutePlaner.getInstance().getEntryType(), "1", "" + (this.view.getCurrentRouteIndex() + 1));
            boolean usePlatformVerify = false;
            // Platform verification is used only when the route result page controller is disabled
            // and the phone state declaration is not shown; the switch is then made with mode 4.
            if (!RouteResultPageController.getInstance().isEnabled() && !BNSettingManager.isPhoneStateDeclareShow()) {
                usePlatformVerify = true;
            }
            this.view.switchRoute(4, usePlatformVerify);
        }
    }

    private void updateTabView(RoutePreferType pageType, RouteResultState pageState) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag,
                    "update --> pageType = " + pageType
                            + ", pageState = " + pageState);
        }
        // Prefers getRouteResult and falls back to getCalcRouteResult when it is null; the chosen
        // data may still be null when it reaches updateTabs.
        final RouteTabData routeTabModel = this.view.getRouteResult();
        RouteTabData routeTabModel2 = routeTabModel == null ? this.view.getCalcRouteResult() : routeTabModel;
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag,
                    "update --> mTabView = " + tabView
                            + ", routeTabModel = " + routeTabModel2);
        }
        if (tabView != null) {
            int curRouteIndex = this.view.getCurrentRouteIndex();
            // A negative current index is replaced by the guidance engine's selected route index
            // before the tabs are drawn.
            if (curRouteIndex < 0) {
                curRouteIndex = JNIGuidanceControl.getInstance().getSelectRouteIdx();
            }
            // This flag only feeds the log below; updateTabs does not receive it.
            boolean isBackFromProNavOrLightNav = (this.view.isBackFromProNav() || this.view.isBackFromLightNav() || this.view.isBackFromCommuteNav());
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(tag, "update() --> isBackFromProNavOrLightNav = " + isBackFromProNavOrLightNav);
            }
            // The boolean result only chooses which log message is written.
            boolean showSuccess = tabView.updateTabs(
                    curRouteIndex, this.view.getLongDistanceModel().isLongDistance, routeTabModel2, RouteResultPageModelManager.slidePercent);
            if (showSuccess) {
                if (SwitchableLog.LOGGABLE) {
                    RouteResultUtils.logRoutePage(tag, "update", "route tab update success!!!");
                }
            } else {
                if (SwitchableLog.LOGGABLE) {
                    RouteResultUtils.logRoutePage(tag, "update", "route tab update failed!!!");
                }
            }
        }
        // The planner is notified even when tabView is null or the update failed.
        BNRoutePlaner.getInstance().notifyRouteTabUpdated();
    }


    @Override
    public void onStateChanged(RoutePreferType pageType, RouteResultState pageState) {
        // Only TAB_SUCCESS and YAWING_SUCCESS refresh the tabs; every other state goes straight to
        // the reset check below.
        switch (pageState) {
            case TAB_SUCCESS: {
                updateTabView(pageType, pageState);
                break;
            }
            case YAWING_SUCCESS: {
                updateTabView(pageType, pageState);
                break;
            }
        }
        SwitchableLog.log(tag, "enterState --> pageType = " + pageType);
        // Any page type other than FUTURE_TRAVEL clears the add-to-assistant state, so isRepeatAdd
        // cannot match a date kept from an earlier future trip.
        if (RoutePreferType.FUTURE_TRAVEL != pageType) {
            everAddedToAssistant = false;
            lastAddDate = null;
        }
    }

    @Override
    public void initNormal(SubModule module) {
        super.initNormal(module);
        // initTabsView needs tabView, so dispatchEvent or restoreTabView must have set it first;
        // otherwise no listener is installed.
        initTabsView();
        everAddedToAssistant = false;
    }


    private boolean isValidErrorCode(int errorNo) {
        // Every code other than 9000 counts as valid.
        return !(errorNo == 9000);
    }

    public float clampProgress(float progress) {
        // Scales by 100 and then caps at 1: 0.005 gives 0.5, and 0.02 gives 2, which is capped to
        // 1. There is no lower bound, so a negative input stays negative.
        float res = progress * 100f;
        return res >= 1 ? 1 : res;
    }
}
