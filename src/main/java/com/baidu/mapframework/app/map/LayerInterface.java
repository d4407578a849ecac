/*
 * Switcher supplies a page's LayerSwitcher, and LayerTransition receives the Switchers being left
 * and entered. Create and Destroy are bare lifecycle callbacks.
 */
package com.baidu.mapframework.app.map;

/**
 * Map layer switching between pages and scenes.
 */
public interface LayerInterface {
    interface Switcher {
        LayerSwitcher layerSwitcher();
    }

    interface Create {
        void onCreate();
    }

    interface Destroy {
        void onDestroy();
    }

    interface LayerTransition {
        void onLayerTransition(Switcher from, Switcher to);
    }
}
