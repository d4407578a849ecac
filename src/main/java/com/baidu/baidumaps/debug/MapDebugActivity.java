/*
 * Debug preference screen. After creation it loads the settings XML, then lets each debug item
 * bind its own preferences. It routes the three component debugger entries through
 * onPreferenceClick.
 */
package com.baidu.baidumaps.debug;

import com.baidu.baidumaps.R;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.baidu.baidumaps.debug.debuginfo.CrashDebugPreferences;
import com.baidu.baidumaps.debug.debuginfo.DebugPreferenceItem;
import com.baidu.baidumaps.debug.debuginfo.DebugSettingsPreferences;
import com.baidu.baidumaps.debug.debuginfo.DebugSwitchItem;
import com.baidu.baidumaps.debug.debuginfo.DeviceInfoItem;
import com.baidu.baidumaps.debug.debuginfo.DiagnoseConfigItem;
import com.baidu.mapframework.component3.platform.ComDebugger;

/**
 * The debug screen opened from the version label: one preference screen whose parts are bound by the debug items,
 * plus the component debugger's install, replace and dispatch entries.
 */
public class MapDebugActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The XML has to be loaded before getPreferenceScreen and the item bindings, because they
        // look up preferences in it.
        addPreferencesFromResource(R.xml.map_debug_settings);
        PreferenceScreen screen = getPreferenceScreen();
        DebugPreferenceItem[] items = {new DebugSettingsPreferences(screen), new DebugSwitchItem(screen),
                new CrashDebugPreferences(screen), new DeviceInfoItem(screen), new DiagnoseConfigItem(screen)};
        // Each item binds against the same screen, in array order.
        for (DebugPreferenceItem item : items) {
            item.bind();
        }
        // Only these three keys get this activity as their listener.
        screen.findPreference("com_debug_install").setOnPreferenceClickListener(this);
        screen.findPreference("com_debug_replace").setOnPreferenceClickListener(this);
        screen.findPreference("com_debug_dispatch").setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Any key other than install or replace falls through to dispatch.
        String key = preference.getKey();
        if ("com_debug_install".equals(key)) {
            ComDebugger.reloadDebugComponent();
        } else if ("com_debug_replace".equals(key)) {
            ComDebugger.replaceDebugComponent();
        } else {
            ComDebugger.dispatchDebugComponent();
        }
        // Returning true marks the click as handled.
        return true;
    }
}
