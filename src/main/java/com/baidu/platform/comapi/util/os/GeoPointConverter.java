/*
 * Keeps three timestamps in milliseconds. The init time is fixed when the class first loads, not
 * at process start, and the two volatile location times stay 0 until they are set.
 */
package com.baidu.platform.comapi.util.os;

/**
 * 启动后定位相关的时间点（毫秒）：初始化时间取类加载时刻
 */
public class GeoPointConverter {
    private static final long sInitTime = System.currentTimeMillis();
    private static volatile long sLocInfoTime;
    private static volatile long sLocTime;

    public static long getInitTime() {
        return sInitTime;
    }

    public static long getLocInfoTime() {
        return sLocInfoTime;
    }

    public static void setLocInfoTime(long time) {
        sLocInfoTime = time;
    }

    public static long getLocTime() {
        return sLocTime;
    }

    public static void setLocTime(long time) {
        sLocTime = time;
    }
}
