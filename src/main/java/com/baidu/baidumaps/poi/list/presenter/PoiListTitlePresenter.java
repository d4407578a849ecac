package com.baidu.baidumaps.poi.list.presenter;

import android.view.View;

import com.baidu.baidumaps.poi.list.PoiListViewModel;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;

public class PoiListTitlePresenter extends MvvmPresenter<PoiListViewModel> {

    /**
     * The title is read once here; later changes to state.query reach the view only when
     * bindView runs again.
     */
    public void bindView() {
        viewModel.binding.poiListTitle.setText(viewModel.state.query);
        viewModel.binding.poiListBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.page.goBack();
            }
        });
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

}
