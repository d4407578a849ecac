package com.baidu.navisdk.util.drivertool;

/**
 * 路测工具开关：是否开启，以及其浮层是否显示
 */
public class DriverToolConfig {
    public static boolean enabled;
    public static boolean viewVisible;

    public static void setEnabled(boolean value) {
        enabled = value;
        if (!value) {
            viewVisible = false;
        }
    }
}
