/*
 * Holds string constants in three nested groups, scene codes, page codes and event keys, with no
 * behaviour. Each value is a compile-time constant that Java copies into every class reading it. A
 * changed value therefore reaches other classes only once they are recompiled. Java string
 * comparison is case-sensitive, so only the exact text here matches.
 */
package com.baidu.wnplatform.statistics;

/**
 * @Ddescription : 埋点日志相关常量
 **/
public class StatisticsKeys {

    /**
     * These are inner, not static, classes, yet their static final fields are reached as
     * StatisticsKeys.SceneCode.WALK_HOME_SC with no instance. Every value in this group ends in
     * "SC".
     */
    public class SceneCode {

        /**
         * Walk and cycle follow the pattern <Mode>HomeSC and <Mode>RouteSC. The electric-bike
         * scene has only a route value here.
         */
        public static final String WALK_HOME_SC = "WalkHomeSC";
        public static final String CYCLE_HOME_SC = "CycleHomeSC";
        public static final String WALK_ROUTE_SC = "WalkRouteSC";
        public static final String CYCLE_ROUTE_SC = "CycleRouteSC";
        public static final String ELEC_BIKE_ROUTE_SC = "ElecBikeRouteSC";
    }

    /**
     * Most values end in "PG", but the UGC ones end in "Pg" and the two entry values end in
     * "Entry". "WalkUgcPg" and "WalkUgcPG" are different strings.
     */
    public class PageCode {
        public static final String ROUTE_SEARCH_PG = "RouteSearchPG";
        public static final String FOOT_ROUTE_RES_PG = "FootRouteResPG";
        public static final String FOOT_NAVI_PG = "FootNaviPG";
        /**
         * The value does not contain the constant's words. Anything reading the logged text sees
         * "QuareToEndPG", so keep this value when renaming the constant.
         */
        public static final String WALK_NAVI_END_PG = "QuareToEndPG";
        public static final String BIKE_ROUTE_RES_PG = "BikeRouteResPG";
        public static final String BIKE_NAVI_PG = "BikeNaviPG";
        public static final String BIKE_NAVI_END_PG = "BikeNaviEndPG";
        public static final String ELEC_BIKE_NAVI_PG = "ElecBikeNaviPG";
        public static final String ELEC_BIKE_NAVI_END_PG = "ElecBikeNaviEndPG";
        public static final String WALK_UGC_PG = "WalkUgcPg";
        public static final String CYCLE_UGC_PG = "CycleUgcPg";
        /**
         * Like WALK_NAVI_END_PG, the value begins with "QuareToEnd", not with words from the
         * constant name.
         */
        public static final String WALK_NAVI_END_UGC_PG = "QuareToEndUgcPg";
        public static final String BIKE_NAVI_END_UGC_PG = "BikeNaviEndUgcPg";
        public static final String ELEC_BIKE_NAVI_END_UGC_PG = "ElecBikeNaviEndUgcPg";
        public static final String FOOT_ROUTE_SH_BIKE_ENTRY = "FootRouteShBikeEntry";
        public static final String CYCLE_ROUTE_SH_BIKE_ENTRY = "CycleRouteShBikeEntry";
        /**
         * These two values use the suffix "NavPG", while FOOT_NAVI_PG and BIKE_NAVI_PG use
         * "NaviPG".
         */
        public static final String FM_WALK_NAV_PG = "FMWalkNavPG";
        public static final String FM_CYCLE_NAV_PG = "FMCycleNavPG";

        public static final String FOOT_INDOOR_SIMULATE_NAVI_PG = "FootIndoorSimulateNaviPG";

        public static final String LIGHT_FOOT_NAVI_PG = "LightFootNaviPG";
        /**
         * Both values start with the full text of FOOT_NAVI_PG, so a prefix match on "FootNaviPG"
         * also matches these two.
         */
        public static final String FOOT_NAVI_PG_THREE_DOF = "FootNaviPGThreeDof";
        public static final String FOOT_NAVI_PG_SIX_DOF = "FootNaviPGSixDof";
        public static final String VPS_PG = "VpsPG";
        public static final String VPAS_PG = "VpasPG";
    }

