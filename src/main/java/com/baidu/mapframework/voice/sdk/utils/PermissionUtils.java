/*
 * Launches the system app-details screen for this package, where the user can grant permissions.
 */
package com.baidu.mapframework.voice.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Sends the user to grant a permission the voice features lack.
 */
public class PermissionUtils {

    /**
     * Opens this app's page in the system settings.
     */
    public static void openSettings(Activity activity) {
        // The package: URI picks this app's page; if no activity handles the intent, startActivity
        // throws ActivityNotFoundException.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
