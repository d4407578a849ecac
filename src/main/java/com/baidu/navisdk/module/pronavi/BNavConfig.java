/*
 * Static, mutable navigation settings shared across the process; each field stays zero until it is
 * assigned.
 */
package com.baidu.navisdk.module.pronavi;

public class BNavConfig {
    /** 定位模式，2 为路线演示 GPS */
    public static int locateMode;
    /** 分屏时地图让出的宽/高（dp） */
    public static int landscapeSplitOffset;
    public static int portraitSplitOffset;
}