    /**
     * Event names sit beside single words such as timezone, version, brand, model, status, type
     * and duration. Nothing in the class separates the two kinds.
     */
    public class EventKey {
        /**
         * Values here start lowercase. Some later ones, such as "AutoComplete" and the "InPoi"
         * values, start uppercase, so reuse the constant instead of retyping the text.
         */
        public static final String SINGLE_LOC_SUC = "singleLocSuc";
        public static final String LOC_OK = "locOk";
        public static final String LOC_FAIL = "locFail";
        public static final String RE_ROUTE = "reRoute";
        public static final String GPS_WEAK = "gpsWeak";
        public static final String NORMAL_NAVI_ENTRY = "normalNaviEntry";
        /**
         * Short values such as "succ", "fail", "show", "detail" and "continue" carry no mode or
         * page, so the text alone does not tell where an event came from.
         */
        public static final String SUCC = "succ";
        public static final String FAIL = "fail";
        public static final String GPS_BIAS = "gpsBias";
        public static final String EXG_TO_NORMAL_TIP_SHOW = "exgToNormalTipShow";
        public static final String TOO_FAR_UNABLE_NAVI = "tooFarUnableNavi";
        /**
         * All three values begin with "floorTip", as the STATION_TIP values begin with
         * "stationTip".
         */
        public static final String FLOOR_TIP_SHOW = "floorTipShow";
        public static final String FLOOR_TIP_CLICK = "floorTipClick";
        public static final String FLOOR_TIP_CLOSE = "floorTipClose";

        public static final String VOICE_LISTEN = "voiceListen";
        public static final String NORMAL_STAY_TIME = "normalStayTime";

        /**
         * Each value is the constant name in lowercase, with no camelCase joins.
         */
        public static final String TIMEZONE = "timezone";
        public static final String VERSION = "version";
        public static final String BRAND = "brand";
        public static final String MODEL = "model";
        public static final String MRS = "mrs";
        public static final String MRI = "mri";

        /**
         * AR_STAY_TIME, NORMAL_STAY_TIME and STAY_TIME differ in case at the "S". A case-sensitive
         * suffix test for "StayTime" misses the plain "stayTime".
         */
        public static final String AR_STAY_TIME = "arStayTime";
        public static final String DELETE_UGC_IMAGE = "deleteUGCImage";
        public static final String PREVIEW_UGC_IMAGE = "previewUGCImage";
        public static final String CORRECT_BT = "correctBt";
        public static final String AR_EXIT = "arExit";
        public static final String FOOT_NAVI_CLICK = "footNaviClick";
        public static final String BIKE_NAVI_CLICK = "bikeNaviClick";
        public static final String EXG_TO_AR_TIP_SHOW = "exgToArTipShow";
        public static final String CLK_TO_AR_WHEN_TIP_SHOW = "clkToArWhenTipShow";
        public static final String HEIGHT_CHANGE = "heightChange";
        public static final String POS_SWITCH_NUM = "posSwitchNum";

        public static final String SHOW = "show";
        public static final String DETAIL = "detail";
        public static final String CONTINUE = "continue";
        public static final String CLOSE_SHAKE_REMIND = "closeShakeRemind";
        public static final String CLOSE_PAGE = "closePage";

        public static final String EXCHANGE_FLOOR = "exchangeFloor";
        public static final String STATION_TIP_SHOW = "stationTipShow";
        public static final String STATION_TIP_CLICK = "stationTipClick";
        public static final String STATION_TIP_CLOSE = "stationTipClose";

        public static final String TRAVEL_SLIDE_UP = "travelSlideUp";
        /**
         * Distinct from VOICE_CLOSE ("voiceClose"). The word order differs, so the two values
         * never compare equal.
         */
        public static final String CLOSE_VOICE = "closeVoice";
        public static final String SECURITY_HINT = "securityHint";
        public static final String CLK_TO_NORMAL_WHEN_TIP_SHOW = "clkToNormalWhenTipShow";

        public static final String CYCLE = "cycle";
        public static final String ELECTRIC = "electric";
        public static final String DURATION = "duration";

        /**
         * COMP_SHOW, COMP_FOLD and COMP_OPEN share the prefix "comp" and differ only in the final
         * word.
         */
        public static final String COMP_SHOW = "compShow";
        public static final String COMP_FOLD = "compFold";
        public static final String COMP_OPEN = "compOpen";

