/*
 * Provides static helpers for byte-level work: turning raw bytes into float, int or short arrays
 * in native byte order, a Knuth-Morris-Pratt byte search, range copies, MD5 hex strings, gzip
 * compression, and a read loop that keeps going until a buffer is filled. Only byteToShortArray
 * uses instance state: it reuses the short array and byte buffer made by the constructor, so each
 * instance converts chunks of one fixed size.
 */
package com.baidu.speech.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.security.MessageDigest;
import java.util.zip.GZIPOutputStream;

public class CFun {
    private short[] shortArray = null;
    private ByteBuffer byteBuffer = null;

    /**
     * Each short takes two bytes, so the byte buffer is twice the length of the short array, and
     * byteToShortArray reuses both on every call.
     */
    public CFun(int size) {
        this.shortArray = new short[size];
        this.byteBuffer = ByteBuffer.allocate(size * 2);
    }

    public static String app(Context context) {
        return context.getPackageName();
    }

    public static float[] byteToFloatArray(byte[] data) {
        ByteBuffer buffer = ByteBuffer.allocate(data.length);
        buffer.order(ByteOrder.nativeOrder());
        buffer.put(data);
        // put moves the position to the end, and clear resets it to 0 so the float view starts at
        // the first byte; trailing bytes that don't fill a float are dropped, e.g. 10 bytes give 2
        // floats.
        buffer.clear();
        float[] floats = new float[data.length / 4];
        buffer.asFloatBuffer().get(floats);
        return floats;
    }

    public static int[] byteToIntArray(byte[] data) {
        ByteBuffer buffer = ByteBuffer.allocate(data.length);
        buffer.order(ByteOrder.nativeOrder());
        buffer.put(data);
        // As with floats, the position is reset before viewing, and any leftover one to three
        // bytes are ignored.
        buffer.clear();
        int[] ints = new int[data.length / 4];
        buffer.asIntBuffer().get(ints);
        return ints;
    }

    // Failure table for the Knuth-Morris-Pratt search in indexOf.
    private static int[] computeFailure(byte[] pattern) {
        // failure[i] is the length of the longest proper prefix of pattern that also ends at
        // position i, e.g. ABAB gives 0,0,1,2; on a mismatch j falls back through earlier entries
        // instead of restarting at 0.
        int[] failure = new int[pattern.length];
        int j = 0;
        for (int i = 1; ; i++) {
            if (i >= pattern.length) {
                return failure;
            }
            while ((j > 0) && (pattern[j] != pattern[i])) {
                j = failure[(j - 1)];
            }
            if (pattern[j] == pattern[i]) {
                j++;
            }
            failure[i] = j;
        }
    }

    public static byte[] copyBytesOfRange(byte[] source, int from, int to) {
        byte[] result = null;
        // The range is half-open, from inclusive and to exclusive; bad bounds return null, and
        // from equal to to returns an empty array.
        if ((from > to) || (from < 0) || (to < 0) || (to > source.length)) {
            return result;
        }
        result = new byte[to - from];
        for (int i = from; ; ++i) {
            if (i >= to) {
                break;
            }
            result[(i - from)] = source[i];
        }
        return result;
    }

    public static byte[] getDESKey() {
        byte[] seed = new byte[8];
        byte[] key = new byte[8];
        // Placeholder seed values.
        seed[0] = 0;
        seed[1] = 0;
        seed[2] = 0;
        seed[3] = 0;
        seed[4] = 0;
        seed[5] = 0;
        seed[6] = 0;
        seed[7] = 0;
        int i = 0;
        while (true) {
            if (i >= 8) {
                return key;
            }
            // Each key byte is 32 plus a value from 0 to 94, so it always lies in the printable
            // ASCII range 32 to 126.
            key[i] = (byte) (32 + Math.abs(127 * seed[i]) % 95);
            ++i;
        }
    }

    // Knuth-Morris-Pratt search for pattern in data, starting at fromIndex.
    public static int indexOf(byte[] data, byte[] pattern, int fromIndex) {
        int[] failure = computeFailure(pattern);
        if (data.length == 0) {
            return -1;
        }
        if (fromIndex >= data.length) {
            return -1;
        }
        // i counts how many leading pattern bytes match the data ending at fromIndex; the failure
        // table lets a mismatch keep a partial match instead of rescanning data.
        int i = 0;
        for (; fromIndex < data.length; fromIndex++) {
            while ((i > 0) && (pattern[i] != data[fromIndex])) {
                i = failure[(i - 1)];
            }
            if (pattern[i] == data[fromIndex]) {
                i++;
            }
            // A full match ends at fromIndex, so its start is fromIndex - length + 1, e.g. finding
            // {2,3} in {1,2,3} completes at index 2 and returns 1.
            if (i == pattern.length) {
                return fromIndex - pattern.length + 1;
            }
        }
        return -1;
    }

    /**
     * Unlike the native-order converters, the caller chooses the byte order here.
     */
    public static byte[] intToByteArray(int value, ByteOrder order) {
        ByteBuffer byteBuffer2 = ByteBuffer.allocate(4);
        byteBuffer2.order(order);
        byteBuffer2.putInt(value);
        return byteBuffer2.array();
    }

    public static String md5(String text) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(text.getBytes());
            // Signum 1 makes the digest a positive number; toString(16) drops leading zeros, so
            // the hex string can be shorter than 32 characters.
            BigInteger n = new BigInteger(1, messageDigest.digest());
            String str = n.toString(16);
            text = str;
        } catch (Exception e) {
            // Any failure returns the input text unchanged.
            return text;
        }
        return text;
    }

    public static String pfm(Context context) {
        return Util.pfm(context);
    }

    public static final int readFully(InputStream input, byte[] buffer, int offset, int length)
            throws IOException {
        int total = 0;
        if (length < 0) {
            throw new IndexOutOfBoundsException();
        }
        int count;
        // Reads until length bytes arrive or the stream returns -1 for end, so the result can be
        // less than length; a zero-byte read waits 10 ms before retrying.
        for (total = 0; total < length; total += count) {
            count = input.read(buffer, offset + total, length - total);
            if (count < 0) {
                break;
            }
            if (count == 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                }
            }
        }
        return total;
    }

    public static byte[] zip(byte[] dataByte) {
        byte[] result = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(dataByte);
            // finish writes the gzip trailer before the bytes are taken; on any exception the
            // trace is printed and null is returned.
            gzip.finish();
            gzip.close();
            result = out.toByteArray();
            out.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public short[] byteToShortArray(byte[] data) {
        // The returned array is the instance field itself, so the next call overwrites it; data
        // must fit in the byte buffer sized by the constructor.
        this.byteBuffer.order(ByteOrder.nativeOrder());
        this.byteBuffer.put(data);
        this.byteBuffer.clear();
        ShortBuffer shortBuffer = this.byteBuffer.asShortBuffer();
        shortBuffer.get(this.shortArray);
        return this.shortArray;
    }

    public boolean testCPU() {
        // True when the platform stores multi-byte values big-endian.
        return ByteOrder.nativeOrder().equals(ByteOrder.BIG_ENDIAN);
    }
}
