/*
 * Singleton around the default BluetoothAdapter that turns the radio on or off, reports its state
 * and sends a connection report. The enable, disable and report calls first check
 * hasBluetoothPermission, which on API 31 and above needs a live container activity holding
 * BLUETOOTH_CONNECT; without it they silently return. reportConnectionState picks the first
 * connected profile in the order A2DP, headset, health and opens a profile proxy for it. Once the
 * proxy connects, a task reports the first connected device's name and address, or reports a
 * disconnect if there is none.
 */
package com.baidu.mapframework.common.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.mertialcenter.AimeReporter;
import com.baidu.mapframework.mertialcenter.MaterialReportArgs;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.AppContextProvider;

import java.util.List;

public class BluetoothController {

    /**
     * Fetched once when the singleton is built; it is null on devices without Bluetooth, which
     * each adapter method below checks for.
     */
    private BluetoothAdapter bluetoothAdapter;
    
    private BluetoothController() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }
    
    /**
     * Holder idiom: INSTANCE is created lazily, and only once, when getInstance first loads this
     * nested class.
     */
    private static class InstanceHolder{
        private static BluetoothController INSTANCE = new BluetoothController();
    }
    
    /**
     * Android 12 及以上需要容器Activity持有BLUETOOTH_CONNECT权限
     */
    private boolean hasBluetoothPermission() {
        if (Build.VERSION.SDK_INT >= 31) {
            Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
            // An absent, finishing or destroyed activity counts as lacking the permission, so
            // callers do nothing.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }
            return activity.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        } else {
            // BLUETOOTH_CONNECT is a runtime permission only from API 31, so older systems skip
            // the check.
            return true;
        }
    }

    public static BluetoothController getInstance(){
        return InstanceHolder.INSTANCE;
    }
    
    public void disableBluetooth() {
        // Acts only when the adapter exists and is on; the permission is checked after that, so an
        // adapter that is already off returns without any check.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            if (!hasBluetoothPermission()) {
                return;
            }
            bluetoothAdapter.disable();
        }
    }
    
    public void enableBluetooth() {
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            if (!hasBluetoothPermission()) {
                return;
            }
            bluetoothAdapter.enable();
        }
    }
    
    public int getState() {
        // Integer.MIN_VALUE stands for "no adapter" and lies outside the adapter's state
        // constants.
        return bluetoothAdapter != null ? bluetoothAdapter.getState() : Integer.MIN_VALUE;
    }
    
    public boolean isEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }
    
    public boolean isBleSupported(Context context) {
        // Checks the package manager's feature flag rather than the adapter; a null context yields
        // false.
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
    
    public void reportConnectionState() {
        if (!hasBluetoothPermission()) {
            return;
        }
        // Fetches the default adapter again instead of using the cached field, with its own null
        // check.
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        int a2dp = adapter.getProfileConnectionState(BluetoothProfile.A2DP);
        int headset = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        int health = adapter.getProfileConnectionState(BluetoothProfile.HEALTH);
        // -1 means no profile is connected; the chain takes the first connected one, so if A2DP
        // and headset are both connected, A2DP wins.
        int profile = -1;
        if (a2dp == BluetoothProfile.STATE_CONNECTED) {
            profile = BluetoothProfile.A2DP;
        } else if (headset == BluetoothProfile.STATE_CONNECTED) {
            profile = BluetoothProfile.HEADSET;
        } else if (health == BluetoothProfile.STATE_CONNECTED) {
            profile = BluetoothProfile.HEALTH;
        }
        if (profile != -1) {
            // getProfileProxy binds asynchronously; results arrive in the listener callbacks, not
            // from this call.
            adapter.getProfileProxy(AppContextProvider.getContext(), new BluetoothProfile.ServiceListener() {
                @Override
                public void onServiceConnected(int profile, final  BluetoothProfile proxy) {
                    // Reading devices and reporting run in a task for the Bluetooth module rather
                    // than on the callback thread.
                    ConcurrentManager.executeTask(Module.BLUE_TOOTH_MODULE, new ConcurrentTask() {
                        @Override
                        public void run() {
                            Bundle data = MaterialReportArgs.createBundle();
                            List<BluetoothDevice> devices = proxy.getConnectedDevices();
                            // Only the first device in the list is reported; a null or empty list
                            // is reported as a disconnect with no name or address added.
                            if (devices != null && devices.size() > 0) {
                                BluetoothDevice device = devices.get(0);
                                String name = device.getName();
                                String address = device.getAddress();
                                data.putString("bluetooth_name", name);
                                data.putString("bluetooth_address", address);
                                AimeReporter.reportBluetooth(AimeReporter.BluetoothState.BLUETOOTH_CONNECT, data);
                            } else {
                                AimeReporter.reportBluetooth(AimeReporter.BluetoothState.BLUETOOTH_DISCONNECT, data);
                            }

                        }
                    }, ScheduleConfig.forData());
                }

                @Override
                public void onServiceDisconnected(int profile) {
                    // Losing the proxy service is reported as a disconnect directly on the
                    // callback, without a task.
                    Bundle data = MaterialReportArgs.createBundle();
                    AimeReporter.reportBluetooth(AimeReporter.BluetoothState.BLUETOOTH_DISCONNECT, data);
                }
            }, profile);
        }
    }

}
