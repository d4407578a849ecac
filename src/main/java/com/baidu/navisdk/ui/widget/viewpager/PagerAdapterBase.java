/*
 * The holder is the key object the pager keeps for each page: isViewFromObject compares its
 * itemView by identity and destroyItem removes that view. Subclasses also supply getCount.
 */
package com.baidu.navisdk.ui.widget.viewpager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter whose pages are view holders: each page is created by createItemView, bound by
 * bindItemView and removed again when the pager drops it.
 */
public abstract class PagerAdapterBase extends PagerAdapter {

    protected abstract PagerViewHolder createItemView();

    protected abstract void bindItemView(PagerViewHolder viewHolder, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PagerViewHolder holder = createItemView();
        // Bound before it is added, so the view already has its data when it enters the container.
        bindItemView(holder, position);
        container.addView(holder.itemView);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is always a holder returned by instantiateItem here, which makes the cast
        // hold.
        container.removeView(((PagerViewHolder) object).itemView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((PagerViewHolder) object).itemView == view;
    }

    public static class PagerViewHolder {
        public final View itemView;
        /**
         * Not set here; subclasses that need it fill it in.
         */
        public ImageView photoView;

        public PagerViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
