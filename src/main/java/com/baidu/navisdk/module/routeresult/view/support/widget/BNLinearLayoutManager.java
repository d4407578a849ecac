/*
 * Gives the route result lists their own LinearLayoutManager type, currently adding nothing to the
 * parent's vertical linear layout.
 */
package com.baidu.navisdk.module.routeresult.view.support.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager of the route result lists.
 */
public class BNLinearLayoutManager extends LinearLayoutManager {

    public BNLinearLayoutManager(Context context) {
        // Only the context constructor exists, so the manager cannot be inflated from XML
        // attributes or built with another orientation here.
        super(context);
    }
}
