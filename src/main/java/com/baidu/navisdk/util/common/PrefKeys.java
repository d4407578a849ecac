/*
 * Holds preference key strings; as interface fields they are implicitly public static final. The
 * string, not the field name, is the key, so changing a value means entries saved under the old
 * string are no longer found through this constant.
 */
package com.baidu.navisdk.util.common;

public interface PrefKeys {
    String systemOem = "SysOSAPI.oem";
    String systemChannel = "SysOSAPI.channel";
    /**
     * These instant keys all share the sp_rg_instant_ prefix.
     */
    String instantFirstStartGuide = "sp_rg_instant_first_start_guide";
    String instantLastCloudOpenState = "sp_rg_instant_last_cloud_open_state";
    String instantLastCloudPstLabelDisValue = "sp_rg_instant_last_cloud_pstlabeldis_value";


    /**
     * Values mix styles (lower-case with an sp_ prefix, upper-case, and dotted), so new keys
     * cannot be derived from a pattern, and each string has to be copied exactly.
     */
    String naviPrefix = "navi";
    String itsOnOff = "sp_its_on_off";
    String itsSetting = "sp_its_setting";
    String firstOnlineItsOn = "sp_first_online_its_on";
    String firstHistoryItsOn = "sp_first_history_its_on";
    String lastLongitude = "sp_last_longitude";     // 历史坐标：经度
    String lastLatitude = "sp_last_latitude";       // 历史坐标：纬度
    String lastScale = "sp_last_scale";             // 历史坐标：缩放

    String mapShowOnlineDialog = "sp_map_show_online_dialog";
    String lastNaviAppLibSoSize = "sp_last_naviapplibso_size";

    // ASR
    String asrProvinceId = "asr_province_id";
    String asrCityId = "asr_city_id";
    String asrCityName = "asr_city_name";
    String asrFirstTime = "asr_first_time";

    // 常用地点
    String hasFavoriteOldDataSync = "PREF_HAS_FAVORITE_OLD_DATA_SYNC";
    String hasFavoriteOldDataFrom21Sync = "PREF_HAS_FAVORITE_OLD_DATA_FROM_2_1_SYNC";
    String currentUsername = "PREF_CURRENT_USERNAME";
    /**
     * Home address keys; each has a company counterpart below with COMP in place of HOME, so the
     * two sets should change together.
     */
    String setHomeAddrLongitude = "SET_HOME_ADDR_LONGITUDE";
    String setHomeAddrLatitude = "SET_HOME_ADDR_LATITUDE";
    String setHomeAddrAddress = "SET_HOME_ADDR_ADDRESS";
    String setHomeAddrName = "SET_HOME_ADDR_NAME";
    String setHomeAddrPoiOriginUid = "SET_HOME_ADDR_POI_ORIGIN_UID";
    String homeCityId = "HOME_CITY_ID";

    String setCompAddrLongitude = "SET_COMP_ADDR_LONGITUDE";
    String setCompAddrLatitude = "SET_COMP_ADDR_LATITUDE";
    String setCompAddrAddress = "SET_COMP_ADDR_ADDRESS";
    String setCompAddrName = "SET_COMP_ADDR_NAME";
    String setCompAddrPoiOriginUid = "SET_COMP_ADDR_POI_ORIGIN_UID";
    String compCityId = "COMP_CITY_ID";

    String firstRouteDetail = "first_route_detail";
    String userVolume = "sp_user_volume";
    String outNaviVolume = "sp.outnavi.volume";

    /**
     * 新手路线相关引导标识
     **/
    String newerGuideCount = "sp_rg_newer_guide_cnt";
    String mainAuxiliaryGuide = "sp_rg_main_auxiliary_guide";
    String highwayFullNewerGuide = "sp_rg_highway_full_newer_guide";
    String highwaySimpleNewerGuide = "sp_rg_highway_simple_newer_guide";
}
