/*
 * Panel presenter base that passes the view contract and module map to PanelPresenter and always
 * uses Panel.HEAD_PANEL as the slot, so subclasses never choose one.
 */
package head;

import com.baidu.navisdk.module.routeresultbase.view.RouteResultPage;
import com.baidu.navisdk.module.routeresultbase.view.panel.PanelPresenter;

import java.util.concurrent.ConcurrentHashMap;

import app.layout.NavModule;
import app.layout.Panel;
import app.page.contract.PageContract;
import viewmodule.ViewModule;

/**
 * Presenter base fixed to the HEAD_PANEL slot.
 */
public abstract class BaseHeadPresenter<T extends RouteResultPage> extends PanelPresenter<T> {

    public BaseHeadPresenter(PageContract.ContractView contractView, ConcurrentHashMap<NavModule, ViewModule> viewModules) {
        super(contractView, viewModules, Panel.HEAD_PANEL);
    }

    /**
     * Empty reset hook that subclasses may override; the base class does nothing here.
     */
    protected void onReset() {
    }
}
