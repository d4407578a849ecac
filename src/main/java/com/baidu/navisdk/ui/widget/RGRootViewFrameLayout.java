/*
 * A FrameLayout that adds a caller-supplied global-layout listener to its ViewTreeObserver when
 * attached and removes it when detached. The listener is held only weakly, so the caller must keep
 * a strong reference; once it is collected, neither step runs.
 */
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class RGRootViewFrameLayout extends FrameLayout {

    private WeakReference<ViewTreeObserver.OnGlobalLayoutListener> layoutListenerRef;

    public RGRootViewFrameLayout(@NonNull Context context) {
        super(context);
    }

    public RGRootViewFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RGRootViewFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置LayoutListener
     * @param listener
     */
    public void setGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Only stored here. An already attached view registers it at its next attach, and detach
        // removes whichever listener is referenced at that moment.
        layoutListenerRef = new WeakReference<>(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getViewTreeObserver().isAlive() && layoutListenerRef != null && layoutListenerRef.get() != null) {
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListenerRef.get());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getViewTreeObserver().isAlive() && layoutListenerRef != null && layoutListenerRef.get() != null) {
            getViewTreeObserver().removeGlobalOnLayoutListener(layoutListenerRef.get());
        }
    }

}
