// Replacement for the haibin CalendarView library: shows one month in a MonthView (the class named
// by the layout's app:month_view, else a plain one), keeps the scheme days, and reports month
// changes and day taps.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final MonthView monthView;
    private final Map<Calendar, Calendar> schemes = new HashMap<>();
    private int year;
    private int month;
    private boolean weekStartsMonday;
    Calendar selected;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener selectListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String monthViewClass = null;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("month_view".equals(attrs.getAttributeName(i))) {
                    monthViewClass = attrs.getAttributeValue(i);
                }
            }
        }
        MonthView view = null;
        if (monthViewClass != null && monthViewClass.length() > 0) {
            try {
                view = (MonthView) Class.forName(monthViewClass).getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                throw new IllegalArgumentException("month_view " + monthViewClass, e);
            }
        }
        monthView = view != null ? view : new PlainMonthView(context);
        monthView.calendarView = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        java.util.Calendar now = java.util.Calendar.getInstance();
        year = now.get(java.util.Calendar.YEAR);
        month = now.get(java.util.Calendar.MONTH) + 1;
        showMonth();
    }

    public void setWeekStarWithMon() {
        weekStartsMonday = true;
        showMonth();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void scrollToPre() {
        moveMonth(-1);
    }

    public void scrollToNext() {
        moveMonth(1);
    }

    public void addSchemeDate(Calendar calendar) {
        schemes.put(calendar, calendar);
        monthView.invalidate();
    }

    private void moveMonth(int step) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1 + step, 1);
        year = c.get(java.util.Calendar.YEAR);
        month = c.get(java.util.Calendar.MONTH) + 1;
        showMonth();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    /** Copies the scheme of a day onto the cell; true if the day has one. */
    boolean schemeOf(Calendar cell) {
        Calendar scheme = schemes.get(cell);
        cell.setScheme(scheme != null ? scheme.getScheme() : null);
        cell.setSchemeColor(scheme != null ? scheme.getSchemeColor() : 0);
        return scheme != null && scheme.hasScheme();
    }

    void onCellClick(Calendar calendar) {
        selected = calendar;
        monthView.invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, true);
        }
    }

    private void showMonth() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int firstDay = weekStartsMonday ? java.util.Calendar.MONDAY : java.util.Calendar.SUNDAY;
        int lead = (c.get(java.util.Calendar.DAY_OF_WEEK) - firstDay + 7) % 7;
        c.add(java.util.Calendar.DATE, -lead);
        int days = lead + monthLength();
        int count = (days + 6) / 7 * 7;
        List<Calendar> items = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            Calendar cell = new Calendar();
            cell.setYear(c.get(java.util.Calendar.YEAR));
            cell.setMonth(c.get(java.util.Calendar.MONTH) + 1);
            cell.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
            cell.currentMonth = cell.getMonth() == month;
            cell.currentDay = c.get(java.util.Calendar.YEAR) == today.get(java.util.Calendar.YEAR)
                    && c.get(java.util.Calendar.DAY_OF_YEAR) == today.get(java.util.Calendar.DAY_OF_YEAR);
            items.add(cell);
            c.add(java.util.Calendar.DATE, 1);
        }
        monthView.setItems(items);
    }

    private int monthLength() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** The month view used when the layout names none: day numbers, a dot under scheme days. */
    private static class PlainMonthView extends MonthView {
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PlainMonthView(Context context) {
            super(context);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onPreviewHook() {
        }

        @Override
        protected void onLoopStart(int x, int y) {
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            mSchemePaint.setColor(Color.LTGRAY);
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2f - 2, mSchemePaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            mSchemePaint.setColor(Color.parseColor("#1890FF"));
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight * 0.8f, 4, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            textPaint.setColor(calendar.isCurrentMonth() ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine, textPaint);
        }
    }
}
