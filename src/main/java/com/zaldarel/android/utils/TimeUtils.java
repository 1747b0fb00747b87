package com.zaldarel.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current time and durations, for recordings and play lengths.
 */
public class TimeUtils {

    public static String formatMillisTo(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** A length in seconds split into {minutes, seconds}, both two digits, e.g. 65 -> {"01", "05"}. */
    public static String[] getTime(long seconds) {
        return new String[]{String.format(Locale.CHINA, "%02d", seconds / 60), String.format(Locale.CHINA, "%02d", seconds % 60)};
    }
}
