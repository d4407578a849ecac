/*
 * Hashes text with MD5 and renders the 16 digest bytes as exactly 32 hex characters.
 */
package util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 of a string's UTF-8 bytes as lowercase hex.
 */
public class HashUtil {

    /**
     * getInstance can throw a checked exception for the algorithm name, hence throws Exception; a
     * null text fails with a NullPointerException.
     */
    public static String hash(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // The mask turns the signed byte into 0..255 before formatting: byte -16 becomes 240
            // and prints as "f0". Without it, an int of -16 would print as "fffffff0".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
