/*
 * Reads string settings from the app's private preferences file named bds_speech, returning
 * defValue when the key is absent.
 */
package com.baidu.speech.utils;

import android.content.Context;

/**
 * The speech pipeline's stored settings.
 */
public class PreferenceSetting {
    private static final String NAME = "bds_speech";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
