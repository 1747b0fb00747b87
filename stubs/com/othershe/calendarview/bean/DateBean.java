// Replacement for the othershe CalendarView library: one day of a month page; solar is {year, month
// (1-based), day}.
package com.othershe.calendarview.bean;

public class DateBean {

    private int[] solar;

    public DateBean(int[] solar) {
        this.solar = solar;
    }

    public int[] getSolar() {
        return solar;
    }
}
