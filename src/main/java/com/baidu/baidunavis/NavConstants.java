/*
 * Groups shared constants for the navigation module: string keys for passing values between
 * components, and integer codes grouped by topic in nested interfaces and classes. Nothing here
 * holds state or runs code. Every member is a static final primitive or String set to a constant
 * expression, so the compiler copies the values into the code that uses them, and changing one
 * means recompiling every user.
 */
package com.baidu.baidunavis;

/**
 * 导航模块通用常量
 */
@SuppressWarnings("unused")
public class NavConstants {

  /**
   * The same string "pb_data" also appears as PageExtraKeys.PB_DATA_KEY and as both RefreshKeys
   * entries, so all four name the same entry wherever they are used as keys.
   */
  public static final String PB_DATA_KEY = "pb_data";

  public static final String RP_REQUEST_ID_KEY = "key_rp_request_id";
  public static final String RESULT_KEY = "result";
  public static final String FAILED_TYPE_KEY = "failed_type";
  public static final String NET_MODE_KEY = "netmode";
  public static final String HAS_OFFLINE_DATA_KEY = "has_offline_data";
  public static final String TIME_KEY = "time";
  public static final String SRC_OPEN_API_KEY = "src_open_api";
  public static final String IS_POI_FROM_BAIDU_MAP_KEY = "is_poi_from_baidu_map";

  /** 车队长导航Id key */
  public static final String CONVOY_ID_KEY = "convoyId";
  /** 货车信息key */
  public static final String TRUCK_INFO_KEY = "truckInfo";
  /** oa数据相关key */
  public static final String OA_EXT_KEY = "oa_ext";

  /** 路线计算车辆类型key */
  public static final String CALC_ROUTE_VEHICLE_TYPE_KEY = "calc_route_vehicle_type";
  /** 路线计算请求的mrsl key */
  public static final String ROUTE_PLAN_MRSL_KEY = "route_plan_mrsl";
  /** 路线计算请求的Session Id key */
  public static final String ROUTE_PLAN_SESSION_ID_KEY = "route_plan_session_id";
  /** 轨迹复原id key */
  public static final String TRAJECTORY_RESTORE_ID_KEY = "trajectory_restore_id";
  /** 轨迹复原type key */
  public static final String TRAJECTORY_RESTORE_TYPE_KEY = "trajectory_restore_type";
  /** subTypeBybaseline */
  public static final String SUB_TYPE_BY_BASELINE_KEY = "subTypeBybaseline";

  public static final int OPTION_ZERO = 0;
  public static final int OPTION_ONE = 1;
  public static final int OPTION_TWO = 2;

  /**
   * A compile-time true, so branches guarded by it are fixed when the using code is compiled.
   */
  public static final boolean IS_ENABLED = true;

  /**
   * Declared as an inner class rather than a static one, yet its fields are compile-time
   * constants, so they are read as NavConstants.ResultCode.CODE_0 without any instance.
   */
  public class ResultCode {

    /**
     * Sits outside the 0 to 6 range of the codes below, so it cannot collide with them.
     */
    public static final int CODE_LIMIT = 100;

    public static final int CODE_0 = 0;

    public static final int CODE_1 = 1;

    public static final int CODE_2 = 2;

    public static final int CODE_3 = 3;

    public static final int CODE_4 = 4;

    public static final int CODE_5 = 5;

    public static final int CODE_6 = 6;
  }

  public class StatusCode {

    public static final int STATUS_0 = 0;

    public static final int STATUS_1 = 1;

    public static final int STATUS_2 = 2;

    public static final int STATUS_3 = 3;
  }

  /**
   * Interface fields are implicitly public static final, so these are constants too.
   */
  public interface VehicleType {
    int VEHICLE_0 = 0;

    int VEHICLE_1 = 1;

    int VEHICLE_2 = 2;

    int VEHICLE_3 = 3;

    int VEHICLE_4 = 4;

    int VEHICLE_5 = 5;
  }

  public interface Direction {
    int DIRECTION_0 = 0;

    int DIRECTION_1 = 1;
  }

  public interface PageExtraKeys {

    String PB_DATA_KEY = "pb_data";

