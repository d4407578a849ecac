/*
 * Manages the route-result page's yellow tip banners: a single banner placed in a panel slot, and
 * a multi-banner dialog that lists the banner models of one route. dispatchEvent builds a
 * YellowTipsController over the page's yellow-tips data. It wires a YellowTipsListener whose
 * callbacks pass banner clicks, UGC events, permit and vehicle-limit actions to the page as
 * numbered requests, then attaches the single-banner view. The dialog is shown, collapsed,
 * expanded or hidden; multiBannerHideTime keeps the last collapse time, and a show within 800 ms
 * of it is ignored. Back presses, voice-start StateItem messages from the MessageBus and the
 * LOADING and YAWING_SUCCESS page states drive loading, collapse and expand.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.yellowbanner;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.NavSettings;
import com.baidu.navisdk.apirequest.ApiParam;
import com.baidu.navisdk.apirequest.ApiResult;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.routepreference.RoutePreferenceManager;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.config.RouteResultConfig;
import com.baidu.navisdk.module.routeresult.view.support.module.RouteResultModule;
import com.baidu.navisdk.module.routeresultbase.view.support.module.ugc.BaseUgcController;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.module.yellowtips.YellowTipsListener;
import com.baidu.navisdk.module.yellowtips.controller.YellowTipsController;
import com.baidu.navisdk.module.yellowtips.model.RouteCarYBannerModel;
import com.baidu.navisdk.module.yellowtips.model.YellowTipsManager;
import com.baidu.navisdk.module.yellowtips.model.YellowTipsParams;
import com.baidu.navisdk.module.yellowtips.view.RouteYBannerContainerView;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NetworkUtils;

import app.format.CarDataStore;
import app.layout.NavModule;
import app.layout.SubModule;
import app.model2.StateItem;
import moduleparams.BaseModuleParams;
import moduleparams.ViewModuleParams;
import nav.jump.JumpManager;

import java.util.ArrayList;

import banner.BannerEvents;
import permit.PermitInfo;

/**
 * 小黄条控制层
 */
public class YellowBannerController extends RouteResultModule implements MessageBus.MessageListener {
    /**
     * Also serves as the module name returned by getName and as the listener's log tag.
     */
    public static final String TAG = "BNRRYellowBannerController";

    /**
     * Created anew by each dispatchEvent and null before that, so most methods check it first and
     * then do nothing or return -1 or false.
     */
    private YellowTipsController tipsController;
    /**
     * Yellow-tips data taken from the page in dispatchEvent and bound to the listener in
     * initYellowTipsController.
     */
    private YellowTipsManager tipsModel;
    /**
     * Created once and reused; it is set on the multi-banner holder view only while that view is
     * visible, so a tap there collapses the dialog.
     */
    private View.OnClickListener clickListener;
    /**
     * The listener built in initYellowTipsController and passed to tipsController.setCallback.
     */
    private YellowTipsListener yellowBannerCallback;
    /**
     * Returned by bindListener and handed to each new multi-banner dialog as its listener.
     */
    private YellowTipsController.BannerListener yellowBannerListener;
    /**
     * 单个小黄条
     */
    private ViewGroup singleBannerContainer;
    /**
     * Panel data for the single-banner slot; its containerView becomes singleBannerContainer.
     */
    private BaseModuleParams singleBannerHolder;
    /**
     * 多种小黄条的
     */
    private long multiBannerHideTime;
    private View multiBannerView;
    /**
     * Panel data for the multi-banner slot, read again on each accepted show; its view is toggled
     * by updateMultiBannerVisibility and its containerView hosts the dialog.
     */
    private ViewModuleParams multiBannerHolder;
    /**
     * Replaced by each accepted showMultiYellowBanner; collapse and expand act on it only while it
     * is showing.
     */
    private RouteYBannerContainerView multiBannerDialog;

    /**
     * Registers for StateItem messages at once; release unregisters it, so the controller stays on
     * the bus until release runs.
     */
    public YellowBannerController(RouteResultPageImpl routeResultPage, NavModule navModule) {
        super(routeResultPage, navModule);
        MessageBus.getInstance().register(this, StateItem.class);
    }

