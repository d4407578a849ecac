/*
 * Keeps the professional navigation flag in a static volatile field, so isProNavState reads it
 * without touching storage. The flag is false until refreshState runs, and it falls back to false
 * when pro_nav_state is absent.
 */
package com.baidu.platform.comapi.util;

import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.map.config.Preferences;

/**
 * 是否处于专业导航状态：取自配置 "pro_nav_state"，refreshState 时重读
 */
public class ProNavStateManager {
    private static final ProNavStateManager INSTANCE = new ProNavStateManager();
    private static volatile boolean sProNavState;

    public static ProNavStateManager getInstance() {
        return INSTANCE;
    }

    public static boolean isProNavState() {
        return sProNavState;
    }

    public void refreshState() {
        sProNavState = Preferences.build(AppContextProvider.getContext()).getBoolean("pro_nav_state", false);
    }
}
