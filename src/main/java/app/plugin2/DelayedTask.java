/*
 * TimerTask that reports a plugin's status once. It reports as soon as the cached result's first
 * value equals 1, or once the current time passes cutoffTime, whichever comes first. Each report
 * is built from the plugin name, retry count and process name and passed to PluginHost.report.
 * After reporting, it cancels and clears the shared PluginHost.timer under PluginHost.lock.
 */
package app.plugin2;

import android.content.Context;
import android.util.Pair;

import app.common.ErrorCodes;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时任务 - 处理延迟报告逻辑
 */
public final class DelayedTask extends TimerTask {
    public final Context context;
    public final String pluginName;
    public final int retryCount;
    public final String processName;
    public final long cutoffTime;

    public DelayedTask(Context appContext, String pluginName, int retryCount, String processName, long cutoffTime) {
        this.context = appContext;
        this.pluginName = pluginName;
        this.retryCount = retryCount;
        this.processName = processName;
        this.cutoffTime = cutoffTime;
    }

    @Override
    public void run() {
        try {
            String lastReport;
            Pair<Integer, String> result = PluginHost.getCachedResult(context);
            if (result != null && result.first == 1) {
                lastReport = PluginHost.buildReport(context, pluginName, retryCount, processName);
                PluginHost.report(result.first, lastReport, "");
                String tag = PluginHost.TAG;
            } else if (System.currentTimeMillis() > cutoffTime) {
                lastReport = PluginHost.buildReport(context, pluginName, retryCount, processName);
                if (result != null) {
                    PluginHost.report(result.first, lastReport, result.second);
                } else {
                    PluginHost.report(-1, lastReport, "");
                }
                String tag = PluginHost.TAG;
            } else {
                return;
            }

            // Locking on the shared lock makes the null check, cancel and clear atomic with
            // respect to other code synchronized on the same object.
            synchronized (PluginHost.lock) {
                Timer timer = PluginHost.timer;
                if (timer != null) {
                    timer.cancel();
                    PluginHost.timer = null;
                }
            }
        } catch (Throwable e) {
            int flag = ErrorCodes.flag;
        }
    }
}
