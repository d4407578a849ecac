/*
 * Process setup for the base mode: onCreate prepares the context, storage, map resources, the map
 * data engine thread, a pre-created map view and the native socket and request processing. It
 * registers itself for activity lifecycle callbacks and counts started activities, and when that
 * count falls to zero onLeave saves the base mode map status through MapViewFactory. The
 * constructor installs a process-wide crash handler that marks and records the crash before
 * killing the process.
 */
package com.baidu.baidumaps.basemode;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.baidumaps.guide.GuideUtils;
import com.baidu.baidumaps.process.AbstractAppProcess;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comjni.engine.NAEngine;

import app.module.lifecycle.ModuleLifecycle;
import app.mapdata.MapResourceList;
import support.AppSetup;
import support.CrashRecorder;

public class BaseModeApplication extends AbstractAppProcess implements Application.ActivityLifecycleCallbacks, ModuleLifecycle {
    /**
     * Activities started but not yet stopped; 0 means none is visible.
     */
    private int activityStartCount;

    private Application application;
    public BaseModeApplication(final Application app) {
        super(app);
        application = app;

        // Replaces the default handler without chaining to the previous one; work the marking or
        // recording leaves unfinished is lost once killProcess runs.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
                GuideUtils.markBaseModeCrash(app);
                CrashRecorder.record(app, e);
                e.printStackTrace();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }


    @Override
    public void attachBaseContext(Context context) {
        // Uses the stored application rather than the passed context, so it depends on the
        // constructor having run.
        AppContextProvider.init(application, false, false, false, false);
    }

    @Override
    public void onEnter() {

    }

    @Override
    public void onLeave() {
        MapViewFactory.getInstance().saveBaseModeMapStatus();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        activityStartCount++;
        if (activityStartCount == 1) {
            onDestroy();
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        activityStartCount--;
        // Example: A starts (1), B starts (2), A stops (1), B stops (0), so onLeave runs once.
        if (activityStartCount == 0) {
            onLeave();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onDestroy(){

    }


    @Override
    public void onExit() {

    }

    @Override
    public Module getModule() {
        return null;
    }

    @Override
    public void onCreate() {
        SysOSAPIv2.setContext(application);
        // Registered in onCreate, before any activity starts, so activityStartCount sees every
        // start and stop.
        application.registerActivityLifecycleCallbacks(this);
        AppSetup.init(application);
        AppContextProvider.prepare();

        SysOSAPIv2.getInstance().initBaseMode();
        StorageSettings.getInstance().initialize(AppContextProvider.getContext());

        // Map resources are set before the data engine thread starts and the map view is
        // pre-created.
        AppContextProvider.setMapResources(new MapResourceList());
        MapViewFactory.getInstance().startDataEngineThread();
        MapViewFactory.getInstance().preCreateMapViewInstance();
        NAEngine.startSocketProc();
        NAEngine.startRunningRequest();
    }


}
