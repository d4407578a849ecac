/*
 * Binds the detail page's top bar. The back button returns through the page, and the title click
 * does nothing. bindTitle shows the state's district name, or the POI name when that is empty.
 * bindTitle is also called again after a detail search result is applied.
 */
package com.baidu.baidumaps.poi.detail.presenter;

import android.text.TextUtils;
import android.view.View;

import com.baidu.baidumaps.poi.detail.PoiDetailViewModel;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.platform.comapi.search.PoiDetailInfo;

public class PoiDetailTitlePresenter extends MvvmPresenter<PoiDetailViewModel>{

    public void bindListeners() {
        bindTitle();

        component.binding.poiDetailTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        component.binding.poiDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                component.page.goBack();
            }
        });
    }




    public void bindTitle() {
        String title = component.dataPresenter.state.districtName;
        PoiDetailInfo poiDetailInfo = component.dataPresenter.state.detailInfo;
        if(!TextUtils.isEmpty(title)) {
            component.binding.poiDetailTitle.setText(title);
        }else{
            component.binding.poiDetailTitle.setText(poiDetailInfo.name);
        }
    }
}
