package com.baidu.navisdk.ui.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 单元格的 ViewHolder，记着它当前绑定的单元格
 */
public class CellViewHolder extends RecyclerView.ViewHolder {
    public Object item;

    public CellViewHolder(View itemView) {
        super(itemView);
    }
}