        public static final String FROM_AR = "fromAr";
        public static final String VIA_CARD_SHOW = "viaCardShow";
        public static final String STATUS = "status";
        public static final String FAR_AWAY = "farAway";

        public static final String STAY_TIME = "stayTime";


        public static final String ROUTE_PLAN = "routePlan";
        public static final String SETTING_CLICK = "settingClick";
        public static final String BLOCK_BANNER_SHOW = "blockBannerShow";
        public static final String BLOCK_BANNER_CLOSE = "blockBannerClose";
        public static final String SWITCH_TO_BIKE = "switchToBike";
        public static final String SWITCH_TO_ELEC_BIKE = "switchToElecBike";
        public static final String VOICE_CLOSE = "voiceClose";
        /**
         * Values are kept exactly as written; both are three letters long.
         */
        public static final String SRO = "sro";

        public static final String SRU = "sru";

        public static final String SNAPSHOT_SHOW = "snapshotShow";

        public static final String SNAPSHOT_CLICK = "snapshotClick";

        public static final String GO_END_PAGE = "goEndPage";

        public static final String ASSIST_INFO_WHEN_QUIT = "assistInfoWhenQuit";

        public static final String ASSIST_INFO_SWITCH = "assistInfoSwitch";
        public static final String VOICE_RECOGNIZE = "voiceRecognize";
        public static final String VOICE_ANSWER = "voiceAnswer";
        /**
         * "voiceBtnClick" and VOICE_BTN_PRESSED's "VoiceBtnPressed" differ in case and verb and
         * are separate events.
         */
        public static final String VOICE_BTN_CLICK = "voiceBtnClick";
        public static final String VOICE_CHANGE_END = "voiceChangeEnd";
        public static final String VOICE_CHANGE_END_CONFIRM = "voiceChangeEndConfirm";
        public static final String VOICE_CHANGE_END_SUC = "voiceChangeEndSuc";

        public static final String BLOCK_BUBBLE_SHOW = "blockBubbleShow";
        public static final String WALK_HIS_TRA_RECORD_CLICK = "walkHisTraRecordClick";
        public static final String BIKE_HIS_TRA_RECORD_CLICK = "bikeHisTraRecordClick";

        public static final String TRACK_REC_CLICK = "trackRecClick";
        public static final String ADD_REC_ANIM_SHOW = "addRecAnimShow";

        /**
         * The three FLOOR_CHOOSE values share the prefix "floorChoose". FLOOR_TIP values start
         * "floorTip", so both groups match "floor".
         */
        public static final String FLOOR_CHOOSE_BTN_CLICK = "floorChooseBtnClick";
        public static final String FLOOR_CHOOSE_SCAN_AGAIN = "floorChooseScanAgain";
        public static final String FLOOR_CHOOSE_DLG_SHOW = "floorChooseDlgShow";


        public static final String INDOOR_NORMAL_NAVI = "indoorNormalNavi";
        public static final String INDOOR_AR_NAVI = "indoorArNavi";

        public static final String OVERVIEW = "overview";

        public static final String STREE_SCAPE = "streeScape";

        public static final String OPEN_SATELLITE_VIEW = "openSatelliteView";

        /**
         * A prefix test on "exit" matches this value and also "exitNavi" and "exitInMiddle".
         */
        public static final String EXIT = "exit";
        public static final String ROUTE_VIEW = "routeView";
        public static final String SEE_BACK = "seeBack";

        public static final String BANNED_BUBBLE_SHOW = "bannedBubbleShow";

        public static final String POS_OPEN = "posOpen";
        public static final String POS_CLOSE = "posClose";

        public static final String ALTITUDE_CARD_SHOW = "altitudeCardShow";
        public static final String INDOOR_CARD_SHOW = "indoorCardShow";
        public static final String INDOOR_CARD_SHOW_ROUTE_CLICK = "indoorCardShowRouteClick";
        public static final String STREET_POI_BUBBLE_SHOW = "streetPoiBubbleShow";
        public static final String STREET_POI_BUBBLE_CLICK = "streetPoiBubbleClick";

        /**
         * Starts uppercase, unlike most neighbouring event values.
         */
        public static final String AUTO_COMPLETE = "AutoComplete";

