/*
 * Supplies the ViewModule for a NavModule; ModuleCenter calls it once per constant whose load mode
 * is not INVALID, and a null return leaves that constant without a module.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module;

import com.baidu.navisdk.module.routeresultbase.view.RouteResultPage;

import viewmodule.ViewModule;
import app.layout.NavModule;

public interface ModuleFactory<T extends RouteResultPage> {

    ViewModule create(NavModule naves, T contractView);
}
