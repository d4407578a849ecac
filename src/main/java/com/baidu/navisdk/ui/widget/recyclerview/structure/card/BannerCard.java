/*
 * Holds BannerStyle, a plain value object for a banner card's height, automatic scrolling and
 * indicator settings; nothing here acts on those values.
 */
package com.baidu.navisdk.ui.widget.recyclerview.structure.card;

public class BannerCard {

    /**
     * 轮播卡片样式：高度、是否自动滚动、指示器
     */
    public static class BannerStyle {
        public int height;
        public boolean autoScroll;
        public int indicatorGap;
        public int indicatorMargin;
        public String indicatorGravity;
        public String indicatorImageSelected;
        public String indicatorImageUnselected;
    }
}
