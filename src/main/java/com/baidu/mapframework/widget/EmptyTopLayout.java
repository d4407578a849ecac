/*
 * A FrameLayout whose height is always the value ScreenUtils.getStatusBarHeightFullScreen returns.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapframework.common.util.ScreenUtils;

/**
 * Empty area at the top of a page, as high as the status bar the page draws under.
 */
public class EmptyTopLayout extends FrameLayout {

    public EmptyTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec with EXACTLY that value, so layout_height is ignored;
        // the width is measured as usual.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                ScreenUtils.getStatusBarHeightFullScreen(getContext()), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
