package com.baidu.navisdk.ui.widget;

public class BubbleData2 {

    public interface ButtonListener {
    }
}
