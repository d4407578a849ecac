/*
 * Single shared instance whose getCityId asks NaviSdkFacade for the current local city on every
 * call and keeps no copy.
 */
package com.baidu.baidunavis.model;

import com.baidu.baidunavis.NaviSdkFacade;

public class NaviModel {
    private static final NaviModel INSTANCE = new NaviModel();

    public static NaviModel getInstance() {
        return INSTANCE;
    }

    /** 当前所在城市 */
    public int getCityId() {
        return NaviSdkFacade.getInstance().getCurrentLocalCityId();
    }
}
