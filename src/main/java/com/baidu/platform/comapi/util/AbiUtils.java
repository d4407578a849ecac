/*
 * Reports the device's ABIs from Build.SUPPORTED_ABIS, whose order is the device's preference.
 */
package com.baidu.platform.comapi.util;

import android.os.Build;
import android.text.TextUtils;

/**
 * 设备支持的 ABI
 */
public class AbiUtils {
    /**
     * 首选 ABI，如 "arm64-v8a"
     */
    public static String getSupportAbi() {
        // An empty array gives "" instead of throwing.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /**
     * 全部支持的 ABI，逗号分隔
     */
    public static String getSupportedAbi() {
        // For example, [arm64-v8a, armeabi-v7a] gives "arm64-v8a,armeabi-v7a".
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }
}
