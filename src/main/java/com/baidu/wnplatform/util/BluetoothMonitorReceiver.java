/*
 * Passes Bluetooth adapter state broadcasts on to one callback. When the adapter reports it is on,
 * a task is queued on the bike-walk module looper, and that task calls the StateOnListener set
 * through setStateListener. A broadcast with the same state as the previous one is dropped, so
 * only changes reach the listener.
 */
package com.baidu.wnplatform.util;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * 蓝牙状态广播接收器。
 */

public class BluetoothMonitorReceiver extends BroadcastReceiver {
    private static final String TAG = BluetoothMonitorReceiver.class.getSimpleName();

    /**
     * Not one of the adapter state constants, so the first state broadcast always passes the
     * duplicate check below.
     */
    private int lastState = -1;

    private StateOnListener stateListener;

    public void setStateListener(StateOnListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // A broadcast without the extra yields 0. That value is still stored as the last
                // state, and no case below matches it.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (state == lastState) {
                    return;
                }
                lastState = state;
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(500) {
                            @Override
                            public void run() {
                                // The listener is read when the queued task runs, not when the
                                // broadcast arrives. A listener set or cleared in between decides
                                // whether the callback fires.
                                if (stateListener != null) {
                                    SwitchableLog.log(TAG,"call STATE_ON");
                                    stateListener.onStateOn();
                                }
                            }
                        }, ScheduleConfig.forData());
                        break;
                }
                break;
        }
    }

    public interface StateOnListener{
        void onStateOn();
    }
}
