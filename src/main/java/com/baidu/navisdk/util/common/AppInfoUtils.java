/*
 * Static getters for app and device info: model and OS release are read from Build once at class
 * load, brand on each call, and cuid, version name and channel are forwarded to the SysOSAPIv2
 * instance.
 */
package com.baidu.navisdk.util.common;

import android.os.Build;

import com.baidu.platform.comapi.util.SysOSAPIv2;

/**
 * 应用与设备信息（统计、请求参数用）
 */
public class AppInfoUtils {
    public static final String mobileModel = Build.MODEL;
    public static final String osVersion = Build.VERSION.RELEASE;
    /** 导航模块版本 */
    private static final String SDK_VERSION = "1.0";

    public static String getCuid() {
        return SysOSAPIv2.getInstance().getCuid();
    }

    public static String getVersionName() {
        return SysOSAPIv2.getInstance().getVersionName();
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /** 产品渠道号 */
    public static String getPcn() {
        return SysOSAPIv2.getInstance().getChannel();
    }

    public static String getBrand() {
        return Build.BRAND;
    }
}