        /**
         * Every IN_POI_* value begins with "InPoi" in uppercase, so they can be picked out by that
         * exact prefix.
         */
        public static final String IN_POI_TYPE_CLICK = "InPoiTypeClick";
        public static final String IN_POI_BUBBLE_SHOW = "InPoiBubbleShow";
        public static final String IN_POI_BUBBLE_CLICK = "InPoiBubbleClick";
        public static final String IN_POI_PANEL_SHOW = "InPoiPanelShow";
        public static final String IN_POI_PANEL_EXIT = "InPoiPanelExit";
        public static final String IN_POI_BTN_SHOW = "InPoiBtnShow";
        public static final String IN_POI_BTN_CLICK = "InPoiBtnClick";
        public static final String IN_POI_END_CHANGE_DLG = "InPoiEndChangeDlg";
        public static final String IN_POI_END_CHANGE_OK = "InPoiEndChangeOk";
        public static final String IN_POI_END_CHANGE_CANCEL = "InPoiEndChangeCancel";

        public static final String INDOOR_GUIDER_SHOW = "indoorGuiderShow";
        public static final String INDOOR_GUIDER_CLICK = "indoorGuiderClick";
        public static final String PROMOTE_SHOW = "promoteShow";

        public static final String INDOOR_WIFI_DLG_SHOW = "indoorWifiDlgShow";
        public static final String INDOOR_WIFI_DLG_OK = "indoorWifiDlgOk";
        public static final String INDOOR_WIFI_DLG_CANCEL = "indoorWifiDlgCancel";

        public static final String MAIN_TYPE_SELECTED = "MainTypeSelected";
        public static final String SUB_TYPE_SELECTED = "SubTypeSelected";
        public static final String NPC_LIST_PAGE = "npcListPage";
        public static final String NPC_USE = "npcUse";
        public static final String NPC_MUTI_CLICK = "npcMutiClick";
        public static final String VOTE_CLICK = "voteClick";
        public static final String VOTE_RESULT_CK = "voteResultCk";
        /**
         * The *BtnPressed values here start uppercase, except ZOOM_BTN_PRESSED and
         * BACK_BTN_PRESSED, whose values start lowercase.
         */
        public static final String EDIT_ADDRESS_BTN_PRESSED = "EditAddressBtnPressed";
        public static final String PHOTO_BTN_PRESSED = "PhotoBtnPressed";
        public static final String VOICE_BTN_PRESSED = "VoiceBtnPressed";
        public static final String REPORT_BTN_PRESSED = "ReportBtnPressed";
        public static final String ZOOM_BTN_PRESSED = "zoomBtnPressed";
        public static final String BACK_BTN_PRESSED = "backBtnPressed";
        public static final String RESET = "reset";
        public static final String TYPE = "type";
        public static final String NPC_SINGLE_CLICK = "npcSingleClick";
        public static final String NPC_POPUP_SHOW = "npcPopupShow";
        public static final String USE_GUIDE = "useGuide";
        public static final String G_P_CLICK = "gPClick";
        public static final String FAVORITE_BUTTON = "favoriteButton";
        public static final String SHARE = "share";
        public static final String PANORA_CLICK = "panoraClick";
        public static final String PANORA_SHOW = "panoraShow";
        /**
         * This value and NPC_DOWN_LOAD_NEW both begin with "npcDownLoad", while
         * NPC_CANCEL_DOWN_LOAD begins with "npcCancel".
         */
        public static final String NPC_DOWN_LOAD_SUCCESS_NEW = "npcDownLoadSuccessNew";
        public static final String VOICE_CHANGE_END_FAIL = "voiceChangeEndFail";

        public static final String G_P_SH_SUC = "gPShSuc";
        public static final String G_P_CLI_FAIL = "gPCliFail";
        public static final String NPC_USE_DUR_TIME = "npcUseDurTime";
        public static final String SCENIC_SPOT_SHOW = "scenicSpotShow";
        public static final String SCENIC_SPOT_CLICK = "scenicSpotClick";
        public static final String INDOOR_DLG_SHOW = "indoorDlgShow";
        public static final String G_P_FA_CLICK = "gPFaClick";

