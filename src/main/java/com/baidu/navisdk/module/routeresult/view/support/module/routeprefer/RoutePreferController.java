/*
 * Shows the route-preference panel on the route result page and starts a new route calculation
 * when the user changes a preference. showPanel builds a RoutePreferView once, from containers
 * looked up through getPanelData, and registers this controller as its listener. The item-click,
 * default-preference and smart-recommend callbacks all go through requestRouteSearch, which closes
 * the panel and may submit a worker task that rewrites the page's current RouteInfo. The
 * pendingToast flag carries a deferred toast from the smart-recommend toggle to onStateChanged. A
 * LOADING state releases every cached view, so the next showPanel rebuilds the panel against fresh
 * containers.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.routeprefer;

import com.baidu.navisdk.R;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.module.routepreference.RoutePreferenceManager;
import com.baidu.navisdk.module.routepreference.views.RoutePreferView;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.module.RouteResultModule;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.statistic.StatisticManager;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;

import inflater.ViewInflater;
import app.layout.NavModule;
import app.layout.SubModule;
import listener.RoutePreferListener;
import moduleparams.BaseModuleParams;
import moduleparams.ViewModuleParams;

/**
 * 描述：切换路线偏好
 * <br/>
 * 主要逻辑：<br/>
 * 1、切换路线偏好<br/>
 * 2、默认路线偏好设置<br/>
 * 3、智能推荐设置<br/>
 */
public class RoutePreferController extends RouteResultModule implements RoutePreferListener {
    /** 路线偏好设置 */
    private RoutePreferView preferView = null;

    /** 路线偏好 面板内容上层container */
    private ViewGroup detailContainer = null;

    /** 路线偏好 面板view */
    private View panelView = null;
    /** 路线偏好面板 container */
    private ViewGroup panelContainer = null;

    /** 路线偏好切换后产生其他提示toast */
    private boolean pendingToast = false;

    public RoutePreferController(RouteResultPageImpl view, NavModule navModule) {
        super(view, navModule);
    }

    public void onEnter() {

    }

    public void onExit() {

    }

    @Override
    public void dispatchEvent(SubModule subModule, Object arg) {
        super.dispatchEvent(subModule, arg);
    }

    /**
     * Looks up only the references that are still null, so repeated calls reuse the cached
     * containers. The panel pair is set only when the lookup returns a ViewModuleParams; otherwise
     * these fields stay null and are passed to RoutePreferView as null.
     */
    private void findSubViews() {
        if (panelContainer == null || panelView == null) {
            BaseModuleParams param = getPanelData(SubModule.SUB_ROUTE_PREFER_PANEL);
            if (param instanceof ViewModuleParams) {
                panelContainer = param.containerView;
                panelView = ((ViewModuleParams) param).view;
            }
        }
        if (detailContainer == null) {
            BaseModuleParams param = getPanelData(SubModule.SUB_ROUTE_PREFER_DETAIL);
            if (param != null) {
                detailContainer = param.containerView;
            }
        }
    }

