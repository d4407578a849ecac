/*
 * Connects debug checkbox preferences to runtime switches. bind() registers this object as the
 * change listener on each known key and, for some boxes, sets the shown state from the current
 * config. onPreferenceChange then routes each new value by preference key to DebugConfig or
 * NirvanaMonitor. bind() must run first, because until then no listener is attached and toggles
 * never reach the config.
 */
package com.baidu.baidumaps.debug.debuginfo;

import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import androidx.annotation.NonNull;

import com.baidu.mapframework.nirvana.NirvanaMonitor;
import com.baidu.platform.comapi.DebugConfig;

public class DebugSwitchItem extends DebugPreferenceItem implements Preference.OnPreferenceChangeListener {

    public DebugSwitchItem(@NonNull PreferenceScreen preferenceScreen) {
        super(preferenceScreen);
    }

    @Override
    public void bind() {
        // The first four lookups are used without a null check, so these keys must exist in the
        // screen's preference XML. The blocks below skip keys that are missing.
        preferenceScreen.findPreference("page_name_display").setOnPreferenceChangeListener(this);
        preferenceScreen.findPreference("show_page_velocity").setOnPreferenceChangeListener(this);
        preferenceScreen.findPreference("use_new_frame_page").setOnPreferenceChangeListener(this);
        preferenceScreen.findPreference("memory_leak").setOnPreferenceChangeListener(this);
        // 是否优先采用HTTPS方案
        {
            CheckBoxPreference pref = (CheckBoxPreference) preferenceScreen
                    .findPreference("https_scheme");
            if (pref != null) {
                pref.setOnPreferenceChangeListener(this);
                // setDefaultValue only supplies the value used when nothing is stored yet. Unlike
                // the blocks below, it does not change the box's current checked state.
                pref.setDefaultValue(DebugConfig.getInstance()
                        .isHttpsScheme());
            }
        }
        // 内存泄露检测
        {
            CheckBoxPreference pref = (CheckBoxPreference) preferenceScreen
                    .findPreference("memory_leak");
            if (pref != null) {
                pref.setOnPreferenceChangeListener(this);
                // memory_leak already got this listener above; setting the same object again
                // replaces it, so each change is still handled once.
                pref.setChecked(DebugConfig.getInstance()
                        .isMemoryLeakEnabled());
            }
        }

        // nirvana 监控开关
        {
            CheckBoxPreference pref = (CheckBoxPreference) preferenceScreen.findPreference("nirvana_monitor_enable");
            if (pref != null) {
                pref.setOnPreferenceChangeListener(this);
                pref.setChecked(NirvanaMonitor.getInstance().isEnabled());
            }
        }

        //fps监控开关
        {
            CheckBoxPreference pref = (CheckBoxPreference) preferenceScreen.findPreference("fps_monitor_enable");
            if (pref != null) {
                pref.setOnPreferenceChangeListener(this);
            }
        }

    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Each branch casts newValue to Boolean, which matches what checkbox preferences deliver.
        // A key with no matching branch has no effect. Returning true lets the preference store
        // and show the new value; false would reject it.
        String keyName = preference.getKey();
        if ("https_scheme".equals(keyName)) {
            DebugConfig.getInstance()
                    .setSwitch("https_scheme", (Boolean) newValue);
        } else if ("page_name_display".equals(keyName)) {
            DebugConfig.getInstance()
                    .setSwitch("page_name_display", (Boolean) newValue);
        } else if ("show_page_velocity".equals(keyName)) {
            DebugConfig.getInstance()
                    .setSwitch("show_page_velocity", (Boolean) newValue);
        } else if ("use_new_frame_page".equals(keyName)) {
            DebugConfig.getInstance()
                    .setSwitch("use_new_frame_page", (Boolean) newValue);
        } else if ("write_log_to_file".equals(keyName)) {
            DebugConfig.getInstance()
                    .setSwitch("write_log_to_file", (Boolean) newValue);
        } else if ("memory_leak".equals(keyName)) {
            DebugConfig.getInstance()
                    .setMemoryLeakEnabled((Boolean) newValue);
        } else if ("nirvana_monitor_enable".equals(keyName)) {
            NirvanaMonitor.getInstance().setEnabled((Boolean) newValue);
        } else if ("fps_monitor_enable".equals(keyName)) {
            // 暂不处理
        }
        return true;
    }
}
