/*
 * Listens for system connectivity-change broadcasts. registerNetworkChangeReceiver attaches this
 * receiver to the context held by PersistentPool, and unregisterNetworkChangeReceiver detaches it
 * from that same context. While it is registered, each broadcast runs onReceive, which asks the
 * system connectivity service for the active network.
 */
package com.baidu.tts.observer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.tts.flyweight.persistent.PersistentPool;

/**
 * 网络变化的receiver
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, so any use of networkInfo
        // must handle null.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
    }

    public void registerNetworkChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        Context context = PersistentPool.getInstance().getContext();
        context.registerReceiver(this, intentFilter);
    }

    public void unregisterNetworkChangeReceiver() {
        Context context = PersistentPool.getInstance().getContext();
        // Android throws IllegalArgumentException if this receiver is not registered with this
        // context, so call this only after a matching register.
        context.unregisterReceiver(this);
    }

}