        public static final String G_P_FA_SH_SUC = "gPFaShSuc";
        public static final String CALORIE_ANIMATION = "calorieAnimation";
        public static final String REAL_TIME_SPEED_CLOSE_CLICK = "realTimeSpeedCloseClick";
        public static final String REAL_TIME_SPEED_SHOW_CLICK = "realTimeSpeedShowClick";
        /**
         * Both FOOT_NAVI values start with an uppercase "F", unlike the nearby "calorieAnimation"
         * and "botBar" values.
         */
        public static final String FOOT_NAVI_RE_CA_CLK = "FootNaviReCaClk";
        public static final String FOOT_NAVI_RE_PLAN_CACEL_CLK = "FootNaviRePlanCacelClk";
        /**
         * Every BOT_BAR_* value starts with "botBar" followed by Route, Poi, Exit or Clear.
         */
        public static final String BOT_BAR_ROUTE_LOADING = "botBarRouteLoading";
        public static final String BOT_BAR_ROUTE_SUC = "botBarRouteSuc";
        public static final String BOT_BAR_ROUTE_FAIL = "botBarRouteFail";
        public static final String BOT_BAR_POI_LOADING = "botBarPoiLoading";
        public static final String BOT_BAR_EXIT = "botBarExit";
        public static final String BOT_BAR_CLEAR_POI = "botBarClearPoi";

        public static final String YELLOW_TIP_CARD_SHOW = "yellowTipCardShow";
        public static final String YELLOW_TIP_CARD_ITEM_CLICK = "yellowTipCardItemClick";

        public static final String AR_SCREEN_TO_STATUS = "arScreenToStatus";

        /**
         * GIS_TIP_SHOW's value "gisTipShow" shares the "gisTip" prefix with the two ForTravel
         * values.
         */
        public static final String GIS_TIP_SHOW = "gisTipShow";
        public static final String GIS_TIP_FOR_TRAVEL_SHOW = "gisTipForTravelShow";
        public static final String GIS_TIP_FOR_TRAVEL_CLICK = "gisTipForTravelClick";

        public static final String VPS_ENTRY_SHOW = "vpsEntryShow";
        public static final String VPS_ENTRY_CLICK = "vpsEntryClick";

        public static final String ENTER_NAVI = "enterNavi";
        public static final String NAVI_CURRENT_ROUTE = "naviCurrentRoute";
        public static final String NAV_DISTANCE = "navDistance";
        public static final String REAL_DIS_AND_TOTAL_DIS_RATIO = "realDisAndTotalDisRatio";

        /**
         * EXIT_NAVI, NORMAL_EXIT, EXIT_IN_MIDDLE and REACH_END_NAVI are four separate values. Only
         * EXIT_NAVI and EXIT_IN_MIDDLE begin with "exit".
         */
        public static final String EXIT_NAVI = "exitNavi";
        public static final String NORMAL_EXIT = "normalExit";
        public static final String EXIT_IN_MIDDLE = "exitInMiddle";
        public static final String REACH_END_NAVI = "reachEndNavi";
        /**
         * The value is "enterLightQuareTo", which shares only "enterLight" with the constant name.
         * Use the constant rather than rebuilding the text from its name.
         */
        public static final String ENTER_LIGHT_WALK_NAVI = "enterLightQuareTo";
        public static final String RL_NAV_DIS = "rlNavDis";
        public static final String AR_SUPPORT = "arSupport";
        public static final String SHARE_BT = "shareBt";

        public static final String CARBON_SHOW = "carbonShow";
        public static final String CARBON_SEE = "carbonSee";
        public static final String CARBON_CLOSE = "carbonClose";

        /**
         * The two prefixed variants contain "FootActivityPoiClick" with an uppercase "F". A
         * case-sensitive search for this value's text finds only this constant.
         */
        public static final String FOOT_ACTIVITY_POI_CLICK = "footActivityPoiClick";
        public static final String NORMAL_FOOT_ACTIVITY_POI_CLICK = "normalFootActivityPoiClick";
        public static final String AR_FOOT_ACTIVITY_POI_CLICK = "arFootActivityPoiClick";

        public static final String AR_POP_WIN_SHOW = "arPopWinShow";
        /**
         * The value reads "arShilouClick" and lacks the final "C" that the constant name has after
         * "SHILOU".
         */
        public static final String AR_SHILOUC_CLICK = "arShilouClick";
        public static final String AR_POP_WIN_CLOSE_CLICK = "arPopWinCloseClick";
        public static final String AR_POP_WIN_BTN_CLICK = "arPopWinBtnClick";

