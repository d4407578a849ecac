/*
 * Holder for one position in the flat cell list; CellAdapter points item and model at the same
 * module on bind and sets both to null on recycle.
 */
package com.baidu.navisdk.ui.widget.recyclerview;

import android.view.View;

/**
 * 单元格的 ViewHolder，item 与 model 都是它当前绑定的单元格
 */
public class CellViewHolder extends RecyclerViewHolder {
    public Object item;

    public CellViewHolder(View itemView) {
        super(itemView);
    }
}
