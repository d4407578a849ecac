/*
 * Lazily inflates a single card layout on the first getView call and keeps it for later calls. The
 * card holds public references to the navigation host and result page, both set by the
 * constructor, plus a scene panel.
 */
package com.baidu.baidumaps.route.footbike.scene;

import android.view.LayoutInflater;
import android.view.View;

import com.baidu.baidumaps.route.footbike.RouteWalkResultPage;
import com.baidu.baidumaps.route.page.PageNavigationHost;
import com.baidu.mapframework.uicomponent.mvvm.BaseComponent;

public class WalkResultCard extends BaseComponent {

    public WalkResultCard(PageNavigationHost routePage, RouteWalkResultPage resultPage) {
        this.routePage = routePage;
        this.resultPage = resultPage;
    }

    public PageNavigationHost routePage;
    /**
     * The constructor does not set this field, so it stays null until assigned from outside.
     */
    public FootBikeRouteScene detailPanel;
    public RouteWalkResultPage resultPage;

    private View rootView;


    @Override
    public View getView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(2131559240, null);
        }
        return rootView;
    }

    public View getRootView() {
        // Returns null until getView has inflated the layout.
        return rootView;
    }

}
