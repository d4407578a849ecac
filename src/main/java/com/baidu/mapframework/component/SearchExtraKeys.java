/*
 * Holds only string constants with no behaviour or state, so code that refers to these fields
 * instead of retyping literals always uses the same text. Each field is a static final String set
 * from a literal, so Java treats it as a compile-time constant and copies the text into every
 * class that references it. Changing a value therefore reaches those classes only after they are
 * recompiled. Several fields hold the same text, so they cannot be told apart when used as keys in
 * one map.
 */
package com.baidu.mapframework.component;

/**
 * Only static members are declared, so an instance of this class would carry no data.
 */
public class SearchExtraKeys {
	/**
	 * Shares the text search_box with searchBoxCategory, so a value stored under one field is
	 * found under the other.
	 */
	public final static String searchBox = "search_box";
    public final static String resultKey = "result_key";
    public final static String themeMapPoiJson = "thememappoijson";
    public static final String from = "from";
    public final static String fromPoiList = "from_poi_list";
    public final static String option = "option";
    /**
     * The field name starts with a capital letter unlike its neighbours, but the stored text
     * from_map follows the same snake_case style as the rest.
     */
    public final static String FromMap = "from_map";
    public final static String tKey = "t";
    public final static String targetGrouponDetail = "target_groupon_detail";

    /**
     * Nested holder for keys whose text is written in CamelCase, unlike most snake_case values in
     * the outer class; it is reached as SearchExtraKeys.BackStateKeys and shares no state with the
     * outer fields.
     */
    public static class BackStateKeys {
        public static final String isBackEnable = "IsBackEnable";
        public static final String backFromSearch = "BackFromSearch";
        public static final String backFromJson = "BackFromJson";
        public static final String backSearchType = "BackSearchType";
        public static final String backPoiIndex = "BackPoiIndex";
        public static final String backPoiUid = "BackPoiUid";
        public static final String uploadPicSuccess = "UploadPicSuccess";
    }

	public final static String movieChannel = "movie";
	public static final String poiType = "poi_type";
	/**
	 * X and Y of one point are separate keys, so a point takes two entries; the same split is used
	 * for poi_x/poi_y, loc_x/loc_y and the left-bottom, right-top and centre points further down.
	 */
	public static final String orgSearchCenterY = "org_search_center_y";
	public static final String orgSearchCenterX = "org_search_center_x";
	public static final String originKey = "origin_key";
	public static final String content = "content";
	public static final String movieId = "movie_id";	
	public static final String poiDetail = "poi_detail";
    public static final String arMode = "arMode";
    /**
     * Unlike the surrounding short keys, the value is a dotted package-style name.
     */
    public static final String busPackage="map.android.baidu.bus";
    public static final String SubwayFrom = "SubwayFrom";
    public static final String targetActivityKey = "target";
    public static final String indoorPano = "indoor_pano";

    public static final String streetScapePage = "street_scape_page";

    public final static String fromOpenapi = "from_openapi";
    public static final String extBundle = "extBundle";
    public static final String distance = "distance";
    public final static String poiName = "poi_name";
    public final static String poiAddr = "poi_addr";
    public final static String poiX = "poi_x";
    public final static String poiY = "poi_y";
    public final static String accFlag = "acc_flag";
    public final static String itsEventTitle = "ItsEventTitle";
    public final static String itsEventStartTime = "ItsEventStartTime";
    public final static String itsEventEndTime = "ItsEventEndTime";
    public final static String itsEventDetail = "ItsEventDetail";
    /**
     * The text mixes snake_case with a camelCase segment; Java string comparison is
     * case-sensitive, so it only matches this exact spelling.
     */
    public final static String isFromListRecommendDetails = "is_from_listRecommendDetails";
    public static final String caterKey = "cater";
    public static final String placeTitle = "place_title";
    public static final String pbData = "pb_data";
    public final static String poiIndex = "poi_index";
    /**
     * Holds the same text as InternationalEntrancePkg, so the two constants are interchangeable as
     * values.
     */
    public static final String InternationalPkg = "map.android.baidu.international";
	public static final String SearchType = "search_type";
	public final static String fromGeo = "from_geo";
	public final static String fromFav = "fromfav";
	public static final String uid = "uid";
    /**
     * The field name has an indoor_ prefix that the stored text anim_position lacks, so searching
     * the code for the field name's text will not find the key.
     */
    public static final String indoor_anim_position = "anim_position";
    public final static String miniMapTitle = "mini_map_title";
    public final static String mapLevel = "map_level";

