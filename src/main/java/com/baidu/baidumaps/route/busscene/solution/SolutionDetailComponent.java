/*
 * Wraps the bus solution detail layout as a UI component and carries the navigation host handed in
 * by the page, which the controller uses to go back.
 */
package com.baidu.baidumaps.route.busscene.solution;

import android.view.LayoutInflater;
import android.view.View;

import com.baidu.baidumaps.route.page.PageNavigationHost;
import com.baidu.mapframework.uicomponent.mvvm.BaseComponent;

public class SolutionDetailComponent extends BaseComponent {
    public SolutionDetailController controller;
    private View rootView;
    public PageNavigationHost pageCallback;

    public SolutionDetailComponent(PageNavigationHost pageCallback) {
        this.pageCallback = pageCallback;
    }

    @Override
    public View getView() {
        // Inflated on the first call and cached after that. Until getView has run, getRootView
        // returns null.
        if (rootView == null)
            rootView = LayoutInflater.from(getContext()).inflate(2131558527, null);
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
