/*
 * Binds debug preference entries to the SearchDebugConfig and DevConfig singletons. bind()
 * registers this object as the change listener on each entry and seeds its summary or checked
 * state from the current config. onPreferenceChange then routes each change by preference key to
 * one config setter and shows a toast. Changes reach the configs only after bind() has run.
 */
package com.baidu.baidumaps.debug.debuginfo;

import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.baidu.baidumaps.debug.SearchDebugConfig;
import com.baidu.platform.comapi.DevConfig;

public class DebugSettingsPreferences extends DebugPreferenceItem implements Preference.OnPreferenceChangeListener {

    public DebugSettingsPreferences(@NonNull PreferenceScreen preferenceScreen) {
        super(preferenceScreen);
    }

    /**
     * Maps an environment index to its summary label: 0 gives ONLINE, 1 gives QA, 2 gives RD, and
     * any other value leaves the current summary unchanged.
     */
    private void setSummaryForEnv(Preference p, int env) {
        switch (env) {
            case 0:
                p.setSummary("ONLINE");
                break;
            case 1:
                p.setSummary("QA");
                break;
            case 2:
                p.setSummary("RD");
                break;
            default:
                break;
        }
    }

    @Override
    public void bind() {
        // passport_env and longlink_domain are used without a null check, so both keys must exist
        // in the screen; the checkboxes below are skipped when absent.
        Preference passportEnv = preferenceScreen.findPreference("passport_env");
        passportEnv.setOnPreferenceChangeListener(this);
        // The summary comes from the stored mode, so a mode of 1 shows QA.
        setSummaryForEnv(passportEnv, SearchDebugConfig.getInstance().getMode());
        Preference longLinkDomain = preferenceScreen.findPreference("longlink_domain");
        longLinkDomain.setOnPreferenceChangeListener(this);
        longLinkDomain.setSummary(SearchDebugConfig.getInstance().getDefaultServer());

        // Each checkbox is seeded from the config getter shown, which overrides its persisted
        // checked state. This one reads isNetworkAvailable, while changes go to setVoiceEnabled.
        CheckBoxPreference useMmproxy = (CheckBoxPreference) preferenceScreen.findPreference("use_mmproxy");
        if (useMmproxy != null) {
            useMmproxy.setOnPreferenceChangeListener(this);
            useMmproxy.setChecked(SearchDebugConfig.getInstance().isNetworkAvailable());
        }

        CheckBoxPreference poiSearchFeed = (CheckBoxPreference) preferenceScreen.findPreference("poi_search_feed");
        if (poiSearchFeed != null) {
            poiSearchFeed.setOnPreferenceChangeListener(this);
            // Shown from isPerfMonitorEnabled2, written through setPerfMonitor.
            poiSearchFeed.setChecked(DevConfig.getInstance().isPerfMonitorEnabled2());
        }

        CheckBoxPreference naviEndPage = (CheckBoxPreference) preferenceScreen.findPreference("navi_end_page_full_screen");
        if (naviEndPage != null) {
            naviEndPage.setOnPreferenceChangeListener(this);
            // Shown from isNetLogEnabled, written through setStatEnabled.
            naviEndPage.setChecked(DevConfig.getInstance().isNetLogEnabled());
        }

        CheckBoxPreference advertComDebug = (CheckBoxPreference) preferenceScreen.findPreference("advert_com_debug");
        if (advertComDebug != null) {
            advertComDebug.setOnPreferenceChangeListener(this);
            // Shown from isSslEnabled, written through setLongLinkEnabled.
            advertComDebug.setChecked(DevConfig.getInstance().isSslEnabled());
        }

        CheckBoxPreference commuteDebug = (CheckBoxPreference) preferenceScreen.findPreference("commute_debug");
        if (commuteDebug != null) {
            commuteDebug.setOnPreferenceChangeListener(this);
            // Shown from isTrafficLog, written through setTraceEnabled.
            commuteDebug.setChecked(DevConfig.getInstance().isTrafficLog());
        }

        CheckBoxPreference uiHelperToggle = (CheckBoxPreference) preferenceScreen.findPreference("ui_helper_toggle");
        if (uiHelperToggle != null) {
            uiHelperToggle.setOnPreferenceChangeListener(this);
            // Shown from isStrictMode, written through setSyncEnabled.
            uiHelperToggle.setChecked(DevConfig.getInstance().isStrictMode());
        }

        CheckBoxPreference npsDebugServer = (CheckBoxPreference) preferenceScreen.findPreference("nps_debug_server");
        if (npsDebugServer != null) {
            npsDebugServer.setOnPreferenceChangeListener(this);
            // Shown from isSyncEnabled, written through setMockLocEnabled.
            npsDebugServer.setChecked(DevConfig.getInstance().isSyncEnabled());
        }

        CheckBoxPreference walkBikeTrace = (CheckBoxPreference) preferenceScreen.findPreference("walk_bike_trace");
        if (walkBikeTrace != null) {
            walkBikeTrace.setOnPreferenceChangeListener(this);
            // Shown from isLongLinkEnabled, written through setDnsEnabled.
            walkBikeTrace.setChecked(DevConfig.getInstance().isLongLinkEnabled());
        }

        CheckBoxPreference walkBikeUilog = (CheckBoxPreference) preferenceScreen.findPreference("walk_bike_uilog");
        if (walkBikeUilog != null) {
            walkBikeUilog.setOnPreferenceChangeListener(this);
            // Shown from isFileLogEnabled, written through setSslEnabled.
            walkBikeUilog.setChecked(DevConfig.getInstance().isFileLogEnabled());
        }
    }

