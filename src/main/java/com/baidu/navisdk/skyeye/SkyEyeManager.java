/*
 * Singleton that adds one to an int counter each time recordIdssRequest is called.
 */
package com.baidu.navisdk.skyeye;

public class SkyEyeManager {
    private static final SkyEyeManager INSTANCE = new SkyEyeManager();

    private int idssRequestCount;

    public static SkyEyeManager getInstance() {
        return INSTANCE;
    }

    /** 记一次智能驾驶卡片（idss）数据请求 */
    public void recordIdssRequest() {
        idssRequestCount++;
    }
}
