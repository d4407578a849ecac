/*
 * Constant values shared by the route result code: page names, panel sizes, flag and status
 * encodings, small groups of int codes in nested interfaces, source-only marker annotations, map
 * bounds, and the Bundle keys that BaseLogicController.restoreLaunchArguments uses to read launch
 * arguments. Every member is a compile-time constant, so the file holds no state. Within this
 * document, the only behaviour tied to these values is how restoreLaunchArguments and
 * RouteResultState interpret the keys and codes they receive.
 */
package com.baidu.navisdk.module.routeresultbase.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface RouteResultConstants {

    String ROUTE_RESULT_PAGE = "RouteResultPage";
    String CAR_ROUTE_DMAP_PAGE = "CarRouteDMapPG";

    /**
     * PANEL_HEIGHT 180 lies between PANEL_MIN_HEIGHT 25 and PANEL_MAX_HEIGHT 300, while
     * PANEL_PEEK_HEIGHT 21 sits below that minimum.
     */
    int PANEL_HEIGHT = 180;
    int PANEL_MIN_HEIGHT = 25;
    int PANEL_PEEK_HEIGHT = 21;
    int PANEL_ITEM_COUNT = 4;
    int PANEL_PADDING = 22;
    int PANEL_MARGIN = 20;
    int PANEL_MAX_HEIGHT = 300;

    /**
     * NO_VALUE -1 marks an unset value and is distinct from both flag encodings, 0 for false and 1
     * for true.
     */
    int NO_VALUE = -1;
    int FLAG_FALSE = 0;
    int FLAG_TRUE  = 1;
    /**
     * Status codes are Strings, so compare them with equals or TextUtils.equals rather than ==;
     * STATUS_ONE "1" is never equal to the int FLAG_TRUE 1.
     */
    String STATUS_ONE = "1";
    String STATUS_TWO = "2";
    String STATUS_THREE = "3";
    String STATUS_FOUR = "4";
    String STATUS_FIVE = "5";
    String STATUS_SIX = "6";

    int MODE_DEFAULT = 0;
    int MODE_ONE = 1;
    int MODE_TWO = 2;
    /**
     * MODE_DEFAULT_ONE has the same value 1 as MODE_ONE, so a stored mode cannot tell the two
     * apart.
     */
    int MODE_DEFAULT_ONE = 1;

    interface MapPanelActions {
        String SLIDE_UP_OR_CLICK_BASE_MAP = "slide_up_or_click_base_map";
        String CLICK_CENTER_PANEL_BTN = "click_center_panel_btn";
    }

    interface RouteTabType {
        int TAB_ONE = 1;
        int TAB_TWO = 2;
        int TAB_THREE = 3;
        int TAB_FOUR = 4;
        int TAB_FIVE = 5;
        int TAB_SIX = 6;
        int TAB_SEVEN = 7;
        int TAB_EIGHT = 8;
        int TAB_NINE = 9;
        int TAB_TEN = 10;
        int TAB_ELEVEN = 11;
        int TAB_TWELVE = 12;
        int TAB_THIRTEEN = 13;
        int TAB_FOURTEEN = 14;
        int TAB_FIFTEEN = 15;
        int TAB_SIXTEEN = 16;
        int TAB_SEVENTEEN = 17;
    }

    interface RouteDisplayMode {
        int DISPLAY_ZERO = 0;
        int DISPLAY_ONE = 1;
        int DISPLAY_TWO = 2;
        int DISPLAY_THREE = 3;
    }

    interface RoutePreferenceCode {
        int PREFER_ONE = 1;
        int PREFER_TWO = 2;
        int PREFER_THREE = 3;
    }

    interface RouteRequestStatus {
        int STATUS_NONE = -1;
        int STATUS_ZERO = 0;
        int STATUS_ONE_VALUE  = 1;
        int STATUS_TWO_VALUE  = 2;
    }

    interface RouteSortOrder {
        int SORT_ASC = 0;
        int SORT_DESC = 1;
        int SORT_NONE = -1;
    }

    interface RouteLayerMode {
        int LAYER_ONE = 1;
        int LAYER_TWO = 2;
    }

    interface RouteErrorCode {
        int ERROR_CODE_ONE = 60350;
        int ERROR_CODE_TWO = 60936;
    }

    interface RouteVisibility {
        int HIDDEN = 0;
        int VISIBLE = 1;
    }

    /**
     * With SOURCE retention the compiler discards these annotations, so they only mark code in
     * source and cannot be read through reflection at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface VehicleType {}

    @Retention(RetentionPolicy.SOURCE)
    @interface GuideType {}

    @Retention(RetentionPolicy.SOURCE)
    @interface ButtonStatus {}

    @Retention(RetentionPolicy.SOURCE)
    @interface AddThoughType {}

    interface MapBoundsLimit {
        /**
         * Both axes use the same symmetric pair of limits, with MIN equal to minus MAX.
         */
        int MIN_X  = -20037508;
        int MAX_X = 20037508;

        int MIN_Y  = -20037508;
        int MAX_Y = 20037508;
    }

    interface RouteLayoutSize {
        /**
         * These sizes repeat PANEL_PEEK_HEIGHT 21, PANEL_ITEM_COUNT 4, PANEL_PADDING 22 and
         * PANEL_MARGIN 20, so changing one set leaves the other at the old value.
         */
        int SIZE_TWENTY_ONE = 21;
        int SIZE_FOUR = 4;
        int SIZE_TWENTY_TWO = 22;
        int SIZE_TWENTY = 20;
    }

    interface OfflineToOnlineKey {
        String IS_CLICK_OFFLINE_TO_ONLINE_BUTTON = "is_click_offline_to_online_button";
    }

    interface RouteSourceType {
        int SOURCE_ONE = 1;
        int SOURCE_TWO = 2;
        int SOURCE_THREE = 3;
    }

    /**
     * restoreLaunchArguments matches on the exact key text, so changing a value stops it reading
     * Bundles that still carry the old text.
     */
    interface RouteArgumentKey {
        /**
         * ROUTE_PLAN_PREFER and CAR_TYPE both land in the prefer field; ROUTE_PLAN_PREFER is read
         * later and wins when both are present.
         */
        String ROUTE_PLAN_PREFER = "route_plan_prefer";
        String ROUTE_PLAN_SUB_PREFER = "route_plan_sub_prefer";

        String FNA_AB_TEST = "FNABTest";

        /**
         * The id and type are applied to the model only when both keys are present, and
         * RouteResultState counts the pair as restoring only for type 1 or 2.
         */
        String TRAJECTORY_RESTORE_ID = "trajectory_restore_id";

        String TRAJECTORY_RESTORE_TYPE = "trajectory_restore_type";

        String OA_EXT = "oa_ext";

        /**
         * 入口类型
         */
        String ENTRY_TYPE = "entryType";

        String SRC_OPEN_API = "src_open_api";
        // 从关键字检索页面返回是否有更新
        String SEARCH_INPUT_HAS_UPDATE = "searchinput_isHasUpdate";
        // 是否从导航结算页返回
        String BACK_FROM_NAV_RESULT = "back_from_nav_result";
        // 是否从导航返回
        String BACK_FROM_NAV = "back_from_nav";
        // 是否从仿真导航返回
        String BACK_FROM_FAKE_NAV = "back_from_fake_nav";
        // 是否从其他页面返回
        String BACK_FROM_OTHER = "back_from_other";
        // 是否从轻导航返回
        String BACK_FROM_LIGHT_NAV = "back_from_light_nav";
        String BACK_FROM_COMMUTE_NAV = "back_from_commute_nav";
        String BACK_FROM_PHOTO_VIEW = "back_from_photo_view";
        String NEED_REFRESH_ROUTE = "need_refresh_route";
        // 是否从选点页面过来的
        String FROM_SELECT_POINT_PAGE = "from_select_point_page";
        // 是否有算路结果
        String HAS_ROUTE_RESULT = "hasRouteResult";
        // 车型
        String CAR_TYPE = "car_type";

        // 是否从收藏夹页面进入
        String IS_FROM_FAVORITE_PAGE = "is_from_favorite_page";
        String RETURN_VOICE_INTENT_RESPONSE = "return_voice_intent_response";
        // 是否到达目的地
        String ARRIVE_DEST = "arrive_dest";
        // 路线索引
        String ROUTE_INDEX = "route_index";
        String IS_POI_FROM_MAP_APP = "is_poi_from_baidu_map";
        /**
         * Holds an int orientation; only Configuration.ORIENTATION_LANDSCAPE makes
         * backPageLandscape true.
         */
        String BACK_PAGE_ORIENTATION = "back_page_orientation";
        // 算路城市
        String CITY_NAME = "cityName";
        // 算路城市id
        String CITY_ID = "city_id";
        // 算路点坐标x
        String PTX = "ptx";
        // 算路点坐标y
        String PTY = "pty";
        // 地址
        String ADDRESS = "address";
        // 算路路线的唯一ID
        String ROUTE_UNIQ_ID = "route_uniq_id";
    }
}
