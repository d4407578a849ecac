/*
 * String keys and event names used by the speech-assistant scene logic, all constants. Nested
 * interfaces group them into scene data fields, route end and charger entries, service-area
 * entries, navigation and card events, recognition command events and power modes. Interface
 * fields are implicitly public static final and nested interfaces are implicitly static, so
 * callers write paths such as SceneAidKeys.ServiceKeys.ServiceTypeKeys.toilet. Only the literal
 * strings take part in lookups at runtime; the field names are Java-side labels, so renaming a
 * field changes nothing outside the code, while editing a literal changes the key itself.
 */
package com.baidu.navisdk.module.asr.sceneaid;

/**
 * The top-level members name flat scene data fields, such as power, volume, time and route
 * attributes, that are read without any nested grouping.
 */
public interface SceneAidKeys {
    String highwayEtcFee = "highway_etc_fee";
    String recordPermission = "record_permission";
    String xdCannotWakeupReason = "xd_cannot_wakeup_reason";
    /**
     * A regular expression, a backslash and a pipe, so String.split on it breaks at literal |
     * characters; an unescaped | is an empty alternation and would split between every character.
     */
    String separator = "\\|";
    String starVoice = "star_voice";
    String comFrom = "comfrom";
    String isDayTime = "is_day_time";
    String settingDayNightMode = "setting_day_night_mode";

    /**
     * Lookups compare against the literal, so its exact spelling, not the field name, is what has
     * to match; the same holds for keys such as isCharging, whose literal is shorter than its
     * name.
     */
    String naHasReportEvent = "na_has_reprot_event";

    /**
     * Three distinct keys whose literals differ only in their suffix; each is looked up on its own
     * and none is derived from another here.
     */
    String timeHhmm = "time_hhmm";
    String timeHhm = "time_hhm";
    String timeHh = "time_hh";

    String isLongDistance = "is_long_distance";

    String rgHighway = "rg_highway";
    String hasApproach = "has_approach";

    String continueDriveTime = "continue_drive_time";
    String continueDriveTimeAll = "continue_drive_time_all";
    String isElectricCar = "is_electric_car";

    //当前路线的剩余时间属性
    String etaToEnd = "eta_to_end";
    //终点nodeName
    String rpEndnodeName = "rp_endnode_name";
    String volume = "volume";
    //是否开启省电模式
    String settingPowerSave = "setting_power_save";
    //当前手机是否充电
    String isCharging = "ischarg";
    //当前手机剩余电量
    String power = "power";
    //当前途经点信息
    String rpApproachNameLast = "rp_approach_name_last";
    String drivingDistance = "driving_distance";
    String currentVoiceId = "current_voice_id";
    //云端默认音色是否被切走
    String cloudDefaultVoiceSwitched = "cloud_default_voice_switched";
    //是否连接蓝牙 is_bluetooth
    String isBluetooth = "is_bluetooth";
    //距离目的地的距离
    String remainDistance = "remain_distance";

    /**
     * Keys inside an approach entry: a count, plus a nested charge key for that entry.
     */
    interface ApproachKeys {
        String approachNum = "approach_num";
        /**
         * This literal is the same string as EndChargeKeys.charge, so the two constants can be
         * told apart only by the enclosing data they are read from, not by their value.
         */
        interface ApproachChargeKeys {
            String charge = "charge";
        }
    }
    /**
     * Keys describing the route's end node: its type and the flag for attached chargers.
     */
    interface RouteEndKeys{
        /**
         * 终点类型
         * 终点是否附带充电桩
         * */
            String endNodeType = "end_node_type";
            String hasEndAttachCharge = "ne_has_end_attch_charge";

        /**
         * The charge key opens the charger data attached to the end node; its children describe
         * single stations and attached attributes.
         */
        interface EndChargeKeys{
            /** 充电桩 */
            String charge = "charge";
            /**
             * The fields of one charging-station entry: uid and name, distance in two forms, total
             * and free counts, and lat/lng coordinates.
             */
            interface ChargeStationKeys{
                String distance = "distance";
                String name = "name";
                /** 距离 km */
                String distanceKm = "distance_km";
                /** 总充电数量 */
                String numberAll = "number_all";
                /** 可用充电数量 */
                String numberFree = "number_free";
                String lat = "lat";
                String lng = "lng";
                String uid = "uid";
            }

