// Replacement for the othershe CalendarView library: a ViewPager with one MonthView page per month
// between the start and end months. It keeps one single-selected day and a set of chosen days, and
// reports page changes and day taps. Dates are "y.M" / "y.M.d" strings.
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.utils.CalendarUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CalendarView extends ViewPager {

    public int currentPosition;
    public int initPosition;

    private int[] start = {2000, 1};
    private int[] end = {2100, 12};
    private int[] disableBefore;
    private int[] disableAfter;
    private int[] initDate;
    private int[] singleDate;
    private final Set<String> chosen = new HashSet<>();
    private OnPagerChangeListener pagerChangeListener;
    private OnSingleChooseListener singleChooseListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the pager makes its pages while measuring; then it takes the tallest page's height
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        if (height > 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    public CalendarView setStartEndDate(String startDate, String endDate) {
        start = CalendarUtil.strToArray(startDate);
        end = CalendarUtil.strToArray(endDate);
        return this;
    }

    public CalendarView setDisableStartEndDate(String startDate, String endDate) {
        disableBefore = CalendarUtil.strToArray(startDate);
        disableAfter = CalendarUtil.strToArray(endDate);
        return this;
    }

    public CalendarView setInitDate(String date) {
        initDate = CalendarUtil.strToArray(date);
        return this;
    }

    public CalendarView setSingleDate(String date) {
        singleDate = CalendarUtil.strToArray(date);
        return this;
    }

    public CalendarView setMultiDate(List<String> dates) {
        chosen.clear();
        for (String date : dates) {
            chosen.add(key(CalendarUtil.strToArray(date)));
        }
        return this;
    }

    /** Builds the pages and shows the init month (today's month when none was set). */
    public void init() {
        int[] date = initDate != null ? initDate : CalendarUtil.getCurrentDate();
        initPosition = position(date[0], date[1]);
        currentPosition = initPosition;
        clearOnPageChangeListeners();
        setAdapter(new MonthAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (pagerChangeListener != null) {
                    pagerChangeListener.onPagerChanged(yearMonth(position));
                }
            }
        });
        setCurrentItem(initPosition, false);
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        singleChooseListener = listener;
    }

    public void lastMonth() {
        if (currentPosition > 0) {
            setCurrentItem(currentPosition - 1, false);
        }
    }

    public void nextMonth() {
        if (getAdapter() != null && currentPosition < getAdapter().getCount() - 1) {
            setCurrentItem(currentPosition + 1, false);
        }
    }

    /** @return today as {year, month, day} */
    public int[] getCurrentData() {
        return CalendarUtil.getCurrentDate();
    }

    /** @return the month shown, as "year.month" */
    public String getCurrentData1() {
        int[] ym = yearMonth(currentPosition);
        return ym[0] + "." + ym[1];
    }

    /** Adds (flag true) or removes a chosen day and redraws the page at position. */
    public void setChooseDate(int[] date, boolean flag, int position) {
        if (flag) {
            chosen.add(key(date));
        } else {
            chosen.remove(key(date));
        }
        MonthView page = findPage(position);
        if (page != null) {
            page.build();
        }
    }

    private MonthView findPage(int position) {
        int[] ym = yearMonth(position);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MonthView && ((MonthView) child).getYear() == ym[0] && ((MonthView) child).getMonth() == ym[1]) {
                return (MonthView) child;
            }
        }
        return null;
    }

    void onDayClick(View view, DateBean date) {
        int[] previous = singleDate;
        singleDate = date.getSolar();
        refresh(previous);
        refresh(singleDate);
        if (singleChooseListener != null) {
            singleChooseListener.onSingleChoose(view, date);
        }
    }

    private void refresh(int[] date) {
        if (date != null) {
            MonthView page = findPage(position(date[0], date[1]));
            if (page != null) {
                page.build();
            }
        }
    }

    boolean isSingle(int[] date) {
        return singleDate != null && key(singleDate).equals(key(date));
    }

    boolean isChosen(int[] date) {
        return chosen.contains(key(date));
    }

    boolean isEnabled(int[] date) {
        long d = (long) date[0] * 10000 + date[1] * 100 + date[2];
        return (disableBefore == null || d >= dayNumber(disableBefore)) && (disableAfter == null || d <= dayNumber(disableAfter));
    }

    private static long dayNumber(int[] date) {
        return (long) date[0] * 10000 + date[1] * 100 + (date.length > 2 ? date[2] : 1);
    }

    private static String key(int[] date) {
        return date[0] + "." + date[1] + "." + date[2];
    }

    private int position(int year, int month) {
        return (year - start[0]) * 12 + month - start[1];
    }

    private int[] yearMonth(int position) {
        int months = start[1] - 1 + position;
        return new int[]{start[0] + months / 12, months % 12 + 1};
    }

    private class MonthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return position(end[0], end[1]) + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int[] ym = yearMonth(position);
            MonthView view = new MonthView(getContext(), CalendarView.this, ym[0], ym[1]);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
