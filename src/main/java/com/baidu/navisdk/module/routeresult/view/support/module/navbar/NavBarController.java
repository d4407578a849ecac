/*
 * Drives the bottom navigation bar of the route-result page. The bar is bound either from the
 * sub-module params in dispatchEvent or from the cached screen panel in bindBottomBarFromHost, and
 * initNormal then attaches the button callback, so a bar must be bound before initNormal runs.
 * Load-state changes show or hide the bar, choose which navigation buttons it offers through
 * judgeNavStatus, and set the suggest text through refreshSuggestBar. Button clicks go through
 * debounce filters and page checks before they send a route-result request or switch the page.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.navbar;

import android.text.TextUtils;
import android.view.View;

import app.layout.NavModule;
import app.layout.SubModule;
import app.navi.ui.CarRouteViewFactory;
import app.page.PageView;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.apirequest.ApiParam;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.cloudconfig.CloudConfig;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresult.view.RouteResultCacheView;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.config.RouteResultConfig;
import com.baidu.navisdk.module.routeresult.view.support.module.RouteResultModule;
import com.baidu.navisdk.module.routeresultbase.framework.utils.RouteResultUtils;
import com.baidu.navisdk.module.routeresultbase.view.support.module.navbar.B4NavBottomBar;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.ui.util.ClickFilter;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerAdapter;
import com.baidu.navisdk.ui.widget.recyclerview.BaseRecyclerItem;
import com.baidu.navisdk.util.common.CheckUtil;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.util.common.CommonUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import java.util.ArrayList;

import moduleparams.BaseModuleParams;

/**
 * * [算路结果页] 算路底部bar模块
 */
public class NavBarController extends RouteResultModule {

    /**
     * Also used as the ClickFilter key in the pro, light and commute handlers, so those three
     * buttons share one 1000 ms debounce window.
     */
    public static final String TAG = "BNRRNavBarController";

    /**
     * Stays null until dispatchEvent or bindBottomBarFromHost assigns it; getMossButtonView is the
     * only method below that does not check it first.
     */
    private B4NavBottomBar bottomBar;
    private BaseModuleParams moduleParams;

    public NavBarController(RouteResultPageImpl view, NavModule module) {
        super(view, module);
    }

