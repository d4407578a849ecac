/*
 * Changes window appearance by turning the light status bar flag on or off on the decor view.
 */
package com.baidu.mapframework.common.util;

import android.view.View;
import android.view.Window;

/**
 * Window look helpers.
 */
public class DeviceHelper {

    /**
     * Light mode draws dark status bar icons, for pages with a light background.
     */
    public static void setStatusBarLightMode(Window window, boolean lightMode) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        // Reading the current flags and changing only this bit keeps the other system UI flags the
        // window already has.
        int flags = decor.getSystemUiVisibility();
        if (lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
