/*
 * Forwards each lifecycle step one-to-one to the UsageDataTracker singleton under
 * BASE_FRAMEWORK_MODULE. onEnter maps to onStart, onLeave to onBackground, onDestroy to
 * onForeground and onExit to onAppExit.
 */
package com.baidu.baidumaps.process.callback;

import app.module.lifecycle.ModuleLifecycle;

import com.baidu.baidumaps.common.datauseage.UsageDataTracker;
import com.baidu.mapframework.nirvana.module.Module;

public class DataUsageCallback extends ModuleLifecycle.EmptyModuleLifecycle {

    @Override
    public void onEnter() {
        UsageDataTracker.getInstance().onStart();
    }

    @Override
    public void onLeave() {
        UsageDataTracker.getInstance().onBackground();
    }

    @Override
    public void onDestroy() {
        UsageDataTracker.getInstance().onForeground();
    }

    @Override
    public void onExit() {
        UsageDataTracker.getInstance().onAppExit();
    }

    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }
}
