/*
 * Static helpers that copy an InputStream into an OutputStream through a 4 KB buffer, collect a
 * whole stream into a byte array, and close a resource while ignoring IOException. None of the
 * copy methods close either stream, so the caller stays responsible for both.
 */
package com.baidu.mapframework.voice.widget;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流拷贝工具类
 */
public class StreamUtils {

    private static final int BUFFER_SIZE = 1024 * 4;
    private static final int END_OF_STREAM = -1;

    /**
     * Copies the whole stream. It returns -1 when more than Integer.MAX_VALUE bytes were moved,
     * although all of the data is still written.
     */
    public static int copyStream(final InputStream input, final OutputStream output)
            throws IOException {
        final long count = copyLarge(input, output);
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    public static long copyLarge(final InputStream input, final OutputStream output)
            throws IOException {
        return copyWithBuffer(input, output, new byte[BUFFER_SIZE]);
    }

    public static long copyWithBuffer(final InputStream input, final OutputStream output, final byte[] buffer)
            throws IOException {
        long count = 0;
        int n;
        // Reads until end of stream. Each read may fill only part of the buffer, so only the first
        // n bytes are written and counted.
        while (END_OF_STREAM != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    public static byte[] toByteArray(final InputStream input)
            throws IOException {

        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        copyStream(input, output);
        return output.toByteArray();
    }

    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
