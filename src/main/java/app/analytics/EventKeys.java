/*
 * Holds one flat table of public string constants, plus two string arrays, that other code reads
 * by field name to get fixed text values. The class has no methods and no state beyond these
 * static fields. Each String field is a compile-time constant, so its text is copied into every
 * class that reads it when that class is built, and a changed value reaches a reader only after
 * the reader is rebuilt. Many fields share identical text, so they compare equal under equals and
 * also under ==, because equal constant strings are interned to one object. Matching is by exact,
 * case-sensitive text, and the values mix camelCase, snake_case and leading capitals.
 */
package app.analytics;

/**
 * All members are static, and no constructor is declared, so the implicit public no-argument
 * constructor is the only one. Reading a String field needs no instance and does not start class
 * initialisation, because constant variables are resolved without it. Reading either array does
 * initialise the class, which is when both arrays are created.
 */
public class EventKeys {
	/*************************************** map ***************************************/
	public static final String TRAFFIC_RADIO_HINT_CLICK = "traffic_radio_hint_click";
	/**
	 * Differs from the texts of MY_LOCATION_BUTTON ("myLocationButton") and LOCATION_MAP_BUTTON
	 * ("locationMapButton"). Equality is exact, so none of the three matches another, even though
	 * "location" appears in all of them.
	 */
	public static final String LOCATION_BUTTON = "locationButton";
	public static final String MOTION_MAP_STATUS = "motionMapStatus";
	// 交通按钮
	public static final String TRAFFIC_BUTTON = "trafficButton";
	public static final String TRAFFIC_TIP_SHOW = "trafficTipShow";
	public static final String LAYER_MAN_BUTTON = "layerManButton";
	// 语音搜索
	public static final String VOICE_BUTTON = "voiceButton";
	public static final String VOICE_BAR = "voiceBar";
	// 地图缩放条
	public static final String ZOOM_BUTTON = "zoomButton";
	// 收缩按钮
	public static final String SHRINK_BUTTON = "shrinkButton";
	// 卫星按钮
	public static final String SATELLITE_LAY_BUTTON = "satelliteLayButton";
	// 2D/3D按钮
	public static final String LAY_BUTTON_2D = "2dLayButton";
	/**
	 * The digit comes first in the text but last in the field name, as in LAY_BUTTON_2D, because a
	 * Java identifier cannot begin with a digit. The text "3dLayButton" is kept unchanged.
	 */
	public static final String LAY_BUTTON_3D = "3dLayButton";
	/**
	 * Differs from FAVORITE_BUTTON's "favoriteButton" by the leading "show", so FAVORITE_BUTTON's
	 * text is contained in this one but the two are never equal.
	 */
	public static final String SHOW_FAVORITE_BUTTON = "showFavoriteButton";
	// 热力图按钮
	public static final String HEAT_MAP_BUTTON = "heatMapButton";
	public static final String AI_BUTTON = "aiButton";
	public static final String TRAVEL_SWITCH_CLICK = "travelSwitchClick";
	// 我的位置
	public static final String MY_LOCATION_BUTTON = "myLocationButton";
	// 清除地图覆盖物
	public static final String CLEAN_MAP_BUTTON = "cleanMapButton";
	public static final String SEARCH_AGAIN_BUTTON = "searchagainButton";
	// 指南针
	public static final String COMPASS_BUTTON = "compassButton";
	// 周边检索按钮
	public static final String POI_NEARBY_SEARCH_BUTTON = "poiNearbySearchButton";
	public static final String TOUR_GUIDE = "tourGuide";
	/**
	 * Same text as NAVI_VOICE_GUIDE. Both fields resolve to one interned string, and a string
	 * switch cannot list both as case labels because that would be a duplicate label.
	 */
	public static final String VOICE_GUIDE = "voiceGuide";
	public static final String TOUR_GUIDE_SHOW = "tourGuideShow";
	public static final String VOICE_GUIDE_SHOW = "voiceGuideShow";
	public static final String ROUTE_SEARCH_BUTTON = "routeSearchButton";
	public static final String TRAVEL_CLICK = "travelClick";
	public static final String NAVI_SEARCH_BUTTON = "naviSearchButton";
	public static final String UGC_BUTTON = "ugcButton";
	public static final String OFFLINE_MAP_BUTTON = "offLineMapButton";
	/**
	 * Also held by MY_FAVORITE_BUTTON. A reader that receives "favoriteButton" cannot tell which
	 * of the two fields supplied it.
	 */
	public static final String FAVORITE_BUTTON = "favoriteButton";
	// 设置
	public static final String SETTING_BUTTON = "settingButton";
	public static final String ROUTE_PREV_BTN = "routePrevBtn";
	public static final String ROUTE_NEXT_BTN = "routeNextBtn";
	public static final String FEEDBACK = "feedback";
	/**
	 * Starts with a capital letter, unlike most values here. "appExit" would not be equal to it
	 * under equals, although equalsIgnoreCase would treat the two as equal.
	 */
	public static final String APP_EXIT = "AppExit";
	public static final String HEAD_PIC = "headPic";
	public static final String MY_MARK = "myMark";
	/**
	 * "offline" begins each of OFFLINE_SEARCH, OFFLINE_SEARCH_SUCCESS and
	 * OFFLINE_SEARCH_NO_RESULT. It does not begin OFFLINE_MAP_BUTTON's "offLineMapButton", whose
	 * capital L makes startsWith("offline") false.
	 */
	public static final String OFFLINE = "offline";
	// 我的消息
	public static final String MY_MESSAGE = "myMessage";
	public static final String PRIVILEGE_CLICK = "privilegeClick";
	public static final String CLICK_CAROWNER_INFO = "clickCarownerInfo";
	// 我的订单
	public static final String MY_ORDER = "myOrder";
	/**
	 * Begins DEVOTE_SHOW, DEVOTE_CARD_SHOW and the other devote values below, so a
	 * startsWith("devote") test picks up all of them as well as this one.
	 */
	public static final String DEVOTE = "devote";
	// 我的钱包
	public static final String MY_WALLET = "myWallet";
	public static final String WEALTH = "wealth";
	public static final String MY_COMMON_PLACE = "myCommonPlace";
	// 更多工具
	public static final String MORE_TOOL = "moreTool";
	public static final String MY_TREASURE = "myTreasure";
	/**
	 * Equal to FAVORITE_BUTTON's value, so the two fields hold the same interned object, and
	 * either can be swapped for the other without changing any comparison result.
	 */
	public static final String MY_FAVORITE_BUTTON = "favoriteButton";
	public static final String BUS_COLLECT_SET = "bus_collect_set";
	public static final String BUS_COLLECT_CANCEL = "bus_collect_cancel";
	/**
	 * The prefix switches here from "bus_collect_" (used by the two fields above) to
	 * "busCollect_". startsWith("bus_collect") therefore matches only BUS_COLLECT_SET and
	 * BUS_COLLECT_CANCEL, and startsWith("busCollect_") matches this field and the four after it.
	 */
	public static final String BUS_COLLECT_DESKTOP_CLICK = "busCollect_desktop_click";
	public static final String BUS_COLLECT_YES = "busCollect_yes";
	public static final String BUS_COLLECT_NO = "busCollect_no";
	public static final String BUS_COLLECT_CONFIRM = "busCollect_confirm";
	public static final String BUS_COLLECT_CLOSE = "busCollect_close";
	public static final String ERR_RECOVERY = "errRecovery";
	public static final String SHARE_BT = "shareBt";
	public static final String SHOT_SCREEN_BUTTON = "shotScreenButton";
	/**
	 * Same text as MORE_BACK. Code that compares against one of them also accepts a value taken
	 * from the other.
	 */
	public static final String BACK = "back";
	/**
	 * Shares "cell" with ROUTE_CELL. Because "cell" is also the ending of values such as
	 * "historyCell", an endsWith("cell") test is case-sensitive and would not match those
	 * capitalised endings.
	 */
	public static final String CELL = "cell";
	// 搜索按钮
	public static final String SEARCH_BUTTON = "searchButton";
	public static final String SUGGESTION_LIST_CELL = "suggestionlistCell";
	public static final String BUS_SEGMENT = "busSegment";
	public static final String CAR_SEGMENT = "carSegment";
	public static final String WALK_SEGMENT = "walkSegment";
	// 起始点终点反向
	public static final String START_TO_END_CHANGE_BUTTON = "start2endChangeButton";
	public static final String LOCATION_MAP_BUTTON = "locationMapButton";
	/**
	 * Identical to CELL. The field name adds "ROUTE_", but the text carries no such prefix.
	 */
	public static final String ROUTE_CELL = "cell";
	public static final String HISTORY_CELL = "historyCell";
	// 删除历史记录
	public static final String DELETE_HISTORY = "deletehistory";
	// 点击添加途经点
	public static final String ADD_WAY_POINT = "addWayPoint";
	// 删除途经点
	public static final String DELETE_WAY_POINT = "deleteWayPoint";
	// 登陆
	public static final String LOGIN_BUTTON = "loginButton";
	// 签到按钮
	public static final String CHECK_IN = "checkIn";
	/**
	 * Differs from CHECK_IN only by the trailing "ed". CHECK_IN's "checkIn" is a prefix of this
	 * value, so a prefix test on CHECK_IN matches both.
	 */
	public static final String CHECKED_IN = "checkedIn";
	public static final String VOICE_NAVI_CLICK = "voiceNaviClick";
	public static final String THEME_CLICK = "themeClick";
	public static final String TRIP_HELP_CLICK = "tripHelpClick";
	// 共享单车
	public static final String SHARED_BIKE_CLICK = "sharedBikeClick";
	// wifi
	public static final String WIFI_CONNECT = "wifiConnect";
	public static final String ON_RUNNING_CLICK = "onRunningClick";
	public static final String LIVE_ROOM_CLICK = "liveRoomClick";
	public static final String NEW_ASSISTANT_CLICK = "newAssistantClick";
	public static final String NEW_ASSISTANT_SHOW = "newAssistantShow";
	public static final String NAVI_GUARANTEE_CLICK = "naviGuaranteeClick";
	public static final String LIVE_ROOM_SHOW = "liveRoomShow";
	public static final String SHARED_BIKE_SHOW = "sharedBikeShow";
	public static final String COMMON_CLICK = "commonClick";
	public static final String DEVOTE_SHOW = "devoteShow";
	public static final String DEVOTE_CARD_SHOW = "devoteCardShow";
	public static final String DEVOTE_ADD_CLICK = "devoteAddClick";
	public static final String DEVOTE_ERROR_CLICK = "devoteErroClick";
	public static final String DEVOTE_CHANGE_CLICK = "devoteChangeClick";
	public static final String DEVOTE_NEAR_REPORT = "devoteNearReport";
	public static final String DEVOTE_TITLE_CLICK = "devoteTitleClick";
	public static final String PARKING_HELPER_CLICK = "parkingHelperClick";
	// title_btn_local_map
	public static final String TITLE_BTN_LOCAL_MAP = "title_btn_local_map";
	// title_btn_navigation
	public static final String TITLE_BTN_NAVIGATION = "title_btn_navigation";
	public static final String LM_LAYOUT_DL = "lm_layout_dl";
	/**
	 * Starts with LM_LAYOUT_DL's full text followed by "_downloading". A startsWith(LM_LAYOUT_DL)
	 * check is true for both values, while equals separates them.
	 */
	public static final String LM_LAYOUT_DL_DOWNLOADING = "lm_layout_dl_downloading";
	public static final String LOC_LIST = "loc_list";
	// 工具列表
	public static final String TOOL_LIST_CELL = "toolListCell";
	public static final String SOFTWARE_RECOMMEND = "SoftwareRecommend";
	// 物种识别
	public static final String SPECIES_IDENTIFY = "Species_identify";
	/**
	 * Same text as ROUTE_TAXI. The capital T keeps it from equalling any lowercase "taxi" text,
	 * and it does not prefix values such as TAXI_SELECT's "taxiSelect".
	 */
	public static final String TAXI = "Taxi";
	// 快照
	public static final String SNAPSHOT = "Snapshot";
	public static final String CALDIS = "Caldis";
	// 电子眼
	public static final String E_DOG = "eDog";
	/**
	 * Shared with MORE_OFF_NAVI_RES. Both fields yield the same interned string, so they cannot
	 * both label cases in one string switch.
	 */
	public static final String OFF_NAVI_RES = "offNaviRes";
	public static final String NAVI_VOICE = "naviVoice";
	/**
	 * Holds "voiceGuide", the same as VOICE_GUIDE. The "NAVI_" part of the field name does not
	 * appear in the text.
	 */
	public static final String NAVI_VOICE_GUIDE = "voiceGuide";
	public static final String LOGOUT = "logout";
	// 收藏界面编辑按钮
	public static final String FAVORITE_EDIT_BUTTON_CLICK = "favorite_edit_button_click";
	public static final String SYNCHRONOUS_BUTTON = "synchronousButton";
	public static final String FAV_CLICK = "favClick";
	public static final String FAVORITE_ROUTE_BUTTON = "favoriteRouteButton";
	// poi列表item点击
	public static final String POI_LIST_CELL = "poilistCell";
	public static final String POI_ADS_CELL = "poiAdsCell";
	// 公交路线列表
	public static final String BUS_LINE_CELL = "busLineCell";
	// 显示更多公交路线
	public static final String BUS_LINE_MORE_CLICK = "busLineMoreClick";
	public static final String FAV_POI_CELL = "favPoiCell";
	public static final String ROUTE_LIST_CELL = "routeListCell";
	public static final String FAV_ROUTE_CELL = "favRouteCell";
	// 全选
	public static final String SELECT_ALL = "select_all";
	// 取消选择
	public static final String UNSELECT_ALL = "unselect_all";
	public static final String ED_STATE_DELETE = "edStateDelete";
	public static final String POS_NEXT_PAGE_BT = "posNextPageBt";
	public static final String LINE_NEXT_PAGE_BT = "lineNextPageBt";
	public static final String POS_PREV_PAGE_BT = "posPrevPageBt";
	public static final String LINE_PREV_PAGE_BT = "linePrevPageBt";
	public static final String TRAFFIC_RADIO_CLOSE = "traffic_radio_close";
	// 长亮
	public static final String SCREEN_LONG_LIGHT = "screenLongLight";
	/**
	 * The text starts with a digit and contains a slash, and neither is allowed in an identifier.
	 * That is why the field name moves "2G_3G" to the end and turns the slash into an underscore.
	 */
	public static final String DOWNLOAD_IMG_RULE_2G_3G = "2G/3GDownloadImgRule";
	public static final String RESET_MAP = "resetmap";
	public static final String ABOUT = "about";
	// 新功能介绍
	public static final String NEW_FEATURE_INTRODUCE = "newFeatureIntroduce";
	/**
	 * The text carries a leading "m" that the field name does not. "homeShortcut" would not match,
	 * and the same holds for OFFICE_SHORTCUT below.
	 */
	public static final String HOME_SHORTCUT = "mHomeShortcut";
	public static final String OFFICE_SHORTCUT = "mOfficeShortcut";
	public static final String BUSLINE_INFO_LIST_CELL = "buslineInfoListCell";
	// 实时公交Cell展开折叠
	public static final String REAL_TIME_CELL_FOLD_CLICK = "realTimeCellFoldClick";
	/**
	 * "delete" begins DELETE_ITEM's "deleteItem" and DELETE_HISTORY's "deletehistory", so only
	 * equals, not a prefix test, singles out this field.
	 */
	public static final String DELETE = "delete";
	public static final String BUTTON_CALL = "button_call";
	public static final String BUTTON_BOOK = "button_book";
	public static final String MAP_POI_PANE_STREETSCAPE = "map_poi_pane_streetscape";
	public static final String POI_DROP_BUBBLE_SHOW = "poi_drop_bubble_show";
	public static final String POI_DROP_BUBBLE_CLICK = "poi_drop_bubble_click";
	/**
	 * Holds "streeScape", the same text as MORE_STREETSCAPE, and it is the start of
	 * STREETSCAPE_SHOW's "streeScapeShow".
	 */
	public static final String STREETSCAPE = "streeScape";
	/**
	 * Every value from here to MAP_STREETSCAPE_ALBUM_CLOSE starts with "map_streetscape_", and no
	 * other value in the class does. A startsWith("map_streetscape_") test selects exactly these
	 * fifteen fields, leaving out STREETSCAPE and MAP_POI_PANE_STREETSCAPE.
	 */
	public static final String MAP_STREETSCAPE_STREET_BUBBLE_CLICK = "map_streetscape_street_bubble_click";
	public static final String MAP_STREETSCAPE_GEO_IN = "map_streetscape_geo_in";
	public static final String MAP_STREETSCAPE_INDOOR_IN = "map_streetscape_indoor_in";
	public static final String MAP_STREETSCAPE_USERINFO_IN = "map_streetscape_userinfo_in";
	public static final String MAP_STREETSCAPE_YUDING_BUTTON_CLICK = "map_streetscape_yuding_button_click";
	public static final String MAP_STREETSCAPE_OPTION = "map_streetscape_option";
	public static final String MAP_STREETSCAPE_FROM_URL = "map_streetscape_from_url";
	public static final String MAP_STREETSCAPE_ROUTE_CLICK = "map_streetscape_route_click";
	public static final String MAP_STREETSCAPE_PROBLEM_REPORT = "map_streetscape_problem_report";
	public static final String MAP_STREETSCAPE_SHARE_CLICK = "map_streetscape_share_click";
	public static final String MAP_STREETSCAPE_DAY_NIGHT = "map_streetscape_day_night";
	public static final String MAP_STREETSCAPE_BRIDEYE_OPEN = "map_streetscape_brideye_open";
	public static final String MAP_STREETSCAPE_BRIDEYE_CLOSE = "map_streetscape_brideye_close";
	public static final String MAP_STREETSCAPE_ALBUM_OPEN = "map_streetscape_album_open";
	public static final String MAP_STREETSCAPE_ALBUM_CLOSE = "map_streetscape_album_close";
	public static final String NEXT_CLICK = "nextClick";
	public static final String PREVIOUS_PAGE_BT = "previousPageBt";
	public static final String ERROR_SEARCH_CELL = "errorsearchCell";
	public static final String FILTER_BT = "filterBt";
	public static final String LIST_FILTER_BT = "listFilterBt";
	public static final String DISTANCE_FILTER = "distanceFilter";
	public static final String FILTER_SHOW = "filterShow";
	public static final String DRIVE_NAV_BT = "driveNavBt";
	public static final String HISTORY_RT = "historyRT";
	public static final String SIMU_NAV_BT = "simuNavBt";
	public static final String ADD_COMMENT_BT = "addCommentBt";
	public static final String PHONE_BTN = "phoneBtn";
	public static final String TO_MAP_BT = "toMapBt";
	public static final String TO_LIST_BT = "toListBt";
	public static final String BUS_ROUTE_CELL = "busRouteCell";
	public static final String SEGMENT_VIEW = "segmentView";
	/**
	 * FIRST_PLAN, SECOND_PLAN and THIRD_PLAN begin with a capital letter. "firstPlan" or any other
	 * lowercase form is not equal to these values under equals.
	 */
	public static final String FIRST_PLAN = "FirstPlan";
	public static final String SECOND_PLAN = "SecondPlan";
	public static final String THIRD_PLAN = "ThirdPlan";
	/**
	 * Same "option" text as OPTION. Both fields resolve to one string object.
	 */
	public static final String ROUTE_OPTION = "option";
	public static final String SUBWAY = "subway";
	public static final String EDIT = "edit";
	/**
	 * Equal to TAXI's "Taxi". The "ROUTE_" part exists only in the field name.
	 */
	public static final String ROUTE_TAXI = "Taxi";
	public static final String PROMOTE = "promote";
	public static final String TRAIN_CELL = "trainCell";
	public static final String PLANE_CELL = "planeCell";
	public static final String COACH_CELL = "coachCell";
	public static final String FAST_TRAIN = "fastTrain";
	public static final String NORMAL_TRAIN = "normalTrain";
	public static final String BUY_TICKET = "buyTicket";
	public static final String CALL_PARTNER = "callPartaner";
	public static final String MORE_CROSS_BUS_BTN = "moreCrossBusBtn";
	public static final String SCHEDULE_BUTTON = "scheduleButton";
	public static final String PREFER_SELECT = "preferSelect";
	public static final String TRAIN_BTN = "trainBtn";
	public static final String PLANE_BTN = "planeBtn";
	public static final String BUS_BTN = "busBtn";
	public static final String MAP_SHOW = "mapShow";
	public static final String DETAIL_SHOW = "detailShow";
	public static final String UP_SCROLL = "upScroll";
	public static final String DOWN_SCROLL = "downScroll";
	public static final String SCROLL_CHANGE = "scrollChange";
	public static final String LIST_SHOW = "listShow";
	public static final String TRAIN_DETAIL = "trainDetail";
	public static final String PLANE_DETAIL = "planeDetail";
	public static final String TEL_BOOK = "telBook";
	public static final String TRAIN_TIME_TABLE = "trainTimeTable";
	public static final String EXPAND_CELL = "expandCell";
	public static final String SEARCH_NEARBY = "searchNearby";
	public static final String GO_ROUTE = "goRoute";
	public static final String FAVORITE = "favorite";
	/**
	 * ALL through TRAFFIC are bare lowercase words. TRAFFIC's "traffic" begins many other values,
	 * such as "trafficButton", "trafficRemind" and "traffic_radio_hint_click", but it equals none
	 * of them.
	 */
	public static final String ALL = "all";
	public static final String FOOD = "food";
	public static final String PLAYFULNESS = "playfulness";
	public static final String HOTEL = "hotel";
	public static final String TRAFFIC = "traffic";
	public static final String SHARE_LOC = "shareLoc";
	public static final String LAUNCH_PARTY = "launchParty";
	public static final String NEW_INVITATION = "newInvitation";
	public static final String SWITCH_CITY = "switchCity";
	public static final String EXAM_UPDATE_BTN = "examUpdateBtn";
	public static final String TO_FRIENDS_BTN = "toFriendsBtn";
	public static final String SERVICE_DOC_BTN = "serviceDocBtn";
	public static final String PRIVACY_DOC_BTN = "privacyDocBtn";
	public static final String MODIFY_HOME = "modifyhome";
	public static final String MODIFY_COMP = "modifycomp";
	public static final String SAVE = "save";
	public static final String MORE_HOT_MOVIE = "moreHotMovie";
	public static final String ALL_DOWNLOAD = "allDownload";
	public static final String ALL_UPDATE = "allUpdate";
	public static final String ALL_PAUSE = "allPause";
	public static final String SHARE_BUTTON = "ShareButton";
	public static final String LOCATION = "location";
	public static final String WABAO = "WABAO";
	public static final String LIFE_IDENTIFY = "lifeIdentify";
	public static final String GO_HOME = "goHome";
	public static final String HC_CLAINM_CLICK = "hcClainmClick";
	public static final String HC_CLAINM_SHOW = "hcClainmShow";
	public static final String CLAINM_CONFIRM = "clainmConfirm";
	public static final String CLAINM_EDIT = "clainmEdit";
	public static final String LIGHT_NAVI_SHOW = "lightNaviShow";
	public static final String LIGHT_NAVI_CLICK = "lightNaviClick";
	public static final String GO_COMPANY = "goCompany";
	public static final String GO_THERE = "goThere";
	public static final String SITE_SYNC = "siteSync";
	public static final String LINE_SYNC = "lineSync";
	public static final String BACK_WAY = "backWay";
	public static final String SEARCH_IN_ROUTE = "searchInRoute";
	public static final String SEARCH_RESULT_POI = "searchResultPoi";
	public static final String SET_POINT_ON_WAY = "setPointOnWay";
	public static final String POINT_ON_WAY = "pointOnWay";
	public static final String TO_DETAIL = "toDetail";
	public static final String GAS_STATION_ON_WAY = "gasStationOnWay";
	public static final String PARKING_LOT_ON_WAY = "parkingLotOnWay";
	public static final String TOILET_ON_WAY = "toiletOnWay";
	public static final String FOOD_ON_WAY = "foodOnWay";
	public static final String HOTEL_ON_WAY = "hotelOnWay";
	public static final String BANK_ON_WAY = "bankOnWay";
	public static final String ON_WAY_GAS_STATION_CLICK = "gasStationClick";
	public static final String GAS_SET_VIA_POINT = "gasSetViaPoint";
	public static final String GAS_CARD_CLICK = "gasCardClick";
	/**
	 * Same text as MORE_DETAIL, and a prefix of DETAIL_SHOW's "detailShow".
	 */
	public static final String DETAIL = "detail";
	public static final String CHILD_STATION_CLICK = "childStationClick";
	public static final String OTHER_STATION_CLICK = "otherStationClick";
	public static final String TO_BUS_LINE = "toBusLine";
	public static final String RENT_CAR_SHOW = "rentCarShow";
	public static final String RENT_CAR_BT = "rentCarBt";
	public static final String CAR_CLICK = "carClick";
	public static final String ON_WAY_ORDER_CLICK = "onWayOrderClick";
	public static final String CAR_SHOW = "carShow";
	public static final String ON_WAY_ORDER_SHOW = "onWayOrderShow";
	public static final String LIGHT_NAVI_AUTO_START_SUCCESS = "lightNaviAutoStartSuccess";
	public static final String LIGHT_NAVI_AUTO_START = "lightNaviAutoStart";
	public static final String AIRPORT = "airport";
	public static final String RAILWAY = "railway";
	public static final String GO_DETAILS = "goDetails";
	public static final String SHOW_MORE = "showMore";
	public static final String MORE_HISTORY = "morehistory";
	/**
	 * Shared with NFC_OPEN. CLOSE and OPTION below likewise hold bare words: OPTION is equal to
	 * ROUTE_OPTION, while CLOSE has no twin.
	 */
	public static final String OPEN = "open";
	public static final String CLOSE = "close";
	public static final String OPTION = "option";
	public static final String DES_INPUT = "desInput";
	public static final String HOME = "home";
	public static final String COMPANY = "company";
	public static final String ILLEGAL_QUERY = "illegalQuery";
	/**
	 * Identical to OFF_NAVI_RES's value. The "MORE_" part of the field name is not in the text.
	 */
	public static final String MORE_OFF_NAVI_RES = "offNaviRes";
	public static final String TRAFFIC_REMIND = "trafficRemind";
	public static final String TRAFFIC_RADIO = "trafficRadio";
	public static final String CAT_HOME = "catHome";
	public static final String CAT_COMPANY = "catCompany";
	public static final String CAT_COMADDPANY = "catComaddpany";
	public static final String REMIND_SETTINGS_HOME = "remindSettingsHome";
	public static final String REMIND_SETTINGS_COMPANY = "remindSettingsCompany";
	/**
	 * "timeset" is all lowercase, while SET_TIME below holds "setTime". Despite the similar field
	 * names, the two texts differ in both word order and case.
	 */
	public static final String TIME_SET = "timeset";
	public static final String CB_CELL = "CBCell";
	public static final String WORK_REMIND = "workRemind";
	public static final String EVERY_REMIND = "everyRemind";
	public static final String CUSTOM_REMIND = "customRemind";
	public static final String NOTIFY_CLICK_HOME = "notifyClickHome";
	public static final String NOTIFY_CLICK_COMPANY = "notifyClickCompany";
	/**
	 * The text mixes capitals, camelCase and an underscore. It must be matched exactly, as must
	 * BUS_ROUTE_D_WN_SHOW and BUS_ROUTE_D_WN_CLICK further down.
	 */
	public static final String BUS_ROUTE_MPG_DETAIL = "BusRouteMPG_Detail";
	public static final String UP_TO_DETAIL = "upToDetail";
	public static final String DOWN_TO_BUS_MAP = "downToBusMap";
	public static final String CAR_PARK = "carPark";
	public static final String GAS_STA = "gasSta";
	public static final String NAVI_OBD = "naviOBD";
	public static final String HIGH_FINE = "highfine";
	public static final String DESIGNATED_DRIVER = "designatedDriver";
	public static final String OPEN_MAPLAB = "openMaplab";
	/**
	 * The seven values from here to BUS_MSG_SHOW all start with "busMsg_", and no other value
	 * does, so startsWith("busMsg_") returns exactly these seven.
	 */
	public static final String BUS_MSG_ARRIVE_SET = "busMsg_arrive_set";
	public static final String BUS_MSG_ARRIVE_CANCEL = "busMsg_arrive_cancel";
	public static final String BUS_MSG_CLICK = "busMsg_click";
	public static final String BUS_MSG_YES = "busMsg_yes";
	public static final String BUS_MSG_NO = "busMsg_no";
	public static final String BUS_MSG_KNOW = "busMsg_know";
	public static final String BUS_MSG_SHOW = "busMsg_show";
	public static final String BRAND_SHOW = "brand_show";
	public static final String BRAND_TEL_CLICK = "brand_tel_click";
	public static final String BRAND_LINK_CLICK = "brand_link_click";
	public static final String REMIND_ON = "remindOn";
	public static final String REMIND_OFF = "remindOff";
	public static final String SET_TIME = "setTime";
	public static final String DELETE_ITEM = "deleteItem";
	public static final String DONE = "done";
	public static final String ADD_BT = "addBt";
	public static final String MORE_DIALOG_SHOW = "moreDialogShow";
	/**
	 * This field and the three after it carry "MORE_" only in their names. Their texts equal those
	 * of REFRESH, DETAIL, BACK and STREETSCAPE, so a value read through either field of a pair is
	 * the same string.
	 */
	public static final String MORE_REFRESH = "refresh";
	public static final String MORE_DETAIL = "detail";
	public static final String MORE_BACK = "back";
	public static final String MORE_STREETSCAPE = "streeScape";
	public static final String STREETSCAPE_SHOW = "streeScapeShow";
	public static final String SEARCH_ON_THE_WAY = "searchOnTheWay";
	public static final String CORRECT_BT = "correctBt";
	public static final String ROUTE_DISTANCE = "routeDistance";
	public static final String PURE_INDOOR = "pureIndoor";
	public static final String INDOOR_PLUS_OUTDOOR = "indoorPlusOutDoor";
	public static final String BUS_ROUTE_D_WN_SHOW = "BusRouteD_WN_Show";
	public static final String BUS_ROUTE_D_WN_CLICK = "BusRouteD_WN_Click";
	/**
	 * These three share the capitalised prefix "FootRouteNotMyloc". The last one ends in "OK" in
	 * capitals, so "FootRouteNotMylocOk" would not be equal to it.
	 */
	public static final String FOOT_ROUTE_NOT_MYLOC_SHOW = "FootRouteNotMylocShow";
	public static final String FOOT_ROUTE_NOT_MYLOC_CANCEL = "FootRouteNotMylocCancel";
	public static final String FOOT_ROUTE_NOT_MYLOC_OK = "FootRouteNotMylocOK";
	public static final String HIS_PANEL_OPEN = "hisPanelOpen";
	public static final String SET_OUT = "setOut";
	public static final String SHOW = "show";
	public static final String LEFT_TAB = "leftTab";
	public static final String MID_TAB = "midTab";
	public static final String RIGHT_TAB = "rightTab";
	public static final String SUG_COMPLETE = "sugComplete";
	public static final String CHILD_SUG = "childSug";
	/**
	 * DBYD, GSYX, BKSF and BZGS hold the same four texts that fill PREFERENCE_KEYS and
	 * PREFERENCE_STAT_KEYS. The arrays write the text out again rather than referring to these
	 * fields, so changing one of these values does not change either array.
	 */
	public static final String DBYD = "dbyd";
	public static final String GSYX = "gsyx";
	public static final String RECOMMEND_ITEM = "recommendItem";
	public static final String RECOMMEND_SHOW = "recommendShow";
	public static final String RECOMMEND_MORE_SHOW = "recommendMoreShow";
	public static final String BKSF = "bksf";
	public static final String PREFERENCES = "preferences";
	public static final String YELLOW_BAR_SHOW = "yellowBarShow";
	public static final String LOCAL_PLATE_SETTING = "localPlateSetting";
	public static final String ROUTE_COLUMN_CLICK = "routeColumnClick";
	public static final String BZGS = "bzgs";
	/**
	 * Holds four entries in the order dbyd, gsyx, bzgs, bksf, which is not the order of the
	 * matching fields above, where BKSF comes before BZGS. Index 2 is "bzgs" and index 3 is
	 * "bksf". The array is built once at class initialisation, final fixes only the reference, and
	 * a write to an element is seen by every reader of the field.
	 */
	public static final String[] PREFERENCE_KEYS = {"dbyd", "gsyx", "bzgs", "bksf"};
	/**
	 * Holds the same four texts in the same order as PREFERENCE_KEYS, but in a separate array
	 * object. Arrays.equals on the two returns true while == returns false, and assigning an
	 * element of one leaves the other unchanged.
	 */
	public static final String[] PREFERENCE_STAT_KEYS = {"dbyd", "gsyx", "bzgs", "bksf"};
	public static final String MORE_CLICK = "moreClick";
	public static final String NEAR_DISCOVER_SHOW = "nearDiscoverShow";
	public static final String IN = "in";
	public static final String SWITCH_FLOOR = "switchFloor";
	public static final String SWITCH_CAT = "switchCat";
	public static final String CLICK_POI = "clickPoi";
	public static final String OUT = "out";
	public static final String CALL_TAXI_BTN = "callTaxiBtn";
	public static final String SPECIAL_CAR = "specialCar";
	/**
	 * "cityid" is all lowercase, while CITY_CODE further down is camelCase "cityCode" and
	 * CITY_NAME is "cityname". Each must be spelled exactly as held here.
	 */
	public static final String CITY_ID = "cityid";
	public static final String CITY_NAME = "cityname";
	public static final String INDEX = "index";
	public static final String CHANGE_PLAN = "changePlan";
	public static final String PLAN_BAR = "planBar";
	public static final String FOOT_NAVI = "footNavi";
	public static final String FOOT_NAVI_CLICK = "footNaviClick";
	/**
	 * Same text as SHARE_TYPE. Both fields give the interned "type" string.
	 */
	public static final String TYPE = "type";
	public static final String ACTIVITY_SOURCE = "activitySource";
	public static final String EXCHANGE_GIFT = "exchangeGift";
	public static final String SEARCH_ROUTE = "searchRoute";
	public static final String BIKE_NAVI_CLICK = "bikeNaviClick";
	public static final String SEARCH_ROUTE_INCLUDE_VIA = "searchRouteIncludeVia";
	public static final String STATION_EXPAND = "stationExpand";
	/**
	 * "realtimebus" begins both REALTIME_BUS_CLICK's "realtimebusClick" and
	 * REALTIME_BUS_PUSH_CLICK's "realtimebus_push_click". Only equals picks out this field alone.
	 */
	public static final String REALTIME_BUS = "realtimebus";
	public static final String REALTIME_BUS_CLICK = "realtimebusClick";
	/**
	 * Same as MORE_REFRESH. Two fields, one string.
	 */
	public static final String REFRESH = "refresh";
	public static final String TOUR_BUS = "tourBus";
	public static final String BUSLINE_SEARCH_CLICK = "buslineSearchClick";
	public static final String NFC_RECHARGE = "nfcRecharge";
	public static final String CITY_EXPLORE = "cityExplore";
	public static final String CITY_EXPLORE_SHOW = "cityExploreShow";
	public static final String REALTIME_BUS_PUSH_CLICK = "realtimebus_push_click";
	public static final String SEARCH = "search";
	public static final String NOT_FIND_SHOW = "notFindShow";
	public static final String ITEM_CLICK = "itemClick";
	/**
	 * Identical to SHOP_ADD_POI. A reader comparing with either field accepts values supplied
	 * through the other.
	 */
	public static final String ADD_POI = "addPoi";
	public static final String LOGIN_MATCH = "loginMatch";
	public static final String COM = "com";
	/**
	 * The success suffix here is camelCase, as in TOTAL_SUCCESS and the others nearby.
	 * OFFLINE_SEARCH_SUCCESS uses "_success" instead, so no single suffix test covers both styles.
	 */
	public static final String COM_SUCCESS = "comSuccess";
	public static final String FROM_COMMENTS = "from_comments";
	public static final String TOTAL = "total";
	public static final String TOTAL_SUCCESS = "totalSuccess";
	public static final String NORMAL = "normal";
	public static final String PHONE = "phone";
	public static final String NORMAL_SUCCESS = "normalSuccess";
	public static final String PHONE_SUCCESS = "phoneSuccess";
	public static final String SDK = "sdk";
	public static final String MEDAL_SHOW = "medalShow";
	public static final String MEDAL_CLICK = "medalClick";
	/**
	 * "offline_search" is the start of the next two values. A startsWith on it matches all three,
	 * while equals matches only this one.
	 */
	public static final String OFFLINE_SEARCH = "offline_search";
	public static final String OFFLINE_SEARCH_SUCCESS = "offline_search_success";
	public static final String OFFLINE_SEARCH_NO_RESULT = "offline_search_noresult";
	public static final String LOAD_MAP = "loadMap";
	public static final String EXIT_MAP = "exitMap";
	public static final String ATTACH_MAP = "attachMap";
	public static final String DETACH_MAP = "detachMap";
	public static final String FIRST_LOCATE = "FirstLocate";
	public static final String CATE_QUEUE_GET_NUMBER = "cateQueueGetNumber";
	public static final String MY_FAVORITE = "myFavorite";
	public static final String ATTENTION = "attention";
	public static final String ENTER_LIST = "enterList";
	public static final String ENTER_DETAIL = "enterDetail";
	public static final String BUS_TICKET = "busTicket";
	public static final String BUS_TICKET_SHOW = "busTicketShow";
	/**
	 * "errVoice" begins ERR_VOICE_SUBMIT, ERR_VOICE_SUCCESS and ERR_VOICE_BACK, and ERR_VOICE
	 * below holds exactly "errVoice". A prefix test on ERR_VOICE therefore covers all four of
	 * these fields.
	 */
	public static final String ERR_VOICE_SUBMIT = "errVoiceSubmit";
	public static final String ERR_VOICE_SUCCESS = "errVoiceSuccess";
	public static final String ERR_VOICE_BACK = "errVoiceBack";
	public static final String ERR_NO_PLACE = "errNoPlace";
	public static final String ERR_POSITION = "errPosition";
	public static final String ERR_INFO = "errInfo";
	public static final String ERR_OTHER = "errOther";
	public static final String ERR_VOICE = "errVoice";
	public static final String ADDR_DETAIL_SHOW = "addrDetailShow";
	public static final String ADDR_DETAIL_CELL = "addrDetailCell";
	public static final String ADDR_DETAIL_MORE = "addrDetailMore";
	//Preference_No_HighWay
	public static final String PREFERENCE_NO_HIGHWAY = "Preference_No_HighWay";
	public static final String NFC_STATISTIC = "NFCStatistic";
	public static final String SUPPORT = "support";
	/**
	 * Equal to OPEN. Both names give the single interned "open" string.
	 */
	public static final String NFC_OPEN = "open";
	public static final String CITY_CODE = "cityCode";
	public static final String SHOP_ENTER = "shopEnter";
	/**
	 * Same text as ADD_POI. The "SHOP_" part appears only in the field name.
	 */
	public static final String SHOP_ADD_POI = "addPoi";
	public static final String APPSEARCH_SILENCE_DOWNLOADED = "appsearch_silence_downloaded";
	public static final String UPDATE_DLG_SHOWN = "update_dlg_shown";
	public static final String UPDATE_BY_APPSEARCH = "update_by_appsearch";
	public static final String UPDATE_NORMAL = "update_normal";
	public static final String UPDATE_CANCEL = "update_cancel";
	public static final String APPSEARCH_DOWNLOADED = "appearch_downloaded";
	public static final String APPSEARCH_INSTALLED = "appsearch_installed";
	public static final String INVOKE_APPSEARCH = "invoke_appsearch";
	public static final String INVOKE_PANDASPACE = "invole_pandaspace";
	public static final String CHECK_POS = "checkPos";
	public static final String BWD_BUTTON_SHOW = "bwdButtonShow";
	public static final String BWD_BUTTON_CLICK = "bwdButtonClick";
	public static final String GAS_STATION_SHOW = "gasStationShow";
	/**
	 * Equal to ON_WAY_GAS_STATION_CLICK, and therefore the same interned object. GAS_STATION_SHOW
	 * above is the matching "Show" form of this text.
	 */
	public static final String GAS_STATION_CLICK = "gasStationClick";
	public static final String UPKEEP_SHOW = "upkeepShow";
	public static final String UPKEEP_CLICK = "upkeepClick";
	/**
	 * The nine values from here to OPEN_WIFI_DIALOG_NEVER_SHOW cover three dialog prefixes, each
	 * with _open, _close and _never_show endings. startsWith("open_gps_") matches six of them (the
	 * gps_wifi and gps sets), startsWith("open_wifi_") matches three, and endsWith("_open")
	 * matches one value per dialog.
	 */
	public static final String OPEN_GPS_WIFI_DIALOG_OPEN = "open_gps_wifi_dialog_open";
	public static final String OPEN_GPS_WIFI_DIALOG_CLOSE = "open_gps_wifi_dialog_close";
	public static final String OPEN_GPS_WIFI_DIALOG_NEVER_SHOW = "open_gps_wifi_dialog_never_show";
	public static final String OPEN_GPS_DIALOG_OPEN = "open_gps_dialog_open";
	public static final String OPEN_GPS_DIALOG_CLOSE = "open_gps_dialog_close";
	public static final String OPEN_GPS_DIALOG_NEVER_SHOW = "open_gps_dialog_never_show";
	public static final String OPEN_WIFI_DIALOG_OPEN = "open_wifi_dialog_open";
	public static final String OPEN_WIFI_DIALOG_CLOSE = "open_wifi_dialog_close";
	public static final String OPEN_WIFI_DIALOG_NEVER_SHOW = "open_wifi_dialog_never_show";
	/**
	 * Of the four route map values, only the bus, walk and bicycle ones share the "routeSearch_"
	 * prefix. CAR_ROUTE_MAP_SHOW's "carRouteMapShow" does not, and ROUTE_SEARCH_BUTTON's
	 * "routeSearchButton" lacks the underscore, so a prefix test on "routeSearch_" yields three.
	 */
	public static final String ROUTE_SEARCH_BUS_MAP = "routeSearch_busMap";
	// 驾车
	public static final String CAR_ROUTE_MAP_SHOW = "carRouteMapShow";
	// 步行
	public static final String ROUTE_SEARCH_WALK_MAP = "routeSearch_walkMap";
	// 自行车
	public static final String ROUTE_SEARCH_BICYCLE_MAP = "routeSearch_bicycleMap";
	public static final String ROUTE_FIRST_SHOW = "routeFirstShow";
	// 刷新
	public static final String ROUTE_REFRESH_SHOW = "routeRefreshShow";
	// 停留时间
	public static final String PAGE_STRATEGY_TIME = "pageStrategyTime";
	// 点击开始导航
	public static final String NAVI_BTN_CLICK_TIME = "naviBtnClickTime";
	public static final String LONG_PRESS_POP_UP = "longPressPopUp";
	public static final String PICK_LOC_ON_WAY = "pickLocOnWay";
	public static final String BWD_LABEL_SHOW = "bwdLabelShow";
	/**
	 * Starts with a capital letter, as SHARE_BUTTON's "ShareButton" does. Neither value begins
	 * with SHARE's lowercase "share".
	 */
	public static final String SHARE_TO_PLATFORM = "ShareToPlatform";
	// 分享类型
	public static final String SHARE_TYPE = "type";
	public static final String WEIBO = "Weibo";
	// 微信好友
	public static final String WX_SCENE_SESSION = "WXSceneSession";
	// 微信朋友圈
	public static final String WX_SCENE_TIMELINE = "WXSceneTimeline";
	// 其他
	public static final String OTHERS = "others";
	// myLocCardShow
	public static final String MY_LOC_CARD_SHOW = "myLocCardShow";
	// myLocGoThere
	public static final String MY_LOC_GO_THERE = "myLocGoThere";
	// myLocSearchNearby
	public static final String MY_LOC_SEARCH_NEARBY = "myLocSearchNearby";
	// myLocNaviClick
	public static final String MY_LOC_NAVI_CLICK = "myLocNaviClick";
	// myLocFootMark
	public static final String MY_LOC_FOOT_MARK = "myLocFootMark";
	// myLocBlueBarClick
	public static final String MY_LOC_BLUE_BAR_CLICK = "myLocBlueBarClick";
	public static final String ADVERT_DETAIL_SHOW = "advertDetailShow";
	public static final String TREASURE_SHOW = "treasureShow";
	public static final String TREASURE_ITEM_CLICK = "treasureItemClick";
	public static final String TREASURE_BTN_SHOW = "treasureBtnShow";
	public static final String TREASURE_BTN_CLICK = "treasureBtnClick";
	public static final String DYNAMIC_BTN_SHOW = "dynamicBtnShow";
	public static final String DYNAMIC_BTN_CLICK = "dynamicBtnClick";
	public static final String COMMUTER_SHOW = "commuterShow";
	//点击通勤按钮
	public static final String COMMUTER_CLICK = "commuterClick";
	public static final String STATION_ERROR_REPORT = "stationErrorReport";
	public static final String LINE_ERROR_REPORT = "lineErrorReport";
	public static final String PLAN_ERROR_REPORT = "planErrorReport";
	public static final String WALK_HIS_TRA_RECORD_CLICK = "walkHisTraRecordClick";
	public static final String BIKE_HIS_TRA_RECORD_CLICK = "bikeHisTraRecordClick";
	public static final String SET_HOME = "setHome";
	public static final String SET_COMPANY = "setCompany";
	public static final String SET_LOGO_SUCC = "setLogoSucc";
	/**
	 * "driveSelect" is a prefix of DRIVE_SELECTED's "driveSelected", so only equals separates the
	 * two. The TRIP_*_SELECT values below, such as "tripBusSelect", never equal BUS_SELECT and the
	 * other plain forms.
	 */
	public static final String DRIVE_SELECT = "driveSelect";
	public static final String BUS_SELECT = "busSelect";
	public static final String BIKE_SELECT = "bikeSelect";
	public static final String DRIVE_SELECTED = "driveSelected";
	public static final String TAXI_SELECT = "taxiSelect";
	public static final String LIFE_SERVER_CLICK = "lifeServerClick";
	public static final String TAB_CLICK = "tabClick";
	public static final String TAB_SHOW = "tabShow";
	public static final String LOCATION_SHARE_SHOW = "locationShareShow";
	public static final String GUIDE_PAGE_SHOW = "guidepageShow";
	public static final String INFO_PAGE_SHOW = "infopageShow";
	public static final String HOME_COMPLETE = "homeComplete";
	public static final String COMPANY_COMPLETE = "companyComplete";
	public static final String TRIP_MODE_COMPLETE = "tripModeComplete";
	public static final String TRIP_BUS_SELECT = "tripBusSelect";
	public static final String TRIP_CAR_SELECT = "tripCarSelect";
	public static final String TRIP_TAXI_SELECT = "tripTaxiSelect";
	public static final String TRIP_BIKE_SELECT = "tripBikeSelect";
	public static final String INFO_PAGE_EXIT_BT = "infopageExitBt";
	public static final String PARTICLE = "particle";
	public static final String EXIT_FULL_SCREEN = "exitFullScreen";
	public static final String ENTER_FULL_SCREEN = "enterFullScreen";
	public static final String ROUTE_BOOK_CLICK = "routeBookClick";
	public static final String SHARE_LOCATION_FOR_BIKE = "shareLocationForBike";
	public static final String ENTER_PAGE = "enterPage";
	public static final String ENTER_MY_BOOK = "enterMyBook";
	public static final String ENTER_CLASSIC_SELECT = "enterClassicSelect";
	public static final String CREATE_NEW = "createNew";
	public static final String SEARCH_BOOK = "searchBook";
	public static final String SEL_PT_INPUT = "selPtInput";
	public static final String SUG_INPUT = "sugInput";
	public static final String RE_PICK_PT = "rePickPt";
	public static final String DEL_PT = "delPt";
	public static final String EXTRA_INFO = "extraInfo";
	public static final String BOOK_SAVE = "bookSave";
	public static final String BOOK_EDIT = "bookEdit";
	public static final String ONE_TRY_NAVI = "oneTryNavi";
	public static final String SEL_POINT_NAVI = "selPointNavi";
	public static final String NAVI_BTN = "naviBtn";
	public static final String SYNC_BTN = "syncBtn";
	/**
	 * "reName" differs from RENAME's "rename" only in the case of one letter. equals treats them
	 * as different, while equalsIgnoreCase treats them as the same.
	 */
	public static final String BOOK_RENAME = "reName";
	public static final String DEL_BOOK = "delBook";
	public static final String CLASSIC_CHECKOUT = "classicCheckout";
	public static final String PERSONAL_CHECKOUT = "personalCheckout";
	public static final String CLASSIC_IMPORT = "classicImport";
	public static final String PERSONAL_IMPORT = "personalImport";
	/**
	 * Lowercase "share" does not begin SHARE_BUTTON's "ShareButton" or SHARE_TO_PLATFORM's
	 * "ShareToPlatform", because the comparison is case-sensitive.
	 */
	public static final String SHARE = "share";
	public static final String CLICK_LOVE = "clickLove";
	public static final String BIKE_INSUR_CLICK = "bikeInsurClick";
	public static final String TRACK_REC_CLICK = "trackRecClick";
	/**
	 * Same text as BANNER_CLICK. The "LIST_" part of the field name is not in the value.
	 */
	public static final String LIST_BANNER_CLICK = "bannerClick";
	public static final String LIST_CLICK = "listClick";
	public static final String LOAD_LIST = "loadList";
	public static final String STAY_TIME = "stayTime";
	public static final String HOT_TAB = "hotTab";
	public static final String CLASSIC_TAB = "classicTab";
	public static final String ALL_TAB = "allTab";
	public static final String UGC_SWITCH = "ugcSwitch";
	public static final String TRAVEL_FIRST_FILTER_SHOW = "travelFirstFilterShow";
	public static final String TRAVEL_FIRST_FILTER_CLICK = "travelFirstFilterClick";
	public static final String TRAVEL_SECOND_FILTER_CLICK = "travelSecondFilterClick";
	public static final String TRAVEL_FILTER_HAS_RES = "travelFilterHasRes";
	public static final String TRAVEL_FILTER_NO_RES = "travelFilterNoRes";
	public static final String TRAVEL_SEARCH_IN_AREA_SHOW = "travelSearchInAreaShow";
	public static final String TRAVEL_SEARCH_IN_AREA = "travelSearchInArea";
	public static final String MAP_BOUND_SEARCH_BTN_SHOW = "mapBoundSearchBtnShow";
	public static final String MAP_BOUND_SEARCH_BTN_CLICK = "mapBoundSearchBtnClick";
	public static final String MAP_BOUND_SEARCH_NO_RESULT = "mapBoundSearchNoResult";
	public static final String SE_ID = "se_id";
	/**
	 * Equal to SHOW. The "SEARCH_" part exists only in the field name.
	 */
	public static final String SEARCH_SHOW = "show";
	public static final String WALK_SHOW = "walkShow";
	public static final String WALK_CLICK = "walkClick";
	public static final String NAVI_PANE_SHOW = "naviPaneShow";
	public static final String PK_SHOW = "pkShow";
	public static final String REPORT_ERROR = "reportError";
	public static final String PARK_BUDDY_CLICK = "ParkBuddyClick";
	public static final String NAVI_GUARD_CLICK = "naviGuardClick";
	public static final String HISTORY_FOOT_CLICK = "historyFootClick";
	public static final String BANNER_SHOW = "bannerShow";
	public static final String BANNER_CLICK = "bannerClick";
	public static final String SHOW_TIME = "showTime";
	/**
	 * "delPoi" is a prefix of DEL_POI_SUC's value, and DEL_ROUTE likewise prefixes DEL_ROUTE_SUC.
	 * A prefix test on the shorter text matches both members of each pair.
	 */
	public static final String DEL_POI = "delPoi";
	public static final String DEL_POI_SUC = "delPoiSuc";
	public static final String DEL_ROUTE = "delRoute";
	public static final String DEL_ROUTE_SUC = "delRouteSuc";
	public static final String POI_ADD_TRIP = "poiAddTrip";
	public static final String ROUTE_ADD_TRIP = "routeAddTrip";
	/**
	 * "rename" begins every other value in this block, as well as RENAME_GROUP_CLICK,
	 * RENAME_GROUP_SUC and the rename pane values below. It does not begin BOOK_RENAME's "reName".
	 */
	public static final String RENAME = "rename";
	public static final String RENAME_SUC = "renameSuc";
	public static final String RENAME_ROUTE = "renameRoute";
	public static final String RENAME_ROUTE_SUC = "renameRouteSuc";
	public static final String POI_SELECT_FAV_CLICK = "poiSelectFavClick";
	public static final String POI_SELECT_GROUP_CLICK = "poiSelectGroupClick";
	public static final String POI_FAV_SELECT = "poiFavSelect";
	public static final String ROUTE_SELECT_FAV_CLICK = "routeSelectFavClick";
	public static final String ROUTE_SELECT_GROUP_CLICK = "routeSelectGroupClick";
	public static final String ROUTE_FAV_SELECT = "routeFavSelect";
	public static final String RENAME_GROUP_CLICK = "renameGroupClick";
	public static final String RENAME_GROUP_SUC = "renameGroupSuc";
	public static final String BATCH_DEL_SUC = "batchDelSuc";
	public static final String ED_STATE_ADD_TAG = "edStateAddTag";
	public static final String BATCH_ADD_GROUP_SUC = "batchAddGroupSuc";
	public static final String ADD_GROUP_SUC = "addGroupSuc";
	public static final String CELL_EDIT = "cellEidt";
	public static final String ADD_GROUP = "addGroup";
	public static final String GROUP_CREATE_PANE_SHOW = "groupCreatePaneShow";
	public static final String GROUP_CREATE_SUC = "groupCreateSuc";
	public static final String GROUP_CREATE_PANE_CLICK = "groupCreatePaneClick";
	public static final String GROUP_CREATE_PANE_NO = "groupCreatePaneNo";
	public static final String GROUP_CREATE_PANE_YES = "groupCreatePaneYes";
	public static final String FAVORITE_EDIT_FINISH = "favorite_edit_finish";
	public static final String RENAME_PANE_SHOW = "renamePaneShow";
	public static final String RENAME_PANE_NO = "renamePaneNo";
	public static final String RENAME_PANE_YES = "renamePaneYes";
	public static final String FAV_GROUP_CLICK = "favGroupClick";
	public static final String GROUP_CREATE_PANE_STYLE_CLICK = "groupCreatePaneStyleClick";
	/**
	 * The first three values here start with "map_pc" and the last two with
	 * "map_offlinepacket_pc". startsWith("map_pc") therefore matches three of the five, and
	 * startsWith("map_") also matches the map_streetscape values and MAP_POI_PANE_STREETSCAPE.
	 */
	public static final String MAP_PC_INTERCONNECTION_CLICK = "map_pcinterconnection_click";
	public static final String MAP_PC_LINK_BUTTON_CLICK = "map_pclinkbutton_click";
	public static final String MAP_PC_SEND_POI_TO_AUTO_CLICK = "map_pcsendpoitoauto_click";
	public static final String MAP_OFFLINE_PACKET_PC_SEND_INLET_CLICK = "map_offlinepacket_pcsendinlet_click";
	public static final String MAP_OFFLINE_PACKET_PC_SEND_BUTTON_CLICK = "map_offlinepacket_pcsendbutton_click";
}
