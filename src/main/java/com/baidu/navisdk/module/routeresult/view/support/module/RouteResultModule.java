package com.baidu.navisdk.module.routeresult.view.support.module;

import app.layout.NavModule;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresultbase.view.support.module.BaseModule;

/**
 * Common base for route result modules. It fixes the page type to RouteResultPageImpl.
 */
public abstract class RouteResultModule extends BaseModule<RouteResultPageImpl> {

    public RouteResultModule(RouteResultPageImpl view, NavModule module) {
        super(view, module);
    }

}
