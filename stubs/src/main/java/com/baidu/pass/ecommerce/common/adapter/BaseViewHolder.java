// Stand-in for the account SDK's list row holder that keeps its bound position and item.
package com.baidu.pass.ecommerce.common.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected int position;
    protected T data;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(int position, T data) {
        this.position = position;
        this.data = data;
    }
}
