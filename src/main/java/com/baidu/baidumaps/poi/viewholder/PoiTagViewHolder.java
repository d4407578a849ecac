/*
 * Header row in the POI list whose title text is chosen from the item's poiType.
 */
package com.baidu.baidumaps.poi.viewholder;

import com.baidu.baidumaps.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.baidumaps.poi.model.PoiItemModel;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

public class PoiTagViewHolder extends PoiBaseViewHolder {
    private TextView titleView;

    public PoiTagViewHolder(@NonNull View itemView) {

        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);

    }

    private String getStringById(int id) {
        return TaskManagerFactory.getTaskManager().getContainerActivity().getString(id);
    }

    /**
     * poiType 2 shows the search_favor_most_tips string and 3 shows search_history_tips. Any other
     * type sets an empty title. Both strings are looked up through the container activity.
     */
    public void bind(PoiItemModel item) {
        String title = "";
        int type = item.poiType;

        if (type == 2) {
            title = getStringById(R.string.search_favor_most_tips);
        } else if (type == 3) {
            title = getStringById(R.string.search_history_tips);
        }

        titleView.setText(title);
    }
}
