/*
 * Immutable result of loading a component: the class loader, asset manager and running directory
 * that other code uses to reach the component's classes, resources and extracted files.
 * MapComRuntime.getInstalledResult returns one of these, produced by ComponentLoader.
 */
package com.baidu.mapframework.component3.manager;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.File;

public class ComRuntime {
    private final ClassLoader classLoader;
    private final AssetManager assetManager;
    /**
     * Directory the component was released into, where the unzipped apk and native libraries sit.
     */
    private final File runningDir;

    public ComRuntime(@NonNull ClassLoader classLoader,
                      @NonNull AssetManager assetManager,
                      @NonNull File runningDir) {
        this.classLoader = classLoader;
        this.assetManager = assetManager;
        this.runningDir = runningDir;
    }

    @NonNull
    public AssetManager getAssetManager() {
        return assetManager;
    }

    @NonNull
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    @NonNull
    public File getRunningDir() {
        return runningDir;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ComRuntime{");
        sb.append("classLoader=").append(classLoader);
        sb.append(", assetManager=").append(assetManager);
        sb.append(", runningDir=").append(runningDir);
        sb.append('}');
        return sb.toString();
    }
}
