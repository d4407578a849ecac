/*
 * Two ways to set a list's empty view; each implementer decides how setEmptyView and
 * setEmptyViewInternal differ.
 */
package com.baidu.mapframework.widget.pulltofresh;

import android.view.View;

/**
 * Lets the pull-to-refresh wrapper set the empty view of the list it wraps.
 */
public interface EmptyViewMethodAccessor {

    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);
}
