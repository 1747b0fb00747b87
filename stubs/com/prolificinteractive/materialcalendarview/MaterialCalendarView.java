// Replacement for the MaterialCalendarView library (2.x API): a month view with a title row
// (previous / title / next), a row of weekday names and one tile per day, weeks starting on Sunday.
// Decorators style the tiles; taps and month changes go to the listeners.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.TextStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MaterialCalendarView extends LinearLayout {

    private final TextView titleView;
    private final LinearLayout weeksView;
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private LocalDate month = LocalDate.now().withDayOfMonth(1);
    private TitleFormatter titleFormatter;
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;
    private int tileWidth = -1;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout top = new LinearLayout(context);
        TextView prev = navButton(context, "\u2039", -1);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        TextView next = navButton(context, "\u203A", 1);
        top.addView(prev, new LayoutParams(dp(48), dp(48)));
        top.addView(titleView, new LayoutParams(0, dp(48), 1));
        top.addView(next, new LayoutParams(dp(48), dp(48)));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekDays = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setText(DayOfWeek.SUNDAY.plus(i).getDisplayName(TextStyle.SHORT, Locale.getDefault()));
            weekDays.addView(tv, new LayoutParams(0, dp(32), 1));
        }
        addView(weekDays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        weeksView = new LinearLayout(context);
        weeksView.setOrientation(VERTICAL);
        addView(weeksView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showMonth();
    }

    private TextView navButton(Context context, String text, final int step) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextSize(22);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month = month.plusMonths(step);
                showMonth();
                if (monthListener != null) {
                    monthListener.onMonthChanged(MaterialCalendarView.this, new CalendarDay(month));
                }
            }
        });
        return tv;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitleFormatter(TitleFormatter titleFormatter) {
        this.titleFormatter = titleFormatter;
        showMonth();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    /** @param tileWidth in pixels; -1 (MATCH_PARENT) shares the width equally among the 7 days */
    public void setTileWidth(int tileWidth) {
        this.tileWidth = tileWidth;
        showMonth();
    }

    public void addDecorators(DayViewDecorator... decorators) {
        Collections.addAll(this.decorators, decorators);
        showMonth();
    }

    public void invalidateDecorators() {
        showMonth();
    }

    private void showMonth() {
        CalendarDay first = new CalendarDay(month);
        titleView.setText(titleFormatter != null ? titleFormatter.format(first)
                : month.getYear() + "-" + month.getMonthValue());
        weeksView.removeAllViews();
        int lead = month.getDayOfWeek().getValue() % 7; // days before the 1st, weeks start on Sunday
        int days = month.lengthOfMonth();
        LinearLayout row = null;
        for (int cell = 0; cell < lead + days || cell % 7 != 0; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                weeksView.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            int dayOfMonth = cell - lead + 1;
            View tile = dayOfMonth >= 1 && dayOfMonth <= days
                    ? dayTile(new CalendarDay(month.withDayOfMonth(dayOfMonth))) : new View(getContext());
            row.addView(tile, tileWidth > 0 ? new LayoutParams(tileWidth, dp(44)) : new LayoutParams(0, dp(44), 1));
        }
    }

    private View dayTile(final CalendarDay day) {
        TextView tile = new TextView(getContext());
        tile.setGravity(Gravity.CENTER);
        DayViewFacade facade = new DayViewFacade();
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(day)) {
                decorator.decorate(facade);
            }
        }
        SpannableString text = new SpannableString(String.valueOf(day.getDay()));
        for (Object span : facade.spans) {
            text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tile.setText(text);
        if (facade.background != null) {
            tile.setBackground(facade.background);
        }
        tile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateListener != null) {
                    dateListener.onDateSelected(MaterialCalendarView.this, day, true);
                }
            }
        });
        return tile;
    }
}