    public static final String hotelSearchChannel = "hotel_search_channel";
    public static final String typeIndex = "type_index";
    public static final String typeOneLevelIndex = "type_one_level_index";
    public static final String isNearbySearch = "is_nearby_search";
    public static final String typeTwoLevelIndex = "type_two_level_index";
    public static final String fromBusline = "from_busline";
    public static final String isPoiList = "is_poilist";
    public static final String isForceSearch = "is_force_search";
    public static final String isAddr = "is_addr";
    /**
     * Pairs with leftBottomPtY, which is declared two lines below rather than next to it; each
     * coordinate is its own entry.
     */
    public static final String leftBottomPtX = "left_bottom_pt_x";
    public static final String favKey = "FavKey";
    public static final String leftBottomPtY = "left_bottom_pt_y";
    public static final String favPoiName = "fav_poi_name";
    public static final String locX = "loc_x";
    public static final String isVoiceSearch = "is_voice_search";
    public static final String locY = "loc_y";
    public static final String cityId = "city_id";
    public static final String commentNum = "CommentNum";
    public static final String nearbyName = "nearby_name";
    public static final String locCityId = "loc_city_id";
    public static final String imageUrl = "ImageUrl";
    public static final String objectPoiList = "object_poilist";
    public static final String cityName = "city_name";
    public static final String nodeType = "node_type";
    public static final String pano = "pano";
    public static final String nodeStartName = "node_start_name";
    public static final String pageIndex = "page_index";
    public static final String nodeEndName = "node_end_name";
    public static final String placeName = "place_name";
    public static final String poiStyle = "poi_style";
    public static final String placeRate = "place_rate";
    public static final String rightTopPtX = "right_top_pt_x";
    public static final String price = "price";
    public static final String isRecommand = "isRecommand";
    public static final String rightTopPtY = "right_top_pt_y";
    public static final String strategy = "strategy";
    public static final String scenery = "scenery";
    public static final String qid = "qid";
    public static final String isFromOrPoi = "IsFromOrPoi";
    public static final String entertainment = "entertainment";
    public static final String placeType = "place_type";
    public static final String entertainmentDetail = "entertainment_detail";
    public static final String isMapBoundSearch = "is_map_bound_search";
    public static final String entertainmentList = "entertainment_list";
    public static final String tel = "tel";
    public static final String comTitle = "com_title";
    public static final String scenerySearchChannel = "scenery_search_channel";
    public static final String markBack = "mark_back";
    public static final String scenerySpecialTopic = "scenery_special_topic";
    public static final String centerPtX = "center_pt_x";
    public static final String sceneryTopList = "scenery_toplist";
    /**
     * The stored text is havafav rather than the field name in lower case, so any comparison
     * against a typed literal has to use havafav.
     */
    public static final String haveFav = "havafav";
    public static final String isFromMiniMap = "is_from_mini_map";
    public static final String centerPtY = "center_pt_y";
    public static final String sceneryRouteRecommend = "scenery_route_recommend";
    public static final String index = "index";
    public static final String sceneryNearbyCater = "scenery_nearby_cater";
    public static final String isMyLoc = "is_my_loc";
    public static final String needRefresh = "need_refresh";
    public static final String enteringFrom = "entering_from";
    public static final String sceneryDetail = "scenery_detail";
    public static final String isFromNearby = "is_from_nearby";
    public static final String sceneryList = "scenery_list";
    public static final String subway = "subway";
    public static final String lData = "ldata";
    public static final String ext = "ext";
    public static final String sceneryRouteGuidePage = "scenery_route_guide_page";
    public static final String groupon = "groupon";
    public static final String fromJson = "from_json";
    public static final String internationalTouristBusMainPage = "international_tourist_bus_mainpage";
    public static final String grouponChannel = "groupon_channel";
    public static final String fromThemeMap = "fromthememap";
    public static final String nearbyBoard = "nearby_board";
    /**
     * internationalComponent and internationalEntranceComponent both hold international, which
     * differs from the InternationalPkg value, the full dotted name.
     */
    public static final String internationalComponent = "international";
    public static final String fromTravel = "fromtravel";
    /**
     * Duplicates the text of searchBox, so the two fields name one key.
     */
    public static final String searchBoxCategory = "search_box";
    public static final String internationalShuttleBusPage = "international_shuttle_bus_page";
    public static final String poiDeepType = "poideeptype";
    public static final String InternationalEntrancePkg = "map.android.baidu.international";
    public static final String poiDeepColor = "poideepcolor";
    public static final String poiList = "poi_list";
    public static final String internationalRentCarEntranceClick = "international_rentcar_entrance_click";
    public static final String cinemaDetailPage = "cinema_detail_page";
    public static final String poiDeepAbbr = "poideepabbr";
    public static final String internationalEntranceComponent = "international";
    public static final String cinemaListPage = "cinema_list_page";
    public static final String poiDeepTerminal = "poideepterminal";
    public static final String categoryFrom = "category_from";
    public static final String internationalPoiDetailPage = "international_poi_detail_page";
    public static final String hotMoviePage = "hot_movie_page";
    public static final String poiDeepFirst = "poideepfirst";
    public static final String hotelComponent = "hotel";
    public static final String cateringPoiDetail = "catering_poi_detail";
    public static final String poiDeepLast = "poideeplast";
    /**
     * panoComponent and pano share the text pano, just as caterComponent and caterKey share cater,
     * so each pair names the same key.
     */
    public static final String panoComponent = "pano";
    public static final String cateringPoiList = "catering_poi_list";
    public static final String poiDeepExitName = "poideepexitname";
    public static final String poiDeepDetailPage = "poi_deep_detail_page";
    public static final String poiDeepExitRound = "poideepexitround";
    public static final String indoorScapePage = "indoor_scape_page";
    public static final String scopeOneLevelIndex = "scope_one_level_index";
    public static final String poiDeepTitleLink = "poideeptitlelink";
    public static final String caterComponent = "cater";
    public static final String scopeTwoLevelIndex = "scope_two_level_index";
    public static final String poiDeepValueLink = "poideepvaluelink";
    public static final String caterSearchChannel = "cater_search_channel";
    public static final String searchFrom = "search_from";
    public static final String poiDeepTitle = "poideeptitle";
    public static final String movieTicketPage = "movie_ticket_page";
    public static final String searchKey = "search_key";
    public static final String poiDeepValue = "poideepvalue";
    public static final String violationInputPage = "violation_input_page";
    public static final String searchRadius = "search_radius";
    public static final String placeDeepUrl = "placedeepurl";
    public static final String hotelList = "hotel_list";
    public static final String grouponWebappUrl = "groupon_webapp_url";
    public static final String hotelMap = "hotel_map";
    public static final String sortIndex = "sort_index";
    public static final String localMapUpdateDescriptionUrl = "local_map_update_description_url";
    public static final String hotelDetail = "hotel_detail";
    public static final String streetId = "street_id";
    /**
     * Duplicate values are accepted without any error, so a new constant needs text not used above
     * unless it is meant as an alias of an existing key.
     */
    public static final String saveState = "save_state";
}