            /**
             * The fields of one attached-attribute entry, whose literal "endNode" uses camel case
             * while most other literals in this interface use underscores.
             */
            interface EndNodeAttachKeys{
                /** 属性名称 */
                String first = "first";
                /** 当前终点 */
                String endNode = "endNode";
                /** 终点属性 */
                String endAtt = "endAtt";
            }
        }
    }

    /**
     * Service-area data: one top-level key, the category strings used as type values, the fields
     * of each item, and the cur/next positions.
     */
    interface ServiceKeys {

        String service = "service";

        /**
         * The field is named defaultType because default is a Java keyword and cannot be a field
         * name, while its literal stays "default".
         */
        interface ServiceTypeKeys {

            String defaultType = "default";
            String toilet = "toilet";
            String dining = "dining";
            String chargeStation = "charge_station";
            String petrolStation = "petrol_station";
            String recreation = "recreation";
            String gas = "gas";
            String park = "park";
            String garage = "garage";
            String shop = "shop";
        }

        /**
         * name, lat, lng and uid repeat the literals used in ChargeStationKeys, so the same
         * strings serve both entry shapes.
         */
        interface ServiceItemKeys {

            String name = "name";
            String distance = "distance";
            String distanceForm = "distanceform";
            String types = "types";
            String typesName = "typesname";
            String lat = "lat";
            String lng = "lng";
            String uid = "uid";
        }

        interface ServiceNavKeys {
            String cur = "cur";
            String next = "next";
        }
    }

    /**
     * Navigation scene events share the prefix asr_e_s_. The route callback events share stems
     * with the route commands in AsrEventKeys; for example, viaduckRouteCallback pairs with
     * viaduckRoute under a different prefix and suffix.
     */
    interface NaviSceneEventKeys {
        String starVoiceSwitch = "asr_e_s_star_voice_switch";

        String enterNavi = "asr_e_s_enter_navi";
        String quitNavi = "asr_e_s_quit_navi";
        String addApproachInNavi = "asr_e_s_add_approach_innavi";       //导航中添加途经点
        String addApproachOutNavi = "asr_e_s_add_approach_outnavi";     //非导航中添加途经点
        String modifyDestInNavi = "asr_e_s_modify_dest_innavi";         //导航中修改终点
        String modifyDestOutNavi = "asr_e_s_modify_dest_outnavi";       //非导航中修改终点
        String callOffhook = "asr_e_s_call_offhook";
        String callIdle = "asr_e_s_call_idle";
        String firstGuideTtsEnd = "asr_e_s_first_guide_tts_end";
        String enterBackground = "asr_e_s_enter_background";
        String enterForeground = "asr_e_s_enter_foreground";
        String weakFastRouteYes = "asr_e_s_weak_fast_route_yes";
        String weakFastRouteNo = "asr_e_s_weak_fast_route_no";
        String backToNaviEvent = "asr_e_s_back_to_navi";
        String refreshRouteCallback = "asr_e_s_refresh_route_callback";
        String viaduckRouteCallback = "asr_e_s_viaduck_route_callback";
        String groundRouteCallback = "asr_e_s_ground_route_callback";
        String mainRouteCallback = "asr_e_s_main_route_callback";
        String slaveRouteCallback = "asr_e_s_slave_route_callback";
        String highwayEtcUgc = "asr_e_s_highway_etc_ugc";

    }

    /**
     * Card events use asr_c_ prefixes. voiceModePlayInset and backToNavi share their stems with
     * AsrEventKeys.voiceModePlayInsetEvent and NaviSceneEventKeys.backToNaviEvent, but the
     * prefixes differ, so each is a separate key.
     */
    interface CardEventKeys{
        String dragZoomMap = "asr_c_c_drag_zoom_map";
        String voiceModePlayInset = "asr_c_c_voice_mode_play_inset";
        String voiceModeQuietInset = "asr_c_c_voice_mode_quiet_inset";
        String backToNavi = "asr_c_s_back_to_navi";

    }


    /**
     * Recognition command events, all prefixed asr_e_c_. Several come as a plain version and an
     * _inset version, such as mode2d and mode2dInset or openCarLimit and openCarLimitInset, and
     * each one is its own key.
     */
    interface AsrEventKeys {
        String starVoiceMode = "asr_e_c_star_voice";

