/*
 * Namespace for card style types: Config is a plain holder of carousel layout values that start at
 * Java's zero, false and null, and OneColumnStyle has no fields.
 */
package com.baidu.navisdk.ui.widget.recyclerview.structure.card;

public class CardStyle {

    /**
     * 轮播布局参数
     */
    public static class Config {
        public float scale;
        public int spacing;
        public boolean autoPlay;
        public String iconUrl;
        public String iconUrlSelected;
        public int[] padding;
        public int columns;
        public int rows;
        public double ratio;
        public String align;
        public int radius;
    }

    public static class OneColumnStyle {
    }
}
