/*
 * Static screen helpers. Every size comes from one DisplayMetrics source: the given context's
 * resources or, with a null context, the system resources. dip2px and pxToDip round to the nearest
 * integer by adding 0.5 before truncating, and the other conversion names forward to them.
 * getTopBound and getBottomOffset combine the status bar with the dp constants to place pop-ups.
 */
package com.baidu.wnplatform.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp/px conversion for the walk/bike navigation pages. The no-argument forms read the
 * system display metrics.
 */
public class ScreenUtil {
    /**
     * Constants in dp; NORMAL_GUIDE_MAX_HEIGHT and AR_GUIDE_MAX_HEIGHT hold the same values as
     * their _DP forms.
     */
    public static final int NORMAL_GUIDE_MAX_HEIGHT = 120;
    public static final int NORMAL_GUIDE_MAX_HEIGHT_DP = 120;
    public static final int AR_GUIDE_MAX_HEIGHT = 100;
    public static final int AR_GUIDE_MAX_HEIGHT_DP = 100;
    public static final int GUIDANCE_MAX_HEIGHT_DP = 120;
    public static final int MAX_NORMAL_GUIDE_DP = 120;
    public static final int MAX_AR_GUIDE_DP = 100;
    public static final int HORIZONTAL_MARGIN_DP = 20;
    public static final int VERTICAL_MARGIN_DP = 20;

    private static DisplayMetrics metrics(Context context) {
        // A null context falls back to the system metrics, which describe the whole display rather
        // than the app's configuration.
        return context == null ? Resources.getSystem().getDisplayMetrics()
                : context.getResources().getDisplayMetrics();
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    public static int dip2px(Context context, float dp) {
        // Example: 3dp at density 2.75 is 8.25, which plus 0.5 truncates to 8; 5dp gives 13.75
        // plus 0.5, which is 14.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int pxToDip(int px, Context context) {
        return (int) (px / getDensity(context) + 0.5f);
    }

    /** A screen x in dp, kept within the screen width. */
    public static float pxToDpX(float dp, Context context) {
        // The screen width is first converted to dp. For example, 1080px at density 3 is 360, so
        // 400 gives 360 and -5 gives 0.
        return Math.max(0, Math.min(dp, pxToDip(getScreenWidth(context), context)));
    }

    /** A screen y in dp, kept within the screen height. */
    public static float pxToDpY(float dp, Context context) {
        return Math.max(0, Math.min(dp, pxToDip(getScreenHeight(context), context)));
    }

    public static int getScreenWidth() {
        return getScreenWidth(null);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenWidthPx(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight() {
        return getStatusBarHeight(null);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        // The height is looked up by resource name in the android package. An id of 0 means no
        // such resource and gives height 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Lowest y a pop-up may take: below the status bar and the guidance panel. */
    public static int getTopBound() {
        // Both terms use system metrics because the context is null.
        return getStatusBarHeight() + dip2px(null, GUIDANCE_MAX_HEIGHT_DP);
    }

    public static int getBottomOffset() {
        return dip2px(null, VERTICAL_MARGIN_DP);
    }

    /** Pixels the heading pointer may travel across: the screen width. */
    public static int getHeadingPixelRange(Context context) {
        return getScreenWidth(context);
    }

    public static int getIndoorPoiPixelRange(Context context) {
        return getScreenWidth(context);
    }
}
