/*
 * Android Application entry point that forwards each lifecycle callback to a delegate built by
 * ApplicationProxyFactory.
 */
package com.baidu.baidumaps;

import android.app.Application;
import android.content.Context;

import com.baidu.mapframework.nirvana.NirvanaHelper;
import com.baidu.platform.comapi.util.SwitchableLog;

public class MapApplication extends Application {
    private AppLifecycleContract mApplicationProxy;

    @Override
    protected void attachBaseContext(Context base) {
        // Logging and Nirvana are switched off before super.attachBaseContext and before the
        // delegate exists, so nothing the delegate starts sees them enabled.
        SwitchableLog.setDebug(false);

        NirvanaHelper.setEnabled(false);
        super.attachBaseContext(base);

        mApplicationProxy = ApplicationProxyFactory.create(this);
        mApplicationProxy.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Guards callbacks that could arrive while the proxy, which is assigned only in
        // attachBaseContext, is still null.
        if (mApplicationProxy != null) {
            mApplicationProxy.onCreate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mApplicationProxy != null) {
            mApplicationProxy.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (mApplicationProxy != null) {
            mApplicationProxy.onTrimMemory(level);
        }
    }
}
