/*
 * Lists map address results, held as JSON objects, between one header row and one footer row, with
 * the footer bound to the hasMore flag. setData replaces the held entries and redraws. clearData
 * empties them, so getItemCount drops to 0 and the header and footer disappear too. Each item row
 * reads the selected id from the MapLocationPresenter at bind time, colors the first match of the
 * keyword in the name and formats the distance. A tap reports to the item click listener and then
 * redraws all rows, so each row re-reads the presenter's selected id.
 */
package com.baidu.pass.ecommerce.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.pass.ecommerce.common.adapter.BaseRecyclerAdapter;
import com.baidu.pass.ecommerce.common.adapter.BaseRecyclerAdapter;
import com.baidu.pass.ecommerce.common.adapter.BaseViewHolder;
import com.baidu.pass.ecommerce.common.adapter.FooterViewHolder;
import com.baidu.pass.ecommerce.presenter.MapLocationPresenter;
import com.baidu.pass.ecommerce.view.ScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MapAddressAdapter extends BaseRecyclerAdapter {
    private static final String TAG        = "MapLocAddrAdapter";
    private static final int    TYPE_HEADER  = 0;
    private static final int    TYPE_ITEM   = 1;
    private static final int    TYPE_FOOTER = 2;

    /**
     * Fixed at one header and one footer; the positions and the data offset in onBindViewHolder
     * are derived from these.
     */
    private int                             headerCount = 1;
    private int                             footerCount = 1;

    /**
     * Passed to the footer holder when it binds; true until setData supplies a value.
     */
    private boolean                         hasMore     = true;
    private List<JSONObject>                items;

    private ScrollRecyclerView.OnRecyclerItemClickListener itemClickListener;

    private String                          keyword;
    private MapLocationPresenter            presenter;
    /** 是否是深色皮肤 */
    private boolean                         isDarkTheme;

    public MapAddressAdapter(MapLocationPresenter presenter, boolean isDarkTheme) {
        this.presenter = presenter;
        this.isDarkTheme = isDarkTheme;
    }

    private int getDataCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemCount() {
        // With no data, not even the header or footer is shown. Example: 5 items give 1 + 5 + 1 =
        // 7 positions.
        if (getDataCount() == 0) {
            return 0;
        }
        return headerCount + getDataCount() + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items, position 0 is the header, positions 1 to 5 are items and position 6 is the
        // footer.
        if (position < headerCount) {
            return TYPE_HEADER;
        } else if (position >= headerCount && position < headerCount + getDataCount()) {
            return TYPE_ITEM;
        } else { // 下面是空footer布局
            return TYPE_FOOTER;
        }
    }

    /**
     * Keeps an existing list object and empties it; a null list is replaced by an empty one so
     * later calls have a list to fill.
     */
    public void clearData() {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (TYPE_ITEM == itemViewType) {
            // Subtracts the header, so adapter position 1 reads items.get(0). The holder is bound
            // with this data index rather than the adapter position. The header is never bound.
            int dataPos = position - headerCount;
            holder.bind(dataPos, items.get(dataPos));
        } else if (TYPE_FOOTER == itemViewType) {
            holder.bind(position, hasMore);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558629, parent, false));
        } else if (viewType == TYPE_ITEM) {
            return new MapAddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558654, parent, false));
        } else {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558655, parent, false), isDarkTheme);
        }
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to addressList are
     * not seen. hasMore is updated before the redraw so that the footer binds the new value.
     */
    public void setData(List<JSONObject> addressList, boolean hasMore) {
        this.hasMore = hasMore;
        if(this.items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        items.addAll(addressList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ScrollRecyclerView.OnRecyclerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Read only at bind time, so a change shows after the next redraw.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private class HeaderViewHolder extends BaseViewHolder {

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private class MapAddressViewHolder extends BaseViewHolder<JSONObject> implements View.OnClickListener {
        private ImageView iconView;
        private TextView nameText;
        private TextView distanceText;
        private TextView addressText;
        private ImageView selectedIcon;
        private View divider;

        /**
         * Theme colors and backgrounds are set once here; bind changes only the icon, the check
         * mark and, for unchecked rows, the background.
         */
        public MapAddressViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            iconView = (ImageView) itemView.findViewById(2130841051);
            nameText = (TextView) itemView.findViewById(2130841053);
            distanceText = (TextView) itemView.findViewById(2130841050);
            addressText = (TextView) itemView.findViewById(2130841048);
            selectedIcon = itemView.findViewById(2130841049);
            divider = itemView.findViewById(2130841052);

            Resources res = itemView.getContext().getResources();
            if (isDarkTheme) {
                itemView.setBackgroundColor(res.getColor(2131231684));
                nameText.setTextColor(res.getColor(2131231759));
                distanceText.setTextColor(res.getColor(2131231810));
                addressText.setTextColor(res.getColor(2131231810));
                divider.setBackgroundColor(res.getColor(2131231820));
                selectedIcon.setImageResource(2131364862);
                // This background resource replaces the background color set a few lines above.
                itemView.setBackgroundResource(2131364971);
            } else {
                itemView.setBackgroundResource(2131364970);
            }
        }

        @Override
        public void bind(int position, JSONObject item) {
            super.bind(position, item);

            // An empty selected id leaves every row unchecked, even rows whose map_addrid is also
            // empty.
            String checkAddressId = presenter.getSelectedId();
            String itemAddressId = item.optString("map_addrid");
            boolean isChecked = false;
            if (!TextUtils.isEmpty(checkAddressId)) {
                isChecked = TextUtils.equals(itemAddressId, checkAddressId) ? true : false;
            }
            if (isChecked) {
                selectedIcon.setVisibility(View.VISIBLE);
                if (isDarkTheme) {
                    iconView.setImageResource(2131364864);
                } else {
                    iconView.setImageResource(2131364865);
                }
            } else {
                // Unchecked rows get a transparent background, while checked rows keep whatever
                // background the holder already has.
                itemView.setBackgroundColor(Color.TRANSPARENT);
                if (isDarkTheme) {
                    iconView.setImageResource(2131364866);
                } else {
                    iconView.setImageResource(2131364867);
                }
                selectedIcon.setVisibility(View.GONE);
            }
            String nameTitle = item.optString("map_name");
            // Only the first occurrence is colored, and the match is case-sensitive; for example,
            // keyword "山" in "中山公园" colors only the character at index 1.
            if (!TextUtils.isEmpty(keyword)) {
                int keywordIndex = nameTitle.indexOf(keyword);
                if (keywordIndex >= 0) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(nameTitle);
                    ForegroundColorSpan keywordForegroundColorSpan;
                    Resources res = nameText.getContext().getResources();
                    if (isDarkTheme) {
                        keywordForegroundColorSpan = new ForegroundColorSpan(res.getColor(
                                2131231766));
                    }
                    else{
                        keywordForegroundColorSpan = new ForegroundColorSpan(res.getColor(
                                2131231765));
                    }
                    builder.setSpan(keywordForegroundColorSpan,
                            keywordIndex, keywordIndex + keyword.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    nameText.setText(builder);
                } else {
                    nameText.setText(nameTitle);
                }
            } else {
                nameText.setText(nameTitle);
            }
            // A missing or non-numeric map_distance reads as 0 and shows "0m". Below 1000 the
            // value shows in meters, e.g. 850 gives "850m". From 1000 up it is divided by 1000 and
            // shown with one decimal in the default locale, e.g. 1234 gives "1.2km".
            int distance = item.optInt("map_distance");
            String distanceStr;
            if (distance < 1000) {
                distanceStr = distance + "m";
            } else {
                distanceStr = String.format("%.1f", (float) distance / 1000) + "km";
            }
            distanceText.setText(distanceStr);
            addressText.setText(item.optString("map_address"));
            // The listener is set again here, although the constructor already set it.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClickListener(position, data);
            }
            MapAddressAdapter.this.notifyDataSetChanged();
        }
    }
}
