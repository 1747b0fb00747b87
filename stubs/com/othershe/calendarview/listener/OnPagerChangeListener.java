package com.othershe.calendarview.listener;

/**
 * Replacement for the othershe CalendarView library: told the {year, month} of the page shown.
 */
public interface OnPagerChangeListener {

    void onPagerChanged(int[] date);
}
