/*
 * Parses and formats a date and time that has no time zone. Text is matched against a regular
 * expression, and missing time fields become 0. now() reads the current calendar fields for a
 * given zone, and format() swaps tokens in a pattern for zero-padded numbers.
 */
package com.baidu.mapframework.commonlib.date;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A local date and time as written in "YYYY-MM-DD hh:mm:ss" (the time part may be shortened or
 * left out). format() takes a pattern with the tokens YYYY, MM, DD, hh (0-23), mm and ss.
 */
public class DateTime {

    /**
     * The groups are year, month, day, hour, minute and second, and anything after the matched
     * part is ignored. Values are not range-checked, so a month of 13 is accepted.
     */
    private static final Pattern TEXT = Pattern.compile(
            "(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[ T](\\d{1,2})(?::(\\d{1,2}))?(?::(\\d{1,2}))?)?.*");

    private final int year;
    private final int month;
    private final int day;
    private final int hour;
    private final int minute;
    private final int second;

    public DateTime(String text) {
        // Surrounding whitespace is trimmed before matching; a null text throws
        // NullPointerException here.
        Matcher m = TEXT.matcher(text.trim());
        if (!m.matches()) {
            throw new IllegalArgumentException("not a date time: " + text);
        }
        year = Integer.parseInt(m.group(1));
        month = Integer.parseInt(m.group(2));
        day = Integer.parseInt(m.group(3));
        hour = m.group(4) == null ? 0 : Integer.parseInt(m.group(4));
        minute = m.group(5) == null ? 0 : Integer.parseInt(m.group(5));
        second = m.group(6) == null ? 0 : Integer.parseInt(m.group(6));
    }

    private DateTime(Calendar c) {
        year = c.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to match the 1-12 months of parsed text.
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        second = c.get(Calendar.SECOND);
    }

    public static DateTime now(TimeZone timeZone) {
        return new DateTime(Calendar.getInstance(timeZone));
    }

    public Integer getYear() {
        return year;
    }

    public Integer getMonth() {
        return month;
    }

    public Integer getDay() {
        return day;
    }

    public Integer getHour() {
        return hour;
    }

    public Integer getMinute() {
        return minute;
    }

    public String format(String pattern) {
        // Tokens are case-sensitive, so MM (month) and mm (minute) do not clash, and the digits
        // put in cannot form a token that is replaced later. A month of 3 prints as 03, and other
        // text in the pattern stays as it is.
        return pattern.replace("YYYY", String.format(Locale.US, "%04d", year))
                .replace("MM", two(month))
                .replace("DD", two(day))
                .replace("hh", two(hour))
                .replace("mm", two(minute))
                .replace("ss", two(second));
    }

    private static String two(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
