/*
 * Process-wide singleton that records whether HUD mode is active: onHudEnter sets the flag and
 * onHudExit clears it.
 */
package com.baidu.navisdk.module.powersavemode;

public class PowerSaveModeManager {
    private static final PowerSaveModeManager INSTANCE = new PowerSaveModeManager();

    private boolean hudMode;

    public static PowerSaveModeManager getInstance() {
        return INSTANCE;
    }

    public void onHudEnter() {
        hudMode = true;
    }

    public void onHudExit() {
        hudMode = false;
    }
}
