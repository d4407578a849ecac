/*
 * Static helpers that read a shared ETA data model and derive display values from it.
 * updateMedianEta takes the median of up to seven sample heights and stores it as the model's
 * baseline. Other methods format a duration in seconds as hour and minute text, map the time of
 * day onto half-hour steps, and compare route distances with the model's limit. Two boolean flags
 * are kept in the "navi" SharedPreferences file, and pull or route-index events go to
 * CarHistoryEtaController only when it reports ETA as enabled. The three static fields are shared
 * by every caller of the class.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.eta;

import android.content.Context;
import android.content.SharedPreferences;

import app.format.CarDataStore;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CarHistoryEtaModel {
    private static final String TAG = "CarHistoryEtaModel";
    private static boolean enabled = false; // eta功能开关
    private static boolean visible = false; // eta界面是否可见
    /**
     * Written both by setPullIndex and by onPullAction, so the last of these calls wins.
     */
    private static int pullIndex = 0; // eta下拉的路线index

    public static void setVisible(boolean enable) {
        visible = enable;
    }

    public static void setPullIndex(int i) {
        pullIndex = i;
    }

    /**
     * Stores as the model's baseline the median height of the first seven ETA items. getEtaItems()
     * must hold at least seven entries, or the loop throws ArrayIndexOutOfBoundsException.
     */
    public static void updateMedianEta() {
        int[] vailidIndex_a = new int[7];
        int m = 0;
        int n = 0;
        for (int i = 0; i < 7; i++) {
            // Only the first 7 entries are read, and those whose height equals 0xa are skipped. m and n
            // always move together.
            if (CarEtaDataModel.getInstance().getEtaItems()[i].height != 0xa) {
                n++;
                vailidIndex_a[m] = i;
                m++;
            }
        }

        // When all seven heights are skipped, a fixed baseline of dipToPx(10) is used instead of a
        // median.
        if (n == 0) {
            CarEtaDataModel.getInstance().setBaseline(ScreenMetrics.getInstance().dipToPx(10));
            return;
        }

        CarEtaDataModel.EtaSample[] point_array = new CarEtaDataModel.EtaSample[n];
        for (int i = 0; i < n; i++) {
            point_array[i] = new CarEtaDataModel.EtaSample();
            point_array[i].height = CarEtaDataModel.getInstance().getEtaItems()[vailidIndex_a[i]].height;
        }
        Arrays.sort(point_array);
        // For valid heights sorted as [2, 4, 6, 8], ind is 2 and the baseline is the mean of 4 and
        // 6. For [2, 4, 7], the middle value 4 is used.
        if (n % 2 == 0) {
            //偶数，中位数=[n/2]+[n/2 - 1]/2
            int ind = n / 2;
            double s = (point_array[ind].height + point_array[ind - 1].height) / 2;
            CarEtaDataModel.getInstance().setBaseline((long) s);
        } else {
            //奇数，中位数直接取。
            CarEtaDataModel.getInstance().setBaseline((long) point_array[n / 2].height);
        }
    }

    /**
     * Takes eta in seconds. Anything under 60, including negative values, becomes "1分钟".
     */
    public static String formatDuration(long eta) {
        if (eta < 0x3c) {
            // 默认1分钟
            return "1分钟";
        } else {
            long hour = eta / 0xe10;
            long minute = (eta % 0xe10) / 0x3c;
            // A leftover of 30 seconds or more rounds the minutes up. For example, 3690 gives 1
            // hour and 2 minutes, shown as "1小时\r\n2分钟".
            if (eta % 0x3c >= 0x1e) {
                minute++;
            }
            // Rounding can push the minutes to 60, so they carry into the hour. For example, 3599
            // gives 59 minutes, rounds to 60, and becomes "1小时" with no minute line.
            if (minute > 0x3b) {
                minute = 0;
                hour++;
            }
            StringBuffer buffer = new StringBuffer();
            if (hour < 1) {
                if (minute >= 1) {
                    buffer.append(minute + "分钟");
                }
            } else {
                buffer.append(hour + "小时");
                if (minute >= 1) {
                    buffer.append("\r\n");
                    buffer.append(minute + "分钟");
                }
            }

            return buffer.toString();
        }
    }

    public static String buildDistanceHint() {
        int curDistance = CarEtaDataModel.getInstance().getHeightLimit();
        StringBuffer hintbuffer = new StringBuffer();
        hintbuffer.append("路线距离小于");
        // Integer division drops the remainder, so a limit of 2500 is shown as 2.
        hintbuffer.append(curDistance / 0x3e8);
        hintbuffer.append("公里，暂不支持查询历史7天用时");
        return hintbuffer.toString();
    }

    public static int getDefaultCount() {
        // The route count is read and discarded, and the result is 40 whatever it is.
        CarDataStore.getRouteCount();
        return 40;
    }

    public static int getFirstEnterStep() {
        Calendar todayCalendar = Calendar.getInstance();
        int year = todayCalendar.get(Calendar.YEAR);
        int month = todayCalendar.get(Calendar.MONTH);
        int day = todayCalendar.get(Calendar.DAY_OF_MONTH) - 1;
        // This is 23:59:59 of the previous day. On the first of a month, day is 0, and the lenient
        // GregorianCalendar rolls it back to the last day of the previous month.
        GregorianCalendar mydate = new GregorianCalendar(year, month, day, 23, 59, 59);
        long differTime = todayCalendar.getTimeInMillis() - mydate.getTimeInMillis();
        long dt = differTime / 1000;
        // Each step is 1800 seconds. At 08:10:01, dt is 29402, which gives 16 whole steps and 602
        // seconds left over.
        long steps = dt / 0x708;
        int step = (int) steps;
        long remainTime = dt - steps * 0x708;

        // Any partial step rounds up, so the 08:10:01 example gives 17. The result is capped at
        // 47, which is the highest index getDepartureText accepts.
        if (step < 0x2f) {
            if (remainTime > 0) {
                step++;
            }
        } else {
            step = 0x2f;
        }
        SwitchableLog.c("", "getFirstEnterStepByTime " + dt + "," + step);
        return step;
    }

    public static String getDepartureText(int index) {
        int stepIndex = toStepIndex(index);
        String s = "";
        // Indices outside 0..47 give an empty string. getTimeLabels() must hold at least 48
        // entries.
        if (stepIndex >= 0 && stepIndex <= 47) {
            s = (CarEtaDataModel.getInstance().getTimeLabels()[stepIndex] + "出发");
        }
        return s;
    }

    /**
     * Zero is mapped to 0 instead of negative infinity. Negative input gives NaN, and the ratio of
     * logs is inexact, so 1000 gives a value just below 3.
     */
    public static double log10Of(long x) {
        if (x == 0) {
            return 0;
        }
        return (Math.log(x) / Math.log(10));
    }

    public static double randomLowerBound() {
        // The result lies in (dipToPx(0x52) - dipToPx(0x15), dipToPx(0x52)], because Math.random() is in [0, 1).
        return ScreenMetrics.getInstance().dipToPx(0x52) - ScreenMetrics.getInstance().dipToPx(0x15) * Math.random();
    }

    /**
     * The result lies in [base, 2 * base) because Math.random() is in [0, 1).
     */
    public static double randomUpperBound() {
        double base = ScreenMetrics.getInstance().dipToPx(0x15);
        return base + Math.random() * base;
    }

    public static int getPullIndex() {
        return pullIndex;
    }

    public static int getCurrentStep() {
        Calendar todayCalendar = Calendar.getInstance();
        int year = todayCalendar.get(Calendar.YEAR);
        int month = todayCalendar.get(Calendar.MONTH);
        int day = todayCalendar.get(Calendar.DAY_OF_MONTH) - 1;
        GregorianCalendar mydate = new GregorianCalendar(year, month, day, 23, 59, 59);
        long differTime = todayCalendar.getTimeInMillis() - mydate.getTimeInMillis();
        long dt = differTime / 1000;
        long steps = dt / 0x708;
        int step = (int) steps;
        long remainTime = dt - steps * 0x708;

        // Here the step rounds up only past 900 seconds, which is half a step, and there is no
        // cap. At 23:59:59, dt is 86400, so the result can reach 48.
        if (remainTime > 0x384) {
            step++;
        }
        SwitchableLog.c("", "getStepByTime " + dt + "," + step);
        return step;
    }

    public static int toStepIndex(int time) {
        int n = time / CarEtaDataModel.getInstance().getHeightUnit();
        // This rounds to the nearest multiple, and an exact half rounds down. With a step of 30, 45
        // gives 1 and 46 gives 2. If the step is 0, this throws ArithmeticException.
        if (time - n * CarEtaDataModel.getInstance().getHeightUnit() > CarEtaDataModel.getInstance().getHeightUnit() / 2) {
            n++;
        }
        return n;
    }

    public static boolean isAllRoutesSupported() {
        int count = CarDataStore.getRouteCount();
        int curDistance = CarEtaDataModel.getInstance().getHeightLimit();
        boolean isSupported = true;
        // With zero routes, the loop never runs and the result is true. Otherwise it stops at the
        // first route shorter than the limit.
        for (int i = 0; i < count; i++) {
            int distance = CarDataStore.getDistance(CarDataStore.getCars(), i);
            if (distance < curDistance) {
                isSupported = false;
                break;
            }
        }
        return isSupported;
    }

    public static boolean hasShownNorroMex(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. The flag is false until setNorroMexHasShown stores it.
        SharedPreferences sp = context.getSharedPreferences("navi", 0);
        if (sp == null) {
            return false;
        }
        return sp.getBoolean("car_guide_has_show", false);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDistanceSupported(int passId) {
        int curDistance = CarDataStore.getDistance(CarDataStore.getCars(), passId);
        int policyDistance = CarEtaDataModel.getInstance().getHeightLimit();
        SwitchableLog.c(TAG, "isDistanceSupport " + curDistance);
        // A distance equal to the limit counts as supported, which matches isAllRoutesSupported
        // rejecting only shorter routes.
        if (curDistance >= policyDistance) {
            return true;
        }
        return false;
    }

    public static boolean isEtaShown(Context context) {
        // Once the guide flag is set, this is false whatever "eta_show" holds. Otherwise
        // "eta_show" defaults to true.
        if (hasShownNorroMex(context)) {
            return false;
        }

        SharedPreferences sp = context.getSharedPreferences("navi", 0);
        if (sp == null) {
            return false;
        }
        return sp.getBoolean("eta_show", true);
    }

    public static boolean isLargeScreen() {
        int screenWidth = ScreenMetrics.getInstance().getScreenWidth();
        int screenHeight = ScreenMetrics.getInstance().getScreenHeight();
        SwitchableLog.c(TAG, "isMobileBig " + screenWidth + "," + screenHeight);
        // Both 960 * 960 and 720 * 1280 equal 921600, so a 720x1280 screen is not below the
        // threshold and counts as large.
        if (screenWidth * screenHeight < 960 * 960) {
            return false;
        }
        return true;
    }

    public static boolean isVisible() {
        return visible;
    }

    /**
     * Unlike onPullAction, this leaves pullIndex unchanged.
     */
    public static void onPullDownAction(int passId) {
        if (!CarHistoryEtaController.getInstance().isInitialized()) {
            SwitchableLog.c(TAG, "CarHistoryEtaController,not init");
            return;
        }
        SwitchableLog.c(TAG, "onPullDownAction " + passId);
        if (CarHistoryEtaController.getInstance().isEtaEnabled()) {
            CarHistoryEtaController.getInstance().onRouteEnter(passId);
        }
    }

    public static void onPullAction(int passId) {
        if (!CarHistoryEtaController.getInstance().isInitialized()) {
            SwitchableLog.c(TAG, "CarHistoryEtaController,not init");
            return;
        }
        SwitchableLog.c(TAG, "onPullAction " + passId);
        // The index is stored even when isEtaEnabled() is false, but only after the init check passes.
        pullIndex = passId;
        if (CarHistoryEtaController.getInstance().isEtaEnabled()) {
            CarHistoryEtaController.getInstance().onRouteReselect(passId);
        }
    }

    public static void onRouteIndexChangeAction(int passId) {
        SwitchableLog.c(TAG, "onRouteIndexChangeAction " + passId);
        // Unlike the pull actions, this does not check isInitialized() first.
        if (CarHistoryEtaController.getInstance().isEtaEnabled()) {
            CarHistoryEtaController.getInstance().onRouteIndexClick(passId);
        }
    }

    public static void clearEtaState() {
        // Only the model's ready flag is cleared; pullIndex, visible and enabled keep their
        // values.
        CarEtaDataModel.getInstance().setReady(false);
    }

    /**
     * The duration argument is ignored, and the same text is returned every time.
     */
    public static String getFixedDurationText(long duration) {
        return "39分钟";
    }

    public static void setNorroMexHasShown(Context context, boolean shown) {
        SharedPreferences sp = context.getSharedPreferences("navi", 0);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("car_guide_has_show", shown);
            // commit() writes to disk synchronously before returning, so a following read sees the
            // new value.
            editor.commit();
        }
    }

    public static void setEtaShown(Context context, boolean shown) {
        SharedPreferences sp = context.getSharedPreferences("navi", 0);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("eta_show", shown);
            editor.commit();
        }
    }

    /**
     * The pull and route-index handlers check the controller's isEtaEnabled(), not this flag. This
     * flag is read only through isEnabled().
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