    @Override
    public void onClickItemAction(boolean changeProtocolForBz, int newPreferType) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, "BNRRRoutePreferController onClickItemAction isChange: " + changeProtocolForBz
                    + ",selectedPreferValue: " + newPreferType);
        }
        // Clears any toast left by an earlier smart-recommend toggle, so an unrelated
        // recalculation shows no driving-habit toast.
        pendingToast = false;
        requestRouteSearch(changeProtocolForBz);
    }

    @Override
    public void onSmartRecommendToggle(boolean navInfoShow) {
        // Turning the option on shows its toast at once. Turning it off defers the toast to
        // onStateChanged, which shows it only after the new route partly arrives and a driving
        // habit is set. Both cases always request a recalculation.
        if (navInfoShow) {
            pendingToast = false;
            ToastUtils.showToast(view.getContext(), "已将智能推荐设置为默认偏好");
        } else {
            pendingToast = true;
        }
        requestRouteSearch(true);
    }

    /**
     * 重新发起路线请求
     *
     * @param isChange 是否发起参数切换的请求
     */
    private void requestRouteSearch(boolean isChange) {
        // The panel is closed even when isChange is false, so choosing without a change just
        // dismisses it.
        dismissPanel();
        if (isChange) {
            // Runs off the UI thread and mutates the RouteInfo that the page holds. If the view or
            // its route info is null, the task only logs and nothing is recalculated.
            WorkerCenter.getInstance().submit(new WorkerTask<Object, Object>("changePreferCalRoute", null) {
                @Override
                protected Object execute() {
                    if (view != null) {
                        RouteInfo curRouteInfo = view.getRouteInfo();
                        if (curRouteInfo != null) {
                            curRouteInfo.setEntryType(24);
                            // The preference and driving habit are read when the task runs, not
                            // when the click happened.
                            curRouteInfo.setPreference(RoutePreferenceManager.getInstance().getCurrentPreferValue());
                            curRouteInfo.setDrivingHabit(BNSettingManager.getRouteSortDrivingHabitValue());
                            view.isRouteStopValid(curRouteInfo);
                            // Records the start time for statistics right after the recalculation
                            // request is made.
                            StatisticManager.getInstance().setCalcRouteStartTime(System.currentTimeMillis());
                        } else {
                            if (SwitchableLog.LOGGABLE) {
                                SwitchableLog.log("BNRRRoutePreferController", "onRouteSearchIfNeed --> param = null!!!");
                            }
                        }
                    }
                    return null;
                }
            }, new WorkerConfig(1, 0));
        }
    }

    @Override
    public void onClickChangeDefaultPrefer(boolean changeProtocolForBz, int newDefaultPreferType) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, "BNRRRoutePreferController onClickChangeDefaultPrefer isChange: " + changeProtocolForBz
                    + ",selectedDefaultPrefer: " + newDefaultPreferType);
        }
        pendingToast = false;
        requestRouteSearch(changeProtocolForBz);
    }

    @Override
    public boolean onBackPressed() {
        // The press is consumed only when a panel exists and the panel handles it itself.
        // Otherwise false lets the page handle it.
        return preferView != null && preferView.onBackPressed();
    }

    public void onDetach() {
        dismissPanel();
    }

    @Override
    public void onStateChanged(RoutePreferType preferType, RouteResultState state) {
        // On PART_SUCCESS the pending toast is used once, and only when the stored driving-habit
        // value is nonzero. FAILURE drops it, so it cannot appear after a later success. LOADING
        // releases the views.
        if (state == RouteResultState.PART_SUCCESS) {
            if (pendingToast) {
                pendingToast = false;
                int hafitValue = BNSettingManager.getRouteSortDrivingHabitValue();
                if (hafitValue != 0) {
                    ToastUtils.showToast(view.getContext(), "已按照您的驾驶习惯智能推荐路线");
                }
            }
        } else if (state == RouteResultState.FAILURE) {
            pendingToast = false;
        } else if (state == RouteResultState.LOADING) {
            releaseViews();
        }
    }

    /**
     * Hides the panel and switches the page back to route detail. Either reference may be null,
     * and each step is skipped independently.
     */
    public void dismissPanel() {
        if (preferView != null) {
            preferView.hide();
        }
        if (view != null) {
            view.showRouteDetail();
        }
    }

    /**
     * Destroys the panel and clears its detail container, then drops all cached references.
     * Because of this, showPanel creates a new RoutePreferView and findSubViews looks every
     * container up again.
     */
    public void releaseViews() {
        if (preferView != null) {
            preferView.destroy();
            preferView = null;
        }
        if (detailContainer != null) {
            detailContainer.removeAllViews();
        }
        panelView = null;
        panelContainer = null;
        detailContainer = null;
    }

    public void showPanel() {
        // The panel is created once until releaseViews. This subclass fixes its options:
        // smart-recommend and default-preference sections shown, no close button, not full screen.
        if (preferView == null) {
            findSubViews();
            preferView = new RoutePreferView(view.getActivity(), detailContainer, panelView, panelContainer, this, 2) {
                @Override
                public boolean isShowSmartRecommend() {
                    return true;
                }

                @Override
                public boolean isShowDefaultPrefer() {
                    return true;
                }

                @Override
                public boolean isShowCloseButton() {
                    return false;
                }

                @Override
                public boolean isFullScreen() {
                    return false;
                }
            };
            // Applies the same 12dp dimension as padding on all four sides.
            int pixel = ViewInflater.getResources().getDimensionPixelOffset(R.dimen.nsdk_dimens_12dp);
            preferView.setPadding(pixel, pixel, pixel, pixel);
        }
        if (preferView != null) {
            preferView.show();
        }
        // After the panel is shown, the page is told to make the route start visible.
        if (view != null) {
            view.setRouteStartVisible();
        }
    }
}