    String IS_LAST_PAGER_KEY = "IsLastPager";

    String ROUTE_NODE_TYPE_KEY = "route_node_type";

    String VIA_ROUTE_NODE_INDEX_KEY = "via_route_node_index";
  }

  public interface RouteType {
    /**
     * Negative, so it stays apart from the TYPE_0 to TYPE_9 range of 0 through 9.
     */
    int TYPE_UNKNOWN = -1;

    int TYPE_0 = 0;

    int TYPE_1 = 1;

    int TYPE_2 = 2;

    int TYPE_3 = 3;

    int TYPE_4 = 4;

    int TYPE_5 = 5;

    int TYPE_6 = 6;

    int TYPE_7 = 7;

    int TYPE_8 = 8;

    int TYPE_9 = 9;
  }

  public interface PlanOption {

    /**
     * Deprecated entries still compile, but any use draws a compiler warning. Values 10, 14 and 17
     * to 19 have no name in this set.
     */
    @Deprecated
    int PLAN_TYPE_1 = 1;

    int PLAN_TYPE_2 = 2;

    @Deprecated
    int PLAN_TYPE_3 = 3;

    int PLAN_TYPE_4 = 4;

    int PLAN_TYPE_5 = 5;

    int PLAN_TYPE_6 = 6;

    int PLAN_TYPE_7 = 7;

    int PLAN_TYPE_8 = 8;

    @Deprecated
    int PLAN_TYPE_9 = 9;

    @Deprecated
    int PLAN_TYPE_11 = 11;

    @Deprecated
    int PLAN_TYPE_12 = 12;

    @Deprecated
    int PLAN_TYPE_13 = 13;

    /**
     * Equal to PLAN_TYPE_13, so the two are interchangeable and cannot both be case labels in one
     * switch.
     */
    @Deprecated
    int PLAN_TYPE_13_ALT = 13;

    int PLAN_TYPE_15 = 15;

    int PLAN_TYPE_16 = 16;

    int PLAN_TYPE_20 = 20;

    int PLAN_TYPE_21 = 21;

    int PLAN_TYPE_22 = 22;

    int PLAN_TYPE_23 = 23;

    int PLAN_TYPE_24 = 24;

    int PLAN_TYPE_25 = 25;

    int PLAN_TYPE_26 = 26;

    int PLAN_TYPE_27 = 27;

    int PLAN_TYPE_28 = 28;

    int PLAN_TYPE_29 = 29;

    int PLAN_TYPE_30 = 30;

    /**
     * Names change from PLAN_TYPE to PLAN_OPTION here, but the values continue in one int space
     * after PLAN_TYPE_30.
     */
    int PLAN_OPTION_31 = 31;

    int PLAN_OPTION_32 = 32;

    int PLAN_OPTION_33 = 33;

    int PLAN_OPTION_34 = 34;

    int PLAN_OPTION_35 = 35;

    int PLAN_OPTION_36 = 36;

    int PLAN_OPTION_37 = 37;

    int PLAN_OPTION_38 = 38;

    int PLAN_OPTION_39 = 39;

    int PLAN_OPTION_42 = 42;

    int PLAN_OPTION_49 = 49;

    int PLAN_OPTION_50 = 50;

    int PLAN_OPTION_51 = 51;

    int PLAN_OPTION_52 = 52;

    int PLAN_OPTION_53 = 53;

    int PLAN_OPTION_55 = 55;

    int PLAN_OPTION_56 = 56;

    int PLAN_OPTION_58 = 58;

    int PLAN_OPTION_59 = 59;

    /**
     * Equal to PLAN_OPTION_59, so the same switch limit applies.
     */
    int PLAN_OPTION_59_ALT = 59;

    int PLAN_OPTION_102 = 102;

    int PLAN_OPTION_104 = 104;
  }

  public interface ViewMode {
    int VIEW_1 = 1;

    int VIEW_2 = 2;

    int VIEW_3 = 3;
  }

  public interface SortMode {
    int SORT_0 = 0;

    int SORT_1 = 1;

    int SORT_2 = 2;
  }

  /**
   * LOCATION_NONE at -1 sits outside the 0 to 3 range of the others.
   */
  public interface LocationType {
    int LOCATION_NONE = -1;

