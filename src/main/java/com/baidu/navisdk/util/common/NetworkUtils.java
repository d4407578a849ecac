/*
 * Thin static wrappers over NetworkInfoUtil. isNetworkConnected adds the long-link and cached
 * checks of isConnectNetwork, while isNetworkAvailable asks only the system.
 */
package com.baidu.navisdk.util.common;

import android.content.Context;

/**
 * 网络状态判断，取自 NetworkInfoUtil
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkInfoUtil.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkInfoUtil.isConnectNetwork(context);
    }

    /** WIFI 为 2，移动网络为 3，无网络为 0，其他为 1 */
    public static int getNetworkType(Context context) {
        // The context argument is ignored; the code is computed from FrameworkContext's context.
        return NetworkInfoUtil.getNetworkTypeCode();
    }
}
