/*
 * Indoor navigation and POI street go through isKeyEnabled, so they stay on when the payload or
 * key is absent. Track-back passes false to getFlag instead, so it stays off until the payload
 * sets it to 1.
 */
package com.baidu.baiduwalknavi.cloud;

/**
 * Flags for individual walk-navigation features. Each getter reads its key from the "quareto"
 * cloud config on every call.
 */
public class NaviFeatureFlags {
    public static final String INDOOR_NAVI_KEY = "indoornavi";
    public static final String POI_STREET_KEY = "poistreet";
    public static final String TRACK_BACK_KEY = "trackback";

    public static NaviFeatureFlags getInstance() {
        return NaviFeatureFlagsHolder.instance;
    }

    public boolean isIndoorNaviEnabled() {
        return QuareToCloudFlags.getInstance().isKeyEnabled("indoornavi");
    }

    public boolean isPoiStreetEnabled() {
        return QuareToCloudFlags.getInstance().isKeyEnabled("poistreet");
    }

    public boolean isTrackBackEnabled() {
        return QuareToCloudFlags.getInstance().getFlag("trackback", false);
    }

    private static class NaviFeatureFlagsHolder {
        static final NaviFeatureFlags instance = new NaviFeatureFlags();
    }
}
