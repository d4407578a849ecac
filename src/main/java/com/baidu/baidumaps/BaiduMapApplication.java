/*
 * Lifecycle delegate that keeps the Application in a static field for getInstance. It hands each
 * callback to whatever ProcessManager.getProcess returns at call time.
 */
package com.baidu.baidumaps;

import android.app.Application;
import android.content.Context;

import com.baidu.baidumaps.process.ProcessManager;

public class BaiduMapApplication implements AppLifecycleContract {
    private static Application application;

    public BaiduMapApplication(Application application) {
        this.application = application;
        // Must run before any callback below, since each one looks the process up through
        // ProcessManager.
        ProcessManager.initProcess(application);
    }

    public static Application getInstance() {
        return application;
    }

    @Override
    public void attachBaseContext(Context base) {
        ProcessManager.getProcess().attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        ProcessManager.getProcess().onCreate();
    }

    @Override
    public void onLowMemory() {
        ProcessManager.getProcess().onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        ProcessManager.getProcess().onTrimMemory(level);
    }
}
