/*
 * Adds a home-screen shortcut that reopens a component page through an intent URI, by broadcasting
 * the launcher install-shortcut action. Before the broadcast, addComponentShortcut calls
 * shortcutExists. That method finds the default home app, picks the content provider in its
 * package that is guarded by the launcher settings permissions, and looks up the title in that
 * provider's favorites table. Each lookup step gives null or false when it fails, so if the
 * launcher cannot be queried the shortcut is still requested.
 */
package com.baidu.mapframework.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.mapframework.common.customize.config.CstmConfigFunc;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.net.URISyntaxException;

/**
 * ShortcutUtils is a tool used to add shortcut on launcher. The launcher's
 * favorites provider is located through the launcher settings permissions.
 */
public class ShortcutUtils {

    private static final String TABLE_FAVORITES = "favorites";
    private static final String PARAMETER_NOTIFY = "notify";
    /**
     * A provider in the home app's package whose read or write permission equals one of these
     * strings is treated as the favorites provider.
     */
    private static final String PERMISSION_READ = "com.android.launcher.permission.READ_SETTINGS";
    private static final String PERMISSION_WRITE = "com.android.launcher.permission.WRITE_SETTINGS";
    /**
     * Set to false so the launcher is asked not to add a second copy of the shortcut.
     */
    private static final String EXTRA_SHORTCUT_DUPLICATE = "duplicate";
    private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";


    /**
     * Returns without doing anything when name is empty, resId is zero or negative, or the build
     * is a Google Play channel build. Otherwise it broadcasts the install request unless a
     * shortcut with this name already exists.
     */
    public static void addComponentShortcut(String component, String name, int resId) {
        if (TextUtils.isEmpty(name) || resId <= 0) {
            return;
        }
        Context context = AppContextProvider.getContext();
        if (CstmConfigFunc.isGooglePlayChannel(context)) return;
        String uri = "component?comName=" + component;
        Intent intent = null;
        try {
            // The component string is concatenated into the query unencoded; the fragment sets the
            // scheme and target package of the parsed intent.
            intent = Intent.getIntent("intent://map/" + uri + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
        } catch (final URISyntaxException exception) {
            SwitchableLog.error(ShortcutUtils.class.getSimpleName(), "exception", exception);
        }
        // CLEAR_TOP makes a launch from the shortcut remove activities stacked above an existing
        // instance of the target.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent addIntent = new Intent(ACTION_INSTALL_SHORTCUT);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        // The duplicate check matches on the name alone; the intent passed in is not compared.
        if (shortcutExists(context, name, intent)) {
            return;
        }
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        addIntent.putExtra(EXTRA_SHORTCUT_DUPLICATE, false);
        int shortcutIconResId = resId;
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource
                .fromContext(context, shortcutIconResId));
        context.sendBroadcast(addIntent);

    }

    /**
     * Resolves the default home activity, loads its package with providers, and returns the first
     * provider authority whose permission matches. Returns null when there is no launcher, the
     * package name is empty, the package is not found, or nothing matches.
     */
    private static String getLauncherAuthority(Context context) {
        Intent loadIntent = new Intent(Intent.ACTION_MAIN);
        loadIntent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = context.getPackageManager().resolveActivity(
                loadIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (launcher == null) {
            return null;
        }
        String launcherPackageName = launcher.activityInfo.packageName;
        if (launcherPackageName != null && !launcherPackageName.equals("")) {
            PackageInfo info;
            try {
                info = context.getPackageManager()
                        .getPackageInfo(launcherPackageName,
                                PackageManager.GET_PROVIDERS);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
            if (info != null && info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    // The read permission is tested before the write permission for each provider,
                    // so the order of providers decides which authority wins.
                    if (PERMISSION_READ.equals(provider.readPermission)) {
                        return provider.authority;
                    }
                    if (PERMISSION_WRITE.equals(provider.writePermission)) {
                        return provider.authority;
                    }
                }
            }
        }
        return null;
    }

    private static Uri getLauncherFavoritesContentUri(Context context) {
        String authority = getLauncherAuthority(context);
        if (authority == null) {
            return null;
        }
        return Uri.parse("content://" + authority + "/" + TABLE_FAVORITES + "?"
                + PARAMETER_NOTIFY + "=true");
    }

    /**
     * Returns true only when the query returns at least one row whose title equals the given
     * title. A missing URI, a null cursor or any exception gives false. The projected columns are
     * never read, and the cursor is closed in finally.
     */
    private static boolean shortcutExists(Context context, String title, Intent intent) {
        boolean result = false;
        ContentResolver cr = context.getContentResolver();
        Uri favoritesUri = getLauncherFavoritesContentUri(context);
        if (favoritesUri == null) {
            return result;
        }
        Cursor c = null;
        String[] projection = new String[]{"title", "iconResource"};
        final String selection = "title=?";
        try {
            c = cr.query(favoritesUri, projection, selection, new String[] {
                    title
            }, null);
            // A shortcut counts as existing when one with the same title is found
            if (c != null && c.moveToFirst()) {
                result = true;
            }
        } catch (Exception ex) {

        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }
}
