/*
 * RecyclerView row holder for a title line in the POI search list: the constructor looks up the
 * title text view once, and bind shows the item's title in it.
 */
package com.baidu.baidumaps.poi.list.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.poi.model.PoiSearchItem;

public class PoiTitleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public PoiTitleViewHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.poi_hint_title_text);
    }

    public void bind(PoiSearchItem item, final int position) {
        titleView.setText(item.title);
    }
}
