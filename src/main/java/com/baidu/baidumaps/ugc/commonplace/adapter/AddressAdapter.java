/*
 * RecyclerView adapter that binds each record of a caller-supplied list into a row view holder and
 * forwards row taps to an optional listener. Each holder is given a fixed forwarder, so a listener
 * set later with setClickListener still reaches holders created earlier.
 */
package com.baidu.baidumaps.ugc.commonplace.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baidumaps.ugc.commonplace.viewholder.PoiItemViewHolder;
import com.baidu.maps.caring.R;

import java.util.List;

import app.poi.data.PoiRecord;

/**
 * 常用地址搜索与选点结果列表，每行一个 PoiRecord
 */
public class AddressAdapter extends RecyclerView.Adapter<PoiItemViewHolder> {

    public interface AddressClickListener {
        void onItemClick(PoiRecord item, int index);
    }

    private List<PoiRecord> items;
    private AddressClickListener clickListener;

    public AddressAdapter(List<PoiRecord> items) {
        this.items = items;
    }

    /**
     * Replaces the list reference only and sends no change notification, so the caller has to
     * notify RecyclerView afterwards.
     */
    public void setItems(List<PoiRecord> items) {
        this.items = items;
    }

    public void setClickListener(AddressClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public PoiItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_addr_poi_item, parent, false);
        // The forwarder reads clickListener at tap time, so with no listener set the tap is simply
        // dropped.
        return new PoiItemViewHolder(view, new AddressClickListener() {
            @Override
            public void onItemClick(PoiRecord item, int index) {
                if (clickListener != null) {
                    clickListener.onItemClick(item, index);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull PoiItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
