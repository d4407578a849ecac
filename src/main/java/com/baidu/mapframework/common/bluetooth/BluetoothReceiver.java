/*
 * BroadcastReceiver that tracks the adapter's connection state and reports device link changes.
 * onReceive sets the static connected flag from ACTION_CONNECTION_STATE_CHANGED broadcasts. For
 * ACL connect and disconnect broadcasts that carry a device, it hands the device to a background
 * task, which reports its name and address as a connect or a disconnect. isConnected does not use
 * the flag; it queries the adapter and returns true if A2DP, headset or health is connected.
 */
package com.baidu.mapframework.common.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapframework.mertialcenter.AimeReporter;
import com.baidu.mapframework.mertialcenter.MaterialReportArgs;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

public class BluetoothReceiver extends BroadcastReceiver {

    /**
     * Updated by onReceive from each adapter connection-state broadcast; isConnected does not read
     * it.
     */
    public static boolean connected = false;

    public static boolean isConnected() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            int a2dp = adapter.getProfileConnectionState(BluetoothProfile.A2DP);
            int headset = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            int health = adapter.getProfileConnectionState(BluetoothProfile.HEALTH);

            return a2dp == BluetoothProfile.STATE_CONNECTED
                    || headset == BluetoothProfile.STATE_CONNECTED
                    || health == BluetoothProfile.STATE_CONNECTED;
        }
        // No default adapter means Bluetooth is unsupported, so it counts as not connected.
        return false;
    }

    private void reportDeviceState(final BluetoothDevice device, final boolean connectedState) {
        // 在后台任务中上报设备的连接状态
        ConcurrentManager.executeTask(Module.BLUE_TOOTH_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                Bundle data = MaterialReportArgs.createBundle();
                // Name and address are read inside the task, so this work runs after onReceive has
                // returned.
                String name = device.getName();
                String address = device.getAddress();

                data.putString("bluetooth_name", name);
                data.putString("bluetooth_address", address);
                AimeReporter.reportBluetooth(connectedState ? AimeReporter.BluetoothState.BLUETOOTH_CONNECT : AimeReporter.BluetoothState.BLUETOOTH_DISCONNECT, data);
            }
        }, ScheduleConfig.forData());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action == null) {
            return;
        }
        // Read before the action is checked; the state-change branch ignores it, and it may be
        // null.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (action.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
            // A missing extra defaults to ERROR, which is not STATE_CONNECTED, so connected
            // becomes false.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.ERROR);
            connected = state == BluetoothAdapter.STATE_CONNECTED;
        } else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
            // Broadcasts without a device are skipped, because reportDeviceState dereferences the
            // device.
            if (device != null) {
                reportDeviceState(device, true);
            }
        } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
            if (device != null) {
                reportDeviceState(device, false);
            }
        }
    }
}
