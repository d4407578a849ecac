/*
 * Abstract view model that stores content size, readiness, sub-page visibility, interactivity and
 * the preference state of a route result page. onReleased resets only the preference state and
 * readiness; width, height, the sub-page flag and the interactive flag keep their values across a
 * release.
 */
package com.baidu.navisdk.module.routeresultbase.view;

import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;

public abstract class RouteResultPageView extends RouteResultViewBase {

    /**
     * May be null until set; getPageState substitutes NORMAL for it.
     */
    private RoutePreferType pageState;

    private boolean contentReady;

    private int contentWidth;

    private int contentHeight;

    private boolean subPageShown;

    private boolean interactive = false;

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setPageState(RoutePreferType pageState) {
        this.pageState = pageState;
    }

    @Override
    protected void onReleased() {
        pageState = RoutePreferType.NORMAL;
        contentReady = false;
    }

    // -------
    // getter
    // -------

    public int getContentWidth() {
        return contentWidth;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public RoutePreferType getPageState() {
        // Substitutes NORMAL for a null state, so callers never receive null.
        return pageState == null ? RoutePreferType.NORMAL : pageState;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public boolean isSubPageShown() {
        return subPageShown;
    }

    public boolean isInteractive() {
        return interactive;
    }

    // -------
    // setter
    // -------

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    public void setContentReady(boolean contentReady) {
        this.contentReady = contentReady;
    }

    public void setSubPageShown(boolean subPageShown) {
        this.subPageShown = subPageShown;
    }
}
