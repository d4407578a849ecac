/*
 * Watches connectivity and Wi-Fi changes through a NetworkListener broadcast receiver and reports
 * traffic through TrafficMonitor. onEnter creates the monitor and subscribes to EmptyActionEvent.
 * onDestroy registers the receiver and reports background traffic, while onLeave reports
 * foreground traffic. An EmptyActionEvent or onExit unregisters the receiver, and onExit also
 * drops the bus subscription.
 */
package com.baidu.baidumaps.process.callback;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import app.event.EmptyActionEvent;
import app.module.lifecycle.ModuleLifecycle;

import com.baidu.baidumaps.common.network.NetworkListener;
import com.baidu.baidumaps.common.network.TrafficMonitor;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.util.BMEventBus;

public class NetworkCallback extends ModuleLifecycle.EmptyModuleLifecycle implements BMEventBus.OnEvent {

    /**
     * Set to null after unregistering or after a failed registration, which is how
     * unregisterNetworkReceiver knows whether anything needs removing.
     */
    private NetworkListener networkListener;
    private Context context;

    public NetworkCallback(Context context) {
        this.context = context;
    }

    private void registerNetworkReceiver() {
        if (networkListener == null) {
            networkListener = new NetworkListener();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.baidu.BaiduMap.MANUAL_CONNECTIVIY_CHANGED");
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        // On failure the field is reset, so a later unregister does not try to remove a receiver
        // that was never registered.
        try {
            context.registerReceiver(networkListener, filter);
        } catch (Exception e) {
            networkListener = null;
        }
    }

    private void unregisterNetworkReceiver() {
        if (networkListener != null) {
            context.unregisterReceiver(networkListener);
            // Nulling makes a second call a no-op, for example an EmptyActionEvent followed by
            // onExit.
            networkListener = null;
        }
    }

    @Override
    public void onEnter() {
        // Called only for its side effect of creating the singleton before any traffic report is
        // made.
        TrafficMonitor.getInstance();
        BMEventBus.getInstance().regist(this, Module.BASE_FRAMEWORK_MODULE, EmptyActionEvent.class);
    }

    @Override
    public void onLeave() {
        TrafficMonitor.getInstance().reportForegroundTraffic();
    }

    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }

    @Override
    public void onDestroy() {
        registerNetworkReceiver();
        TrafficMonitor.getInstance().reportBackgroundTraffic();
    }

    @Override
    public void onEvent(Object eventObj) {
        // Only EmptyActionEvent is handled; any other event type is ignored.
        if (eventObj instanceof EmptyActionEvent) {
            onEventMainThread((EmptyActionEvent) eventObj);
        }
    }

    private void onEventMainThread(EmptyActionEvent event) {
        unregisterNetworkReceiver();
    }

    @Override
    public void onExit() {
        BMEventBus.getInstance().unregist(this);
        unregisterNetworkReceiver();
    }
}
