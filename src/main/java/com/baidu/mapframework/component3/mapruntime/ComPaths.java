/*
 * Resolves the file a component's code is loaded from, which is simply the version apk held by the
 * given installation paths.
 */
package com.baidu.mapframework.component3.mapruntime;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * 组件代码所在文件
 */
class ComPaths {

    /**
     * 组件代码从当前应用版本的 apk 副本加载，与 asset 使用同一文件
     */
    @NonNull
    static File getDexFile(@NonNull ComInstallPaths paths) {
        return paths.getVersionApk();
    }
}
