/*
 * Groups string keys and values for voice requests. PageName holds page names, ResultPage holds
 * result page names, and the outer class holds parameter keys. All are compile-time constants, so
 * callers hold copies and must be rebuilt after a value changes.
 */
package com.baidu.mapframework.voice.sdk;

public class VoiceParams {
    /**
     * Page name values do not share one suffix: some end in "Page", others in "PG", such as
     * "QuareToPG" and "NaviEndPG". Copy them exactly.
     */
    public static class PageName {
        public static final String POI_LIST = "POIListPage";
        public static final String POI_CITY_SELECT = "POICitySelectPage";
        public static final String ROUTE = "RoutePage";
        public static final String ROUTE_CITY_SELECT = "RouteCitySelectPage";

        public static final String ADDRESS_LIST = "AddressListPage";
        public static final String COMMON_ADDR = "CommonAddrPage";
        public static final String COMMON_ADDR_CITY_SELECT = "CommonAddrCitySelectPage";
        public static final String COMMON_ADDR_POI_SELECT = "CommonAddrPOISelectPage";
        public static final String NAVI = "NaviPage";
        /**
         * MAP_MAIN and NAVI end in "Page"; from WALK_NAVI through NAVI_END every value ends in
         * "PG".
         */
        public static final String MAP_MAIN = "MapMainPage";
        public static final String WALK_NAVI = "QuareToPG";
        /**
         * Differs from WALK_NAVI only by the "Ar" prefix.
         */
        public static final String AR_WALK_NAVI = "ArQuareToPG";
        public static final String CYCLE_NAVI = "CycleNaviPG";
        public static final String SPEED_NAVI = "SpeedNaviPG";
        public static final String NAVI_END = "NaviEndPG";
        public static final String BUS_ROUTE = "BusRoutePage";
        public static final String WALK_ROUTE = "WalkRoutePage";
        public static final String CAR_ROUTE = "CarRoutePage";
        public static final String BUS_ROUTE_DETAIL = "BusRouteDetailPage";
        public static final String CAR_ROUTE_DETAIL = "CarRouteDetailPage";
    }

    /**
     * Most entries come as a _home and _result pair for one mode. NEWENG_HOME has no result entry,
     * and RENT_CAR, AI_TRAVEL, LIGHT_NAVI and the POI entries have neither form.
     */
    public static class ResultPage {
        /**
         * The value has no underscore, unlike the field name.
         */
        public static final String RENT_CAR = "rentcar";
        public static final String AI_TRAVEL = "ai_travel";

        public static final String CAR_HOME = "car_home";
        public static final String BUS_HOME = "bus_home";
        public static final String TRAIN_HOME = "train_home";

        public static final String FLIGHT_HOME = "flight_home";

        public static final String COACH_HOME = "coach_home";

        public static final String BIKE_HOME = "bike_home";
        public static final String WALK_HOME = "walk_home";

        public static final String CAR_RESULT = "car_result";
        public static final String BUS_RESULT = "bus_result";
        public static final String TRAIN_RESULT = "train_result";

        public static final String FLIGHT_RESULT = "flight_result";

        public static final String COACH_RESULT = "coach_result";

        public static final String BIKE_RESULT = "bike_result";

        public static final String MOTOR_RESULT = "motor_result";

        public static final String TRUCK_RESULT = "truck_result";
        /**
         * WALK_RESULT follows TRUCK_RESULT here, while WALK_HOME sits beside BIKE_HOME; the order
         * of constants in the class has no effect.
         */
        public static final String WALK_RESULT = "walk_result";

        public static final String ONE_POI = "one_poi";
        public static final String MULTIPLE_POI = "multiple_poi";

        public static final String LIGHT_NAVI = "light_navi";
        public static final String ADDRESS_POI = "address_poi";
        /**
         * These three home entries sit apart from the others but follow the same naming pattern.
         */
        public static final String MOTOR_HOME = "motor_home";
        public static final String TRUCK_HOME = "truck_home";
        public static final String NEWENG_HOME = "neweng_home";

    }
    public static final String PARAMS = "params";
    public static final String LIST = "list";
    public static final String NAME = "name";
    public static final String PNAME = "pname";
    public static final String DESC = "desc";

    public static final String POI_UID = "poi_uid";

    public static final String POI_TYPE = "poi_type";
    public static final String POI_NAME = "poi_name";

    /**
     * These page keys join their words without an underscore, unlike most keys here.
     */
    public static final String PG_ID = "pgid";
    public static final String PG_TYPE = "pgtype";

    public static final String PG_NAME = "pgname";

    public static final String ROUTE_MODE = "route_mode";
    public static final String SPEED = "speed";

    public static final String BAIDU_BUBBBLE = "baidu_bubble";

    public static final String BAIDU_SPEEDNAVI = "baidu_speednavi";

    public static final String TOKEN = "token";
    public static final String USE_NLP = "use_nlp";

    public static final String CONTROL_INFO = "control_info";
    /**
     * Same value as VoiceConstant.PID.
     */
    public static final String PID = "pid";
    public static final String FROM_ROUTE = "from_route";

    public static final String OLD_VOICE = "old_voice";

    public static final String MAP_CONTEXT = "map_context";
    /**
     * The value is in mixed case, "itEcycleNum", unlike every other key here; copy it exactly.
     */
    public static final String ITE_CYCLE_NUM = "itEcycleNum";

    public static final String QUERY = "query";
    public static final String BLUETOOTH = "bluetooth";
    public static final String FIRST_IN = "first_in";
    public static final String ROUTE_SEARCH_TYPE = "route_search_type";
    public static final String PREV_DOMAIN = "prev_domain";
    public static final String CURRENT_DOMAIN = "current_domain";
    public static final String MAP_CLIENT_DATA = "map_client_data";
    /**
     * Plain "uid"; POI_UID is the separate key "poi_uid".
     */
    public static final String UID = "uid";
    public static final String NEED_CALL_SELECT = "need_call_select";

    /**
     * The only key here written with hyphens. VoiceConstant.ENABLE_EARLY_RETURN has the same
     * value.
     */
    public static final String ENABLE_EARLY_RETURN = "enable-early-return";
    public static final String RETURN_VOICE_INTENT_RESPONSE = "return_voice_intent_response";

    public static final String ENTRY_SOURCE = "entry_source";

    public static final String FROM_VOICE_OPENAPI_REGISTER = "from_voice_openapi_register";

}
