package com.baidu.baidunavis;

public class NavCityProvider {
    private static final NavCityProvider INSTANCE = new NavCityProvider();

    public static NavCityProvider getInstance() {
        return INSTANCE;
    }
}
