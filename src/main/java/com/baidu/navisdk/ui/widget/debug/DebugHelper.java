package com.baidu.navisdk.ui.widget.debug;

public class DebugHelper {
    // 以此为终点名算路时进入工厂模式
    private static final String FACTORY_MODE_KEYWORD = "工厂模式";

    public static boolean isFactoryModeKeyword(String name) {
        return FACTORY_MODE_KEYWORD.equals(name);
    }
}
