/*
 * Concrete head-panel presenter whose lifecycle, loading, reset and release hooks all have empty
 * bodies; onStateChanged only forwards to the base class, so any state handling comes from
 * BaseHeadPresenter.
 */
package com.baidu.navisdk.module.routeresult.view.panel.head;

import com.baidu.navisdk.apirequest.ApiExecutor;

import java.util.concurrent.ConcurrentHashMap;

import app.layout.NavModule;
import app.page.contract.PageContract;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import viewmodule.ViewModule;

public class HeadPanelPresenterImpl extends HeadPanel.HeadPanelPresenter {

    public HeadPanelPresenterImpl(PageContract.ContractView contractView, ConcurrentHashMap<NavModule, ViewModule> viewModules) {
        super(contractView, viewModules);
    }

    /**
     * Left empty, so no loading panel is set up by this class.
     */
    @Override
    protected void initLoadingPanel() {

    }

    @Override
    public void onStateChanged(RoutePreferType routePreferType, RouteResultState routeResultState) {
        super.onStateChanged(routePreferType, routeResultState);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    protected ApiExecutor getPageInfo() {
        // No ApiExecutor is supplied for page info; null is returned every time.
        return null;
    }

    @Override
    protected void onReset() {
    }

    @Override
    public void releaseResources() {

    }

}
