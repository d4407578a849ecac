// Stand-in for the layout converter's runtime: converts a dimension to pixels.
package com.android.layout.auto;

import android.content.Context;
import android.util.TypedValue;

public class Dimens {

    public static int apply(int unit, float value, Context context) {
        return (int) TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}
