/*
 * Wraps the route input layout as a component, inflating it on the first getView call and caching
 * it for later calls.
 */
package com.baidu.baidumaps.route.page;

import android.view.LayoutInflater;
import android.view.View;

import com.baidu.baidumaps.route.presenter.RouteInputPresenter;

public class RouteInputComponent extends com.baidu.mapframework.uicomponent.mvvm.BaseComponent {

    private View view;

    public RouteInputPresenter presenter;

    public PageNavigationHost host;

    public RouteInputComponent(PageNavigationHost host) {
        this.host = host;
    }

    @Override
    public View getView() {
        if (view == null) {
            // route input page layout
            view = LayoutInflater.from(getContext()).inflate(2131559244, null);
        }
        return view;
    }

    /**
     * Returns the cached view without inflating, so it is null until getView has run once.
     */
    public View getInflatedView() {
        return view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