    @Override
    public void dispatchEvent(SubModule subModule,  Object params) {
        super.dispatchEvent(subModule, params);
        // The params are re-read on every dispatch; if contentView is not a B4NavBottomBar, the
        // previously bound bar is kept.
        moduleParams = getPanelData(SubModule.SUB_NAV_BAR);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "initData --> mParams = " + moduleParams);
        }
        if (moduleParams == null) {
            return;
        }
        if (moduleParams.contentView instanceof B4NavBottomBar) {
            bottomBar = (B4NavBottomBar) moduleParams.contentView;
        }
    }

    @Override
    public void bindBottomBarFromHost(){
        // Without a loaded screen panel, bottomBar keeps its current value, which may be null.
        if(!RouteResultCacheView.isScreenPanelLoaded()){
            return;
        }

        bottomBar = RouteResultCacheView.screenBottomBar;
    }

    @Override
    public void initNormal(SubModule subModule) {
        super.initNormal(subModule);

        // checkNotNull only reports the problem; the explicit check below still returns, leaving
        // the bar without a click listener.
        CheckUtil.checkNotNull(bottomBar, "mBottomBar is null!");
        if (bottomBar == null) {
            return;
        }

        bottomBar.setBtnClickListener(new B4NavBottomBar.ButtonClickListener() {
            /**
             * button被点击的回调
             */
            @Override
            public void onButtonClick(int clickPos) {
                // Positions outside 0..4 fall to default and are ignored.
                switch (clickPos) {
                    case 0: // 点击驾驶建议
                        clickDriveSuggest();
                        break;
                    case 1: // 点击返回地图
                        clickBackToMap();
                        break;
                    case 2: // 点击专业导航
                        startProNavi();
                        break;
                    case 3: // 点击轻导航
                        startLightNavi();
                        break;
                    case 4: // 点击通勤导航
                        startCommuteNavi();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onStateChanged(RoutePreferType prefer, RouteResultState state) {
        // LOADING hides the bar and clears its buttons to NONE with empty labels. TAB_SUCCESS and
        // YAWING_SUCCESS show the bar and recompute its buttons. ALL_SUCCESS only refreshes the
        // suggest text and leaves visibility unchanged.
        switch (state) {
            case LOADING:
                if (bottomBar != null) {
                    bottomBar.setVisibility(View.GONE);
                    bottomBar.setNavStatus(B4NavBottomBar.NavStatus.NONE, "", "");
                    refreshSuggestBar(B4NavBottomBar.BarSuggestStatus.LOADING);
                }
                break;
            case TAB_SUCCESS:
            case YAWING_SUCCESS:
                if (bottomBar != null) {
                    bottomBar.setVisibility(View.VISIBLE);
                    judgeNavStatus();
                    refreshSuggestBar(B4NavBottomBar.BarSuggestStatus.LOADING);
                }
                break;
            case ALL_SUCCESS:
                //刷新底栏文案
                refreshSuggestBar(B4NavBottomBar.BarSuggestStatus.DRIVE_SUGGEST);
            default:

                break;
        }
    }

    /**
     * 判断底部bar的状态
     */
    public void judgeNavStatus() {
        if (view == null) {
            return;
        }
        if (bottomBar == null) {
            return;
        }
        // Branch priority: offline first, then international, then the commute-entrance setting,
        // and otherwise the commute prefer mode. Example: online, domestic, the entrance allowed,
        // guideType 2 and not navigating, errored or ready gives COMMUTE_AND_PRO_NAV, labelled
        // with the cloud text when it is non-empty.
        boolean isOffline = BNRoutePlaner.getInstance().isOfflineRoutePlan();
        // True if any one of the three view flags is set; under the commute-entrance branch this
        // forces LIGHT_AND_PRO_NAV.
        boolean isBackFromProNavOrLightNav = (view.isNavigating() || view.isRouteHasError() || view.isRouteReady());
        boolean isInternational = BNRoutePlaner.getInstance().isInternationalRoutePlan();
        boolean isInternationalHasNav = RouteResultUtils.isInternationalHasNav();
        int guideType = view.getRouteOrder();
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "judgeNavStatus --> isOffline = " + isOffline + ", isBackFromProNavOrLightNav = "
                    + isBackFromProNavOrLightNav + ", isInternational = " + isInternational + ", isInternationalHasNav = "
                    + isInternationalHasNav + ", guideType = " + guideType);
        }
        // Default labels; they are replaced only in the offline case with international navigation
        // and in the two commute cases.
        String toProNavStr = ResourceUtils.getString(2131821219);
        String toOtherNavStr = ResourceUtils.getString(2131821223);
        B4NavBottomBar.NavStatus navStatus;
        if (isOffline) {
            if (isInternationalHasNav) {
                toProNavStr = ResourceUtils.getString(2131821220);
            }
            navStatus = B4NavBottomBar.NavStatus.PRO_NAV;
        } else if (isInternational) {
            navStatus = B4NavBottomBar.NavStatus.LIGHT_AND_PRO_NAV;
        } else if (BNSettingManager.canShowCommuteEntrance()) {
            if (!isBackFromProNavOrLightNav
                    && (guideType == 1 || guideType == 2)) {
                navStatus = B4NavBottomBar.NavStatus.COMMUTE_AND_PRO_NAV;
                toOtherNavStr = !TextUtils.isEmpty(CloudConfig.CloudHint.commuteNavText) ? CloudConfig.CloudHint.commuteNavText : ResourceUtils.getString(2131821222);
                // The statistic is added on every call that picks the commute layout, so repeated
                // state changes count again.
                UserOpStatistics.getInstance().add("m.3.1.1");
            } else {
                navStatus = B4NavBottomBar.NavStatus.LIGHT_AND_PRO_NAV;
            }
        } else {
            if (BNSettingManager.getLightCommutePreferMode() == 1) {
                toOtherNavStr = !TextUtils.isEmpty(CloudConfig.CloudHint.commuteNavText) ? CloudConfig.CloudHint.commuteNavText : ResourceUtils.getString(2131821222);
                navStatus = B4NavBottomBar.NavStatus.COMMUTE_AND_PRO_NAV;
                UserOpStatistics.getInstance().add("m.3.1.1");
            } else {
                navStatus = B4NavBottomBar.NavStatus.LIGHT_AND_PRO_NAV;
            }
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "setBarNavStatus --> toProNavStr = " + toProNavStr + ", toOtherNavStr = " + toOtherNavStr
                    + ", navStatus = " + navStatus);
        }
        bottomBar.setNavStatus(navStatus, toProNavStr, toOtherNavStr);
        // The guide icon shows only for the commute layout while the stored flag is still false;
        // nothing in this method sets that flag.
        boolean isShowGuideTip =  navStatus == B4NavBottomBar.NavStatus.COMMUTE_AND_PRO_NAV && !BNSettingManager.getBoolean("rr_ever_show_moss_guide_red_point", false);
        bottomBar.setProNavIconVisible(isShowGuideTip);
    }

    public boolean isMossBtnShowing() {
        NavLogger logger = NavLogger.ROUTE_RESULT;
        if (logger.isOpen()) {
            if (bottomBar == null) {
                logger.log(TAG, "isMossBtnShowing,mBottomBar is null");
            } else {
                logger.log(TAG, "isMossBtnShowing:" + (bottomBar.getNavStatus() == B4NavBottomBar.NavStatus.COMMUTE_AND_PRO_NAV));
            }
        }
        // Mirrors the status last written by setNavStatus, so it is true only after judgeNavStatus
        // picked the commute layout.
        return bottomBar != null && bottomBar.getNavStatus() == B4NavBottomBar.NavStatus.COMMUTE_AND_PRO_NAV;
    }

    /**
     * 通勤按钮
     */
    public View getMossButtonView() {
        // Dereferences bottomBar directly, so a bar must already be bound.
        return bottomBar.findViewById(2130841622);
    }

    public void showBottomBar() {
        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideBottomBar() {
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * While the view has pending data, the requested status is replaced by LOADING and no text is
     * resolved; otherwise the status and its text are applied together.
     */
    public void refreshSuggestBar(B4NavBottomBar.BarSuggestStatus status) {
        if (bottomBar == null) {
            return;
        }
        if (view == null) {
            return;
        }

        if (view.isDataPending()) {
            bottomBar.setBarSuggestStatus(B4NavBottomBar.BarSuggestStatus.LOADING);
        } else {
            bottomBar.setSuggestStatus(status, resolveSuggestText(status));
        }
    }


    /**
     * 管理SuggestBar的文案
     */
    private String resolveSuggestText(B4NavBottomBar.BarSuggestStatus status) {
        // Any status other than DRIVE_SUGGEST or BACK_MAP, such as LOADING, yields the empty
        // string.
        String barDiverSuggestStr = "";
        if (status == B4NavBottomBar.BarSuggestStatus.DRIVE_SUGGEST) {
            int freeEventNum = 0;
            if (view != null) {
                RecyclerAdapter currentRouteItem = view.getCurrentRouteItem();
                if (currentRouteItem != null) {
                    ArrayList<? extends BaseRecyclerItem> subItems = currentRouteItem.getCardList();
                    if (subItems != null) {
                        // Iterates over a copy of the card list rather than the adapter's own
                        // list.
                        ArrayList<BaseRecyclerItem> temp = new ArrayList<>(subItems);
                        // count the items in front of the "1010" item (all items if there is none)
                        for (BaseRecyclerItem item : temp) {
                            if (TextUtils.equals(item.getId(), "1010")) {
                                break;
                            }
                            freeEventNum++;
                        }
                    }
                }
            }
            // Example: cards [A, B, "1010", C] give 2, so the formatted string receives 2; an
            // empty or null list, or a first card with id "1010", gives 0 and the plain string.
            if (freeEventNum > 0) {
                barDiverSuggestStr = ResourceUtils.getFormattedString(2131821139, freeEventNum);
            } else {
                barDiverSuggestStr = ResourceUtils.getString(2131821140);
            }
        } else if (status == B4NavBottomBar.BarSuggestStatus.BACK_MAP) {
            barDiverSuggestStr = "返回图区";
        }
        return barDiverSuggestStr;
    }

    public void onDriveSuggestUpdate(int error) {
        // The suggest text is refreshed only when the page is scrolled to the bottom and fully
        // loaded; otherwise the update is dropped.
        if (view != null && view.getScrollStatus() == PageScrollStatus.BOTTOM
                && view.getLoadState() == RouteResultState.ALL_SUCCESS) {
            refreshSuggestBar(B4NavBottomBar.BarSuggestStatus.DRIVE_SUGGEST);
        }
    }

    @Override
    public void release() {
        // After the base release, the bar's listener is cleared so later taps no longer reach this
        // controller.
        super.release();

        if (bottomBar != null) {
            bottomBar.setBtnClickListener(null);
        }
    }

    // ===================================================================

    private void clickDriveSuggest() {
        // There are two filters: a general 300 ms one and a 500 ms one keyed on
        // "slide_up_or_click_base_map", which clickBackToMap also uses. Either one rejects the
        // click.
        if (ClickFilter.isQuickClick(300)) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "clickDriveSuggest --> quick click start drive suggest btn1, return!!!");
            }
            return;
        }
        if (ClickFilter.isQuickClickByKey("slide_up_or_click_base_map", 500)) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "clickDriveSuggest --> quick click start drive suggest btn2, return!!!");
            }
            return;
        }
        if (view == null) {
            return;
        }

        // A request is sent only for a restricted route in ALL_SUCCESS or YAWING; in any other
        // case the click does nothing. The statistic reports a 1-based route index, so index 0 is
        // reported as "1".
        if (view.isRouteRestricted() && (view.getLoadState() == RouteResultState.ALL_SUCCESS || view.getLoadState() == RouteResultState.YAWING)) {
            int route = view.getCurrentRouteIndex();
            UserOpStatistics.getInstance().add(
                    "2.13.2.2",
                    "3",
                    view.getCurrentRouteKey(), String.valueOf(route + 1));
            // This request type matches the one in clickBackToMap; the two differ only in scroll
            // target, MID here and BOTTOM there.
            RouteResultConfig config = new RouteResultConfig(5,
                    new ApiParam(PageScrollStatus.MID, true), true);
            view.sendRequest(config);
        }
    }

    private void clickBackToMap() {
        if (ClickFilter.isQuickClick(300)) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "toProGuide --> quick click start back to map btn1, return!!!");
            }
            return;
        }
        if (ClickFilter.isQuickClickByKey("slide_up_or_click_base_map", 500)) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "toProGuide --> quick click start back to map btn2, return!!!");
            }
            return;
        }
        if (view == null) {
            return;
        }
        // Unlike clickDriveSuggest, there is no route or load-state condition, so every click that
        // passes the filters sends the request.
        int route = view.getCurrentRouteIndex();
        UserOpStatistics.getInstance().add("2.13.2.3", "1", route + 1 + "");
        RouteResultConfig config = new RouteResultConfig(5,
                new ApiParam(PageScrollStatus.BOTTOM, true), true);
        view.sendRequest(config);
    }

    private void startProNavi() {
        // 防快速点击处理
        if (ClickFilter.isQuickClick(300)) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "toProGuide --> quick click start pro nav btn1, return!!!");
            }
            return;
        }
        if (ClickFilter.isQuickClickByKey(TAG, 1000)) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "toProGuide --> quick click start pro nav btn2, return!!!");
            }
            return;
        }
        if (view == null) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "toProGuide --> mViewContext is null, return!!!");
            }
            return;
        }
        // The click is dropped whenever the view's isRoutePlanerReady returns true.
        if (view.isRoutePlanerReady()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "toProGuide --> isIsolatedIsland, return!!!");
            }
            return;
        }
        // No switch happens while the current car-route page is active.
        PageView curPage = CarRouteViewFactory.getInstance().getCurrentPage();
        if (curPage != null && curPage.isPageActive()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "toProGuide -->already in light nav, return!!!");
            }
            return;
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "toProGuide --> click start pro nav btn!!!");
        }
        int route = view.getCurrentRouteIndex();
        UserOpStatistics.getInstance().add(
                "2.2",
                "" + BNRoutePlaner.getInstance().getEntry(),
                "1", route + 1 + "");
        //判断是否弹出权限页面
        boolean showDeclare = (!RouteResultPageController.getInstance().isEnabled()) && !BNSettingManager.isPhoneStateDeclareShow();
        view.switchRoute(4, showDeclare);
    }

    private void startLightNavi() {
        // 防快速点击处理
        if (ClickFilter.isQuickClick(300)) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "toLight --> quick click start light nav btn1, return!!!");
            }
            return;
        }
        if (ClickFilter.isQuickClickByKey(TAG, 1000)) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "toLight --> quick click start light nav btn2, return!!!");
            }
            return;
        }
        if (view == null) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "toLightNav --> mViewContext is null, return!!!");
            }
            return;
        }
        if (view.isRoutePlanerReady()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "toLight --> isIsolatedIsland, return!!!");
            }
            return;
        }

        // The light and commute handlers abort once navigation has begun, whereas the pro handler
        // checks the active page instead.
        if (NavFrameworkUtils.isNavBegin()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "toLight --> quick click start light nav btn, in nav return!!!");
            }
            return;
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "toLight --> click start light nav btn!!!");
        }
        // After all the checks, the only effect of this click is disabling the view's route list.
        view.setRouteListEnabled(false);
    }

    private void startCommuteNavi() {
        // 防快速点击处理
        if (ClickFilter.isQuickClickByKey(TAG, 1000)) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "toCommuteNavi --> quick click start light nav btn, return!!!");
            }
            return;
        }
        if (view == null) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "toCommuteNavi --> mViewContext is null, return!!!");
            }
            return;
        }
        if (view.isRoutePlanerReady()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "toCommuteNavi --> isIsolatedIsland, return!!!");
            }
            return;
        }

        if (NavFrameworkUtils.isNavBegin()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "toCommuteNavi --> quick click start commute nav btn, in nav return!!!");
            }
            return;
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "toCommuteNavi --> click start commute nav btn!!!");
        }
        // The statistic is recorded before the selected route is cleared, and only for clicks that
        // pass every check.
        UserOpStatistics.getInstance().add("m.3.1.2");
        view.clearSelectedRoute();
    }
}
