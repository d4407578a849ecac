/*
 * Defines string key constants in three nested interfaces: page and flow points, route-planning
 * steps, and map-render steps. The outer class has no state or behaviour, so code reaches a key
 * through its interface, for example PageEvents.naviPageCreate. Keys are lowercase words joined by
 * underscores, and the smaller groups keep their own prefix, such as rp_ for route planning and
 * bm_ for map rendering.
 */
package com.baidu.navisdk.module.perform;

/**
 * The class serves only as a namespace; the nested interfaces hold every value.
 */
public class PerformEvents {
    /**
     * Interface fields are implicitly public, static and final, so entries declared without static
     * here are constants just like those that carry it.
     */
    public interface PageEvents {
        // 地图主页
        public String mapMapFramePageCreate = "map_map_frame_page_create";
        /**
         * Differs from the create key above only in its last word, resume.
         */
        public String mapMapFramePageResume = "map_map_frame_page_resume";
        // 点击搜索结果detail页面进入RR的流程
        public String mapPoiToRrClick = "map_poi_to_rr_click";
        // 点击搜索结果detail页面进入导航的流程
        public String mapPoiToNaviClick = "map_poi_to_navi_click";
        // 点击poi开始
        public String mapPoiClickStart = "map_poi_click_start";
        /**
         * POI detail keys follow a map_poi_detail_page_ pattern, ending in the stage: create,
         * create view, resume and pause.
         */
        public String mapPoiDetailPageCreate = "map_poi_detail_page_create";
        public String mapPoiDetailPageCreateView = "map_poi_detail_page_create_view";
        public String mapPoiDetailPageResume = "map_poi_detail_page_resume";
        public String mapPoiDetailPagePause = "map_poi_detail_page_pause";
        /**
         * The field name drops the map prefix, but the value keeps the same map_poi_detail_page_
         * pattern as its neighbours.
         */
        public String poiDetailPageDestroy = "map_poi_detail_page_destroy";
        /**
         * Route search keys share the map_route_search_page_ prefix and cover only the click,
         * pause and destroy stages.
         */
        public String routeSearchPageClick = "map_route_search_page_click";
        public String routeSearchPagePause = "map_route_search_page_pause";
        public String routeSearchPageDestroy = "map_route_search_page_destroy";
        // RR页面
        public String routeResultPageCreate = "route_result_page_create";
        /**
         * Differs from the next key only by the do prefix; both values run words together without
         * underscores.
         */
        public String routeResultPageOnLoadData = "route_result_page_onloaddata";
        public String routeResultPageDoOnLoadData = "route_result_page_doonloaddata";
        public String routeResultPageResume = "route_result_page_resume";
        public String routeResultPageOnReady = "route_result_page_on_ready";
        public String routeResultPageOnShow = "route_result_page_on_show";
        /**
         * Show and hide completion keys end in _complete, while the plain stage keys around them
         * do not.
         */
        public String routeResultPageShowComplete = "route_result_page_show_complete";
        public String routeResultPagePause = "route_result_page_pause";
        public String routeResultPageHideComplete = "route_result_page_hide_complete";
        public String routeResultPageDestroy = "route_result_page_destroy";
        /**
         * Three separate success keys, for 3 tab, part and all, share the route_result_ prefix.
         */
        public String routeResult3TabSuccess = "route_result_3_tab_success";
        public String routeResultPartSuccess = "route_result_part_success";
        public String routeResultAllSuccess = "route_result_all_success";
        // 从RR进入导航
        public String mapRrToNaviClick = "map_rr_to_navi_click";
        // RR进入导航的动画
        public String rrEnterNaviAnim = "rr_enter_navi_anim";
        // RG页面创建
        public String naviPageCreate = "navi_page_create";
        // RG页面创建View
        public String naviPageCreateView = "navi_page_create_view";
        // RG页面的resume
        public String naviPageResume = "navi_page_resume";
        /**
         * Pause and destroy close the navi_page_ series that starts with create, create view and
         * resume.
         */
        public String naviPagePause = "navi_page_pause";
        public String naviPageDestroy = "navi_page_destroy";
        //广告栏开始展示
        public static String adStartShowRouteGuide = "ad_start_show_routeguide";
        //专业导航页面恢复结束
        public static String proNaviPageResumeEnd = "pro_navi_page_resume_end";
        /**
         * Keys with app_ and sdk_ prefixes sit in the same interface as the page keys.
         */
        public static String appStartTime = "app_start_time";
        public static String sdkRouteGuideRefreshFirstInfo = "sdk_routeguide_refresh_firstinfo";
        public static String appOpenApiStart = "app_open_api_start";
        public static String sdkRouteGuideStartNavReally = "sdk_routeguide_start_nav_really";
        public static String appOpenApiSwitchPage = "app_open_api_switch_page";
        public static String sdkRouteGuideFsmAnimEnd = "sdk_routeguide_fsm_anim_end";
        // 导航初始化
        public static String naviInit = "navi_init";
        // 点击退出导航
        public static String onQuitNavClick = "on_quit_nav_click";
        // 开始拷贝资源
        public static String naviInitCopyRes = "navi_init_copy_res";
        // 退出导航结束
        public static String onQuitNavEnd = "on_quit_nav_end";
        // 引擎初始化
        public static String naviInitEngine = "navi_init_engine";

