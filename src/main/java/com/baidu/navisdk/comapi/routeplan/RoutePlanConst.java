/*
 * Holds route-planning constants and no logic: string keys for route data, preferences and extras,
 * a few fixed display texts, and many integer code sets, each nested in its own class or interface
 * so that a name like VALUE_1 can mean a different code in each group. There are no methods and no
 * state, and every field is static final, either explicitly or because it sits in an interface.
 * Each int and String here is a compile-time constant, so javac copies its value into every class
 * that reads it. A changed value reaches a caller only after that caller is recompiled.
 */
package com.baidu.navisdk.comapi.routeplan;

import android.annotation.SuppressLint;

/**
 * @ClassName: RoutePlanConst
 * @Description: 路线规划常量类
 */
@SuppressLint("ValidFragment")
public class RoutePlanConst {

    /**
     * VALUE_2_E equals VALUE_2, VALUE_2_B, VALUE_2_C and VALUE_2_D. An int comparison cannot tell
     * these names apart, and two of them used as case labels in one switch would not compile as
     * duplicates.
     */
    public static final int VALUE_2_E = 2;
    /**
     * key - Route Data
     */
    public static final String KEY_ROUTEDATA_PB = "key_routedata_pb";
    /**
     * Keys like these match by exact, case-sensitive string equality, so whoever stores a value
     * and whoever reads it must use the same literal. Editing a literal, as opposed to the field
     * name, stops reads of anything stored under the old text.
     */
    public static final String KEY_ROUTEDATA_PB_LEN = "key_routedata_pb_len";
    public static final String KEY_ROUTEDATA_PB_HAS_MRSL = "key_routedata_pb_hasmrsl";
    public static final String KEY_ROUTEDATA_PB_MRSL = "key_routedata_pb_mrsl";
    public static final String KEY_ROUTEDATA_MODE = "key_routedata_mode";
    //偏好设置存储Key
    public static final String CALC_PREFERENCE = "calc_preference";
    //车牌号码
    public static final String CALC_PREF_CAR_NO = "calc_pref_carno";
    /**
     * The stored text differs from the identifier (for example calc_pref_caroilenum), so search
     * for the literal, not the field name, when tracing where a preference is written.
     */
    public static final String CALC_PREF_CAR_OIL_NUM = "calc_pref_caroilenum";
    public static final String CALC_PREF_CAR_INFO_STR = "calc_pref_carinfostr";
    public static final String CALC_PREF_CAR_SET_URL = "calc_pref_carseturl";
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_5 = 5;
    /**
     * These are fixed Chinese display texts: my location, starting place, destination, via point
     * and nationwide base package. Being literals, they stay the same whatever the device locale.
     */
    public static final String MY_LOCATION_TEXT = "我的位置";
    public static final String START_POINT_TEXT = "起始地";
    public static final String DESTINATION_TEXT = "目的地";
    public static final String VIA_POINT_TEXT = "途经点";
    public static final String NATIONAL_BASE_PACKAGE_TEXT = "全国基础包";
    public static final String SETTING_MODE_KEY = "setting_mode";
    public static final String NAV_NODE_KEY = "nav_node";
    public static final String CLEAR_ROUTE_INFO_KEY = "clear_route_info";
    public static final String HOUR_KEY = "hour";
    public static final String MINUTE_KEY = "minute";
    /**
     * VALUE_0 and VALUE_0_B are both 0. VALUE_1, VALUE_1_B and VALUE_1_C are 1. VALUE_3, VALUE_3_B
     * and VALUE_3_C are 3. VALUE_4 and VALUE_4_B are 4. A switch over these numbers can use only
     * one name per value.
     */
    public static final int VALUE_0 = 0;
    public static final int VALUE_1 = 1;
    public static final int VALUE_3_B = 3;
    public static final int VALUE_4 = 4;
    public static final int VALUE_0_B = 0;
    public static final int VALUE_1_C = 1;
    public static final int VALUE_2_D = 2;
    public static final int VALUE_2_C = 2;
    public static final int VALUE_1_B = 1;
    public static final int VALUE_3_C = 3;
    public static final int VALUE_4_B = 4;
    public static final int VALUE_2_B = 2;

    /**
     * Values run from 3 to 7 with no 0, 1 or 2, so an int left at its default of 0 matches none of
     * them.
     */
    public static class RouteErrorType {
        public static final int VALUE_3 = 3;
        public static final int VALUE_4 = 4;
        public static final int VALUE_5 = 5;
        public static final int VALUE_6 = 6;
        public static final int VALUE_7 = 7;
    }

    /**
     * Interface members are implicitly public static final, so these interfaces hold the same kind
     * of constant as the nested classes with explicit modifiers. Both are read as, for example,
     * RoutePlanConst.RouteCalcType.VALUE_0, with no instance.
     */
    public static interface RouteCalcType {
        int VALUE_0 = 0;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
    }

