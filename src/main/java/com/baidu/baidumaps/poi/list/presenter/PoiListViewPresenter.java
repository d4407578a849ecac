/*
 * Sets up the POI result RecyclerView and, when the view is created, limits the list's height on
 * short screens. setupList wires the list to presenters reached through component. It applies the
 * divider and a vertical layout, gives the adapter dataPresenter's items, reports scrolling to
 * searchPresenter's listener and sends clicks back to dataPresenter. onCreateView compares the
 * screen height with a fixed dip2px(300) reserve to decide whether the list must shrink, and sets
 * a new height only in that case.
 */
package com.baidu.baidumaps.poi.list.presenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.poi.list.PoiListViewModel;
import com.baidu.baidumaps.poi.list.adapter.PoiListAdapter;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;

/**
 * Configures the POI RecyclerView and caps its height when the screen is too short to hold it.
 */
public class PoiListViewPresenter extends MvvmPresenter<PoiListViewModel> {

    /**
     * Created by setupList, so it is null until setupList has run.
     */
    public PoiListAdapter adapter;

    /**
     * The adapter gets the dataPresenter's items, and clicks go back to dataPresenter by adapter
     * position.
     */
    public void setupList() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(component.getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(component.getContext(), R.drawable.line_divider));
        component.binding.poiListView.addItemDecoration(dividerItemDecoration);

        LinearLayoutManager layoutManager = new LinearLayoutManager(component.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        component.binding.poiListView.setLayoutManager(layoutManager);
        adapter = new PoiListAdapter();
        // poiItems is read once here; pointing the dataPresenter field at another list later does
        // not reach this adapter.
        adapter.setItems(component.dataPresenter.poiItems);
        component.binding.poiListView.addOnScrollListener(component.searchPresenter.scrollListener);
        component.binding.poiListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PoiListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The adapter position is passed on unchanged, so it indexes the same list the
                // adapter was given.
                component.dataPresenter.onItemClick(position);
            }
        });
    }

    @Override
    public void onCreateView() {
        // Only an overflowing list is resized; otherwise the layout keeps the height it was given.
        if (isListOverflowing()) {
            ViewGroup.LayoutParams layoutParams = component.binding.poiListView.getLayoutParams();
            layoutParams.height = getListMaxHeight();
            component.binding.poiListView.setLayoutParams(layoutParams);
            component.binding.poiListView.requestLayout();
        }
    }

    /**
     * Screen height minus dip2px(300). For example, 2000 px minus a 600 px reserve leaves 1400 px.
     */
    private int getListMaxHeight() {
        return ScreenUtils.getViewScreenHeight(component.getContext()) - ScreenUtils.dip2px(300);
    }

    /**
     * True when dip2px(300) plus 60% of screen height exceeds the screen height. The 60%
     * share is taken from a pixel height and used as pixels.
     */
    private boolean isListOverflowing() {
        return ScreenUtils.getViewScreenHeight(component.getContext())
                - (ScreenUtils.dip2px(300) + (int)(ScreenUtils.getViewScreenHeight(component.getContext()) * 0.6)) < 0;
    }
}
