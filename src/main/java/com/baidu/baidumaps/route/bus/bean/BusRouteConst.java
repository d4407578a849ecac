/*
 * Shared constants for the bus route screens: a density-scaled margin, fixed spacing and step
 * values, adjustable peek and panel heights, and nested groups of integer codes for navigation
 * status and segment type, remind actions, error codes, location flags and binding results. The
 * two enums pair each constant with a numeric code that callers read through getCode. The height
 * fields and the BusBindResult code are not final, so a change made anywhere is seen by every
 * later reader in the process.
 */
package com.baidu.baidumaps.route.bus.bean;

import com.baidu.mapframework.common.util.ScreenUtils;

public class BusRouteConst {

    /**
     * Converted once, when the class is first initialized, using the screen density at that
     * moment; later density changes do not update it.
     */
    public static final int DEFAULT_MARGIN = ScreenUtils.dip2px(16);

    public static final int MIN_SPACING = 50;
    public static final int SMALL_SPACING = 80;
    public static final int MEDIUM_SPACING = 120;
    public static final int LARGE_SPACING = 500;
    public static final int MAX_SPACING = 2000;

    public static final int STEP_SPACING = 100;

    /**
     * These heights are plain mutable statics, unlike the spacing values above, so any caller can
     * overwrite the defaults (60, 180, 100, 180, 60) for everyone.
     */
    public static int minPeekHeight = 60;
    public static int maxPeekHeight = 180;
    public static int midPeekHeight = 100;
    public static int expandedHeight = 180;
    public static int collapsedHeight = 60;

    public interface BusNaviConstants {

        int STATUS_UNKNOWN = -1;
        int STATUS_ON = 1;
        @Deprecated int STATUS_PAUSED = 2;
        @Deprecated int STATUS_OFF = 3;
        @Deprecated int STATUS_ERROR = 4;

        int TYPE_BUS = 5;
        int TYPE_WALK = 6;
        int TYPE_SUBWAY = 7;
        int TYPE_TAXI = 8;
        int TYPE_TRANSFER = 9;
        int TYPE_MAX = 10;

        /**
         * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes; the product fits in int before it is
         * widened to long.
         */
        long REMIND_INTERVAL_MS = 30 * 60 * 1000;
    }

    /**
     * Codes in the 1000s pair navigation start or stop with a remind action, and codes in the
     * 2000s are remind-only.
     */
    public enum BusNaviRemindType {
        BUS_NAVI_START_WITH_REMIND(1001),
        BUS_NAVI_START_AND_BUS_REMIND_STOP(1002),
        BUS_NAVI_START_AND_BUS_REMIND_START_AGAIN(1003),
        BUS_NAVI_STOP(1004),
        BUS_REMIND_START_ONLY(2001),
        BUS_REMIND_STOP_ONLY(2002);

        public int code;

        BusNaviRemindType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public interface BusRemindErrorCode {

        int ERROR_ROUTE_LEVEL = 60001;
        int ERROR_STEP_LEVEL = 60002;
        int ERROR_SPATH = 60003;
        int ERROR_VEHICLE = 60004;
    }

    public interface BusLocationFlag {
        int LOCATION_NONE = 0;

        int LOCATION_ON_LINE = 1;

        int LOCATION_NEAR_START = 2;

        int LOCATION_NEAR_END = 3;

        int LOCATION_OFF_LINE = 4;
    }

    public enum BusBindResult {

        Bind_Data_Valid(1),

        Bind_Data_Invalid_No_Location(2),

        Bind_Data_Invalid_Too_Far_From_Bus_Line(3),

        Bind_Data_Invalid_Too_Near_End_Less_80_And_In_Final_Step(4),

        Bind_Data_Valid_But_Too_Near_End_Less_120(5),

        Bind_Data_Invalid_Projection_Null(6),

        Bind_Data_Invalid_Bind_Data_Null(7),

        Bind_Data_Invalid_Step_Index_Less_Zero(8),

        Bind_Data_Invalid_other(9);

        public int code;

        BusBindResult(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Enum constants are single shared instances, so setting a code here changes it for every
         * user of that constant until the process ends.
         */
        public void setCode(int code) {
            this.code = code;
        }

    }

}