    int LOCATION_0 = 0;

    int LOCATION_1 = 1;

    int LOCATION_2 = 2;

    int LOCATION_3 = 3;
  }

  public interface DisplayMode {
    int DISPLAY_0 = 0;

    int DISPLAY_1 = 1;

    int DISPLAY_2 = 2;
  }

  /**
   * Off is 2, not 0, so a zero value matches neither state.
   */
  public interface ModeSwitch {
    /** 开关打开 */
    int SWITCH_ON = 1;

    /** 开关关闭 */
    int SWITCH_OFF = 2;
  }

  public interface OptionSwitch {
    int OPTION_1 = 1;

    int OPTION_2 = 2;
  }

  /**
   * Each FLAG value in decimal is the 32-bit two's-complement reading of the hex in its name:
   * 0x80000001 has the sign bit set and reads as -2147483647, and 0x90000000 reads as 2415919104 -
   * 4294967296 = -1879048192.
   */
  public interface ErrorFlags {
    /**
     * 0x50000000 has no sign bit, so it stays positive: 5 × 268435456 = 1342177280.
     */
    int FLAG_50000000 = 1342177280;

    int FLAG_80000001 = -2147483647;

    int FLAG_80000002 = -2147483646;

    int FLAG_80000003 = -2147483645;

    int FLAG_80000004 = -2147483644;

    int FLAG_80000005 = -2147483643;

    int FLAG_80000006 = -2147483642;

    int FLAG_80000007 = -2147483641;

    int FLAG_80000010 = -2147483632;

    int FLAG_90000000 = -1879048192;

    int FLAG_90000001 = -1879048191;

    int CODE_0 = 0;

    int CODE_1 = 1;

    int CODE_2 = 2;

    int CODE_3 = 3;

    int CODE_4 = 4;

    int CODE_5 = 5;

    int CODE_6 = 6;

    int CODE_7 = 7;

    int CODE_8 = 8;

    int CODE_9 = 9;

    int CODE_10 = 10;

    int CODE_11 = 11;

    /**
     * Written in hex; 0x10 is 16, matching its name.
     */
    int CODE_16 = 0x10;

    int CODE_18 = 18;

    int CODE_19 = 19;

    int CODE_20 = 20;

    int CODE_32 = 32;

    int CODE_33 = 33;

    int CODE_34 = 34;

    int CODE_35 = 35;

    int CODE_36 = 36;

    int CODE_37 = 37;

    /**
     * 0x1000000 is 1 << 24, and the next two are 1 << 28 and 1 << 29; 0x30000000 is those two
     * OR-ed together, 268435456 + 536870912 = 805306368.
     */
    int CODE_16777216 = 0x1000000;

    int CODE_268435456 = 0x10000000;

    int CODE_536870912 = 0x20000000;

    int CODE_805306368 = 0x30000000;
  }

  public interface PlanType {

    int PLAN_0 = 0;

    int PLAN_1 = 1;

    int PLAN_2 = 2;

    int PLAN_3 = 3;

    int PLAN_4 = 4;

    int PLAN_5 = 5;

    int PLAN_6 = 6;

    int PLAN_7 = 7;
  }

  /**
   * Each is a distinct power of two, so they can be OR-ed into one int and tested with AND: FLAG_1
   * | FLAG_4 gives 5, and 5 & FLAG_4 is nonzero.
   */
  public interface FlagBits {
    int FLAG_1 = 1;

    int FLAG_2 = 2;

    int FLAG_4 = 4;

    int FLAG_8 = 8;

    int FLAG_16 = 0x10;
  }

  /**
   * Off is 0 here, unlike ModeSwitch where off is 2, so values from the two sets are not
   * interchangeable.
   */
  public interface ToggleState {
    int STATE_OFF = 0;

    int STATE_ON = 1;
  }

  public interface CarPointKeys {

    String MAP_CARPOINT_X_KEY = "map_carpoint_x";

    String MAP_CARPOINT_Y_KEY = "map_carpoint_y";

    String MAP_CARPOINT_ANGLE_KEY = "map_carpoint_angle";
  }

  public interface ProgressState {

    int PROGRESS_0 = 0;

