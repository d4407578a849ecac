/*
 * Seals and unseals byte arrays with AES in CBC mode with PKCS7 padding, and appends a digest of
 * the plaintext so that decrypt can detect a mismatch. generateKey builds a 32-character
 * alphanumeric key, and its bytes serve as the AES key. encrypt and decrypt both take the IV from
 * key bytes 8 through 23, so the same key must be used in both directions. Errors are logged
 * through SigningLogger and reported as null instead of being thrown.
 */
package crypto;

import app.signing.SigningLogger;
import app.signing.SigningUtils;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesHelper
{
    /**
     * Key size in bytes, which selects AES-256; decrypt passes data through untouched for any
     * other length.
     */
    private final static int KEY_LENGTH = 32;
    /**
     * AES block size, used here as the IV length.
     */
    private final static int IV_LENGTH = 16;

    /**
     * Each of the 32 positions is drawn independently from the 62 symbols. Every symbol is ASCII,
     * so under UTF-8 the result is 32 bytes.
     */
    public static byte[] generateKey()
    {
        char[] tempArray = new char[KEY_LENGTH];
        try
        {
            char[] symbols = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
            for (int i = 0; i < KEY_LENGTH; i++)
            {
                int index = new SecureRandom().nextInt(symbols.length);
                if (index >=0 && index<symbols.length)
                {
                    tempArray[i] = symbols[index];
                }
            }
        } catch (Throwable e)
        {
            SigningLogger.logException(e);
        }
        return new String(tempArray).getBytes();
    }

    /**
     * Returns the input unchanged when the key is null or not 32 bytes, or when the data is null
     * or empty. Input shorter than 16 bytes makes the array allocation throw, and the catch then
     * returns null.
     */
    public static byte[] decrypt(byte[] key, byte[] encryptedData)
    {
        try
        {
            if (key == null || key.length != KEY_LENGTH || encryptedData == null || encryptedData.length == 0)
            {
                return encryptedData;
            }

            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            byte[] iv = new byte[IV_LENGTH];
            // The IV is key bytes 8 through 23, the same slice encrypt uses, so the IV always
            // follows from the key.
            System.arraycopy(key, 8, iv, 0, IV_LENGTH);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
            // the trailing 16 bytes are the digest appended by encrypt
            byte[] dataWithoutHash = new byte[encryptedData.length - 16];
            System.arraycopy(encryptedData, 0, dataWithoutHash, 0, encryptedData.length - 16);
            // Worked example: for a 48-byte input, bytes 0 to 31 are ciphertext and bytes 32 to 47
            // are the stored digest.
            byte[] storedHash = new byte[16];
            System.arraycopy(encryptedData, encryptedData.length - 16, storedHash, 0, 16);
            byte[] plainData = cipher.doFinal(dataWithoutHash);
            // The digest is recomputed over the decrypted plaintext, not over the ciphertext, so
            // it can only be checked after doFinal succeeds.
            if (!MessageDigest.isEqual(storedHash, SigningUtils.digest(plainData)))
            {
                return null;
            }
            return plainData;
        } catch (Throwable e)
        {
            SigningLogger.logException(e);
            return null;
        }
    }

    /**
     * Unlike decrypt, encrypt does not check the key length. A key shorter than 24 bytes makes the
     * IV copy throw, which yields null. Null or empty data also returns null.
     */
    public static SealedData encrypt(byte[] key, byte[] data)
    {
        byte[] encryptedData;
        byte[] digest;
        try
        {
            if (data == null || data.length == 0)
            {
                return null;
            }

            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            byte[] iv = new byte[IV_LENGTH];
            System.arraycopy(key, 8, iv, 0, IV_LENGTH);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
            // PKCS7 always pads up to the next multiple of 16. A 20-byte input gives 32 bytes of
            // ciphertext, and with the 16-byte digest that decrypt expects, the sealed array is 48
            // bytes.
            encryptedData = cipher.doFinal(data);
            digest = SigningUtils.digest(data);
            byte[] encryptedDataWithHash = new byte[encryptedData.length + digest.length];
            System.arraycopy(encryptedData, 0, encryptedDataWithHash, 0, encryptedData.length);
            System.arraycopy(digest, 0, encryptedDataWithHash, encryptedData.length, digest.length);

            // The key is returned alongside the sealed bytes because decrypt needs the same key to
            // rebuild both the cipher key and the IV.
            return new SealedData(key, encryptedDataWithHash);
        } catch (Throwable e)
        {
            SigningLogger.logException(e);
        }
        return null;
    }

}
