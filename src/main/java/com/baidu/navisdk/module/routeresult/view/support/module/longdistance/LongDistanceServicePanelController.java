/*
 * Adapts the generic long-distance panel controller to the route-result page. Page lifecycle
 * checks are read from the RouteResultPageController singleton, and panel shown and restored
 * events call into the page view. It also builds the view-side and API-side config objects the
 * base class is typed with, all from the same snap value.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.longdistance;

import app.layout.NavModule;

import com.baidu.navisdk.apirequest.ApiParam;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.config.RouteResultConfig;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.LongDistancePanelController;

public class LongDistanceServicePanelController
        extends LongDistancePanelController<RouteResultPageImpl,
        RouteResultConfig,
        com.baidu.navisdk.module.routeresult.logic.support.RouteResultConfig> {

    public LongDistanceServicePanelController(RouteResultPageImpl view, NavModule module) {
        super(view, module);
    }

    @Override
    public String getLogTag() {
        return "BNRRServicePanelController";
    }


    @Override
    protected boolean isPageDestroyed() {
        // Reads the singleton rather than the view, so this answers even when the view reference
        // is null.
        return RouteResultPageController.getInstance().isDestroyed();
    }

    @Override
    protected boolean isSubPageShowing() {
        return RouteResultPageController.getInstance().isSubPageShowing();
    }

    @Override
    protected void onPanelShown() {
        if (view != null) {
            view.setRouteStartVisible();
        }
    }

    @Override
    protected void onPanelRestored() {
        if (view != null) {
            view.showRouteDetail();
        }
    }



    @Override
    protected com.baidu.navisdk.module.routeresult.logic.support.RouteResultConfig buildApiConfig(int snap, ApiParam param) {
        return new com.baidu.navisdk.module.routeresult.logic.support.RouteResultConfig(snap, param);
    }

    @Override
    protected RouteResultConfig buildConfig(int snap) {
        return new RouteResultConfig(snap);
    }

    @Override
    protected RouteResultConfig buildConfigWithParam(int snap, ApiParam param) {
        return new RouteResultConfig(snap,param);
    }
}
