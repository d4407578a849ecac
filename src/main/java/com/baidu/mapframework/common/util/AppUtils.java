/*
 * Adds a home screen shortcut through the launcher's install-shortcut broadcast, at most once, and
 * remembers that it was done with a preference flag.
 */
package com.baidu.mapframework.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.baidu.platform.comapi.map.config.Preferences;

/**
 * App-level helpers.
 */
public class AppUtils {

    private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    /**
     * Asks the launcher, once per install, for a home screen shortcut that opens the app.
     */
    public static void installAppShortCut(Context context) {
        // The flag lives in the "app_utils" preferences and is set only after the broadcast is
        // sent. An early return below leaves it clear, so the next call tries again.
        Preferences preferences = Preferences.build(context, "app_utils");
        if (preferences.getBoolean("shortcut_installed", false)) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return;
        }
        ApplicationInfo info = context.getApplicationInfo();
        Intent add = new Intent(ACTION_INSTALL_SHORTCUT);
        add.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        // The label and icon come from the app's own application info. The "duplicate" extra set
        // to false asks the launcher not to add a second copy.
        add.putExtra(Intent.EXTRA_SHORTCUT_NAME, info.loadLabel(context.getPackageManager()));
        add.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, info.icon));
        add.putExtra("duplicate", false);
        context.sendBroadcast(add);
        preferences.putBoolean("shortcut_installed", true);
    }
}
