/*
 * A Dialog subclass with two helpers. One returns a "wNavi" folder under the external files
 * directory, creating it on first use. The other uses reflection to replace the theme held by a
 * dialog's context.
 */
package com.baidu.wnplatform.routereport.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.File;
import java.lang.reflect.Field;

public class ThemeFixDialog extends Dialog {
    private static final String SEPARATOR = "/";
    private static final String DIR_NAME = "wNavi";

    public ThemeFixDialog(Context context) {
        super(context);
    }

    private void createDirIfMissing(String dirPath) {
        File file = new File(dirPath);
        // mkdirs' result is not checked, so the path is returned even if creation failed.
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    String getNaviCacheDir() {
        String cacheDir = SysOSAPIv2.getInstance().getExternalFilesDir() + SEPARATOR + DIR_NAME;
        createDirIfMissing(cacheDir);
        return cacheDir;
    }

    void applyThemeToDialog(Dialog dialog, Resources.Theme theme) {
        // Reads Dialog's private mContext and overwrites its mTheme field with the given theme.
        // Any failure, including a context that is not a ContextThemeWrapper, is caught and
        // ignored, leaving the theme unchanged.
        try {
            Field field = Class.forName("android.app.Dialog")
                    .getDeclaredField("mContext");
            field.setAccessible(true);
            ContextThemeWrapper contextThemeWrapper = (ContextThemeWrapper) field.get(dialog);
            Field field2 = Class.forName("android.view.ContextThemeWrapper")
                    .getDeclaredField("mTheme");
            field2.setAccessible(true);
            field2.set(contextThemeWrapper, theme);

        } catch (Throwable t) {

        }
    }

}
