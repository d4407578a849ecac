/*
 * Sends debug messages, prefixed with the current thread, and exceptions to MapLog under the tag
 * BMES.
 */
package search.util;

import com.baidu.platform.comapi.util.MapLog;

public class Logger {

    public static void log(String message) {
        MapLog.debug("BMES", Thread.currentThread() + " " + message);
    }

    public static void logException(Throwable error) {
        MapLog.error("BMES", "exception", error);
    }
}
