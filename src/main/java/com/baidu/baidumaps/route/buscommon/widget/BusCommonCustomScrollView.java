/*
 * A RouteBaseScrollView that sets a shared marker object as its tag when it is built. Since the
 * marker is a single static instance, lookups compare by identity, and any later setTag call on
 * this view would replace the marker.
 */
package com.baidu.baidumaps.route.buscommon.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.mapframework.widget.RouteBaseScrollView;

/**
 * The outer scroll view of the bus pages. Inner lists find it by its tag TAG_SCROLL_VIEW.
 */
public class BusCommonCustomScrollView extends RouteBaseScrollView {
    public static final Object TAG_SCROLL_VIEW = new Object();

    public BusCommonCustomScrollView(Context context) {
        this(context, null);
    }

    public BusCommonCustomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusCommonCustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTag(TAG_SCROLL_VIEW);
    }
}
