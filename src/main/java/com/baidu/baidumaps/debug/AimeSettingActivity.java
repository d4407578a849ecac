/*
 * A debug settings screen that switches test server addresses for several AimeManager request
 * types and toggles AIME debug options. On each preference change, the new value is written into
 * SearchDebugConfig first, then an apply method reads the config back. The apply method either
 * sets or deletes the test address for its qt keys and shows a toast with the outcome.
 * initPreferences loads the preference screen, binds this activity as the change listener and sets
 * each checkbox from the stored config.
 */
package com.baidu.baidumaps.debug;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.platform.comapi.aime.AimeManager;

import java.util.List;

/**
 * Runs single-pane with no headers and rejects all fragments, so only the preference screen itself
 * is shown.
 */
public class AimeSettingActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

    /**
     * isSupported returns this constant, so the screen is always built.
     */
    private static final boolean debugEnabled = true;

    /**
     * The address is set only when the switch is on and the address is non-empty. Both other cases
     * delete it; for example, the switch on with an empty address deletes qt=m_get.
     */
    private void applyMaterialAddress() {
        if (SearchDebugConfig.getInstance().isOnlineReady()) {
            if (!TextUtils.isEmpty(SearchDebugConfig.getInstance().getServerAddress())) {
                AimeManager.getInstance().setTestAddr("qt=m_get", SearchDebugConfig.getInstance().getServerAddress());
                Toast.makeText(this, "物料地址设置成功!", Toast.LENGTH_SHORT).show();
            } else {
                AimeManager.getInstance().delTestAddr("qt=m_get");
                Toast.makeText(this, "物料地址删除成功!", Toast.LENGTH_SHORT).show();
            }
        } else {
            AimeManager.getInstance().delTestAddr("qt=m_get");
            Toast.makeText(this, "物料地址删除成功!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The csave and cget keys share the proxy address and are always set or deleted together.
     */
    private void applyDsyncAddress() {
        if (SearchDebugConfig.getInstance().isCacheEnabled()) {
            if (!TextUtils.isEmpty(SearchDebugConfig.getInstance().getProxyAddress())) {
                AimeManager.getInstance().setTestAddr("qt=csave", SearchDebugConfig.getInstance().getProxyAddress());
                AimeManager.getInstance().setTestAddr("qt=cget", SearchDebugConfig.getInstance().getProxyAddress());
                Toast.makeText(this, "dsync地址设置成功!", Toast.LENGTH_SHORT).show();
            } else {
                AimeManager.getInstance().delTestAddr("qt=csave");
                AimeManager.getInstance().delTestAddr("qt=cget");
                Toast.makeText(this, "dsync地址删除成功!", Toast.LENGTH_SHORT).show();
            }
        } else {
            AimeManager.getInstance().delTestAddr("qt=csave");
            AimeManager.getInstance().delTestAddr("qt=cget");
            Toast.makeText(this, "dsync地址删除成功!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same rule as the other two apply methods, for the single cusync key, using the debug URL.
     */
    private void applyUdcUsyncAddress() {
        if (SearchDebugConfig.getInstance().isSecureMode()) {
            if (!TextUtils.isEmpty(SearchDebugConfig.getInstance().getDebugUrl())) {
                AimeManager.getInstance().setTestAddr("qt=cusync", SearchDebugConfig.getInstance().getDebugUrl());
                Toast.makeText(this, "usync地址设置成功!", Toast.LENGTH_SHORT).show();
            } else {
                AimeManager.getInstance().delTestAddr("qt=cusync");
                Toast.makeText(this, "usync地址删除成功!", Toast.LENGTH_SHORT).show();
            }
        } else {
            AimeManager.getInstance().delTestAddr("qt=cusync");
            Toast.makeText(this, "usync地址删除成功!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checkboxes are null-checked, but the three domain entries are used directly, so the screen
     * resource must define them.
     */
    private void initPreferences() {
        if (!isSupported(this)) {
            return;
        }
        // preference screen resource
        addPreferencesFromResource(2132017155);

        PreferenceGroup root = getPreferenceScreen();
        // 物料开关
        final CheckBoxPreference useDebugAddressPref = (CheckBoxPreference) root.findPreference("use_debug_address");

        if (useDebugAddressPref != null) {
            useDebugAddressPref.setOnPreferenceChangeListener(this);
            boolean isOnlineDebugOpen = SearchDebugConfig.getInstance().isOnlineReady();
            useDebugAddressPref.setChecked(isOnlineDebugOpen);
        }
        // 物料调试日志开关
        final CheckBoxPreference openDebugLogPref = (CheckBoxPreference) root.findPreference("open_debug_log");

        if (openDebugLogPref != null) {
            openDebugLogPref.setOnPreferenceChangeListener(this);
            boolean isOfflineDebugOpen = SearchDebugConfig.getInstance().isOfflineReady();
            openDebugLogPref.setChecked(isOfflineDebugOpen);
        }
        // 姿态识别开关
        final CheckBoxPreference disableAimePosturePref = (CheckBoxPreference) root.findPreference("disable_aime_posture");
        if (disableAimePosturePref != null) {
            disableAimePosturePref.setOnPreferenceChangeListener(this);
            disableAimePosturePref.setChecked(SearchDebugConfig.getInstance().isLocalEnabled());
        }
        // 物料
        root.findPreference("aime_debug_domain").setOnPreferenceChangeListener(this);
        // The summary shows the address as it was when the screen was built; onPreferenceChange
        // does not refresh it.
        root.findPreference("aime_debug_domain").setSummary("Debug Domain:" + SearchDebugConfig.getInstance().getServerAddress());

        // dsync
        final CheckBoxPreference useDebugUdcdsyncPref = (CheckBoxPreference) root.findPreference("use_debug_udcdsync");
        if (useDebugUdcdsyncPref != null) {
            useDebugUdcdsyncPref.setOnPreferenceChangeListener(this);
            boolean isUdcdsyncOpen = SearchDebugConfig.getInstance().isCacheEnabled();
            useDebugUdcdsyncPref.setChecked(isUdcdsyncOpen);
        }
        root.findPreference("udcdsync_debug_domain").setOnPreferenceChangeListener(this);
        root.findPreference("udcdsync_debug_domain").setSummary(
                "Debug Domain:" + SearchDebugConfig.getInstance().getProxyAddress());
        // usync
        final CheckBoxPreference useDebugUdcusyncPref = (CheckBoxPreference) root.findPreference("use_debug_udcusync");
        if (useDebugUdcusyncPref != null) {
            useDebugUdcusyncPref.setOnPreferenceChangeListener(this);
            boolean isOnlineDebugOpen = SearchDebugConfig.getInstance().isSecureMode();
            useDebugUdcusyncPref.setChecked(isOnlineDebugOpen);
        }
        root.findPreference("udcusync_debug_domain").setOnPreferenceChangeListener(this);
        root.findPreference("udcusync_debug_domain").setSummary("Debug Domain:" + SearchDebugConfig.getInstance().getDebugUrl());
    }

    /**
     * Preferences are set up here, after the activity's creation has finished.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initPreferences();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onBuildHeaders(List<Header> target) {
    }

    /**
     * Domain keys carry String values and switch keys carry Boolean values, so each cast depends
     * on that preference's type. Unknown keys are ignored, and returning true accepts every
     * change.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        final String key = preference.getKey();
        // 物料
        if ("aime_debug_domain".equals(key)) {
            String tmpAimeDebug = (String) newValue;
            SearchDebugConfig.getInstance().setServerAddress(tmpAimeDebug);
            // 设置生效地址
            applyMaterialAddress();
        }
        // 物料开关
        else if ("use_debug_address".equals(key)) {
            Boolean tmpOpenDebug = (Boolean) newValue;
            SearchDebugConfig.getInstance().setNavigationEnabled(tmpOpenDebug);
            // 设置生效地址
            applyMaterialAddress();
        }
        // 姿态识别开关
        else if ("disable_aime_posture".equals(key)) {
            Boolean tmpOfflineDebug = (Boolean) newValue;
            SearchDebugConfig.getInstance().setOfflineEnabled(tmpOfflineDebug);
            // 设置后需要重启app
            Toast.makeText(this, "姿态识别开关设置完毕，重启软件生效!", Toast.LENGTH_SHORT).show();
        }
        // 物料调试信息开关
        else if ("open_debug_log".equals(key)) {
            Boolean tmpOpenDebug = (Boolean) newValue;
            SearchDebugConfig.getInstance().setTrafficEnabled(tmpOpenDebug);
            // The stored flag is read back after the setter, and it decides whether AIME debug
            // info is opened or closed.
            if (SearchDebugConfig.getInstance().isOfflineReady()) {
                AimeManager.getInstance().openDebugInfo();
                Toast.makeText(this, "物料调试打开成功，可以在控制台查看!", Toast.LENGTH_SHORT).show();
            } else {
                AimeManager.getInstance().closeDebugInfo();
                Toast.makeText(this, "物料调试已关闭!", Toast.LENGTH_SHORT).show();
            }
        }
        // dsync
        else if ("udcdsync_debug_domain".equals(key)) {
            String tmpAimeDebug = (String) newValue;
            SearchDebugConfig.getInstance().setProxyAddress(tmpAimeDebug);
            // 设置生效地址
            applyDsyncAddress();
        }
        // dsync开关
        else if ("use_debug_udcdsync".equals(key)) {
            Boolean tmpOpenDebug = (Boolean) newValue;
            SearchDebugConfig.getInstance().setCacheEnabled(tmpOpenDebug);
            // 设置生效地址
            applyDsyncAddress();
        }
        // usync
        else if ("udcusync_debug_domain".equals(key)) {
            String tmpAimeDebug = (String) newValue;
            SearchDebugConfig.getInstance().setDebugUrl(tmpAimeDebug);
            // 设置生效地址
            applyUdcUsyncAddress();
        }
        // usync开关
        else if ("use_debug_udcusync".equals(key)) {
            Boolean tmpOpenDebug = (Boolean) newValue;
            SearchDebugConfig.getInstance().setSecureMode(tmpOpenDebug);
            // 设置生效地址
            applyUdcUsyncAddress();
        }
        return true;
    }

    /**
     * The context argument is unused; the result depends only on the constant.
     */
    private static boolean isSupported(Context context) {
        return debugEnabled;
    }

    @Override
    public boolean onIsMultiPane() {
        return false;
    }

    /**
     * Returning false for every name keeps any fragment from being attached to this activity.
     */
    @Override
    protected boolean isValidFragment(String fragmentName) {
        return false;
    }
}
