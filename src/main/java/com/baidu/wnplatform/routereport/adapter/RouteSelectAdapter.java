/*
 * Shows the second-level report options in a grid and keeps at most one selected, tracked by
 * selectedPosition. getView binds each row's title and its selected or normal style and attaches a
 * click handler. Tapping an unselected sub-item restyles the previously selected visible row,
 * styles the tapped one and notifies the listener with cancel false, while tapping the selected
 * one clears it and notifies with cancel true. selectByType only moves selectedPosition, so the
 * change shows when rows are bound again.
 */
package com.baidu.wnplatform.routereport.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.wnplatform.routereport.RouteReportManager;

import java.util.ArrayList;

/**
 * 路线上报路线子类型选择框适配器
 */

public class RouteSelectAdapter extends BaseAdapter {

    /**
     * Stored as the row view's tag; position is rewritten on every bind, so a recycled row's click
     * handler acts on the item it now shows.
     */
    public static class RouteSelectViewHolder {
        public View background;
        public TextView label;
        public int position;
    }

    /**
     * 子类型选中状态变化回调
     */
    public interface OnRouteSelectListener {
        void onSelectionChanged(boolean cancel, int position, RouteReportManager.RouteItem item);
    }

    private static final String TAG = RouteTypeAdapter.class.getSimpleName();
    private Activity activity = null;
    private ArrayList<RouteReportManager.RouteItem> items;
    private OnRouteSelectListener listener;
    /**
     * -1 means nothing selected; otherwise an index into items.
     */
    private int selectedPosition = -1;
    /**
     * Needed to restyle the previously selected row on a click; if it was never set, the old row
     * keeps its selected style until it is rebound.
     */
    private GridView gridView = null;

    public RouteSelectAdapter(Activity activity, ArrayList<RouteReportManager.RouteItem> items, OnRouteSelectListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    private void setItemBackground(View view, int resourceId) {
        view.setBackgroundDrawable(activity.getDrawable(resourceId));
    }

    public void setGridView(GridView gv) {
        this.gridView = gv;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouteSelectViewHolder holder = null;
        View root = null;
        // A fresh row gets a new holder as its tag; a recycled row reuses the holder already
        // attached to it.
        if (null == convertView) {
            root = activity.getLayoutInflater().inflate(2131559410, null);
            if (null == root) {
                return null;
            }
            holder = new RouteSelectViewHolder();
            holder.background = root.findViewById(2130839415);
            holder.label = (TextView)root.findViewById(2130839420);
            root.setTag(holder);
        } else {
            root = convertView;
            holder = (RouteSelectViewHolder)root.getTag();
        }
        holder.position = position;
        if (null != this.items && items.size() > position) {
            RouteReportManager.RouteItem item = items.get(position);
            if (null != item) {
                holder.label.setText(null != item.title ? item.title : "");
            }
        }
        // 按钮{字体风格和背景风格}
        if (position == selectedPosition) {
            holder.label.setTextColor(Color.parseColor("#3385ff"));
            setItemBackground(holder.background, 2131365878);
        } else {
            holder.label.setTextColor(Color.parseColor("#333333"));
            setItemBackground(holder.background, 2131365877);
        }
        // A new listener is attached on each bind; it reads the holder from the clicked view's tag
        // instead of capturing position, so it follows the row's current position.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteSelectViewHolder holder = (RouteSelectViewHolder)v.getTag();
                // The range check keeps a stale position from indexing past the end if items
                // shrank after the row was bound.
                if (holder.position >= 0 && holder.position < items.size()) {
                    RouteReportManager.RouteItem item = items.get(holder.position);
                    if (!item.isSubType) {
                        // 仅对2级类型按钮生效，1级类型跳过处理
                        return;
                    }
                    if (holder.position != selectedPosition) {
                        // 恢复前一个按钮{字体风格和背景风格}
                        if (null != gridView && selectedPosition >= 0 && selectedPosition < items.size()) {
                            // Grid children are indexed from the first visible position. A row
                            // that is not visible gets its style when it is bound again.
                            View previousRoot = gridView.getChildAt(selectedPosition - gridView.getFirstVisiblePosition());
                            if (null != previousRoot) {
                                RouteSelectViewHolder previousHolder = (RouteSelectViewHolder)previousRoot.getTag();
                                previousHolder.label.setTextColor(Color.parseColor("#333333"));
                                setItemBackground(previousHolder.background, 2131365877);
                            }
                        }
                        // 选中当前按钮{字体风格和背景风格}
                        holder.label.setTextColor(Color.parseColor("#3385ff"));
                        setItemBackground(holder.background, 2131365878);
                        // Recorded after restyling, so the next click on another row can find this
                        // one as the previous selection.
                        selectedPosition = holder.position;
                        if (null != listener) {
                            listener.onSelectionChanged(false, holder.position, item);
                        }
                    } else {
                        // 取消当前选中按钮{字体风格和背景风格}
                        if (selectedPosition >= 0 && selectedPosition < items.size()) {
                            // Here the previous row is the clicked row itself.
                            RouteSelectViewHolder previousHolder = holder;
                            previousHolder.label.setTextColor(Color.parseColor("#333333"));
                            setItemBackground(previousHolder.background, 2131365877);
                        }
                        // Cleared before the callback, which then receives cancel true with the
                        // item that was just deselected.
                        selectedPosition = -1;
                        if (null != listener) {
                            listener.onSelectionChanged(true, holder.position, item);
                        }
                    }
                }
            }
        });
        return root;
    }

    /**
     * 按事件类型同步选中项，-1表示清除选中
     * @param type 事件类型
     */
    public void selectByType(int type) {
        // -1 clears the selection. For other types the loop does not stop at a match, so the last
        // item with that type wins, and with no match selectedPosition keeps its old value; e.g.
        // type 222 among items typed 221, 222, 223 selects index 1.
        if (type == -1) {
            this.selectedPosition = -1;
            return;
        }
        if (null != this.items && this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); ++i) {
                RouteReportManager.RouteItem item = items.get(i);
                if (null != item) {
                    if (type == item.type) {
                        this.selectedPosition = i;
                    }
                }
            }
        }
    }


}
