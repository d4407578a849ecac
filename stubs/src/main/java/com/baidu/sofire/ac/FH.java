// Stand-in for the security SDK's entry: it holds no plugins, so none finishes loading and every plugin call fails.
package com.baidu.sofire.ac;

import android.content.Context;

import com.baidu.android.common.util.DeviceId;

public class FH {
    /** Error passed to Callback.onError when the plugin is not loaded. */
    public static final int ERROR_PLUGIN_NOT_LOADED = -1;

    private static boolean sAgreePolicy;

    public static void setAgreePolicy(Context context, boolean agree) {
        sAgreePolicy = agree;
    }

    public static boolean init(Context context, String appKey, String secKey, int... pluginIds) {
        return true;
    }

    public static void initDelay(Context context, int delay, String pluginPackage, String pluginSignature, int... pluginIds) {
    }

    public static boolean isInitSuc(int pluginId) {
        return false;
    }

    /** The device fingerprint: the device id. */
    public static String gzfi(Context context, String extra, int type) {
        return DeviceId.getCUID(context);
    }

    public static Object callSync(int pluginId, String method, Class<?>[] paramTypes, Object... args) {
        return null;
    }

    public static void call(int pluginId, String method, Class<?>[] paramTypes, Object... args) {
    }

    public static void call(int pluginId, String method, Callback callback, Class<?>[] paramTypes, Object... args) {
        if (callback != null) {
            callback.onBegin();
            callback.onError(ERROR_PLUGIN_NOT_LOADED);
        }
    }
}
