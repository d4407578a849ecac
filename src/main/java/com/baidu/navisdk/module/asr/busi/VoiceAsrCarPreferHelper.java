/*
 * Applies a car route preference chosen by voice and, when the remember-preference setting is on,
 * also saves it as both the last search preference and the default route sort.
 */
package com.baidu.navisdk.module.asr.busi;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.routepreference.RoutePreferenceManager;
import com.baidu.platform.comapi.util.SwitchableLog;

public class VoiceAsrCarPreferHelper {
    public static final String TAG = "XDVoiceAsrChangePreferHelper";

    public static void setCarPrefer(int prefer) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "setCarPrefer() [prefer] = " + prefer);
        }
        RoutePreferenceManager.getInstance().setPrefer(prefer);
        // Read back from the manager, so the saved value is whatever the manager holds after
        // setPrefer rather than the raw argument.
        int carPreference = RoutePreferenceManager.getInstance().getPrefer();

        if (BNSettingManager.isOpenRememberRoutePrefer()) {
            BNSettingManager.setLastRouteSearchMCarPrefer(carPreference);
            BNSettingManager.setDefaultRouteSort(carPreference);
        }
    }
}
