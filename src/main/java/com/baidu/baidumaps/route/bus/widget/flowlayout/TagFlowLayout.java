/*
 * A FlowLayout filled from a FlowAdapter in a single step: setAdapter removes the current children
 * and adds one view per item, in item order.
 */
package com.baidu.baidumaps.route.bus.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A FlowLayout whose children come from a FlowAdapter.
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * All children are rebuilt on every call, and no reference to the adapter is kept, so data
     * changes only show after another setAdapter call. A null adapter throws once the old children
     * are gone.
     */
    public <T> void setAdapter(FlowAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
