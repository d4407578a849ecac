/*
 * Base for guide-page subviews that keeps the host container, a callback, a lifecycle owner and a
 * ViewModel store for subclasses, together with the screen orientation and a visibility flag. The
 * orientation is read from the context's configuration at construction, and after that it changes
 * only through onOrientationChanged, which also swaps in the new container. show goes through
 * onVisibleChanged while dispose clears the flag directly, so subclasses override these to add
 * real work.
 */
package com.baidu.navisdk.module.newguide.widgets;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.baidu.navisdk.ui.routeguide.subview.SubviewCallback;

/**
 * 导航页子视图基类：持有父容器、横竖屏方向，并按 lifecycleOwner 观察 ViewModel
 */
public class BaseLifecycleView {
    protected Context context;
    protected ViewGroup parentViewGroup;
    protected SubviewCallback subviewCallback;
    protected LifecycleOwner lifecycleOwner;
    protected ViewModelStore viewModelStore;
    protected int orientation;
    protected boolean visible;

    public BaseLifecycleView(Context context, ViewGroup parentViewGroup, SubviewCallback subviewCallback,
                             LifecycleOwner lifecycleOwner, ViewModelStore viewModelStore) {
        this.context = context;
        this.parentViewGroup = parentViewGroup;
        this.subviewCallback = subviewCallback;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModelStore = viewModelStore;
        this.orientation = context.getResources().getConfiguration().orientation;
    }

    /** 横竖屏切换后换用新的父容器 */
    public void onOrientationChanged(ViewGroup container, int orientation) {
        this.parentViewGroup = container;
        this.orientation = orientation;
    }

    public boolean show() {
        // Goes through onVisibleChanged so that a subclass override of it also sees the show; the
        // result is always true.
        onVisibleChanged(true);
        return true;
    }

    public void refresh() {
    }

    public void onVisibleChanged(boolean isVisible) {
        visible = isVisible;
    }

    public void dispose() {
        visible = false;
    }
}
