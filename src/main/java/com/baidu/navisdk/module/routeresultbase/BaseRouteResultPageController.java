/*
 * Adds a required page name to RouteResultPage and fixes the presenter, logic controller and model
 * store types that a concrete route result page supplies. The page lifecycle itself comes from
 * RouteResultPage.
 */
package com.baidu.navisdk.module.routeresultbase;

import com.baidu.navisdk.context.support.modelstore.ModelStore;
import com.baidu.navisdk.module.routeresultbase.logic.BaseLogicController;
import com.baidu.navisdk.module.routeresultbase.view.BaseRouteResultPresenter;

/**
 * Route result page controller base: the page lifecycle of RouteResultPage, typed by view
 * controller, logic controller and model store.
 */
public abstract class BaseRouteResultPageController<T extends BaseRouteResultPresenter, U extends BaseLogicController, V extends ModelStore>
        extends RouteResultPage<T, U, V> {

    public BaseRouteResultPageController(int id) {
        // The id is passed unchanged to RouteResultPage.
        super(id);
    }

    /**
     * Each concrete page returns its own name.
     */
    public abstract String getName();
}
