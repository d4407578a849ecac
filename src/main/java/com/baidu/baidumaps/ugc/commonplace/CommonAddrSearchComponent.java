/*
 * Exposes the common-address search screen as a UI component. It holds the page's data binding,
 * its presenter and the navigator through which it reads page arguments and navigates back, and it
 * uses the binding's root view as its view.
 */
package com.baidu.baidumaps.ugc.commonplace;

import android.view.View;

import com.baidu.baidumaps.ugc.commonplace.presenter.CommonAddrSearchPresenter;
import com.baidu.maps.caring.databinding.CommonAddrSearchPageLayoutBinding;
import com.baidu.mapframework.uicomponent.mvvm.BaseComponent;

public class CommonAddrSearchComponent extends BaseComponent {
    public CommonAddrSearchPageLayoutBinding binding;
    public CommonAddrSearchPresenter presenter;
    /**
     * Handed in by the constructor; CommonAddressPage passes its own PageNavigatorImpl.
     */
    public CommonAddressPage.PageNavigatorImpl pageNavigator;

    public CommonAddrSearchComponent(CommonAddressPage.PageNavigatorImpl navigator) {
        pageNavigator=navigator;
    }

    @Override
    public View getView() {
        // Both view getters return the same root, so binding must be assigned before either is
        // called.
        return binding.getRoot();
    }

    public View getContentView() {
        return binding.getRoot();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
