/*
 * Turns a string into the lowercase hex of the MD5 digest of its UTF-8 bytes through SigningUtils,
 * always 32 characters long; null text throws.
 */
package app.signing;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;

public class StringEncoder {
    /**
     * Lowercase hex of the MD5 digest of the string's UTF-8 bytes.
     */
    public static String encode(String text) {
        byte[] md5;
        try {
            md5 = SigningUtils.digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this path is not expected
            // to run.
            throw new IllegalStateException(e);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : md5) {
            // The & 0xff turns the signed byte into 0 to 255, so each byte gives exactly two
            // digits; byte -1 becomes "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
