/*
 * UI component for the address-selection page that bundles a data binding, a result-list presenter
 * and the page that created it; its view is the binding's root.
 */
package com.baidu.baidumaps.ugc.commonplace;

import android.view.View;

import com.baidu.baidumaps.ugc.commonplace.presenter.CommonAddrPoiResultPresenter;
import com.baidu.maps.caring.databinding.CommonAddrSelectLayoutBinding;
import com.baidu.mapframework.uicomponent.mvvm.BaseComponent;

public class CommonAddrSelectComponent extends BaseComponent {
    public CommonAddrSelectLayoutBinding binding;
    public CommonAddrPoiResultPresenter presenter;
    /**
     * Set by the constructor to the page that registers this component.
     */
    public CommonAddrSelectPage page;

    public CommonAddrSelectComponent(CommonAddrSelectPage page) {
        this.page=page;
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }
}
