// Stand-in for the account SDK's list adapter base.
package com.baidu.pass.ecommerce.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
}
