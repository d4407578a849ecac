/*
 * Wraps a list of items and gives TagFlowLayout one view per position through getView. A null list
 * is replaced by an empty one, so getCount returns 0 and no views are built.
 */
package com.baidu.baidumaps.route.bus.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout from a list of data items.
 */
public abstract class FlowAdapter<T> {
    private final List<T> dataList;

    public FlowAdapter(List<T> dataList) {
        this.dataList = dataList != null ? dataList : new ArrayList<T>();
    }

    public int getCount() {
        return dataList.size();
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
