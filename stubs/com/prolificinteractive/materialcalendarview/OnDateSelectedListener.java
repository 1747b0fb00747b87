package com.prolificinteractive.materialcalendarview;

/**
 * Replacement for the MaterialCalendarView library: told when a day tile is tapped.
 */
public interface OnDateSelectedListener {

    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
