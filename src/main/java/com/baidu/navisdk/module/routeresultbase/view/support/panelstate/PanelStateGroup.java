/*
 * Tracks initialization for one panel in three slots (screen, center and bottom), each held by an
 * InitStateHolder that starts at NOT_INIT. The getters read a slot, and the isXInit checks are
 * true only at END_INIT. Each setter stores the new state and then, if a listener is attached,
 * notifies it with the panel given to the constructor. Resets change state without notifying
 * anyone. release resets every slot and drops the listener, so later setters notify nobody until
 * setListener is called again.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.panelstate;

import app.layout.Panel;
import app.page.contract.PageObserver;

public class PanelStateGroup {
    private InitStateHolder centerState = new InitStateHolder();
    private InitStateHolder bottomState = new InitStateHolder();
    private InitStateHolder screenState = new InitStateHolder();

    private PageObserver listener;
    private Panel panel;

    public PanelStateGroup(Panel p) {
        panel = p;
    }

    public InitState getScreenState() {
        return screenState.getState();
    }

    public InitState getCenterState() {
        return centerState.getState();
    }

    public InitState getBottomState() {
        return bottomState.getState();
    }

    public boolean isScreenInit() {
        return screenState.getState() == InitState.END_INIT;
    }

    public boolean isCenterInit() {
        return centerState.getState() == InitState.END_INIT;
    }

    public boolean isBottomInit() {
        return bottomState.getState() == InitState.END_INIT;
    }

    public void resetScreenState() {
        screenState.reset();
    }

    public void resetAll() {
        centerState.reset();
        bottomState.reset();
        resetScreenState();
    }

    /**
     * Notifies through onAdded; setCenterState uses onRemoved and setBottomState uses onUpdated,
     * each passing this group's panel.
     */
    public void setScreenState(InitState s) {
        screenState.setState(s);
        if (listener != null) {
            listener.onAdded(panel);
        }
    }

    public void setCenterState(InitState s) {
        centerState.setState(s);
        if (listener != null) {
            listener.onRemoved(panel);
        }
    }

    public void setBottomState(InitState s) {
        bottomState.setState(s);
        if (listener != null) {
            listener.onUpdated(panel);
        }
    }

    public void setListener(PageObserver listener) {
        this.listener = listener;
    }

    public void release() {
        resetAll();
        listener = null;
    }

    /**
     * Mutable holder for one InitState; reset returns it to NOT_INIT, the same value it starts
     * with.
     */
    class InitStateHolder {
        private InitState state = InitState.NOT_INIT;

        InitState getState() {
            return state;
        }

        void reset() {
            state = InitState.NOT_INIT;
        }

        void setState(InitState s) {
            state = s;
        }
    }
}
