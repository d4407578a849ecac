/*
 * A RouteCustomListView subclass for the bus module that adds no behaviour; its three constructors
 * pass their arguments straight to the matching superclass constructors.
 */
package com.baidu.baidumaps.route.bus.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.mapframework.widget.RouteCustomListView;

public class RouteBusCustomListView extends RouteCustomListView {
    public RouteBusCustomListView(Context context) {
        super(context);
    }

    public RouteBusCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteBusCustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
