/*
 * Builds one instance lazily from the location service's context. The first getInstance also
 * records the package name in a static field and reads the Android ID.
 */
package com.baidu.location.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.baidu.location.LocationService;

/**
 * Identifies the device and app to the location server: cuid is the device's Android ID, imei is
 * never readable by apps on current Android and stays null.
 */
public class DeviceIdentity {
    public static String packageName;
    private static DeviceIdentity instance;

    public String cuid;
    public String imei;

    @SuppressLint("HardwareIds")
    private DeviceIdentity(Context context) {
        packageName = context.getPackageName();
        // The result can be null when the setting has no value; getDeviceId returns it as is.
        cuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static synchronized DeviceIdentity getInstance() {
        if (instance == null) {
            instance = new DeviceIdentity(LocationService.getServiceContext());
        }
        return instance;
    }

    public String getDeviceId() {
        return cuid;
    }
}
