/*
 * Declares the abstract presenter and view pair for the route result page's screen panel, both
 * bound to RouteResultPageImpl. The presenter adds nothing beyond forwarding its arguments to
 * BaseScreenPanelPresenter. The view adds a long list of layer getters plus a few layout and
 * content hooks. The getters and setScale are package-private abstract, so a concrete view must
 * live in this package, while the last eight methods are public and can be called from anywhere.
 */
package com.baidu.navisdk.module.routeresult.view.panel.screen;

import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresultbase.view.panel.screen.BaseScreenPanelPresenter;
import com.baidu.navisdk.module.routeresultbase.view.panel.screen.BaseScreenPanelView;

import java.util.concurrent.ConcurrentHashMap;

import app.layout.NavModule;
import app.page.contract.PageContract;
import viewmodule.ViewModule;

/**
 * Holds the screen panel's presenter and view contracts, both typed to RouteResultPageImpl.
 */
public class ScreenPanel {

    /**
     * Only a constructor; all behavior comes from BaseScreenPanelPresenter and subclasses.
     */
    public static abstract class ScreenPanelPresenter extends BaseScreenPanelPresenter<RouteResultPageImpl> {

        public ScreenPanelPresenter(PageContract.ContractView contractView, ConcurrentHashMap<NavModule, ViewModule> viewModules) {
            super(contractView, viewModules);
        }

    }

    public static abstract class ScreenPanelView extends BaseScreenPanelView<RouteResultPageImpl> {

        public ScreenPanelView(RouteResultPageImpl container) {
            super(container);
        }

        /**
         * Most layer getters return FrameLayout; getBottomLayer and getOverlayLayer return
         * RelativeLayout, and getDragButton and getRulerView return a DraggingButton and a plain
         * View.
         */
        abstract android.widget.FrameLayout getLeftLayer();

        abstract android.widget.FrameLayout getRightLayer();

        abstract android.widget.FrameLayout getTopLayer();

        abstract android.widget.RelativeLayout getBottomLayer();

        abstract android.widget.FrameLayout getCenterLayer();

        abstract android.widget.FrameLayout getTrafficLayer();

        abstract android.widget.FrameLayout getMapLayer();

        abstract android.widget.RelativeLayout getOverlayLayer();

        abstract android.widget.FrameLayout getCompassLayer();

        abstract android.widget.FrameLayout getZoomLayer();

        abstract android.widget.FrameLayout getLocateLayer();

        abstract android.widget.FrameLayout getSwitchLayer();

        abstract com.baidu.navisdk.ui.widget.dragbtn.DraggingButton getDragButton();

        abstract android.view.View getRulerView();

        abstract android.widget.FrameLayout getListLayer();

        abstract android.widget.FrameLayout getHeaderLayer();

        abstract android.widget.FrameLayout getFooterLayer();

        abstract android.widget.FrameLayout getInfoLayer();

        abstract android.widget.FrameLayout getTipLayer();

        abstract android.widget.FrameLayout getActionLayer();

        abstract android.widget.FrameLayout getExtraLayer();

        abstract android.widget.FrameLayout getBubbleLayer();

        abstract android.widget.FrameLayout getBannerLayer();

        abstract android.widget.FrameLayout getCardLayer();

        abstract android.widget.FrameLayout getPopupLayer();

        abstract android.widget.FrameLayout getSidebarLayer();

        abstract android.widget.FrameLayout getToolbarLayer();

        abstract android.widget.FrameLayout getStatusLayer();

        abstract android.widget.FrameLayout getFooterBarLayer();

        abstract android.widget.FrameLayout getMarkerLayer();

        abstract void setScale(float scale);

        /**
         * From here on the methods are public, unlike the package-private getters above, so code
         * in other packages can drive content refresh and layout through this view.
         */
        public abstract void refreshContent();

        public abstract void updateLayout();

        public abstract void onShowContent();

        public abstract void onHideContent();

        /**
         * Unlike CenterPanel's view, whose getRootLayout returns a RelativeLayout, this one
         * returns a FrameLayout.
         */
        public abstract android.widget.FrameLayout getRootLayout();

        public abstract android.view.View getContentView();

        public abstract android.widget.RelativeLayout getTitleBar();

        public abstract android.view.View getBottomView();


    }
}
