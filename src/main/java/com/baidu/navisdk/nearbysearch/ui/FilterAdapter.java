/*
 * Binds the brand keywords of a NearbySearchInfo into text rows, highlighting the one that equals
 * the model's current brand. The constructor and updateData both pull the keyword list, the
 * current brand and the keyword-to-text map from the model, then recompute the selected index.
 * Each row tap is filtered for fast repeats and then sent to the click dispatcher as action 3 with
 * the row position.
 */
package com.baidu.navisdk.nearbysearch.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.route.callback.BindableHost;
import com.baidu.navisdk.poisearch.view.model.NearbySearchInfo;
import com.baidu.navisdk.ui.util.FastClickUtil;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.ScreenMetrics;
import inflater.ViewInflater;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 过滤的适配器
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    private final Context context;
    private NearbySearchInfo model;

    private static final int normalColorRes = 2131231135;
    private static final int selectedColorRes = 2131231161;

    private String selectedKeyword;
    private ArrayList<String> keywords;
    /**
     * Maps each keyword to the string resource id shown for it.
     */
    private HashMap<String, Integer> keywordTextIds;
    private BindableHost.Dispatcher clickListener;
    /**
     * Compared with 2 in onBindViewHolder to pick plain or styled colors.
     */
    private final int style;
    /**
     * Layout handed to ViewInflater for each row.
     */
    private final int mode;
    private int selectedIndex = -1;

    /**
     * The third argument is the row layout and the fourth the color style; BrandFilterPanelView
     * passes its item layout id and its source mode in that order.
     */
    public FilterAdapter(Context context, NearbySearchInfo info, int mode, int style) {
        this.context = context;
        this.model = info;
        this.mode = mode;
        this.style = style;
        refreshData();
    }

    private void refreshData() {
        selectedKeyword = model.getCurBrandKeyword();
        keywords = model.getBrandKeywordList();
        keywordTextIds = model.getBrandNameMap();

        updateSelectedIndex();
    }

    /**
     * Linear scan with null-safe equality, e.g. a null current brand matches nothing and gives -1.
     * An empty list leaves selectedIndex unchanged.
     */
    private void updateSelectedIndex() {
        for (int i = 0; i < keywords.size(); i++) {
            if (TextUtils.equals(selectedKeyword, keywords.get(i))) {
                selectedIndex = i;
                return;
            } else {
                selectedIndex = -1;
            }
        }
    }

    @Override
    public int getItemCount() {
        if (keywords == null) {
            return 0;
        }

        return keywords.size();
    }

    @Override
    public void onBindViewHolder(final FilterViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }

        // Keywords longer than three characters get a 28dp title, others 38dp, e.g. a
        // four-character keyword takes the first branch.
        if (keywords.get(position).length() > 3) {
            FrameLayout.LayoutParams pl = (FrameLayout.LayoutParams) holder.titleView.getLayoutParams();
            pl.width = ((ScreenMetrics.getInstance().dip2px(28)));
            holder.titleView.setLayoutParams(pl);
        } else {
            FrameLayout.LayoutParams pl = (FrameLayout.LayoutParams) holder.titleView.getLayoutParams();
            pl.width = ((ScreenMetrics.getInstance().dip2px(38)));
            holder.titleView.setLayoutParams(pl);
        }
        // The map value is unboxed and used as a string resource id, so every keyword in the list
        // needs an entry.
        holder.titleView.setText(keywordTextIds.get(keywords.get(position)));
        if (position == selectedIndex) {
            if (style == 2) {
                holder.titleView.setTextColor(ResourceUtils.getColor(selectedColorRes));
            } else {
                holder.titleView.setTextColor(ResourceUtils.getColorByStyle(selectedColorRes, true));
            }
        } else {
            if (style == 2) {
                holder.titleView.setTextColor(ResourceUtils.getColor(normalColorRes));
            } else {
                holder.titleView.setTextColor(ResourceUtils.getColorByStyle(normalColorRes, true));
            }
        }

        if (style == 2) {
            holder.dividerView.setBackgroundColor(ResourceUtils.getColor(2131231092));
        } else {
            holder.dividerView.setBackgroundColor(ResourceUtils.getColorByStyle(2131231092, true));
        }

        // The last row has no divider below it.
        if (position == keywords.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fast repeated taps are dropped before reaching the dispatcher.
                    if (FastClickUtil.isFastDoubleClick()) {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.debug("FastDoubleClick", "nearby search filter view,FastDoubleClick");
                        }
                        return;
                    }
                    // position is captured at bind time; action 3 is the one
                    // BrandFilterPanelView's dispatcher handles.
                    clickListener.dispatch(null, 3, position);
                }
            });
        }
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null when inflation fails; onBindViewHolder checks for a null holder.
        View view = ViewInflater.inflate(context, mode, null);
        if (view == null) {
            return null;
        }

        FilterViewHolder holder = new FilterViewHolder(view);

        return holder;
    }

    public void updateData(NearbySearchInfo info) {
        this.model = info;

        refreshData();
    }

    public void setOnFilterClickListener(BindableHost.Dispatcher clickListener) {
        this.clickListener = clickListener;
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final View dividerView;

        public FilterViewHolder(View view) {
            super(view);
            titleView = view.findViewById(2130840893);
            dividerView = view.findViewById(2130840894);
        }
    }
}
