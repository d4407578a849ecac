/*
 * Reads build switches from the app's boolean resources and a channel name from one string
 * resource, falling back to fixed defaults when no context or resources are available. The channel
 * checks compare that string with fixed names. It also stores and reads the update popup count in
 * a caller-supplied Preferences store under UPDATE_NUMBER_KEY, which UpdatePrefs uses together
 * with the silent-download limit.
 */
package com.baidu.mapframework.common.customize.config;

import android.content.Context;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.platform.comapi.DevConfig;
import com.baidu.platform.comapi.map.config.Preferences;
import com.baidu.platform.comapi.util.ProNavStateManager;

public class CstmConfigFunc {

    /**
     * The default applies only when the context or its resources are null; once they exist, the
     * resource value is returned.
     */
    private static boolean getConfigBoolean(Context context, int resId, boolean defaultValue) {
        if (context != null && context.getResources() != null) {
            return context.getResources().getBoolean(resId);
        } else {
            return defaultValue;
        }
    }

    /**
     * With no context the result is an empty string, so every channel comparison below returns
     * false.
     */
    public static String getMarket(Context context) {
        if (context != null && context.getResources() != null) {
            return context.getResources().getString(2131820919);
        } else {
            return "";
        }

    }

    public static boolean setNoUpdateNum(Preferences preferences, int num) {
        return preferences.putInt(UPDATE_NUMBER_KEY, num);
    }

    public static int getNoUpdateNum(Preferences preferences) {
        // Returns 0 when nothing is stored, and UpdatePrefs treats 0 or less as never showing the
        // popup.
        return preferences.getInt(UPDATE_NUMBER_KEY, 0);
    }

    public static boolean isParticleEnabled(Context context) {
        return getConfigBoolean(context, 2131165202, false);
    }

    public static boolean isCountAppInRomEnabled(Context context) {
        return getConfigBoolean(context, 2131165188, false);
    }

    public static boolean exitWithBack(Context context) {
        return getConfigBoolean(context, 2131165189, false);
    }

    public static boolean isGPRSEnabled(Context context) {
        return getConfigBoolean(context, 2131165190, true);
    }

    public static boolean isNotifyExitDlgEnabled(Context context) {
        return getConfigBoolean(context, 2131165191, true);
    }

    public static boolean isTelCallEnabled(Context context) {
        return getConfigBoolean(context, 2131165196, true);
    }

    public static boolean isMapAutoChannel(Context context) {
        // True if any one check passes. The first three need no context, so a null context can
        // still give true.
        return GlobalConfig.getInstance().isCarMap() || DevConfig.getInstance().isDiagnosticsEnabled() || ProNavStateManager.isProNavState() || (null != context && "car".equals(getMarket(context)));
    }

    public static boolean isGooglePlayChannel(Context context) {
        return null != context && "google_play".equals(getMarket(context));
    }

    public static boolean isPushServiceEnabled(Context context) {
        return getConfigBoolean(context, 2131165203, true);
    }

    public static boolean isUpdateEnabled(Context context) {
        return getConfigBoolean(context, 2131165204, true);
    }

    public static boolean isNavEnabled(Context context) {
        return getConfigBoolean(context, 2131165195, true);
    }

    public static boolean isVoiceSearchEnabled(Context context) {
        return getConfigBoolean(context, 2131165205, true);
    }

    public static boolean showWarranty(Context context) {
        return getConfigBoolean(context, 2131165211, true);
    }

    public static boolean isOppoChannel(Context context) {
        return null != context && "oppo".equals(getMarket(context));
    }

    public static boolean isYYBChannel(Context context) {
        return null != context && "yingyongbao".equals(getMarket(context));
    }

    /**
     * UpdatePrefs.canDownloadSilently compares the stored download count against this, so with 2
     * the counts 0 and 1 allow a silent download and 2 does not.
     */
    public static int getSilenceDownloadNum() {
        return silenceDownloadNum;
    }

    public static int silenceDownloadNum  = 2;

    /**
     * Key shared by setNoUpdateNum and getNoUpdateNum in whatever Preferences store the caller
     * passes.
     */
    public static String UPDATE_NUMBER_KEY = "update_number";

}
