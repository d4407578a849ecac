package com.baidu.navisdk.util.common;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {
    private static final ScreenUtils INSTANCE = new ScreenUtils();

    public static ScreenUtils getInstance() {
        return INSTANCE;
    }

    public static int dip2px(int dp) {
        // Rounds to nearest by adding 0.5 before truncating, for non-negative dp: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the window's content area: the display height less the status bar. */
    public static int getViewScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels - INSTANCE.getStatusBarHeight(context);
    }

    public int getHeightPixels() {
        // Reads the system resources, not a context's, so per-context configuration does not
        // affect it.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // A missing resource gives id 0, so the height falls back to 0 px.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
