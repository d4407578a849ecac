/*
 * One static helper that gives title-bar text buttons the same text size and centring.
 */
package com.baidu.baidumaps.poi.widget;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shared look of the text buttons in page title bars.
 */
public class PoiWidgetHelper {

    /**
     * 16dp text, centred in the button.
     */
    public static void applyStyle(TextView button) {
        // The size is in dp, so it scales with screen density but not with the user's font-size
        // setting.
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        button.setGravity(Gravity.CENTER);
    }
}
