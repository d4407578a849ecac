/*
 * Delegates to AppContextProvider.getContext, so it returns null until init runs.
 */
package com.baidu.platform.comapi;

import android.content.Context;

/**
 * 平台层取应用 Context 的入口
 */
public class ContextHolder {
    public static Context getContext() {
        return AppContextProvider.getContext();
    }
}
