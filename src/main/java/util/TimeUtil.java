/*
 * Formats times in the device's default time zone and locale. Callers must keep the units apart:
 * getDayStart and formatTime take seconds, while formatDate takes milliseconds.
 */
package util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Local date and time formatting.
 */
public class TimeUtil {

    /**
     * Start of the local day holding the given time; both in seconds.
     */
    public static long getDayStart(long seconds) {
        // Calendar.getInstance uses the default time zone, so the day boundary is local.
        Calendar calendar = Calendar.getInstance();
        // Seconds become milliseconds for the calendar; every field below the day is then cleared.
        calendar.setTimeInMillis(seconds * 1000);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // In a UTC zone, 90000 seconds (one day plus one hour) gives 86400.
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Month and day of a time in milliseconds, e.g. "3月5日".
     */
    public static String formatDate(long millis) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat("M月d日", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A time in seconds in the given pattern.
     */
    public static String formatTime(long seconds, String pattern) {
        // An invalid pattern throws IllegalArgumentException. The default locale decides the names
        // produced by patterns such as MMM.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
