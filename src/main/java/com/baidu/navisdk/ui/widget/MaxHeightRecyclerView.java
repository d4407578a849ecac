/*
 * A RecyclerView whose height can be capped by a layout attribute or by setMaxHeight. When the cap
 * is positive, onMeasure replaces the parent's height spec with an AT_MOST spec of the cap.
 */
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 限制高度的RecyclerView
 *
 */
public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, new int[]{2130772909});
        // Falls back to the current value, 0, when the attribute is absent. wrap_content and
        // match_parent come back negative, so they also leave the list uncapped.
        maxHeight = arr.getLayoutDimension(0, maxHeight);
        arr.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if(maxHeight > 0){
            // The parent's spec is discarded, so a 600 px cap lets the list measure up to 600 px
            // whatever height the parent offered.
            heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        invalidate();
    }
}
