/*
 * Shows a pager of photos whose paths are kept as strings, loading each path into the page's image
 * view with Glide. createItemView and bindItemView override PagerAdapterBase hooks: the first
 * inflates a page and remembers its holder, the second fills it for a position. setPhotos replaces
 * the whole path list and then notifies the pager, so getCount and later binds read the new list.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.photoview;

import com.baidu.navisdk.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.navisdk.ui.widget.viewpager.PagerAdapterBase;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapterBase {

    private List<String> photoPaths = new ArrayList<>();
    /**
     * Every holder built by createItemView is appended here, and the shown code never removes one,
     * so the list grows with each page created.
     */
    private List<PagerViewHolder> holders = new ArrayList<>();
    private Context context;

    public PhotoPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void bindItemView(PagerViewHolder viewHolder, int position) {
        // position must lie in 0 to getCount() - 1 for the current list, otherwise get throws
        // IndexOutOfBoundsException.
        Glide.with(context).load(photoPaths.get(position)).into(viewHolder.photoView);
    }

    @Override
    protected PagerViewHolder createItemView() {
        View view = LayoutInflater.from(context).inflate(R.layout.nsdk_layout_route_detail_photo_view, null);
        PagerViewHolder holder = new PagerViewHolder(view);
        holder.photoView = view.findViewById(R.id.route_detail_show_image_view);
        holders.add(holder);
        return holder;
    }

    @Override
    public int getCount() {
        return photoPaths.size();
    }

    public void setPhotos(List<String> photos) {
        photoPaths.clear();
        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not reach the pages until setPhotos is called again.
        photoPaths.addAll(photos);
        notifyDataSetChanged();
    }
}
