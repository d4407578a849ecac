/*
 * On enter, stores the titan and needle version strings given at construction in SysOSAPIv2. For
 * each stored string it logs a titan_loaded or needle_loaded event with a "ver" argument.
 */
package com.baidu.baidumaps.process.callback;

import android.text.TextUtils;

import app.module.lifecycle.ModuleLifecycle;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.HashMap;

public class VersionLogCallback extends ModuleLifecycle.EmptyModuleLifecycle {

    private String titanVer;
    private String needleVer;

    public VersionLogCallback(String titanVer, String needleVer) {
        this.titanVer = titanVer;
        this.needleVer = needleVer;
    }

    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }

    @Override
    public void onEnter() {
        // TextUtils.isEmpty treats null and "" alike, so either skips that version. The two blocks
        // are independent, so one version can be logged without the other.
        if (!TextUtils.isEmpty(titanVer)) {
            SysOSAPIv2.getInstance().setTitanVer(titanVer);
            HashMap<String, Object> argsMap = new HashMap<>();
            argsMap.put("ver", titanVer);
            ControlLogStatistics.getInstance().addLogWithArgs("titan_loaded", argsMap);
        }

        if (!TextUtils.isEmpty(needleVer)) {
            SysOSAPIv2.getInstance().setNeedleVer(needleVer);
            HashMap<String, Object> argsMap = new HashMap<>();
            argsMap.put("ver", needleVer);
            ControlLogStatistics.getInstance().addLogWithArgs("needle_loaded", argsMap);
        }
    }
}
