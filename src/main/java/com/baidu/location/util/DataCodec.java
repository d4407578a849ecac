/*
 * Compresses and decompresses byte arrays with gzip, turning an IOException into a null result in
 * both directions, so callers check for null instead of catching.
 */
package com.baidu.location.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Packs stored data blobs with gzip; decode returns null for data it cannot read.
 */
public class DataCodec {

    public static byte[] encode(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(data);
        } catch (IOException e) {
            // try-with-resources closes the gzip stream, which writes its trailer, before
            // toByteArray runs, so the output is complete only after the block.
            return null;
        }
        return out.toByteArray();
    }

    public static byte[] decode(byte[] data) {
        try (GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Corrupt or non-gzip input throws an IOException, either in the constructor or while
            // reading, and decode returns null.
            while ((n = gz.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
