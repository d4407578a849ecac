/*
 * A process-wide singleton, also reachable through o(), that converts between dp and px and
 * reports screen and bar sizes. Metrics come from the Activity last stored through init,
 * setActivity or onConfigChanged, then the application context, then system resources, and are
 * read fresh on every call. onDetach clears the Activity only if it is the stored one, so an older
 * Activity's detach does not drop a newer one. The footer flag gates getBottomBarHeight.
 */
package com.baidu.navisdk.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.baidu.platform.comapi.AppContextProvider;

/**
 * 屏幕尺寸与 dp/px 换算
 */
public class ScreenMetrics {
    private static final ScreenMetrics INSTANCE = new ScreenMetrics();

    /**
     * Held as a strong reference until onDetach clears it or setActivity replaces it.
     */
    private Activity activity;
    private boolean hasFooterPanel;

    public static ScreenMetrics getInstance() {
        return INSTANCE;
    }

    public static ScreenMetrics o() {
        return INSTANCE;
    }

    private DisplayMetrics metrics() {
        Context c = activity != null ? activity : AppContextProvider.getContext();
        return c != null ? c.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Contexts that are not an Activity are ignored, so an application context leaves the current
     * Activity in place.
     */
    public void init(Context context) {
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void onDetach(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public void onConfigChanged(Context context) {
        init(context);
    }

    public void setHasFooterPanel(boolean hasFooterPanel) {
        this.hasFooterPanel = hasFooterPanel;
    }

    public float floatDipToPx(float dip) {
        return dip * metrics().density;
    }

    public float dipToPxFloat(float dip) {
        return floatDipToPx(dip);
    }

    public int dipToPx(float dip) {
        // Rounds by adding 0.5 before truncating: 10 dp at density 2.75 gives 27.5 + 0.5, which
        // becomes 28 px. Truncation goes toward zero, so -10 dp gives -27.
        return (int) (floatDipToPx(dip) + 0.5f);
    }

    public int dip2px(float dip) { return dipToPx(dip); }
    public int dp2px(float dip) { return dipToPx(dip); }
    public int dpToPx(float dip) { return dipToPx(dip); }
    public int dp(float dip) { return dipToPx(dip); }
    public int b(float dip) { return dipToPx(dip); }

    public int px2dp(float px) {
        // Uses the same rounding in the other direction: 100 px at density 3 gives 33.33 + 0.5,
        // which truncates to 33.
        return (int) (px / metrics().density + 0.5f);
    }

    public int toMinSlideY(int px) {
        // Returns dp, not px, using the same rounding as px2dp.
        return px2dp(px);
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public int getWidthPixels() { return getScreenWidth(); }
    public int getWidth() { return getScreenWidth(); }
    public int n() { return getScreenWidth(); }
    public int getHeightPixels() { return getScreenHeight(); }
    public int u() { return getScreenHeight(); }

    public int getFullScreenHeight() {
        // Adds the status bar height unless the stored Activity has FLAG_FULLSCREEN set. With no
        // Activity stored, the height is added and read from system resources.
        return getScreenHeight() + (isFullScreenMode() ? 0 : getStatusBarHeight(activity));
    }

    public boolean isLandscape() {
        // Uses the same Activity-then-application fallback as metrics(), but returns false when
        // neither is available.
        Context c = activity != null ? activity : AppContextProvider.getContext();
        return c != null && c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isFullScreenMode() {
        return activity != null && (activity.getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        // Looks up the framework dimen by name. An id of 0 means it does not exist, and the method
        // returns 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public int getBottomBarHeight(Activity activity) {
        // Returns 0 unless setHasFooterPanel(true) was called and an Activity is passed. The
        // height comes from the argument's resources, not from the stored Activity.
        if (!hasFooterPanel || activity == null) {
            return 0;
        }
        Resources res = activity.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
