/*
 * Starts and stops RtkService through explicit intents on the service context, and tracks under
 * the lock whether a start succeeded. stop sends the stop action only after a successful startRtk
 * and clears the flag even if sending fails. reset clears the flag without sending anything.
 */
package com.baidu.location.offline.engine;

import android.content.Context;
import android.content.Intent;

import com.baidu.location.LocationService;
import com.baidu.location.rtk.bdrtk.RtkService;

/**
 * Runs the RTK service directly (RTK service mode): startRtk starts it with a correction source
 * (bms type), stop ends it, reset forgets whether it was started by this locator.
 */
public class OfflineLocator {
    private static final OfflineLocator INSTANCE = new OfflineLocator();
    private boolean started;

    public static OfflineLocator getInstance() {
        return INSTANCE;
    }

    public synchronized void startRtk(int bmsType) {
        Context context = LocationService.getServiceContext();
        Intent intent = new Intent(RtkService.ACTION_START);
        intent.setClass(context, RtkService.class);
        intent.putExtra("bms_type", bmsType);
        try {
            // started is set only when startService throws nothing, so after a failed start, stop
            // does nothing.
            context.startService(intent);
            started = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        Context context = LocationService.getServiceContext();
        Intent intent = new Intent(RtkService.ACTION_STOP);
        intent.setClass(context, RtkService.class);
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        started = false;
    }

    public synchronized void reset() {
        started = false;
    }
}
