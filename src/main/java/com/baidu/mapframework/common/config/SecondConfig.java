/*
 * Keeps a lazily created singleton that stores a set of strings and a few boolean flags in the
 * "global_app" preferences store. The set is saved as one comma-joined string and split back on
 * read. Each flag reads as false until it is set.
 */
package com.baidu.mapframework.common.config;

import android.text.TextUtils;

import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.map.config.Preferences;

import java.util.HashSet;

public class SecondConfig {

    private Preferences mPreferences;

    /**
     * Holder is loaded on the first call, so the instance is built then, once.
     */
    public static SecondConfig getInstance() {
        return Holder.instance;
    }

    private SecondConfig() {
        mPreferences = Preferences.build(AppContextProvider.getAppContext(), "global_app");
    }

    /**
     * Set order is not kept, and a key containing a comma comes back as several keys; {"a","b"} is
     * saved as "a,b".
     */
    public void saveRightBarSnapshot(HashSet<String> snapshot) {
        StringBuilder sb = new StringBuilder();
        for (String key : snapshot) {
            sb.append(key).append(",");
        }

        String valueString = sb.toString();
        // Drops the one trailing comma the loop leaves.
        if (!TextUtils.isEmpty(valueString) && valueString.endsWith(",")) {
            valueString = valueString.substring(0, valueString.length() - 1);
        }

        mPreferences.putString("rightBarSnapshot", valueString);
    }

    public HashSet<String> getRightBarSnapshot() {
        HashSet<String> snapshot = new HashSet<>();
        String value = mPreferences.getString("rightBarSnapshot", "");

        // Without this check, an empty stored value would yield a set holding "".
        if (!TextUtils.isEmpty(value)) {
            String[] split = value.split(",");
            for (String key : split) {
                snapshot.add(String.valueOf(key));
            }
        }
        return snapshot;
    }

    public void setAiHomeModeDebug(boolean isAiHomeModeDebug) {
        mPreferences.putBoolean("AiHomeModeDebug", isAiHomeModeDebug);
    }

    public boolean isAiHomeModeDebug() {
        return mPreferences.getBoolean("AiHomeModeDebug", false);
    }

    public boolean hasShowQueryGuideTips() {
        return mPreferences.getBoolean("hasShowQueryGuideTips", false);
    }

    /**
     * Can only turn the flag on; no method here clears it.
     */
    public boolean setShowQueryGuideTips() {
        return mPreferences.putBoolean("hasShowQueryGuideTips", true);
    }

    public boolean isTravelPrefAvailable() {
        return mPreferences.getBoolean("isTravelPrefAvailable", false);
    }

    public void setTravelPrefAvailable(boolean available) {
        mPreferences.putBoolean("isTravelPrefAvailable", available);
    }

    private static class Holder {
        private static final SecondConfig instance = new SecondConfig();
    }
}
