/*
 * Converts between dp and pixels using the display density, and reports screen and status bar
 * sizes, mostly through the app context. The page height comes from the value stored by
 * setViewScreenHeight; when none is stored, it falls back to the screen height minus the status
 * bar.
 */
package com.baidu.mapframework.common.util;

import android.content.Context;

import com.baidu.platform.comapi.AppContextProvider;

/**
 * Screen sizes and dp/px conversion.
 */
public class ScreenUtils {

    // height of the page container, set by the container when its size changes
    private static int sViewScreenHeight;

    public static int dip2px(int dip) {
        return dip2px((float) dip);
    }

    public static int dip2px(float dip) {
        return dip2px(dip, AppContextProvider.getAppContext());
    }

    public static int dip2px(float dip, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10.5 dp at
        // density 3 is 31.5, which becomes 32.
        return (int) (dip * density + 0.5f);
    }

    public static int px2dip(float px, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    public static int getScreenWidth() {
        return getScreenWidth(AppContextProvider.getAppContext());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(AppContextProvider.getAppContext());
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // The system dimension is looked up by name. getIdentifier returns 0 when it is missing,
        // which gives a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    // the pages draw under the status bar, so its full height counts
    public static int getStatusBarHeightFullScreen(Context context) {
        return getStatusBarHeight(context);
    }

    public static void setViewScreenHeight(int height) {
        sViewScreenHeight = height;
    }

    public static int getViewScreenHeight(Context context) {
        // A stored height of zero or less counts as unset. Then, for example, a 1920 px screen
        // with a 63 px status bar gives 1857.
        if (sViewScreenHeight > 0) {
            return sViewScreenHeight;
        }
        return getScreenHeight(context) - getStatusBarHeight(context);
    }

    public static int getViewScreenHeightFull() {
        Context context = AppContextProvider.getAppContext();
        // Adds the status bar back, so with no stored height this equals the full screen height.
        return getViewScreenHeight(context) + getStatusBarHeightFullScreen(context);
    }
}
