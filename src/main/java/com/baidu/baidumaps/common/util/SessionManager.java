/*
 * Refreshes the session id each time the app comes to the foreground, driven by app status
 * callbacks. init registers the application with AppStatusMonitor and adds this instance as a
 * listener only if needRegist is true; without that listener no refresh happens.
 */
package com.baidu.baidumaps.common.util;

import android.app.Application;

import com.baidu.map.host.ipc.appstatus.AppStatusMonitor;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.util.SysOSAPIv2;

public class SessionManager implements AppStatusMonitor.AppStatusListener {
    private static class InstanceHolder {
        private static final SessionManager INSTANCE = new SessionManager();
    }

    /**
     * Set on foreground and cleared only on background, not when the task finishes, so at most one
     * refresh task starts per foreground period.
     */
    private boolean sessionIdUpdating = false;

    public static SessionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onBackground() {
        sessionIdUpdating = false;
    }

    public void init(Application application, boolean needRegist) {
        AppStatusMonitor.getInstance().register(application);
        if (needRegist) {
            AppStatusMonitor.getInstance().addListener(this);
        }
    }

    public boolean isSessionUpdating() {
        return sessionIdUpdating;
    }

    @Override
    public void onForeground() {
        if (!sessionIdUpdating) {
            sessionIdUpdating = true;
            // The update runs as a ConcurrentTask on the base framework module with the data
            // schedule configuration.
            ConcurrentManager.executeTask(Module.BASE_FRAMEWORK_MODULE, new ConcurrentTask() {
                @Override
                public void run() {
                    SysOSAPIv2.getInstance().updateSessionId();
                }
            }, ScheduleConfig.forData());
        }
    }
}
