/*
 * Shows a one-time new-feature guide over the route result page and takes it down again. On
 * PART_SUCCESS, if the plan is online, not calculating and not a future trip, and the pick-up
 * limit guide was never shown, it marks that guide shown and builds an ItemViewHolder from the
 * SUB_GUIDE panel. It then creates the guide view, shows it with the shadow item view and
 * schedules hideTask. A container tap, a back press, a voice START message, the timeout or a
 * LOADING state all end in hideGuideView.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.guide;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;

import com.baidu.navisdk.apirequest.ApiResult;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.module.routeresult.ui.BaseRouteResultView;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.config.RouteResultConfig;
import com.baidu.navisdk.module.routeresult.view.support.module.RouteResultModule;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;

import app.view.holder.ItemViewHolder;
import app.layout.NavModule;
import app.layout.SubModule;
import app.model2.StateItem;
import moduleparams.ViewModuleParams;

/**
 * <p>
 * Description:算路结果页新用户引导页模块管理类
 * </p>
 */
public class RouteResultGuideController extends RouteResultModule implements MessageBus.MessageListener {
    // 算路结果页新功能引导View的类型
    private static final int TYPE_RC_PREDICTION = 0; // 流量预测引导
    private static final int TYPE_TRUCK = 1; // 货车
    private static final int TYPE_PICK_UP_LIMIT = 2;
    /**
     * Equal to TYPE_RC_PREDICTION, so setupGuideViewHolder caches the shadow anchor only for the
     * traffic prediction guide.
     */
    public static final int TYPE_DEFAULT = TYPE_RC_PREDICTION; // 默认引导
    private static final int GUIDE_TIMEOUT_MS = 10000;
    /**
     * Holder for the current guide, rebuilt on each successful setup; setShadowViewVisible uses
     * its itemView as the shadow.
     */
    private ItemViewHolder guideModel;
    /**
     * Non-null only after guideModel was set, which keeps hideGuideView from reaching a null
     * holder.
     */
    private BaseRouteResultView guideView;
    private static final float GUIDE_ALPHA = 0.7f;
    private final float shadowAlpha = 0.3f;

    /**
     * Delayed task that hides the guide on timeout; hideGuideView cancels it, so a manual hide
     * leaves no timer pending.
     */
    private final WorkerTask<String, String> hideTask = new WorkerTask<String, String>(tag + "-hideGuideView", null) {
        @Override
        protected String doWork() {
            hideGuideView();
            return null;
        }
    };

    /**
     * Builds guideModel from the SUB_GUIDE panel data: the panel view becomes the shadow item
     * view, and the container and root views are passed through. Without panel data it returns
     * early, and guideModel keeps whatever it held before.
     */
    private void setupGuideViewHolder(int guideType) {
        ViewModuleParams viewModuleParams = (ViewModuleParams) getPanelData(SubModule.SUB_GUIDE);
        if (viewModuleParams == null) {
            return;
        }

        // Clears views left in the container by an earlier guide before the new holder takes it
        // over.
        if (viewModuleParams.containerView != null) {
            viewModuleParams.containerView.removeAllViews();
        }
        guideModel = new ItemViewHolder();
        guideModel.itemView = viewModuleParams.view;
        guideModel.setContainerView(viewModuleParams.containerView);
        guideModel.setRootView(viewModuleParams.rootView);
        // Only the default type caches the shadow view at key 0, where RcPredictionGuideView reads
        // it to set its top padding.
        if (guideType == TYPE_DEFAULT) {
            guideModel.viewCache = new SparseArray<>();
            guideModel.viewCache.put(0, getShadowView());
        }
    }

