/*
 * RecyclerView adapter that draws one icon row per DynamicCard, tinting only the selected row's
 * icon and hiding the divider under the last row. setItems copies the caller's list into the
 * adapter's own list, and setSelectedPosition stores the index and then redraws every row with the
 * new tint.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.slidebar;

import com.baidu.navisdk.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.module.routeresultbase.view.template.card.DynamicCard;
import com.baidu.navisdk.module.routeresultbase.view.template.model.CardModel;
import com.baidu.navisdk.module.routeresultbase.view.template.resource.IntelliDriveImageLoader;
import inflater.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public class CardSlideAdapter extends RecyclerView.Adapter<CardSlideAdapter.CardViewHolder> {

    /**
     * Selected rows use green when the card's context type is 1 and blue otherwise; every other
     * row uses gray.
     */
    private static final String COLOR_BLUE = "#3C77FF";
    private static final String COLOR_GREEN = "#00BE9B";
    private static final String COLOR_GRAY = "#333333";
    private final List<DynamicCard> items = new ArrayList<>();
    private final Context context;
    /**
     * Defaults to 0, so the first row is drawn as selected until setSelectedPosition is called.
     */
    private int selectedPosition;

    public CardSlideAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        if (holder == null)
            return;
        // Only the last row drops its divider; with 3 items, position 2 is GONE and positions 0
        // and 1 stay VISIBLE.
        if (position == items.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        DynamicCard summary = items.get(position);
        if (summary == null) {
            return;
        }
        CardModel cardModel = summary.getCardModel();
        // A card without a model still reaches the loader, with icon id -1.
        int iconId = cardModel == null ? -1 : cardModel.getIconId();
        String selectedColor = (summary.getContext() != null && summary.getContext().getType() == 1) ?
                COLOR_GREEN : COLOR_BLUE;
        // The color is chosen per bind, so a row takes the gray or selected tint again each time
        // it is rebound.
        String color = position != selectedPosition ? COLOR_GRAY : selectedColor;
        IntelliDriveImageLoader.getInstance().loadIconByIdWithColorString(context, holder.iconView, iconId, color);
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout params are not taken from the
        // RecyclerView.
        View view = ViewInflater.inflate(context, R.layout.tnbase_card_slide_item, null);
        return new CardViewHolder(view);
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not affect it;
     * null simply leaves the adapter empty.
     */
    public void setItems(List<DynamicCard> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinds every row, so the previously selected row goes back to gray as well as tinting
        // the new one.
        notifyDataSetChanged();
    }

    static class CardViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iconView;
        private final View dividerView;

        public CardViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.anchor_card_icon);
            dividerView = view.findViewById(R.id.view_bottom_line);
        }
    }
}
