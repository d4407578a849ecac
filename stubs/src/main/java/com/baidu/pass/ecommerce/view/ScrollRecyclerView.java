// Stand-in for the account SDK's address list view.
package com.baidu.pass.ecommerce.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollRecyclerView extends RecyclerView {

    public interface OnRecyclerItemClickListener {
        void onItemClickListener(int position, Object data);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
