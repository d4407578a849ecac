/*
 * Every public method only picks a level and a tag, then calls write. That one synchronized method
 * prints to logcat and appends a timestamped line to a file in the current storage's data path.
 */
package util.log;

import android.util.Log;

import com.baidu.mapframework.common.util.StorageSettings;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes log lines to logcat and appends them to a log file in the app's data folder.
 */
public class FileLogger {

    /**
     * Tag used by the methods that take no tag, and by write's own warning.
     */
    private static final String DEFAULT_TAG = "FileLogger";
    private static final String FILE_NAME = "file_logger.log";

    public static void d(String msg) {
        write(Log.DEBUG, DEFAULT_TAG, msg);
    }

    /**
     * Same level as logError; both calls write identical output.
     */
    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    public static void logVerboseMessage(String msg) {
        write(Log.VERBOSE, DEFAULT_TAG, msg);
    }

    public static void logDebug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logDebugMessage(String msg) {
        write(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void logWarn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void logError(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    /**
     * Log.ASSERT is the level with the highest priority in logcat.
     */
    public static void logFatal(String tag, String msg) {
        write(Log.ASSERT, tag, msg);
    }

    /**
     * Synchronized so lines from different threads in this process never interleave within the
     * file.
     */
    private static synchronized void write(int level, String tag, String msg) {
        // String.valueOf turns a null message into "null", since logcat printing rejects a null
        // message.
        Log.println(level, tag, String.valueOf(msg));
        // The path is resolved again on every call, so a change of storage takes effect on the
        // next line.
        File file = new File(StorageSettings.getInstance().getCurrentStorage().getDataPath(), FILE_NAME);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        // Append mode keeps earlier lines. The writer is opened and closed for each line, so
        // nothing sits unflushed between calls.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // A write failure only produces a warning in logcat; callers never see an IOException.
            Log.w(DEFAULT_TAG, "cannot write " + file, e);
        }
    }
}
