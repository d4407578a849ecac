/*
 * Turns seconds, meters and route names into short Chinese display strings. Any duration under 60
 * seconds, including a negative one, shows as one minute. Longer durations are split into units by
 * integer division, and seconds are never shown.
 */
package app.format;

import android.text.TextUtils;

/**
 * 常用的文本格式化工具。
 *
 */
public class TextFormatUtils {
    /**
     * Example: 3725 seconds gives hour 1 and minute 2, so the result is 1小时2分. 600 gives 10分钟. A
     * zero minute part is dropped, so 7200 gives 2小时.
     */
    public static String formatHourMinute(int second) {
        if (second < 60) {
            return "1分钟";
        } else {
            long hour = second / 3600;
            long minute = (second % 3600) / 60;
            int i = second % 60;
            if (minute > 59) {
                hour++;
                minute = 0;
            }
            StringBuffer result = new StringBuffer();
            if (hour < 1) {
                if (minute >= 1) {
                    result.append(minute + "分钟");
                }
            } else {
                result.append(hour + "小时");
                if (minute >= 1) {
                    result.append(minute + "分");
                }
            }
            return result.toString();
        }
    }

    public static String formatDuration(int second) {
        return formatDurationDetail(second, true);
    }

    /**
     * Example: 90061 seconds gives day 1, hour 1 and minute 1. With detail the result is 1天1小时1分钟.
     * Without detail only the first non-zero unit is kept, so it is 1天.
     */
    public static String formatDurationDetail(int second, boolean detail) {
        if (second < 60) {
            return "1分钟";
        } else {
            long day = second / 86400;
            long hour = (second % 86400) / 3600;
            long minute = (second % 3600) / 60;
            int s = second % 60;

            StringBuffer result = new StringBuffer();
            if (day >= 1) {
                result.append(day + "天");
            }
            if (hour >= 1 && (detail || result.length() == 0)) {
                result.append(hour + "小时");
            }
            if (minute >= 1 && (detail || result.length() == 0)) {
                result.append(minute + "分钟");
            }

            return result.toString();
        }
    }

    /**
     * There are three ranges. From 10000 m the value is whole kilometers rounded half up, so 12500
     * gives 13公里. From 1000 m it is one decimal, so 1234 gives 1.2公里. Below that, values above 10
     * are rounded to tens, so 123 gives 120米 and 125 gives 130米. A value of 0 becomes 1米, and
     * negatives also print 1米.
     */
    public static String formatDistance(int meter) {
        String result;
        if (meter >= 10000) {
            meter = meter / 1000 + (meter % 1000 >= 500 ? 1 : 0);
            result = String.format("%d公里", meter);
        } else if (meter >= 1000) {
            float km = (float) (meter / 1000.0);
            result = String.format("%.1f公里", km);
        } else if (meter >= 0) {
            if (meter > 10) {
                meter = (meter + 5) / 10 * 10;
            } else if (meter < 1) {
                meter = 1;
            }
            result = String.format("%d米", meter);
        } else {
            result = "1米";
        }
        return result;
    }

    /**
     * Null or empty input gives null. A name that does not end in 路线 gets 的路线 appended.
     */
    public static String formatRouteName(String routeName) {
        if (TextUtils.isEmpty(routeName)) {
            return null;
        }
        if (!routeName.endsWith("路线")) {
            return routeName + "的路线";
        }

        return routeName;
    }
}
