/*
 * Mutable holder for a long used as a bit set, updated either whole or through masks.
 */
package codec;

public class LongBits {

    private long bits;

    public LongBits() {
        this(0);
    }

    public LongBits(long initial) {
        bits = initial;
    }

    public long getBits() {
        return bits;
    }

    public void setBits(long newBits) {
        bits = newBits;
    }

    /**
     * Bits inside the mask take their values from newBits and the rest keep theirs; returns
     * whether anything changed. Example: bits 1010, newBits 0101, mask 0011 gives 1001 and true.
     */
    public boolean replaceMaskedBits(long newBits, long mask) {
        long prev = bits;
        bits = (newBits & mask) | (prev & ~mask);
        return (bits ^ prev) != 0;
    }

    public long intersect(long mask) {
        return mask & bits;
    }
}
