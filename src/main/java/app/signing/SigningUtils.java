/*
 * Computes MD5 digests through the standard MessageDigest; each call gets a new digest instance,
 * so calls share no state.
 */
package app.signing;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SigningUtils {
    /**
     * The 16-byte MD5 digest of the data.
     */
    public static byte[] digest(byte[] data) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("MD5").digest(data);
    }
}
