/*
 * Concrete head-panel view that does nothing on hide, detach or data update and reports a panel
 * height of 0; onAttach only defers to the base.
 */
package com.baidu.navisdk.module.routeresult.view.panel.head;

import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;

public class HeadPanelViewImpl extends HeadPanel.HeadPanelView {

    private static final String TAG = "c";

    public HeadPanelViewImpl(RouteResultPageImpl container) {
        super(container);
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }


    @Override
    public void onHide() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    protected int getPanelHeight() {
        return 0;
    }

    @Override
    protected void updateData(Object data) {

    }

    @Override
    public void clearView() {
        // Only the container reference is dropped; no views are removed here.
        container = null;
    }
}
