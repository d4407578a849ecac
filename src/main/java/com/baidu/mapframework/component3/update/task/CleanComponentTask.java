/*
 * Deletes files in the install and download directories that no known component refers to, then
 * drops stale component records. The constructor joins the installed and downloaded lists into one
 * ordered list that drives both steps: cleanDir keeps a file while isReferenced finds a component
 * URI for it, and removeStaleComponents walks the same list to keep one record per id. Directory
 * cleaning runs first, so files of records later judged stale survive this pass.
 */
package com.baidu.mapframework.component3.update.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.mapframework.component3.manager.Component;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;

import exception.ComDispatchException;
import comutil.ComDirs;
import comutil.ComFileUtils;
import com.baidu.mapframework.component3.manager.ComInstaller;

public class CleanComponentTask extends UpdateTask {
    private static final String TAG = "com.baidu.mapframework.component3.update.task.b";

    /**
     * Installed components come first, then downloaded ones. removeStaleComponents depends on this
     * order, because a fixed entry only affects entries that come after it.
     */
    private final LinkedList<Component> components = new LinkedList<>();

    public CleanComponentTask(@NonNull Context context,
                              @NonNull TaskRunner runner,
                              @NonNull LinkedList<Component> installedComponents,
                              @NonNull LinkedList<Component> downloadedComponents) {
        super(context, runner);
        SwitchableLog.debug(TAG, "CleanComTask");
        components.addAll(installedComponents);
        components.addAll(downloadedComponents);
    }

    /**
     * 清理Component文件夹
     */
    private void cleanDir(@NonNull File comDir) {
        File[] files = comDir.listFiles();
        if (files != null) {
            for (File file : files) {
                // 未被引用则删除
                if (!isReferenced(file.getName())) {
                    // A file that fails to delete is logged and skipped, and the remaining files
                    // are still processed.
                    try {
                        ComFileUtils.forceDelete(file);
                        SwitchableLog.debug(TAG, "clear file " + file);
                    } catch (IOException e) {
                        SwitchableLog.printException(TAG, "cleanComDir " + comDir.getAbsolutePath() + " exception", e);
                    }
                }
            }
        }
    }

    /**
     * 清理废弃记录
     */
    private void removeStaleComponents() {
        // For each id, fixed holds the last fixed component seen so far and recent holds the
        // highest non-fixed version kept. Example: with non-fixed A 1.0 then A 1.2, 1.0 is first
        // kept as recent. Then 1.2 compares higher, so the 1.0 record is deleted and 1.2 becomes
        // recent. A later A 1.1 compares lower and deletes itself.
        HashMap<String, Component> recent = new HashMap<>();
        HashMap<String, Component> fixed = new HashMap<>();

        for (Component component : components) {
            if (ComFileUtils.isFixed(component)) {
                fixed.put(component.getId(), component);
            } else {
                Component fixedComponent = fixed.get(component.getId());
                Component recentComponent = recent.get(component.getId());

                // A non-fixed entry is dropped when a fixed entry with the same id came earlier in
                // the list at an equal or higher version, e.g. fixed A 2.0 listed before A 1.5.
                if (fixedComponent != null && ComFileUtils.compareVersion(component.getVersion(), fixedComponent.getVersion()) <= 0) {
                    // 版本小于等于固定版本，删除记录
                    try {
                        ComInstaller.deleteComponent(context, component);
                    } catch (ComDispatchException e) {
                        SwitchableLog.printException(TAG, "deleteComRecord", e);
                    }
                } else if (recentComponent != null) {
                    // 若比最近版本小，或相等，就是自己，则自己可删
                    try {
                        if (ComFileUtils.compareVersion(component.getVersion(), recentComponent.getVersion()) <= 0) {
                            DeleteComponentTask.deleteInternal(context, component);
                        } else {
                            DeleteComponentTask.deleteInternal(context, recentComponent);
                            recent.put(component.getId(), component);
                        }
                    } catch (ComDispatchException e) {
                        SwitchableLog.printException(TAG, "deleteComRecord", e);
                    }
                } else {
                    // 第一次出现，作为最近版本
                    recent.put(component.getId(), component);
                }
            }
        }
    }

    /**
     * Component目录被引用
     */
    private boolean isReferenced(String nameFragment) {
        // Matching is by prefix: a file named "abc" counts as referenced by a component whose URI
        // ends in "abc_1.0.zip". An empty file name never matches, so such an entry is deleted.
        for (Component component : components) {
            // 根据前缀名字包含进行筛选
            if (!TextUtils.isEmpty(nameFragment)
                    && component.getUri().getLastPathSegment().startsWith(nameFragment)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void execute() {
        SwitchableLog.debug(TAG, "run");
        File installDir = ComDirs.getInstallDir(context); // 安装路径
        File downloadDir = ComDirs.getDownloadDir(context); // 下载路径

        cleanDir(installDir);
        cleanDir(downloadDir);

        removeStaleComponents();
    }
}
