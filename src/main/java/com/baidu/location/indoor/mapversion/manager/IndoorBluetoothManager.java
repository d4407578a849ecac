/*
 * Keeps one shared IndoorEngine for Bluetooth indoor positioning and watches the adapter's on/off
 * broadcasts. updateState creates the engine when first needed, starts it if it is available and
 * records the outcome in IndoorStatusRecorder. release stops the engine and drops it, so the next
 * updateState builds a new one. setListener registers the broadcast receiver once and
 * unregisterReceiver undoes that; the receiver passes on/off events to the one stored listener and
 * records them too.
 */
package com.baidu.location.indoor.mapversion.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.location.LocationService;
import com.baidu.location.indoor.IndoorEngine;

public class IndoorBluetoothManager {
    /**
     * Created on demand by updateState and set back to null by release, so callers of getLocator
     * must expect null.
     */
    private IndoorEngine locator;
    /**
     * Taken from the service at construction. When it is null, receivers are neither registered
     * nor unregistered, but the receiver field is still set and cleared.
     */
    private final Context context;
    /**
     * Mirrors the outcome of the last updateState or release.
     */
    private boolean enabled;
    private BluetoothStateListener listener;
    private BluetoothStateReceiver receiver;

    public IndoorBluetoothManager() {
        this.enabled = false;
        this.context = LocationService.getServiceContext();
    }

    public static IndoorBluetoothManager getInstance() {
        return Holder.INSTANCE;
    }

    public void setListener(BluetoothStateListener listener) {
        // Only the first call after construction or after unregisterReceiver takes effect; later
        // listeners are ignored while a receiver exists.
        if (this.receiver != null) return;
        this.listener = listener;
        this.receiver = new BluetoothStateReceiver();
        IntentFilter filter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
        if (this.context != null) {
            this.context.registerReceiver(this.receiver, filter);
        }
    }

    public boolean updateState() {
        if (this.locator == null) {
            this.locator = new IndoorEngine(this.context);
        }
        // An unavailable engine is kept rather than discarded, so the next call checks it again
        // without recreating it.
        if (this.locator.isAvailable()) {
            boolean enabled = this.locator.start();
            if (enabled) {
                // Records 1 when start succeeds and 0 when it fails, the same 0 that is recorded
                // below for an unavailable engine.
                IndoorStatusRecorder.getInstance().setBluetoothState(1);
            } else {
                IndoorStatusRecorder.getInstance().setBluetoothState(0);
            }
            this.enabled = enabled;
            return enabled;
        }
        IndoorStatusRecorder.getInstance().setBluetoothState(0);
        this.enabled = false;
        return false;
    }

    public IndoorEngine getLocator() {
        return this.locator;
    }

    public void release() {
        if (this.locator != null) {
            // Once stopped, the engine is dropped so that a later updateState constructs a fresh
            // one.
            this.locator.stop();
            this.locator = null;
            this.enabled = false;
        }
    }

    public void unregisterReceiver() {
        if (this.receiver == null) return;
        if (this.context != null) {
            this.context.unregisterReceiver(this.receiver);
        }
        this.receiver = null;
    }

    public interface BluetoothStateListener {
        void onBluetoothOn();
        void onBluetoothOff();
    }

    private static class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields -1, which falls to the default branch and is ignored, like
            // any other intermediate state.
            int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1);
            // 10 is the adapter's off state, 12 its on state
            switch (state) {
                case 10:
                    // The receiver class is static, so it reaches the listener through the
                    // singleton instead of an outer instance.
                    if (IndoorBluetoothManager.getInstance().listener != null) {
                        IndoorBluetoothManager.getInstance().listener.onBluetoothOff();
                    }
                    IndoorStatusRecorder.getInstance().setBluetoothState(2);
                    break;
                case 12:
                    if (IndoorBluetoothManager.getInstance().listener != null) {
                        IndoorBluetoothManager.getInstance().listener.onBluetoothOn();
                    }
                    IndoorStatusRecorder.getInstance().setBluetoothState(3);
                    break;
                default:
                    return;
            }
        }
    }

    private static class Holder {
        private static final IndoorBluetoothManager INSTANCE = new IndoorBluetoothManager();
    }
}
