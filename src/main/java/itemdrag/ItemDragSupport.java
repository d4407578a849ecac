/*
 * ItemTouchHelper callback for drag-only reordering in all four directions, with no swipe. Every
 * decision goes to the ItemDragCallback. It decides whether a holder may be dragged or dropped
 * onto, performs the move, and hears selection and release. The optional DragStateListener only
 * learns when a drag begins and when the view is cleared.
 */
package itemdrag;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Long-press drag in every direction for a grid; the callback moves the items and may forbid a
 * move, the listener hears when a drag starts and ends.
 */
public class ItemDragSupport extends ItemTouchHelper.Callback {

    public interface ItemDragCallback {
        void onItemMove(@NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder dest);

        void onItemSelected(@NonNull RecyclerView.ViewHolder holder);

        void onItemClear(RecyclerView.ViewHolder holder);

        void onItemReleased(@NonNull RecyclerView.ViewHolder holder);

        boolean isLongPressDragEnabled(@NonNull RecyclerView.ViewHolder source);

        boolean isItemMoveForbidden(@NonNull RecyclerView.ViewHolder source);
    }

    public interface DragStateListener {
        void onDragStart(RecyclerView.ViewHolder holder);

        void onDragEnd(@NonNull RecyclerView.ViewHolder holder);
    }

    private final ItemDragCallback callback;
    private DragStateListener listener;

    public ItemDragSupport(ItemDragCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns this so the call can follow the constructor; passing null turns the notifications
     * off.
     */
    public ItemDragSupport setDragStateListener(DragStateListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
        // A holder that cannot be dragged by long press, or may not move, gets no flags, so
        // ItemTouchHelper never picks it up. Swipe flags are always 0.
        if (!callback.isLongPressDragEnabled(holder) || callback.isItemMoveForbidden(holder)) {
            return 0;
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        // Only the target is checked. A forbidden holder refuses to swap with the dragged one, and
        // returning false tells ItemTouchHelper that no move happened.
        if (callback.isItemMoveForbidden(target)) {
            return false;
        }
        callback.onItemMove(source, target);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        super.onSelectedChanged(holder, actionState);
        // The idle state comes with a null holder, so only a real drag start reaches the callback
        // and the listener.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null) {
            callback.onItemSelected(holder);
            if (listener != null) {
                listener.onDragStart(holder);
            }
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        // Each time ItemTouchHelper clears the view, release is reported first, then clear, then
        // the listener's drag end.
        callback.onItemReleased(holder);
        callback.onItemClear(holder);
        if (listener != null) {
            listener.onDragEnd(holder);
        }
    }
}
