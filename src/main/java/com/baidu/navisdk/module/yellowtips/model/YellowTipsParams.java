/*
 * Carries the inputs a multi-banner container needs on top of what BaseParams holds: the route's
 * banner models, the click listener, an animation listener, an auto-dismiss flag and a
 * long-distance payload.
 */
package com.baidu.navisdk.module.yellowtips.model;

import android.view.ViewGroup;

import com.baidu.navisdk.module.yellowtips.controller.YellowTipsController;
import com.baidu.navisdk.module.yellowtips.view.RouteYBannerContainerView;

import java.util.ArrayList;

import app.routeresult2.BaseParams;

/**
 * 多条条幅容器的参数
 */
public class YellowTipsParams extends BaseParams {

    /**
     * The list is kept as given with no copy, so later edits by the caller show through.
     */
    private ArrayList<RouteCarYBannerModel> routeModels;
    private YellowTipsController.BannerListener listener;
    private Object longDistanceInfo;
    private RouteYBannerContainerView.BannerAnimationListener animationListener;
    private boolean autoDismiss;

    public ArrayList<RouteCarYBannerModel> getRouteModels() {
        return routeModels;
    }

    public void setRouteModels(ArrayList<RouteCarYBannerModel> routeModels) {
        this.routeModels = routeModels;
    }

    public YellowTipsController.BannerListener getListener() {
        return listener;
    }

    public void setListener(YellowTipsController.BannerListener listener) {
        this.listener = listener;
    }

    public void setContainer(ViewGroup container) {
        // Only forwards to BaseParams.setContainerView; no field here holds the container.
        setContainerView(container);
    }

    public void setLongDistanceInfo(Object longDistanceInfo) {
        this.longDistanceInfo = longDistanceInfo;
    }

    public RouteYBannerContainerView.BannerAnimationListener getAnimationListener() {
        return animationListener;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }
}
