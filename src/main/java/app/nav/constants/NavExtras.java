/*
 * String keys shared by navigation code, gathered in the nested Keys interface. As interface
 * fields they are implicitly public static final, so callers use them as NavExtras.Keys.NAME. The
 * literal values mix styles (snake case, camel case and short forms such as ptx), so code that
 * reads or writes these values must use the constants rather than retype the strings.
 */
package app.nav.constants;

public interface NavExtras {

    interface Keys {

        String ROUTE_PLAN_PREFER = "route_plan_prefer";

        String ROUTE_PLAN_SUB_PREFER = "route_plan_sub_prefer";

        String FNA_AB_TEST = "FNABTest";

        String TRAJECTORY_RESTORE_ID = "trajectory_restore_id";

        String TRAJECTORY_RESTORE_TYPE = "trajectory_restore_type";

        String OA_EXT = "oa_ext";

        String ENTRY_TYPE = "entryType";

        String SRC_OPEN_API = "src_open_api";

        String SEARCH_INPUT_HAS_UPDATE = "searchinput_isHasUpdate";

        /**
         * Seven BACK_FROM_ keys share one prefix but have distinct values, so each can be set or
         * checked on its own.
         */
        String BACK_FROM_NAV_RESULT = "back_from_nav_result";

        String BACK_FROM_NAV = "back_from_nav";

        String BACK_FROM_FAKE_NAV = "back_from_fake_nav";

        String BACK_FROM_OTHER = "back_from_other";

        String BACK_FROM_LIGHT_NAV = "back_from_light_nav";

        String BACK_FROM_COMMUTE_NAV = "back_from_commute_nav";

        String BACK_FROM_PHOTO_VIEW = "back_from_photo_view";

        String NEED_REFRESH_ROUTE = "need_refresh_route";

        String FROM_SELECT_POINT_PAGE = "from_select_point_page";

        String HAS_ROUTE_RESULT = "hasRouteResult";

        String CAR_TYPE = "car_type";

        String IS_FROM_FAVORITE_PAGE = "is_from_favorite_page";

        String RETURN_VOICE_INTENT_RESPONSE = "return_voice_intent_response";

        String ARRIVE_DEST = "arrive_dest";

        String ROUTE_INDEX = "route_index";

        String IS_POI_FROM_BAIDU_MAP = "is_poi_from_baidu_map";

        String BACK_PAGE_ORIENTATION = "back_page_orientation";

        String CITY_NAME = "cityName";

        String CITY_ID = "city_id";

        /**
         * The values are the short strings ptx and pty, not the field names.
         */
        String POINT_X = "ptx";

        String POINT_Y = "pty";

        String ADDRESS = "address";

        String ROUTE_UNIQ_ID = "route_uniq_id";
    }
}