    /**
     * Must run after tipsController and tipsModel are set, as dispatchEvent does, because it binds
     * the new listener to both. The click listener is made only once, but each call builds a new
     * tips listener.
     */
    private void initYellowTipsController() {
        if (this.clickListener == null) {
            this.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collapseMultiYellowBanner();
                }
            };
        }
        // The listener reads the inherited view field on each callback, so it always uses the
        // page's current view; most callbacks do nothing when view is null.
        YellowTipsListener tipsListener = new YellowTipsListener(){

            @Override
            public void onRefresh() {
                super.onRefresh();
                if (view != null) {
                    view.isRouteReady();
                }
            }

            @Override
            public boolean isBlocked() {
                // Blocked only when view exists and at least one holds: panel ready, long-distance
                // shown, scroll status other than BOTTOM, or route ready. With a null view it is
                // never blocked.
                return view != null
                        && (view.isPanelReady()
                        || view.isLongDistanceShown()
                        || view.getScrollStatus() != PageScrollStatus.BOTTOM
                        || view.isRouteReady());
            }

            @Override
            public void onBannerClick() {
                // A click hides the single banner, expands the multi dialog if it is showing, and
                // then sends the page request with code 262168.
                super.onBannerClick();
                hideSingleYellowBanner();
                expandMultiYellowBanner();
                if (view != null) {
                    view.sendRequest(new RouteResultConfig(262168));
                }
            }

            @Override
            public boolean isFullScreen() {
                return RouteResultPageController.getInstance().isFullScreen();
            }

            @Override
            public boolean isMessageButtonAllowed() {
                // Delegates to isYellowMessageButtonAllowed; the "banner" source only appears in
                // its debug log.
                return isYellowMessageButtonAllowed("banner");
            }

            @Override
            public void onStartNavigation(@NonNull RoutePlanNode routePlanNode, @Nullable Bundle bundle) {
                super.onStartNavigation(routePlanNode, bundle);
                if (view != null) {
                    view.startNavigationWithArgs(routePlanNode, 36, bundle);
                }
            }

            @Override
            public void onUgcEvent(Bundle bundle) {
                super.onUgcEvent(bundle);
                // The event id is read from the "event_id" key, and a null bundle leaves it null.
                String eventType = null;
                if (null != bundle) {
                    eventType = bundle.getString("event_id", null);
                }

                // A missing or empty id, or one BaseUgcController cannot handle, is only logged in
                // debug builds. Otherwise the banner state changes and the bundle goes to the page
                // as an ApiParam with request 262178.
                if (TextUtils.isEmpty(eventType) || !BaseUgcController.canHandleUgcEvent(eventType, bundle)) {
                    if (SwitchableLog.DEBUG) {
                        String message = "jumpRoadOrShowUgcPanel event not exist bundle:" + bundle;
                        SwitchableLog.logDebug(TAG, message);
                    }

                } else {
                    hideSingleYellowBanner();
                    expandMultiYellowBanner();
                    if (view != null) {
                        ApiParam apiParam = new ApiParam(bundle);
                        RouteResultConfig routeResultConfig = new RouteResultConfig(262178, apiParam);
                        view.sendRequest(routeResultConfig);
                    }
                }
            }

            @Override
            public void onOptionEnabledChanged(boolean enabled) {
                view.setHasTraffic(enabled);
            }

            @Override
            public void onOptionSelectedChanged(boolean selected) {
                view.setMapBubbleVisible(selected);
            }

            @Override
            public boolean isVehicleLimitExplored() {
                // Qualified with YellowBannerController.this because the listener declares a
                // method of the same name; the outer method asks the page with request 131079.
                boolean ret = YellowBannerController.this.isVehicleLimitExplored();
                if (SwitchableLog.DEBUG) {
                    SwitchableLog.logDebug(TAG, "isVehicleLimitExplored --> ret = " + ret);
                }
                return ret;
            }

            @Override
            public void onVehicleLimitClick() {
                super.onVehicleLimitClick();
                if (view != null) {
                    view.canSelectRoute(24);
                }
            }

            @Override
            public void onBannerVisibilityChanged(boolean isShow) {
                super.onBannerVisibilityChanged(isShow);
                if (view != null) {
                    // Route caching follows banner visibility, and the city id is set only when
                    // the banner is shown.
                    view.setRouteCacheEnabled(isShow);
                    if(isShow){
                        view.setCityId();
                    }
                }
            }

            @Override
            public void onPermitRequest() {
                super.onPermitRequest();
                // With no network, only a toast is shown; otherwise the multi dialog expands and
                // request 262186 is sent. When view is null, neither branch runs.
                if(view != null && !NetworkUtils.isNetworkAvailable(view.getContext())){
                    ToastUtils.showToast(view.getContext(), "当前无网络，车牌限行不可用");
                } else if (view != null) {
                    expandMultiYellowBanner();
                    view.sendRequest(new RouteResultConfig(262186));
                }
            }

            @Override
            public void onPermitSelected(String id) {
                super.onPermitSelected(id);
                if(view != null){
                    // Refreshes the route's preference from RoutePreferenceManager and stores the
                    // chosen id under "permit_info_id" in the route bundle, creating the bundle if
                    // it is absent. It then hands the route info to view.isRouteStopValid.
                    RouteInfo routeInfo = view.getRouteInfo();
                    routeInfo.setPreference(RoutePreferenceManager.getInstance().getCurrentPreference());
                    Bundle bundle = routeInfo.getBundle();
                    if(bundle == null){
                        bundle = new Bundle();
                        routeInfo.setBundle(bundle);
                    }
                    bundle.putString("permit_info_id", id);
                    view.isRouteStopValid(routeInfo);
                }
            }

            @Override
            public void onPermitInfoClick() {
                super.onPermitInfoClick();
                if (view != null) {
                    view.sendRequest(new RouteResultConfig(262195));
                }
            }

            @Override
            public void onJumpToFavorite() {
                super.onJumpToFavorite();
                if (SwitchableLog.DEBUG) {
                    SwitchableLog.logDebug(TAG, "jumpToFavoritePage --> mViewContext = "
                            + view);
                }
                if (view != null) {
                    // Jumps to target 12 with no arguments, using the page's activity.
                    JumpManager.getInstance().jumpToWithArgs(12, null, view.getActivity());
                }
            }

            @Override
            public void onRouteDetailClick() {
                if (view != null) {
                    view.sendRequest(new RouteResultConfig(262193));
                }
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                // Re-enables route cache and route search on the page, then opens page 1 with the
                // app context.
                view.setRouteCacheEnabled(true);
                view.setRouteSearchEnabled(true);
                NavFrameworkUtils.openPage(1, NavSettings.getAppContext(), false);
            }

            @Override
            public boolean shouldShowBanner() {
                // Both return true whatever the state, so the controller never holds the banner
                // back on these grounds.
                return true;
            }

            @Override
            public boolean isVisibleInPanel() {
                return true;
            }

            @Override
            public String getLogTag() {
                return TAG;
            }
        };
        yellowBannerCallback = tipsListener;

        // Pairs the listener with the model; the returned BannerListener is kept for the
        // multi-banner dialog.
        yellowBannerListener = tipsController.bindListener(tipsListener, tipsModel);
    }

    /**
     * 依附单条小黄条
     */
    private void attachSingleBannerView() {
        // The panel data is read again; if it is null, a container from an earlier call is kept,
        // and with no container at all the method returns before touching any view.
        singleBannerHolder = getPanelData(SubModule.SUB_SINGLE_YELLOW_BANNER);
        if(singleBannerHolder != null) {
            singleBannerContainer = singleBannerHolder.containerView;
        }
        View singleBannerView = tipsController.getSingleBannerView();
        if (singleBannerContainer == null) {
            return;
        }
        singleBannerContainer.setVisibility(View.VISIBLE);
        if (singleBannerView != null) {
            // A view can have only one parent, so the banner view's old parent is cleared of all
            // its children before the view is added here.
            if (singleBannerView.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) singleBannerView.getParent();
                viewGroup.removeAllViews();
            }
        }
        if(singleBannerView != null) {
            singleBannerContainer.removeAllViews();
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the banner fills the
            // slot's width and wraps its height.
            singleBannerContainer.addView(singleBannerView, new ViewGroup.LayoutParams(-1, -2));
        }
    }

    /**
     * 是否是国际算路
     */
    private boolean isInternationalRoutePlan() {
        // Reads the flag from the BNRoutePlaner singleton; isYellowMessageButtonAllowed refuses
        // the button for international route plans.
        BNRoutePlaner routePlaner = BNRoutePlaner.getInstance();
        boolean ret = routePlaner.isInternational();
        if (SwitchableLog.DEBUG) {
            SwitchableLog.logDebug(TAG, "isInternationalRP --> isInternationalRP = " + ret);
        }
        return ret;
    }

    /**
     * 是否是离线算路
     */
    private boolean isOfflineCalcMode() {
        // Offline calculation also refuses the message button in isYellowMessageButtonAllowed.
        BNRoutePlaner routePlaner = BNRoutePlaner.getInstance();
        boolean ret = routePlaner.isOfflineCalc();
        if (SwitchableLog.DEBUG) {
            SwitchableLog.logDebug(TAG, "isOfflineCalcMode --> isOfflineCalcMode = " + ret);
        }
        return ret;
    }

    /**
     * Does nothing without a holder view; visibility and click listener change together, so the
     * hidden view carries no listener.
     */
    private void updateMultiBannerVisibility(boolean visible) {
        if(multiBannerHolder == null || multiBannerHolder.view == null){
            return;
        }
        multiBannerHolder.view.setVisibility(visible ? View.VISIBLE : View.GONE);
        multiBannerHolder.view.setOnClickListener(visible ? clickListener : null);
    }

    /**
     * Picks the single-banner content, and the first case that matches wins: route detail shown
     * hides it, route-mode text starting with "未找到" becomes message type 1, offline route enabled
     * with plan mode 2 becomes type 16, a network error becomes type 2, and otherwise it sets
     * single type 2 and shows route i. For example, offline priority in mode 2 during a network
     * error shows type 16, not 2.
     */
    private void showSingleYellowBannerInner2(int i) {
        if (tipsController == null || view == null) {
            return;
        }
        if (view.isRouteDetailShown()) {
            hideSingleYellowBanner();
            return;
        }

        String routeModeText = CarDataStore.getRouteModeText(BNSettingManager.getPrefRoutPlanMode());
        if (SwitchableLog.DEBUG) {
            SwitchableLog.logDebug(TAG, "showSingleYellowBannerInner(), routeIndex = " + i + " netToast = " + routeModeText);
        }
        if (!TextUtils.isEmpty(routeModeText) && routeModeText.trim().startsWith("未找到")) {
            if (SwitchableLog.DEBUG) {
                SwitchableLog.logDebug(TAG, "showSingleYellowBannerInner(), 离转在算路！！！");
            }
            // The message cases use the page's current route index, while only the normal case
            // uses the argument i.
            tipsController.showMessage(1, routeModeText, view.getCurrentRouteIndex());
            return;
        }
        if (CarDataStore.isOfflineRouteEnabled() && BNSettingManager.getPrefRoutPlanMode() == 2) {
            if (SwitchableLog.DEBUG) {
                SwitchableLog.logDebug(TAG, "showSingleYellowBannerInner(), 离线算路！！！");
            }
            tipsController.showMessage(16, "您已设置离线优先，当前离线算路，无法展示实时路况", view.getCurrentRouteIndex());
            return;
        }
        if (NavFrameworkUtils.isNetworkError()) {
            if (SwitchableLog.DEBUG) {
                SwitchableLog.logDebug(TAG, "showSingleYellowBannerInner(), 网络异常！！！");
            }
            tipsController.showMessage(2, "网络异常，请检查网络设置", view.getCurrentRouteIndex());
            return;
        }
        tipsController.setSingleType(2);
        if (SwitchableLog.DEBUG) {
            SwitchableLog.logDebug(TAG, "showSingleYellowBannerInner(), 展示正常的小黄条！！！");
        }
        tipsController.showSingleBanner(i);
    }

    public void setBannerEnabled(boolean enable) {
        if(tipsController != null){
            tipsController.setEnabled(enable);
        }
    }

    @Override
    public void dispatchEvent(SubModule subModule, Object args) {
        // Rebuilds the tips controller in mode 1 on every call. The order matters:
        // initYellowTipsController binds to tipsController and tipsModel and creates the callback
        // that setCallback needs, and attachSingleBannerView asks the new controller for its view.
        singleBannerHolder = getPanelData(SubModule.SUB_SINGLE_YELLOW_BANNER);
        tipsModel = view.getYellowTipsInfo();
        tipsController = new YellowTipsController(view.getActivity(), view.getYellowTipsInfo());
        tipsController.setMode(1);
        initYellowTipsController();
        tipsController.setCallback(yellowBannerCallback);
        attachSingleBannerView();
    }

    /**
     * Unlike collapse, hiding resets the hide time to 0, so a following show is not throttled; the
     * holder view loses its listener and the route detail is shown again.
     */
    public void hideMultiYellowBanner() {
        if (multiBannerDialog != null) {
            multiBannerHideTime = 0;
            updateMultiBannerVisibility(false);
            multiBannerDialog.hide(false);
            if (view != null) {
                view.showRouteDetail();
            }
        }
    }

    public void hideSingleYellowBanner() {
        if(tipsController != null) {
            tipsController.hideAll();
        }
    }

    public ArrayList<RouteCarYBannerModel> getRouteYellowBannerModels(int routeIndex){
        // Reads from tipsController without a guard, so dispatchEvent must have run first.
        return tipsController.getRouteBannerModels(routeIndex);
    }

    public final YellowTipsController.BannerListener getYellowBannerListener() {
        return this.yellowBannerListener;
    }

    /**
     * Returns -1 before dispatchEvent has created the controller.
     */
    public int getCurrentRouteIndex() {
        if (tipsController != null) {
            return tipsController.getCurrentRouteIndex();
        }
        return -1;
    }

    /**
     * Returns -1 without a controller; isYellowMessageButtonAllowed treats any count of 1 or less,
     * -1 included, as not allowed.
     */
    public int getYellowBannerCount(int routeIndex) {
        if (tipsController != null) {
            int count = tipsController.getYellowBannerCount(routeIndex);
            if (SwitchableLog.DEBUG) {
                SwitchableLog.logDebug(TAG, "getAllYellowBannerInOnRoute --> yellow banner count in " + routeIndex + " route is " + count);
            }
            return count;
        }
        return -1;
    }

    public void showSingleYellowBannerMessage(int msgType, String msg) {
        // Needs controller, view and container. It shows the message for the page's current route,
        // then requests layout so the slot resizes to the new content.
        if (tipsController == null || view == null || singleBannerContainer == null) {
            return;
        }
        singleBannerContainer.setVisibility(View.VISIBLE);
        tipsController.showMessage(msgType, msg, view.getCurrentRouteIndex());
        singleBannerContainer.requestLayout();
    }

    public boolean showPermitYellowBanner(int msgType, String msg, int subType, String subMsg, PermitInfo permitInfo) {
        // Returns false without a controller or container; otherwise it returns
        // showPermitMessage's result.
        if (tipsController == null || singleBannerContainer == null) {
            return false;
        }
        singleBannerContainer.setVisibility(View.VISIBLE);
        return tipsController.showPermitMessage(msgType, msg, subType, subMsg, permitInfo);
    }

    public void collapseMultiYellowBanner() {
        // Acts only on a showing dialog. It records the collapse time that throttles
        // showMultiYellowBanner, hides the holder view, removes its listener and shows the route
        // detail.
        if (multiBannerDialog != null && multiBannerDialog.isShowing()) {
            multiBannerHideTime = SystemClock.elapsedRealtime();
            updateMultiBannerVisibility(false);
            multiBannerDialog.setCollapsed(true);
            if(view != null) {
                view.showRouteDetail();
            }
        }
    }

    public void expandMultiYellowBanner() {
        if (multiBannerDialog != null && multiBannerDialog.isShowing()) {
            // Clearing the hide time lets a show that follows right after go through.
            multiBannerHideTime = 0;
            // Expanding shows the holder view, so a tap on it collapses the dialog.
            updateMultiBannerVisibility(true);
            multiBannerDialog.setCollapsed(false);
            if(view != null) {
                view.showRouteDetail();
            }
        }
    }

    public void resetYellowBannerState() {
        if (tipsController != null) {
            tipsController.setExpanded(false);
        }
    }

    public void setRouteBannerVisible(int routeIndex, boolean visible) {
        if(tipsController != null) {
            tipsController.setRouteBannerVisible(routeIndex, visible);
        }
    }

    public boolean isVehicleLimitExplored() {
        // Needs a non-null view; it returns false when the page gives no result, else the result's
        // "paramA" boolean.
        ApiResult apiResult = view.executeRequest(new RouteResultConfig(131079));
        return apiResult != null && apiResult.getBoolean("paramA");
    }

    public boolean hasYellowBanner(int routeIndex) {
        // Returns false before dispatchEvent has created the controller.
        if (tipsController == null) {
            return false;
        }
        return tipsController.hasBanner(routeIndex);
    }

    // 设置单条小黄条type
    public void setSingleBannerType(int type) {
        if (tipsController != null) {
            tipsController.setSingleType(type);
        }
    }

    public void refreshYellowBanner() {
        if (tipsController != null) {
            tipsController.refresh();
        }
    }

    /**
     * Opens a new dialog for the route unless it falls within 800 ms of the last collapse or the
     * route has no banner models. For example, with hide time 5000, a show at 5800 gives 800 and
     * is ignored, while one at 5801 goes on.
     */
    public void showMultiYellowBanner(int routeIndex) {
        // 重复展示、消失
        long showTime = SystemClock.elapsedRealtime();
        if (SwitchableLog.DEBUG) {
            SwitchableLog.logDebug(TAG, "showMultiYellowBanner --> showTime = " + showTime + ", mMultiYellowBannerHideTime = "
                    + multiBannerHideTime);
        }
        if (showTime - multiBannerHideTime <= 800) {
            if (SwitchableLog.DEBUG) {
                SwitchableLog.logDebug(TAG, "showMultiYellowBanner --> fast show multi yellow banner!");
            }
            return;
        }

        // The slot's panel data is cast to ViewModuleParams; it is read before the model check, so
        // the holder changes even when the method then returns.
        multiBannerHolder = (ViewModuleParams) getPanelData(SubModule.SUB_MULTI_YELLOW_BANNER);
        multiBannerView = multiBannerHolder.view;

        ArrayList<RouteCarYBannerModel> routeCarYBannerModels = tipsController.getRouteBannerModels(routeIndex);
        if (SwitchableLog.DEBUG) {
            SwitchableLog.logDebug(TAG, "showMultiYellowBanner --> routeIndex = " + routeIndex + ", mViewContext = " + view);
            SwitchableLog.logObject(TAG, "showMultiYellowBanner", "routeCarYBannerModels", routeCarYBannerModels);
        }
        // A null or empty model list returns before the holder view becomes visible.
        if(routeCarYBannerModels == null || routeCarYBannerModels.isEmpty()) {
            return;
        }
        updateMultiBannerVisibility(true);
        YellowTipsParams yellowTipsParams = new YellowTipsParams();
        yellowTipsParams.setContainer(multiBannerHolder.containerView);
        yellowTipsParams.setRouteModels(routeCarYBannerModels);
        yellowTipsParams.setListener(getYellowBannerListener());
        yellowTipsParams.setLongDistanceInfo(this.view.getLongDistanceModel());
        // The new dialog replaces the field, so collapse, expand, back press and voice events all
        // act on the newest one; it dismisses itself automatically.
        multiBannerDialog = new RouteYBannerContainerView(view.getActivity(),yellowTipsParams);
        multiBannerDialog.setAutoDismiss(true);
        multiBannerDialog.start();
        if (view != null) {
            view.setRouteStartVisible();
        }
    }

    public void showSingleYellowBanner(int routeIndex) {
        // Wraps showSingleYellowBannerInner2 so the slot is visible first and relaid out after the
        // content changes.
        if (tipsController == null || singleBannerContainer == null) {
            return;
        }
        singleBannerContainer.setVisibility(View.VISIBLE);
        showSingleYellowBannerInner2(routeIndex);
        singleBannerContainer.requestLayout();
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press only while the dialog is showing, and then only collapses it;
        // otherwise it returns false so the press passes on.
        if (multiBannerDialog != null && multiBannerDialog.isShowing()) {
            // 只折叠
            collapseMultiYellowBanner();
            return true;
        }
        return false;
    }

    @Override
    public void onEvent(Object o) {
        if(o instanceof StateItem){
            StateItem stateItem = (StateItem) o;
            // Only a voice START message while the dialog is showing collapses it; other messages
            // are ignored.
            if (stateItem.state == StateItem.VoiceState.START && multiBannerDialog != null && multiBannerDialog.isShowing()) {
                collapseMultiYellowBanner();
            }
        }
    }

    @Override
    public void release() {
        // Destroys the controller, hides the dialog, clears the hide time and unregisters from the
        // bus, which undoes the constructor's registration.
        if(tipsController != null){
            tipsController.destroy();
        }
        if(multiBannerDialog != null){
            multiBannerDialog.hide(false);
        }
        multiBannerHideTime = 0;
        MessageBus.getInstance().unregister(this);
    }

    @Override
    public void onStateChanged(RoutePreferType type, RouteResultState state) {
        // LOADING puts the tips controller into its loading state, and YAWING_SUCCESS expands the
        // multi dialog if it is showing; the preference type is not read.
        switch (state) {
            case LOADING:
                if (tipsController != null) {
                    tipsController.onLoading();
                }
                break;
            case YAWING_SUCCESS:
                // 算路成功
                expandMultiYellowBanner();
                break;
            default:
                break;
        }
    }

    @Override
    public void initNormal(SubModule moduleName) {
        super.initNormal(moduleName);
    }

    public boolean isYellowMessageButtonAllowed(String source) {
        // Despite its name, this local holds the banner count for the page's current route. It
        // stays -1 unless the load state is PART_SUCCESS, ALL_SUCCESS or YAWING_SUCCESS.
        int routeIndex = -1;
        if (view.getLoadState() == RouteResultState.PART_SUCCESS || view.getLoadState() == RouteResultState.ALL_SUCCESS ||
                view.getLoadState() == RouteResultState.YAWING_SUCCESS) {
            routeIndex = getYellowBannerCount(view.getCurrentRouteIndex());
        }
        // Allowed only for more than one banner on an online, domestic route plan: a count of 2
        // gives true, while a count of 1 or an offline plan gives false.
        boolean allowMessage = routeIndex > 1 && !isOfflineCalcMode() && !isInternationalRoutePlan();
        if (SwitchableLog.DEBUG) {
            SwitchableLog.logDebug(TAG, "allowYellowMessageBtnShow-> source:" + source + ",isShowYellowMessageBtn:" + allowMessage + "，getPageState=" + view.getLoadState() + "，CurRoute=" + routeIndex);
        }
        return allowMessage;
    }

    @Override
    public String getName() {
        return TAG;
    }

}
