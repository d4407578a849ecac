/*
 * Base holder for rows of the common-place list; its bind does nothing, so subclasses that show
 * item data override it.
 */
package com.baidu.baidumaps.ugc.commonplace.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.poi.data.IndexedTarget;

public class BaseCommonplaceViewHolder extends RecyclerView.ViewHolder {
    public BaseCommonplaceViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(IndexedTarget item, int position) {
    }
}
