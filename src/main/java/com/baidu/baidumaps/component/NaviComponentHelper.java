/*
 * Single shared helper that starts navigation setup with the process context.
 */
package com.baidu.baidumaps.component;

import com.baidu.baidunavis.NaviSdkFacade;
import com.baidu.platform.comapi.AppContextProvider;

/**
 * Gets car navigation ready before a route is planned for it.
 */
public class NaviComponentHelper {
    private static final NaviComponentHelper INSTANCE = new NaviComponentHelper();

    public static NaviComponentHelper getInstance() {
        return INSTANCE;
    }

    public void prepareNavi() {
        // The context comes from AppContextProvider, not from any caller.
        NaviSdkFacade.getInstance().initNavigation(AppContextProvider.getContext());
    }
}
