/*
 * Gives static access to the WNavigator singleton instance.
 */
package com.baidu.baiduwalknavi.ui;

import com.baidu.walknavi.WNavigator;

public class WNavigatorProvider {

    public static WNavigator getNavigator() {
        return WNavigator.getInstance();
    }
}
