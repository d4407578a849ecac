/*
 * Singleton front for a few common navigation settings. Reads go through BNSettingManager, and
 * writes go through it or directly through PreferenceHelper. Both paths end in the same
 * PreferenceHelper store, so a value written here is read back under the same key.
 */
package com.baidu.navisdk.comapi.setting;

import com.baidu.navisdk.util.common.PreferenceHelper;

/**
 * Common navigation settings kept in the navigation preferences.
 */
public class BNCommSettingManager {
    private static final BNCommSettingManager INSTANCE = new BNCommSettingManager();

    public static BNCommSettingManager getInstance() {
        return INSTANCE;
    }

    public int getPowerSaveMode() {
        return BNSettingManager.getInt("PowerSaveMode", 0);
    }

    public void setPowerSaveMode(int mode) {
        PreferenceHelper.putInt("PowerSaveMode", mode);
    }

    /** 播报模式，2 为静音 */
    public int getVoiceMode() {
        return BNSettingManager.getInt("VoiceMode", 0);
    }

    public boolean isPlayVoiceWhenCalling() {
        return BNSettingManager.getBoolean("PlayVoiceWhenCalling", false);
    }

    public boolean isXDAwakened() {
        return BNSettingManager.getBoolean("XDAwakened", false);
    }

    public boolean isVoiceBtnTipsPlayed() {
        return BNSettingManager.getBoolean("VoiceBtnTipsPlayed", false);
    }

    public void setVoiceBtnTipsPlayed() {
        // This only ever stores true; nothing here sets the flag back to false.
        BNSettingManager.putBoolean("VoiceBtnTipsPlayed", true);
    }
}
