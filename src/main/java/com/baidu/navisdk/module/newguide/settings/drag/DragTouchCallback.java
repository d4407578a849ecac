/*
 * Adapts RecyclerView drag-and-drop to a DragAdapterCallback. ItemTouchHelper asks
 * getMovementFlags which directions an item may move, and reports each crossing over another item
 * to onMove, where the adapter callback reorders the data. While an item is held,
 * onSelectedChanged saves its background in two fields and tints it light gray. clearView later
 * restores and resets those fields, so the two calls must pair up for each item. An optional
 * DragStateListener hears onDragStarted and onDragEnded around each gesture.
 */
package com.baidu.navisdk.module.newguide.settings.drag;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragTouchCallback extends ItemTouchHelper.Callback {

    private DragStateListener stateListener;
    private DragAdapterCallback adapterCallback;
    /**
     * Background saved when the item was selected; null means nothing was saved or the item had no
     * drawable.
     */
    private Drawable originalBackground = null;
    /**
     * Saved fallback color; -1 means nothing was saved, and 0 is stored when the item had no
     * background at all.
     */
    private int originalBackgroundColor = -1;

    public DragTouchCallback(@NonNull DragAdapterCallback adapterCallback) {
        this.adapterCallback = adapterCallback;
    }

    /**
     * Returns this so it can be chained after the constructor; passing null turns the
     * notifications off.
     */
    public DragTouchCallback setStateListener(DragStateListener stateListener) {
        this.stateListener = stateListener;
        return this;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The base call undoes the translation ItemTouchHelper applied to the item while it was
        // dragged.
        super.clearView(recyclerView, viewHolder);

        // set back normal view properties.
        viewHolder.itemView.setAlpha(1.0f);

        // The values saved when this item was selected are put back on it, then forgotten so the
        // next selection saves its own.
        if (null != originalBackground) {
            viewHolder.itemView.setBackgroundDrawable(originalBackground);
        }
        if (originalBackgroundColor != -1) {
            viewHolder.itemView.setBackgroundColor(originalBackgroundColor);
        }
        originalBackground = null;
        originalBackgroundColor = -1;

        if (null != stateListener) {
            stateListener.onDragEnded();
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int position = viewHolder.getAdapterPosition();
        // Lists move vertically only; grids also allow sideways moves, so an item can slide into
        // the cell of its left or right neighbour.
        int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlag = dragFlag | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }

        // A fixed position gets no drag directions at all, so ItemTouchHelper will not start a
        // drag on it.
        if (adapterCallback.isPositionFixed(position)) {
            dragFlag = 0;
        }

        // Called on every flags query, fixed or not, with its result ignored; per the interface it
        // only corrects marks and does not change data.
        adapterCallback.resetPosition(position);

        return makeMovementFlags(dragFlag, ItemTouchHelper.ACTION_STATE_IDLE);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return super.isItemViewSwipeEnabled();
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return super.isLongPressDragEnabled();
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            //当进行左右侧滑的时候，item透明度进行改变
            final float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder targetHolder) {
        //拖拽交换
        final int fromPosition = viewHolder.getAdapterPosition();
        //位置转移后更新的位置
        final int toPosition = targetHolder.getAdapterPosition();
        // The callback must reorder the data and notify the adapter; returning true tells
        // ItemTouchHelper the move happened, so it keeps tracking from the new position.
        adapterCallback.onMove(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Saving only when both fields are empty keeps a repeated selection from storing the
            // light gray tint as the original.
            if (null == originalBackground && originalBackgroundColor == -1) {
                Drawable temp = viewHolder.itemView.getBackground();
                if (null == temp) { // 没有背景, 兼容方案.
                    // Transparent 0 is saved so that clearView replaces the gray tint instead of
                    // leaving it.
                    originalBackgroundColor = 0;
                } else { // 正常情况.
                    originalBackground = temp;
                }
            }
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);

            if (null != stateListener) {
                stateListener.onDragStarted();
            }
        }

        // The base call runs last, after the highlight and the listener.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        //滑动删除
        final int position = viewHolder.getAdapterPosition();
        // Removal uses the holder's current adapter position; the callback must delete the entry
        // and notify the adapter.
        adapterCallback.removeItem(position);

    }

    public interface DragStateListener {
        void onDragEnded();

        void onDragStarted();
    }

    /**
     * Adapter-side hooks; onMove comes once per swap, so a single drag can call it many times.
     */
    public interface DragAdapterCallback {

        void removeItem(int index);

        boolean isPositionFixed(int position);

        /** 不进行数据修改, 只做标记校正 */
        boolean resetPosition(int position);

        /**
         * onMove 处理数据和刷新数据.
         */
        void onMove(int fromPosition, int toPosition);
    }
}
