/*
 * Feeds a list of route tabs into a RecyclerView, with one row per route showing its preference
 * name, travel time with distance, and estimated arrival clock time, plus a select button and a
 * detail button. The list is held by reference, so its owner refills it in place and then notifies
 * the adapter. Button taps go to the ItemListener last set, along with the row's bound position;
 * with no listener set, taps are ignored.
 */
package com.baidu.navisdk.carresult.ui.panel.detail;

import com.baidu.navisdk.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteTabData;
import util.time.TimeTextUtil;
import inflater.ViewInflater;

import java.util.ArrayList;

public class CenterPanelAdapter extends RecyclerView.Adapter<CenterPanelAdapter.ItemViewHolder> {
    /**
     * Same instance the caller passed in and never copied, so clear and addAll done by the caller
     * are what this adapter shows.
     */
    private final ArrayList<RouteTabData.RouteTabInfo> routes;
    private final Context context;

    private ItemListener listener;

    public CenterPanelAdapter(Context context, ArrayList<RouteTabData.RouteTabInfo> routes) {
        this.routes = routes;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.nameText.setText(routes.get(position).getPrefer());
        // Time text and distance text are joined by two spaces.
        holder.infoText.setText(TimeTextUtil.getEtaText(routes.get(position).getTime()) + "  " + TimeTextUtil.getDistanceText(routes.get(position).getDistance()));
        // The route time is treated as seconds and scaled to milliseconds before it is added to
        // the current clock; for example, a time of 600 gives an arrival ten minutes from now.
        holder.timeText.setText("预计" + TimeTextUtil.formatArrivalTime(routes.get(position).getTime() * 1000 + System.currentTimeMillis()));

        holder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // receives taps.
                if (listener != null) {
                    listener.onItemPrimaryClick(position);
                }
            }
        });

        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSecondaryClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // layout params.
        View view = ViewInflater.inflate(context, R.layout.car_result_panel_detail_center_route_tab, parent, false);
        return new ItemViewHolder(view);
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Primary fires from the select button and secondary from the detail button.
     */
    public interface ItemListener {
        void onItemPrimaryClick(int position);
        void onItemSecondaryClick(int position);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView infoText;
        TextView timeText;

        Button selectButton;
        Button detailButton;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_road_name);
            infoText = itemView.findViewById(R.id.tv_route_info);
            timeText = itemView.findViewById(R.id.tv_arrival_time);
            detailButton = itemView.findViewById(R.id.btn_route_detail);
            selectButton = itemView.findViewById(R.id.btn_route_select);
        }
    }
}
