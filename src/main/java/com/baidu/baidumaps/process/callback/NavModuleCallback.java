/*
 * Registers NAV_MODULE with the lifecycle without doing anything at any stage; every override has
 * an empty body.
 */
package com.baidu.baidumaps.process.callback;

import app.module.lifecycle.ModuleLifecycle;

import com.baidu.mapframework.nirvana.module.Module;

public class NavModuleCallback extends ModuleLifecycle.EmptyModuleLifecycle {

    @Override
    public Module getModule() {
        return Module.NAV_MODULE;
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onExit() {
    }
}
