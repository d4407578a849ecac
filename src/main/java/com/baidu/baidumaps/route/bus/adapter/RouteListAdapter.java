/*
 * ListView adapter for the bus route results. setDataList trims the paging list that BusRouteData
 * keeps down to one entry per plan, and getView binds each entry to a BusSolutionListItemCard. A
 * click records the route's legIndex in BusRouteData, opens the detail page and then tells the
 * optional listener.
 */
package com.baidu.baidumaps.route.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.baidumaps.route.bus.bean.BusRouteData;
import com.baidu.baidumaps.route.bus.bean.BusRouteItem;
import com.baidu.baidumaps.route.bus.busutil.BusDetailLauncher;
import com.baidu.baidumaps.route.bus.widget.BusSolutionListItemCard;

import java.util.ArrayList;
import java.util.List;

/**
 * The bus result list: one card per route; a click opens that route's detail page.
 */
public class RouteListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Never null: it starts empty, and setDataList always assigns a new list.
     */
    private List<BusRouteItem> dataList = new ArrayList<BusRouteItem>();
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public RouteListAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The list as BusRouteData keeps it for paging between plans: the last plan first and the first
     * again at the end. Each plan is shown once, in order.
     */
    public void setDataList(List<BusRouteItem> list) {
        // Example: [P3, P1, P2, P3, P1] becomes [P1, P2, P3], and a null list or one with two or
        // fewer items gives an empty list. The copy keeps later changes to the caller's list out.
        // This method does not notify observers itself.
        dataList = list != null && list.size() > 2 ? new ArrayList<BusRouteItem>(list.subList(1, list.size() - 1))
                : new ArrayList<BusRouteItem>();
    }

    public void release() {
        // Clicks after this still set the index and open the detail page; only the callback stops.
        itemClickListener = null;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public BusRouteItem getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it is already a card. The click listener is set again on
        // every bind, so it carries the current row's item and position.
        BusSolutionListItemCard card = convertView instanceof BusSolutionListItemCard
                ? (BusSolutionListItemCard) convertView : new BusSolutionListItemCard(context);
        final BusRouteItem item = getItem(position);
        card.bindData(item, position);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's legIndex is stored, not the row position. It is set before openDetail
                // so the detail page can find it.
                BusRouteData.getInstance().selectedRouteIndex = item.legIndex;
                BusDetailLauncher.openDetail("FROM_RESULT_LIST");
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        return card;
    }
}
