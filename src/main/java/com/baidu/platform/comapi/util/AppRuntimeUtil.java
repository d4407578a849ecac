/*
 * Reports, as text, whether this process runs as 64-bit or 32-bit code.
 */
package com.baidu.platform.comapi.util;

import android.os.Process;

/**
 * 进程运行环境："64" 或 "32" 位
 */
public class AppRuntimeUtil {
    public static String getAppRuntime() {
        return Process.is64Bit() ? "64" : "32";
    }
}
