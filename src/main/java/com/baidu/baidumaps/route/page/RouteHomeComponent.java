/*
 * Holds the route home screen's layout binding, its presenters and the navigation host it was
 * built with, and returns the binding's root as the component view.
 */
package com.baidu.baidumaps.route.page;

import android.view.View;

import com.baidu.baidumaps.route.presenter.RouteBackPresenter;
import com.baidu.baidumaps.route.presenter.RouteHistoryPresenter;
import com.baidu.baidumaps.route.presenter.RouteHomePresenter;
import com.baidu.baidumaps.route.presenter.RouteSearchPresenter;
import com.baidu.baidumaps.route.presenter.RouteTypeSelector;
import com.baidu.maps.caring.databinding.RouteHomeLayoutBinding;

public class RouteHomeComponent extends com.baidu.mapframework.uicomponent.mvvm.BaseComponent {

    public RouteHomeLayoutBinding binding;

    public RouteHomePresenter resultPresenter;
    public RouteSearchPresenter inputPresenter;
    public RouteBackPresenter searchPresenter;
    public RouteHistoryPresenter shortcutPresenter;
    public RouteTypeSelector mapPresenter;

    public PageNavigationHost host;

    public RouteHomeComponent(PageNavigationHost host) {
        this.host = host;
    }

    @Override
    public View getView() {
        // The root comes from binding, so binding must be assigned before the page asks for the
        // view; until then this dereference throws NullPointerException.
        return binding.getRoot();
    }
}
