/*
 * Wraps the androidx OrientationHelper, choosing the vertical helper when the manager can scroll
 * vertically and the horizontal one otherwise; every getter delegates unchanged. For a vertical
 * list, start is the top edge and end the bottom edge.
 */
package com.baidu.navisdk.ui.widget.recyclerview.vlayout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 按布局方向取子 View 的起止位置（包装 androidx OrientationHelper）
 */
public class OrientationHelper {
    private final androidx.recyclerview.widget.OrientationHelper helper;

    private OrientationHelper(androidx.recyclerview.widget.OrientationHelper helper) {
        this.helper = helper;
    }

    /**
     * canScrollVertically is read only once here, so a manager that changes orientation later
     * needs a new helper.
     */
    public static OrientationHelper create(RecyclerView.LayoutManager manager) {
        return new OrientationHelper(manager.canScrollVertically()
                ? androidx.recyclerview.widget.OrientationHelper.createVerticalHelper(manager)
                : androidx.recyclerview.widget.OrientationHelper.createHorizontalHelper(manager));
    }

    /**
     * Same result as create.
     */
    public static OrientationHelper createOrientationHelper(RecyclerView.LayoutManager manager) {
        return create(manager);
    }

    public int getDecoratedStart(View view) {
        return helper.getDecoratedStart(view);
    }

    public int getDecoratedEnd(View view) {
        return helper.getDecoratedEnd(view);
    }

    /**
     * First usable pixel along the axis, that is the start padding.
     */
    public int getStartAfterPadding() {
        return helper.getStartAfterPadding();
    }

    public int getEndAfterPadding() {
        return helper.getEndAfterPadding();
    }
}
