/*
 * Implements SettingsView by reading and writing persisted settings through the static
 * BNSettingManager and the BNCommSettingManager singleton, holding no state itself. Each method
 * maps onto exactly one setting accessor. Which stored value is read or written is decided by that
 * accessor, not by the interface method's name.
 */
package com.baidu.navisdk.framework.interfaces.impl;

import com.baidu.navisdk.comapi.setting.BNCommSettingManager;
import com.baidu.navisdk.comapi.setting.BNSettingManager;

import app.navi.ui.SettingsView;

public class SettingInterfaceImpl implements SettingsView {

    @Override
    public void setNightMode(final boolean isNightMode) {
        BNSettingManager.setQuitForExceptionInNaviMode(isNightMode);
    }

    @Override
    public boolean isVoiceEnabled() {
        return BNSettingManager.isUsingMapMode();
    }

    @Override
    public int getVolumeLevel() {
        // Returns the voice mode integer unchanged as the volume level.
        return BNCommSettingManager.getInstance().getVoiceMode();
    }

    @Override
    public String getTitle() {
        return BNSettingManager.getCurGlobalVoiceTaskId();
    }

    @Override
    public void setTitle(String title) {
        BNSettingManager.setNewGlobalVoiceTaskId(title);
    }

    @Override
    public boolean isAutoZoom() {
        // Reads the raw LocationShareOpen key, defaulting to false when it was never stored;
        // setAutoZoom writes through setLocationShareOpen.
        return BNSettingManager.getBoolean("LocationShareOpen", false);
    }

    @Override
    public void setAutoZoom(boolean autoZoom) {
        BNSettingManager.setLocationShareOpen(autoZoom);
    }

    @Override
    public boolean isShowTraffic() {
        return BNSettingManager.isUseHttpsOfflineURL();
    }

    @Override
    public boolean isCompact() {
        return BNSettingManager.getInitCloudCfg();
    }

}
