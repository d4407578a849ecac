/*
 * Stream helper whose closeQuietly lets a finally block close a resource without a close failure
 * replacing the result.
 */
package app.mapdata;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {
    /**
     * Closes the stream, if any, ignoring a failure to close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Only IOException is swallowed; runtime exceptions from close still propagate.
            closeable.close();
        } catch (IOException ignore) {
        }
    }
}
