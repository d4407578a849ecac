/*
 * Connects the component platform to the lifecycle. onEnter initialises ComponentPlatform with a
 * MainMapComEntity, onDestroy registers MapOpenService's page-stack listener, and onExit does
 * nothing.
 */
package com.baidu.baidumaps.process.callback;

import app.module.lifecycle.ModuleLifecycle;

import com.baidu.mapframework.component.MainMapComEntity;
import com.baidu.mapframework.component3.platform.ComponentPlatform;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.open.MapOpenService;

public class ComPlatformCallback extends ModuleLifecycle.EmptyModuleLifecycle {

    @Override
    public Module getModule() {
        return Module.COM_PLATFORM_MODULE;
    }

    @Override
    public void onEnter() {
        ComponentPlatform.getInstance().init(new MainMapComEntity());
    }

    @Override
    public void onDestroy() {
        // The listener registration runs on every onDestroy call, not just once.
        MapOpenService.getInstance().registerPageStackListener();
    }

    @Override
    public void onExit() {

    }
}
