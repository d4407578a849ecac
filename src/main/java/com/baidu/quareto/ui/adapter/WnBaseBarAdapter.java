/*
 * Base list adapter for bar rows built from a Barinfo list. It provides bounds-checked item
 * access, a shared ViewHolder and a LayoutInflater taken from the container activity. Its
 * addItemStyle picks a row background from position, item count and the scrollable and up-down
 * flags. Subclasses override getView to inflate and bind rows, while uid, ext and type are values
 * set from outside for them to use.
 */
package com.baidu.quareto.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.entity.pb.PoiBarinfo.Barinfo;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.widget.AsyncImageView;

import java.util.ArrayList;

/**
 * barbar适配器
 */
public class WnBaseBarAdapter extends BaseAdapter {

    public ArrayList<Barinfo> items;
    public LayoutInflater inflater;

    public String uid;
    public String ext;
    public String type;
    private boolean uPDOWNFiled;
    public boolean scrollble;

    /**
     * Set as the tag of both the row and its barItem, so click listeners can read the bound action
     * and type.
     */
    public static class ViewHolder {
        public String action;
        public String actionType;
        public View barItem;

        public AsyncImageView mIcon;
        public TextView mName;
        public ImageView locSanjiao;
    }


    public WnBaseBarAdapter(ArrayList<Barinfo> items) {
        // The inflater is only created when a container activity exists; otherwise it stays null.
        Context activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (activity != null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // The list is kept by reference, so changes to it appear after notifyDataSetChanged.
        this.items = items;
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    public void setUPDOWNFiled(boolean uPDOWNFiled) {
        this.uPDOWNFiled = uPDOWNFiled;
    }

    /**
     * One item gets line0. With several items, scrollable and up-down both set gives every row
     * line1; otherwise the first row gets line2, the last line0 and the middle rows line1.
     */
    public void addItemStyle(int position, View convertView, WnBaseBarAdapter.ViewHolder holder) {
        // 通用item样式(首尾位置调整)
        if (getCount() == 1) { // 单个item
            holder.barItem.setBackgroundResource(R.drawable.nsdk_shape_barbar_bg_line0);
        } else if (position == 0) { // 第一个
            if (scrollble && uPDOWNFiled) {
                holder.barItem.setBackgroundResource(R.drawable.nsdk_shape_barbar_bg_item_line1);
            } else {
                holder.barItem.setBackgroundResource(R.drawable.nsdk_shape_barbar_bg_item_line2);
            }
        } else if (position == (getCount() - 1)) { // 最后一个
            if (scrollble && uPDOWNFiled) {
                holder.barItem.setBackgroundResource(R.drawable.nsdk_shape_barbar_bg_item_line1);
            } else {
                holder.barItem.setBackgroundResource(R.drawable.nsdk_shape_barbar_bg_item_line0);
            }
        } else {
            holder.barItem.setBackgroundResource(R.drawable.nsdk_shape_barbar_bg_item_line1);
        }
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public Barinfo getItem(int position) {
        if (items == null) {
            return null;
        }
        // Negative or past-the-end positions return null instead of throwing.
        if (items.size() > position && position >= 0) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Subclasses override this; the base returns no view.
        return null;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setType(String type) {
        this.type = type;
    }

}
