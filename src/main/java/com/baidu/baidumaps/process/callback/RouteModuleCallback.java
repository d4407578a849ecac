/*
 * Module lifecycle hook for the route module: on exit it clears the shared RouteNaviHelper
 * instance, and other lifecycle events keep the empty defaults.
 */
package com.baidu.baidumaps.process.callback;

import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.mapframework.nirvana.module.Module;

import app.module.lifecycle.ModuleLifecycle;

public class RouteModuleCallback extends ModuleLifecycle.EmptyModuleLifecycle {

    @Override
    public Module getModule() {
        return Module.ROUTE_MODULE;
    }

    @Override
    public void onExit() {
        RouteNaviHelper.clearInstance();
    }

}
