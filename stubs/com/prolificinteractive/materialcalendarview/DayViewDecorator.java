package com.prolificinteractive.materialcalendarview;

/**
 * Replacement for the MaterialCalendarView library: decides which days it decorates and how.
 */
public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
