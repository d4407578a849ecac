/*
 * Holds the string keys under which navigation preferences are persisted; two keys are top-level
 * and the rest sit in NaviPrefKeys. The nested keys cover on/off switches for walk and bike,
 * first-shown or has-clicked markers, AR and NPC state, ETA history, tokens and route detail bar
 * close info. The strings are storage keys, so changing a value makes any data saved under the old
 * string unreachable.
 */
package com.baidu.wnplatform.settting;

public class PrefKeys {
    /**
     * The key values mix lower-case and upper-case styles; reads and writes must use the exact
     * string.
     */
    public static final String WALK_FIRST_USE = "walknav_first_use";
    public static final String WALK_COMPASS_OFF = "WALK_PREF_NAVI_COMPASS_OFF";


    /**
     * NaviPrefKeys is an inner class, but its members are compile-time String constants, which
     * Java allows there and which are read as PrefKeys.NaviPrefKeys.NAME without any instance.
     */
    public class NaviPrefKeys {
        /**
         * Walk switch keys share one upper-case prefix and bike switch keys another, so each mode
         * stores its own setting.
         */
        public static final String WALK_VOICE_SWITCH = "QUARETO_VOICE_ON_OFF";
        public static final String WALK_SATELLITE_SWITCH = "QUARETO_SATELLITE_ON_OFF";
        public static final String WALK_3D_MAP_SWITCH = "QUARETO_THREED_MAP_ON_OFF";
        public static final String WALK_SHAKE_SWITCH = "QUARETO_SHAKE_ON_OFF";

        public static final String BIKE_3D_MAP_SWITCH = "BIKENAVI_THREED_MAP_ON_OFF";
        public static final String BIKE_VOICE_SWITCH = "BIKENAVI_VOICE_ON_OFF";

        public static final String NORMAL_NAV_BTN_CLICKED = "normal_nav_btn_has_click";
        public static final String INDOOR_SIMU_CLICKED = "indoor_simu_has_click";
        public static final String LIGHT_NAV_AUTO_ENTER = "light_nav_auto_enter";
        public static final String VPS_BTN_CLICKED = "vps_btn_has_click";
        public static final String BIKE_ROUTE_PLAN_MODE = "bike_route_plan_mode";
        public static final String NEW_AR_GUIDE_SHOWN = "new_ar_guide_show";
        public static final String BIKE_ROUTE_REPORT_RED_POINT_SHOWN = "bike_first_show_route_report_red_point";
        public static final String WALK_ROUTE_REPORT_RED_POINT_SHOWN = "walk_first_show_route_report_red_point";

        public static final String BIKE_NAVI_ROUTE_REPORT_RED_POINT_SHOWN = "bike_navi_first_show_route_report_red_point";
        public static final String WALK_NAVI_ROUTE_REPORT_RED_POINT_SHOWN = "walk_navi_first_show_route_report_red_point";

        public static final String VPAS_POI_NAVIGATION = "vpas_poi_navigation";
        public static final String NPC_TIP_CLICKED = "npc_tip_has_clicked";

        public static final String WALK_STREET_POI_SWITCH = "QUARETO_STREET_POI_ON_OFF";
        public static final String WALK_GREEN_TEA_GUIDE_SWITCH = "QUARETO_GREEN_TEA_USER_GUIDE_ON_OFF"; // 绿茶用户引导开关
        public static final String BIKE_POFENG_GUIDE_SWITCH = "BIKENAVI_POFENG_USER_GUIDE_ON_OFF"; // 骑行坡分引导开关

        public static final String WALK_AR_HINT_SHOWN = "QUARETO_AR_HINT_HAS_SHOW";
        public static final String WALK_AR_ADJUST_SHOWN = "QUARETO_AR_ADJUST_HAS_SHOW";
        public static final String BIKE_ELECTROCAR_MODE_FIRST_SHOW = "bike_electrocar_mode_first_show";
        public static final String WALK_FIRST_AR = "QUARETO_FIRST_AR";
        public static final String WALK_FIRST_BIKE = "QUARETO_FIRST_BIKE";
        public static final String WALK_FIRST_CLICK_AR_ENTRANCE = "QUARETO_FIRST_CLICK_NORMAL_AR_ENTRANCE";
        public static final String WALK_FIRST_CLICK_AR_BAR_MORE = "QUARETO_FIRST_CLICK_AR_BAR_MORE";
        public static final String WALK_AR_NPC_DOWNLOADING = "QUARETO_AR_NPC_IS_DOWNLOADING";

        /**
         * The two ETA history keys are named as a pair.
         */
        public static final String ETA_HISTORY_AVG_SPEED = "eta_history_avg_speed";
        public static final String ETA_HISTORY_SPEED_COUNT = "eta_history_speed_count";
        public static final String SIX_DOF_AR_AUTO = "six_dof_ar_auto";
        public static final String SIX_DOF_AR_NEW_GUIDE = "six_dof_ar_new_guide";
        public static final String AR_NPC_POP_CLOSE_TIME = "ar_npc_pop_win_close_time";

        /**
         * The current and last popup tokens are separate keys, so the two values persist
         * independently.
         */
        public static final String CURRENT_NPC_TOKEN = "quareto_current_npc_token";

        public static final String LAST_POPUP_TOKEN = "quareto_last_popup_token";

        /**
         * Walk and bike use separate keys, so closing the detail bar in one mode does not affect
         * the other.
         */
        public static final String WALK_ROUTE_DETAIL_BAR_CLOSE_INFO = "walk_route_detail_bar_close_info";
        public static final String BIKE_ROUTE_DETAIL_BAR_CLOSE_INFO = "bike_route_detail_bar_close_info";

    }

}
