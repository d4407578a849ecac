/*
 * Static accessors over the application Context and one preference entry. The three plate getters
 * all read the same key, and savePlate writes it from a Bundle.
 */
package com.baidu.navisdk;

import android.content.Context;
import android.os.Bundle;

import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.platform.comapi.AppContextProvider;

/**
 * 导航的全局设置：车牌、来源标识、应用 Context
 */
public class NavSettings {
    private static final String KEY_PLATE = "navi_car_plate";

    public static Context getAppContext() {
        return AppContextProvider.getContext();
    }

    /** 用户设置的车牌，未设置时为空串 */
    public static String getDefaultPlate() {
        return PreferenceHelper.getString(KEY_PLATE, "");
    }

    public static String getPlateNumber() {
        return getDefaultPlate();
    }

    public static String getCarPlateNum() {
        return getDefaultPlate();
    }

    public static void savePlate(Bundle bundle) {
        // A bundle without a "plate" entry stores the empty string, replacing any saved plate.
        PreferenceHelper.putString(KEY_PLATE, bundle.getString("plate", ""));
    }

    /** 调用方标识：宿主应用包名 */
    public static String getSource() {
        // The package name of the app this code runs in, read from the shared application context
        // on each call.
        return getAppContext().getPackageName();
    }

    public static String getIdentifier() {
        return getSource();
    }
}
