/*
 * Starts and stops WbForegroundService and checks location permission; each method returns quietly
 * on null input or a caught error.
 */
package com.baidu.baiduwalknavi.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WbServiceHelper {

    /**
     * Checks ACCESS_FINE_LOCATION for a fixed package name rather than the activity's own package;
     * a null activity, a null PackageManager or an exception yields false.
     */
    public static boolean hasLocationPermission(Activity activity) {
        boolean hasfineLocation = false;
        if (activity != null) {
            PackageManager pkgManager = activity.getPackageManager();
            if (pkgManager != null) {
                try {
                    hasfineLocation = PackageManager.PERMISSION_DENIED != pkgManager.checkPermission(
                            Manifest.permission.ACCESS_FINE_LOCATION, "com.baidu.maps.caring");
                } catch (Exception e) {
                    return hasfineLocation;
                }
            }
        }
        return hasfineLocation;
    }

    public static void startForegroundService(Context context, String mode) {

        if (context == null) {
            return;
        }

        try {
            Intent service = new Intent(context, WbForegroundService.class);
            // Must come before startService, because the service's onCreate reads the mode from
            // this static field.
            WbForegroundService.setMode(mode);
            context.startService(service);
        } catch (Throwable ignore) {
        }
    }

    public static void stopForegroundService(Context context) {
        if (context == null) {
            return;
        }

        try {
            Intent service = new Intent(context, WbForegroundService.class);
            // Stopping the service leads to onDestroy, which drops the foreground notification.
            context.stopService(service);
        } catch (Throwable ignore) {
        }
    }
}
