/*
 * Adapter for a floor-selection bar in which each Barinfo's name is both the floor label and the
 * floor id. getView binds a row, applies the base position background and then, for the selected
 * position, overrides it with a highlight chosen from count, position and scrollability, plus
 * white text. A tap on an item with a non-empty action and type selects that floor, clears
 * curfloor, reports the floor id and the adapter's uid to the callback, and redraws.
 * getSelectPosition maps an externally set floor name back to an index.
 */
package com.baidu.quareto.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.entity.pb.PoiBarinfo.Barinfo;
import com.baidu.quareto.widget.wrapper.IndoorBarWrapper.IndoorBarWrapperCallBack;

import java.util.ArrayList;

/**
 * 楼层barbar
 */
public class WnBarIndoorAdapter extends WnBaseBarAdapter {

    private static final float textSize = 9f;

    /**
     * ARGB colours: opaque white for the selected label and opaque dark grey for the others.
     */
    private static final int selectColor = 0xffffffff; // textColor;
    private static final int textNomalColor = 0xff32302f; // textColor;

    /**
     * Floor name supplied through setCurfloor; getSelectPosition matches it against item names,
     * and a tap resets it to empty.
     */
    private String curfloor;

    private IndoorBarWrapperCallBack callBack;
    /**
     * -1 means no floor is highlighted.
     */
    public int selectPosition = -1;

    /**
     * Name of the selected item, refreshed when the selected row is bound and when an item is
     * tapped.
     */
    public String curfloorId;

    public WnBarIndoorAdapter(ArrayList<Barinfo> items, IndoorBarWrapperCallBack callBack) {
        super(items);
        this.callBack = callBack;
    }

    /**
     * 设置默认字体大小
     *
     * @param holder
     */
    public void setUpTextSize(ViewHolder holder) {
        if (!scrollble) {
            holder.mName.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
    }

    private void setUpItem(Barinfo info, ViewHolder holder, int position) {
        setUpTextSize(holder);
        setUpSelectStyle(info, holder, position);
    }

    private void setUpSelectStyle(Barinfo info, ViewHolder holder, int position) {
        // This runs after addItemStyle in getView, so the highlight replaces the plain position
        // background for the selected row only.
        if (selectPosition == position) {
            // 选中状态
            if (getCount() == 1) {// 单item
                holder.barItem.setBackgroundResource(R.drawable.nsdk_shape_barbar_bg_line1);
            } else if (position == 0) { // 第一个
                if (scrollble) { // 箭头开启,四个角为弧形背景
                    holder.barItem.setBackgroundResource(R.drawable.nsdk_shape_barbar_bg_item_line6);
                } else { // 箭头未开启,最一个为圆角左边背景
                    holder.barItem.setBackgroundResource(R.drawable.nsdk_shape_barbar_bg_item_line7);
                }
            } else if (position == (getCount() - 1)) {// 最后一个
                if (scrollble) { // 箭头开启,四个角为弧形背景
                    holder.barItem.setBackgroundResource(R.drawable.nsdk_shape_barbar_bg_item_line6);
                } else { // 箭头未开启,最后一个为圆角右边背景
                    holder.barItem.setBackgroundResource(R.drawable.nsdk_shape_barbar_bg_item_line5);
                }
            } else {// 中间状态
                holder.barItem.setBackgroundResource(R.drawable.nsdk_shape_barbar_bg_item_line6);
            }
            holder.mName.setTextColor(selectColor);
            // Reads the item at selectPosition, which equals position here, so the lookup is
            // within range.
            curfloorId = getItem(selectPosition).getName();
        } else {
            // 非选中状态
            holder.mName.setTextColor(textNomalColor);
        }
    }

    public class BarListener implements View.OnClickListener {
        private int position;

        public BarListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            Object obj = v.getTag();
            if (obj == null || !(obj instanceof ViewHolder)) {
                return;
            }
            ViewHolder holder = (ViewHolder) obj;
            String action = holder.action;
            String actionType = holder.actionType;
            if (TextUtils.isEmpty(action) || TextUtils.isEmpty(actionType)) {
                return;
            }
            // Falls back to an empty id if the position no longer lies within the list.
            String fid = getItem(position) != null ? getItem(position).getName() : "";

            curfloorId = fid;
            // With curfloor empty, a later getSelectPosition keeps this tapped index unless some
            // item has an empty name.
            curfloor = "";
            selectPosition = position;
            if (callBack != null) {
                // uid comes from the base class's setUid and is passed as stored, possibly null.
                callBack.onFloorChanged(fid, uid);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Every item is checked, so when several names match the last one wins; with no match the
     * previous selectPosition is returned. For curfloor "F2" over B1, F1, F2 it sets and returns
     * 2.
     */
    public int getSelectPosition() {
        String fid = curfloor;
        for (int i = 0; i < getCount(); i++) {
            String floorid = getItem(i).getName();
            if (TextUtils.equals(fid, floorid)) {
                selectPosition = i;
            }
        }
        return selectPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Barinfo info = getItem(position);
        if (info == null) {
            return null;
        }
        ViewHolder holder = null;
        if (convertView == null) {
            // This layout adds the locSanjiao image view; mIcon is not looked up here, so it stays
            // null in these holders.
            convertView = inflater.inflate(R.layout.layout_winbar_item, null);
            convertView.setClickable(false);
            holder = new ViewHolder();
            holder.mName = (TextView) convertView.findViewById(R.id.wnbase_bar_item_text);
            holder.barItem = convertView.findViewById(R.id.wnbase_bar_item_layout);
            holder.locSanjiao = (ImageView) convertView.findViewById(R.id.loc_sanjiao);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        addItemStyle(position, convertView, holder);

        holder.action = info.getAction();
        holder.actionType = info.getActionType();
        holder.barItem.setTag(holder);
        holder.barItem.setOnClickListener(new BarListener(position));
        holder.mName.setText(info.getName());

        setUpItem(info, holder, position);
        return convertView;
    }

    public void setCurfloor(String curfloor) {
        this.curfloor = curfloor;
    }
}
