/*
 * Tells whether Build.MANUFACTURER equals one fixed maker name, ignoring case.
 */
package com.baidu.mapframework.voice.sdk.utils;

import android.os.Build;

/**
 * Facts about the phone the voice panel runs on.
 */
public class DeviceUtils {

    public static boolean isMiuiDevice() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
