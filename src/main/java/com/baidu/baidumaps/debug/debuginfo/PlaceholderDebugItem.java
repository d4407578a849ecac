/*
 * Debug item whose bind() does nothing, so constructing and binding it leaves the screen
 * unchanged.
 */
package com.baidu.baidumaps.debug.debuginfo;

import android.preference.PreferenceScreen;

import androidx.annotation.NonNull;

public class PlaceholderDebugItem extends DebugPreferenceItem {

    public PlaceholderDebugItem(@NonNull PreferenceScreen preferenceScreen) {
        super(preferenceScreen);
    }

    @Override
    public void bind() {
    }
}
