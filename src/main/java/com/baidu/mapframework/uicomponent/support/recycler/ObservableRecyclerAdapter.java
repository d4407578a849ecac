/*
 * Feeds a RecyclerView from three observable lists, shown in order as headers, items and footers.
 * Each entry is a RecyclerItem that carries its layout as viewType along with its binding
 * variables. A single callback on all three lists renumbers every item's position field and then
 * redraws the whole list. onCreateViewHolder inflates the viewType as a data-binding layout, and
 * onBindViewHolder copies the item's variables into that binding. Once attached, headers and
 * footers are stretched across the full width of a grid or staggered grid.
 */
package com.baidu.mapframework.uicomponent.support.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ObservableRecyclerAdapter<T extends RecyclerItem> extends RecyclerView.Adapter<ObservableRecyclerAdapter.BindingViewHolder> {

    private LayoutInflater inflater;

    private ObservableArrayList<T> items;

    private ObservableArrayList<T> headers;

    private ObservableArrayList<T> footers;

    public ObservableRecyclerAdapter(Context context, ObservableArrayList<T> items) {
        this(context, items, null, null);
    }

    public ObservableRecyclerAdapter(Context context, ObservableArrayList<T> items, ObservableArrayList<T> headers, ObservableArrayList<T> footers) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.headers = headers;
        this.footers = footers;

        // A missing header or footer list becomes a private empty list, so size checks never see
        // null. Such an adapter has no way to gain headers or footers later.
        if(headers == null) {
            this.headers = new ObservableArrayList<>();
        }

        if(footers == null) {
            this.footers = new ObservableArrayList<>();
        }

        // Must run after the null replacement above, because it registers on all three lists.
        registerListeners();
    }

    // Positions run headers first, then items, then footers.
    private RecyclerItem getItemAt(int position) {
        int itemsSize = items.size();
        int headersSize = headers.size();
        int footersSize = footers.size();

        if(headersSize > 0 && position < headersSize) {
            return headers.get(position);
        }
        else if(footersSize > 0 && position >= headersSize + itemsSize) {
            // With 2 headers, 3 items and 1 footer, positions 0-1 are headers, 2-4 map to items
            // 0-2, and 5 maps to footer 0. getItemCount keeps positions below 6.
            return footers.get(position - headersSize - itemsSize);
        }
        else {
            return items.get(position - headersSize);
        }
    }

    private void registerListeners() {
         // One callback object serves all three lists, so any change in any of them renumbers all
         // of them.
         ObservableList.OnListChangedCallback callback = new ObservableList.OnListChangedCallback<ObservableList>() {

            @Override
            public void onChanged(ObservableList observableList) {
                refreshItems();
            }

            @Override
            public void onItemRangeChanged(ObservableList observableList, int positionStart, int itemCount) {
                refreshItems();
            }

            @Override
            public void onItemRangeInserted(ObservableList observableList, int positionStart, int itemCount) {
                refreshItems();
            }

            @Override
            public void onItemRangeMoved(ObservableList observableList, int fromPosition, int toPosition, int itemCount) {
                refreshItems();
            }

            @Override
            public void onItemRangeRemoved(ObservableList observableList, int positionStart, int itemCount) {
                refreshItems();
            }
        };

        headers.addOnListChangedCallback(callback);
        items.addOnListChangedCallback(callback);
        footers.addOnListChangedCallback(callback);
    }

    private boolean isFooterPosition(int position) {
        final int itemsSize = items.size();
        final int headersSize = headers.size();

        return footers.size() > 0  && (position >= headersSize + itemsSize);
    }

    private boolean isHeaderPosition(int position) {
        return headers.size() > 0 && (position < headers.size());
    }

    private void refreshItems() {
        // Positions are indexes within each list, not adapter positions: with 2 headers, the first
        // item still gets position 0.
        RecyclerBindings.assignPositions(headers);
        RecyclerBindings.assignPositions(items);
        RecyclerBindings.assignPositions(footers);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size() + headers.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's viewType doubles as the layout resource that onCreateViewHolder inflates, so
        // items with the same layout share recycled holders.
        return getItemAt(position).viewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The lookup already installed is kept so that item rows still get the spans it gives.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers and footers fill a whole row. Other positions use the earlier
                    // lookup, or one span if there was none.
                    if(isHeaderPosition(position)) {
                        return gridLayoutManager.getSpanCount();
                    } else if(isFooterPosition(position)) {
                        return gridLayoutManager.getSpanCount();
                    }

                    if (spanSizeLookup != null) {
                        return spanSizeLookup.getSpanSize(position);

                    } else {
                        return 1;
                    }
                }
            });

            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        holder.bindItem(getItemAt(position));
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType must be a layout written for data binding. The root is not attached here
        // because RecyclerView attaches it itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BindingViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The layout position is read on attach to pick the full-span case for staggered grids,
        // which have no span lookup.
        int position = holder.getLayoutPosition();
        boolean isHeaderOrFooter = isHeaderPosition(position) || isFooterPosition(position);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (isHeaderOrFooter && layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    static class BindingViewHolder extends RecyclerView.ViewHolder {

        ViewDataBinding binding;

        public BindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindItem(RecyclerItem item) {
            // Sets only the variables this item put, so a recycled binding keeps its earlier
            // values for any variable the new item leaves out.
            for(int i = 0; i < item.variables.size(); i++) {
                int key = item.variables.keyAt(i);
                binding.setVariable(key, item.variables.get(key));
            }
        }
    }
}