        String locationShare = "asr_e_c_location_share";
        String landscapeNavi = "asr_e_c_landscape_navi";
        String voiceDiyModeSimple = "asr_e_c_voice_diy_mode_simple";
        String voiceDiyModeStandard = "asr_e_c_voice_diy_mode_standard";
        String voiceDiyModeDetail = "asr_e_c_voice_diy_mode_detail";
        String mode2d = "asr_e_c_2d";
        String mode3d = "asr_e_c_3d";
        String openCarLimit = "asr_e_c_open_car_limit";
        String closeCarLimit = "asr_e_c_close_car_limit";
        String voiceDiyMode = "asr_e_c_voice_diy_mode";
        String standardMode = "asr_e_c_standard_mode";
        String simpleMode = "asr_e_c_simple_mode";
        String modifyCarplate = "asr_e_c_modify_carplate";
        String carlogo = "asr_e_c_carlogo";
        String dayMode = "asr_e_c_day_mode";
        String nightMode = "asr_e_c_night_mode";
        String autoDayNightMode = "asr_e_c_auto_day_night_mode";
        String roadConditionBar = "asr_e_c_roadconditon_bar";
        String roadConditionMapmini = "asr_e_c_roadconditon_mapmini";
        String openAutolevel = "asr_e_c_open_autolevel";
        String closeAutolevel = "asr_e_c_close_autolevel";
        String openEnlargeRoadmap = "asr_e_c_open_enlarge_roadmap";
        String closeEnlargeRoadmap = "asr_e_c_close_enlarge_roadmap";
        String openPowersaver = "asr_e_c_open_powersaver";
        String closePowersaver = "asr_e_c_close_powersaver";
        String fullview = "asr_e_c_fullview";

        String openCarLimitInset = "asr_e_c_open_car_limit_inset";
        String fullviewExit = "asr_e_c_fullview_exit";
        String closeCarLimitInset = "asr_e_c_close_car_limit_inset";
        String quitNaviEvent = "asr_e_c_quit_navi";
        /**
         * Same stem as CardEventKeys.voiceModePlayInset but with the asr_e_c_ prefix, so the two
         * never compare equal.
         */
        String voiceModePlayInsetEvent = "asr_e_c_voice_mode_play_inset";
        String hudEnter = "asr_e_c_hud_enter";
        String voiceModeQuietInsetEvent = "asr_e_c_voice_mode_quiet_inset";
        String hudMirror = "asr_e_c_hud_mirror";
        String voiceModeJustwarningInset = "asr_e_c_voice_mode_justwarning_inset";
        String hudQuit = "asr_e_c_hud_quit";
        String mode2dInset = "asr_e_c_2d_inset";
        String voiceUp = "asr_e_c_voice_up";
        String mode3dInset = "asr_e_c_3d_inset";
        String multiRouteSwitch = "asr_e_c_multi_route_switch";
        String hudInset = "asr_e_c_hud_inset";
        String multiRouteContinue = "asr_e_c_multi_route_continue";
        String viaduckRoute = "asr_e_c_viaduck_route";
        String groundRoute = "asr_e_c_ground_route";
        String mainRoute = "asr_e_c_main_route";
        String slaveRoute = "asr_e_c_slave_route";
        String openRoadCondition = "asr_e_c_open_roadcondition";
        String closeRoadCondition = "asr_e_c_close_roadcondition";
        String voiceModePlay = "asr_e_c_voice_mode_play";
        String voiceModeQuiet = "asr_e_c_voice_mode_quiet";
        String voiceModeJustwarning = "asr_e_c_voice_mode_justwarning";
        String routeShare = "asr_e_c_route_share";
        String refreshRoute = "asr_e_c_refresh_route";
        String zoomOut = "asr_e_c_zoom_out";
        String zoomIn = "asr_e_c_zoom_in";
        String reportUgc = "asr_e_c_reprot_ugc";
        String continueNavi = "asr_e_c_continue_navi";
        String routePreference = "asr_e_c_route_preference";
        String routeSearch = "asr_e_c_route_search";

    }

    /**
     * Three fixed power-mode values; comparisons must use these literals exactly.
     */
    interface PowerModeKeys {

        String userSet = "user_set";
        String lowPower = "low_power";
        String other = "other";

    }
}
