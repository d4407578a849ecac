/*
 * Sets up the window's status bar when the activity is created, letting subclasses choose through
 * overridable hooks whether content draws under the bar, what color the bar gets and whether its
 * icons go light mode. onCreate calls the private styling step, which reads getStatusBarColor,
 * isImmersiveStatusBar and getPageStyle.
 */
package com.baidu.baidumaps.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.common.util.DeviceHelper;

public abstract class BaseActivity extends FragmentActivity {

    private void applyStatusBarStyle() {
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        final Window window = getWindow();
        // The bar color is applied on every branch, before the layout flags are chosen.
        window.setStatusBarColor(getStatusBarColor());

        if (isImmersiveStatusBar()) {
            if (currentApiVersion >= Build.VERSION_CODES.M) {
                // On API 23 and up, content is laid out behind the bar and light mode is requested
                // for any page style except BLACK.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                DeviceHelper.setStatusBarLightMode(window, getPageStyle() != Page.PageStyle.BLACK);
            } else {
                // Below API 23 only the layout flags are set and DeviceHelper is not called.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            // In the non-immersive case content stays below the bar and light mode is switched
            // off.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            DeviceHelper.setStatusBarLightMode(window, false);
        }
    }

    /**
     * The color follows the same branches as the flags: transparent when immersive on API 23 and
     * up, a fixed color literal when immersive below it, and black otherwise.
     */
    protected int getStatusBarColor() {
        if (isImmersiveStatusBar()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return Color.TRANSPARENT;
            } else {
                return 0x2D000000;
            }
        } else {
            return Color.BLACK;
        }
    }

    protected Page.PageStyle getPageStyle() {
        return Page.PageStyle.WHITE;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBarStyle();
    }

    /**
     * Defaults to true, so subclasses take the immersive branch unless they override it.
     */
    protected boolean isImmersiveStatusBar() {
        return true;
    }
}