    /**
     * This set starts at 1, so 0 lies outside it.
     */
    public static class RouteDisplayType {
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
        public static final int VALUE_3 = 3;
        public static final int VALUE_4 = 4;
        public static final int VALUE_5 = 5;
    }

    public static interface RouteStateType {
        int VALUE_0 = 0;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
    }

    public static interface RouteViewType {
        int VALUE_0 = 0;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
    }

    public static interface RouteFilterType {
        int VALUE_0 = 0;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
    }

    public static interface RouteSortType {
        int VALUE_0 = 0;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
    }

    public static interface RouteEnableType {
        int VALUE_0 = 0;
        int VALUE_1 = 1;
    }

    /**
     * The set holds -1, 0 and 1. Because -1 sorts below the other members, an ordered test such as
     * value >= 0 separates it from the rest.
     */
    public static interface RouteStatusType {
        int VALUE_NEG_1 = -1;
        int VALUE_0 = 0;
        int VALUE_1 = 1;
    }

    public static interface RouteLevelType {
        int VALUE_0 = 0;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    /**
     * Each nonzero member is a distinct power of two, so members combine with | and are tested
     * with & without overlap. For example, 2 | 8 = 10, then 10 & 8 is nonzero while 10 & 4 is
     * zero. VALUE_0 sets no bit.
     */
    public static interface RouteOptionFlag {
        int VALUE_0 = 0;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_4 = 4;
        int VALUE_8 = 8;
    }

    public static interface RouteResultCode {
        int VALUE_NEG_1 = -1;
        int VALUE_0 = 0;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
    }

    public static interface RouteModeType {
        int VALUE_0 = 0;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
    }

    public static interface RouteSourceType {
        int VALUE_0 = 0;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    public static class RouteTabType {
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
        public static final int VALUE_3 = 3;
    }

    /**
     * This is a non-static inner class, yet its fields are constant variables, which Java allows,
     * so they are read as RoutePlanConst.RouteSelectType.VALUE_0 without an enclosing instance.
     * Before Java 16, adding a static field whose initialiser is not a constant expression would
     * not compile here.
     */
    public class RouteSelectType {

        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
    }

    public static interface RouteParamType {
        @Deprecated
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_5 = 5;
        int VALUE_6 = 6;
        int VALUE_7 = 7;

        int VALUE_8 = 8;
        int VALUE_9 = 9;
        int VALUE_10 = 10;
        /**
         * VALUE_13 and the deprecated VALUE_13_B below are both 13. A comparison cannot tell them
         * apart, and only one of them may label a case in a given switch.
         */
        int VALUE_13 = 13;
        int VALUE_12 = 12;

        @Deprecated
        int VALUE_13_B = 13;

        int VALUE_11 = 11;
        int VALUE_15 = 15;

        int VALUE_16 = 16;
        int VALUE_22 = 22;

        int VALUE_35 = 35;
        int VALUE_39 = 39;

        int VALUE_103 = 103;
    }

    /**
     * Members cover 1 to 8, 32 to 41 and 48 to 50, so no member lies in 9 to 31 or 42 to 47. A
     * range test such as value <= 8 covers only the first run.
     */
    public class RouteMapType {
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
        public static final int VALUE_3 = 3;
        public static final int VALUE_4 = 4;
        public static final int VALUE_5 = 5;
        public static final int VALUE_6 = 6;
        public static final int VALUE_7 = 7;
        public static final int VALUE_8 = 8;
        public static final int VALUE_32 = 32;
        public static final int VALUE_33 = 33;
        public static final int VALUE_34 = 34;
        public static final int VALUE_35 = 35;
        public static final int VALUE_36 = 36;
        public static final int VALUE_37 = 37;
        public static final int VALUE_38 = 38;
        public static final int VALUE_39 = 39;
        public static final int VALUE_40 = 40;
        public static final int VALUE_41 = 41;
        public static final int VALUE_48 = 48;
        public static final int VALUE_49 = 49;
        public static final int VALUE_50 = 50;
    }

    /**
     * -1 is a member here, as in RouteStopType below, so -1 cannot serve as an out-of-set marker
     * for these groups.
     */
    public class RouteNodeType2 {
        public static final int VALUE_NEG_1 = -1;
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
    }

    public class RouteCarType {
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
    }

    public class RouteMsgType {
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
    }

    public class RouteStopType {

        public static final int VALUE_NEG_1 = -1;
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
    }

    public class RouteUgcType {

        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
        public static final int VALUE_3 = 3;
        public static final int VALUE_4 = 4;
        public static final int VALUE_5 = 5;
        public static final int VALUE_6 = 6;
        public static final int VALUE_7 = 7;
        public static final int VALUE_8 = 8;

    }

