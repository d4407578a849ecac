/*
 * Lays its children out in a row that wraps around, shifting the row by a scroll offset that
 * scrollView accumulates and createIndex resets. Item size, start position and screen width come
 * from setters and must be set before layout, since a zero item width leaves every child unplaced.
 * Each scroll or reset asks for a new layout, and onLayout recomputes every child's position from
 * the offset alone.
 */
package com.baidu.quareto.widget.dirwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Horizontal wheel whose items repeat endlessly: items are laid out side by side from itemX, moved by
 * the scroll offset, and wrapped around the width of all items.
 */
public class CycleScrollView<T> extends ViewGroup {
    public static final String TAG = "CycleScrollView";

    private CycleScrollAdapter<T> adapter;
    private int itemWidth;
    private int itemHeight;
    private int screenWidth;
    private int itemX;
    /**
     * Total scroll distance in pixels since the last createIndex; it may be negative and is never
     * reduced here, because onLayout wraps it.
     */
    private int offset;
    private boolean reLayout;
    private boolean canScroll;

    public CycleScrollView(Context context) {
        super(context);
    }

    public CycleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(CycleScrollAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /**
     * Counts the adapter's items, while onLayout places the attached children, so the two counts
     * can differ.
     */
    public int getMaxItemCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setItemX(int itemX) {
        this.itemX = itemX;
    }

    public void setReLayout(boolean reLayout) {
        this.reLayout = reLayout;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /** Starts the wheel again from its first item. */
    public void createIndex() {
        offset = 0;
        requestLayout();
    }

    /**
     * Ignored until setCanScroll(true); a positive delta moves the items right.
     */
    public void scrollView(int delta, double heading) {
        if (!canScroll) {
            return;
        }
        offset += delta;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The height is itemHeight when it has been set, else the size the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                itemHeight > 0 ? itemHeight : MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int total = count * itemWidth;
        // Having no children, or a zero item width, would make the modulo below divide by zero.
        if (total == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // The double modulo keeps x between 0 and total even when the offset is negative. With
            // three 100 pixel items, itemX 0 and offset -50, item 0 gets 250, item 1 gets 50 and
            // item 2 gets 150; on a 200 pixel screen, item 0 then moves to -50.
            int x = ((itemX + i * itemWidth + offset) % total + total) % total;
            // Items past the right edge come round on the left.
            if (x > screenWidth) {
                x -= total;
            }
            child.layout(x, 0, x + itemWidth, itemHeight);
        }
        reLayout = false;
    }
}
