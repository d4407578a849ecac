/*
 * Immutable holder that pairs a key with its sealed bytes, as returned by AesHelper.encrypt. Both
 * arrays are stored and returned by reference.
 */
package crypto;

public class SealedData
{
    private final byte[] key;
    private final byte[] data;

    public SealedData(byte[] key, byte[] data)
    {
        this.key = key;
        this.data = data;
    }

    public byte[] getKey() {
        return this.key;
    }

    public byte[] getData() {
        return this.data;
    }
}
