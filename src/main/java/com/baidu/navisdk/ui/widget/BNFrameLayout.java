/*
 * FrameLayout that hands each touch event to an optional listener before dispatching it normally.
 */
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 导航界面用的 FrameLayout
 */
public class BNFrameLayout extends FrameLayout {
    private TouchListener touchListener;

    public BNFrameLayout(Context context) {
        super(context);
    }

    public BNFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BNFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Each touch event is shown to the listener before the normal dispatch. */
    public void setTouchEventListener(TouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener sees every event, including ones a child then consumes; dispatch always
        // continues, and its result is what gets returned.
        if (touchListener != null) {
            touchListener.dispatchTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
