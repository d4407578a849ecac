/*
 * Process-wide flag that UgcDetailPanel raises in show and clears in dismiss.
 */
package com.baidu.navisdk.module.ugc;

/**
 * 用户是否正在操作 UGC 面板；操作中不因路线状态变化关掉面板
 */
public class UgcOperationState {
    private static boolean userOperating;

    public static boolean isUserOperating() {
        return userOperating;
    }

    public static void setUserOperating(boolean operating) {
        userOperating = operating;
    }
}
