/*
 * Reads child positions along the layout axis of a VirtualLayoutManager; the axis is fixed when
 * create runs, from whether the manager scrolls vertically.
 */
package com.baidu.navisdk.ui.widget.recyclerview.vlayout;

import android.view.View;

/**
 * 取子 View 在列表中的上下边位置，以及列表可用区域的底边
 */
public class LayoutOffsetHelper {
    private final OrientationHelper helper;

    private LayoutOffsetHelper(OrientationHelper helper) {
        this.helper = helper;
    }

    public static LayoutOffsetHelper create(VirtualLayoutManager layoutManager) {
        return new LayoutOffsetHelper(OrientationHelper.create(layoutManager));
    }

    /**
     * Decorated values include item decoration insets and margins; for a horizontal manager top
     * and bottom mean left and right.
     */
    public int getViewTop(View view) {
        return helper.getDecoratedStart(view);
    }

    public int getViewBottom(View view) {
        return helper.getDecoratedEnd(view);
    }

    /**
     * The end of the usable area, that is the total size minus end padding.
     */
    public int getValue() {
        return helper.getEndAfterPadding();
    }
}
