package com.baidu.navisdk.module.routeresult.view.support.module;

import app.layout.NavModule;
import com.baidu.navisdk.module.routeresult.view.RouteResultView2;
import com.baidu.navisdk.module.routeresultbase.view.support.module.BaseModule;

/**
 * Common base for route result modules. It fixes the page type to RouteResultView2.
 */
public abstract class RouteResultModule extends BaseModule<RouteResultView2> {

    public RouteResultModule(RouteResultView2 view, NavModule module) {
        super(view, module);
    }

}
