/*
 * Shows the top-level report categories in a grid, each with its title and an icon looked up by
 * item type in the manager's alternate icon table. Each row carries a holder tag and the one
 * shared touch listener. Pressing darkens the icon's background; releasing clears the tint,
 * reports the touched position and item to the listener and records selectedPosition.
 */
package com.baidu.wnplatform.routereport.adapter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.wnplatform.routereport.RouteReportManager;

import java.util.ArrayList;

/**
 * 路线上报路线类型选择框适配器
 */

public class RouteTypeAdapter extends BaseAdapter {

    /**
     * Tag of each row view; position is updated on every bind so the shared touch listener acts on
     * the item the row currently shows.
     */
    public static class RouteTypeViewHolder {
        public TextView nameView;
        public ImageView iconView;
        public int position;
    }

    /**
     * 类型项点击回调
     */
    public interface OnRouteTypeClickListener {
        void onItemTouched(int position, RouteReportManager.RouteItem item);
    }

    private static final String TAG = RouteTypeAdapter.class.getSimpleName();
    private Activity activity = null;
    private ArrayList<RouteReportManager.RouteItem> items;
    private OnRouteTypeClickListener listener;
    private int selectedPosition = -1;
    private GridView gridView = null;

    public RouteTypeAdapter(Activity activity, ArrayList<RouteReportManager.RouteItem> items, OnRouteTypeClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Loads the drawable through the task manager's context resources rather than the adapter's
     * activity; a null iconView is skipped.
     */
    public static void setIconDrawable(ImageView iconView, int resourceId) {
        if (null == iconView) return;
        iconView.setImageDrawable(TaskManagerFactory.getTaskManager().getContext().getResources().getDrawable(resourceId, null));
    }

    /**
     * Walks the grid's current children by index, up to items.size(); indices with no child view
     * return null and are skipped, and only the image is cleared, leaving the background.
     */
    public void clearIcons() {
        if (null != this.gridView) {
            for (int i = 0; i < this.items.size(); ++i) {
                View root = this.gridView.getChildAt(i);
                if (null != root) {
                    RouteTypeViewHolder holder = (RouteTypeViewHolder)root.getTag();
                    holder.iconView.setImageDrawable(null);
                }
            }
        }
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
        RouteTypeViewHolder holder = null;
        View root = null;
        if (null == convertView) {
            root = activity.getLayoutInflater().inflate(2131559406, null);
            if (null == root) {
                return null;
            }
            holder = new RouteTypeViewHolder();
            holder.iconView = (ImageView)root.findViewById(2130839416);
            holder.nameView = (TextView)root.findViewById(2130839420);
            root.setTag(holder);
        } else {
            root = convertView;
            holder = (RouteTypeViewHolder)root.getTag();
        }
        holder.position = position;
        // One listener instance is shared by all rows, and it depends on the holder tag set above.
        root.setOnTouchListener(touchListener);
        if (null != this.items && items.size() > position) {
            RouteReportManager.RouteItem item = items.get(position);
            if (null != item) {
                holder.nameView.setText(null != item.title ? item.title : "");
                // Looks up by item.type, so the detour category is found under EVENT_DETOUR.
                setIconDrawable(holder.iconView, RouteReportManager.getInstance().getAltIconResId(item.type));
            }
        }
        return root;
    }

    /**
     * 类型项触摸事件：按下时加深背景，抬起或取消时恢复，抬起时回调
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            RouteTypeViewHolder holder = (RouteTypeViewHolder)v.getTag();
            View root = (View)(holder.iconView);
            if (null == root) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Drawable d = root.getBackground();
                if (null != d) {
                    // MULTIPLY with 0xFF888888 scales each colour channel by 0x88/0xFF, about 53%,
                    // so a white channel value of 255 becomes 136.
                    d.setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
                }
            }
            else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                Drawable d = root.getBackground();
                if (null != d) {
                    d.clearColorFilter();
                }
                // Cancel only restores the tint; only ACTION_UP with an in-range position notifies
                // the listener and moves selectedPosition.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && holder.position >= 0 && holder.position < items.size()) {
                    RouteReportManager.RouteItem item = items.get(holder.position);
                    if (null != listener) {
                        listener.onItemTouched(holder.position, item);
                    }
                    selectedPosition = holder.position;
                }
            }
            return true;
        }
    };
}
