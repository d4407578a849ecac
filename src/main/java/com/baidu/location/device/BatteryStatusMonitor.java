/*
 * Offers two ways to learn the charging state. isCharging polls the sticky ACTION_BATTERY_CHANGED
 * intent on demand. setListener registers one receiver that pushes each battery broadcast to the
 * current listener. stop unregisters that receiver and drops the listener, so a later setListener
 * registers a fresh one.
 */
package com.baidu.location.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.baidu.location.LocationService;

/**
 * Watches the battery broadcast and reports whether the device is charging.
 */
public class BatteryStatusMonitor {
    private static final BatteryStatusMonitor INSTANCE = new BatteryStatusMonitor();

    public static BatteryStatusMonitor getInstance() {
        return INSTANCE;
    }

    public interface Listener {
        void onStatusChanged(boolean charging);
    }

    private Listener listener;
    private BroadcastReceiver receiver;

    public boolean isCharging() {
        // registerReceiver with a null receiver registers nothing and only returns the current
        // sticky battery intent. It returns null when there is none.
        Intent battery = LocationService.getServiceContext()
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && isCharging(battery);
    }

    private static boolean isCharging(Intent battery) {
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // FULL counts as charging as well. A missing status extra gives -1, which counts as not
        // charging.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /** Replaces any earlier listener and starts watching battery changes. */
    public void setListener(Listener l) {
        listener = l;
        // Only the first call registers a receiver; later calls just swap the listener it reports
        // to.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The field is read at delivery time, so the newest listener gets each event
                    // and nothing is reported after stop clears it.
                    if (listener != null) {
                        listener.onStatusChanged(isCharging(intent));
                    }
                }
            };
            // ACTION_BATTERY_CHANGED is sticky, so onReceive runs soon after registration with the
            // current state.
            LocationService.getServiceContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    public void stop() {
        // The guard keeps unregisterReceiver from running twice, since a second call on an
        // unregistered receiver throws IllegalArgumentException.
        if (receiver != null) {
            LocationService.getServiceContext().unregisterReceiver(receiver);
            receiver = null;
        }
        listener = null;
    }
}
