/*
 * Adapts report items to a RecyclerView, with one tips row in front when tipsVisible is set. The
 * item list comes from the presenter's getCurrentItems at construction and can be replaced with
 * setItems. The TipsBindListener fills the tips row, while each item row gets a title, an icon
 * loaded by the presenter and a click that passes the item's type to onItemClicked. The
 * orientation is fixed at construction and picks the landscape or portrait item layout.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.main;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.ugc.replenishdetails.UgcReplenishDetailsTipsLayout;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportItem;

import java.util.ArrayList;

import inflater.ViewInflater;

/**
 * 导航中上报的一级列表；打开补报提示时首行是提示布局
 */
public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TIPS = 1;
    private static final int TYPE_ITEM = 2;

    private final ReportCallbacks.ReportPresenter presenter;
    private final Context context;
    private final int orientation;
    private ArrayList<ReportItem> items;
    private TipsBindListener tipsBindListener;
    private boolean tipsVisible;

    public ReportAdapter(ReportCallbacks.ReportPresenter presenter, Context context, int orientation) {
        this.presenter = presenter;
        this.context = context;
        this.orientation = orientation;
        this.items = presenter.getCurrentItems();
    }

    public void setItems(ArrayList<ReportItem> items) {
        // Sends no change notification, so the RecyclerView redraws only after a notify call.
        this.items = items;
    }

    public void setTipsBindListener(TipsBindListener listener) {
        this.tipsBindListener = listener;
    }

    public void setTipsVisible(boolean visible) {
        // Sends no change notification either; counts and positions shift by one once the list is
        // refreshed.
        this.tipsVisible = visible;
    }

    private int tipsCount() {
        return tipsVisible ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With tips on, position 0 is the tips row and every later position is an item; with tips
        // off, every position is an item.
        return position < tipsCount() ? TYPE_TIPS : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so tips alone give a count of 1; 4 items plus tips give 5.
        return (items == null ? 0 : items.size()) + tipsCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TIPS) {
            // The tips layout is created in code and wrapped in an anonymous holder, because
            // RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(new UgcReplenishDetailsTipsLayout(context)) {
            };
        }
        // Landscape uses the full item layout; any other orientation uses the default one.
        View view = ViewInflater.inflate(context, orientation == Configuration.ORIENTATION_LANDSCAPE
                ? R.layout.nsdk_layout_ugc_report_item_full : R.layout.nsdk_layout_ugc_report_item, null);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            // Shifted by the tips row: with tips on, adapter position 3 shows items.get(2).
            final ReportItem item = items.get(position - tipsCount());
            ItemHolder h = (ItemHolder) holder;
            h.titleView.setText(item.title);
            presenter.loadIcon(item.type, h.iconView);
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the item's type, which the presenter compares with item types rather
                    // than row positions.
                    presenter.onItemClicked(item.type);
                }
            });
        } else if (tipsBindListener != null) {
            // The tips row stays unbound when no listener is set.
            tipsBindListener.bindTips((UgcReplenishDetailsTipsLayout) holder.itemView);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView titleView;

        ItemHolder(View view) {
            super(view);
            // Both views are looked up once per holder and reused on every bind.
            iconView = view.findViewById(R.id.report_item_icon);
            titleView = view.findViewById(R.id.report_item_title);
        }
    }

    public interface TipsBindListener {
        void bindTips(UgcReplenishDetailsTipsLayout view);
    }
}
