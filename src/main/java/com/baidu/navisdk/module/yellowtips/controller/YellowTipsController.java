/*
 * Drives one yellow-tip banner inside a single FrameLayout. showSingleBanner takes the first model
 * YellowTipsManager gives for a route, while showMessage and showPermitMessage build a model from
 * text. All three go through show, which hides the current banner first and then refuses if the
 * controller is disabled, there is no model, or the YellowTipsListener callback blocks it. Banner
 * events reach a listener through the dispatcher from bindListener, so bindListener must run
 * before show or new banners get no dispatcher. Routes the user dismissed stay silent until
 * onLoading clears them.
 */
package com.baidu.navisdk.module.yellowtips.controller;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.entity.pb.Cars;
import com.baidu.navisdk.module.yellowtips.YellowTipsListener;
import com.baidu.navisdk.module.yellowtips.model.YellowTipInfo;
import com.baidu.navisdk.module.yellowtips.model.RouteCarYBannerModel;
import com.baidu.navisdk.module.yellowtips.model.YBannerParams;
import com.baidu.navisdk.module.yellowtips.model.YellowTipsManager;
import com.baidu.navisdk.module.yellowtips.view.YBannerFactory;
import com.baidu.navisdk.module.yellowtips.view.YBannerView;

import java.util.ArrayList;

import app.format.CarDataStore;
import app.route.callback.BindableHost;
import permit.PermitInfo;

/**
 * 单条小黄条的控制：按路线取提示或即时消息，放进单条条幅的容器里；条幅事件
 * （1 关闭，2 点内容，3~5 终点按钮，6 操作按钮）经 BannerListener 交给 YellowTipsListener。
 */
public class YellowTipsController {

    public interface BannerListener extends BindableHost.Dispatcher {
    }

    public interface TipClickCallback {
        void onTipClick(View view, int entry, RouteCarYBannerModel model, int action);
    }

    private final Activity activity;
    private final YellowTipsManager tipsManager;
    private final FrameLayout singleBannerView;
    /**
     * 被关掉提示的路线
     */
    private final SparseBooleanArray hiddenRoutes = new SparseBooleanArray();
    /**
     * Answers the blocked and should-show checks and hears visibility changes; it may be null, and
     * every use checks for that.
     */
    private YellowTipsListener callback;
    private BannerListener bannerListener;
    private YBannerView currentBanner;
    private int mode;
    private int singleType;
    /**
     * Stays -1 until a route or message is shown, and refresh does nothing while it is negative.
     */
    private int currentRouteIndex = -1;
    /**
     * While false, show refuses every banner; switching it off also hides the current one.
     */
    private boolean enabled = true;
    private boolean expanded;

