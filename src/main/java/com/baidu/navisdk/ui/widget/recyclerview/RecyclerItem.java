/*
 * A single cell entry; its type picks the view class or creator registered under that name.
 */
package com.baidu.navisdk.ui.widget.recyclerview;

/**
 * 单元格数据
 */
public class RecyclerItem<T> extends BaseRecyclerItem {

    public RecyclerItem(String type) {
        super(type);
    }
}
