/*
 * Adapts a list of ItemInfo into a grid of toolbox cells and lets the user reorder them by
 * long-press drag. The list passed in, or later given to updateItemInfoList, is mutated in place
 * on each move, so its holder sees the new order. isItemMoveForbidden decides whether the dragged
 * item may move, and onItemMove applies one move, records statistics and notifies the
 * RecyclerView. Binding collapses hidden items, picks the icon from the status and stores the
 * item's mark in the view tag for tap handling.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.expanded;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import itemdrag.ItemDragSupport;
import toolboxaction.ToolboxActionListener;
import com.baidu.navisdk.R;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ItemInfo;
import com.baidu.navisdk.ui.util.ClickFilter;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import java.util.ArrayList;
import java.util.Collections;

public class ToolboxGridAdapter extends RecyclerView.Adapter<ToolboxGridAdapter.ToolboxItemViewHolder>
        implements ItemDragSupport.ItemDragCallback {

    private static final String TAG = "ToolboxGridViewAdapter";

    /**
     * Set from the parent in onCreateViewHolder and used to show the toast in isItemMoveForbidden.
     */
    private Context context;
    private ArrayList<ItemInfo> itemInfoList;
    private final ToolboxActionListener listener;
    private final int layoutResId;

    public ToolboxGridAdapter(ArrayList<ItemInfo> itemInfoList, ToolboxActionListener listener, int layoutResId) {
        this.itemInfoList = itemInfoList;
        this.listener = listener;
        this.layoutResId = layoutResId;
    }

    // 拖动收藏路线子项时通知监听者
    private void notifyFavoriteRouteSelected(String mark) {
        // Null or empty marks are ignored, and so is a null listener; only the favorite-route mark
        // triggers enableDragFavoriteButton.
        if (TextUtils.isEmpty(mark)) {
            return;
        }
        if (listener != null) {
            if (TextUtils.equals(mark, ItemInfo.FAVORITE_ROUTE)) {
                listener.enableDragFavoriteButton();
            }
        }
    }

    @Override
    public void onItemMove(@NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder dest) {
        // An adapter position can be -1 while layout is changing, and the range check below
        // rejects it.
        int fromPosition = source.getAdapterPosition();
        int toPosition = dest.getAdapterPosition();

        if (LogUtil.SHOW_LOG) {
            LogUtil.e(TAG, "onMove --> mItemInfoList.size() = " + itemInfoList.size() + ", fromPosition = " + fromPosition +
                    ", toPosition = " + toPosition);
        }
        //在toPosition处添加fromPosition的子项
        if (fromPosition >= 0 && fromPosition < itemInfoList.size() && toPosition >= 0 && toPosition < itemInfoList.size()) {
            /*
             *   如果需要禁止某个子项可拖拽移动的顺序,在此判断位置类型即可
             */
            if (!itemInfoList.get(toPosition).isSupportDrag()) {
                // A drop onto an item that does not support drag leaves the list unchanged, so
                // such items keep their slots.
                return;
            }
            //收藏线路子项交换回调
            notifyFavoriteRouteSelected(itemInfoList.get(fromPosition).getMark());
            // Adjacent swaps shift the items in between by one, which is the same as
            // remove-then-insert; for example, moving 1 to 3 in [A,B,C,D] swaps 1-2 then 2-3,
            // giving [A,C,D,B].
            if (fromPosition < toPosition) {
                // 正向移动，逐个与后一项交换
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(itemInfoList, i, i + 1);
                }
            } else {//反向移动，逐个与前一项交换
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(itemInfoList, i, i - 1);
                }
            }
            // Records the stat code of the item now first; when the message item sits at index 0
            // it uses index 1 instead, and if the message item is the only item nothing is
            // recorded here.
            if (null != itemInfoList && !itemInfoList.isEmpty()) {
                if (TextUtils.equals(itemInfoList.get(0).getMark(), ItemInfo.YELLOW_MESSAGE)) {
                    if (itemInfoList.size() > 1) {
                        UserOpStatistics.getInstance().addArgCount("2.n.2",
                                "" + itemInfoList.get(1).getStatCode(), null, null);
                    }
                } else {
                    UserOpStatistics.getInstance().addArgCount("2.n.2",
                            "" + itemInfoList.get(0).getStatCode(), null, null);
                }
            }
            // Counted once for every applied move, whichever item ends up first.
            UserOpStatistics.getInstance().addCount("2.n.1");
            // The rotation done by the swaps matches notifyItemMoved, so the RecyclerView can
            // animate the move without rebinding every item.
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onItemSelected(@NonNull RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onItemReleased(@NonNull RecyclerView.ViewHolder holder) {
    }

    @Override
    public boolean isLongPressDragEnabled(@NonNull RecyclerView.ViewHolder source) {
        // Any item may start a drag by long press; whether it can actually move is decided by
        // isItemMoveForbidden.
        return true;
    }

    @Override
    public int getItemCount() {
        return itemInfoList == null ? 0 : itemInfoList.size();
    }

    @Override
    public boolean isItemMoveForbidden(@NonNull RecyclerView.ViewHolder source) {
        int position = source.getAdapterPosition();
        if (LogUtil.SHOW_LOG) {
            LogUtil.e(TAG, "isItemForbidMove --> position = " + position);
        }
        // Positions outside the list, including -1, are treated as forbidden.
        if (position >= 0 && position < itemInfoList.size()) {
            ItemInfo itemInfo = itemInfoList.get(position);
            // The toast appears only when ClickFilter allows it under this tag, and only for the
            // message item; other fixed items are refused without a hint.
            if (!itemInfo.isSupportDrag() && ClickFilter.isClickAllowed(TAG)) {
                if (TextUtils.equals(ItemInfo.YELLOW_MESSAGE, itemInfo.getMark())) {
                    ToastUtils.showToast(context, "消息按钮不支持排序");
                }
            }
            return !itemInfo.isSupportDrag();
        }
        return true;
    }

    @Override
    public void onBindViewHolder(ToolboxItemViewHolder holder, int position) {
        ItemInfo item = itemInfoList.get(position);

        // Hidden items stay in the list, so positions still match the list indices; the cell is
        // collapsed and nothing else is bound.
        if (!item.isShown()) {
            holder.setItemVisibility(false);
            return;
        }
        holder.setItemVisibility(true);

        // Status 0 uses iconRes, 1 the normal drawable and 2 the selected drawable; any other
        // value leaves whatever icon this recycled holder showed before.
        switch (item.getStatus()) {
            case 0:
                holder.iconView.setImageDrawable(ResourceUtils.getDrawable(item.getIconRes()));
                break;
            case 1:
                holder.iconView.setImageDrawable(ResourceUtils.getDrawable(item.getNormalStateDrawableId()));
                break;
            case 2:
                holder.iconView.setImageDrawable(ResourceUtils.getDrawable(item.getSelectedStateDrawableId()));
                break;
        }

        // The new tag takes priority: when it shows, the red dot is left as it was. Layouts
        // without a new-tag view always go to the red-dot branch.
        if (holder.newTagView != null && item.isNewAdd()) {
            holder.newTagView.setVisibility(View.VISIBLE);
        } else {
            if (holder.newTagView != null) {
                holder.newTagView.setVisibility(View.GONE);
            }
            if (item.getHasRedPoint()) {
                // 显示红点
                holder.redDotView.setVisibility(View.VISIBLE);
            } else {
                // 隐藏红点
                holder.redDotView.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(item.getLabel())) {
            holder.badgeView.setVisibility(View.GONE);
        } else {
            // A label that parses to 0, such as "0" or "00", hides the badge; a non-numeric label
            // such as "new" fails to parse, stays non-zero and is shown as text.
            boolean isZero = false;
            try {
                isZero = Integer.parseInt(item.getLabel()) == 0;
            } catch (Exception e) {
                LogUtil.e(TAG, "onBindViewHolder --> e = " + e);
            }
            // 数量为0时不显示
            if (isZero) {
                holder.badgeView.setVisibility(View.GONE);
            } else {
                holder.badgeView.setText(item.getLabel());
                holder.badgeView.setVisibility(View.VISIBLE);
            }
        }

        holder.nameView.setText(item.getShowName());
        // textColor has to be a string that Color.parseColor accepts, such as the default
        // "#444444".
        holder.nameView.setTextColor(Color.parseColor(item.getTextColor()));

        // The gesture listener reads this tag back to report which item was tapped.
        holder.itemView.setTag(item.getMark());
    }

    @Override
    public ToolboxItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new ToolboxItemViewHolder(view);
    }

    /**
     * Replaces the list reference and rebinds everything; getItemCount counts a null list as zero
     * items.
     */
    public void updateItemInfoList(ArrayList<ItemInfo> itemInfoList) {
        this.itemInfoList = itemInfoList;
        notifyDataSetChanged();
    }

    // 内部类ViewHolder
    public static class ToolboxItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;   // 名称控件
        public TextView badgeView;  // 消息数量显示控件
        public ImageView iconView;  // 图标显示控件
        public ImageView redDotView;  //红点标志显示控件
        public ImageView newTagView;    //新增标志显示控件

        ToolboxItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_item_name);
            badgeView = itemView.findViewById(R.id.tv_item_number);
            iconView = itemView.findViewById(R.id.iv_toolbox_icon);
            redDotView = itemView.findViewById(R.id.rd_toolbox_item_marker);
            newTagView = itemView.findViewById(R.id.rd_toolbox_item_new);
        }

        /**
         * Hiding sets the view to GONE and its size to 0×0 so the grid leaves no gap, while
         * showing restores WRAP_CONTENT; the cast expects RecyclerView layout params on the item
         * view.
         */
        void setItemVisibility(boolean itemVisibile) {
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            ViewGroup.LayoutParams gridLp = (RecyclerView.LayoutParams) lp;
            if (itemVisibile) {
                gridLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                gridLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                gridLp.height = 0;
                gridLp.width = 0;
            }
            itemView.setLayoutParams(gridLp);
        }
    }
}
