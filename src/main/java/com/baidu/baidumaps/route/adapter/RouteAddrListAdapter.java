/*
 * Shows a list of PoiInfo entries in a RecyclerView and picks one of two row layouts from each
 * entry's result type. getItemViewType reads that type. onCreateViewHolder inflates a common-place
 * row for type 11 and a suggestion row for any other type. onBindViewHolder then casts the holder
 * to the matching class and binds the entry. Both holder kinds get the click listener that
 * setCityAdapter stored when the holder was created.
 */
package com.baidu.baidumaps.route.adapter;

import com.baidu.baidumaps.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baidumaps.route.model.PoiInfo;
import com.baidu.baidumaps.route.viewholder.PoiSuggestionViewHolder;
import com.baidu.baidumaps.route.viewholder.CommonPlaceViewHolder;
import com.baidu.platform.comapi.AppContextProvider;

import java.util.ArrayList;
import java.util.List;

public class RouteAddrListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PoiInfo> items;

    private OnItemClickListener cityAdapter;

    public RouteAddrListAdapter(List<PoiInfo> it) {
        // The empty list is replaced at once, so the adapter holds the caller's own list, and
        // updateItems later clears and refills that same list.
        items = new ArrayList<>();
        items = it;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        PoiInfo info = items.get(position);
        return info.getResultType();

    }

    public void updateItems(List<PoiInfo> list) {
        // The same-list case is skipped because clearing items first would also empty the
        // argument, and addAll would then add nothing. No change notification is sent here.
        if (list != null && list != items) {
            items.clear();
            items.addAll(list);
        }
    }

    /**
     * Only holders created after this call get the new listener, because it is handed over in
     * onCreateViewHolder.
     */
    public void setCityAdapter(OnItemClickListener cityAdapter) {
        this.cityAdapter = cityAdapter;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // view type 11 is the common places header
        if (getItemViewType(position) == 11) {
            CommonPlaceViewHolder cityHolder = (CommonPlaceViewHolder) holder;
            cityHolder.bind(items.get(position));
        } else {
            PoiSuggestionViewHolder poiHolder = (PoiSuggestionViewHolder) holder;
            poiHolder.bind(items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 11) {
            View rootView = LayoutInflater.from(AppContextProvider.getContext()).inflate(R.layout.route_search_item_ciry_view, parent, false);
            return new CommonPlaceViewHolder(rootView, cityAdapter);
        } else {
            View rootView = LayoutInflater.from(AppContextProvider.getContext()).inflate(R.layout.ugc_route_addr_list_item_layout, parent, false);
            return new PoiSuggestionViewHolder(rootView, cityAdapter);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PoiInfo node, int position);
    }

}
