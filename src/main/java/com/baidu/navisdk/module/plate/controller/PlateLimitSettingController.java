/*
 * Route-result module that ignores changes of route preference and result state, since its
 * onStateChanged is empty.
 */
package com.baidu.navisdk.module.plate.controller;

import app.layout.NavModule;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.module.RouteResultModule;

public class PlateLimitSettingController extends RouteResultModule {

    /**
     * Passes both arguments straight to RouteResultModule; this class stores nothing of its own.
     */
    public PlateLimitSettingController(RouteResultPageImpl view, NavModule module) {
        super(view, module);
    }

    @Override
    public void onStateChanged(RoutePreferType type, RouteResultState state) {
    }
}
