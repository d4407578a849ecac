/*
 * Puts the recognition engine and the app into power-save mode when a power-save guide scene is
 * accepted, through a lazily created single instance.
 */
package com.baidu.navisdk.module.asr.instructions;

import android.text.TextUtils;

import com.baidu.navisdk.asr.AsrEngine;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.util.common.CommonUtils;

public class AsrInstructionHandler {
    private static AsrInstructionHandler instance = null;

    private AsrInstructionHandler(){

    }

    public static AsrInstructionHandler getInstance() {
        if (instance == null) {
            instance = new AsrInstructionHandler();
        }
        return instance;
    }

    public void applyPowerSaveScene(String scene) {
        AsrEngine.getInstance().setPowerSaveGuideDone(true);
        AsrEngine.getInstance().setPowerSaveEnabled(true);
        CommonUtils.setPowerSaveActive(true);
        // TextUtils.equals accepts null, so a null scene just skips this branch; only this exact
        // scene id also turns on the wake-up power-save setting.
        if (TextUtils.equals(scene, "scene_xd_power_save_wakeup_guide_high")) {
            BNSettingManager.setCloseAsrWakeUpPowerSave(true);
        }
    }


}
