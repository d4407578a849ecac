package com.baidu.navisdk.debug.commonui;

import java.util.List;

/**
 * 调试面板的数据来源：条目与当前日志
 */
public interface ApplicationProxy {
    List<DebugPanel.DebugItem> getDebugItems();

    String getDebugLog();
}