    /**
     * An unknown type yields null, so showGuideView shows nothing and schedules no timeout.
     */
    private BaseRouteResultView createGuideView(int guideType, ItemViewHolder guideModel) {
        if (SwitchableLog.DEBUG) SwitchableLog.d(tag, "getGuideView --> guideType = " + guideType);
        BaseRouteResultView guideView;
        switch (guideType) {
            case TYPE_RC_PREDICTION:
                guideView = new RcPredictionGuideView(view.getActivity(), guideModel);
                break;
            case TYPE_TRUCK:
                guideView = new TruckGuideView(view.getActivity(), guideModel);
                break;
            case TYPE_PICK_UP_LIMIT:
                guideView = new PickUpLimitGuideView(view.getActivity(), guideModel);
                break;
            default:
                guideView = null;
                break;
        }
        return guideView;
    }

    /**
     * Asks the page for its shadow view through a RouteResultConfig request and reads it from
     * paramA; a null result gives null.
     */
    private View getShadowView() {
        ApiResult apiResult = view.executeRequest(new RouteResultConfig(131104));
        if (apiResult == null) {
            return null;
        }
        return apiResult.getValue("paramA", View.class);
    }

    /**
     * Marks the guide as shown before showing it, so the flag is set even if no view could be
     * built. It then listens for StateItem messages so that voice start can hide the guide.
     */
    private void showRcPredictionGuide() {
        if (SwitchableLog.DEBUG) SwitchableLog.d(tag, "handlerRcPredictionGuideView!!!");
        BNSettingManager.setShowedRouteResultRcPredictionGuide(true);
        showGuideView(TYPE_RC_PREDICTION);
        MessageBus.getInstance().register(this, StateItem.class);
    }

    // 隐藏引导界面
    private void hideGuideView() {
        if (SwitchableLog.DEBUG) SwitchableLog.d(tag, "hideGuideView --> mGuideView = " + guideView);
        if (guideView == null) {
            return;
        }
        guideView.hide(false);
        setShadowViewVisible(false);
        WorkerCenter.getInstance().cancelTask(hideTask, false);
    }

    /**
     * True only when the page answers the config request with paramA set; a null page or a null
     * result counts as not configured.
     */
    private boolean isGuideConfigured() {
        if (view == null) {
            return false;
        }
        ApiResult apiResult = view.executeRequest(new RouteResultConfig(131108));
        if (apiResult != null && apiResult.getBoolean("paramA")) {
            return true;
        } else {
            return false;
        }
    }

