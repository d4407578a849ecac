/*
 * Holds only string and int constants for the bus module. The strings are key names grouped by
 * feature (real-time bus, train pages, bike, payment, commute, operation slots, pop-ups, solution
 * page), plus two Bundle keys, an empty string, a URL and a class name. Nothing here reads or
 * writes storage. Changing a value changes the key itself, while renaming a constant does not. All
 * string values in the class differ from one another, so no two keys collide.
 */
package com.baidu.baidumaps.route.bus.busutil;

/**
 * 公交模块常量（存储 key、参数名等）。
 */
public class BusPreferenceKeys {


    // ==================== 实时公交 ====================

    /** 实时公交列表 */
    public static final String REAL_TIME_BUS_LIST                    = "real_time_bus_list";
    /** 是否有过实时公交点击 */
    public static final String HAS_REAL_BUS_CLICK                    = "has_real_bus_click";


    // ==================== 火车票页面 ====================

    /** 列车协议点击 */
    public static final String TRAIN_PROTOCOL_CLICK                    = "train_protocol_click";
    /** 境外列车协议点击 */
    public static final String TRAIN_ABROAD_PROTOCOL_CLICK                    = "train_abroad_protocol_click";


    // ==================== 公交列表/订阅 ====================

    /** 公交列表 */
    public static final String BUS_LIST                    = "bus_list";
    /** 订阅 */
    public static final String SUBSCRIBE                    = "dingyue";
    /** 线路 id */
    public static final String ROAD_ID                    = "roadid";
    /** 站点 id */
    public static final String STATION_ID                    = "stationid";


    // ==================== 单车 ====================

    /** 单车点击 */
    public static final String SHBIKE_HAS_CLICK                    = "shbike_has_click";
    /** bus 标识 */
    public static final String BUS                    = "bus";
    /** bikefirst 标识 */
    public static final String BIKE_FIRST                    = "bikefirst";
    /** 单车红点 */
    public static final String BIKE_RED_POINT                    = "bikeredpoint";


    // ==================== 绿色公交 ====================

    /** 绿色公交 */
    public static final String GREEN_BUS                    = "greenbus";


    // ==================== 京东支付 ====================

    /** 京东支付授权 */
    public static final String JD_PAY_AUTHORIZE                    = "jd_pay_authorize";
    /** 京东支付 mask 完成 */
    public static final String JD_PAY_MASK_FINISH                    = "jd_pay_mask_finish";


    // ==================== 通勤 ====================

    /** 通勤授权 */
    public static final String COMMUTE_AUTHORIZE                    = "commute_authorize";


    // ==================== 实时公交数据 ====================

    /** 实时公交记录时间 */
    public static final String RT_RECORD_TIME                    = "rtrecordtime";
    /** 实时公交数据城市 */
    public static final String RT_DATA_CITY                    = "rtdatacity";


    // ==================== 运营关闭 ====================

    /** 火车运营位关闭点击 */
    public static final String BUS_TRAIN_OPERATE_CLOSE_CLICK               = "bus_train_operate_close_click";
    /** 跨城运营位关闭点击 */
    public static final String BUS_CROSS_OPERATE_CLOSE_CLICK               = "bus_cross_operate_close_click";


    // ==================== 支付支持城市 ====================

    /** 支付支持城市 url */
    public static final String PAY_SUPPORT_CITY_URL            = "pay_support_city_url";
    /** 支付支持城市数据 */
    public static final String PAY_SUPPORT_CITY            = "pay_support_city";
    /** 支付支持城市数据记录时间 */
    public static final String PAY_SUPPORT_CITY_RECORD_TIME            = "pay_support_city_record_time";
    /** 京东支付城市列表 */
    public static final String JD_PAY_CITY_LIST            = "jd_pay_city_list";


    // ==================== 地铁 ====================

    /** 地铁组件是否可用 */
    public static final String IS_SUBWAY_COMPONENT_AVAILABLE                 = "is_subway_component_available";


    // ==================== 协议 ====================

    /** 公交导航策略是否已同意 */
    public static final String IS_BUS_NAVI_POLICY_AGREE                   = "is_bus_navi_policy_agree";

    /** 下车提醒策略是否已同意 */
    public static final String IS_BSL_GET_OFF_REMIND_POLICY_AGREE                 = "is_bsl_get_off_remind_policy_agree";


