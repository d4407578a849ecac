/*
 * Chooses status bar colours and window flags, with needOmnipotent choosing between a translucent
 * bar that content draws under and a plain black bar. The colour getters split on the same flag
 * and the same API-23 check as applyStatusBar. getStatusBarHeight reads the platform dimension, so
 * content drawn under a fullscreen layout can be offset by the bar height.
 */
package com.baidu.wnplatform.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.common.util.DeviceHelper;

public class StatusBarUtil {

    /**
     * Colours are ARGB: 0xaa000000 is black at alpha 170 of 255 (about 67%), and 0x2d000000 is
     * black at alpha 45 (about 18%).
     */
    public static int getBackgroundColor(boolean needOmnipotent) {
        int backgroundColor;
        if (needOmnipotent) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                backgroundColor = 0xaa000000;
            } else {
                backgroundColor = 0x2d000000;
            }
        } else {
            backgroundColor = Color.BLACK;
        }
        return backgroundColor;
    }

    public static int getFallbackBackgroundColor(boolean needOmnipotent) {
        int backgroundColor;
        if (needOmnipotent) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                // Differs from getBackgroundColor only on API 23 and up, where it returns 0, which
                // is fully transparent.
                backgroundColor = 0;
            } else {
                backgroundColor = 0x2d000000;
            }
        } else {
            backgroundColor = Color.BLACK;
        }
        return backgroundColor;
    }

    public static int getTextColor(boolean needOmnipotent) {
        int textColor;
        if (needOmnipotent) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                textColor = 0xffffffff;
            } else {
                // Below API 23 the text colour equals the faint black background value; in every
                // other case it is opaque white.
                textColor = 0x2d000000;
            }
        } else {
            textColor = 0xffffffff;
        }
        return textColor;
    }

    /**
     * 获取状态栏高度。
     *
     * @param context 上下文环境。
     * @return 状态栏高度。
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int result = 0;
        Resources resources = context.getResources();
        // Looks up the platform dimension by name; getIdentifier returns 0 when the name is not
        // found, which leaves the result at 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void applyStatusBar(boolean needOmnipotent, Activity activity, int statusBarColor, Page.PageStyle pageStyle) {
        int apiLevel = android.os.Build.VERSION.SDK_INT;
        Window window = activity.getWindow();
        // setStatusBarColor is an API 21 call made before any version check, so callers need API
        // 21 or later.
        window.setStatusBarColor(statusBarColor);
        if (needOmnipotent) {
            if (apiLevel >= 23) {
                // LAYOUT_FULLSCREEN lets content draw behind the status bar, and LAYOUT_STABLE
                // keeps the insets steady when the bars change.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // Light mode, with dark icons, applies to every page style except BLACK.
                DeviceHelper.setStatusBarLightMode(window, pageStyle != Page.PageStyle.BLACK);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            // Without needOmnipotent, content stays below the bar and light mode is switched off
            // to suit the black bar.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            DeviceHelper.setStatusBarLightMode(window, false);
        }

    }

    public static int getBlackColor() {
        return Color.BLACK;
    }

}
