/*
 * Static helpers for reading a whole file, Base32 encoding shortcuts, quiet closing, and checking
 * for a named service in the current process. In readFile and closeQuietly, failures go to
 * logError, which does nothing, so they show up only as a null result or are lost silently.
 */
package codec;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.io.CharArrayWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * 一些通用的工具类
 */
public final class CommonUtils {

    private static final String TAG = "Util";
    private static final boolean DEBUG = false;

    private CommonUtils() {
    }

    /**
     * Return whole contents in file
     */
    public static String readFile(File file) {
        // Reads in 8K-character chunks into a CharArrayWriter. Any exception gives null, and the
        // reader is closed in every case.
        FileReader reader = null;
        try {
            reader = new FileReader(file);
            char[] buffer = new char[8 * 1024];
            CharArrayWriter out = new CharArrayWriter();
            int read;
            while ((read = reader.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toString();
        } catch (Exception e) {
            logError(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    logError(e);
                }
            }
        }
        return null;
    }

    /**
     * Both encoders create a new Base32 for each call, with lower-case output turned off.
     */
    public static String encodeWithAlphabet(byte[] raw, String alphabet, boolean padding) {
        return new Base32(alphabet, padding, false).encode(raw);
    }

    public static String encodeDefault(byte[] raw, boolean padding) {
        return new Base32(Base32.standardAlphabet, padding, false).encode(raw);
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                logError(e);
            }
        }
    }

    public static void logError(Throwable e) {
        // Errors are ignored.
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 running services are examined. A match needs both the current process
        // id and an equal class name, and TextUtils.equals counts two nulls as equal.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(100);
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.pid == Process.myPid()) {
                if (TextUtils.equals(info.service.getClassName(), className)) {
                    return true;
                }
            }
        }
        return false;
    }

}
