/*
 * Adapter that picks each row's layout from the index of its IndexedTarget and passes the row
 * position along with the item when binding. Home rows and address rows share the editable layout
 * and receive the page state. Every other index gets the plain layout and no page state.
 */
package com.baidu.baidumaps.ugc.commonplace.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baidumaps.ugc.commonplace.CommonAddrPageState;
import com.baidu.baidumaps.ugc.commonplace.viewholder.BaseCommonplaceViewHolder;
import com.baidu.baidumaps.ugc.commonplace.viewholder.EditableAddressViewHolder;
import com.baidu.baidumaps.ugc.commonplace.viewholder.HomeAddressViewHolder;
import com.baidu.baidumaps.ugc.commonplace.viewholder.PlainViewHolder;
import com.baidu.maps.caring.R;

import java.util.ArrayList;

import app.poi.data.IndexedTarget;

/**
 * 常用地址列表：行类型取 IndexedTarget 的 index，0 为家，2 为常去地址，其余为无地址的普通行
 */
public class CommonAddrListAdapter extends RecyclerView.Adapter<BaseCommonplaceViewHolder> {
    private static final int TYPE_HOME = 0;
    private static final int TYPE_ADDRESS = 2;

    private ArrayList<IndexedTarget> items;
    private final CommonAddrPageState page;

    public CommonAddrListAdapter(ArrayList<IndexedTarget> items, CommonAddrPageState page) {
        this.items = items;
        this.page = page;
    }

    /**
     * Swaps the list reference without notifying, so the caller must trigger a refresh afterwards.
     */
    public void setItems(ArrayList<IndexedTarget> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // The index doubles as the view type, so rows with the same index recycle the same holder
        // class. For example, index 1 matches neither constant and falls through to the plain row.
        return items.get(position).getIndex();
    }

    @NonNull
    @Override
    public BaseCommonplaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HOME) {
            return new HomeAddressViewHolder(inflater.inflate(R.layout.common_addr_editable_item, parent, false), page);
        } else if (viewType == TYPE_ADDRESS) {
            return new EditableAddressViewHolder(inflater.inflate(R.layout.common_addr_editable_item, parent, false), page);
        }
        return new PlainViewHolder(inflater.inflate(R.layout.common_addr_plain_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseCommonplaceViewHolder holder, int position) {
        // Binding goes through the base holder type, so each subclass decides how to use the item
        // and its position.
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
