/*
 * Keeps a panel's latest slide offset and drag state and broadcasts each change to registered
 * listeners. Dispatch loops over a copy of the list, so a listener may add or remove listeners
 * inside its callback; all mutating methods are synchronized. A newly added listener at once
 * receives the current offset, and the current state with STATE_UNKNOWN as the old state, so it
 * starts in sync.
 */
package com.baidu.navisdk.module.routeresultbase.view.panel.bottom;

import java.util.ArrayList;
import java.util.List;

public class PanelSlideController {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_UNKNOWN = -1;

    private float offset = 0;
    private int state = STATE_IDLE;
    private final List<SlideListener> listeners = new ArrayList<>();

    /**
     * Also removes every listener, so they must register again after a reset.
     */
    public synchronized void reset() {
        offset = 0;
        state = STATE_IDLE;
        listeners.clear();
    }

    public int getState() {
        return state;
    }

    public float getOffset() {
        return offset;
    }

    public synchronized void dispatchOffset(float offset) {
        this.offset = offset;
        for (SlideListener listener : new ArrayList<>(listeners)) {
            if (listener != null) listener.onOffsetChanged(offset);
        }
    }

    public synchronized void dispatchState(int oldState, int newState) {
        this.state = newState;
        for (SlideListener listener : new ArrayList<>(listeners)) {
            if (listener != null) listener.onStateChanged(oldState, newState);
        }
    }

    /**
     * A listener already in the list is not added twice, but it still receives the replay of the
     * current values.
     */
    public synchronized void addListener(SlideListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (listener != null) {
            listener.onOffsetChanged(offset);
            listener.onStateChanged(STATE_UNKNOWN, state);
        }
    }

    public synchronized void removeListener(SlideListener listener) {
        listeners.remove(listener);
    }

    public interface SlideListener {
        void onStateChanged(int oldState, int newState);

        void onOffsetChanged(float offset);
    }
}
