/*
 * Widens a view's touch target by installing a TouchDelegate on its parent, using the view's hit
 * rect grown by the given pixels.
 */
package com.baidu.navisdk.ui.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 扩大 view 的点击区域（像素），通过父 view 的 TouchDelegate 实现
 */
public class TouchAreaUtils {

    public static void expandTouchArea(final View view, final int left, final int top, final int right, final int bottom) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        // The hit rect is read when the runnable runs; e.g. (100,100,150,150) grown by 10 on each
        // side becomes (90,90,160,160).
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                rect.left -= left;
                rect.top -= top;
                rect.right += right;
                rect.bottom += bottom;
                // A parent holds one delegate, so expanding a second child of the same parent
                // replaces the first.
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }
}