    // ==================== 最后公交详情 ====================

    /** 最后一次公交详情 */
    public static final String LAST_BUS_DETAIL                   = "lastbusdetail";


    // ==================== 导航 ====================

    /** 查看公交路线终点 uid */
    public static final String JUST_SEE_BUS_ROUTE_END_UID       = "just_see_bus_route_end_uid";

    /** 2 小时（毫秒） */
    public static final int TWO_HOURS_MILLIS = 7200000;
    /**
     * Same text as the Bundle key that BusDetailLauncher writes as a literal for list and
     * quick-entry launches. The two spellings must stay identical for a reader using this constant
     * to find the value.
     */
    public static final String LAST_RECORD = "lastRecord";
    /**
     * Matches the boolean Bundle key written by BusDetailLauncher.openDetailWithNavi. That method
     * uses its own literal, so a change here does not reach it.
     */
    public static final String IS_START_BUS_NAVI = "isStartBusNavi";
    /**
     * Empty-string constant, not a key.
     */
    public static final String EMPTY_STRING = "";
    public static final int INT_THREE = 3;
    public static final int INT_SEVEN = 7;
    public static final int INT_FIVE = 5;
    public static final int INT_132 = 132;
    /** 公交纠错页面地址 */
    public static final String BUS_CORRECTION_URL = "https://bus-feedback.example/api/page";
    /**
     * Fully qualified name of the Bus protobuf type that BusStepFinder imports. Because it is a
     * plain string, it does not follow that class if the class is moved or renamed.
     */
    public static final String BUS_PB_CLASS_NAME = "com.baidu.entity.pb.Bus";

    /** 公交导航地图浮层关闭点击 */
    public static final String BUS_NAVI_MAP_LAYOUT_POP_CLOSE                             = "bus_navi_map_layout_pop_close";

    /** 城际客车购票弹窗 */
    public static final String BUS_INNER_CITY_COACH_PURCHASE_POP    = "bus_inner_city_coach_purchase_pop";

    // ==================== 双帧 ====================

    /** 双帧首次展示引导标记 */
    public static final String BUS_TWO_FRAME_FIRST_SHOW_GUIDE                       = "bus_two_frame_first_show_guide";


    // ==================== 实时订阅同步 ====================

    /** 实时订阅上次同步全量服务端数据时间 */
    public static final String BUS_RTSUB_LAST_SYNC_ALL_SEVER_DATA_TIME = "bus_rtsub_last_sync_all_sever_data_time";

    // ==================== 运营位 id ====================

    public static final String BUS_NEARBY_OPERATION_ID = "bus_nearby_operation_id";
    /**
     * Like the nearby key above, these nine operation-id values are their constant names in lower
     * case. Each names a page or pop-up, with FOCUS, SUBSCRIBE or ADDHOME where the slot has a
     * variant.
     */
    public static final String BUS_DETAIL_PAGE_OPERATION_ID = "bus_detail_page_operation_id";
    public static final String BUS_LINE_PAGE_OPERATION_ID = "bus_line_page_operation_id";
    public static final String BUS_STATION_PAGE_OPERATION_ID = "bus_station_page_operation_id";
    public static final String BUS_POP_LINE_PAGE_FOCUS_OPERATION_ID = "bus_pop_line_page_focus_operation_id";
    public static final String BUS_POP_LINE_PAGE_SUBSCRIBE_OPERATION_ID = "bus_pop_line_page_subscribe_operation_id";
    public static final String BUS_POP_STATION_PAGE_FOCUS_OPERATION_ID = "bus_pop_station_page_focus_operation_id";
    public static final String BUS_POP_NEARBY_PAGE_FOCUS_OPERATION_ID = "bus_pop_nearby_page_focus_operation_id";
    public static final String BUS_POP_NEARBY_PAGE_SUBSCRIBE_OPERATION_ID = "bus_pop_nearby_page_subscribe_operation_id";
    public static final String BUS_POP_NEARBY_PAGE_ADDHOME_OPERATION_ID = "bus_pop_nearby_page_addhome_operation_id";

    // ==================== 弹窗/浮层 ====================

