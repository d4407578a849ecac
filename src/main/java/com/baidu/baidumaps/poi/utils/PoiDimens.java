/*
 * Shared size values for POI screens: fixed constants plus getters that convert dp to pixels
 * through ScreenUtils for the current context. The static int fields are mutable and have no
 * conversion applied.
 */
package com.baidu.baidumaps.poi.utils;

import android.content.Context;

import com.baidu.mapframework.common.util.ScreenUtils;

public class PoiDimens {
    public static final int DEFAULT_MARGIN_DIP = 50;
    public static final int FIXED_SIZE      = 77;
    public static final int FIXED_HEIGHT    = 172;
    public static int screenWidthPx         = 70;
    public static int contentHeightBase     = 68;
    public static int headerHeightBase      = 57;
    public static int footerHeightBase      = 65;

    public static int getTopBarHeight(Context context) {
        return ScreenUtils.dip2px(61.0F, context);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getContentHeight(Context context) {
        // Screen height available to the view, minus the 61dp top bar. Example at density 3 with
        // 2000px: 2000 - 183 = 1817px.
        return ScreenUtils.getViewScreenHeight(context) - getTopBarHeight(context);
    }

    public static int getHeaderHeight(Context context) {
        return ScreenUtils.dip2px(50.0F, context);
    }
}
