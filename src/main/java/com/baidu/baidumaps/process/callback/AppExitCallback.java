/*
 * Tears the process down on exit. It logs an exit event, shuts down ThreadUtils and runs
 * ExitCleaner, then posts a task that kills the current process by pid and calls System.exit(0).
 */
package com.baidu.baidumaps.process.callback;

import cleanup.ExitCleaner;
import app.module.lifecycle.ModuleLifecycle;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.util.ThreadUtils;

public class AppExitCallback extends ModuleLifecycle.EmptyModuleLifecycle {

    private static final String TAG = "ExitCallback";

    private static final long DELAY_MS = 200L;


    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }

    @Override
    public void onExit() {
        ControlLogStatistics.getInstance().addLog("debug_on_exit");

        ThreadUtils.shutdown();
        ExitCleaner.clean();

        // Kill and exit happen in the posted task rather than inline, after the cleanup calls
        // above have returned.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }
}
