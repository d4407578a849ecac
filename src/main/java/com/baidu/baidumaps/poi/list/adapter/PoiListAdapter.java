/*
 * Shows PoiItem entries in a RecyclerView. Each row is built and filled by a PoiDetailViewHolder
 * that is wrapped in the RecyclerView holder. The item list is supplied by the caller, and row
 * taps go to an optional click listener with the row's position.
 */
package com.baidu.baidumaps.poi.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baidumaps.util.PoiUtils;
import com.baidu.mapframework.place.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiListAdapter extends RecyclerView.Adapter<PoiListAdapter.PoiViewHolder> {
    /**
     * Replaced by reference in setItems, so it is the caller's list.
     */
    private List<PoiItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own type field; an out-of-range position makes getItem
        // return null.
        return getItem(position).type;
    }

    /**
     * Returns null for a null list or a position outside 0..size-1 instead of throwing.
     */
    public PoiItem getItem(int position) {
        if (items == null || items.size() <= position || position < 0) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull PoiViewHolder holder, int position) {
        View itemView = holder.itemView;
        int viewType = getItemViewType(position);
        // Binding is delegated to the wrapped detail holder created in onCreateViewHolder.
        holder.content.bind(getItem(position));

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public PoiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        com.baidu.baidumaps.poi.list.viewholder.PoiDetailViewHolder holder = new com.baidu.baidumaps.poi.list.viewholder.PoiDetailViewHolder();
        View newView = holder.createView(LayoutInflater.from(PoiUtils.getContext()));
        newView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        PoiViewHolder viewHolder = new PoiViewHolder(newView);
        // Keeps the detail holder so onBindViewHolder can reach it later.
        viewHolder.content = holder;

        return viewHolder;
    }


    public void setItems(ArrayList<PoiItem> items) {
        // Stores the caller's list itself and sends no notification, so later edits to that list
        // show through on the next bind.
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class PoiViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set right after construction in onCreateViewHolder.
         */
        com.baidu.baidumaps.poi.list.viewholder.PoiDetailViewHolder content;

        public PoiViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
