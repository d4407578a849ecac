/*
 * Presenter for the detail view model whose only hook, onShow, does nothing.
 */
package com.baidu.baidumaps.poi.detail.presenter;

import com.baidu.baidumaps.poi.detail.PoiDetailViewModel;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;

public class PoiDetailNoopPresenter extends MvvmPresenter<PoiDetailViewModel> {

    public void onShow() {
    }
}
