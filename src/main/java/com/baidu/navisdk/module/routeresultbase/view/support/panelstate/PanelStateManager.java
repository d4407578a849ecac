/*
 * Owns one PanelStateGroup per Panel value (head, center, bottom and screen), all created in the
 * constructor, so repeated lookups return the same object. getPanel maps a Panel to its group.
 * resetAll and setListener fan out to all four groups, so one PageObserver hears every group's
 * setter calls.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.panelstate;

import app.layout.Panel;
import app.page.contract.PageObserver;

public class PanelStateManager {
    private PanelStateGroup headPanel;
    private PanelStateGroup centerPanel;
    private PanelStateGroup bottomPanel;
    private PanelStateGroup screenPanel;

    public PanelStateManager() {
        headPanel = new PanelStateGroup(Panel.HEAD_PANEL);
        centerPanel = new PanelStateGroup(Panel.CENTER_PANEL);
        bottomPanel = new PanelStateGroup(Panel.BOTTOM_PANEL);
        screenPanel = new PanelStateGroup(Panel.SCREEN_PANEL);
    }

    public PanelStateGroup getPanel(Panel p) {
        // A null argument throws NullPointerException from the switch.
        switch (p) {
            case HEAD_PANEL:
                return headPanel;
            case BOTTOM_PANEL:
                return bottomPanel;
            case CENTER_PANEL:
                return centerPanel;
            case SCREEN_PANEL:
                return screenPanel;
        }
        // Reached only for a Panel constant that the switch does not handle; the caller then gets
        // null.
        return null;
    }

    public void resetAll() {
        headPanel.resetAll();
        centerPanel.resetAll();
        bottomPanel.resetAll();
        screenPanel.resetAll();
    }

    public void setListener(PageObserver listener) {
        headPanel.setListener(listener);
        centerPanel.setListener(listener);
        bottomPanel.setListener(listener);
        screenPanel.setListener(listener);
    }

    public void release() {
        // Each group's release below repeats this reset and also clears that group's listener.
        resetAll();
        headPanel.release();
        bottomPanel.release();
        centerPanel.release();
        screenPanel.release();
    }
}
