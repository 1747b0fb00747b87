// Replacement for the othershe CalendarView library: date helpers.
package com.othershe.calendarview.utils;

import java.util.Calendar;

public class CalendarUtil {

    /** @return today as {year, month (1-based), day} */
    public static int[] getCurrentDate() {
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    /** Parses "2019.3" or "2019.3.5" into {2019, 3} or {2019, 3, 5}. */
    public static int[] strToArray(String str) {
        String[] parts = str.split("\\.");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }
}
