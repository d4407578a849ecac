package com.baidu.wnplatform.routereport.utils;

/**
 * Route report param keys.
 */
public class RouteReportConstants {

    /** 表示当前经过的点类型，包括１、开始点，２、结束点，３、途径点 */
    public static final int TYPE_START = 1;
    /**
     * The three codes must stay distinct; each value identifies one point type.
     */
    public static final int TYPE_END = 2;
    public static final int TYPE_PASS = 3;

    /** X position. */
    public static final String KEY_PTX = "ptx";
    /** Y position. */
    public static final String KEY_PTY = "pty";
    /** City id. */
    public static final String KEY_CITY_ID = "city_id";
    /** Province name. */
    public static final String KEY_PROVINCE = "province";
    /** City name. */
    public static final String KEY_CITY_NAME = "cityName";
    /** District name. */
    public static final String KEY_DISTRICT = "district";
    /** Map level. */
    public static final String KEY_MAP_LEVEL = "map_level";
    /** Address. */
    public static final String KEY_ADDRESS = "address";
    /** Intent source. */
    public static final String KEY_INTENT_SOURCE = "intent_source";

    /**
     * As with the keys above, the string value is the parameter name itself, so renaming the
     * constant is harmless but changing the string is not.
     */
    public static final String KEY_NAVI_PROCESS = "navi_process";

    public static final String KEY_TRACK_DATA = "track_data";
}
