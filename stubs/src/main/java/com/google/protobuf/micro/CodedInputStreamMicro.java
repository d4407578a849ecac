// Stands in for the protobuf micro runtime: reads protobuf wire format from a byte array.
package com.google.protobuf.micro;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads only from a byte array, while the library's newInstance can also read from an InputStream.
 */
public final class CodedInputStreamMicro {
    private final byte[] buffer;
    private int pos;
    /** End of the message being read: the array's end, or an embedded message's end. */
    private int limit;
    private int lastTag;

    private CodedInputStreamMicro(byte[] buffer) {
        this.buffer = buffer;
        this.limit = buffer.length;
    }

    public static CodedInputStreamMicro newInstance(byte[] buf) {
        return new CodedInputStreamMicro(buf);
    }

    /** Returns 0 at the end of the current message. */
    public int readTag() throws IOException {
        if (pos == limit) {
            return lastTag = 0;
        }
        lastTag = readRawVarint32();
        if (lastTag >>> 3 == 0) {
            throw new InvalidProtocolBufferMicroException("Protocol message contained an invalid tag (zero).");
        }
        return lastTag;
    }

    void checkLastTagWas(int value) throws InvalidProtocolBufferMicroException {
        if (lastTag != value) {
            throw new InvalidProtocolBufferMicroException("Protocol message end-group tag did not match expected tag.");
        }
    }

    /** Skips one field; returns false when the tag is an end-group tag. */
    boolean skipField(int tag) throws IOException {
        switch (tag & 7) {
            case 0:
                readRawVarint64();
                return true;
            case 1:
                skipRawBytes(8);
                return true;
            case 2:
                skipRawBytes(readRawVarint32());
                return true;
            case 3:
                int t;
                do {
                    t = readTag();
                } while (t != 0 && skipField(t));
                checkLastTagWas((tag & ~7) | 4);
                return true;
            case 4:
                return false;
            case 5:
                skipRawBytes(4);
                return true;
            default:
                throw new InvalidProtocolBufferMicroException("Protocol message tag had invalid wire type.");
        }
    }

    public double readDouble() throws IOException {
        return Double.longBitsToDouble(readRawLittleEndian64());
    }

    public long readUInt64() throws IOException {
        return readRawVarint64();
    }

    public long readInt64() throws IOException {
        return readRawVarint64();
    }

    public int readInt32() throws IOException {
        return readRawVarint32();
    }

    public boolean readBool() throws IOException {
        return readRawVarint64() != 0;
    }

    public String readString() throws IOException {
        int size = checkSize(readRawVarint32());
        String result = new String(buffer, pos, size, StandardCharsets.UTF_8);
        pos += size;
        return result;
    }

    /**
     * Nested messages are read here without the library's limit on nesting depth. Deeply nested
     * input is followed as far as its bytes go instead of failing with
     * InvalidProtocolBufferMicroException.
     */
    public void readMessage(MessageMicro message) throws IOException {
        int size = checkSize(readRawVarint32());
        int oldLimit = limit;
        limit = pos + size;
        message.mergeFrom(this);
        checkLastTagWas(0);
        limit = oldLimit;
    }

    public ByteStringMicro readBytes() throws IOException {
        int size = checkSize(readRawVarint32());
        if (size == 0) {
            return ByteStringMicro.EMPTY;
        }
        ByteStringMicro result = ByteStringMicro.copyFrom(buffer, pos, size);
        pos += size;
        return result;
    }

    public int readUInt32() throws IOException {
        return readRawVarint32();
    }

    public int readSInt32() throws IOException {
        int n = readRawVarint32();
        return (n >>> 1) ^ -(n & 1);
    }

    /** An int32 may come as a 10-byte varint (negative values); the high bits are dropped. */
    private int readRawVarint32() throws IOException {
        return (int) readRawVarint64();
    }

    private long readRawVarint64() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new InvalidProtocolBufferMicroException("CodedInputStream encountered a malformed varint.");
    }

    private long readRawLittleEndian64() throws IOException {
        long result = 0;
        for (int i = 0; i < 64; i += 8) {
            result |= (readRawByte() & 0xFFL) << i;
        }
        return result;
    }

    private byte readRawByte() throws IOException {
        if (pos == limit) {
            throw truncated();
        }
        return buffer[pos++];
    }

    private void skipRawBytes(int size) throws IOException {
        pos += checkSize(size);
    }

    /** Checks that a length read from the input is not negative and fits in the current message. */
    private int checkSize(int size) throws IOException {
        if (size < 0) {
            throw new InvalidProtocolBufferMicroException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        }
        if (size > limit - pos) {
            throw truncated();
        }
        return size;
    }

    private static InvalidProtocolBufferMicroException truncated() {
        return new InvalidProtocolBufferMicroException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
    }
}
