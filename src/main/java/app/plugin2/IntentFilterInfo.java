/*
 * Value holder pairing a plugin name with an IntentFilter, an action and a category. Its matches
 * method compares two such holders field by field, never throws, and returns false on any failure.
 */
package app.plugin2;

import android.content.IntentFilter;
import android.text.TextUtils;

import app.common.ErrorCodes;

/**
 * Intent过滤器信息 - 存储Intent匹配信息
 */
public class IntentFilterInfo {
    /**
     * 插件名
     */
    public String pluginName;
    public IntentFilter intentFilter;
    /**
     * intent的action
     */
    public String action;
    /**
     * intent的category
     */
    public String category;

    public IntentFilterInfo(String pluginName,
            IntentFilter intentFilter, String action, String category) {
        this.pluginName = pluginName;
        this.intentFilter = intentFilter;
        this.action = action;
        this.category = category;
    }

    // 判断是否一致
    public boolean matches(IntentFilterInfo intentFilterInfo) {
        try {
            // The argument must carry a non-empty plugin name, action and category, or there is no
            // match. This side's fields may be null, because equals on the argument's non-null
            // strings simply returns false.
            if (intentFilterInfo == null || TextUtils.isEmpty(intentFilterInfo.pluginName)
                    || TextUtils.isEmpty(intentFilterInfo.action)
                    || TextUtils.isEmpty(intentFilterInfo.category)) {
                return false;
            }

            if (intentFilterInfo.pluginName.equals(pluginName) && intentFilterInfo.action.equals(action)
                    && intentFilterInfo.category.equals(category)) {
                // Filters decide only when both are set: if either side has no IntentFilter, the
                // strings alone decide. If both have one, they must be the same object, so two
                // distinct but equal filters do not match.
                return intentFilterInfo.intentFilter == null || intentFilter == null || intentFilter == intentFilterInfo.intentFilter;
            }
            return false;
        } catch (Throwable e) {
            // match failed
            int flag = ErrorCodes.flag;
            return false;
        }
    }

    @Override
    public String toString() {
        try {
            // Concatenation renders null fields as null, for example
            // PluginloaderIntentFilter:p-null-c-null.
            return "PluginloaderIntentFilter:" + pluginName + "-" + action + "-" + category + "-" + intentFilter;
        } catch (Throwable e) {
            return "";
        }
    }
}
