/*
 * Immutable, and made only through Builder because the constructor is private. build copies the
 * builder's fields once, so later builder calls don't change an instance already built.
 */
package com.baidu.mapframework.app.map;

/**
 * Layers a page or scene wants: bits to turn on and off (see LayerControl), map theme and scene
 * (-1 for the scene layer's own), and whether leaving restores the configured layers.
 */
public class LayerSwitcher {
    public final int enable;
    public final int disable;
    public final int scene;
    public final int theme;
    public final boolean restore;
    public final boolean backCleanLocLayer;

    private LayerSwitcher(Builder b) {
        enable = b.enable;
        disable = b.disable;
        scene = b.scene;
        theme = b.theme;
        restore = b.restore;
        backCleanLocLayer = b.backCleanLocLayer;
    }

    public static class Builder {
        /**
         * enable and disable start at 0, which sets no bits.
         */
        private int enable;
        private int disable;
        /**
         * scene and theme both default to -1.
         */
        private int scene = -1;
        private int theme = -1;
        /**
         * Builder has no setter for restore or backCleanLocLayer, so every built instance has
         * restore true and backCleanLocLayer false.
         */
        private boolean restore = true;
        private boolean backCleanLocLayer;

        public Builder enable(int enable) {
            this.enable = enable;
            return this;
        }

        public Builder disable(int disable) {
            this.disable = disable;
            return this;
        }

        public Builder scene(int scene) {
            this.scene = scene;
            return this;
        }

        public Builder theme(int theme) {
            this.theme = theme;
            return this;
        }

        public LayerSwitcher build() {
            return new LayerSwitcher(this);
        }
    }
}
