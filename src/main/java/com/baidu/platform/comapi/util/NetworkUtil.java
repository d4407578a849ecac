/*
 * Answers connectivity questions from the active NetworkInfo, which each method fetches again from
 * ConnectivityManager. A missing service and no active network both count as disconnected.
 */
package com.baidu.platform.comapi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态查询
 */
public class NetworkUtil {
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is missing or no network is active, and the methods below treat
        // both as offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Only the active network counts, so Wi-Fi that is joined but not the default network
        // gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiState(Context context) {
        // Gives the same answer as isWifiConnected.
        return isWifiConnected(context);
    }

    /**
     * 当前网络类型的数字文本："-1" 无网络，"1" Wi-Fi，其余为移动网络的子类型（TelephonyManager.NETWORK_TYPE_*）加 10
     */
    public static String getCurrentNetMode(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "-1";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "1";
        }
        // Any non-Wi-Fi type lands here, not only mobile ones. For example, LTE, subtype 13, gives
        // "23".
        return String.valueOf(10 + info.getSubtype());
    }
}
