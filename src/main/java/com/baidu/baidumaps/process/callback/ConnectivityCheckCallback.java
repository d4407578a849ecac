/*
 * Checks connectivity in onDestroy and, when no network is available, posts an empty BusMapEvent
 * on BMEventBus; with a network present nothing is posted.
 */
package com.baidu.baidumaps.process.callback;

import android.content.Context;

import app.event.BusMapEvent;
import app.module.lifecycle.ModuleLifecycle;
import netutil.NetworkUtil;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.util.BMEventBus;

public class ConnectivityCheckCallback extends ModuleLifecycle.EmptyModuleLifecycle {

    /**
     * Held from construction and used for every availability check.
     */
    private Context context;

    public ConnectivityCheckCallback(Context context) {
        this.context = context;
    }

    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }

    @Override
    public void onDestroy() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            BusMapEvent mapEvent = new BusMapEvent();
            BMEventBus.getInstance().post(mapEvent);
        }
    }
}
