package com.baidu.navisdk.ui.widget.viewpager;

public class PagerAdapterBase {

    public static class PagerViewHolder {
    }
}
