/*
 * Caps a RelativeLayout's measured height at maxHeight by rewriting the height MeasureSpec before
 * the parent measures. setMaxHeight must be called before layout, because maxHeight starts at 0
 * and caps the height at 0 until then.
 */
package com.baidu.navisdk.module.routeresult.view.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose measured height is capped at maxHeight.
 */
public class MaxHeightRelativeLayout extends RelativeLayout {

    private int maxHeight;

    public MaxHeightRelativeLayout(Context context) {
        super(context);
    }

    public MaxHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified height would let children grow freely, so it becomes AT_MOST maxHeight.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        // Keeps the incoming mode and shrinks only the size, e.g. EXACTLY 800 with maxHeight 500
        // becomes EXACTLY 500, while AT_MOST 300 stays AT_MOST 300.
        int heightSize = Math.min(MeasureSpec.getSize(heightMeasureSpec), maxHeight);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.getMode(heightMeasureSpec)));
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // Re-measures the view so the new cap applies at once.
        requestLayout();
    }
}
