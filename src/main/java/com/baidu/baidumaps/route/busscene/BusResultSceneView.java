/*
 * Page component that inflates its layout on the first getView call and returns that same view on
 * later calls. It also holds the navigation host, which BusRouteController uses to go back.
 */
package com.baidu.baidumaps.route.busscene;

import android.view.LayoutInflater;
import android.view.View;

import com.baidu.baidumaps.route.page.PageNavigationHost;
import com.baidu.mapframework.uicomponent.mvvm.BaseComponent;

//公交结果列表页
public class BusResultSceneView extends BaseComponent {
    public BusRouteController resultScene;
    public PageNavigationHost page;
    private View rootView;

    public BusResultSceneView(PageNavigationHost page) {
        this.page = page;

    }

    @Override
    public View getView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(2131559238, null);
        }
        return rootView;
    }

    /**
     * Never inflates anything, so this returns null until getView has run once.
     */
    public View getRootView() {
        return rootView;
    }

}