        /**
         * Route plan keys in this interface use the navi_routeplan_ prefix, unlike the rp_ keys in
         * RoutePlanEvents.
         */
        public static String naviRoutePlanLib = "navi_routeplan_lib";
        public static String naviRoutePlanReturn = "navi_routeplan_return";
        // 通过pb获取到cars
        public static String naviRoutePlanGetPb = "navi_routeplan_get_pb";
        // 封装pb到cars
        public static String naviRoutePlanPbToCars = "navi_routeplan_pb_to_cars";
        // 解析cars
        public static String naviRoutePlanParseCars = "navi_routeplan_parse_cars";
        // 请求idss
        public static String naviRoutePlanRequestIdss =
                "navi_routeplan_request_idss ";
        // 解析intellidrive数据
        public static String naviRoutePlanIntelliDriveMsg =
                "navi_routeplan_intelli_drive_msg";
        /**
         * The initializer wraps like the two keys above it, so the value is the single literal on
         * the next line.
         */
        public static String naviRoutePlanIdssSuccessSend =
                "navi_routeplan_idss_sucess_send";
        // 网络开始请求->结束
        public static String libNetworkTime = "lib_network_time";
        // 算路引擎执行开始->结束
        public static String libEngineTime = "lib_engine_time";
        // 服务器开始算路->返回结果
        public static String libServerTime = "lib_server_time";
        
    }

    /**
     * Route-planning step keys, each prefixed rp_; start and end pairs cover the network request
     * and the car fetch.
     */
    public interface RoutePlanEvents {
        // 算路开始
        public static String routePlanStart = "rp_start";
        // 开始发网络请求
        public static String netRequestStart = "rp_net_request_start";
        // 网络请求返回
        public static String netRequestEnd = "rp_net_request_end";
        // 开始解析数据
        public static String parseData = "rp_parse_data";
        // 开始创建mapdata对象
        public static String createMapData = "rp_create_map_data";
        // 开始往native post对象
        public static String postDataToNa = "rp_post_data_to_na";
        // 开始获取car
        public static String getCarsStart = "rp_get_cars_start";
        // 获取car结束
        public static String getCarsEnd = "rp_get_cars_end";
    }

    /**
     * Map render keys: bm_bl_ marks the load and draw pair, and bm_navi_ marks the other six.
     */
    public interface MapRenderEvents {
        // load数据结束
        public static String loadDataEnd = "bm_bl_load_data_end";
        // 绘制图层结束
        public static String drawLayerEnd = "bm_bl_draw_layer_end";
        // changemode
        public static String changeMode = "bm_navi_change_mode";
        // 道路数据就绪
        public static String roadDataReady = "bm_navi_road_data_ready";
        // 路线动画
        public static String routeAnim = "bm_navi_route_anim";
        // 完成绘制
        public static String navigationDrawEnd = "bm_navi_navigation_draw_end";
        // rect动画
        public static String rectAnim = "bm_navi_rect_anim";
        // 动画结束
        public static String animEnd = "bm_navi_anim_end";
    }
}
