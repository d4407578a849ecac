/*
 * Mutable parameter set for building one banner: the model to show, the dispatcher for its events,
 * an auto-dismiss flag and a pivot type read through getPivotType.
 */
package com.baidu.navisdk.module.yellowtips.model;

import app.route.callback.BindableHost;
import app.routeresult2.BaseParams;

/**
 * 单条条幅的参数：条幅数据、点击分发、是否自动消失
 */
public class YBannerParams extends BaseParams {

    /**
     * The model and dispatcher start null; YellowTipsController.show sets both, passing whatever
     * bannerListener it holds at that moment.
     */
    private RouteCarYBannerModel bannerModel;
    private BindableHost.Dispatcher dispatcher;
    private boolean autoDismiss;
    /**
     * 1: 消失动画向左缩，否则向右
     */
    private int pivotType;

    public RouteCarYBannerModel getBannerModel() {
        return bannerModel;
    }

    public void setBannerModel(RouteCarYBannerModel bannerModel) {
        this.bannerModel = bannerModel;
    }

    public BindableHost.Dispatcher getDispatcher() {
        return dispatcher;
    }

    public void setDispatcher(BindableHost.Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /**
     * A fresh instance returns 0, which the pivot rule above reads as shrinking to the right.
     */
    public int getPivotType() {
        return pivotType;
    }
}
