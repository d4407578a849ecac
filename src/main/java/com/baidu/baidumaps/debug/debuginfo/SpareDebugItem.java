/*
 * Debug item with an empty bind(); it attaches no listeners and sets no values on the screen.
 */
package com.baidu.baidumaps.debug.debuginfo;

import android.preference.PreferenceScreen;

import androidx.annotation.NonNull;

public class SpareDebugItem extends DebugPreferenceItem {

    public SpareDebugItem(@NonNull PreferenceScreen preferenceScreen) {
        super(preferenceScreen);
    }

    @Override
    public void bind() {

    }
}
