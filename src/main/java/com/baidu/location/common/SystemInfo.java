/*
 * A singleton that reads the identifiers on every call instead of caching them: the cuid from
 * DeviceIdentity, and the model and SDK level from Build.
 */
package com.baidu.location.common;

import android.os.Build;

import com.baidu.location.util.DeviceIdentity;

/**
 * Who is asking: the request source tag, the device's cuid and a client-info string.
 */
public class SystemInfo {
    /**
     * The source tag is public and non-final, so any code can change it.
     */
    public static String source = "android_loc";
    private static final SystemInfo INSTANCE = new SystemInfo();

    public static SystemInfo getInstance() {
        return INSTANCE;
    }

    /** Sent as cu when the device has no cuid. */
    public String defaultCuid = "0";

    public String getCuid() {
        return DeviceIdentity.getInstance().cuid;
    }

    /** "model|os version|package". */
    public String getClientInfo() {
        // For example, "Pixel|33|com.app".
        return Build.MODEL + "|" + Build.VERSION.SDK_INT + "|" + DeviceIdentity.packageName;
    }
}
