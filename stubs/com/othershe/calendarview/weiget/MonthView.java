// Replacement for the othershe CalendarView library: one month page, a 7-column grid (weeks
// starting on Sunday) of day views. Chosen days and the single selected day get a round background;
// days outside the enabled range are greyed and not tappable.
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.utils.CalendarUtil;

import java.util.Calendar;

public class MonthView extends ViewGroup {

    /** Style of the pages: 1 fills chosen days, any other value outlines them. */
    public static int CALENDAR_TYP = 0;

    private CalendarView calendarView;
    private int year;
    private int month;
    private int lead;

    MonthView(Context context, CalendarView calendarView, int year, int month) {
        super(context);
        this.calendarView = calendarView;
        this.year = year;
        this.month = month;
        build();
    }

    int getYear() {
        return year;
    }

    int getMonth() {
        return month;
    }

    void build() {
        removeAllViews();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        lead = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int[] today = CalendarUtil.getCurrentDate();
        for (int d = 1; d <= days; d++) {
            final int[] date = {year, month, d};
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(String.valueOf(d));
            boolean enabled = calendarView.isEnabled(date);
            boolean single = calendarView.isSingle(date);
            boolean chosen = calendarView.isChosen(date);
            if (single || chosen) {
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.OVAL);
                int color = single ? Color.parseColor("#1890FF") : Color.parseColor("#49B12A");
                if (CALENDAR_TYP == 1 || single) {
                    bg.setColor(color);
                    tv.setTextColor(Color.WHITE);
                } else {
                    bg.setStroke(2, color);
                    tv.setTextColor(color);
                }
                tv.setBackground(bg);
            } else if (!enabled) {
                tv.setTextColor(Color.LTGRAY);
            } else if (date[0] == today[0] && date[1] == today[1] && date[2] == today[2]) {
                tv.setTextColor(Color.parseColor("#1890FF"));
            } else {
                tv.setTextColor(Color.DKGRAY);
            }
            if (enabled) {
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        calendarView.onDayClick(v, new DateBean(date));
                    }
                });
            }
            addView(tv);
        }
    }

    private int rows() {
        return (lead + getChildCount() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = width / 7;
        int cellHeight = Math.min(cell, (int) (48 * getResources().getDisplayMetrics().density));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, cellHeight * rows());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int pos = lead + i;
            int x = (pos % 7) * child.getMeasuredWidth();
            int y = (pos / 7) * child.getMeasuredHeight();
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
