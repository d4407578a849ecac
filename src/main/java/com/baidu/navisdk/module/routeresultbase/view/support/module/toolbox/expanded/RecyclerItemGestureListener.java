/*
 * Turns raw touches on a RecyclerView into item-level callbacks. Both touch hooks pass every event
 * to one gesture detector, and its inner listener maps a long press or a single tap back to the
 * child view under the finger. A tap reports the item view's tag when it is a String, and a long
 * press reports the view holder.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.expanded;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerItemGestureListener implements RecyclerView.OnItemTouchListener {

    private GestureDetectorCompat gestureDetector;

    private RecyclerView recyclerView;

    public RecyclerItemGestureListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The inner listener reads the recyclerView field, so the field is assigned before the
        // detector is built from the RecyclerView's context.
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureEventListener());
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false only watches the event and does not claim it, but the detector has
        // already received it, so gestures are still recognised.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public abstract void onItemTagClicked(String mark);

    /**
     * Optional hook whose default does nothing; subclasses override it to react to a long press on
     * an item.
     */
    public void onItemLongPress(RecyclerView.ViewHolder vh) {}

    private class GestureEventListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // findChildViewUnder returns null when the press lands between items, so no callback
            // fires.
            if (view != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(view);
                onItemLongPress(vh);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(view);
                // The adapter sets each item view's tag to the item's mark while binding; a tag
                // that is null or not a String is ignored.
                if (vh.itemView.getTag() instanceof String) {
                    onItemTagClicked((String) vh.itemView.getTag());
                }
            }
            // Returns true for every tap, including one that hit no item.
            return true;
        }
    }
}
