/*
 * Runnable that fetches the PluginManager for the stored context and calls load on it. A null
 * manager ends the run early, and any Throwable is caught so it never escapes run.
 */
package app.plugin2;

import android.content.Context;

import app.common.ErrorCodes;

/**
 * 延迟启动器 - 处理插件延迟加载
 */
public final class DelayedStarter implements Runnable {
    public final Context context;

    public DelayedStarter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void run() {
        try {
            PluginManager manager = PluginManager.getInstance(context);
            if (manager == null) {
                return;
            }

            // Only moves loadState from 0 to 1; any other value is kept.
            if (PluginManager.loadState == 0) {
                PluginManager.loadState = 1;
            }
            manager.load();
        } catch (Throwable e) {
            int flag = ErrorCodes.flag;
        }
    }
}
