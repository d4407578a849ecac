/*
 * Static wrappers around TelephonyManager calls. The caller supplies the manager instance.
 */
package com.aspect;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * The one place the app calls into TelephonyManager for listeners and device ids.
 */
public class TelephonyAspect {

    public static void listen(TelephonyManager manager, PhoneStateListener listener, int events) {
        // Registers the listener for the given PhoneStateListener event bit mask.
        manager.listen(listener, events);
    }

    public static String getDeviceId(TelephonyManager manager) {
        return manager.getDeviceId();
    }
}
