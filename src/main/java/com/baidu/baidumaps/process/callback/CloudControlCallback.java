/*
 * Binds CLOUD_CONTROL_MODULE to the lifecycle so that exiting stops the CloudControlManager that
 * AppBootTask starts during boot.
 */
package com.baidu.baidumaps.process.callback;

import app.module.lifecycle.ModuleLifecycle;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.cloudcontrol.CloudControlManager;

public class CloudControlCallback extends ModuleLifecycle.EmptyModuleLifecycle {

    @Override
    public Module getModule() {
        return Module.CLOUD_CONTROL_MODULE;
    }

    @Override
    public void onExit() {
        CloudControlManager.getInstance().stop();
    }
}
