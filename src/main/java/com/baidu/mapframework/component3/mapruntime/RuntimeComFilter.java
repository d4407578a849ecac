/*
 * Decides at runtime whether a component is skipped: exactly when ComInstaller.isOutdated reports
 * it outdated for the given context, with no other check.
 */
package com.baidu.mapframework.component3.mapruntime;

import android.content.Context;

import com.baidu.mapframework.component3.manager.Component;

/**
 * 运行时忽略低于最低可用版本的组件
 */
public class RuntimeComFilter {

    public static boolean shouldIgnore(Context context, Component component) {
        return ComInstaller.isOutdated(context, component);
    }
}
