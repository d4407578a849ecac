/*
 * Manages location across the lifecycle. onEnter may initialise LocationManager and start
 * locating, onLeave pauses it and marks the map as background, onDestroy resumes it and marks the
 * map as foreground, and onExit uninitialises it. AppBootTask also calls startLocation and uses
 * isNeedInit to decide whether it or onEnter does the setup.
 */
package com.baidu.baidumaps.process.callback;

import android.content.Context;
import android.content.Intent;

import app.bluetooth.BluetoothPermissionHelper;
import app.module.lifecycle.ModuleLifecycle;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.customize.config.CstmConfigFunc;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ScheduleTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;

public class LocationCallback extends ModuleLifecycle.EmptyModuleLifecycle {
    /**
     * Passed to every ScheduleTask created here for starting or stopping the service.
     */
    private static final int serviceDelay = 3000;

    /**
     * Holds the inverse of the constructor argument.
     */
    private boolean needInit;

    public LocationCallback(boolean needInit) {
        // Inverted: new LocationCallback(true) gives needInit false, so onEnter skips setup and
        // AppBootTask does it. new LocationCallback(false) gives true, so onEnter does the setup
        // and AppBootTask skips it.
        this.needInit = !needInit;
    }

    private void stopLocationService() {
        // The service start and stop are scheduled on the location module and fetch the
        // application context when the task runs.
        ConcurrentManager.scheduleTask(Module.LOCATION_MODULE, new ScheduleTask(serviceDelay) {
            @Override
            public void run() {
                Context context = BaiduMapApplication.getInstance().getApplicationContext();
                Intent service = new Intent(context, com.baidu.location.f_2.class);
                context.stopService(service);
            }
        }, ScheduleConfig.forSetupData());
    }

    private void startLocationService() {
        ConcurrentManager.scheduleTask(Module.LOCATION_MODULE, new ScheduleTask(serviceDelay) {
            @Override
            public void run() {
                Context context = BaiduMapApplication.getInstance().getApplicationContext();
                Intent service = new Intent(context, com.baidu.location.f_2.class);
                context.startService(service);
            }
        }, ScheduleConfig.forSetupData());
    }

    @Override
    public void onEnter() {
        if (needInit) {
            // Same sequence AppBootTask runs when needInit is false: init, permission listener,
            // then startLocation.
            LocationManager.getInstance().init(BaiduMapApplication.getInstance());
            LocationManager.getInstance().setLocationPermissionRequestListener(BluetoothPermissionHelper.getInstance());
            startLocation();
        }
    }

    @Override
    public void onLeave() {
        LocationManager.getInstance().onPause();
        LocationManager.getInstance().setMapForegroundState(false);
    }

    @Override
    public void onDestroy() {
        LocationManager.getInstance().onResume();
        LocationManager.getInstance().setMapForegroundState(true);
    }

    @Override
    public void onExit() {
        LocationManager.getInstance().unInit();
    }

    void startLocation() {
        Context context = BaiduMapApplication.getInstance().getApplicationContext();
        // With the push service enabled, the com.baidu.location.f_2 service is scheduled to start,
        // otherwise to stop; either way startLoc runs right away without waiting for that task.
        if (CstmConfigFunc.isPushServiceEnabled(context)) {
            startLocationService();
        } else {
            stopLocationService();
        }
        LocationManager.getInstance().startLoc();
        // The two logs are independent: with the push service disabled and push receipt off, both
        // Cstm.log and unopen.push.log are added.
        if (!CstmConfigFunc.isPushServiceEnabled(context)) {
            ControlLogStatistics.getInstance().addLog("Cstm.log");
        }
        if (!GlobalConfig.getInstance().isReceivePush()) {
            ControlLogStatistics.getInstance().addLog("unopen.push.log");
        }
    }

    boolean isNeedInit() {
        return needInit;
    }

    @Override
    public Module getModule() {
        return Module.LOCATION_MODULE;
    }
}
