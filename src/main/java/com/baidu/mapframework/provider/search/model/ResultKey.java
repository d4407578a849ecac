/*
 * Integer slot keys shared by the search result store. SearchModel sizes its resultStrings and
 * resultObjects arrays to TRAIN_ABROAD + 1 and uses these values as indexes. SearchResolver
 * callers pass the same values back to read a slot. The nested class holds a separate set of
 * search-error category numbers.
 */
package com.baidu.mapframework.provider.search.model;

public class ResultKey {
    
    /** 其他错误代码 */
    public static final int ErrorCommon = -1;

    /** 正常 */
    public static final int Error = 0;

    /** Poi列表 */
    public static final int PoiList = 1;

    /** 城市列表 */
    public static final int CityList = 2;

    /** 地址列表 */
    public static final int AddrList = 3;

    /**
     * Slot written for protobuf result types 26 and 28. Only the class-name string is set there;
     * the slot object comes from insertResultObject.
     */
    public static final int SpecialQuery = 4;

    /** 城市信息 */
    public static final int CityInfo = 5;

    /** Poi详情  */
    public static final int PoiDetail = 6;

    /** 短URL */
    public static final int ShareUrl = 7;

    /** 步行方案详情 */
    public static final int FootRoute = 9;

    /** 公交方案详情 */
    public static final int BusRoute = 10;

    /** 逆地理编码 */
    public static final int ReGeocoding = 11;

    /** 公交详情 */
    public static final int BusDetail = 12;

    /** 检索建议 */
    public static final int Suggestion = 13;

    /**
     * 逆地址编码
     * */
    public static final int PoiRGCDetail = 14;

    /** poi检索补充信息 */
    public static final int PoiBKG = 15;

    /** 云提醒 */
    public static final int Reminded = 16;

    /** 外部调用 */
    public static final int ClientInvoke = 17;

    /**
     * Slot written for protobuf result type 801.
     */
    public static final int MCarRoute = 18;

    /**
     * Slot for protobuf result type 48. Inserting an object here through insertResultObject also
     * adds it to ResultCache under type 48.
     */
    public static final int BusCrossCityRoute = 19;

    /**
     * Slot written for protobuf result type 808.
     */
    public static final int TrafficRoute = 20;

    /** 公交搜索 */
    public static final int BusList = 21;

    /** 室内图 */
    public static final int IndoorRoute = 22;

    /** 公交实时 */
    public static final int RTBus = 23;

    // 步行路线
    public static final int Walk_Search = 24;

    /** 骑行路线 */
    public static final int BikeRoute = 25;

    /** 骑行搜索 */
    public static final int BIKE_Search = 26;

    public static final int MCAR_NEARBY = 27;

    /** 路线查询引擎 */
    public static final int RouteCondition = 28;

    public static final int ROUTE_NEW_REFRESH_OTHER = 29;

    public static final int ROUTE_NEW_REFRESH_YAW = 30;

    public static final int ROUTE_CAR_POINT = 31;

    /*** 地铁公交POI结果集 */
    public static final int PoiListForSet = 32;

    /** 公交实时定位 */
    public static final int RTBL = 33;

    public static final int MCAR_BUILD = 34;

    /** 跑步方案条件查询 */
    public static final int RunningRoute = 35;

    /** 语音识别 */
    public static final int VOICERESULT = 36;

    /** 班车接口支持 */
    public static final int SHUTTLEBUS = 37;

    /** 行政区域中心点查询 */
    public static final int CENTER_CITY = 38;

    /**
     * Slot written for protobuf result type 951. Only its string is set by the handler.
     */
    public static final int PoiNewBKG = 39;

    /*** 航班列表接口 */
    public static final int FLIGHT_LIST_KEY = 40;

    /*** 航班价格接口 */
    public static final int FLIGHT_PRICE_KEY = 41;

    /*** 航班退票费接口 */
    public static final int FLIGHT_REFUND_COST_KEY = 42;

    /**
     * Holds the Bsd message of protobuf result type 955 as is.
     */
    public static final int BUS_STATION_DETAIL_KEY = 43;
    public static final int RouteSearch = 44;
    public static final int PoiKuang = 45;
    public static final int BUS_NAVI = 46;
    public static final int BUS_FUTURE = 47;
    /**
     * Highest key. SearchModel.CURRENT_MAX_NUM is this plus one, so a new key above it needs that
     * bound moved, or writes into the result arrays run out of range.
     */
    public static final int TRAIN_ABROAD = 48;


    /*** Error Code Definition **/
    public class ErrorSearchType {
        /**
         * This numbering is independent of the slot keys above and skips 8.
         */
        public final static int POI_SEARCH_ERROR = 1;
        public final static int ROUTEPLAN_SEARCH_ERROR = 2;
        public final static int DETAIL_SEARCH_ERROR = 3;
        public final static int SUGGESTION_SEARCH_ERROR = 4;
        public final static int REVERSEGEOCODE_SEARCH_ERROR = 5;
        public final static int SHORTURL_SEARCH_ERROR = 6;
        public final static int LONGURL_SEARCH_ERROR = 7;
        public final static int POIBKG_SEARCH_ERROR = 9;
        public final static int RELCEN_SEARCH_ERROR = 10;
    }
}
