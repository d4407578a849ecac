/*
 * Concrete screen panel presenter in which every abstract hook is an empty body and getPageInfo
 * returns null. Creating one gives a working screen panel presenter that reacts to no lifecycle,
 * panel or confirm event.
 */
package com.baidu.navisdk.module.routeresultbase.view.panel.screen;

import com.baidu.navisdk.apirequest.ApiExecutor;
import com.baidu.navisdk.module.routeresultbase.view.RouteResultPage;

import java.util.concurrent.ConcurrentHashMap;

import app.page.contract.PageContract;

public class DefaultScreenPanelPresenter<T extends RouteResultPage> extends BaseScreenPanelPresenter<T> {

    /**
     * The raw ConcurrentHashMap goes to the generic super constructor as an unchecked conversion,
     * so its key and value types are not checked here.
     */
    public DefaultScreenPanelPresenter(PageContract.ContractView contractView,
                                       ConcurrentHashMap mModules) {
        super(contractView, mModules);
    }

    @Override
    public void onEnter() {

    }

    /**
     * Returns null rather than an executor for every call.
     */
    @Override
    protected ApiExecutor getPageInfo() {
        return null;
    }

    @Override
    public void onShowPanel() {

    }

    @Override
    public void onHidePanel() {

    }

    @Override
    protected void initLoadingPanel() {

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    public void onQuit() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onTick() {

    }

    @Override
    public void onConfirm() {

    }
}
