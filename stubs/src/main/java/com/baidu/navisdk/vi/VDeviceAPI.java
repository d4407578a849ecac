// Stand-in for the car navigation engine's device-info bridge (native side).
package com.baidu.navisdk.vi;

import android.os.Build;

public class VDeviceAPI {
    public static String getPhoneType() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
