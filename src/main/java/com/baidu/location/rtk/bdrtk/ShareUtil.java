/*
 * Writes a single float into the private "bdrtk_share" preferences. Because apply commits
 * asynchronously, the call returns before the value reaches disk.
 */
package com.baidu.location.rtk.bdrtk;

import android.content.Context;

/**
 * Small SharedPreferences helper for the RTK module.
 */
public class ShareUtil {
    private static final String PREF_NAME = "bdrtk_share";

    public static void putFloat(Context context, String key, float value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putFloat(key, value).apply();
    }
}
