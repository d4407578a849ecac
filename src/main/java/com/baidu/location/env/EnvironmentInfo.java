/*
 * Reads the host app's manifest meta-data through PackageManager on every call. Nothing is cached.
 */
package com.baidu.location.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.baidu.location.LocationService;

/**
 * Facts about the host app, read from its manifest.
 */
public class EnvironmentInfo {
    private static final EnvironmentInfo INSTANCE = new EnvironmentInfo();

    public static EnvironmentInfo getInstance() {
        return INSTANCE;
    }

    /** The access key declared as meta-data "com.baidu.lbsapi.API_KEY", or null. */
    public String getAccessKey() {
        // The catch also covers NameNotFoundException and the NullPointerException from a missing
        // service context. In both cases the result is null.
        try {
            Context context = LocationService.getServiceContext();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null when the value is missing or is not a String, for
            // example a numeric meta-data value.
            return info.metaData == null ? null : info.metaData.getString("com.baidu.lbsapi.API_KEY");
        } catch (Exception e) {
            return null;
        }
    }
}
