/*
 * Adapter that renders a row of bar items from Barinfo records, each with a name and an optional
 * remote icon, and dispatches taps on them. getView reuses or inflates a row and applies the base
 * class's position background. It stores the item's action and action type in a ViewHolder tagged
 * on the clickable area, and binds a BarListener to that position. A tap on an item with a
 * non-empty action and type goes through redirect, then records the tapped position and redraws
 * the list.
 */
package com.baidu.quareto.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.entity.pb.PoiBarinfo.Barinfo;
import com.baidu.mapframework.widget.AsyncImageView;
import com.baidu.quareto.widget.wrapper.IndoorBarWrapper.IndoorBarWrapperCallBack;
import com.baidu.wnplatform.util.IndoorMapHelper;

import java.util.ArrayList;

/**
 * 楼层barbar
 */
public class WnBarBIndoorAdapter extends WnBaseBarAdapter {
    /**
     * Text size in dip, applied only when the bar is not scrollable; a scrollable bar keeps the
     * layout's size.
     */
    private static final float textSize = 9f;

    /**
     * Both positions start at -1, meaning nothing tapped yet, and BarListener sets both to the
     * tapped index.
     */
    private int selectPosition = -1;

    // 用户选择
    private int userSelectPosition = -1;

    /**
     * May be null, in which case "openapi" actions are dropped.
     */
    IndoorBarWrapperCallBack callBack;

    private String curfloor;

    public WnBarBIndoorAdapter(ArrayList<Barinfo> items, IndoorBarWrapperCallBack callBack) {
        super(items);
        this.callBack = callBack;
    }

    /**
     * "openapi" actions go to the wrapper callback and "engine" actions to IndoorMapHelper; any
     * other type is ignored. The String switch would throw on a null type, which onClick prevents
     * by returning early on empty values.
     */
    private void redirect(ViewHolder holder) {
        String action = holder.action;
        String actionType = holder.actionType;
        switch (actionType) {
            case "openapi":
                if (callBack != null) {
                    callBack.onBarBOpenApi(action);
                }
                break;
            case "engine":
                IndoorMapHelper.performAction(action);
                break;
            default:
        }
    }

    /**
     * 设置item图片
     *
     * @param info
     * @param holder
     */
    private void setUpImage(Barinfo info, ViewHolder holder) {
        holder.mIcon.setVisibility(View.GONE);
        int resid = -1;
        String iconId = info.getIconId();
        if (!TextUtils.isEmpty(iconId)) {
            // A non-numeric icon id makes parseInt throw NumberFormatException.
            resid = Integer.parseInt(iconId);
        }
        String url = info.getIconUrl();
        // With no URL the image is also cleared, so a recycled row does not keep the previous
        // item's picture.
        if (TextUtils.isEmpty(url)) {
            holder.mIcon.setVisibility(View.GONE);
            holder.mIcon.setImageResNull();
        } else {
            holder.mIcon.setVisibility(View.VISIBLE);
            holder.mIcon.setImageUrl(url);
        }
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
        // 2.设置图标
        setUpImage(info, holder);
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
            // Items without an action or type do nothing on tap and leave the selection unchanged.
            if (TextUtils.isEmpty(action) || TextUtils.isEmpty(actionType)) {
                return;
            }
            redirect(holder);
            // 更新状态
            selectPosition = position;
            userSelectPosition = position;
            // Redraws every visible row so they reflect the new selection.
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Barinfo info = getItem(position);
        // Out-of-range positions yield no view, because getItem returns null for them.
        if (info == null) {
            return null;
        }
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_wnbase_bar_item, null);
            // The row itself is not clickable; taps are taken by the barItem child, which carries
            // the listener.
            convertView.setClickable(false);
            holder = new ViewHolder();
            holder.mName = (TextView) convertView.findViewById(R.id.wnbase_bar_item_text);
            holder.mIcon = (AsyncImageView) convertView
                    .findViewById(R.id.wnbase_bar_item_icon_url);
            holder.barItem = convertView.findViewById(R.id.wnbase_bar_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reapplied on every bind because the background depends on position and count, and a
        // recycled view may come from another position.
        addItemStyle(position, convertView, holder);

        holder.action = info.getAction();
        holder.actionType = info.getActionType();
        holder.barItem.setTag(holder);
        // A fresh listener per bind captures the current position, since a reused view may now
        // show a different item.
        holder.barItem.setOnClickListener(new BarListener(position));
        holder.mName.setText(info.getName());

        setUpItem(info, holder, position);
        return convertView;
    }

    public void setCurfloor(String curfloor) {
        this.curfloor = curfloor;
    }

}
