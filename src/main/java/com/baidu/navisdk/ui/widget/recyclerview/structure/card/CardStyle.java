package com.baidu.navisdk.ui.widget.recyclerview.structure.card;

public class CardStyle {

    public static class Config {
    }

    public static class OneColumnStyle {
    }
}