    private void setShadowViewVisible(boolean visible) {
        if (SwitchableLog.DEBUG) SwitchableLog.d(tag, "setShadowViewVisible --> visible" + visible);
        // Needs guideModel set; callers reach here only after guideView was created from a
        // non-null guideModel.
        guideModel.itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * With an anchor view, it waits for one layout pass, removing the listener so the guide shows
     * only once, so the anchor's window position is settled when the prediction guide aligns to
     * it. Without an anchor, it shows the guide at once.
     */
    private void showFutureTripGuideView() {
        if (SwitchableLog.DEBUG) SwitchableLog.d(tag, "showFutureTripGuideView!!!");
        View anchorView = getShadowView();
        if (anchorView == null) {
            showRcPredictionGuide();
        } else {
            anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    showRcPredictionGuide();
                }
            });
        }
    }

    // 显示GuideView
    private void showGuideView(int guideType) {
        if (SwitchableLog.DEBUG) SwitchableLog.d(tag, "showGuideView!!!");
        // Setup runs first, so the tap listener and the created view both use the new holder.
        setupGuideViewHolder(guideType);
        if (guideModel != null && guideModel.getContainerView() != null) {
            guideModel.getContainerView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideGuideView();
                }
            });
        }
        // With no holder, guideView becomes null, so the shadow stays as it was and no timeout is
        // posted.
        guideView = guideModel == null ? null : createGuideView(guideType, guideModel);
        if (guideView != null) {
            setShadowViewVisible(true);
            // Auto-dismiss is turned off; dismissal comes from a tap, back, voice start, LOADING
            // or the timeout below.
            guideView.setAutoDismiss(false);
            guideView.show(false, null);
            WorkerCenter.getInstance().postTask(hideTask, new WorkerConfig(1, 0), GUIDE_TIMEOUT_MS);
        }
    }

    private void showTruckGuideView() {
        if (SwitchableLog.DEBUG) SwitchableLog.d(tag, "showTruckGuideView!!!");
        BNSettingManager.setShowedRouteResultIntelliDriveGuide(true);
        showGuideView(TYPE_TRUCK);
        MessageBus.getInstance().register(this, StateItem.class);
    }

    private void showPickUpLimitGuideView() {
        if (SwitchableLog.DEBUG) SwitchableLog.d(tag, "showPickUpLimitGuideView!!!");
        BNSettingManager.setShowedRouteResultPickUpLimitGuide(true);
        showGuideView(TYPE_PICK_UP_LIMIT);
        MessageBus.getInstance().register(this, StateItem.class);
    }

    public RouteResultGuideController(RouteResultPageImpl view, NavModule module) {
        super(view, module);
    }

    /**
     * Consumes the back press only while a guide is showing.
     */
    @Override
    public boolean onBackPressed() {
        if (guideView != null && guideView.isShowing()) {
            hideGuideView();
            return true;
        } else {
            return false;
        }
    }

    /**
     * {@link StateItem}
     * 语音开始时隐藏引导
     */
    @Override
    public void onEvent(Object message) {
        if (message instanceof StateItem) {
            StateItem stateItem = (StateItem) message;
            if (stateItem.state == StateItem.VoiceState.START) {
                hideGuideView();
            }
        }
    }

    @Override
    public void release() {
        // Only stops MessageBus delivery; a visible guide and a pending hideTask are left as they
        // are.
        MessageBus.getInstance().unregister(this);
    }

    /**
     * Same checks as the PART_SUCCESS branch of onStateChanged, folded into one boolean: online
     * plan, page present, route detail not shown, not calculating, not a future trip, and guide
     * not yet shown.
     */
    public boolean shouldShowPickUpLimitGuide() {
        return !BNRoutePlaner.getInstance().isOfflineRoutePlan()
                && view != null
                && !view.isRouteDetailShown()
                && !BNRoutePlaner.getInstance().isCalculating()
                && !BNRoutePlaner.getInstance().isFutureTripCal()
                && !BNSettingManager.isShowedRouteResultPickUpLimitGuide();
    }

    @Override
    public void onStateChanged(RoutePreferType oldType, RouteResultState newState) {
        if (newState == RouteResultState.PART_SUCCESS) {
            if (SwitchableLog.DEBUG)
                SwitchableLog.d(tag, "enterState --> mViewContext = " + view + ", isBackFromNav = " + view.isRouteDetailShown() +
                        ", isOfflineRoutePlan = " + BNRoutePlaner.getInstance().isOfflineRoutePlan() + ", isFutureTripCal = " + BNRoutePlaner.getInstance().isFutureTripCal() + ", rcPredictionModel = " + view.getRouteTypeInfo().getRouteType());
            // Guides appear only for an online plan on a present page that is not showing route
            // detail and is not still calculating.
            if (!BNRoutePlaner.getInstance().isOfflineRoutePlan()
                    && view != null
                    && !view.isRouteDetailShown()
                    && !BNRoutePlaner.getInstance().isCalculating()) {
                if (BNRoutePlaner.getInstance().isFutureTripCal()) {
                    if (SwitchableLog.DEBUG) SwitchableLog.d(tag, "enterState --> is future trip calc!!!");
                    return;
                }
                if (SwitchableLog.DEBUG)
                    SwitchableLog.d(tag, "enterState --> try to show rc prediction guide view!!!");
                // The pick-up limit guide is shown only once; showPickUpLimitGuideView sets the
                // flag that stops later attempts.
                if (!BNSettingManager.isShowedRouteResultPickUpLimitGuide()) {
                    showPickUpLimitGuideView();
                }
            }
        } else if (newState == RouteResultState.LOADING) {
            // A new search takes down any visible guide and cancels its timeout.
            hideGuideView();
        }
    }

    @Override
    public String getName() {
        return "BNRRGuideController";
    }
}
