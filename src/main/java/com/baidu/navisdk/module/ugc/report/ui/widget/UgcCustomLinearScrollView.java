/*
 * A LinearLayout that snaps between two scroll positions: status 0 at the top, and status 1
 * scrolled so the last child's bottom meets the view's bottom. When scroll support is on, a
 * vertical drag past the touch slop is taken from the children, and on release the drag direction
 * picks expand (upward) or collapse (downward). The listener hears about it only when the status
 * really changed. The DOWN position recorded in onInterceptTouchEvent is what onTouchEvent
 * measures the drag against.
 */
package com.baidu.navisdk.module.ugc.report.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 可上下滑动的线性布局：状态 0 为收起(显示头部)，1 为展开(滚到尾部)
 */
public class UgcCustomLinearScrollView extends LinearLayout {
    private int curStatus = 0;
    private boolean scrollSupport = false;
    private OnStatusChangeListener listener;
    private float downY;

    public UgcCustomLinearScrollView(Context context) {
        super(context);
    }

    public UgcCustomLinearScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollSupport(boolean support) {
        scrollSupport = support;
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        this.listener = listener;
    }

    public int getCurStatus() {
        return curStatus;
    }

    public boolean collapse() {
        if (curStatus == 0) {
            return false;
        }
        scrollTo(0, 0);
        curStatus = 0;
        return true;
    }

    public boolean expand() {
        if (curStatus == 1) {
            return false;
        }
        // Example: last child bottom 900 and view height 600 scroll to y 300; content shorter than
        // the view gives a negative difference, which the max keeps at 0.
        int bottom = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getBottom() : 0;
        scrollTo(0, Math.max(0, bottom - getHeight()));
        curStatus = 1;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        // Only a MOVE can be intercepted, so DOWN always passes on to the children and taps still
        // reach them.
        return scrollSupport && ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollSupport) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            // An upward drag (dy < 0) expands, a downward one collapses, and a dy of exactly 0
            // changes nothing and notifies no one.
            boolean changed = dy < 0 ? expand() : dy > 0 && collapse();
            if (changed && listener != null) {
                listener.onStatusChanged(curStatus);
            }
        }
        // Consuming every event while scroll support is on keeps this view receiving the rest of
        // the gesture up to the UP.
        return true;
    }

    public interface OnStatusChangeListener {
        void onStatusChanged(int status);
    }
}
