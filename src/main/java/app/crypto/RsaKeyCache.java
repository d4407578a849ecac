/*
 * Lazily computes two byte arrays, each as a base raised to an exponent modulo a shared modulus,
 * all parsed from decimal strings, and caches each one after its first computation.
 */
package app.crypto;

import java.math.BigInteger;

public class RsaKeyCache {
    /**
     * Null until getEncryptedKeyA first runs, then reused by every later call.
     */
    private static byte[] cachedKeyA;
    private static byte[] cachedKeyB;

    /**
     * 获取缓存的密钥A，首次调用时计算
     * @return cachedKeyA
     */
    public static byte[] getEncryptedKeyA() {
        if (cachedKeyA != null) {
            return cachedKeyA;
        }
        // toByteArray gives big-endian two's-complement bytes, so the result may start with an
        // extra zero sign byte.
        cachedKeyA = new BigInteger(RsaKeyParams.baseA).modPow(new BigInteger(RsaKeyParams.exponentA), new BigInteger(RsaKeyParams.modulus)).toByteArray();
        return cachedKeyA;
    }

    public static byte[] getEncryptedKeyB() {
        if (cachedKeyB != null) {
            return cachedKeyB;
        }
        // Same computation as key A, with its own base and exponent but the same modulus.
        cachedKeyB = new BigInteger(RsaKeyParams.baseB).modPow(new BigInteger(RsaKeyParams.exponentB), new BigInteger(RsaKeyParams.modulus)).toByteArray();
        return cachedKeyB;
    }

}
