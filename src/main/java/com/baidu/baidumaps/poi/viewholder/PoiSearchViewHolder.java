/*
 * Binds one search suggestion row. The name is the element's display query, or the item title when
 * that is missing, rendered from HTML in fake bold. The detail line joins navigateText and
 * fallbackText with a bullet and is hidden when the result is empty.
 */
package com.baidu.baidumaps.poi.viewholder;

import com.baidu.baidumaps.R;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.baidumaps.poi.model.PoiItemModel;
import com.baidu.entity.pb.SusvrResponse;

public class PoiSearchViewHolder extends PoiBaseViewHolder {

    private TextView nameText, addressView;

    public PoiSearchViewHolder(@NonNull View itemView) {
        super(itemView);

        nameText = itemView.findViewById(R.id.name_tips);
        addressView = itemView.findViewById(R.id.detail_tips);
    }

    public void bind(PoiItemModel item) {
        SusvrResponse.PoiElement dataElement = item.poiElement;
        if (dataElement != null && !TextUtils.isEmpty(dataElement.getDisplayQuery())) {
            nameText.setText(Html.fromHtml(item.poiElement.getDisplayQuery()));
        } else {
            nameText.setText(Html.fromHtml(item.title));
        }
        nameText.getPaint().setFakeBoldText(true);

        StringBuilder detail = new StringBuilder();

        String distance = item.navigateText;
        if (!TextUtils.isEmpty(distance)) {
            // The bullet separator is added only after a non-empty distance text.
            detail.append(distance).append(" • ");
        }

        detail.append(item.fallbackText);
        addressView.setText(detail);
        addressView.setVisibility(TextUtils.isEmpty(detail) ? View.GONE : View.VISIBLE);
    }
}
