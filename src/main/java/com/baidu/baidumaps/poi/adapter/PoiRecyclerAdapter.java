/*
 * A RecyclerView adapter for the search page's suggestion and history rows, where each item's
 * poiType chooses both the view type and the view holder class. onCreateViewHolder maps types 0
 * and 1 to a search row, 2 and 3 to a tag row and 11 to a common-address row. onBindViewHolder
 * binds the item and, for search and tag rows, routes taps to one shared listener with the item
 * and its position. Callers replace the whole list with setItems and must notify the adapter
 * themselves.
 */
package com.baidu.baidumaps.poi.adapter;

import com.baidu.baidumaps.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baidumaps.poi.common.PoiSugClickListener;
import com.baidu.baidumaps.poi.model.PoiItemModel;
import com.baidu.baidumaps.poi.viewholder.CommonAddrViewHolder;
import com.baidu.baidumaps.poi.viewholder.PoiBaseViewHolder;
import com.baidu.baidumaps.poi.viewholder.PoiSearchViewHolder;
import com.baidu.baidumaps.poi.viewholder.PoiTagViewHolder;
import com.baidu.platform.comapi.AppContextProvider;

import java.util.ArrayList;

public class PoiRecyclerAdapter extends RecyclerView.Adapter<PoiBaseViewHolder> {
    private ArrayList<PoiItemModel> items = new ArrayList<>();
    private PoiSugClickListener itemClickListener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // poiType is used as the view type unchanged, so it has to be one of the values
        // onCreateViewHolder handles.
        return items.get(position).poiType;
    }

    @Override
    public void onBindViewHolder(@NonNull PoiBaseViewHolder holder, final int position) {
        if (holder instanceof PoiSearchViewHolder) {
            // The position is captured at bind time and the item is read from the list only on
            // tap; the listener is checked on each tap, so it may be set after binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onSugItemClick(items.get(position), position);
                    }
                }
            });
            ((PoiSearchViewHolder)holder).bind(items.get(position));
        } else if (holder instanceof CommonAddrViewHolder) {
            ((CommonAddrViewHolder) holder).bind(items.get(position));;
        } else if (holder instanceof PoiTagViewHolder) {
            // Tag rows (types 2 and 3) get the same handler, so the more-history and clear-history
            // rows also reach the listener; common-address rows get no tap handler here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onSugItemClick(items.get(position), position);
                    }
                }
            });
            ((PoiTagViewHolder) holder).bind(items.get(position));;
        }
    }

    @NonNull
    @Override
    public PoiBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type not listed falls through and null is returned.
        switch (viewType) {
            case 0:
            case 1:
                View view = LayoutInflater.from(AppContextProvider.getContext()).inflate(R.layout.layout_poi_search_item, parent, false);
                return new PoiSearchViewHolder(view);
            case 2:
            case 3:
                View viewTag = LayoutInflater.from(AppContextProvider.getContext()).inflate(R.layout.item_poi_history_tag, parent, false);
                return new PoiTagViewHolder(viewTag);
            case 11:
                View viewCommon = LayoutInflater.from(AppContextProvider.getContext()).inflate(R.layout.item_poi_common_address, parent, false);
                return new CommonAddrViewHolder(viewCommon);
        }
        return null;
    }

    public void setItemClickListener(PoiSugClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItems(ArrayList<PoiItemModel> itemsNew) {
        // Copies the given list into the adapter's own list without notifying; callers call
        // notifyDataSetChanged afterwards.
        items.clear();
        items.addAll(itemsNew);
    }
}
