/*
 * Maps a component to its on-disk locations. Everything sits under a per-component directory named
 * id_version inside the components directory, with a "running" subdirectory that holds the
 * released apk, flag files, native libraries and one apk_ver_<appVersion> copy. Most getters
 * rebuild their path from getComDir on each call and keep no state beyond the context and
 * component. ComInstaller uses these paths to decide what to release and to judge whether an
 * install is complete.
 */
package com.baidu.mapframework.component3.mapruntime;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.baidu.baidumaps.AppContextHolder;
import com.baidu.mapframework.component3.manager.Component;

import java.io.File;
import java.io.FilenameFilter;

import comutil.ComDirs;
import comutil.ComFileUtils;

public class ComInstallPaths {
    private final Context context;
    private final Component component;

    public ComInstallPaths(Context context, Component component) {
        this.context = context;
        this.component = component;
    }

    @NonNull
    public File getRunningApk() {
        // COMDIR/running/com.apk
        return new File(getRunningDir(), "com.apk");
    }

    public Component getComponent() {
        return component;
    }

    public Context getContext() {
        return context;
    }

    @NonNull
    public File getCacheDir() {
        // cache/com_id/version/
        return ComFileUtils.checkFile(new File(ComFileUtils.checkFile(new File(context.getCacheDir(), component.getId())), component.getVersion()));
    }

    @NonNull
    public File getNativeLibDir() {
        // COMDIR/running/lib/cpu-abi
        if ("arm64-v8a".equals(Build.CPU_ABI)) {
            return new File(this.getRunningDir(), "lib" + File.separator + "arm64-v8a");
        } else {
            return new File(this.getRunningDir(), "lib" + File.separator + "armeabi-v7a");
        }
    }

    @NonNull
    public File getArmeabiLibDir() {
        // COMDIR/running/lib/armeabi-v7a
        return new File(this.getRunningDir(), "lib" + File.separator + "armeabi-v7a");
    }

    @NonNull
    public File getArm64LibDir() {
        // COMDIR/running/lib/arm64-v8a
        return new File(this.getRunningDir(), "lib" + File.separator + "arm64-v8a");
    }

    /***
     * 获取running目录下其他版本的apk_ver_目录，用于清理本地文件
     **/
    public File[] listStaleVersionDirs() {
        // Returns apk_ver_ directories other than the one for the current app version, for
        // cleanup. File.listFiles returns null when the running directory cannot be listed.
        return getRunningDir().listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith("apk_ver_") && !name.equals("apk_ver_"+ AppContextHolder.INSTANCE.getAppVersion());
            }
        });
    }

    @NonNull
    public File getSourceApk() {
        // uri.getLastPathSegment()
        return ComFileUtils.checkFile(ComFileUtils.isAssetUri(component.getUri())
                // 如果是asset文件，复制到COMDIR/
                ? new File(getComDir(), component.getUri().getLastPathSegment())
                // 如果不是asset直接改路径
                : new File(component.getUri().getPath()));
    }



    public File getReleaseFinishFlag() {
        return new File(getRunningDir(), "release_finish.flag");
    }

    @NonNull
    public File getComDir() {
        // 组件根目录/com_id_version
        return ComFileUtils.checkFile(new File(ComDirs.getComponentsDir(context), component.getId() + "_" + component.getVersion()));
    }

    @NonNull
    public File getRunningDir() {
        // COMDIR/running/
        return ComFileUtils.checkFile(new File(getComDir(), "running"));
    }

    public File getAbiFlag(){
        // Named after the device ABI, for example "arm64-v8a.flag"; it marks that native libraries
        // were released for that ABI.
        return new File(getRunningDir(), Build.CPU_ABI+".flag");
    }

    @NonNull
    public File getVersionDir() {
        // A new app version resolves to a new directory name, which makes releaseVersionComApk
        // create it and clear the others.
        return new File(getRunningDir(), "apk_ver_" + AppContextHolder.INSTANCE.getAppVersion());
    }

    /***
     * 获取本地apk，构建本地文件存储路径
     * running/apk_ver_<version>/com.apk
     **/
    @NonNull
    public File getVersionApk(){
        return new File(getVersionDir(), "com.apk");
    }

}
