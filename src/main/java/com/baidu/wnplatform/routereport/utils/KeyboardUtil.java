/*
 * Answers whether the soft keyboard is up by measuring how much of the window's decor view lies
 * below its visible display frame.
 */
package com.baidu.wnplatform.routereport.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class KeyboardUtil {
    /** The soft keyboard counts as shown when it covers more than a quarter of the window. */
    public static boolean isKeyboardVisible(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // For example, a 2000-pixel root whose visible frame ends at 1200 hides 800 pixels, more
        // than 2000 / 4 = 500, so this returns true.
        return root.getHeight() - visible.bottom > root.getHeight() / 4;
    }
}
