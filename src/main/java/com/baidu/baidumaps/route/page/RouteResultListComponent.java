/*
 * Bundles the result list layout binding and presenter with the owning result list page, and
 * returns the binding's root as the component view, so binding must be set before getView.
 */
package com.baidu.baidumaps.route.page;

import android.view.View;

import com.baidu.baidumaps.route.presenter.RouteResultPresenter;
import com.baidu.maps.caring.databinding.RouteResultListPageBinding;

public class RouteResultListComponent extends com.baidu.mapframework.uicomponent.mvvm.BaseComponent {
    public RouteSearchResultListPage page;

    public RouteResultListPageBinding binding;

    public RouteResultPresenter presenter;

    public RouteResultListComponent(RouteSearchResultListPage page) {
        this.page = page;
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }
}
