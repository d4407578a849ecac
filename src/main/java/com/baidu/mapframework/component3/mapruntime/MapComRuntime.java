/*
 * Connects the ComExecutor lifecycle to one component's on-disk install by sharing a single
 * ComInstallPaths. execute installs through ComInstaller, prepare reports whether the install is
 * complete, getInstalledResult loads the released files into a ComRuntime, and cancel deletes the
 * component directory.
 */
package com.baidu.mapframework.component3.mapruntime;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.mapframework.component3.manager.Component;
import com.baidu.mapframework.component3.manager.ComRuntime;
import com.baidu.mapframework.component3.runtime.ComExecutor;

import comutil.ComFileUtils;
import exception.ComExecuteException;

public class MapComRuntime extends ComExecutor {
    private static final String TAG = "com.baidu.mapframework.component3.mapruntime.b";
    /**
     * Built once in the constructor from the same context and component, so all four operations
     * act on identical paths.
     */
    private final ComInstallPaths paths;

    public MapComRuntime(@NonNull Context context, @NonNull Component component) {
        super(context, component);
        paths = new ComInstallPaths(context, component);
    }

    @Override
    public void execute() throws ComExecuteException {
        ComFileUtils.log(TAG, "installComponent");
        ComInstaller.install(paths);
    }

    @Override
    public boolean prepare() throws ComExecuteException {
        ComFileUtils.log(TAG, "isInstalled");
        return ComInstaller.isInstalled(paths);
    }

    @Override
    public ComRuntime getInstalledResult() throws ComExecuteException {
        ComFileUtils.log(TAG, "loadComponent");
        return ComponentLoader.load(paths);
    }

    @Override
    public void cancel() throws ComExecuteException {
        ComFileUtils.log(TAG, "uninstallComponent");
        ComInstaller.uninstall(paths);
    }
}
