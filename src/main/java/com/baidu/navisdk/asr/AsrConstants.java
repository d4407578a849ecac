/*
 * Holds string constants for the ASR package: a few top-level values and, in a nested interface,
 * command names whose values are lower-case snake_case words, except etaQuery. Nothing here holds
 * logic, so changing a value changes only the literal text that users of the constant see.
 */
package com.baidu.navisdk.asr;

public class AsrConstants {

    /**
     * The constant names are upper-case while the values are lower-case, apart from VOICE_NAME,
     * whose value is mixed case.
     */
    public static final String VOICE_NAME = "XDVoice";
    public static final String CURRENT_DOMAIN = "current_domain";
    public static final String FIRST_IN = "first_in";
    public static final String LBS_NAVIGATE = "lbs_navigate";
    public static final String MAP_CONTEXT = "map_context";
    public static final String MAP_CLIENT_DATA = "map_client_data";
    public static final String DESC = "desc";


    /**
     * Fields declared in an interface are implicitly public, static and final, so each entry is a
     * compile-time constant inlined into the classes that use it; after changing a value,
     * recompile those classes too.
     */
    public interface AsrCommands {

        String auxRoad = "aux_road";
        String onBridge = "on_bridge";
        String underBridge = "under_bridge";
        String personalizeRoute = "personalize_route";
        String reportEvent = "report_event";
        String addViaNode = "add_via_node";
        String changeRoute = "change_route";
        String chgMapSize = "chg_map_size";
        String refreshRoute = "refresh_route";
        String openSetting = "open_setting";
        String route = "route";
        String carLimit = "car_limit";
        /**
         * The only command value with upper-case letters; Java string comparison is
         * case-sensitive, so it must be matched exactly as written.
         */
        String etaQuery = "ETA_query";
        String delViaNode = "del_via_node";
        String voiceMarket = "voice_market";
        String setTtsMode = "set_tts_mode";
        String screenOrientation = "screen_orientation";
        String groupTrip = "group_trip";
        String powerSaving = "power_saving";
        String autoDaynight = "auto_daynight";
        String travelSharing = "travel_sharing";
        String remainingTime = "remaining_time";
        String remainingDistance = "remaining_distance";
        String remainingDistanceAndTime = "remaining_distance_and_time";
        String askForward = "ask_forward";
        String openHelp = "open_help";
        String onPreview = "on_preview";
        String trafficInfo = "traffic_info";
        String offPreview = "off_preview";
        String nextSrvArea = "next_srv_area";
        String dayMode = "day_mode";
        String myPosition = "my_position";
        String nightMode = "night_mode";
        String trafficSignalNum = "traffic_signal_num";
        String enterHud = "enter_hud";
        String speedLimit = "speed_limit";
        String followView = "follow_view";
        String voiceRecord = "voice_record";
        String godView = "god_view";
        String continueDrive = "continue_drive";
        String windowMinimap = "window_minimap";
        String endnodeName = "endnode_name";
        String roadbarMinimap = "roadbar_minimap";
        String highwayNode = "highway_node";
        String panelDefaultMode = "panel_default_mode";
        String jamReason = "jam_reason";
        String panelSimpleMode = "panel_simple_mode";
        String xdWakeupSetting = "xd_wakeup_setting";
        String exitNavigation = "exit_navigation";

        String moreFast = "more_fast";

        String avoidCongestion = "avoid_congestion";

        /**
         * prefer is the bare form, and each of the four prefer_ variants adds one suffix; every
         * value in this interface is distinct, so no two commands share the same text.
         */
        String preferQuicker = "prefer_quicker";
        String prefer = "prefer";
        String preferShorter = "prefer_shorter";
        String preferHighway = "prefer_highway";
        String preferNoHighway = "prefer_no_highway";

        /**
         * On and off commands come in pairs here and elsewhere, such as onPreview/offPreview and
         * dayMode/nightMode.
         */
        String incVolume = "inc_volume";
        String decVolume = "dec_volume";
        String onVolume = "on_volume";
        String offVolume = "off_volume";
        String onRoadcond = "on_roadcond";
        String offRoadcond = "off_roadcond";
        String mainRoad = "main_road";
    }
}
