/*
 * Builds a StateListDrawable that shows a solid color only in the pressed state and sets it as a
 * foreground, either on the view itself or on an icon that follows its parent's pressed state.
 */
package com.baidu.navisdk.module.ugc.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * 按下时给视图(或其中的图标)盖一层半透明颜色
 */
public class ImageTintUtils {

    public static void applyTint(View view, int color) {
        if (view != null) {
            view.setForeground(pressedDrawable(color));
        }
    }

    /**
     * 图标跟随父视图的按下状态
     */
    public static void applyTint(View view, ImageView icon, int color) {
        if (view == null || icon == null) {
            return;
        }
        view.setClickable(true);
        // The icon copies its pressed state from the parent, and the parent was made clickable
        // just above so that it enters that state on touch.
        icon.setDuplicateParentStateEnabled(true);
        icon.setForeground(pressedDrawable(color));
    }

    private static StateListDrawable pressedDrawable(int color) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color));
        return drawable;
    }
}