    @Override
    public boolean onPreferenceChange(Preference pref, Object newValue) {
        final String key = pref.getKey();
        // These two strings are compared against the new value to pick the ONLINE and QA
        // summaries.
        final String enableStr = "0", enableStr2 = "1";

        if ("passport_env".equals(key)) {
            final String value = (String) newValue;
            // Parses before any summary is set, so a non-numeric value throws
            // NumberFormatException and skips the summary and the toast. For "2" the mode becomes
            // 2 and the summary RD; for "3" the mode is stored but the summary stays as it was.
            SearchDebugConfig.getInstance().setMode(Integer.valueOf(value));
            if (enableStr.equals(value)) {
                pref.setSummary("ONLINE");
            } else if (enableStr2.equals(value)) {
                pref.setSummary("QA");
            } else if ("2".equals(value)) {
                pref.setSummary("RD");
            }
            // The toast tells the user a restart is needed for the environment change to take
            // effect.
            Toast.makeText(preferenceScreen.getContext(), "Passport 环境设置完毕，重启软件生效!", Toast.LENGTH_SHORT).show();
        } else if ("longlink_domain".equals(key)) {
            final String value = (String) newValue;
            // Stores the typed text as is; the summary set in bind() is not refreshed here.
            SearchDebugConfig.getInstance().setDebugUrl(value);
            Toast.makeText(preferenceScreen.getContext(), "长链接地址设置完毕，重启软件生效!", Toast.LENGTH_SHORT).show();
        } else if ("use_mmproxy".equals(key)) {
            // Checkbox values arrive as Boolean; the casts assume these keys are the
            // CheckBoxPreferences set up in bind().
            final Boolean enable = (Boolean) newValue;
            SearchDebugConfig.getInstance().setVoiceEnabled(enable);
            Toast.makeText(preferenceScreen.getContext(), "MMproxy设置完毕，重启软件生效!", Toast.LENGTH_SHORT).show();
        } else if ("poi_search_feed".equals(key)) {
            final Boolean enable = (Boolean) newValue;
            DevConfig.getInstance().setPerfMonitor(enable);
            Toast.makeText(preferenceScreen.getContext(), "大框检索Feed权限设置完毕!", Toast.LENGTH_SHORT).show();
        } else if ("navi_end_page_full_screen".equals(key)) {
            final Boolean enable = (Boolean) newValue;
            DevConfig.getInstance().setStatEnabled(enable);
            Toast.makeText(preferenceScreen.getContext(), "导航姐结束页全屏设置完毕!", Toast.LENGTH_SHORT).show();
        } else if ("advert_com_debug".equals(key)) {
            final Boolean enable = (Boolean) newValue;
            DevConfig.getInstance().setLongLinkEnabled(enable);
            Toast.makeText(preferenceScreen.getContext(), "运营组件测试地址设置完毕，重启软件生效!", Toast.LENGTH_SHORT).show();
        } else if ("commute_debug".equals(key)) {
            final Boolean enable = (Boolean) newValue;
            DevConfig.getInstance().setTraceEnabled(enable);
            Toast.makeText(preferenceScreen.getContext(), enable ? "已打开!" : "已关闭", Toast.LENGTH_SHORT).show();
        } else if ("ui_helper_toggle".equals(key)) {
            final Boolean enable = (Boolean) newValue;
            DevConfig.getInstance().setSyncEnabled(enable);
            // From this key on, the off message also says a restart is needed.
            Toast.makeText(preferenceScreen.getContext(), enable ? "已打开!" : "已关闭，重启生效", Toast.LENGTH_SHORT).show();
        } else if ("nps_debug_server".equals(key)) {
            final Boolean enable = (Boolean) newValue;
            DevConfig.getInstance().setMockLocEnabled(enable);
            Toast.makeText(preferenceScreen.getContext(), enable ? "已打开!" : "已关闭，重启生效", Toast.LENGTH_SHORT).show();
        } else if ("walk_bike_trace".equals(key)) {
            final Boolean enable = (Boolean) newValue;
            DevConfig.getInstance().setDnsEnabled(enable);
            Toast.makeText(preferenceScreen.getContext(), enable ? "已打开!" : "已关闭，重启生效", Toast.LENGTH_SHORT).show();
        } else if ("walk_bike_uilog".equals(key)) {
            final Boolean enable = (Boolean) newValue;
            DevConfig.getInstance().setSslEnabled(enable);
            Toast.makeText(preferenceScreen.getContext(), enable ? "已打开!" : "已关闭，重启生效", Toast.LENGTH_SHORT).show();
        }

        return true;
    }
}
