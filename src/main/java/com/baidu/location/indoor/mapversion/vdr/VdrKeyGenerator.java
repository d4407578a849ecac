/*
 * Returns 32 lowercase hex characters, two per digest byte. If the runtime lacks MD5, the name
 * itself comes back unchanged.
 */
package com.baidu.location.indoor.mapversion.vdr;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives a stable key from a name: the hex MD5 of its UTF-8 bytes.
 */
public class VdrKeyGenerator {

    public static String generate(String name) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(name.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // %02x keeps the leading zero, so byte 0x0a gives "0a" rather than "a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return name;
        }
    }
}