    public YellowTipsController(Activity activity, YellowTipsManager tipsManager) {
        this.activity = activity;
        this.tipsManager = tipsManager;
        this.singleBannerView = new FrameLayout(activity);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSingleType(int singleType) {
        this.singleType = singleType;
    }

    public void setCallback(YellowTipsListener callback) {
        this.callback = callback;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            hideAll();
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public View getSingleBannerView() {
        return singleBannerView;
    }

    public int getCurrentRouteIndex() {
        return currentRouteIndex;
    }

    /**
     * 条幅事件交给 listener；关闭会让这条路线不再出提示
     */
    public BannerListener bindListener(final YellowTipsListener listener, YellowTipsManager model) {
        bannerListener = new BannerListener() {
            @Override
            public void dispatch(BindableHost host, int callbackType, Object... args) {
                // Only args[0] is looked at, and only when it is a RouteCarYBannerModel; otherwise
                // the button events find no model and do nothing.
                RouteCarYBannerModel banner = args.length > 0 && args[0] instanceof RouteCarYBannerModel
                        ? (RouteCarYBannerModel) args[0] : null;
                switch (callbackType) {
                    case 1:
                        // Marking the current route hidden means later showSingleBanner or refresh
                        // calls for it show nothing until onLoading.
                        setRouteBannerVisible(currentRouteIndex, false);
                        // setRouteBannerVisible has already hidden the banner here, so this call
                        // finds no current banner and sends no second visibility change.
                        hideAll();
                        listener.onDismiss();
                        break;
                    case 3:
                    case 4:
                    case 5:
                        // Callback types 3, 4 and 5 map to end-button indexes 0, 1 and 2; for
                        // example, type 4 with a two-button list starts navigation to the second
                        // button's node.
                        int index = callbackType - 3;
                        // Missing info, a missing list or an index past the end of the list makes
                        // the event a no-op.
                        if (banner != null && banner.getRouteCarYBannerInfo() != null
                                && banner.getRouteCarYBannerInfo().getEndButtonList() != null
                                && index < banner.getRouteCarYBannerInfo().getEndButtonList().size()) {
                            Cars.Content.YellowTipsList.end_button_info item =
                                    banner.getRouteCarYBannerInfo().getEndButtonList().get(index);
                            listener.onStartNavigation(CarDataStore.toRoutePlanNode(item), null);
                        }
                        break;
                    // Every other type, including 2 and 6, is reported as a plain banner click.
                    default:
                        listener.onBannerClick();
                        break;
                }
            }
        };
        return bannerListener;
    }

    public ArrayList<RouteCarYBannerModel> getRouteBannerModels(int routeIndex) {
        // Without a manager an empty list comes back, so counts read 0 instead of failing.
        return tipsManager == null ? new ArrayList<RouteCarYBannerModel>() : tipsManager.getRouteBannerModels(routeIndex);
    }

    public int getYellowBannerCount(int routeIndex) {
        // A dismissed route counts 0 even while the manager still has models for it.
        return hiddenRoutes.get(routeIndex) ? 0 : getRouteBannerModels(routeIndex).size();
    }

    public boolean hasBanner(int routeIndex) {
        return getYellowBannerCount(routeIndex) > 0;
    }

    public void setRouteBannerVisible(int routeIndex, boolean visible) {
        // Stored inverted, so a route never set reads as visible through SparseBooleanArray's
        // false default.
        hiddenRoutes.put(routeIndex, !visible);
        // Hiding a route other than the current one only records it and leaves the banner on
        // screen.
        if (!visible && routeIndex == currentRouteIndex) {
            hideAll();
        }
    }

    /**
     * 展示一条路线优先级最高的提示
     */
    public void showSingleBanner(int routeIndex) {
        // The index is recorded even when nothing ends up shown, so refresh can try the route
        // again later.
        currentRouteIndex = routeIndex;
        if (tipsManager != null) {
            tipsManager.setYellowTipsIndex(routeIndex);
        }
        // Only the first model is shown; with none, show(null) still hides whatever banner was up.
        show(hasBanner(routeIndex) ? getRouteBannerModels(routeIndex).get(0) : null);
    }

    /**
     * 展示一条即时消息（离线算路、网络异常等），type 为提示类型
     */
    public void showMessage(int type, String message, int routeIndex) {
        currentRouteIndex = routeIndex;
        show(createMessage(type, message, null));
    }

    /**
     * Unlike showMessage, this leaves currentRouteIndex unchanged and tells the caller whether a
     * banner was really shown.
     */
    public boolean showPermitMessage(int type, String message, int subType, String subMessage, PermitInfo permitInfo) {
        RouteCarYBannerModel model = createMessage(type, message, subMessage);
        // Set after the model is built, replacing the -1 that YellowTipInfo's no-arg constructor
        // leaves.
        model.getRouteCarYBannerInfo().setSubType(subType);
        return show(model);
    }

    private RouteCarYBannerModel createMessage(int type, String message, String subMessage) {
        YellowTipInfo info = new YellowTipInfo();
        info.setTipType(type);
        info.setTitle(message);
        info.setSubTitle(subMessage);
        RouteCarYBannerModel model = new RouteCarYBannerModel();
        model.setTipType(type);
        model.setRouteCarYBannerInfo(info);
        return model;
    }

    private boolean show(RouteCarYBannerModel model) {
        // Hiding comes first, so a refused show still clears the previous banner.
        hideAll();
        // With no callback, only the enabled flag and the model decide; with one, a blocked page
        // or a false shouldShowBanner also stops the banner.
        if (!enabled || model == null || (callback != null && (callback.isBlocked() || !callback.shouldShowBanner()))) {
            return false;
        }
        YBannerParams params = new YBannerParams();
        params.setBannerModel(model);
        params.setDispatcher(bannerListener);
        params.setContainerView(singleBannerView);
        // A null banner from the factory counts as not shown and sends no visibility change.
        currentBanner = YBannerFactory.create(activity, params);
        if (currentBanner == null) {
            return false;
        }
        currentBanner.start();
        if (callback != null) {
            callback.onBannerVisibilityChanged(true);
        }
        return true;
    }

    public void hideAll() {
        // The visibility change fires only when a banner was really showing, so calling hideAll
        // twice in a row notifies once.
        if (currentBanner != null) {
            currentBanner.dismiss(false);
            currentBanner = null;
            if (callback != null) {
                callback.onBannerVisibilityChanged(false);
            }
        }
        singleBannerView.removeAllViews();
    }

    /**
     * 重新展示当前路线的提示
     */
    public void refresh() {
        if (currentRouteIndex >= 0) {
            showSingleBanner(currentRouteIndex);
        }
    }

    /**
     * 算路中：收起条幅，之前关掉的路线重新可出提示
     */
    public void onLoading() {
        hideAll();
        hiddenRoutes.clear();
    }

    public void destroy() {
        hideAll();
        // The callback is cleared after hideAll so that last hide still reaches it; bannerListener
        // is cleared too, so any banner shown later gets no dispatcher.
        callback = null;
        bannerListener = null;
    }
}
