package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Replacement for the MaterialCalendarView library: the text of the month title.
 */
public interface TitleFormatter {

    CharSequence format(CalendarDay day);
}
