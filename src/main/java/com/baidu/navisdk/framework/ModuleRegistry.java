/*
 * Collects module names as string constants for use as identifiers across the SDK. The values mix
 * snake_case, CamelCase and other forms, so any comparison or lookup must use the exact constant
 * and not a rebuilt string.
 */
package com.baidu.navisdk.framework;

/**
 * 模块名称常量
 */
public class ModuleRegistry {

    /**
     * Fields of an interface are implicitly public, static and final, so each name is a
     * compile-time constant and can be used in switch cases.
     */
    public interface ModuleNames {
        String GUIDE_PAGE = "guide_page";
        String ROUTE_NEARBY_SEARCH = "route_nearby_search";
        String ASR_MANAGER = "asr_manager";
        String LIMIT_FRAME = "LimitFrame";
        String VOICE_PAGE = "voice_page";
        String LOCATION_SHARE = "location_share";
        String DIY_SPEAK = "DiySpeak";
        String FUTURE_TRIP = "FutureTrip";
        String STATISTICS = "Statistics";
        String AB_TEST = "ABTest";
        String ROUTE_GUIDER_INTERFACE = "RouteGuiderInterface";
        String VDR_MODE_GUIDE = "VdrModeGuide";
        String ROAD_TRIP = "road_trip";
        String FRAMEWORK = "Framework";
        String COMMON = "Common";
        String MAP = "Map";
        String STREETSCAPE = "Streetscape";
        String POI_SEARCH = "PoiSearch";
        String ROUTE_PLAN = "RoutePlan";
        String ROUTE_GUIDE = "RouteGuide";
        String CRUISE = "Cruise";
        String HUD = "HUD";
        String AR = "AR";
        /**
         * The string value is used as written, so code matching on it must use this constant.
         */
        String OFFLINE_DATA = "OffineData";
        String TRAFFIC = "Traffic";
        String TTS = "TTS";
        String ASR = "ASR";
        String FAVORITE = "Favorite";
        String LOCATION = "Location";
        String TRAJECTORY = "Trajectory";
        String HIGHWAY = "Highway";
        String XD_VOICE = "XDVoice";
        String GUIDE_INFO = "guide_info";
        String UGC_MODULE = "UgcModule";
        String POWER_SAVE_MODE = "PowerSaveMode";
        String ENCRYPT_DATA = "EncryptData";
        String ROUTE_GUIDE_FSM = "RouteGuide_FSM";
        String LIGHT_ROUTE_GUIDE_SCENE = "LightRouteGuideScene";
        String ROUTE_RESULT_PAGE = "route_result_page";
    }
}
