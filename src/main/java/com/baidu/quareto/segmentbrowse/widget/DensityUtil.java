/*
 * Converts dp to pixels and back by the screen density, rounding by adding 0.5 before truncation;
 * 15 dp at density 1.5 gives 23 px.
 */
package com.baidu.quareto.segmentbrowse.widget;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
