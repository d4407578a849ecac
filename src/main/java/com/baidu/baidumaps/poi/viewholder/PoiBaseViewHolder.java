/*
 * Shared RecyclerView.ViewHolder base for the POI list rows; it only passes the item view to the
 * superclass.
 */
package com.baidu.baidumaps.poi.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PoiBaseViewHolder extends RecyclerView.ViewHolder {

    public PoiBaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
