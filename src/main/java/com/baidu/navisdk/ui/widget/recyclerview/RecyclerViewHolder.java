/*
 * Base holder recording the model bound to its view; CellViewHolder adds item, and CellAdapter
 * keeps both fields pointing at the same module.
 */
package com.baidu.navisdk.ui.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项的 ViewHolder，记着它当前绑定的数据模型
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public Object model;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
