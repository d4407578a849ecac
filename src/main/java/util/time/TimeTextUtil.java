/*
 * Formats trip figures for display. An arrival timestamp becomes HH:mm text, wrapped in a resource
 * template chosen by how many calendar days away it is. Distance and remaining-time text come
 * straight from the native guidance control. formatArrivalTime relies on daysBetween, which
 * compares dates cut to midnight in the default time zone.
 */
package util.time;

import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.ui.util.ResourceUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeTextUtil {
    /**
     * 按到达时间与当前日期相差的天数，选用对应的字符串资源格式化到达时间（HH:mm）
     */
    public static String formatArrivalTime(long arrivalTime) {
        Date current = new Date(System.currentTimeMillis());
        Date pre = new Date(arrivalTime);
        String curHourMin = new SimpleDateFormat("HH:mm").format(pre);
        Calendar curCalendar = new GregorianCalendar();
        curCalendar.setTime(current);
        Calendar preCalendar = new GregorianCalendar();
        preCalendar.setTime(pre);
        // Only the day of month is compared, so an arrival on the same day number in another month
        // also takes this branch.
        if (curCalendar.get(Calendar.DAY_OF_MONTH) == preCalendar.get(Calendar.DAY_OF_MONTH)) {
            return String.format(ResourceUtils.getString(2131821500), curHourMin);
        } else {
            // Example: now at 23:50 on the 5th and arrival at 00:20 on the 6th are 30 minutes
            // apart. After truncation, daysBetween still gives 1, which selects the next-day
            // template.
            int daysCount = daysBetween(current, pre);
            if (daysCount == 1) {
                return String.format(ResourceUtils.getString(2131821503), curHourMin);
            } else if (daysCount == 2) {
                return String.format(ResourceUtils.getString(2131821502), curHourMin);
            } else if (daysCount > 2) {
                // Three or more days out adds the month and day, such as 7月9日, before the time.
                String curFormat = new SimpleDateFormat("M月d日").format(pre);
                return String.format(ResourceUtils.getString(2131821505), curFormat, curHourMin);
            } else {
                return String.format(ResourceUtils.getString(2131821500), curHourMin);
            }
        }
    }

    /**
     * 根据距离优化显示
     */
    public static String getDistanceText(int value) {
        return JNIGuidanceControl.getInstance().getDistanceInCarPage(value);
    }

    private static int daysBetween(Date smdate, Date bdate) {
        if (smdate == null || bdate == null) {
            return 0;
        }
        // The raw millisecond difference is kept as the result if parsing fails.
        long between_days = bdate.getTime() - smdate.getTime();
        try {
            // A round trip through yyyy-MM-dd drops the time of day, so the difference counts
            // whole calendar days.
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            smdate = sdf.parse(sdf.format(smdate));
            between_days = sdf.parse(sdf.format(bdate)).getTime() - smdate.getTime();
        } catch (Exception e) {
            //ignore
        }
        // Integer division by 86,400,000 ms truncates toward zero, so 47 hours gives 1.
        return (int) (between_days / (1000 * 3600 * 24));
    }

    /**
     * 获取剩余行驶时间
     */
    public static String getEtaText(int value) {
        // Returns whatever text the native guidance singleton builds for the given value.
        return JNIGuidanceControl.getInstance().getETAInCarPage(value);
    }
}
