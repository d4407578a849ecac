/*
 * Shows one detail row's pictures as a horizontal strip of same-size cards. setItems copies the
 * URLs and refreshes the strip. Each bind sizes the card from an ImageSizes object computed once
 * when the adapter is built, then loads the URL as a bitmap through Glide. Clicking a picture
 * passes its position and a copy of the whole URL list to the listener.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.rcfullview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.R;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.util.common.ScreenMetrics;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

class RouteTagImageAdapter extends RecyclerView.Adapter<RouteTagImageAdapter.ImageViewHolder> {

    public RouteTagImageAdapter() {
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        final String data = items.get(position);
        View itemView = holder.itemView;
        // The card keeps one fixed size, computed in ImageSizes, for every position.
        ViewGroup.LayoutParams lp = holder.cardView.getLayoutParams();
        lp.width = sizes.width;
        lp.height = sizes.height;
        // Only the last card has no right padding, so the gaps fall between pictures and not after
        // the final one.
        if (position == items.size() - 1) {
            itemView.setPadding(0, 0, 0, 0);
        } else {
            itemView.setPadding(0, 0, sizes.padding, 0);
        }
        ImageView image = itemView.findViewById(R.id.image);
        Glide.with(itemView.getContext()).load(data).asBitmap().into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener gets a copy of the URLs, so changing that list does not alter
                    // this adapter's items.
                    listener.onImageClick(position, new ArrayList<String>(items));
                }

            }
        });

    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = 2131558465;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ImageViewHolder(itemView);
    }


    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public interface OnImageClickListener {
        void onImageClick(int position, List<String> urls);
    }

    private OnImageClickListener listener;
    private List<String> items;

    /**
     * Existing items are cleared before copying; a null list field is created on first use.
     */
    public void setItems(List<String> datas) {
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<>();
        }
        items.addAll(datas);
        notifyDataSetChanged();
    }


    public class ImageViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        RelativeLayout container;
        ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(2130839556);
            container = itemView.findViewById(2130839555);
            image = itemView.findViewById(2130839554);
        }
    }

    private ImageSizes sizes = new ImageSizes();

    public static class ImageSizes {


        public ImageSizes() {
            super();
            computeSizes();
        }

        int leftGap = 36;
        int iconWidth = 19;
        int extraGap = 0;
        int rightGap = 10;
        int endGap = 19;
        /**
         * 172 - 19 - 10 = 143 dp, used both inside the width sum and as the gap between cards.
         */
        int contentPadding = 172 - iconWidth - rightGap;
        int width;
        int height;
        int padding;

        /**
         * Card width is screen width minus 227 dp in total (36+10+0+19+19+143), and height is
         * width times about 0.525. Example: a 1080 px screen where dip2px multiplies by 3 gives
         * 1080-681=399 px wide and 209 px high, with a 429 px gap.
         */
        private void computeSizes() {
            width = ScreenMetrics.getInstance().getScreenWidth() - ScreenMetrics.getInstance().dip2px(leftGap + rightGap + extraGap + iconWidth + endGap + contentPadding);
            height = (int) (width * 0.5254237288135594);
            padding = ScreenMetrics.getInstance().dip2px(contentPadding);
        }
    }
}
