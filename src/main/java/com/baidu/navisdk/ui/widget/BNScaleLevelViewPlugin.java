/*
 * Relays mode values to the listener given at construction until release clears it.
 */
package com.baidu.navisdk.ui.widget;

/**
 * Passes scale view mode switches (1 = mode view, else scale texts) on to its listener.
 */
public class BNScaleLevelViewPlugin {

    public interface OnModeChangeListener {
        void onModeChange(int mode);
    }

    private OnModeChangeListener listener;

    public BNScaleLevelViewPlugin(OnModeChangeListener listener) {
        this.listener = listener;
    }

    public void switchMode(int mode) {
        if (listener != null) {
            listener.onModeChange(mode);
        }
    }

    public void release() {
        // Later switchMode calls are dropped instead of reaching the old listener.
        listener = null;
    }
}
