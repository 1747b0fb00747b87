package com.zaldarel.android.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Text helpers: times of courses and messages, file suffixes, plain text of HTML.
 */
public class StringUtils {

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Milliseconds as "yyyy-MM-dd HH:mm:ss". */
    public static String formateTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /** Milliseconds as "yyyy-MM-dd HH:mm". */
    public static String formateTimeNosecord(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /** Milliseconds as "yyyy-MM-dd HH:mm". */
    public static String timeStamTodate(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /** Milliseconds as "yyyy-MM-dd". */
    public static String timeStamTodate_(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" text (seconds may be left out), 0 when unreadable. */
    public static long dateToStamp(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        String text = date.trim();
        String pattern = text.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : text.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Time left, from milliseconds: "d天h时m分s秒", leaving out the leading parts that are 0,
     * e.g. 59000 -> "59秒", 3723000 -> "1时2分3秒".
     */
    public static String getSurplussTime(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            sb.append(hours).append("时");
        }
        if (days > 0 || hours > 0 || minutes > 0) {
            sb.append(minutes).append("分");
        }
        sb.append(secs).append("秒");
        return sb.toString();
    }

    /** Seconds as "HH:mm:ss". */
    public static String secToTime(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Time of a chat message: "HH:mm" today, else "MM-dd HH:mm". Seconds are accepted too. */
    public static String getSimpleDate(long time) {
        long millis = time < 100000000000L ? time * 1000 : time;
        return isSameDay(millis, 0) ? format(millis, "HH:mm") : format(millis, "MM-dd HH:mm");
    }

    /**
     * When a notice was sent: "今天 HH:mm", "昨天 HH:mm", "MM-dd HH:mm" this year, else
     * "yyyy-MM-dd".
     */
    public static String timeMillis2newCourseTime_start(long millis) {
        if (isSameDay(millis, 0)) {
            return "今天 " + format(millis, "HH:mm");
        }
        if (isSameDay(millis, -1)) {
            return "昨天 " + format(millis, "HH:mm");
        }
        if (isSameYear(millis)) {
            return format(millis, "MM-dd HH:mm");
        }
        return format(millis, "yyyy-MM-dd");
    }

    /**
     * When a course starts: "今天 HH:mm", "明天 HH:mm", "昨天 HH:mm", else "MM-dd HH:mm" this
     * year and "yyyy-MM-dd HH:mm" otherwise.
     */
    public static String timeMillis2newCourseTime_end(long millis) {
        if (isSameDay(millis, 0)) {
            return "今天 " + format(millis, "HH:mm");
        }
        if (isSameDay(millis, 1)) {
            return "明天 " + format(millis, "HH:mm");
        }
        if (isSameDay(millis, -1)) {
            return "昨天 " + format(millis, "HH:mm");
        }
        if (isSameYear(millis)) {
            return format(millis, "MM-dd HH:mm");
        }
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /** True when millis falls on today plus dayOffset days. */
    private static boolean isSameDay(long millis, int dayOffset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, dayOffset);
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(millis);
        return day.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isSameYear(long millis) {
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(millis);
        return Calendar.getInstance().get(Calendar.YEAR) == other.get(Calendar.YEAR);
    }

    /** The suffix after the last '.' of a file name or URL, lower case, e.g. "a/b.PDF" -> "pdf". */
    public static String getAfterPrefix(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        String name = fileName;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** The text of an HTML fragment, without tags and entities for spaces. */
    public static String StripHT(String html) {
        return HtmlUtils.StripHT(html);
    }
}
