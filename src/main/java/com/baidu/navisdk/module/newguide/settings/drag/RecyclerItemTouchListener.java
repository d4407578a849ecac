/*
 * Turns raw touches on a RecyclerView into item clicks and long presses. Every event goes to a
 * GestureDetectorCompat from both onInterceptTouchEvent and onTouchEvent, yet interception always
 * returns false, so scrolling and child views still get the events. The detector's tap and
 * long-press callbacks look up the child under the touch point. They hand its ViewHolder to
 * onItemClick, which subclasses must implement, or to onItemLongPress, which does nothing unless
 * overridden.
 */
package com.baidu.navisdk.module.newguide.settings.drag;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;

    public RecyclerItemTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureTapListener());
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false leaves the gesture with RecyclerView and its children; the detector only
        // observes it.
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    /**
     * Empty by default, so subclasses override it only if they need long presses.
     */
    public void onItemLongPress(RecyclerView.ViewHolder vh) {
    }

    private class GestureTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            View eventChild = recyclerView.findChildViewUnder(event.getX(), event.getY());
            // Touches on empty space between or beyond items find no child and are ignored.
            if (null != eventChild) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(eventChild);
                onItemClick(vh);
            }
            // Returns true even when no item was hit.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            View eventChild = recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (null != eventChild) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(eventChild);
                onItemLongPress(vh);
            }
        }
    }
}
