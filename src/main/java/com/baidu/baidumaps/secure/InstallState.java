/*
 * Enumerates how the app was installed; each constant carries the string code reported for it.
 */
package com.baidu.baidumaps.secure;

/**
 * 安装状态枚举
 */
enum InstallState {
    NEW("2"),  // 新安装
    UPGRADE("1"),  // 更新安装
    NORMAL("0");  // 非新装，也非更新
    private String value;

    InstallState(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }
}