    /**
     * Texts such as from_Fragment and UGC_MAP_POINT_X compare case-sensitively, so the exact
     * capitalisation is part of each key.
     */
    public class RouteUgcExtraKeys {

        public static final String FROM_FRAGMENT = "from_Fragment";
        public static final String SELECT_POINT_ACTION = "select_point_action";
        public static final String UGC_MAP_POINT_TYPE = "UGC_MAP_POINT_TYPE";
        public static final String UGC_MAP_SYNC_STATUS = "UGC_MAP_SYNC_STATUS";
        public static final String UGC_MAP_ROAD_NAME = "UGC_MAP_ROAD_NAME";
        public static final String UGC_MAP_POINT_X = "UGC_MAP_POINT_X";
        public static final String UGC_MAP_POINT_Y = "UGC_MAP_POINT_Y";
    }

    /**
     * The values are sparse, from 0 up to 56 with gaps, so they do not suit use as array indexes
     * or as a contiguous range.
     */
    public static interface RouteTagType {
        int VALUE_0 = 0;
        int VALUE_12 = 12;
        int VALUE_21 = 21;
        int VALUE_22 = 22;
        int VALUE_23 = 23;
        int VALUE_25 = 25;
        int VALUE_26 = 26;
        int VALUE_27 = 27;
        int VALUE_28 = 28;
        int VALUE_30 = 30;
        int VALUE_31 = 31;
        int VALUE_34 = 34;
        int VALUE_38 = 38;
        int VALUE_56 = 56;
    }

    /**
     * Values group by hundreds (0 to 23, then 100s through 500s) plus 9000. No member states that
     * grouping, so any range test on the hundreds lives in the caller.
     */
    public class RouteResultStatus {

        public static final int VALUE_0 = 0;

        public static final int VALUE_6 = 6;

        /**
         * The deprecated VALUE_20 keeps its number, so a status of 20 still equals it at run time.
         */
        @Deprecated
        public static final int VALUE_20 = 20;

        public static final int VALUE_21 = 21;

        public static final int VALUE_23 = 23;

        public static final int VALUE_100 = 100;
        public static final int VALUE_101 = 101;
        public static final int VALUE_102 = 102;
        public static final int VALUE_105 = 105;
        public static final int VALUE_106 = 106;
        public static final int VALUE_107 = 107;
        public static final int VALUE_108 = 108;
        public static final int VALUE_109 = 109;
        public static final int VALUE_200 = 200;
        public static final int VALUE_201 = 201;
        public static final int VALUE_202 = 202;
        public static final int VALUE_203 = 203;
        public static final int VALUE_204 = 204;
        public static final int VALUE_205 = 205;
        public static final int VALUE_206 = 206;
        public static final int VALUE_207 = 207;
        public static final int VALUE_300 = 300;
        public static final int VALUE_301 = 301;

        public static final int VALUE_302 = 302;
        public static final int VALUE_303 = 303;
        public static final int VALUE_304 = 304;
        public static final int VALUE_305 = 305;

        public static final int VALUE_400 = 400;
        public static final int VALUE_401 = 401;
        public static final int VALUE_402 = 402;
        public static final int VALUE_403 = 403;
        public static final int VALUE_404 = 404;
        public static final int VALUE_405 = 405;
        public static final int VALUE_406 = 406;
        public static final int VALUE_407 = 407;
        public static final int VALUE_408 = 408;
        public static final int VALUE_409 = 409;
        public static final int VALUE_410 = 410;
        public static final int VALUE_411 = 411;
        public static final int VALUE_412 = 412;
        public static final int VALUE_413 = 413;
        public static final int VALUE_414 = 414;
        public static final int VALUE_415 = 415;
        public static final int VALUE_416 = 416;
        public static final int VALUE_417 = 417;
        public static final int VALUE_418 = 418;
        public static final int VALUE_419 = 419;
        public static final int VALUE_420 = 420;
        public static final int VALUE_421 = 421;
        public static final int VALUE_422 = 422;
        public static final int VALUE_423 = 423;
        public static final int VALUE_450 = 450;
        public static final int VALUE_500 = 500;
        public static final int VALUE_501 = 501;
        public static final int VALUE_502 = 502;
        public static final int VALUE_503 = 503;
        public static final int VALUE_530 = 530;
        public static final int VALUE_531 = 531;
        public static final int VALUE_536 = 536;
        public static final int VALUE_572 = 572;
        public static final int VALUE_574 = 574;
        public static final int VALUE_575 = 575;
        public static final int VALUE_579 = 579;
        public static final int VALUE_9000 = 9000;
    }



}
