/*
 * Feeds a horizontal list of corrected query suggestions into PoiTitleViewHolder rows. The row at
 * the index given to the constructor is drawn grey and every other row blue. A tap reports the
 * row's position and item to the listener supplied by the owner.
 */
package com.baidu.baidumaps.poi.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baidumaps.poi.list.viewholder.PoiTitleViewHolder;
import com.baidu.baidumaps.poi.model.PoiSearchItem;
import com.baidu.baidumaps.util.PoiUtils;
import com.baidu.maps.caring.R;

import java.util.ArrayList;

public class CorrectionQueryAdapter extends RecyclerView.Adapter<PoiTitleViewHolder> {
    /**
     * Owned copy; setItems replaces the contents, not the list reference.
     */
    private ArrayList<PoiSearchItem> items = new ArrayList<>();
    private ItemClickListener listener;
    /**
     * Fixed at construction and never changed here, so highlighting a new row takes a new adapter.
     */
    private int selectedIndex;

    public CorrectionQueryAdapter(int selectedIndex, ItemClickListener listener) {
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }


    private PoiSearchItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PoiTitleViewHolder holder, int position) {
        PoiSearchItem item = getItem(position);
        holder.bind(item, position);
        // Example: with selectedIndex 1, row 1 gets grey 0xFF999999 and rows 0 and 2 get blue
        // 0xFF3385FF.
        if (position == selectedIndex) {
            holder.titleView.setTextColor(0xFF999999);
        } else {
            holder.titleView.setTextColor(0xFF3385FF);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time together with the bound item. The
                // listener must be non-null.
                listener.onItemClick(position, item);
            }
        });
    }

    @NonNull
    @Override
    public PoiTitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated from the app-wide context from PoiUtils rather than the parent's context.
        View view = LayoutInflater.from(PoiUtils.getContext()).inflate(R.layout.correction_item, parent, false);
        return new PoiTitleViewHolder(view);
    }

    /**
     * Copies the given items and sends no change notification, so set items before attaching the
     * adapter or notify afterwards.
     */
    public void setItems(ArrayList<PoiSearchItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public interface ItemClickListener {
        public void onItemClick(int position, PoiSearchItem item);
    }
}
