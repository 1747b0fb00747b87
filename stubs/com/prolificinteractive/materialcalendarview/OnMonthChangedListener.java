// Replacement for the MaterialCalendarView library: told when the shown month changes; the day
// given is the first of that month.
package com.prolificinteractive.materialcalendarview;

public interface OnMonthChangedListener {

    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
