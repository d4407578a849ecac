/*
 * Static helpers that parse "yyyy-MM-dd HH:mm" strings into millisecond timestamps and format
 * second counts as two-digit HH:MM text. A holder-based instance is also offered, though every
 * helper is static.
 */
package com.baidu.wnplatform.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    private TimeUtil() {
    }

    public static TimeUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 将 yyyy-MM-dd HH:mm 格式的时间解析为毫秒时间戳，解析失败时返回 0
     */
    public static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }

        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
        // It uses the default time zone and is lenient, so out-of-range fields roll over rather
        // than fail.
        DateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d;
        try {
            d = SDF.parse(time);
        } catch (Exception e) {
            return 0L;
        }
        return d.getTime();
    }

    public static String formatDuration(int timeInSec) {
        if (timeInSec <= 0) {
            return "00:00";
        }
        // Seconds are truncated to whole minutes: 3725 s gives 62 minutes, so hours is 1 and
        // minutes is 2, giving "01:02".
        int totalMinutes = timeInSec / 60;
        int hours = totalMinutes / 60;
        // Durations of 100 hours (360000 s) or more are capped at "99:59".
        if (hours > 99) {
            return "99:59";
        }
        int minutes = totalMinutes % 60;
        return padTwoDigits(hours) + ":" + padTwoDigits(minutes);
    }

    public static String padTwoDigits(int value) {
        // Only 0 to 9 get a leading zero; negative values such as -5 come back as "-5".
        if (value >= 0 && value < 10) {
            return "0" + Integer.toString(value);
        } else {
            return "" + value;
        }
    }

    static class InstanceHolder {
        static final TimeUtil INSTANCE = new TimeUtil();
    }
}
