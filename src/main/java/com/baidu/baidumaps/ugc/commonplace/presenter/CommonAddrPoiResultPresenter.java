/*
 * Shows the cached POI search results so the user can pick a common address. buildPoiItems turns
 * each cached entry into a PoiRecord holding its name, its address as the tag, a converted
 * location and its uid. setupList puts those records into a vertical list with dividers. Tapping a
 * row passes its index, name and geo string to the page's listener with isLoc false and then
 * leaves the page; the back button only leaves.
 */
package com.baidu.baidumaps.ugc.commonplace.presenter;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.baidumaps.ugc.commonplace.adapter.AddressAdapter;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidumaps.ugc.commonplace.CommonAddrSelectComponent;
import com.baidu.entity.pb.PoiResult;
import com.baidu.maps.caring.R;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import app.poi.data.PoiRecord;

import java.util.ArrayList;
import java.util.List;

public class CommonAddrPoiResultPresenter extends MvvmPresenter<CommonAddrSelectComponent> {

    private PoiResult poiResult;

    private AddressAdapter adapter;

    /**
     * Reads the cache under key 1 on every call and keeps the result in poiResult; records follow
     * the cached entry order.
     */
    private List<PoiRecord> buildPoiItems() {
        List<PoiRecord> list = new ArrayList<PoiRecord>();
        poiResult = (PoiResult) SearchResolver.getInstance().querySearchResultCache(1).messageLite;
        for (int i = 0; i < poiResult.getContentsCount(); i++) {
            PoiRecord item = new PoiRecord();
            PoiResult.Contents contents = poiResult.getContents(i);
            item.setName(contents.getName());
            item.setTag(contents.getAddr());
            item.setLocation(RouteUtil.convertGeo2Pt(contents.getGeo()));
            item.setUid(contents.getUid());
            list.add(item);
        }
        return list;
    }

    private AddressAdapter.AddressClickListener itemListener = new AddressAdapter.AddressClickListener() {
        @Override
        public void onItemClick(PoiRecord item, int index) {
            // The point stored by buildPoiItems is converted back into a geo string for the
            // listener.
            String geo = RouteUtil.convertPt2Geo(item.getLocation());
            // The pick is delivered before the page goes back.
            component.page.getListener().onAddressSelected(index, item.getName(), geo, false);
            component.page.goBack();
        }
    };

    /**
     * Meant to run once per view, since each call adds another divider decoration to the same
     * list.
     */
    public void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(component.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new AddressAdapter(buildPoiItems());
        adapter.setClickListener(itemListener);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(component.getContext(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(
                component.getContext(), R.drawable.divider
        ));
        component.binding.addressList.addItemDecoration(dividerItemDecoration);
        component.binding.addressList.setLayoutManager(layoutManager);
        component.binding.addressList.setAdapter(adapter);

        component.binding.commonAddrBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                component.page.goBack();
            }
        });
    }
}
