/*
 * Shared constants for route planning: the log tag, the integer states of sessions and of
 * route-plan runs, the Bundle keys for request extras, result codes and sentinel values.
 * RoutePlanSession and RoutePlanSessionStore read the session and run states from here, and
 * RoutePlanSession takes its initial run state from the sentinels.
 */
package com.baidu.navisdk.routeplan;

public interface RoutePlanConstants {

    String TAG = "BNRoutePlan";

    interface RoutePlanState {
        /**
         * UNSET is Integer.MIN_VALUE, so it cannot collide with any of the small non-negative
         * states below.
         */
        int UNSET = Integer.MIN_VALUE;
        int STATE_IDLE = 0; //闲杂状态
        int STATE_RUNNING = 1; //正在算路
        int STATE_DONE = 2; //算路结束
        int STATE_DESTROYED = 3; //销毁，不做工作
    }

    /**
     * 会话状态
     */
    interface SessionState {
        /**
         * Each of these four values, set through RoutePlanSession.setSessionState, records the
         * current time under its own key; any other value records nothing.
         */
        int STATE_CREATED = 0; //会话创建后
        int STATE_ACTIVE = 1; //会话处于活跃状态 创建或收到新请求后
        int STATE_EXPIRED = 2; //请求超时
        int STATE_DESTROYED = 3; //会话过期
    }

    /**
     * 封装extra
     */
    interface RoutePlanExtraKeys {
        /**
         * String keys for entries in the Bundle a RoutePlanRequest carries as extra data; the
         * stored strings, not the field names, are what a lookup matches.
         */
        String permitInfoId = "permit_info_id";
        String calcRouteVehicleType = "calc_route_vehicle_type";

        String isGlobal = "isGlobal";
        String routePlanMrsl = "route_plan_mrsl";
        String srcOpenApi = "src_open_api";
        String speechId = "speech_id";
        String extraKeyEnterRouteguide = "extra_key_enter_routeguide";
        String pbData = "pb_data";
        String pbDataType = "pb_data_type";
        String pbDataRouteDataMode = "pb_data_route_data_mode";
        String userAction = "user_action";
        String placeType = "place_type";
        String placeName = "place_name";
        String mapLevel = "map_level";
        String netMode = "net_mode";
        String restoreDestCal = "restore_dest_cal";
        String forceClearLastRoutePlanNode = "force_clear_last_route_plan_node";
        String routePlanSessionId = "route_plan_session_id";
    }

    /**
     * Plain int codes; deprecated ones keep their numbers here, and new code should produce only
     * those not marked deprecated.
     */
    interface RoutePlanResultCode {
        @Deprecated
        int CODE_1 = 1;
        int CODE_2 = 2;
        @Deprecated
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_5 = 5;
        int CODE_6 = 6;
        int CODE_7 = 7;
        int CODE_8 = 8;
        @Deprecated
        int CODE_9 = 9;
        int CODE_10 = 10;
        @Deprecated
        int CODE_11 = 11;
        @Deprecated
        int CODE_12 = 12; //已经废弃
        @Deprecated
        int CODE_13 = 13;
        @Deprecated
        int CODE_13_ALT = 13;
        int CODE_15 = 15;
        int CODE_16 = 16;
        int CODE_20 = 20;
        int CODE_21 = 21;
        int CODE_22 = 22;
        int CODE_23 = 23;
        int CODE_24 = 24;
        int CODE_25 = 25;
        int CODE_26 = 26;
        @Deprecated
        int CODE_27 = 27; //废弃
        int CODE_28 = 28;
        int CODE_29 = 29;
        int CODE_30 = 30;
        int CODE_31 = 31;
        int CODE_32 = 32;
        @Deprecated
        int CODE_33 = 33; //废弃
        int CODE_34 = 34;
        int CODE_35 = 35;
        int CODE_36 = 36;
        @Deprecated
        int CODE_37 = 37; //废弃
        int CODE_38 = 38;
        int CODE_39 = 39;
        int CODE_40 = 40;
        int CODE_41 = 41;
        int CODE_42 = 42;
        int CODE_43 = 43;
        int CODE_44 = 44;
        int CODE_45 = 45;
        int CODE_1044 = 1044;
        int CODE_102 = 102;
        int CODE_103 = 103;
        int CODE_46 = 46;
        int CODE_47 = 47;
        int CODE_48 = 48;
        int CODE_49 = 49;
        int CODE_50 = 50;
        int CODE_51 = 51;
        int CODE_52 = 52;
        int CODE_53 = 53;
        int CODE_104 = 104;
    }

    interface RoutePlanResult {
        /**
         * A separate scale from RoutePlanState: FAILED is negative, and UNSET marks a result that
         * was never assigned.
         */
        int UNSET = Integer.MIN_VALUE;
        int IDLE = 0;
        int RUNNING = 1;
        int FINISHED = 2;
        int FAILED = -1;
    }

    interface RoutePlanSentinels {
        /**
         * RoutePlanSession uses this UNSET as its run state before one is assigned and again after
         * destroy.
         */
        int UNSET = Integer.MIN_VALUE;
        int DEFAULT_VALUE = 0;
    }

    interface RoutePlanReserved {

    }
}
