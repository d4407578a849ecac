/*
 * Holder for rows that show no item data; it keeps the base class's empty bind.
 */
package com.baidu.baidumaps.ugc.commonplace.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

public class PlainViewHolder extends BaseCommonplaceViewHolder {
    public PlainViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
