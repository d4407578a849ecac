/*
 * Groups shared integer codes and string keys into nested classes, one per kind of value. The
 * nested classes are not static, but their fields are compile-time constants, so code reads them
 * as NaviConstants.ExtraKeys.START_X without any instance.
 */
package com.baidu.baiduwalknavi.util;

public class NaviConstants {

    /**
     * Four state codes, numbered 0 to 3 in declaration order.
     */
    public class StateConstants {
        public static final int STATE_FIRST = 0;

        public static final int STATE_SECOND = 1;

        public static final int STATE_THIRD = 2;

        public static final int STATE_FOURTH = 3;
    }


    /**
     * Key names for navigation arguments: start, end and via coordinates and city ids; floor,
     * building, uid and keyword for start and end; plus route data, launch source and other
     * options. The via keys are upper case, unlike the rest, so lookups should use these constants
     * rather than retyped strings.
     */
    public class ExtraKeys {
        public static final String LAUNCHED_FROM = "launched_from";

        public static final String WNAVI_MODE = "wnavi_mode";

        public static final String WNAVI_EXTRA_MODE = "wnavi_extra_mode";

        public static final String START_X = "start_x";

        public static final String START_Y = "start_y";

        public static final String START_CITYID = "start_cityid";

        public static final String START_FLOOR = "start_floor";

        public static final String START_BUILDING = "start_building";

        public static final String START_UID = "start_uid";

        public static final String START_KEYWORD = "start_keyword";

        public static final String END_X = "end_x";

        public static final String END_Y = "end_y";

        public static final String END_CITYID = "end_cityid";

        public static final String END_FLOOR = "end_floor";

        public static final String END_BUILDING = "end_building";

        public static final String END_BUILDING_NAME = "end_building_name";

        public static final String END_UID = "end_uid";

        public static final String END_KEYWORD = "end_keyword";

        public static final String ROUTE_DATA_MODE = "route_data_mode";

        public static final String ROUTE_BUFF = "route_buff";

        public static final String AR_KEY_PARAM = "arKey_param";

        public static final String JUMP_TRACKPAGE = "jump_trackpage";

        public static final String FROM_SOURCE = "fr";

        public static final String VIA_X = "VIA_X";

        public static final String VIA_Y = "VIA_Y";

        public static final String VIA_CITYID = "VIA_CITYID";
    }


    /**
     * Three type codes, 0 to 2.
     */
    public class TypeConstants {
        public static final int TYPE_FIRST = 0;

        public static final int TYPE_SECOND = 1;

        public static final int TYPE_THIRD = 2;
    }

    /**
     * Two status codes, 0 and 1.
     */
    public class StatusConstants {
        public static final int STATUS_FIRST = 0;

        public static final int STATUS_SECOND = 1;
    }

    /**
     * Source codes start at 1, not 0, and run to 4.
     */
    public class SourceConstants {
        public static final int SOURCE_FIRST = 1;

        public static final int SOURCE_SECOND = 2;

        public static final int SOURCE_THIRD = 3;

        public static final int SOURCE_FOURTH = 4;
    }

    /**
     * Two flag codes, 1 and 2.
     */
    public class FlagConstants {
        public static final int FLAG_FIRST = 1;

        public static final int FLAG_SECOND = 2;
    }
}
