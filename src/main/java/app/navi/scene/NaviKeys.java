/*
 * Groups constants into five nested interfaces: response keys, page names, numeric codes, route
 * event names and route label keys. Interface fields are implicitly public static final. The
 * string and int values are therefore compile-time constants, copied into the code that reads
 * them. Changing a value means rebuilding those callers too.
 */
package app.navi.scene;

public interface NaviKeys {
    /**
     * All of these keys are lowercase snake_case. A lookup with a different spelling or case does
     * not match.
     */
    interface ResponseKeys {

        String PGTYPE = "pgtype";
        String PGNAME = "pgname";
        String PGID = "pgid";
        String NODE_LIST = "node_list";
        String CLIENT = "client";
        String LIST = "list";
        String INTENTION = "intention";
        String SCENEID = "sceneid";
        String RESPONSE_TYPE = "response_type";
        String IS_ASK_TYPE = "is_ask_type";
        String NAVI_ROUTE_LIST = "navi_route_list";
        //当前是否需要再次说话
        String SPEAK_AGAIN = "speak_again";
        //导航确认次数
        String CONFIRM_NUM = "confirm_num";
        String ROAD_INFO = "road_info";
    }

    /**
     * The first five values are CamelCase ending in Page, while the last three are lowercase
     * snake_case. A plain string comparison must use the exact case.
     */
    interface PageNames {
        String PAGE_TRUCK = "TruckPage";
        String PAGE_MOTOR = "MotorPage";
        String PAGE_ROUTE = "RoutePage";
        String PAGE_NAVI = "NaviPage";
        String PAGE_NEW_ENG = "NewEngPage";
        String LIGHT_NAVI = "light_navi";
        String NAVI_COMMUTE = "navi_commute";
        String UGC = "ugc";
    }

    /**
     * Each CODE_n equals n, from 1 to 6, so the name adds nothing beyond the number itself.
     */
    interface CodeValues {
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_5 = 5;
        int CODE_6 = 6;
    }

    /**
     * Several events appear both as a base name and as a _multi_result or _passively variant.
     * These are separate strings, so a check against one never matches the other.
     */
    interface RouteEventNames {
        String ROUTE_RECOMMEND = "route_recommend";
        String ROUTE_RECOMMEND_PASSIVELY = "route_recommend_passively";
        String AVOID_CONGESTION = "avoid_congestion";
        String PERSONALIZE_ROUTE = "personalize_route";
        String DEST_PARK_PASSIVELY = "dest_park_passively";
        String ROUTE_CHANGE = "route_change";
        String ROUTE_CHANGE_MULTI_RESULT = "route_change_multi_result";
        String ROUTE_SEARCH = "route_search";
        String ROUTE_SEARCH_MULTI_RESULT = "route_search_multi_result";
        String UGC_EVENT_VERIFY = "ugc_event_verify";
        String UGC_CONSTRUCT_VERIFY = "ugc_construct_verify";
        String UGC_DOOR_YAW_VERIFY = "ugc_door_yaw_verify";
        String UGC_DOUBT_BREAK_VERIFY = "ugc_doubt_break_verify";
        String UGC_CAUSE = "ugc_cause";
        String UGC_DETAIL = "ugc_detail";
        String DIY_PLAYER_MID = "diy_player_mid";
        String DIY_SET_MID_WHEN_MUSIC_PLAY = "diy_set_mid_when_music_play";
        String DIY_MUSIC_AUTO_SWITCH_GUIDE = "diy_music_auto_switch_guide";
        String ETA_QUERY = "eta_query";
        String ETA_QUERY_MULTI_RESULT = "eta_query_multi_result";
        String CAR_LIMIT = "car_limit";
        String SCENE_CONFIRM = "scene_confirm";
        String VOICE_RECORD = "voice_record";
        String XD_WAKEUP_CONFIRM = "xd_wakeup_confirm";
    }

    /**
     * Keys for route label data. MRSL is used as it stands, with no expansion given here.
     */
    interface RouteLabelKeys {

        String TRAFFIC_LIGHT = "traffic_light";
        String MRSL = "mrsl";
        String DISTANCE = "distance";
        String DURATION = "duration";
        String ROUTE_LABEL_NAME = "route_label_name";
    }
}
