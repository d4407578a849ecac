/*
 * Extends HorizontalScrollView to fling at half speed, to replace its default drawing with a clip
 * to a stored rectangle when asked, and to report every scroll change to one optional listener.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.eta;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class TimeHorizontalScrollView extends HorizontalScrollView {

    /**
     * clip starts false and mRect starts empty, so normal drawing runs until setRect(true) is
     * called.
     */
    private boolean clip = false;
    private Rect mRect = new Rect();
    private ScrollViewListener scrollViewListener = null;

    public TimeHorizontalScrollView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    public TimeHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeHorizontalScrollView(Context context) {
        super(context);
    }

    /**
     * Stores the given Rect object itself, so changes the caller later makes to it affect later
     * draws.
     */
    public void setClipRect(Rect rect) {
        mRect = rect;
    }

    @Override
    public void fling(int velocityX) {
        // Halves the velocity with integer division, so 3000 becomes 1500 and -1 becomes 0.
        super.fling(velocityX / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When clip is set, the canvas is only clipped to mRect and super.onDraw is skipped.
        if (clip) {
            canvas.clipRect(mRect);
        } else {
            super.onDraw(canvas);
        }
    }

    public void setRect(boolean clip) {
        this.clip = clip;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Forwards the event after the base handling, passing the new x and y first and the old
        // values after.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(TimeHorizontalScrollView scrollView, int x, int y,
                             int oldx, int oldy);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

}
