/*
 * Registers all sensor listeners when the sensor module is entered and unregisters them on leave.
 * On destroy it registers them again, but only while the app state is foreground.
 */
package com.baidu.baidumaps.process.callback;

import com.baidu.mapframework.common.sensor.BMSensorManager;
import com.baidu.mapframework.nirvana.module.Module;

import app.lifecycle2.AppState;
import app.module.lifecycle.ModuleLifecycle;

public class SensorCallback extends ModuleLifecycle.EmptyModuleLifecycle {

    @Override
    public void onEnter() {
        BMSensorManager.getInstance().registerAllSensorListener();
    }

    @Override
    public void onLeave() {
        BMSensorManager.getInstance().unregisterAllSensorListener();
    }

    @Override
    public Module getModule() {
        return Module.SENSOR_MODULE;
    }

    @Override
    public void onDestroy() {
        // Outside the foreground, destroy leaves the current registration as it is.
        if (AppState.getCurrent() == AppState.FORGROUND) {
            BMSensorManager.getInstance().registerAllSensorListener();
        }
    }
}
