/*
 * UTF-8 decoding and an uppercase hex MD5 digest.
 */
package com.baidu.navisdk.util.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字节与字符串的转换
 */
public class ByteUtils {

    public static String bytesToString(byte[] bytes) {
        // Always decodes as UTF-8 whatever the platform default; malformed bytes become
        // replacement characters.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * @return 大写十六进制的 md5
     */
    public static String md5(String text) {
        try {
            // The text is encoded as UTF-8 before hashing, so null text throws.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02X on a Byte gives two uppercase hex digits with negative bytes taken as
                // unsigned, for example -1 becomes FF, so the 16-byte digest gives 32 characters.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
