/*
 * Static shortcut to the context AppContextProvider saved, null until init runs.
 */
package com.baidu.platform.comapi;

import android.content.Context;

/**
 * 取应用 Context
 */
public class AppContextGetter {
    public static Context get() {
        return AppContextProvider.c();
    }
}
