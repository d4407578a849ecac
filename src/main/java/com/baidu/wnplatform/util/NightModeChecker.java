/*
 * Decides whether it is night from the local clock and the current location. isNightMode stores
 * hour, minute and longitude in static fields, then isInTimeRange checks them against four
 * longitude bands, each with its own night start and end times. Band edges are given in degrees
 * and converted to bd09mc X values before comparison, using the altitude saved when the location
 * was read. Only a last location city code from 1 to 2999 can yield night.
 */
package com.baidu.wnplatform.util;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.Calendar;

/*
 * 根据当前经度和时间判断是否处于夜间时段
 * */

public class NightModeChecker {

    /**
     * Filled by isNightMode before any band is checked, and read by isInTimeRange, so the ranges
     * only make sense after that refresh.
     */
    private static int hour;
    private static int minute;
    private static int longitude;
    private static double altitude;

    /**
     * 计算是否是夜间模式
     */
    public static boolean isNightMode() {
        Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        longitude = getCurrentLongitude();

        SwitchableLog.info("mHour", String.valueOf(hour));
        SwitchableLog.info("mMinute", String.valueOf(minute));
        SwitchableLog.info("mNowLongigude", String.valueOf(longitude));

        // A city code outside 1..2999 skips every band and returns false.
        if (GlobalConfig.getInstance().getLastLocationCityCode() > 0
                && GlobalConfig.getInstance().getLastLocationCityCode() < 3000) {
            // Bands: 73–88 night 22:30–6:00, 88–103 21:30–5:00, 103–118 20:30–4:00, 118–135
            // 20:00–3:00; e.g. in the last band 19:59 is day and 20:00 is night.
            if (isInTimeRange(73, 88, 22, 30, 6, 0)
                    || isInTimeRange(88, 103, 21, 30, 5, 0)
                    || isInTimeRange(103, 118, 20, 30, 4, 0)
                    || isInTimeRange(118, 135, 20, 0, 3, 0)) {

                SwitchableLog.info("checkNight", "isnight");
                return true;
            }
        }

        SwitchableLog.info("checkNight", "notnight");
        return false;
    }

    /**
     * 获得当前定点位置经度
     */
    private static int getCurrentLongitude() {
        LocationManager mLocationManager = LocationManager.getInstance();
        LocationManager.LocData locData = mLocationManager.getCurLocation(null);
        double longitude = locData.longitude;
        altitude = locData.altitude;
        // Truncated to int; it is compared against bd09mc X values of the band edges.
        return (int) longitude;
    }

    /**
     * Lower longitude edge inclusive, upper edge exclusive. Night is at or after the start time or
     * at or before the end time, so the range wraps past midnight: with 21:30–5:00, 23:10 passes
     * the start test, 5:00 passes the end test, and 12:00 passes neither.
     */
    private static boolean isInTimeRange(
            int startLong, int endLong, int startHour, int startMinute, int endHour, int endMinute) {
        //判断在不在给定的经度范围
        if ((longitude > wgs84ToBd09mcX(startLong) || longitude == wgs84ToBd09mcX(startLong))
                && longitude < wgs84ToBd09mcX(endLong)) {
            //判断开始时间
            if (hour > startHour
                    || hour == startHour && (minute > startMinute || minute == startMinute)) {
                return true;
            }
            //判断结束时间
            if (hour < endHour
                    || hour == endHour && (minute < endMinute || minute == endMinute)) {
                return true;
            }
        }
        return false;

    }

    // wgs84经度转经度对应的bd09mc坐标
    private static int wgs84ToBd09mcX(double longitude) {
        // Uses the altitude stored by the latest getCurrentLongitude call and keeps only the X
        // coordinate.
        return CoordinateUtil.wgs84Tobd09mc(longitude, altitude).getIntX();
    }
}
