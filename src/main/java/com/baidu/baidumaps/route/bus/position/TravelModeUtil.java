/*
 * Maps integer travel mode codes 1 to 6 to Chinese display names, with a fallback text for any
 * other value.
 */
package com.baidu.baidumaps.route.bus.position;

/**
 * 出行方式
 */
public class TravelModeUtil {

    /**
     * 获取出行方式名称
     */
    public static String getTravelModeName(int travelMode) {
        switch (travelMode) {
            case TravelMode.DRIVING:
                return "驾车";
            case TravelMode.WALKING:
                return "步行";
            case TravelMode.RIDING:
                return "骑行";
            case TravelMode.ELECTRIC_BIKE:
                return "电动车";
            case TravelMode.BUS:
                return "公交";
            case TravelMode.STILL:
                return "静止";

            default:
                // Unknown codes keep their number in the text so unexpected values stay visible.
                return "非期待: " + travelMode;
        }
    }

    /**
     * Codes matched by getTravelModeName; a new code also needs its own case there, or it falls to
     * the default text.
     */
    public interface TravelMode {
        /**
         * 驾车
         */
        int DRIVING = 1;

        /**
         * 步行
         */
        int WALKING = 2;

        /**
         * 骑行
         */
        int RIDING = 3;

        /**
         * 电动车
         */
        int ELECTRIC_BIKE = 4;

        /**
         * 公交
         */
        int BUS = 5;

        /**
         * 静止
         */
        int STILL = 6;

    }
}
