/*
 * Binds nearby-search category items into grid cells with a name and an icon, and reports taps as
 * action 1 carrying the item's category. Empty-type items become blank cells with no listener. The
 * icon variant depends on the highlighted flag, and the holder class depends on the view type
 * given to the constructor. The item list and listener can be replaced after construction, after
 * which the caller notifies the adapter itself.
 */
package com.baidu.navisdk.nearbysearch.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.route.callback.BindableHost;
import com.baidu.navisdk.poisearch.view.model.NearbySearchInfo;
import com.baidu.navisdk.ui.util.ResourceUtils;
import inflater.ViewInflater;

import java.util.ArrayList;

/**
 * 搜索poi
 */
public class PoiItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Source type; zero selects PoiItemPlainViewHolder in onCreateViewHolder, anything else
     * PoiItemViewHolder.
     */
    private final int viewType;
    private ArrayList<NearbySearchInfo> items;
    private BindableHost.Dispatcher itemClickListener;
    private boolean highlighted;
    /**
     * Layout inflated for every cell.
     */
    private final int layoutRes;

    public PoiItemAdapter(Context context, int viewType, ArrayList<NearbySearchInfo> items, int layoutRes) {
        this.context = context;
        this.viewType = viewType;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Every position reports the default type, so onCreateViewHolder's parameter carries no
     * information and the field viewType decides the holder.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setItems(ArrayList<NearbySearchInfo> items) {
        this.items = items;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setOnItemClickListener(BindableHost.Dispatcher itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        if (rawHolder == null) {
            return;
        }
        // Out-of-range positions and null entries are skipped without binding.
        if (items == null || items.size() == 0) {
            return;
        }
        if (position < 0 || position >= items.size()) {
            return;
        }

        final NearbySearchInfo info = items.get(position);
        if (info == null) {
            return;
        }
        // Empty-type cells hide both views and drop any listener left from an earlier binding,
        // since holders are recycled.
        if (info.isTypeEmpty()) {
            // Both holder classes are PoiItemViewHolder, so the cast holds for either view type.
            PoiItemViewHolder holder = (PoiItemViewHolder) rawHolder;
            holder.titleView.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.GONE);
            rawHolder.itemView.setOnClickListener(null);

        } else {
            PoiItemViewHolder holder = (PoiItemViewHolder) rawHolder;

            holder.titleView.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.VISIBLE);

            holder.titleView.setText(info.getCategoryName());
            holder.iconView.setImageDrawable(getIcon(info.getDrawableId()));

            rawHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Action 1 with the category string is what NearbySearchPanelView turns
                        // into a search.
                        itemClickListener.dispatch(null, 1, info.getCategory());
                    }
                }
            });
        }
    }

    /**
     * When highlighted is set the plain drawable is used; otherwise the styled variant is loaded.
     */
    private Drawable getIcon(int defaultIcon) {
        Drawable icon;
        if (highlighted) {
            icon = ResourceUtils.getDrawable(defaultIcon);
        } else {
            icon = ResourceUtils.getDrawableByStyle(defaultIcon, true);
        }

        return icon;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null when inflation fails; onBindViewHolder then sees a null holder and returns.
        View newView = ViewInflater.inflate(context, layoutRes, null);
        if (newView == null) {
            return null;
        }

        if (this.viewType != 0) {
            return new PoiItemViewHolder(newView);
        } else {
            return new PoiItemPlainViewHolder(newView);
        }
    }

    public static class PoiItemViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView titleView;
        private final ImageView iconView;

        public PoiItemViewHolder(View view) {
            super(view);
            rootView = view;
            titleView = view.findViewById(2130837960);
            iconView = view.findViewById(2130837959);

        }
    }

    public static class PoiItemPlainViewHolder extends PoiItemViewHolder {
        private View decorView;

        public PoiItemPlainViewHolder(View view) {
            super(view);
        }
    }
}
