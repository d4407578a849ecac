/*
 * Feeds a RecyclerView with one level of an address picker taken from an AddressDialogState.
 * prepareLevel runs from the constructor and from setAddressData. It edits that level's own
 * address list in place, putting a "暂不选择" entry and then a hot-address block at the front, and the
 * adapter then counts and binds from that same list. Every row uses one layout: onBindViewHolder
 * shows either the hot block, as a grid of at most two rows of four buttons, or a normal name row
 * with a pinyin initial and a check icon for the level's selectedId. Row taps go to the
 * OnAddressItemClickListener and hot-button taps to the OnHotItemClickListener, each set by its
 * own setter after construction.
 */
package com.baidu.pass.ecommerce.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.pass.ecommerce.view.addressdialog.AddressDialogState;
import com.baidu.sapi2.ecommerce.result.AddressBean;
import com.baidu.sapi2.utils.Log;

import java.util.List;

/**
 * 地址选择列表适配器
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    /**
     * Id given to the "暂不选择" entry; when the level's selectedId equals it, that entry is drawn as
     * selected like any other row.
     */
    public static final String NO_SELECTION_ID = "-1";
    /** 是否是深色皮肤 */
    private boolean isDarkTheme;
    /**
     * Set only when insertHotSection adds a new hot block during the latest prepareLevel run;
     * onBindViewHolder uses it to move the section title from position 0 to position 1.
     */
    private boolean hasHotSection;
    private Context context;
    /**
     * Level being shown; its addresses list is the same object the dialog state holds, so the
     * entries prepareLevel adds stay in that state.
     */
    private AddressDialogState.AddressLevel level;
    public interface OnAddressItemClickListener {
        void onAddressItemClick(int position, AddressBean item);
    }
    private OnAddressItemClickListener listItemClickListener;

    public AddressAdapter(Context context, boolean isDarkTheme, AddressDialogState dialogState) {
        this.context = context;
        this.isDarkTheme = isDarkTheme;
        level = prepareLevel(dialogState);
    }

    /**
     * Rebuilds the grid from scratch on every bind, since the holder may be recycled from another
     * row. Only full rows of four are drawn: with 6 hot items row is 6 / 4 = 1, so items 4 and 5
     * are not shown, and with fewer than 4 nothing is drawn. A list of more than 8 is cut to 8,
     * which gives at most two rows.
     */
    private void addHotItems(LinearLayout hotLinearLayout, List<AddressBean> hotItemList) {
        hotLinearLayout.removeAllViews();

        if (hotItemList.size() > 8) {
            hotItemList = hotItemList.subList(0, 8);
        }

        LinearLayout layout;
        int row = hotItemList.size() / 4;
        int matchWidth = LinearLayout.LayoutParams.MATCH_PARENT;
        for (int i = 0; i < row; i++) {
            layout = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(matchWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(layoutParams);
            int horizontalPadding = (int) context.getResources().getDimension(2131298071);
            layout.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            for (int j = 0; j < 4; j++) {
                // Index i * 4 + j walks the list row by row; a null entry adds neither a button
                // nor the spacer that would follow it.
                final AddressBean item = hotItemList.get(i * 4 + j);
                if (item == null) {
                    continue;
                }
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams((int) context.getResources().
                        getDimension(2131298070),
                        (int) context.getResources().
                                getDimension(2131298068));
                int bottomMargin = (int) context.getResources().getDimension(2131298069);
                textParam.bottomMargin = bottomMargin;
                textView.setLayoutParams(textParam);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                textView.setClickable(true);
                // Selected and unselected buttons each pick a background and a text color by
                // theme, which gives four combinations.
                if (item.isHotSelected) {
                    if (isDarkTheme) {
                        textView.setBackground(context.getResources().getDrawable(
                                2131364917));
                        textView.setTextColor(context.getResources().getColor(2131231803));
                    } else {
                        textView.setBackground(context.getResources().getDrawable(
                                2131364916));
                        textView.setTextColor(context.getResources().getColor(2131231802));
                    }
                } else {
                    if (isDarkTheme) {
                        textView.setBackground(context.getResources().getDrawable(
                                2131364918));
                        textView.setTextColor(context.getResources().getColor(2131231801));
                    } else {
                        textView.setBackground(context.getResources().getDrawable(
                                2131364915));
                        textView.setTextColor(context.getResources().getColor(2131231800));
                    }
                }
                textView.setGravity(Gravity.CENTER);
                textView.setText(item.name);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hotItemClickListener != null) {
                            hotItemClickListener.onHotItemClick(item);
                        }
                    }
                });
                layout.addView(textView);
                // Weighted zero-size spacers sit between the four fixed-width buttons, three per
                // row, and share the leftover width so the buttons spread evenly across the row.
                if (j != 3) {
                    View blankView = new View(context);
                    LinearLayout.LayoutParams blankParams = new LinearLayout.LayoutParams(0, 0);
                    blankParams.weight = 1;
                    blankView.setLayoutParams(blankParams);
                    layout.addView(blankView);
                }
            }
            hotLinearLayout.addView(layout);
        }
    }


    /**
     * Flags which hot item matches the current choice. The city id is read from the parent of the
     * given state, and the province id from that parent's parent. An item is marked when its id
     * equals the city id, or when its pid equals the city id and its id equals the province id. If
     * both ids are empty or null, the method returns early and earlier flags are left as they
     * were.
     */
    private void markHotSelection(AddressDialogState state, AddressBean hotBean) {
        AddressDialogState cityState = AddressDialogState.parentOf(state);
        String cityId = (cityState != null && cityState.level != null) ? cityState.level.selectedId : "";
        String provinceId = (cityState != null && cityState.parent != null && cityState.parent.level != null)
                ? cityState.parent.level.selectedId : "";
        if (TextUtils.isEmpty(cityId) && TextUtils.isEmpty(provinceId)) {
            return;
        }

        // Nulls become empty strings so the equals calls below never run on null; an empty id then
        // matches only items whose id or pid is also empty.
        cityId = cityId == null ? "" : cityId;
        provinceId = provinceId == null ? "" : provinceId;
        for (AddressBean item : hotBean.hotlists) {
            item.isHotSelected = cityId.equals(item.id)
                    || (cityId.equals(item.pid) && provinceId.equals(item.id));
        }
    }

    /** 准备 adapter 直接用的 level */
    private AddressDialogState.AddressLevel prepareLevel(AddressDialogState state) {
        // Reset on every call so that a level with no newly inserted hot block does not keep the
        // previous value.
        hasHotSection = false;
        if (state == null) {
            return null;
        }
        AddressDialogState.AddressLevel stateLevel = state.level;
        if (stateLevel == null) {
            return null;
        }

        List<AddressBean> list = stateLevel.addresses;
        // An empty list gets no extra entries, which also keeps the list.get calls in the two
        // helpers off an empty list.
        if (list == null || list.size() == 0) {
            return stateLevel;
        }

        // Order matters: the "暂不选择" entry goes in first and the hot block is then put in front of
        // it, so the final order is hot block, "暂不选择", then the addresses.
        addNotSelectedItem(list);

        insertHotSection(state, list);

        return stateLevel;
    }

    /** 向 list 中插入一个“热”区块，并标记其中的 isHotSelected */
    private void insertHotSection(AddressDialogState state, List<AddressBean> list) {
        // list is non-empty here, because prepareLevel returns before calling this on an empty
        // list.
        List<AddressBean> hotlists = state.level.hotAddresses;
        AddressBean firstItem = list.get(0);

        // 这一层没有热门地址
        if (hotlists == null || hotlists.isEmpty()) {
            return;
        }

        // A first item that carries hotlists means this list was already prepared once; only the
        // selection flags are refreshed, so the block is not added twice.
        if (firstItem.hotlists != null) {
            // 之前插入过
            markHotSelection(state, firstItem);
            return;
        }

        // 热门地址区块
        AddressBean hotBean = new AddressBean();
        hotBean.hotlists = hotlists;
        hotBean.hasLeaf = true;
        list.add(0, hotBean);
        hasHotSection = true;

        markHotSelection(state, hotBean);
    }

    /**
     * Puts a "暂不选择" entry at the front unless the last entry has a leaf or the list already
     * holds such an entry. Any exception is logged and swallowed, and the list is left as it was.
     */
    private void addNotSelectedItem( List<AddressBean> list) {
        try {
            // Only the last entry is checked for hasLeaf, so a hot block left at the front by an
            // earlier run does not affect the decision.
            AddressBean lastItem = list.get(list.size() - 1);
            if (lastItem == null) {
                return;
            }
            if (lastItem.hasLeaf || lastItem.isNotSelected) {
                return;
            }
            // The whole list is scanned as well, since an earlier run put the entry at the front,
            // not at the end.
            for (AddressBean bean : list) {
                if (bean != null && bean.isNotSelected) {
                    return;
                }
            }
            AddressBean noSelectionItem = new AddressBean();
            noSelectionItem.id = NO_SELECTION_ID;
            noSelectionItem.name = "暂不选择";
            noSelectionItem.isNotSelected = true;
            list.add(0,noSelectionItem);
        } catch (Exception e) {
            Log.e(e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // Counts the prepared list, so the hot block and the "暂不选择" entry each take one position.
        return level != null && level.addresses != null ? level.addresses.size() : 0;
    }

    /**
     * 所有数据都通过一系列函数处理，在 prepareLevel 中处理结束
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        if (level == null) {
            return;
        }
        List<AddressBean> list = level.addresses;
        if (list == null || list.size() == 0) {
            return;
        }
        // The guards above mean that a null level, an empty list or a null entry leaves the
        // recycled holder showing whatever it last held.
        final AddressBean item = list.get(position);
        if (item == null) {
            return;
        }

        // A non-empty hotlists marks the hot block. Because all rows share one layout, each branch
        // sets the visibility of both the normal container and the hot views, so a recycled holder
        // shows only one of them.
        if (item.hotlists != null && !item.hotlists.isEmpty()) {
            holder.container.setVisibility(View.GONE);
            holder.hotLabel.setVisibility(View.VISIBLE);
            holder.hotGrid.setVisibility(View.VISIBLE);
            addHotItems(holder.hotGrid, item.hotlists);
        } else {
            holder.hotLabel.setVisibility(View.GONE);
            holder.hotGrid.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
            // The pinyin initial is upper-cased, so "bj" shows as "BJ", and it is shown only when
            // isShowPy is set.
            holder.pinyinInitial.setText(item.namePyInit == null ? "" : item.namePyInit.toUpperCase());
            holder.pinyinInitial.setVisibility(item.isShowPy ? View.VISIBLE : View.GONE);
            holder.nameText.setText(item.name == null ? "" : item.name);

            // The selected row is the one whose id equals level.selectedId. The selected branch
            // sets a background color and the other branch sets a drawable, and the check icon
            // gets the same tint in both themes.
            if (level.selectedId != null && level.selectedId.equals(item.id)) { // 已选中的item
                if (isDarkTheme) {
                    holder.container.setBackgroundColor(context.getResources().getColor(2131231818));
                    holder.nameText.setTextColor(context.getResources().getColor(2131231812));
                } else {
                    holder.container.setBackgroundColor(context.getResources().getColor(2131231817));
                    holder.nameText.setTextColor(context.getResources().getColor(2131231811));
                }
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.checkIcon.setColorFilter(context.getResources().getColor(2131231811));
            } else { // 未选中的列表条目
                if (isDarkTheme) {
                    holder.container.setBackground(context.getResources().getDrawable(2131364875));
                    holder.nameText.setTextColor(context.getResources().getColor(2131231814));
                } else {
                    holder.container.setBackground(context.getResources().getDrawable(2131364874));
                    holder.nameText.setTextColor(context.getResources().getColor(2131231813));
                }
                holder.checkIcon.setVisibility(View.GONE);
            }
            // The position is captured at bind time and passed back along with the item; the lint
            // suppression above covers this use.
            final int finalPosition = position;
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listItemClickListener != null) {
                        listItemClickListener.onAddressItemClick(finalPosition, item);
                    }
                }
            });
        }
        // The section title goes on the first normal row: position 1 when a newly inserted hot
        // block sits at position 0, otherwise position 0.
        if (hasHotSection) {
            holder.sectionTitle.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        } else {
            holder.sectionTitle.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves both hot-block and normal rows; onBindViewHolder switches between them
        // by visibility.
        View view = LayoutInflater.from(context).inflate(
                2131558656, parent, false);
        return new AddressViewHolder(view, isDarkTheme);
    }

    /**
     * Looks up all views once. In the dark theme it also sets the label, title, initial and name
     * colors, though onBindViewHolder sets the name color again for normal rows.
     */
    public static class AddressViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView sectionTitle;
        public TextView pinyinInitial;
        public TextView nameText;
        public RelativeLayout container;
        public ImageView             checkIcon;
        public TextView              hotLabel;
        public LinearLayout         hotGrid;

        public AddressViewHolder(@NonNull View itemView, boolean isDark) {
            super(itemView);
            rootView = itemView;
            container = rootView.findViewById(2130841183);
            sectionTitle = rootView.findViewById(2130841210);
            pinyinInitial = rootView.findViewById(2130841214);
            nameText = rootView.findViewById(2130841213);
            hotLabel = rootView.findViewById(2130841212);
            hotGrid = rootView.findViewById(2130841149);
            checkIcon = rootView.findViewById(2130841211);

            Resources resources = itemView.getContext().getResources();
            if (isDark) {
                hotLabel.setTextColor(resources.getColor(
                        2131231810));
                sectionTitle.setTextColor(resources.getColor(
                        2131231810));
                pinyinInitial.setTextColor(resources.getColor(
                        2131231810));
                nameText.setTextColor(resources.getColor(2131231814));
            }
        }
    }

    public void setOnItemClickListener(OnAddressItemClickListener listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }

    /**
     * Re-runs prepareLevel on the new state, replacing level and hasHotSection; it does not notify
     * the RecyclerView itself.
     */
    public void setAddressData(AddressDialogState state) {
        level = prepareLevel(state);
    }

    public interface OnHotItemClickListener {
        void onHotItemClick(AddressBean item);
    }

    private OnHotItemClickListener hotItemClickListener;

    public void setOnHotItemClickListener(OnHotItemClickListener l) {
        this.hotItemClickListener = l;
    }
}
