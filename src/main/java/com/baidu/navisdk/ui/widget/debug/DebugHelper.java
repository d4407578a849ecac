/*
 * Static check on a destination name; the answer is always false.
 */
package com.baidu.navisdk.ui.widget.debug;

public class DebugHelper {
    /** 工厂模式的终点名由云控下发；这里没有下发的关键字，没有终点名会进入工厂模式 */
    public static boolean isFactoryModeKeyword(String name) {
        return false;
    }
}
