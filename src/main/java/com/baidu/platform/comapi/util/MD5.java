/*
 * Computes MD5 digests of strings, encoded as UTF-8, and of files, and renders them as two hex
 * digits per byte. Bad input gives an empty string instead of an exception, except when the MD5
 * algorithm itself is unavailable.
 */
package com.baidu.platform.comapi.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，结果为小写十六进制串
 */
public final class MD5 {
    private MD5() {
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Turned into an unchecked exception so that callers need no checked handling, since
            // MD5 is a required MessageDigest algorithm on the Java platform.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Shifting and then masking keeps each nibble in 0 to 15 despite sign extension. For
            // example, byte -1 gives "ff" and byte 10 gives "0a", with the leading zero kept.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    public static String getMD5String(String s) {
        // A null string gives "" instead of a digest, while an empty string still has a digest.
        if (s == null) {
            return "";
        }
        return hex(digest().digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 32 位摘要的中间 16 位
     */
    public static String getMD5String16(String s) {
        String md5 = getMD5String(s);
        // Takes characters 8 to 23 of the 32-character hex, so only a null input yields "".
        return md5.isEmpty() ? md5 : md5.substring(8, 24);
    }

    /**
     * 签名用摘要：内容的 MD5 大写
     */
    public static String getSignMD5String(String s) {
        // The same digest written with upper-case hex letters.
        return getMD5String(s).toUpperCase();
    }

    public static String getFileMD5String(File file) {
        MessageDigest md = digest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
        } catch (IOException e) {
            // A missing or unreadable file gives "", the same as getMD5String(null).
            return "";
        }
        return hex(md.digest());
    }
}
