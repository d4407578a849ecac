/*
 * Cannot be instantiated; getContext returns AppContextProvider's saved application, null before
 * init.
 */
package com.baidu.platform.comapi;

import android.content.Context;

/**
 * 平台使用的应用 Context
 */
public final class PlatformContext {

    private PlatformContext() {
    }

    public static Context getContext() {
        return AppContextProvider.getContext();
    }
}
