/*
 * A ScrollView that reports its scroll position as a PageScrollStatus. While an inner view and a
 * listener are set, it lets the listener veto touch interception for each event.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * Sliding page panel that may hold a scrolling inner view. The inner view decides per touch
 * whether it goes on scrolling itself or leaves the gesture to the panel. The panel is at the
 * BOTTOM when not scrolled, at the TOP when scrolled all the way, and MID in between.
 */
public class CustomScrollView extends ScrollView {

    public static final String TAG = "CustomScrollView";

    /**
     * The inner view of the panel.
     */
    public interface OnContinueScrollStatus {
        // true while the inner view scrolls the gesture itself
        boolean isContinueScroll(MotionEvent event);
    }

    private View innerView;
    private OnContinueScrollStatus continueScrollListener;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Tagged with TAG, so findViewWithTag(TAG) on an ancestor locates the panel.
        setTag(TAG);
    }

    public void setInnerView(View innerView) {
        this.innerView = innerView;
    }

    public void setContinueScrollListener(OnContinueScrollStatus listener) {
        this.continueScrollListener = listener;
    }

    public PageScrollStatus getStatus() {
        if (getChildCount() == 0) {
            return PageScrollStatus.NULL;
        }
        // Example: a 1500 px child in a 1000 px view gives maxScroll 500, so scrollY 0 is BOTTOM,
        // 200 is MID and 500 is TOP. A child no taller than the view never scrolls and always
        // reads as BOTTOM.
        int maxScroll = Math.max(0, getChildAt(0).getHeight() - getHeight());
        if (getScrollY() <= 0) {
            return PageScrollStatus.BOTTOM;
        }
        return getScrollY() >= maxScroll ? PageScrollStatus.TOP : PageScrollStatus.MID;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false keeps the gesture with the children; innerView only has to be non-null
        // and is never consulted.
        if (innerView != null && continueScrollListener != null && continueScrollListener.isContinueScroll(ev)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
