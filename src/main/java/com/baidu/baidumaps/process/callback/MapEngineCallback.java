/*
 * On exit, shuts down the map engine stack in a fixed order: data engine, version update manager,
 * log statistics, the SysOSAPIv2 singleton and AimeManager. AppContextProvider is released last.
 */
package com.baidu.baidumaps.process.callback;

import app.module.lifecycle.ModuleLifecycle;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.aime.AimeManager;
import com.baidu.platform.comapi.dataengine.MapDataEngine;
import com.baidu.platform.comapi.logstatistics.LogStatisticsManager;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.versionupdate.VersionUpdateManager;

public class MapEngineCallback extends ModuleLifecycle.EmptyModuleLifecycle {

    @Override
    public Module getModule() {
        return Module.MAP_ENGINE;
    }

    @Override
    public void onExit() {
        MapDataEngine.destroy();
        VersionUpdateManager.shutdown();
        LogStatisticsManager logStatisticsManager = LogStatisticsManager.getInstance();
        // Guarded so that release is skipped when no instance is returned.
        if (logStatisticsManager != null) {
            logStatisticsManager.release();
        }
        SysOSAPIv2.getInstance().destroy();
        AimeManager.getInstance().dispose();
        // Released only after every other teardown call in this method.
        AppContextProvider.release();
    }
}
