/*
 * Shows one place suggestion row and reports clicks to the adapter's listener with the bound
 * record and its current adapter position. bind takes the title from the element's display query
 * or else from the record name, rendering both as HTML, and then picks which views show. The fixed
 * my-location entry shows only the title and icon, a record with count 2 shows only the badge, and
 * any other record shows the title, icon and a subtitle built from uid and tag.
 */
package com.baidu.baidumaps.ugc.commonplace.viewholder;

import com.baidu.baidumaps.R;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.poi.data.PoiRecord;

import com.baidu.baidumaps.ugc.commonplace.adapter.AddressAdapter.AddressClickListener;

public class PoiItemViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private TextView subtitleView;
    private TextView badgeView;
    private ImageView iconView;
    private PoiRecord item;

    public PoiItemViewHolder(@NonNull View itemView, final AddressClickListener listener) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time; NO_POSITION, as for a row that is being
                // removed, skips the callback.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(item, position);
                }
            }
        });
        titleView = itemView.findViewById(R.id.title);
        subtitleView = itemView.findViewById(R.id.subtitle);
        badgeView = itemView.findViewById(R.id.badge);
        iconView = itemView.findViewById(R.id.icon);
    }

    public void bind(PoiRecord poiRecord) {
        this.item = poiRecord;
        if (poiRecord.poiElement != null && !TextUtils.isEmpty(poiRecord.poiElement.getDisplayQuery())) {
            titleView.setText(Html.fromHtml(poiRecord.poiElement.getDisplayQuery()));
        } else {
            titleView.setText(Html.fromHtml(poiRecord.getName()));
            subtitleView.setVisibility(View.VISIBLE);
        }
        //“我的位置”不显示副标题
        if ("我的位置".equals(poiRecord.getName())) {
            subtitleView.setVisibility(View.GONE);
            badgeView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            return;
        }

        // A count of exactly 2 turns the row into badge-only; any other count shows the normal
        // views.
        boolean hasBadge = poiRecord.getCount() == 2;
        badgeView.setVisibility(hasBadge ? View.VISIBLE : View.GONE);
        titleView.setVisibility(hasBadge ? View.GONE : View.VISIBLE);
        subtitleView.setVisibility(hasBadge ? View.GONE : View.VISIBLE);
        iconView.setVisibility(hasBadge ? View.GONE : View.VISIBLE);

        // The subtitle is the uid, a bullet and the tag, or just the tag when the uid is empty;
        // for example uid "a1" and tag "x" give "a1 • x". It is hidden when the result is empty.
        StringBuilder sb = new StringBuilder();
        String uid = poiRecord.getUid();
        if (!TextUtils.isEmpty(uid)) {
            sb.append(uid).append(" • ");
        }
        sb.append(poiRecord.getTag());
        subtitleView.setText(sb);
        subtitleView.setVisibility(TextUtils.isEmpty(sb) ? View.GONE : View.VISIBLE);
    }
}
