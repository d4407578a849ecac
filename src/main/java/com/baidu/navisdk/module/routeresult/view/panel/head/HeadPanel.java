package com.baidu.navisdk.module.routeresult.view.panel.head;

import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;

import java.util.concurrent.ConcurrentHashMap;

import app.layout.NavModule;
import app.page.contract.PageContract;
import head.BaseHeadPresenter;
import head.BaseHeadView;
import viewmodule.ViewModule;

/**
 * Holds the head panel's presenter and view contracts, both typed to RouteResultPageImpl.
 */
public class HeadPanel {

    /**
     * Adds nothing over BaseHeadPresenter. It only fixes the container type for subclasses.
     */
    public static abstract class HeadPanelPresenter extends BaseHeadPresenter<RouteResultPageImpl> {

        /**
         * @param contractView {@link PageContract.ContractView}
         * @param viewModules  {@link ViewModule}的集合
         */
        public HeadPanelPresenter(PageContract.ContractView contractView, ConcurrentHashMap<NavModule, ViewModule> viewModules) {
            super(contractView, viewModules);
        }
    }

    public static abstract class HeadPanelView extends BaseHeadView<RouteResultPageImpl> {

        public HeadPanelView(RouteResultPageImpl container) {
            super(container);
        }

    }
}