    /** 关注浮层是否已出现过 */
    public static final String BSL_FOCUS_POP_HAS_SHOWN               = "bsl_focus_pop_has_shown";
    /** 线路关注引导提示是否隐藏 */
    public static final String BUS_LINE_FOCUS_GUIDE_TIP_HIDE         = "bus_line_focus_guide_tip_hide";
    /** 线路关注引导弹窗是否展示过 */
    public static final String BUS_LINE_FOCUS_GUIDE_POP_SHOWN          = "bus_line_focus_guide_pop_shown";

    /**
     * Key for the nearby dialog. Unlike the add-home and add-shortcut dialogs below, it has no
     * matching show-time key.
     */
    public static final String BUS_NEARBY_DIALOG_SHOW = "bus_nearby_dialog_show";
    /**
     * From here, each of four dialogs gets two keys in this order: a CLICK_NO_REMIND key, then a
     * SHOW_TIME key. The dialogs are nearby add-home, nearby add-shortcut, line add-focus and line
     * add-subscribe. A new dialog added in the same style needs both keys.
     */
    public static final String BUS_NEARBY_ADD_HOME_DIALOG_CLICK_NO_REMIND = "bus_nearby_add_home_dialog_click_no_remind";
    public static final String BUS_NEARBY_ADD_HOME_DIALOG_SHOW_TIME = "bus_nearby_add_home_dialog_show_time";
    public static final String BUS_NEARBY_ADD_SHORTCUT_DIALOG_CLICK_NO_REMIND = "bus_nearby_add_shortcut_dialog_click_no_remind";
    public static final String BUS_NEARBY_ADD_SHORTCUT_DIALOG_SHOW_TIME = "bus_nearby_add_shortcut_dialog_show_time";
    public static final String BUS_LINE_ADD_FOCUS_DIALOG_CLICK_NO_REMIND = "bus_line_add_focus_dialog_click_no_remind";
    public static final String BUS_LINE_ADD_FOCUS_DIALOG_SHOW_TIME = "bus_line_add_focus_dialog_show_time";
    public static final String BUS_LINE_ADD_SUBSCRIBE_DIALOG_CLICK_NO_REMIND = "bus_line_add_subscribe_dialog_click_no_remind";
    public static final String BUS_LINE_ADD_SUBSCRIBE_DIALOG_SHOW_TIME = "bus_line_add_subscribe_dialog_show_time";
    /**
     * Key name for a list of banner ids in the nearby page group.
     */
    public static final String BUS_NEARBY_BANNER_ID_LIST = "bus_nearby_banner_id_list";
    public static final String BUS_NEARBY_COIN_OPERATE_SAVE_TIME = "bus_nearby_coin_operate_save_time";


    // ==================== 公交方案 ====================

    public static final String BUS_FUTURE_TIME_COUNT = "bus_future_time_count";
    /**
     * Close-click key for the solution page's carbon pop-up, separate from the carbon factor and
     * request-time keys below.
     */
    public static final String BUS_SOLUTION_CARBON_POP_CLOSE = "bus_solution_carbon_pop_close";

    /** 首次进入公交方案详情页标记 */
    public static final String FIRST_TIME_ENTER_BUS_SOLUTION_DETAIL_PAGE = "first_time_enter_bus_solution_detail_page";

    /**
     * Four factor keys, one per travel mode (walk, cycle, bus, subway), that differ only in the
     * mode word. Together with the request-time key, they make up the carbon group.
     */
    public static final String BUS_SOLUTION_CARBON_WALK_FACTOR = "bus_solution_carbon_walk_factor";
    public static final String BUS_SOLUTION_CARBON_CYCLE_FACTOR = "bus_solution_carbon_cycle_factor";
    public static final String BUS_SOLUTION_CARBON_BUS_FACTOR = "bus_solution_carbon_bus_factor";
    public static final String BUS_SOLUTION_CARBON_SUBWAY_FACTOR = "bus_solution_carbon_subway_factor";
    /**
     * Request-time key for the carbon group, kept apart from the factor keys.
     */
    public static final String BUS_SOLUTION_CARBON_REQUEST_TIME = "bus_solution_carbon_request_time";
    /**
     * Click key for the solution page's future entrance, distinct from BUS_FUTURE_TIME_COUNT
     * above.
     */
    public static final String BUS_SOLUTION_FUTURE_ENTRANCE_CLICK = "bus_solution_future_entrance_click";

}
