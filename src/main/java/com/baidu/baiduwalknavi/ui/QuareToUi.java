/*
 * Static access point that returns the shared WNavigator instance on every call; it holds no
 * state.
 */
package com.baidu.baiduwalknavi.ui;

import com.baidu.walknavi.WNavigator;

/**
 * Entry of the walk navigation UI for other pages.
 */
public class QuareToUi {
    public static WNavigator getNavigator() {
        return WNavigator.getInstance();
    }
}