        public static final String DETAIL_CARD_SHOW = "detailCardShow";

        public static final String ORDER_CARD_SHOW = "orderCardShow";
        public static final String ORDER_CARD_BOOKING_ITEM_CLICK = "orderCardBookingItemClick";
        public static final String ORDER_CARD_NUMBER_ITEM_CLICK = "orderCardNumberItemClick";

        public static final String NOT_LOGIN_SHOW = "notLoginShow";
        public static final String LOAD = "load";
        /**
         * Shares the "npcDownLoad" prefix with NPC_DOWN_LOAD_SUCCESS_NEW, so a prefix match on
         * that text selects both.
         */
        public static final String NPC_DOWN_LOAD_NEW = "npcDownLoadNew";
        public static final String NPC_CANCEL_DOWN_LOAD = "npcCancelDownLoad";

        public static final String LOC_COST = "locCost";

        public static final String NPC_SETTING_CLICK = "npcSettingClick";
        public static final String SMALL_DRAWER = "smallDrawer";
        public static final String BIG_DRAWER = "bigDrawer";
        public static final String ERROR_BTN_PRESSED = "ErrorBtnPressed";
        /**
         * The only event value in this group written with an underscore rather than camelCase.
         */
        public static final String BACKGROUND_TIME = "background_time";
        public static final String AR_ENTRY = "arEntry";
        public static final String INDOOR_WIFI_BANNER_SHOW = "indoorWifiBannerShow";
        /**
         * The value ends in an uppercase "K", so it does not equal "indoorWifiBannerClick".
         */
        public static final String INDOOR_WIFI_BANNER_CLICK = "indoorWifiBannerClicK";
        public static final String SEGMENT = "segment";
        public static final String SEGMENT_CLICK = "segmentClick";
        public static final String SOUND = "sound";
        public static final String FOOT_TYPE_SHOW = "footTypeShow";
        public static final String FOOT_TYPE_CLICK = "footTypeClick";
        public static final String BIKE_TYPE_SHOW = "bikeTypeShow";
        public static final String BIKE_TYPE_CLICK = "bikeTypeClick";
        public static final String ELEC_BIKE_NAVI_CLICK = "elecBikeNaviClick";
        public static final String HISTORY = "history";
        public static final String ORDER_STATUS = "orderStatus";
        public static final String TURN_DIRE = "turnDire";
        public static final String DESSTREE_SCAPE_SHOW = "desstreeScapeShow";
        /**
         * BIKE's "bike" equals BaseStatistics.TravelType.BIKE. WALK's "walk" differs from
         * TravelType.FOOT, which is "foot".
         */
        public static final String WALK = "walk";
        public static final String BIKE = "bike";
        public static final String OPERATE_BANNER_SHOW = "operateBannerShow";
        public static final String OPERATE_BANNER_CLICK = "operateBannerClick";
        public static final String OPERATE_BANNER_CLOSE = "operateBannerClose";
        public static final String WELFARE_ENTRY_CLICK = "welfareEntryClick";
        public static final String WELFARE_ENTRY_SHOW = "welfareEntryShow";
        public static final String VOICE_WAKE = "voiceWake";
        public static final String ARRIVE_SCAN_HINT = "arriveScanHint";
        /**
         * All VPAS_* values begin with "vpas", which lets them be selected by prefix.
         */
        public static final String VPAS_NAV_START = "vpasNavStart";
        public static final String VPAS_NAV_TIME = "vpasNavTime";
        /**
         * The value reads "vpasArrvieEnd", not a camelCase join of the constant's words, and only
         * this exact text matches it.
         */
        public static final String VPAS_ARRIVE_END = "vpasArrvieEnd";
        public static final String VPAS_NAV_CLOSE = "vpasNavClose";
        public static final String VPAS_RESET = "vpasReset";
        public static final String VPAS_PAGE_SHOW = "vpasPageShow";
        /**
         * The three TICKET_CARD values share the prefix "ticketCard" and end in Show or Click.
         */
        public static final String TICKET_CARD_SHOW = "ticketCardShow";
        public static final String TICKET_CARD_BUY_CLICK = "ticketCardBuyClick";
        public static final String TICKET_CARD_MY_ORDER_CLICK = "ticketCardMyOrderClick";
    }

}
