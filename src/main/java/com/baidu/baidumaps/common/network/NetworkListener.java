/*
 * Connectivity broadcast receiver that feeds the current network type to the traffic monitor.
 */
package com.baidu.baidumaps.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.mapframework.commonlib.network.NetTrafficMonitorLogger;

/**
 * Hears connectivity and Wi-Fi changes and passes the current network type to the traffic log.
 */
public class NetworkListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // -1 when no network is connected
        int type = info != null && info.isConnected() ? info.getType() : -1;
        // The type value is a ConnectivityManager network type such as TYPE_MOBILE (0) or
        // TYPE_WIFI (1), or -1.
        NetTrafficMonitorLogger.getInstance().updateNetType(type);
    }
}
