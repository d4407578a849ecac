/*
 * Persists per-target show counts, click counts and identify ids in the preference file
 * disappear_config. Each target and counter gets one key, formed as targetId plus a suffix. A
 * single lazily created instance comes from the holder class, and DisappearRule reads and updates
 * it.
 */
package com.baidu.mapframework.mertialcenter.model;

import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.map.config.Preferences;

public class DisappearStore {

    private Preferences preferences;
    private static final String showNumSuffix = "_show_num";
    /**
     * Example: target abc uses the keys abc_show_num, abc_CLICK_num and abc_identifyId. Missing
     * keys read as 0 or as the empty string.
     */
    private static final String clickNumSuffix = "_CLICK_num";
    private static final String identifyIdSuffix = "_identifyId";

    public static DisappearStore getInstance() {
        return InstanceHolder.instance;
    }

    private DisappearStore() {
        preferences = Preferences.build(AppContextProvider.getContext(), "disappear_config");
    }

    public int getClickCount(String targetId) {
        return preferences.getInt(targetId + clickNumSuffix, 0);
    }

    public String getIdentifyId(String targetId) {
        return preferences.getString(targetId + identifyIdSuffix, "");
    }

    public int getShowCount(String targetId) {
        return preferences.getInt(targetId + showNumSuffix, 0);
    }

    public void incrementClickCount(String targetId) {
        // A target never seen reads as 0, so its first increment stores 1.
        int clickNum = getClickCount(targetId);
        preferences.putInt(targetId + clickNumSuffix, ++clickNum);
    }

    public void incrementShowCount(String targetId) {
        int showNum = getShowCount(targetId);
        preferences.putInt(targetId + showNumSuffix, ++showNum);
    }

    public void resetCounters(String targetId, String identifyId) {
        // The new id is saved together with zeroed counters, so the next identify check matches
        // and no further reset happens.
        saveIdentifyId(targetId, identifyId);
        preferences.putInt(targetId + showNumSuffix, 0);
        preferences.putInt(targetId + clickNumSuffix, 0);
    }

    public void saveIdentifyId(String targetId, String identifyId) {
        preferences.putString(targetId + identifyIdSuffix, identifyId);
    }

    private static class InstanceHolder {
        static final DisappearStore instance = new DisappearStore();
    }
}
