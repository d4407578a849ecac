/*
 * Reads the cloud-control JSON for components, whose "config" array holds category objects that
 * may each carry a "subcategory" array of entries keyed by "updateKey". Both methods walk the
 * categories in order and stop at the first subcategory entry whose updateKey matches, ignoring
 * case. One method returns that whole subcategory array as text. The other decides whether the
 * entry is on, using the category and entry "enable" flags and an optional city limit. Neither
 * method throws: parse errors end the search with a fixed result.
 */
package com.baidu.mapframework.component2.cloud;

import android.text.TextUtils;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.platform.comapi.util.SwitchableLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless helper whose static methods share only the key names below.
 */
class CloudConfigParser {

    private final static String KEY_CONFIG = "config";
    private final static String KEY_CATEGORY = "category";
    private final static String KEY_ENABLE = "enable";
    private final static String KEY_UPDATE_KEY = "updateKey";
    private final static String KEY_SUBCATEGORY = "subcategory";
    private final static String KEY_LIMIT = "limit";
    private final static String KEY_SUPPORT_CITY = "supportCity";

    /**
     * 从云控配置中获取某个组件所在子分类数组的配置
     * 注意如果getConfig返回null也可以调用,会返回null
     *
     * @param config    来自云控的配置
     * @param updateKey 组件的updateKey
     * @return 包含该updateKey的subcategory数组的JSON字符串，找不到时返回null
     */
    public static String getSubcategoryJson(JSONObject config, String updateKey) {
        // A null config or an empty updateKey skips the search and falls through to null.
        if (config != null && !TextUtils.isEmpty(updateKey)) {
            try {
                JSONArray configArray = config.optJSONArray(KEY_CONFIG);
                if (configArray != null && configArray.length() != 0) {
                    for (int i = 0; i < configArray.length(); i++) {
                        JSONObject categoryConfig = configArray.optJSONObject(i);
                        if (categoryConfig == null) {
                            continue;
                        }
                        // getString throws when an entry has no category string, and the catch
                        // then makes the whole lookup null, even if a later entry would match.
                        String category = categoryConfig.getString(KEY_CATEGORY);
                        if (categoryConfig.has(KEY_SUBCATEGORY)) {
                            JSONArray subcategoryArray = categoryConfig.getJSONArray(KEY_SUBCATEGORY);
                            // An empty subcategory array in an earlier category ends the search
                            // with null instead of moving on to the next category.
                            if (subcategoryArray == null || subcategoryArray.length() == 0) {
                                return null;
                            }
                            for (int j = 0; j < subcategoryArray.length(); j++) {
                                JSONObject subcategoryConfig = subcategoryArray.optJSONObject(j);
                                if (subcategoryConfig != null) {
                                    String configKey = subcategoryConfig.optString(KEY_UPDATE_KEY);
                                    // optString gives an empty string for a missing updateKey, so
                                    // such entries never match the non-empty key checked above.
                                    if (configKey.equalsIgnoreCase(updateKey)) {
                                        // The whole array is returned, sibling entries included,
                                        // not only the matching object.
                                        return subcategoryArray.toString();
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    /**
     * 检查组件或者功能是否启用
     *
     * @param config       来自云控的配置
     * @param updateKey    组件的updateKey
     * @param defaultValue 配置为空时返回的值
     * @return 是否启用
     */
    public static boolean isSubcategoryEnabled(JSONObject config, String updateKey, boolean defaultValue) {
        if(config == null){
            return defaultValue;
        }
        try {
            JSONArray configArray = config.optJSONArray(KEY_CONFIG);
            if (configArray == null || configArray.length() == 0) {
                return defaultValue;
            }
            for (int i = 0; i < configArray.length(); i++) {
                JSONObject categoryConfig = configArray.optJSONObject(i);
                if (categoryConfig == null) {
                    continue;
                }
                String category = categoryConfig.getString(KEY_CATEGORY);
                // optInt yields 0 when enable is missing or not numeric, so a category without the
                // flag counts as disabled.
                int categoryEnable = categoryConfig.optInt(KEY_ENABLE);
                if (categoryConfig.has(KEY_SUBCATEGORY)) {
                    JSONArray subcategoryArray = categoryConfig.getJSONArray(KEY_SUBCATEGORY);
                    if (subcategoryArray == null || subcategoryArray.length() == 0) {
                        return defaultValue;
                    }
                    for (int j = 0; j < subcategoryArray.length(); j++) {
                        JSONObject subConfig = subcategoryArray.optJSONObject(j);
                        // A null updateKey never matches, so the loops run out and the method
                        // returns true at the end.
                        if (subConfig != null && subConfig.optString(KEY_UPDATE_KEY).equalsIgnoreCase(updateKey)) {
                            // The category flag is only looked at once a matching entry is found,
                            // so a disabled category that holds no match does not affect the
                            // result.
                            if (categoryEnable == 0) {
                                return false;
                            }
                            if (subConfig.optInt(KEY_ENABLE) == 0) {
                                return false;
                            }

                            // A missing or non-object limit means the entry has no restriction.
                            JSONObject subCfgLimit = subConfig.optJSONObject(KEY_LIMIT);

                            if (subCfgLimit == null) {
                                return true;
                            } else {
                                if (subCfgLimit.has(KEY_SUPPORT_CITY)) {
                                    JSONArray cityArray = subCfgLimit.optJSONArray(KEY_SUPPORT_CITY);

                                    // An empty or non-array supportCity value also means no
                                    // restriction, because optJSONArray returns null for a
                                    // non-array.
                                    if (cityArray == null || cityArray.length() == 0) {
                                        return true;
                                    }

                                    for (int k = 0; k < cityArray.length(); k++) {
                                        // optString renders both string and numeric codes, so
                                        // either form parses. A non-numeric code throws, and
                                        // through the catch the method returns true. Example: with
                                        // supportCity ["131","289"], a last location city of 289
                                        // returns true and one of 100 returns false.
                                        int supportCity = Integer.parseInt(cityArray.optString(k));
                                        if (supportCity == GlobalConfig.getInstance().getLastLocationCityCode()) {
                                            return true;
                                        }
                                    }
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            SwitchableLog.error(CloudConfigParser.class.getSimpleName(), "exception", e);
        }
        // Reached when nothing matches or after an exception, so an unknown key counts as enabled
        // whatever defaultValue is. defaultValue is used only for a null config, an empty config
        // array or an empty subcategory array.
        return true;
    }
}
