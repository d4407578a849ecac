/*
 * Tracks whether the nearby-search panel is showing and whether it holds results, and mirrors
 * every show or hide into the guide control's nearby-search state so the two stay in step.
 * Refreshing counts as showing.
 */
package com.baidu.navisdk.ui.routeguide.control;

/**
 * The nearby-search panel of the route guide: shown or hidden, and whether it holds results.
 */
public class SearchPanelController {
    private static final SearchPanelController INSTANCE = new SearchPanelController();

    private boolean panelShowing;
    private boolean hasResults;

    public static SearchPanelController getInstance() {
        return INSTANCE;
    }

    public void hidePanel() {
        panelShowing = false;
        RouteGuideControl.getInstance().setNearbySearchShowing(false);
    }

    public void refreshPanel() {
        panelShowing = true;
        RouteGuideControl.getInstance().setNearbySearchShowing(true);
    }

    public void clearResults() {
        hasResults = false;
    }
}