    int PROGRESS_1 = 1;

    int PROGRESS_2 = 2;

    int PROGRESS_3 = 3;
  }

  public interface RefreshKeys {
    String PB_DATA_KEY = "pb_data";

    /**
     * Same string as PB_DATA_KEY above, so using either key reads or writes the same entry.
     */
    String PB_DATA_ALT_KEY = "pb_data";
    /** 路线刷新原因key */
    String ROUTE_REFRESH_REASON_KEY = "route_refresh_reason";
  }

  public interface TabType {
    int TAB_1 = 1;

    int TAB_2 = 2;

    int TAB_3 = 3;
  }

  public interface CalcStage {
    int STAGE_0 = 0;

    int STAGE_1 = 1;

    int STAGE_2 = 2;
  }

  public interface ResultState {
    int RESULT_0 = 0;

    int RESULT_1 = 1;

    int RESULT_2 = 2;
  }

  public interface Level2 {
    int LEVEL_1 = 1;

    int LEVEL_2 = 2;

    int LEVEL_3 = 3;
  }

  public interface CommuteKeys {
    String ENTER_PAGE_TYPE_KEY = "commute_enter_page_type";

    String FROM_TYPE_KEY = "commute_from_type";

    String LONGITUDE_KEY = "longitude";

    String LATITUDE_KEY = "latitude";

    String UID_KEY = "uid";

    String NAME_KEY = "name";
  }

  public interface RouteOptionKeys {
    String UN_DISTANCE_KEY = "unDistance";

    String UN_TRAFFIC_LIGHT_KEY = "unTrafficLight";

    String UN_TRAVEL_TIME_KEY = "unTravelTime";

    String UN_TOLL_KEY = "unToll";

    String UN_TRAFFIC_JAM_DIST_KEY = "unTrafficJamDist";

    String CL_TRAFFIC_RESTRICTION_KEY = "clTrafficRestriction";
  }

  /**
   * These ids are strings, so comparisons need equals rather than ==, and "1" does not match the
   * int 1.
   */
  public interface ScenePageIds {

    String SCENE_1 = "1";

    String SCENE_2 = "2";

    String SCENE_3 = "3";

    String SCENE_4 = "4";

    String SCENE_5 = "5";
  }

  public interface EntrySource {

    String SOURCE_NAVI = "navi";

    String SOURCE_MINE = "mine";

    String SOURCE_OPENAPI = "openapi";
  }

  /**
   * Statuses are lowercase strings, and String.equals matching against them is case-sensitive.
   */
  public interface RecordStatus {

    String STATUS_ALL = "all";

    String STATUS_UNRECORDED = "unrecorded";

    String STATUS_MAKING = "making";

    String STATUS_FINISH = "finish";

    String STATUS_PUBLISH = "publish";
  }

  public interface ExtraKeys {

    String ACTION_KEY = "action";

    String YPID_KEY = "ypid";

    String ENTRY_KEY = "entry";

    String SOURCE_KEY = "source";

    String TAB_NAME_KEY = "tabname";
  }

  public interface BackFromKeys {

    String BACK_FROM_NAV_RESULT_KEY = "back_from_nav_result";

    String BACK_FROM_NAV_KEY = "back_from_nav";

    String BACK_FROM_FAKE_NAV_KEY = "back_from_fake_nav";

    String BACK_FROM_OTHER_KEY = "back_from_other";

    String BACK_FROM_LIGHT_NAV_KEY = "back_from_light_nav";

    String BACK_FROM_COMMUTE_NAV_KEY = "back_from_commute_nav";

  }

  public interface NavMode {

    int MODE_1 = 1;

    int MODE_2 = 2;

    int MODE_3 = 3;

    int MODE_4 = 4;

    int MODE_5 = 5;

  }

  /**
   * The constant expression 60 * 24 = 1440 is evaluated at compile time.
   */
  public static final int MINUTES_PER_DAY = 60 * 24;
  /**
   * Uses the same unit as MINUTES_PER_DAY, so it is 30 of the 1440 minutes in a day.
   */
  public static final int DEFAULT_TIMEOUT_MINUTES = 30;

  public static final String CCTC_TAG = "cctc";
}
