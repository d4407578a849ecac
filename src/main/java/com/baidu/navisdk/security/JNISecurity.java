/*
 * Returns a key string from native code, or null when the native call throws anything, including a
 * link error; it logs the throwable when logging is enabled.
 */
package com.baidu.navisdk.security;

import com.baidu.navisdk.util.common.NavLogger;

public class JNISecurity {
    private static native String nativeSM4Key();

    public static String getSm4Key() {
        String retJson = null;

        try {
            retJson = nativeSM4Key();
        } catch (Throwable e) {
            if (NavLogger.COMMON.isEnabled()) {
                NavLogger.COMMON.printException("JNISecurity-getHMSSM4Key exception", e);
            }
            retJson = null;
        }

        return retJson;
    }
}
