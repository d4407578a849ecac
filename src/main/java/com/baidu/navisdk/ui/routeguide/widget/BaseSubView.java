/*
 * Base for route-guide sub views. It keeps the context, parent, optional callback and root view,
 * while subclasses supply resource ids, style name, layout params, view setup and release.
 * Restoring state and refreshing only forward to the callback when one is set.
 */
package com.baidu.navisdk.ui.routeguide.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.ui.routeguide.subview.SubviewCallback;

/**
 * Base of the route-guide sub views: inflates a style layout into the parent, then binds its views.
 */
public abstract class BaseSubView {

    protected Context context;

    protected ViewGroup parent;

    protected SubviewCallback callback;

    protected View rootView;

    public BaseSubView(Context context, ViewGroup parent) {
        // Without a callback, restoreState and refreshView do nothing beyond returning.
        this(context, parent, null);
    }

    public BaseSubView(Context context, ViewGroup parent, SubviewCallback callback) {
        this.context = context;
        this.parent = parent;
        this.callback = callback;
    }

    public abstract int getIconResId();

    public abstract int getTitleResId();

    public abstract int getContentResId();

    protected abstract String getStyleName();

    public abstract void onReleaseView();

    public abstract ViewGroup.LayoutParams createLayoutParams();

    public abstract void bindListeners();

    public abstract void initViews();

    public boolean restoreState(Bundle bundle) {
        if (callback != null) {
            callback.restoreState(bundle);
        }
        // Always true, whether or not a callback took the bundle.
        return true;
    }

    public void refreshView() {
        if (callback != null) {
            callback.onRefresh();
        }
    }
}
