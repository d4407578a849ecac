package com.baidu.navisdk.module.camera;

public final class DistanceFormatter {
    private DistanceFormatter() {}

    /**
     * 根据距离值自动选择单位（公里或米），支持四舍五入。
     *
     * @param distanceInMeter 以米为单位的距离值
     * @return 格式化后的距离字符串，如 "2.5公里" 或 "500米"
     */
    public static String formatDistance(int distanceInMeter) {
        // From 10000 m on, integer division drops the remainder, so 12999 gives "12公里".
        if (distanceInMeter >= 10000) {
            return String.format("%d公里", distanceInMeter / 1000);
        } else if (distanceInMeter >= 1000) {
            // Round to 1 decimal place in float precision
            float rounded = Math.round((float) (distanceInMeter / 1000.0) * 10.0F * 1.0F) / 10.0F;
            int intVal = (int)rounded;
            // Whole results drop the ".0": 2960 gives "3公里" and 9960 gives "10公里".
            if (intVal == rounded) {
                return String.format("%d公里", intVal);
            }
            return String.format("%.1f公里", rounded);
        } else if (distanceInMeter >= 0) {
            return String.format("%d米", distanceInMeter);
        }
        // Fallback for negative values
        return "1米";
    }

    /**
     * 将 formatDistance 的结果拆分为数值和单位两部分。
     *
     * @param distanceInMeter 以米为单位的距离值
     * @return 长度为 2 的数组，[0] 为数值部分，[1] 为单位部分（公里 或 米）
     */
    public static String[] splitDistanceUnit(int distanceInMeter) {
        String formatted = formatDistance(distanceInMeter);
        String[] result = new String[2];

        if (formatted.contains("公里")) {
            result[0] = formatted.replace("公里", "");
            result[1] = "公里";
        }

        // "公里" does not contain "米", so at most one branch matches. Every output ends in a unit,
        // so neither array slot is left null.
        if (formatted.contains("米")) {
            result[0] = formatted.replace("米", "");
            result[1] = "米";
        }
        return result;
    }
}
