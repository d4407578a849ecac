// Stand-in for the account SDK's "more" footer row: shown while more rows can be loaded.
package com.baidu.pass.ecommerce.common.adapter;

import android.view.View;

import androidx.annotation.NonNull;

public class FooterViewHolder extends BaseViewHolder<Boolean> {
    private final boolean isDarkTheme;

    public FooterViewHolder(@NonNull View itemView, boolean isDarkTheme) {
        super(itemView);
        this.isDarkTheme = isDarkTheme;
    }

    @Override
    public void bind(int position, Boolean hasMore) {
        super.bind(position, hasMore);
        itemView.setVisibility(Boolean.TRUE.equals(hasMore) ? View.VISIBLE : View.GONE);
    }
}
