// Replacement for the othershe CalendarView library: told the {year, month} of the page shown.
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {

    void onPagerChanged(int[] date);
}
