/*
 * RecyclerView row for a single suggestion or history entry. bind sets the title as HTML, using
 * the display query when there is one and otherwise the name. It builds the subtitle from the
 * building tag and the address. A row with result type 2 is turned into a clear-history row
 * instead. A click passes the last bound PoiInfo and the current adapter position to the listener.
 */
package com.baidu.baidumaps.route.viewholder;

import com.baidu.baidumaps.R;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baidumaps.route.adapter.RouteAddrListAdapter;
import com.baidu.baidumaps.route.model.PoiInfo;

public class PoiSuggestionViewHolder extends RecyclerView.ViewHolder {
    /**
     * Replaced on every bind, so a click always reports the item most recently bound to this
     * recycled holder.
     */
    private PoiInfo poi;
    private TextView titleText;
    private TextView subtitleText;
    private TextView clearHistoryText;
    private ImageView iconImage;

    public PoiSuggestionViewHolder(@NonNull View itemView, final RouteAddrListAdapter.OnItemClickListener listener) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // Clicks are ignored while the adapter position is NO_POSITION, e.g. during
                // removal or before layout.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(poi, position);
                }
            }
        });
        titleText = itemView.findViewById(R.id.route_addr_list_title);
        subtitleText = itemView.findViewById(R.id.route_addr_list_subtitle);
        clearHistoryText = itemView.findViewById(R.id.text_search_remove);
        iconImage = itemView.findViewById(R.id.route_addr_list_item_icon);

    }

    public void bind(final PoiInfo poi) {
        this.poi = poi;
        // The element's display query takes precedence over the plain name when it is non-empty.
        if (poi.poiElement != null && !TextUtils.isEmpty(poi.poiElement.getDisplayQuery())) {
            titleText.setText(Html.fromHtml(poi.poiElement.getDisplayQuery()));
        } else {
            titleText.setText(Html.fromHtml(poi.getName()));
        }
        // Visibilities are reset on each bind because holders are recycled. Without this, a row
        // reused after being a clear-history row would keep its title and icon hidden.
        titleText.setVisibility(View.VISIBLE);
        clearHistoryText.setVisibility(View.GONE);
        iconImage.setVisibility(View.VISIBLE);
        // For the fixed "我的位置" name the subtitle is hidden, and the method returns before the
        // fake-bold step at the end.
        if ("我的位置".equals(poi.getName())) {
            subtitleText.setVisibility(View.GONE);
            return;
        }
        // Result type 2 turns the row into a clear-history row: only clearHistoryText is visible.
        if (poi.getResultType() == 2) {
            titleText.setVisibility(View.GONE);
            subtitleText.setVisibility(View.GONE);
            clearHistoryText.setText("清空历史记录");
            clearHistoryText.setVisibility(View.VISIBLE);
            iconImage.setVisibility(View.GONE);
        } else {
            StringBuilder address = new StringBuilder();
            String buidingTag = poi.getTag();
            if (!TextUtils.isEmpty(buidingTag)) {
                // Example: tag "B1" and address "Main St" give "B1 • Main St". With no tag, only
                // the address is shown.
                address.append(buidingTag).append(' ').append('•').append(' ');
            }
            address.append(poi.getAddress());
            subtitleText.setText(address);
            // The subtitle is hidden only when the built text is empty.
            subtitleText.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
        }
        titleText.getPaint().setFakeBoldText(true);
    }
}
