/*
 * Declares the abstract presenter and view pair for the route result page's center panel, both
 * bound to RouteResultPageImpl as their container. The presenter passes the contract view and the
 * module map keyed by NavModule to PanelPresenter, and the view passes its container to PanelView,
 * each tagging itself with Panel.CENTER_PANEL. Nearly all members are package-private abstract
 * methods, so a concrete subclass has to be declared in this package to implement them.
 */
package com.baidu.navisdk.module.routeresult.view.panel.center;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresultbase.view.support.widgit.RouteResultButton;
import com.baidu.navisdk.module.routeresultbase.view.support.widgit.UgcReportButtonHelper;
import com.baidu.navisdk.ui.widget.dragbtn.DraggingButton;

import java.util.concurrent.ConcurrentHashMap;

import app.layout.NavModule;
import app.page.contract.PageContract;
import app.layout.Panel;
import com.baidu.navisdk.module.routeresultbase.view.panel.PanelPresenter;
import com.baidu.navisdk.module.routeresultbase.view.panel.PanelView;
import viewmodule.ViewModule;

/**
 * Holds the center panel's presenter and view contracts. Both are typed to RouteResultPageImpl as
 * their container.
 */
public class CenterPanel {

    /**
     * Subclasses supply the four actions below; only onLocationSwitcherClick has a body, an empty
     * default that they may override.
     */
    public static abstract class CenterPanelPresenter extends PanelPresenter<RouteResultPageImpl> {

        /**
         * @param contractView {@link PageContract.ContractView}
         * @param viewModules  {@link ViewModule}的集合
         */
        public CenterPanelPresenter(PageContract.ContractView contractView, ConcurrentHashMap<NavModule, ViewModule> viewModules) {
            // The panel id is fixed here, so subclasses pass only the contract view and the module
            // map.
            super(contractView, viewModules, Panel.CENTER_PANEL);
        }

        abstract void doNearbySearch();

        abstract int getRouteIndex();

        abstract void jumpToOfflineDownloadPage();

        abstract void jumpToRcPredictionPage();

        /** 位置切换按钮点击后回调，视图已切换完毕，默认不再处理 */
        void onLocationSwitcherClick() {
        }
    }

    /**
     * The getters hand out the panel's widgets by concrete types such as RelativeLayout,
     * LinearLayout, FrameLayout, DraggingButton and RouteResultButton, so an implementation must
     * return views of exactly those types.
     */
    public static abstract class CenterPanelView extends PanelView<RouteResultPageImpl> {

        public CenterPanelView(RouteResultPageImpl container) {
            // Uses the same Panel.CENTER_PANEL id that CenterPanelPresenter passes to its base.
            super(container, Panel.CENTER_PANEL);
        }

        abstract void setCollapsed(boolean isCollapsed);

        abstract boolean isCollapsed();

        abstract void setRouteAllowed(boolean routeAllowed);

        abstract void setFocusView(View focusView);

        abstract View getHeaderView();

        abstract View getContentView();

        abstract RelativeLayout getRootLayout();

        abstract LinearLayout getBottomLayout();

        abstract RouteResultButton getPrimaryButton();

        abstract RouteResultButton getSecondaryButton();

        abstract android.widget.FrameLayout getMapContainer();

        abstract View getTrafficView();

        abstract FrameLayout getTrafficContainer();

        abstract View getOfflineToOnlineButton();

        abstract DraggingButton getDragButton();

        abstract View getRoutePreview();

        abstract View getGuideView();

        abstract View getBottomBarView();

        abstract View getEndView();

        abstract View getStartView();

        abstract View getSearchView();

        abstract FrameLayout getSearchContainer();

        abstract UgcReportButtonHelper getWidget();

        abstract View getSummaryView();

        abstract FrameLayout getSummaryContainer();

        /**
         * Summary visibility can be set in two ways: by a boolean here, or by the explicit
         * hideSummary and showSummary calls below.
         */
        abstract void setSummaryVisible(boolean visible);

        abstract void hideSummary();

        abstract void showSummary();

        abstract void setHeight(int height);

        abstract void setDragEnabled(boolean enabled);

        /**
         * These five state entry points and onRequestComplete all take the RoutePreferType the
         * call concerns; the type is written fully qualified because it is not imported.
         */
        abstract void enterLoadingState(com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType pageType);

        abstract void enterSuccessState(com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType pageType);

        abstract void enterFailureState(com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType pageType);

        abstract void changeToYawingState(com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType pageType);

        abstract void resetState(com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType pageType);

        abstract void onRequestComplete(com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType pageType);

        /**
         * Receives both the previous and the new PageScrollStatus, so an implementation can react
         * to the transition and not just the end state.
         */
        abstract void onScrollStatusChanged(PageScrollStatus oldStatus, PageScrollStatus newStatus);

        /**
         * onPanelPause and onPanelResume are abstract, so every concrete view must supply both,
         * even if empty.
         */
        abstract void onPanelPause();

        abstract void onPanelResume();

    }
}
