/*
 * Shows report items as centered TextViews in a grid. bindGridView installs the click handler: it
 * marks the tapped item selected, clears the flag on all others, asks for a redraw, and then
 * passes the position and item to the listener. release drops both the list and the listener,
 * after which getCount reports zero items.
 */
package com.baidu.navisdk.module.ugc.routereport;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.navisdk.module.ugc.routereport.models.ReportItem;

import java.util.ArrayList;

/**
 * 路线纠错条目的网格适配器：点一项即选中并回调
 */
public class ReportItemAdapter extends BaseAdapter {
    private ArrayList<ReportItem> items;
    private ItemSelectListener listener;

    public ReportItemAdapter(Context context, ArrayList<ReportItem> items, ItemSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void bindGridView(GridView gridView) {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores clicks that arrive after release or for positions past the end of the
                // list.
                if (items == null || position >= items.size()) {
                    return;
                }
                ReportItem item = items.get(position);
                for (ReportItem other : items) {
                    // Compares by reference, not ReportItem.equals, so a duplicate with the same
                    // type and title is still cleared.
                    other.selected = other == item;
                }
                // The flags are updated before the listener runs, so it can read the new selection
                // straight from the items.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });
    }

    public void release() {
        items = null;
        listener = null;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ReportItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // Padding of 10 dp in pixels; for example, density 2.0 gives 20 px on each side.
        int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        ReportItem item = items.get(position);
        view.setText(item.title);
        // Selected and unselected items differ only in text color.
        view.setTextColor(item.selected ? Color.parseColor("#FF3385FF") : Color.parseColor("#FF333333"));
        return view;
    }

    public interface ItemSelectListener {
        void onItemClick(int itemIndex, ReportItem item);
    }
}
