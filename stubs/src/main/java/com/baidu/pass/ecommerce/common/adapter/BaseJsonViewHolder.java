// Stand-in for the account SDK's row holder for one JSON item.
package com.baidu.pass.ecommerce.common.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseJsonViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseJsonViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(int id) {
        return (V) itemView.findViewById(id);
    }

    public abstract void bind(T item);
}
