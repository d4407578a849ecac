/*
 * A single-method contract whose refresh call passes implementers the Context to read from.
 */
package com.baidu.platform.comapi.util.os;

import android.content.Context;

/**
 * 从 Context 重新读取所保存的系统信息
 */
public interface ContextRefresher {
    void refresh(Context context);
}
