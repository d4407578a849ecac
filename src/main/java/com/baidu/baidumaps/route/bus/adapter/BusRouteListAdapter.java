/*
 * Lists alternative bus lines in a ListView, one SwitchBusModel per row. The constructor and
 * replaceRoutes copy the given models into the adapter's own list and notify the view, so later
 * edits to the caller's list do not show up. getView inflates bus_route_list_item once per
 * recycled view and caches its widgets in a RouteViewHolder. On each bind it sets every text and
 * visibility from the model: line name, stop count, an HTML info tag with an optional live
 * animation, a time text, two crowding widgets with their dividers, and a highlighted background
 * for the first row.
 */
package com.baidu.baidumaps.route.bus.adapter;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidumaps.route.bus.bean.SwitchBusModel;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.BusCrowdingWidget;
import com.baidu.baidumaps.route.buscommon.widget.RtBusInfoView;

import java.util.ArrayList;
import java.util.List;

public class BusRouteListAdapter extends BaseAdapter {

    private List<SwitchBusModel> routes = new ArrayList<SwitchBusModel>();

    private Context context;

    /**
     * Text size in dp, applied to each info view once when its row is first inflated.
     */
    private static final int TEXT_SIZE = 16;

    public BusRouteListAdapter(List<SwitchBusModel> routes, Context context) {
        this.context = context;
        this.routes.clear();
        // addAll throws on a null list, so callers must pass an empty list rather than null.
        this.routes.addAll(routes);
        this.notifyDataSetChanged();
    }


    public void replaceRoutes(ArrayList<SwitchBusModel> arrayList) {
        this.routes.clear();
        this.routes.addAll(arrayList);
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return (routes != null) ? routes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (routes != null && routes.size() > position && position>=0) ? routes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouteViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.bus_route_list_item, null);
            viewHolder = new RouteViewHolder();
            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.bus_route_container);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.bus_route_tv_name);
            viewHolder.stopCountView = (TextView) convertView.findViewById(R.id.bus_route_tv_stop_count);
            viewHolder.tagLayout = (LinearLayout) convertView.findViewById(R.id.bus_route_tags_container);
            viewHolder.infoView = (RtBusInfoView) convertView.findViewById(R.id.bus_route_tag_info);
            // Size and weight are set only at inflation because no model field changes them.
            viewHolder.infoView.setTextSizeInDp(TEXT_SIZE);
            viewHolder.infoView.setBold(false);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.bus_route_tag_time);
            viewHolder.topDivider = convertView.findViewById(R.id.bus_route_first_divider);
            viewHolder.topLine = convertView.findViewById(R.id.bus_route_first_divider_line);
            viewHolder.crowdingView = (BusCrowdingWidget) convertView.findViewById(R.id.widget_collapsed_condition_second);
            viewHolder.bottomDivider = convertView.findViewById(R.id.bus_route_second_divider);
            viewHolder.bottomCrowdingView = (BusCrowdingWidget) convertView.findViewById(R.id.widget_collapsed_condition_first);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RouteViewHolder) convertView.getTag();
        }

        // Each branch below sets visibility both ways because the row may be recycled from another
        // route, and that route's state would otherwise remain.
        SwitchBusModel switchBusModel = routes.get(position);
        viewHolder.nameView.setText(switchBusModel.lineName);
        // For example, stopNum 3 shows "乘坐3站". A count of zero or less uses INVISIBLE rather
        // than GONE, so the label keeps its space.
        if (switchBusModel.stopNum > 0) {
            viewHolder.stopCountView.setText("乘坐" + switchBusModel.stopNum + "站");
            viewHolder.stopCountView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stopCountView.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(switchBusModel.displayText)) {
            // displayText is parsed as HTML, so markup in it styles the info text.
            viewHolder.infoView.setText(Html.fromHtml(switchBusModel.displayText));
            viewHolder.tagLayout.setVisibility(View.VISIBLE);
            // The animation runs only when realTime is true and realTimeOnly is false.
            if (switchBusModel.realTime && !switchBusModel.realTimeOnly) {
                viewHolder.infoView.showAnimImage();
                viewHolder.infoView.startAnim();
            } else {
                // This branch keeps a row recycled from an earlier live route from still showing
                // the animation image.
                viewHolder.infoView.hideAnimImage();
            }
        } else {
            viewHolder.tagLayout.setVisibility(View.GONE);
        }

        // Set collapsed condition.
        if (switchBusModel.firstStepInfo != null && switchBusModel.firstStepInfo.hasIconType()) {
            // topLine is shown only when the first step has an icon type. The crowding widget is
            // bound with firstStepInfo either way, even when it is null.
            viewHolder.topLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.topLine.setVisibility(View.GONE);
        }
        viewHolder.crowdingView.bindCollapsed(switchBusModel.firstStepInfo);

        if (!TextUtils.isEmpty(switchBusModel.secondText)) {
            // secondText is parsed as HTML in the same way as displayText.
            viewHolder.timeView.setText(Html.fromHtml(switchBusModel.secondText));
            viewHolder.timeView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.timeView.setVisibility(View.GONE);
        }

        // Set collapsed condition.
        if (switchBusModel.secondStepInfo != null && switchBusModel.secondStepInfo.hasIconType()) {
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomDivider.setVisibility(View.GONE);
        }
        // The second crowding widget is drawn at 40% opacity, set again on every bind.
        viewHolder.bottomCrowdingView.bindCollapsed(switchBusModel.secondStepInfo);
        // Set alpha
        viewHolder.bottomCrowdingView.setAlpha(0.4f);

        // Only the top row gets the switch_bus_route_bg drawable. Other rows are set back to plain
        // white so a recycled first row loses the highlight.
        if (position == 0) {
            viewHolder.container.setBackgroundResource(R.drawable.switch_bus_route_bg);
        } else {
            viewHolder.container.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }

    /**
     * Holds the row widgets found once at inflation and kept in the convertView tag.
     */
    class RouteViewHolder {
        public RelativeLayout container;


        public TextView nameView;
        public TextView stopCountView;
        public LinearLayout tagLayout;
        public RtBusInfoView infoView;
        public TextView timeView;

        public View topDivider;
        public View topLine;
        public BusCrowdingWidget crowdingView;

        public View bottomDivider;
        public BusCrowdingWidget bottomCrowdingView;
    }

}
