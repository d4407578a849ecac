/*
 * Wraps android.util.Base64 with NO_WRAP, so encoded text stays on one line and decode reads it
 * back.
 */
package com.baidu.platform.comapi.util;

import android.util.Base64;

/**
 * Base64 文本与字节互转（无换行）
 */
public final class Base64Codec {
    private Base64Codec() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        // Malformed input makes Base64.decode throw IllegalArgumentException.
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
