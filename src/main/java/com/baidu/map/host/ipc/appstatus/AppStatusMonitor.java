/*
 * Tracks whether the app is in the foreground or background and passes that state on to listeners.
 * The single shared instance from getInstance is registered for activity lifecycle callbacks. A
 * resumed activity sends IPC message 15 and a stopped one sends 16, and neither of these changes
 * the stored state. The state is set only by refreshState, which asks ActivityManager whether any
 * of the app's processes has foreground importance and then calls each registered listener with
 * the matching callback. Listeners sit in a concurrent queue, so they can be added or removed
 * while a notification is iterating over it.
 */
package com.baidu.map.host.ipc.appstatus;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.baidu.map.host.ipc.IpcManager;
import com.baidu.platform.comapi.AppContextProvider;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 应用前后台状态监听器
 */
public class AppStatusMonitor implements Application.ActivityLifecycleCallbacks {

    public enum AppState {
        /**
         * 应用处于 前台，至少一个界面可见
         */
        FOREGROUND,
        /**
         * 应用处于后台，所有界面不可见
         */
        BACKGROUND
    }

    /**
     * 应用状态变更Listener
     */
    public interface AppStatusListener {

        /**处于后台时回调*/
        public void onBackground();

        /**处于前台时回调*/
        public void onForeground();
    }

    /**
     * Stays null until refreshState runs for the first time, so getState returns null before then.
     */
    private volatile AppState currentState;
    private volatile ConcurrentLinkedQueue<AppStatusListener> listeners = new ConcurrentLinkedQueue<AppStatusListener>();

    /**
     * @return AppState.FOREGROUND：前台； AppState.BACKGROUND：后台
     */
    public AppState getState() {
        return currentState;
    }

    public void register(Application app) {
        // Registers the shared INSTANCE, not the receiver, so lifecycle events always reach the
        // singleton whichever instance this is called on.
        app.registerActivityLifecycleCallbacks(InstanceHolder.INSTANCE);
    }

    /**
     * 注册切换Listener
     */
    public void addListener(AppStatusListener listener) {
        // Null and already-present listeners are ignored, so a listener added twice is still
        // called only once per notification.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        this.listeners.add(listener);
    }

    /**
     * 删除指定切换Listener
     */
    public void removeListener(AppStatusListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * 根据前后台状态通知所有Listener
     */
    private void notifyStateChanged() {
        // Notification happens on every refresh, even when the state has not changed since the
        // last one, so listeners can see repeated onForeground or onBackground calls.
        if (currentState == AppState.FOREGROUND) {
            for (AppStatusListener listener : this.listeners) {
                listener.onForeground();
            }
        } else {
            for (AppStatusListener listener : this.listeners) {
                listener.onBackground();
            }
        }
    }

    /**
     * 刷新当前应用前后台状态
     */
    public void refreshState() {
        // The state comes from a fresh ActivityManager query using the application context, not
        // from the lifecycle callbacks below.
        if (isAppInForeground(AppContextProvider.getContext())) {
            currentState = AppState.FOREGROUND;
        } else {
            currentState = AppState.BACKGROUND;
        }
        notifyStateChanged();
    }

    public static boolean isAppInForeground(Context context) {
        try {
            final ActivityManager mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mgr == null) return false;

            final List<ActivityManager.RunningAppProcessInfo> pids = mgr.getRunningAppProcesses();
            if (pids == null) return false;

            // Matches the main process by exact name and secondary processes by this prefix; with
            // package "com.x", both "com.x" and "com.x:ipc" count, but "com.xy" does not.
            final String prefix = context.getPackageName() + ":";
            for (final ActivityManager.RunningAppProcessInfo pi : pids) {
                if ((pi.processName.equals(context.getPackageName())
                        || pi.processName.startsWith(prefix)) && pi.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        // Reached when no process matches or when any exception was swallowed above, so failures
        // are reported as background.
        return false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Sent on every resume, including switches between the app's own activities.
        IpcManager.getInstance().sendMessage(15, null);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        IpcManager.getInstance().sendMessage(16, null);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    private static class InstanceHolder {
        private static final AppStatusMonitor INSTANCE = new AppStatusMonitor();
    }

    /**
     * 获得单例实例
     *
     */
    public static AppStatusMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
