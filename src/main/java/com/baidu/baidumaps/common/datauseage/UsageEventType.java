package com.baidu.baidumaps.common.datauseage;

/**
 * 应用状态类型。 定义一些用户感兴趣的应用状态分类值。
 */
public enum UsageEventType
{
    /**
     * 冷启动事件类型值。App首次启动的标示。
     */
    US_EVENT_TYPE_START,

    /**
     * 前台事件类型值。改变到前台标志。
     */
    US_EVENT_TYPE_FOREGROUND,

    /**
     * 后台事件类型值。转到后台标志。
     */
    US_EVENT_TYPE_BACKGROUND,

    /**
     * 退出事件类型值。程序退出标志。
     */
    US_EVENT_TYPE_EXIT,

    /**
     * 网络切换事件类型值。网络类型切换（wifi或者移动数据等）标志。
     */
    US_EVENT_TYPE_NETWORK_CHANGE;
}
