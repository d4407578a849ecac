/*
 * RelativeLayout that calls a single listener from its own onLayout instead of registering it with
 * the ViewTreeObserver.
 */
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/** 布局完成后通知监听者的 RelativeLayout */
public class BNUIBoundRelativeLayout extends RelativeLayout {
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    public BNUIBoundRelativeLayout(Context context) {
        super(context);
    }

    public BNUIBoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BNUIBoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        this.onGlobalLayoutListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super has placed the children, on every layout pass of this view, even when
        // changed is false; only one listener is kept, and setting a new one replaces it.
        if (onGlobalLayoutListener != null) {
            onGlobalLayoutListener.onGlobalLayout();
        }
    }
}
