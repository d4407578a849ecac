package com.baidu.navisdk.ui.widget.recyclerview.structure.card;

public class BannerCard {

    public static class BannerStyle {
    }
}
