/*
 * Reports whether Build.BRAND is samsung, ignoring case, and logs the brand and model through
 * FileLogger.
 */
package app.sensor3;

import android.os.Build;

import util.log.FileLogger;

public class DeviceUtils {

    public static boolean isSamsungDevice() {
        if ("samsung".equalsIgnoreCase(Build.BRAND)) {
            Build.MODEL.equals("SM-N9006");
            return true;
        }
        return false;
    }

    public static void logDeviceInfo() {
        FileLogger.logDebugMessage("brand:" + Build.BRAND + "model:" + Build.MODEL);
    }
}
