/*
 * Static text helpers: formatDistance and formatTime append Chinese or English units to a caller's
 * StringBuffer. The remaining methods pass a WalkPlan through to WalkPlanHelper for its start,
 * end, end name and end floor.
 */
package com.baidu.wnplatform.util;

import com.baidu.baidumaps.route.util.WalkPlanHelper;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.platform.comapi.basestruct.Point;

/**
 * Texts of walk navigation: the plan's ends, and distances and times in words.
 */
public class NavTextFormatter {
    public enum Language {
        ZH, EN
    }

    /**
     * Holds only a ZH constant equal to Language.ZH, as does LanguageType below.
     */
    public interface DistanceUnit {
        Language ZH = Language.ZH;
    }

    public interface LanguageType {
        Language ZH = Language.ZH;
    }

    /** Meters below 1000, else kilometers with one decimal. */
    public static void formatDistance(int meters, Language language, StringBuffer out) {
        // Any language other than ZH, null included, gets the English unit.
        boolean zh = language == Language.ZH;
        if (meters < 1000) {
            out.append(meters).append(zh ? "米" : "m");
        } else {
            // Example: 999 gives "999m" and 1500 gives "1.5km". String.format uses the default
            // locale, so the decimal separator can vary.
            out.append(String.format("%.1f", meters / 1000f)).append(zh ? "公里" : "km");
        }
    }

    /** Minutes below an hour, else hours and minutes; at least one minute. */
    public static void formatTime(int seconds, Language language, StringBuffer out) {
        boolean zh = language == Language.ZH;
        // Seconds round up to whole minutes, with at least 1. For example, 0 gives "1min", 61
        // gives "2min", 3600 gives "1h", and 3720 gives "1h2min".
        int minutes = Math.max(1, (seconds + 59) / 60);
        if (minutes >= 60) {
            out.append(minutes / 60).append(zh ? "小时" : "h");
            minutes %= 60;
            if (minutes == 0) {
                return;
            }
        }
        out.append(minutes).append(zh ? "分钟" : "min");
    }

    public static String getEndName(WalkPlan plan) {
        return WalkPlanHelper.getEndName(plan);
    }

    public static Point getEndPoint(WalkPlan plan) {
        return WalkPlanHelper.getEndPoint(plan);
    }

    public static Point getStartPoint(WalkPlan plan) {
        return WalkPlanHelper.getStartPoint(plan);
    }

    public static String parseEndName(WalkPlan plan) {
        return WalkPlanHelper.getEndDisplayName(plan);
    }

    public static Point parseEndPoint(WalkPlan plan) {
        return WalkPlanHelper.getEndPoint(plan);
    }

    public static String parseEndFloor(WalkPlan plan) {
        return WalkPlanHelper.getEndFloor(plan);
    }
}
