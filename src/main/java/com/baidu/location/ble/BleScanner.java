/*
 * A singleton that checks whether the Bluetooth adapter is on. Once a listener is set, it
 * registers a single receiver for adapter state changes on the service context and forwards only
 * STATE_ON and STATE_OFF to the current listener. stop clears the listener and unregisters the
 * receiver.
 */
package com.baidu.location.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.location.LocationService;

/**
 * Whether BLE scanning is possible (the Bluetooth adapter is on), with a listener told of every
 * change until stop.
 */
public class BleScanner {
    private static final BleScanner INSTANCE = new BleScanner();

    public interface ScanListener {
        void onScanStateChanged(boolean enabled);
    }

    private ScanListener listener;
    private BroadcastReceiver receiver;

    public static BleScanner getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * The receiver is created only once. Later calls just swap the listener. If the context is
     * null, the listener is stored but no receiver is registered until a later call finds a
     * context.
     */
    public synchronized void setListener(ScanListener l) {
        listener = l;
        Context context = LocationService.getServiceContext();
        if (receiver != null || context == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                // The listener is read when the broadcast arrives, so a swap takes effect without
                // re-registering. TURNING states, and the -1 used when the extra is missing, are
                // ignored.
                ScanListener current = listener;
                if (current != null && (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF)) {
                    current.onScanStateChanged(state == BluetoothAdapter.STATE_ON);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public synchronized void stop() {
        listener = null;
        Context context = LocationService.getServiceContext();
        if (receiver != null && context != null) {
            context.unregisterReceiver(receiver);
        }
        // The receiver is dropped even without a context, so the next setListener registers a new
        // one.
        receiver = null;
    }
}
