/*
 * Groups string and integer constants into four nested classes: action names, small numeric type
 * codes, extra keys and layout numbers. Every member is a compile-time constant, so it is read as,
 * for example, MapConstants.ExtraKeys.TRAFFIC without creating any instance, even though the
 * nested classes are not static.
 */
package com.baidu.baidumaps.common.util;

public class MapConstants {
    /**
     * The action strings share one package-style prefix, except LISTEN_MARKER, which is a bare
     * word.
     */
    public class ActionConstants {
        public static final String MAP_VIEW = "com.baidu.BaiduMap.map_act_view_map";
        public static final String POI_VIEW = "com.baidu.BaiduMap.map_act_view_poi";
        public static final String ROUTE_VIEW = "com.baidu.BaiduMap.map_act_view_route";
        public static final String BUSLINE_VIEW = "com.baidu.BaiduMap.map_act_view_busline";
        public static final String SELECT_POINT = "com.baidu.BaiduMap.map_act_select_point";
        public static final String REGEO_VIEW = "com.baidu.BaiduMap.map_act_view_regeo";
        public static final String BUSSTOP_VIEW = "com.baidu.BaiduMap.map_act_view_busstop";
        public static final String FAV_VIEW = "com.baidu.BaiduMap.map_act_view_fav";
        public static final String OPEN_URI = "com.baidu.BaiduMap.map_act_open_uri";
        public static final String PUSH = "com.baidu.BaiduMap.map_act_push";
        public static final String FRIENDS_VIEW = "com.baidu.BaiduMap.map_act_view_friends";
        public static final String CAPTURE_SCREEN = "com.baidu.BaiduMap.map_act_capture_screen";
        public static final String MARKPOI_VIEW = "com.baidu.BaiduMap.map_act_view_markpoi";
        public static final String LISTEN_MARKER = "listenmarker";
        public static final String OFFLINEMAP_VIEW = "com.baidu.BaiduMap.map_act_view_offlinemap";
        public static final String POIBKG_VIEW = "com.baidu.BaiduMap.map_act_view_poibkg";
        /**
         * SHARE_LOCATION_VIEW uses the map_action_ prefix rather than the map_act_ prefix used by
         * the others.
         */
        public static final String SHARE_LOCATION_VIEW = "com.baidu.BaiduMap.map_action_view_sharelocation_main_activity";
    }

    /**
     * Each VALUE_n equals n, from 0 to 7. The names carry no meaning of their own, so callers
     * decide what each code stands for.
     */
    public class TypeConstants {
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
        public static final int VALUE_3 = 3;
        public static final int VALUE_4 = 4;
        public static final int VALUE_5 = 5;
        public static final int VALUE_6 = 6;
        public static final int VALUE_7 = 7;
    }

    public class ExtraKeys {
        public static final String PUSH_TYPE = "push_type";
        public static final String GENERAL_NOTIFICATION_TYPE = "general_notification_type";
        public static final String POIBKG_UID = "poibkg_uid";
        // 传递路况开关
        public static final String TRAFFIC = "traffic";
        // 用户是否已选择跨城公交搜索方式
        public static final String SELECTED_CROSS_BUS_TYPE =
                "selected_cross_bus_type";
        /**
         * Every key is a fixed string, and the code that writes an entry and the code that reads
         * it must agree on the value, so changing one breaks the match.
         */
        public static final String DATA_CACHE_KEY = "data_cache_key";
        public static final String INDOOR_FLOOR = "indoor_floor";
        public static final String INDOOR_BUILDING_ID = "indoor_building_id";
        public static final String MAP_MODE = "map_mode";
        public static final String PT_SEL_TYPE = "pt_sel_type";
        /**
         * Several names share one key: POINT_X and GEO_POINT_X are both "ptx", and POINT_Y and
         * GEO_POINT_Y are both "pty". Writing both names into one map or bundle keeps only the
         * last value.
         */
        public static final String POINT_X = "ptx";
        public static final String POINT_Y = "pty";
        public static final String BOUND = "bound";
        public static final String GEO_POINT_X = "ptx";
        public static final String GEO_POINT_Y = "pty";
        public static final String ADDRESS = "address";
        public static final String LEVEL = "level";
        public static final String ACC_FLAG = "accFlag";
        public static final String INDEX = "index";
        /**
         * TYPE and TYPE_CODE are the same "type" key.
         */
        public static final String TYPE = "type";
        public static final String SHOW_BUS_LINE = "showBusLine";
        /**
         * LINE_INDEX and BUS_LINE_INDEX are both "lineIndex", and STOP_INDEX and STOP_INDEX_ALT
         * are both "stopIndex", so either name reads the same entry.
         */
        public static final String LINE_INDEX = "lineIndex";
        public static final String BUS_LINE_INDEX = "lineIndex";//busline
        public static final String STOP_INDEX = "stopIndex";//busline
        public static final String SHOW_POI = "showPoi";
        public static final String ROUTE_TYPE = "routeType";
        public static final String BUS_INDEX = "busIndex";
        public static final String STEP_INDEX = "stepIndex";
        public static final String REGEO_INDEX = "regeoIndex";// regeo
        public static final String TYPE_CODE = "type";
        public static final String STOP_INDEX_ALT = "stopIndex";
        public static final String INDOOR_TITLE = "indoorTitle";// 室内信息传递
        public static final String FAV_KEY = "favKey";// 书签ID/fav_key
        public static final String FAV_TYPE = "favType";// 书签类型
    }

    /**
     * Plain integers listed out of order with no unit stated; each value matches its name's
     * suffix.
     */
    public class LayoutConstants {
        public static final int VALUE_30 = 30;
        public static final int VALUE_10 = 10;
        public static final int VALUE_26 = 26;
        public static final int VALUE_80 = 80;
        public static final int VALUE_35 = 35;
        public static final int VALUE_120 = 120;
        public static final int VALUE_19 = 19;
        public static final int VALUE_6 = 6;

    }
}
