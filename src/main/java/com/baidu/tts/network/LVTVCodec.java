/*
 * Turns one received chunk frame into its version, type and payload. byteArrayToInt reads the
 * length prefix, and parse checks that length against the array before copying the payload out.
 * Nothing is kept between calls.
 */
package com.baidu.tts.network;

/**
 * Reads the chunk frames ChunkDataHandler.buildRequestParams lays out: a 4-byte little-endian
 * body length, then 0x01, version, 0x00 and type, then the payload.
 */
public class LVTVCodec {

    public static class LtvPkg {
        public int version;
        public int type;
        public int body_length;
        public byte[] body;
    }

    /**
     * Reads four bytes at offset as a little-endian int. Each byte is masked with 0xFF so a
     * negative Java byte doesn't fill the higher bits with ones; for example {0x0A, 0, 0, 0} gives
     * 10.
     */
    public static int byteArrayToInt(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) | ((bytes[offset + 1] & 0xFF) << 8)
                | ((bytes[offset + 2] & 0xFF) << 16) | ((bytes[offset + 3] & 0xFF) << 24);
    }

    /** Null when the frame is shorter than its header or than the length it states. */
    public static LtvPkg parse(byte[] data) {
        if (data == null || data.length < 8) {
            return null;
        }
        int bodyLength = byteArrayToInt(data, 0);
        // The stated length counts the four header bytes plus the payload, so a 14-byte frame
        // stating 10 carries a 6-byte body. A length with its top bit set reads as negative and
        // fails the first test.
        if (bodyLength < 4 || data.length - 4 < bodyLength) {
            return null;
        }
        LtvPkg pkg = new LtvPkg();
        pkg.version = data[5] & 0xFF;
        pkg.type = data[7] & 0xFF;
        pkg.body_length = bodyLength - 4;
        pkg.body = new byte[pkg.body_length];
        System.arraycopy(data, 8, pkg.body, 0, pkg.body_length);
        return pkg;
    }
}
