/*
 * Groups power-save constants: timer intervals in milliseconds, off/on/auto mode codes, a
 * per-weekday flag table, a limit duration, a mode count and fps levels for bright and dim states.
 */
package com.baidu.navisdk.module.powersavemode;

/**
 * 节能常量
 */
public class PowerSaveConstants {
    /**
     * 定时器时间
     */
    interface Timing {
        /**
         * 短间隔 10s
         */
        public static final int INTERVAL_SHORT = 10 * 1000;
        /**
         * 中间隔
         */
        public static final int INTERVAL_MEDIUM = 60 * 1000;
        /**
         * 长间隔
         */
        public static final int INTERVAL_LONG = 10 * 60 * 1000;

        public static final int RETRY_INTERVAL = 10 * 1000; // 10s

        public static final int MODE_OFF = 0;
        public static final int MODE_ON = 1;
        public static final int MODE_AUTO = 2;
    }

    /**
     * Holds seven flags, matching the seven Weekday indices 0 to 6; the array is public, static
     * and not final, so any code can change its entries at runtime.
     */
    public static boolean[] WEEK_ENABLED = {true, true, true, true, true, true, true};

    /**
     * 周
     */
    interface Weekday {
        public static final int DAY_SUNDAY = 0;
        public static final int DAY_MONDAY = 1;
        public static final int DAY_TUESDAY = 2;
        public static final int DAY_WEDNESDAY = 3;
        public static final int DAY_THURSDAY = 4;
        public static final int DAY_FRIDAY = 5;
        public static final int DAY_SATURDAY = 6;
    }

    /**
     * 限制时长 10分钟
     */
    public static final int LIMIT_DURATION_MS = 10 * 60 * 1000;

    /**
     * 节能模式数量
     */
    public static final int MODE_COUNT = 2;

    /**
     * 设备性能分级档次
     */
    public static class Limits {
        /**
         * Sentinel value -1, which lies outside the fps levels below.
         */
        public static final int UNSET = -1;

        public static class BrightFps {
            /**
             * These fields are static but not final, so code in the same package can reassign
             * them.
             */
            static int BRIGHT_FPS_LOW = 25;  //低帧率等级
            static int BRIGHT_FPS_MID = 38;  //中帧率等级
            static int BRIGHT_FPS_HIGH = 51;  //高帧率等级
        }

        public static class DimFps {
            static int DIM_FPS_LOW = 76;   //低帧率等级
            static int DIM_FPS_MID = 102;  //中帧率等级
            static int DIM_FPS_HIGH = 102;  //高帧率等级
        }
    }
}
