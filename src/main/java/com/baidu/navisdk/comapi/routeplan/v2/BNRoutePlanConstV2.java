/*
 * Groups route-planning constants by topic: a few top-level limits, engine flag, mode, option and
 * state codes, a source-only vehicle-type annotation, car-information key strings,
 * full-calculation extras, and plan state, type and return codes. As members of an interface,
 * every top-level field is implicitly public static final and every nested type is implicitly
 * public static. Any class can therefore read a constant such as
 * BNRoutePlanConstV2.Engine.EngineMode.VALUE_0 without an instance. The values are compile-time
 * constants, so callers must be recompiled to see a changed number.
 */
package com.baidu.navisdk.comapi.routeplan.v2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface BNRoutePlanConstV2 {

    int MIN_PLAN_INTERVAL = 30;
    /**
     * javac folds 24 * 60 into the constant 1440, the number of minutes in one day.
     */
    int MAX_PLAN_MINUTES = 24 * 60;
    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_3 = 3;
    int VALUE_4 = 4;
    int MAX_ROUTE_COUNT = 50;

    public interface RouteOption {
        int VALUE_0 = 0;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    /**
     * Classes declared inside an interface are implicitly static, so EngineFlag and its siblings
     * need no outer instance. Their fields carry explicit public static final.
     */
    public interface Engine {

        public class EngineFlag {

            public static final int VALUE_NEG_1 = -1;
            public static final int VALUE_0 = 0;
            public static final int VALUE_1 = 1;
            public static final int VALUE_2 = 2;
            public static final int VALUE_3 = 3;
        }

        public class EngineMode {

            public static final int VALUE_NEG_1 = -1;
            public static final int VALUE_0 = 0;
            public static final int VALUE_1 = 1;
        }

        /**
         * Members other than VALUE_0 are distinct powers of two with no 2 and no 64, so they
         * combine with | without overlap. For example, 1 | 16 | 256 = 273, then 273 & 16 is
         * nonzero while 273 & 4 is zero.
         */
        public class EngineOption {

            public static final int VALUE_0 = 0;
            public static final int VALUE_1 = 1;
            public static final int VALUE_4 = 4;
            public static final int VALUE_8 = 8;
            public static final int VALUE_16 = 16;
            public static final int VALUE_32 = 32;
            public static final int VALUE_128 = 128;
            public static final int VALUE_256 = 256;
            public static final int VALUE_512 = 512;
            public static final int VALUE_1024 = 1024;
        }

        public interface EngineState {
            int VALUE_0 = 0;
            int VALUE_1 = 1;
            int VALUE_2 = 2;
        }

        public interface EngineResultCode {
            int VALUE_NEG_1 = -1;
            int VALUE_0 = 0;
            int VALUE_1 = 1;
            int VALUE_2 = 2;
        }

        public interface EngineErrorCode {

            int VALUE_NEG_1 = -1;

            int VALUE_0 = 0;
            int VALUE_1 = 1;

            int VALUE_2 = 2;
        }

        /**
         * With RetentionPolicy.SOURCE, javac discards the annotation, so reflection at run time
         * cannot see it. Its int members are ordinary constants and are still inlined wherever
         * they are read.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface VehicleType {
            /**
             * INVALID takes zero, so an int field left at its default value reads as INVALID
             * rather than CAR.
             */
            int INVALID = 0;
            int CAR = 1;
            int MOTOR = 2;
            int TRUCK = 3;
        }
    }

    public interface RouteDataKind {

        int VALUE_0 = 0;
        int VALUE_1 = 1;
    }

    /**
     * Key texts mix snake_case (car_series) with camelCase (carNum). Lookups are exact and
     * case-sensitive, so each key must be spelled exactly as declared.
     */
    public interface CarInfoKeys {

        // 车型系列
        String CAR_SERIES_KEY = "car_series";
        // 车型
        String CAR_MODEL_KEY = "car_model";
        // 厂商续航里程
        String OFFICIAL_MILEAGE_KEY = "official_mileage";
        String MANUAL_MILEAGE_KEY = "manual_mileage";
        // 当前电量对应可续航里程
        String REMAIN_MILEAGE_KEY = "remain_mileage";
        // 建议充电范围
        String CHARGING_RANGE_MIN_KEY = "charging_range_min";
        String CHARGING_RANGE_MAX_KEY = "charging_range_max";
        // 充电偏好
        String CHARGING_PREFERENCE_KEY = "charging_preference";
        // 电池容量
        String BATTERY_CAPACITY_KEY = "battery_capacity";

        String IS_INFO_UPDATE_KEY = "is_info_update";

        /**
         * No prefix or separator ties these keys to the ones above, so the same text used
         * elsewhere would collide.
         */
        String PASSPORT_INFOS_KEY = "passportInfos";
        String CAR_NUM_KEY = "carNum";
        String CAR_PA_KEY = "carPA";
        String PLATE_TYPE_KEY = "plateType";
        String POWER_TYPE_KEY = "powerType";
        String ETC_CLASS_KEY = "etcClass";
        String ETC_COLOR_KEY = "etcColor";
        String IS_ETC_KEY = "isEtc";
        String CARINFO_TYPE_KEY = "carinfo_type"; //车辆类型
        String CAR_EXT_TYPE_KEY = "car_ext_type";

        String IS_AREA_PLATE_KEY = "isAreaPlate";
        String CAR_CC_KEY = "carCC";
        String OIL_COST_KEY = "oilCost";

        String TRUCK_TYPE_KEY = "truckType";           //车辆类型
        String EMIS_LIMIT_KEY = "emisLimit";          // 排放等级限制
        String TOTAL_WEIGHT_KEY = "totalWeight";         //总重
        String LOAD_WEIGHT_KEY = "loadWeight";          // 载重
        String TRUCK_HEIGHT_KEY = "truckHeight";         // 高度
        String TRUCK_WIDTH_KEY = "truckWidth";        //宽度
        /**
         * truckTall and truckHeight are different strings, so a value stored under one is not
         * found under the other.
         */
        String TRUCK_TALL_KEY = "truckTall";
        String AXLE_WEIGHT_KEY = "axleWeight";          // 轴重
        String AXLE_CNT_KEY = "axleCnt";       //轴数
        String TRUCK_FUNC_ON_KEY = "truckFuncOn";        // 功能开关
        String TRUCK_POWER_TYPE_KEY = "truckPowerType";       //动力类型
        String TRUCK_TRAILER_KEY = "truckTrailer";         //挂车类型
        String TRUCK_EXT_KEY = "truckExt";

        String CHARGING_STATION_BRAND_KEY = "charging_station_brand";    // 充电品牌

    }

    public interface FullCalcRoute {

        public interface Src {
            int VALUE_1 = 1;
            int VALUE_2 = 2;
        }

        public interface ExtKeys {
            /**
             * Both extra keys share the prefix ext_bd_, so code filtering extras by that prefix
             * picks up both.
             */
            String SRC_FOR_FULL_CALC_ROUTE_KEY = "ext_bd_key_src_for_full_calcroute";
            String ENTRY_KEY = "ext_bd_entry";
        }
    }

    public interface RoutePlanState {

        int VALUE_NEG_1 = -1;

        int VALUE_0 = 0;

        int VALUE_1 = 1;

        int VALUE_2 = 2;
    }

    public interface RoutePlanType {

        int VALUE_NEG_1 = -1;

        int VALUE_0 = 0;

        int VALUE_1 = 1;

        int VALUE_2 = 2;

        int VALUE_3 = 3;
    }

    /**
     * The codes are not in numeric order (1044, 102 and 103 sit between 45 and 46). There are two
     * alias pairs: VALUE_13_B equals VALUE_13, and VALUE_59_B equals VALUE_59. Only one name of
     * each pair may appear as a case label in a switch.
     */
    public interface RoutePlanCode {

        int VALUE_NEG_1 = -1;

        @Deprecated
        int VALUE_1 = 1;

        int VALUE_2 = 2;

        @Deprecated
        int VALUE_3 = 3;

        int VALUE_4 = 4;

        int VALUE_5 = 5;

        int VALUE_6 = 6;

        int VALUE_7 = 7;

        int VALUE_8 = 8;

        @Deprecated
        int VALUE_9 = 9;

        int VALUE_10 = 10;

        @Deprecated
        int VALUE_11 = 11;

        @Deprecated
        int VALUE_13 = 13;

        @Deprecated
        int VALUE_12 = 12;

        int VALUE_15 = 15;

        @Deprecated
        int VALUE_13_B = 13;

        int VALUE_16 = 16;

        int VALUE_20 = 20;

        int VALUE_21 = 21;

        int VALUE_22 = 22;

        int VALUE_23 = 23;

        int VALUE_24 = 24;

        int VALUE_25 = 25;

        int VALUE_26 = 26;

        @Deprecated
        int VALUE_27 = 27;

        int VALUE_28 = 28;

        int VALUE_29 = 29;

        int VALUE_30 = 30;

        int VALUE_31 = 31;

        int VALUE_32 = 32;

        @Deprecated
        int VALUE_33 = 33;

        int VALUE_34 = 34;

        int VALUE_35 = 35;

        int VALUE_36 = 36;

        @Deprecated
        int VALUE_37 = 37;

        int VALUE_38 = 38;

        int VALUE_39 = 39;

        int VALUE_40 = 40;

        int VALUE_41 = 41;

        int VALUE_42 = 42;

        int VALUE_43 = 43;

        int VALUE_44 = 44;

        int VALUE_45 = 45;

        int VALUE_1044 = 1044;

        int VALUE_102 = 102;

        int VALUE_103 = 103;

        int VALUE_46 = 46;

        int VALUE_47 = 47;

        int VALUE_48 = 48;

        int VALUE_49 = 49;

        int VALUE_50 = 50;

        int VALUE_51 = 51;

        int VALUE_52 = 52;

        int VALUE_53 = 53;

        int VALUE_54 = 54;

        int VALUE_55 = 55;

        int VALUE_56 = 56;

        int VALUE_57 = 57;

        int VALUE_59 = 59;

        int VALUE_60 = 60;

        int VALUE_59_B = 59;

        int VALUE_58 = 58;

        int VALUE_104 = 104;

        int VALUE_1001 = 1001;

        int VALUE_1002 = 1002;

        int VALUE_1003 = 1003;
    }

    /**
     * Value 16 also appears as RoutePlanCode.VALUE_16, so an int alone does not show which of the
     * two sets it came from.
     */
    public interface RoutePlanRetCode {

        int VALUE_16 = 16;

        int VALUE_17 = 17;

        int VALUE_18 = 18;

    }
}
