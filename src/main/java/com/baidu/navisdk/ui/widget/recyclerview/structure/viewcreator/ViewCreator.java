package com.baidu.navisdk.ui.widget.recyclerview.structure.viewcreator;

public class ViewCreator<T, U> {

    public static class ViewHolder {
    }
}
