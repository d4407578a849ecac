/*
 * Classifies the current launch as a new install, an upgrade or a normal start by comparing a
 * stored version key with the running app's version name and code. The key is read from and
 * written to a preferences store. A new or upgrade result overwrites the key with the current one,
 * so the next check on the same version reports normal. The first-launch flag passed in takes
 * priority over the comparison.
 */
package com.baidu.baidumaps.secure;

import android.content.Context;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.common.util.AppVersionUtil;
import com.baidu.platform.comapi.map.config.Preferences;

/**
 * Function:判断APP版本状态
 */
class InstallVersionChecker {
    private static final String KEY_INSTALL_VERSION = "map_install_version";
    private Preferences preferences;
    private boolean firstLaunch;

    InstallVersionChecker(boolean firstLaunchFlag) {
        firstLaunch = firstLaunchFlag;
        preferences = Preferences.build(BaiduMapApplication.getInstance(), "pref_user_info_secure");
    }

    /**
     * Joins name and code with a dollar sign, so name 1.0 with code 5 gives "1.0$5"; a change in
     * either part gives a different key.
     */
    private String buildVersionKey(String name, int code) {
        return name + "$" + code;
    }

    private String getStoredVersion() {
        // Returns an empty string when there is no store or no saved key. A built key always
        // contains the dollar sign, so an empty value never matches it and reads as an upgrade.
        return preferences != null ? preferences.getString(KEY_INSTALL_VERSION, "") : "";
    }

    private void saveCurrentVersion() {
        if (preferences != null) {
            String version = AppVersionUtil.getCachedVersionName();
            int code = AppVersionUtil.getCachedVersionCode();
            preferences.putString(KEY_INSTALL_VERSION, buildVersionKey(version, code));
        }
    }

    InstallState checkInstallState(Context context) {
        String version = AppVersionUtil.getCachedVersionName();
        int code = AppVersionUtil.getCachedVersionCode();
        String current = buildVersionKey(version, code);

        String stored = getStoredVersion();
        // A first launch reports new and overwrites the key even when a matching key is already
        // stored.
        if (firstLaunch) {
            saveCurrentVersion();
            return InstallState.NEW;
        }

        if (!stored.equals(current)) {
            saveCurrentVersion();
            return InstallState.UPGRADE;
        }

        return InstallState.NORMAL;
    }
}
