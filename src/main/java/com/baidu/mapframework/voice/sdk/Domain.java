/*
 * Holds string constants for domain names and has no behavior. Each is a compile-time constant, so
 * code using them keeps its own copy of the value and must be rebuilt if one changes.
 */
package com.baidu.mapframework.voice.sdk;

public class Domain {
    public static final String LBS_LINE = "lbs_line";
    public static final String LBS_FAVORITE = "lbs_favorite";
    public static final String LBS_NAVIGATE = "lbs_navigate";
    public static final String LBS_TRAFFIC = "lbs_traffic";
    public static final String LBS_TRIP = "lbs_trip";
    public static final String LBS_ROUTE = "lbs_route";
    public static final String LBS_INSTRUCTION = "lbs_instruction";
    public static final String LBS_POI = "lbs_poi";
    public static final String LBS_COMMON_ADDR = "lbs_common_addr";
    public static final String LBS_BROADTALK = "lbs_broadtalk";
    public static final String LBS_SPEED_NAVI = "lbs_speed_navi";
    public static final String LBS_CALL = "lbs_call";
    /**
     * Field names and values differ in wording for several entries, such as TRUCK_NAVIGATE with
     * "lbs_truck_navi" and BIKE_NAVIGATE with "lbs_cycle_navi"; match on the value.
     */
    public static final String LBS_TRUCK_NAVIGATE = "lbs_truck_navi";
    public static final String LBS_BIKE_NAVIGATE = "lbs_cycle_navi";
    public static final String LBS_MOTOR_NAVI = "lbs_motor_navi";
    public static final String LBS_WALK_NAVIGATE = "lbs_walk_navi";
    public static final String LBS_BIKE_SCENIC = "lbs_scenic";
    public static final String LBS_MULTI_RESULTS = "lbs_multi_results";

    public static final String LBS_NONE = "lbs_none";
    public static final String LBS_AUDIO = "lbs_audio";

}
