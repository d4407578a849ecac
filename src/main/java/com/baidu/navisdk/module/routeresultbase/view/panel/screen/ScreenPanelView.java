/*
 * Abstract view for the screen panel that subclasses fill with content, a title bar and a bottom
 * view. initViews finds the container layout and tags it with the long-distance service sub-module
 * id. getFrameLayout then exposes that container to BaseScreenPanelPresenter.showServicePanel,
 * which uses it together with getTitleBar.
 */
package com.baidu.navisdk.module.routeresultbase.view.panel.screen;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.routeresultbase.view.RouteResultPage;
import com.baidu.navisdk.module.routeresultbase.view.panel.PanelView;

import app.layout.Panel;
import app.layout.SubModule;

public abstract class ScreenPanelView<T extends RouteResultPage> extends PanelView<T> {

    /**
     * Null until initViews runs, and set again each time initViews is called.
     */
    protected FrameLayout frameLayout;

    public ScreenPanelView(T contractView) {
        super(contractView, Panel.SCREEN_PANEL);
    }

    public abstract void refreshContent();

    public abstract void showContent();

    public abstract void hideContent();

    public abstract void resetContent();

    public abstract FrameLayout getRootLayout();

    @Override
    public void initViews() {
        // The cast throws ClassCastException if the found view is not a FrameLayout.
        frameLayout = (FrameLayout) findView(R.id.ll_long_distance_service_container);
        // If the lookup yields null, setTag throws NullPointerException. The tag is the same
        // SubModule value that showServicePanel notifies.
        frameLayout.setTag(SubModule.SUB_LONG_DISTANCE_SERVICE_PANEL);
    }

    public abstract View getContentView();

    public abstract RelativeLayout getTitleBar();

    public abstract View getBottomView();

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }
}
