/*
 * Sets up native and Java crash collection and supplies extra crash context. initCrashCollector
 * must run before startCrashReporting, which otherwise returns without doing anything. onExit
 * stops the collector if one was created. The class registers itself with NaCrashCollector as the
 * NaCrashInfo source, so onExtraInfo fills crash data with device info, app state and a page-stack
 * dump.
 */
package com.baidu.baidumaps.process.callback;

import android.content.Context;

import app.lifecycle2.AppState;
import app.module.lifecycle.ModuleLifecycle;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.nacrashcollector.NaCrashCollector;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.stable.StableCrashReporter;
import com.baidu.mapframework.stable.common.CrashInfoWriter;
import com.baidu.mapframework.stable.engine.EngineErrorHandler;
import com.baidu.mapframework.stable.service.MapStableService;

import java.util.Map;

public class NaCrashCallback extends ModuleLifecycle.EmptyModuleLifecycle implements NaCrashCollector.NaCrashInfo {

    private Context context;
    private NaCrashCollector collector;

    public NaCrashCallback(Context context) {
        this.context = context;
    }

    @Override
    public Module getModule() {
        return Module.NA_CRASH_MODULE;
    }

    /**
     * Effective only once: the collector is fetched and initialised on the first call, and later
     * calls do nothing.
     */
    public void initCrashCollector() {
        if (collector == null) {
            collector  = NaCrashCollector.getInstance();
            collector.init(context, this);
        }
    }

    /**
     * With nativeCrashSafe false, the engine handler and native collector are not started, but
     * initXCrash still runs with that flag and the given directory.
     */
    public void startCrashReporting(boolean nativeCrashSafe, String dir) {
        if (collector == null) {
            return;
        }
        if (nativeCrashSafe) {
            EngineErrorHandler.INSTANCE.registerMessageHandler();
            collector.start("15.7.101");
        }
        StableCrashReporter.INSTANCE.initXCrash(context, nativeCrashSafe, dir, this);
    }

    @Override
    public void onLeave() {

    }

    @Override
    public void onDestroy() {
        // Passes false to the stable service on every onDestroy.
        MapStableService.startStableService(context, false);
    }

    @Override
    public void onExit() {
        if (collector != null) {
            collector.stop();
        }
    }

    @Override
    public void onExtraInfo(Map<String, String> info) {
        CrashInfoWriter.putDeviceInfo(info);
        info.put("app_status", AppState.getCurrent().toString());
        info.put("page_dump", TaskManagerFactory.getTaskManager().dump());
    }
}
