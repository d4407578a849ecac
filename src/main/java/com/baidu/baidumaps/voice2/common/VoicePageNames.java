/*
 * String names for the voice page's exit and its card types; each value is the lowercase
 * snake_case form of its constant's name.
 */
package com.baidu.baidumaps.voice2.common;

public class VoicePageNames {

    public final static String EXIT_VOICE_PAGE = "exit_voice_page";
    
    /**
     * 单目的地卡片类型
     */
    public final static String ONE_POI = "one_poi";

    /**
     * 多个目的地卡片类型
     */
    public final static String MORE_POI = "more_poi";

    /**
     * 单目的地/多目的地卡片展开/收缩
     */
    public final static String SELECT_NODE = "select_node";

    /**
     * 路线卡片类型
     */
    public final static String ROUTE_CARD = "route_card";

    /**
     * 天气旗舰卡——显示一周的天气数据
     */
    public final static String WEATHER_WEEK = "weather_week";

    /**
     * 天气旗舰卡——显示某天天气数据
     */
    public final static String WEATHER_DAY = "weather_day";
}
