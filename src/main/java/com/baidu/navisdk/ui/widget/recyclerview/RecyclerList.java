package com.baidu.navisdk.ui.widget.recyclerview;

public class RecyclerList {

    public static class ListItemBinder {
    }
}
