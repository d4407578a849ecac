/*
 * Implements preference.PreferenceSettings by forwarding each call to the shared
 * RoutePreferenceManager instance, BNSettingManager's static settings methods or NavSettings, so
 * it holds no state of its own and every read reflects the currently stored value.
 */
package com.baidu.navisdk.module.yellowtips;

import com.baidu.navisdk.NavSettings;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.routepreference.RoutePreferenceManager;

public final class YellowTipsSettingsAdapter implements preference.PreferenceSettings {

    @Override
    public boolean isRoutePreferenceEnabled() {
        return RoutePreferenceManager.getInstance().isPreferenceEnabled();
    }

    @Override
    public int getLocalCountTime() {
        return BNSettingManager.getPreferenceLocalCountTime();
    }

    @Override
    public int getLastCarPreference() {
        return BNSettingManager.getLastRouteSearchMCarPrefer();
    }

    @Override
    public int getSourceType() {
        // A fixed value rather than a stored setting.
        return 1;
    }

    @Override
    public String getIdentifier() {
        return NavSettings.getIdentifier();
    }

    @Override
    public void setRoutePreferenceEnabled(boolean enabled) {
        RoutePreferenceManager.getInstance().setPreferenceEnabled(enabled);
    }

    @Override
    public boolean setLocalRedPoint(boolean shown) {
        return BNSettingManager.setPreferenceLocalRedPoint(shown);
    }

    @Override
    public String getLocalSubTitle() {
        return BNSettingManager.getPreferenceLocalSubTitle();
    }

    /**
     * Count and subtitle are saved in a single call and its boolean result is returned unchanged.
     */
    @Override
    public boolean saveLocalPreference(int countTime, String subTitle) {
        return BNSettingManager.saveLocalPreferenceLocal(countTime, subTitle);
    }

    @Override
    public boolean isLocalRedPointShown() {
        return BNSettingManager.getPreferenceLocalRedPoint();
    }
}
