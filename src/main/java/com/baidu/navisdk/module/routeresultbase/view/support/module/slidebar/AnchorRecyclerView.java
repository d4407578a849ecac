/*
 * Replaces RecyclerView's own touch handling with an optional listener. onTouchEvent returns the
 * listener's result and never calls the RecyclerView implementation, so drag scrolling through
 * onTouchEvent is left to the listener; AnchorListViewV2 installs one to map touches to cards.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.slidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class AnchorRecyclerView extends RecyclerView {
    private OnTouchListener touchListener;

    public AnchorRecyclerView(Context context) {
        super(context);
    }

    public AnchorRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnchorRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // With no listener set this returns false, declining the event.
        return touchListener != null && touchListener.onTouch(this, e);
    }

    /**
     * Replaces any earlier listener; passing null restores the false result.
     */
    public void setTouchListener(OnTouchListener listener) {
        this.touchListener = listener;
    }
}
