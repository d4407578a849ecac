/*
 * Gives the route home page's back control a click listener that calls the host's goBack with an
 * empty Bundle.
 */
package com.baidu.baidumaps.route.presenter;

import android.os.Bundle;
import android.view.View;

import com.baidu.baidumaps.route.page.RouteHomeComponent;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;

public class RouteBackPresenter extends MvvmPresenter<RouteHomeComponent> {

    @Override
    public void onResume() {
        super.onResume();
        // The listener is reattached on every resume, which replaces any listener set earlier on
        // the same view.
        component.binding.routeHomeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                component.host.goBack(new Bundle());
            }
        });

    }

}
