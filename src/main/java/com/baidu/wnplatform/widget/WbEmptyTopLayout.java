/*
 * FrameLayout whose height is always the status bar height, so it reserves exactly that strip at
 * the top.
 */
package com.baidu.wnplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.wnplatform.util.ScreenUtil;

// empty top area have the same height with status bar
public class WbEmptyTopLayout extends FrameLayout {

    public WbEmptyTopLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec with an EXACTLY spec equal to the status bar height,
        // so layout params cannot change the height; width is measured normally.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                ScreenUtil.getStatusBarHeight(getContext()), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public WbEmptyTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WbEmptyTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
