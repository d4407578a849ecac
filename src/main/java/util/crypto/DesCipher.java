/*
 * Both directions share run: the text key becomes a DES key and a cipher is initialised in the
 * requested mode. Every security exception is rethrown unchecked, so callers see
 * IllegalStateException rather than a checked failure.
 */
package util.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) with a key made from the first 8 bytes of a text key.
 */
public class DesCipher {

    public static byte[] encrypt(byte[] data, String key) {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, String key) {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    /**
     * DESKeySpec needs at least 8 key bytes and ignores any beyond them. A shorter UTF-8 key
     * throws InvalidKeyException, which arrives here wrapped.
     */
    private static byte[] run(int mode, byte[] data, String key) {
        try {
            DESKeySpec spec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec));
            // During decryption, data whose length is not a multiple of 8, or whose padding is
            // bad, ends up as IllegalStateException.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
