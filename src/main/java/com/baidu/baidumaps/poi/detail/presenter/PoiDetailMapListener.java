/*
 * Empty presenter typed to the detail view model; it adds no behavior.
 */
package com.baidu.baidumaps.poi.detail.presenter;

import com.baidu.baidumaps.poi.detail.PoiDetailViewModel;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;

public class PoiDetailMapListener extends MvvmPresenter<PoiDetailViewModel> {
}
