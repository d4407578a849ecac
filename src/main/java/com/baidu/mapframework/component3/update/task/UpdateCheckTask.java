/*
 * Runs one full update pass. It resets components when the stored app version has changed, reads
 * the installed components, fetches the remote list, filters it, downloads and installs what
 * passes, then queues a CleanComponentTask. The clean task is submitted while this task is still
 * tracked by the runner, so the runner does not go idle between them.
 */
package com.baidu.mapframework.component3.update.task;

import android.content.Context;

import com.baidu.mapframework.component3.manager.Component;
import com.baidu.mapframework.component3.update.RemoteComponent;
import com.baidu.mapframework.component3.update.UpdatePrefs;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.LinkedList;

import comutil.ComDirs;
import com.baidu.mapframework.component3.manager.ComInstaller;

public class UpdateCheckTask extends UpdateTask {
    private static final String TAG = "com.baidu.mapframework.component3.update.task.j";

    public UpdateCheckTask(Context context, TaskRunner runner) {
        super(context, runner);
    }

    private void applyVersionOverride() {
        UpdatePrefs updatePrefs = new UpdatePrefs(context);
        // 检测到应用版本变化时重置组件并保存当前版本
        if (updatePrefs.isStoreAppVersionChanged()) {
            // If the reset throws, the new app version is not saved, so the next pass sees the
            // change again and retries.
            try {
                ComInstaller.resetComponents(context);
                updatePrefs.saveStoreAppVersion();
            } catch (Throwable t) {
                SwitchableLog.error(TAG, "handleVersionOverride exception", t);
            }
        }
    }

    @Override
    public void execute() {
        SwitchableLog.debug(TAG, "run");
        // Any throwable ends the pass here, and then no clean task is queued.
        try {
            applyVersionOverride(); // 处理覆盖安装

            // 已安装的component信息，远端需要更新的信息，从远端下载的component
            LinkedList<Component> installed = ComInstaller.getInstalledComponents(context);
            LinkedList<RemoteComponent> fetched = new RemoteInfoFetcher(context).fetchRemoteInfos();
            LinkedList<RemoteComponent> downloaded = new UpdateFilterChain(context, installed).filter(fetched);
            LinkedList<Component> installable = new RemoteComponentDownloader(context)
                    .downloadRemoteComponents(downloaded, ComDirs.getRemoteDownloadDir(context));

            // 清理不再使用的组件
            runner.submit(new CleanComponentTask(context, runner, installed, installable));
        } catch (Throwable t) {
            SwitchableLog.printException(TAG, "run exception", t);
        }
    }
}
