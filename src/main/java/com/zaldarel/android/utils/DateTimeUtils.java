package com.zaldarel.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.threeten.bp.LocalDate;

/**
 * Date and time formatting.
 */
public class DateTimeUtils {

    public static final String FORMAT_SHORT = "yyyy-MM-dd";

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** Formats a time in milliseconds with the pattern. */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String getDateToString(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String parseString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Milliseconds of the date text read with the pattern. */
    public static long parseMillis(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
    }

    /** Milliseconds of the date text read with the pattern, 0 when it cannot be read. */
    public static long dateToLong(String date, String pattern) {
        try {
            return parseMillis(date, pattern);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** Day of the week of the time, e.g. "星期一". */
    public static String getWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Seconds as "mm:ss", e.g. 75 -> "01:15". */
    public static String secToMinSec(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Seconds as "HH:mm:ss", e.g. 3725 -> "01:02:05". */
    public static String secToHourMinSec(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** The calendar day, in the default time zone, of a time in seconds, as days since 1970-01-01. */
    public static long epochDay(long seconds) {
        return LocalDate.parse(new SimpleDateFormat(FORMAT_SHORT).format(new Date(seconds * 1000))).toEpochDay();
    }

    public static boolean LongIsToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * How long ago a time was, for message lists: "刚刚", "n分钟前", "n小时前", "昨天",
     * then "MM-dd" this year and "yyyy-MM-dd" before. Times given in seconds are accepted too.
     */
    public static String convertTimeToFormat(long time) {
        long millis = time < 100000000000L ? time * 1000 : time;
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (LongIsToday(millis)) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        if (LongIsToday(millis + 24 * 60 * 60 * 1000L)) {
            return "昨天";
        }
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) == day.get(Calendar.YEAR)) {
            return format(millis, "MM-dd");
        }
        return format(millis, FORMAT_SHORT);
    }

    /**
     * Day heading of the study record for a "yyyy-MM-dd HH:mm" text: "今天", "昨天", else
     * "MM月dd日" (with the year when it is not this year).
     */
    public static String StudyRecordformatDateTime(String dateTime) {
        long millis;
        try {
            millis = parseMillis(dateTime, "yyyy-MM-dd HH:mm");
        } catch (ParseException e) {
            return dateTime;
        }
        if (LongIsToday(millis)) {
            return "今天";
        }
        if (LongIsToday(millis + 24 * 60 * 60 * 1000L)) {
            return "昨天";
        }
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) == day.get(Calendar.YEAR)) {
            return format(millis, "MM月dd日");
        }
        return format(millis, "yyyy年MM月dd日");
    }
}
