/*
 * Calendar popup that shows the days the user has signed in, highlights today and the tapped day,
 * and displays the current streak. Construction inflates the layout, configures the calendar,
 * computes month bounds, installs three decorators and fetches the sign-in timestamps. A
 * successful response refills calendarDays, signDays and signTimes, hands copies of the day sets
 * to the decorators, redraws, recounts the streak and reports through SelectDateListener whether
 * today is signed. Tapping a date pushes it into the decorators, notifies the listener and
 * dismisses the window; paging to another month recomputes the bounds and fetches again.
 */
package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;
import com.zaldarel.android.R;
import com.zaldarel.android.entity.SignEntity;
import com.zaldarel.android.entity.SignSpan;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zaldarel.android.utils.LLog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.threeten.bp.LocalDate;

public class MainSignPopupWindow implements OnDateSelectedListener {

    private PopupWindow popupWindow;
    private LayoutInflater layoutInflater;
    private MaterialCalendarView mycalendar;
    private JinDecorator jinDecorator;
    private EventDecorator eventDecorator;
    private SelectDayDecorator selectDayDecorator;
    boolean isFirstInit = true;
    private SelectDateListener selectDateListener;

    /**
     * These formatters split a millisecond timestamp into year, month and day in the default time
     * zone; MM gives the 1-based month passed to CalendarDay.from here.
     */
    private SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy");
    private SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM");
    private SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("dd");

    /**
     * First and last day of the displayed month, recomputed on each month change.
     */
    private String beginTime;
    private String endTime;
    private TextView tv_lianxu_day;

    private HashSet<CalendarDay> calendarDays = new HashSet<>();
    private HashSet<CalendarDay> signDays = new HashSet<>();
    /**
     * Once a response sets it true, it is only re-evaluated while false, so it stays true across
     * later fetches.
     */
    private boolean isSignToday = false;
    private List<Long> signTimes = new ArrayList<>();
    private Activity activity;

    public MainSignPopupWindow(Context activity) {
        // The Context must be an Activity; it is cast here and used for the request callback and
        // for decorator resources.
        this.activity = (Activity) activity;
        layoutInflater = LayoutInflater.from(activity);
        init();
    }

    private void init() {
        View view = layoutInflater.inflate(R.layout.popup_sign_main, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background (the value is zero) with focusable and outside-touchable set
        // lets a touch outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        mycalendar = view.findViewById(R.id.calendarView);
        tv_lianxu_day = view.findViewById(R.id.tv_lianxu_day);

        mycalendar.setTitleFormatter(new TitleFormatter() {
            @Override
            public CharSequence format(CalendarDay day) {
                // Title reads year, 年, month, 月, with no zero padding.
                return day.getYear() + "年" + day.getMonth() + "月";
            }
        });
        mycalendar.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                int year = date.getYear();
                int month = date.getMonth();
                // 月初
                beginTime = getSupportBeginDayofMonth(year, month);
                // 月末
                endTime = getSupportEndDayofMonth(year, month);
                // Sign-ins are fetched again each time the user pages to another month.
                getSignDate();
            }
        });
        long lDate = System.currentTimeMillis();
        String year = DateTimeUtils.getDateToString(lDate, "yyyy");
        String month = DateTimeUtils.getDateToString(lDate, "MM");
        // 月初
        beginTime = getSupportBeginDayofMonth(Integer.parseInt(year), Integer.parseInt(month));
        // 月末
        endTime = getSupportEndDayofMonth(Integer.parseInt(year), Integer.parseInt(month));
        // 设置平铺格子的宽度为屏幕宽度 7等分
        mycalendar.setTileWidth(-1);
        // 设置 点击日期事件监听
        mycalendar.setOnDateChangedListener(this);
        // 选中日期 装饰器
        selectDayDecorator = new SelectDayDecorator();
        // 签到日期 装饰器
        eventDecorator = new EventDecorator();
        // 当天日期 装饰器
        jinDecorator = new JinDecorator();

        // All three decorators are kept as fields because the response and date-selection handlers
        // push new state into them and then call invalidateDecorators.
        mycalendar.addDecorators(
                selectDayDecorator,
                eventDecorator,
                jinDecorator
        );
        getSignDate();
    }

    public void setSelectDateListener(SelectDateListener selectDateListener) {
        this.selectDateListener = selectDateListener;
    }

    // 获取签到列表的日历
    public void getSignDate() {
        //获取签到日期
        EasyHttp.get("/api/score/listAllSignIn")
                .params("projectid", "40")
                .execute(new ExSimpleCallBack<SignEntity>(activity) {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("SignPopup", "onSuccess:获取签到日期error " + e.getMessage().toString());
                    }

                    @Override
                    public void onSuccess(SignEntity response) {
                        // Clearing first makes each response fully replace earlier results; the
                        // decorators and the streak text are updated only when the list is
                        // non-empty.
                        calendarDays.clear();
                        signDays.clear();
                        signTimes.clear();
                        if (response.getData() != null && response.getData().size() > 0) {
                            List<Long> list = response.getData();
                            for (int i = 0; i < list.size(); i++) {
                                long aLong = list.get(i);
                                // Milliseconds are kept as seconds here; setLianxu compares them
                                // by calendar day.
                                signTimes.add(aLong / 1000);
                                // Several timestamps on the same day collapse into one entry in
                                // the two sets but stay separate entries in signTimes.
                                int year = Integer.parseInt(simpleDateFormat1.format(aLong));
                                int month = Integer.parseInt(simpleDateFormat2.format(aLong));
                                int day = Integer.parseInt(simpleDateFormat3.format(aLong));
                                CalendarDay calendarDay = CalendarDay.from(year, month, day);
                                calendarDays.add(calendarDay);
                                signDays.add(calendarDay);
                                try {
                                    // handleDate runs only until one timestamp matches, which
                                    // saves parsing the rest.
                                    if (!isSignToday) {
                                        isSignToday = handleDate(aLong);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            // 已签到日期
                            eventDecorator.setEventDecorator(calendarDays);
                            // 选中就是 签到
                            selectDayDecorator.setSignDayDecorator(signDays);
                            mycalendar.invalidateDecorators();
                            // 设置连续签到天数
                            setLianxu();
                        }
                        // Reported even when the list is empty, with whatever isSignToday holds at
                        // that point.
                        if (selectDateListener != null)
                            selectDateListener.todaySigned(isSignToday);
                    }
                });
    }

    // 只比较年月日，距今天不足一天时返回 true
    public static boolean handleDate(long time) throws ParseException {
        // Formatting and reparsing with a day-only pattern cuts both instants to local midnight,
        // so only calendar days are compared. A sign-in at 23:50 yesterday gives a one-day
        // difference and false, one at 00:10 today gives zero and true, and a later day gives a
        // negative difference and also true.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = new Date(time);
        Date dt2 = sdf.parse(sdf.format(dt1));
        Date dt3 = sdf.parse(sdf.format(new Date()));
        long t1 = dt2.getTime();
        long t2 = dt3.getTime();
        if ((t2 - t1) / (24 * 60 * 60 * 1000) < 1)
            return true;
        return false;
    }

    // 从最后一次签到往前计算连续签到天数
    private void setLianxu() {
        // An empty list shows a streak of 0, and a single entry gives 1.
        if (signTimes == null || signTimes.size() == 0) {
            tv_lianxu_day.setText("0");
        } else {
            int size = signTimes.size();
            int lianxu = 1;

            // Walks back from the last entry while each pair falls on consecutive calendar days in
            // the default time zone; the first gap ends the count. This relies on ascending order.
            for (int i = size - 1; i > 0; i--) {
                LLog.w("signTimes.get(i):  " + signTimes.get(i));
                LLog.w("signTimes.get(i - 1):  " + signTimes.get(i - 1));
                if (DateTimeUtils.epochDay(signTimes.get(i)) == DateTimeUtils.epochDay(signTimes.get(i - 1)) + 1) {
                    lianxu++;
                } else
                    break;
            }
            tv_lianxu_day.setText(lianxu + "");
        }
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // Both decorators learn the selected day: SelectDayDecorator draws it, and EventDecorator
        // then skips it so the two sign icons are not stacked.
        selectDayDecorator.setSelectedDay(date);
        eventDecorator.setSelectedDay(date);
        mycalendar.invalidateDecorators();
        if (selectDateListener != null)
            selectDayDecorator.setSelectedDay(date);
        if (selectDateListener != null) {
            if (eventDecorator == null) {
                selectDateListener.select(date, false, isToday(date));
            } else {
                // isSigned is whether the tapped day is in the set last given to EventDecorator.
                selectDateListener.select(date, eventDecorator.getDates().contains(date), isToday(date));
            }
        }
        // The popup closes after every tap, whether or not a listener is set.
        popupWindow.dismiss();
    }

    public CalendarDay getToday() {
        long lDate = System.currentTimeMillis();
        Date date = new Date(lDate);
        // Today's date in the default time zone, built with the same formatters as the sign-in
        // days so it compares equal to them.
        return CalendarDay.from(Integer.parseInt(simpleDateFormat1.format(date)), Integer.parseInt(simpleDateFormat2.format(date)), Integer.parseInt(simpleDateFormat3.format(date)));
    }

    private boolean isToday(CalendarDay date) {
        LocalDate today = date.getDate();
        long lDate = System.currentTimeMillis();
        Date date1 = new Date(lDate);
        // Today is rebuilt through a yyyy-MM-dd string so it can be parsed into a LocalDate and
        // compared with the calendar day's date.
        LocalDate today1 = LocalDate.parse(new SimpleDateFormat("yyyy-MM-dd").format(date1));
        return today1.compareTo(today) == 0;
    }


    public void showCenter(View parent, Activity activity) {
        parent.setClickable(true);
        // Any touch on parent closes an open popup; returning false lets the touch go on to
        // parent's own handling.
        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.setAnimationStyle(R.style.MenuPopAnim);
        // Centered over the activity's decor view, whatever parent's position.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void showAsDropDown(View parent) {
        parent.setClickable(true);
        // Same dismiss-on-touch setup as showCenter.
        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.setAnimationStyle(R.style.MenuPopAnim);
        popupWindow.showAsDropDown(parent);
        popupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    // 获取月初1号的了
    public static String getSupportBeginDayofMonth(int year, int month) {
        // Traced for month 3: MONTH is 0-based, so setting 3 with day 1 lands on April 1. Going
        // back a day gives March 31, and resetting the day gives March 1, so the 1-based input
        // month ends up as its own first day at 00:00:00.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.add(Calendar.DATE, -1);
        cal.getTime();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return DateTimeUtils.parseString(cal.getTime(), DateTimeUtils.FORMAT_SHORT);
    }

    // 月末
    public static String getSupportEndDayofMonth(int year, int month) {
        // Same shift as the begin helper: month 3 lands on April 1 at 23:59:59, and one day back
        // gives March 31 at 23:59:59, the last second of the 1-based month. Month 12 rolls into
        // January of the next year before stepping back to December 31.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.add(Calendar.DATE, -1);
        return DateTimeUtils.parseString(cal.getTime(), DateTimeUtils.FORMAT_SHORT);
    }

    public interface SelectDateListener {
        /**
         * isSigned and isToday are worked out by onDateSelected for the tapped date.
         */
        void select(CalendarDay date, boolean isSigned, boolean isToday);

        /**
         * Called after each successful sign-in fetch.
         */
        void todaySigned(boolean isSigned);
    }

    public class JinDecorator implements DayViewDecorator {

        public JinDecorator() {
        }

        // 当天特殊显示   比如改变CalendarDay的样式
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            if (MainSignPopupWindow.this.isToday(day)) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void decorate(DayViewFacade view) {
            // Blue text plus the today background on the current day.
            view.addSpan(new ForegroundColorSpan(Color.parseColor("#1890FF")));
            view.setBackgroundDrawable(MainSignPopupWindow.this.activity.getResources().getDrawable(R.drawable.bg_main_calendar_today));
        }
    }

    public class EventDecorator implements DayViewDecorator {
        private HashSet<CalendarDay> dates = new HashSet<>();
        private CalendarDay date;

        public HashSet<CalendarDay> getDates() {
            return dates;
        }

        public void setEventDecorator(Collection<CalendarDay> dates) {
            // Stores a copy, so callers may clear their own collection afterwards.
            this.dates = new HashSet<>(dates);
        }

        public void setSelectedDay(CalendarDay date1) {
            date = date1;
        }

        // 已签到的日期（选中日除外）   比如改变CalendarDay的样式
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            if (dates == null) {
                return false;
            }
            // The selected signed day is left to SelectDayDecorator, which draws its own white
            // tick; every other signed day gets the signed icon.
            if (dates.contains(day) && day.equals(date)) {
                return false;
            } else {
                return dates.contains(day);
            }
        }

        @Override
        public void decorate(DayViewFacade view) {
            // 已签到 显示签到图标
            Bitmap bitmap = BitmapFactory.decodeResource(MainSignPopupWindow.this.activity.getResources(), R.drawable.ic_main_signed2);
            view.addSpan(new SignSpan(bitmap));
        }
    }

    public class SelectDayDecorator implements DayViewDecorator {
        private HashSet<CalendarDay> dates = new HashSet<>();
        private CalendarDay date;

        public void setSignDayDecorator(Collection<CalendarDay> dates1) {
            this.dates = new HashSet<>(dates1);
        }

        // 选中日期显示   比如改变CalendarDay的样式
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Only the single selected day is decorated, and nothing is decorated before the first
            // tap.
            if (date == null || dates == null) return false;
            return day.equals(date);
        }

        @Override
        public void decorate(DayViewFacade view) {
            Log.d("执行", "============" + dates.toString());
            view.setBackgroundDrawable(MainSignPopupWindow.this.activity.getResources().getDrawable(R.drawable.bg_main_calendar_selected));
            if (dates != null) {
                if (date != null) {
                    // The tick is added only when the selected day is also in the sign-in set, so
                    // an unsigned selected day gets just the background.
                    if (dates.contains(date)) {
                        // 选中日已签到 显示对勾图标
                        Bitmap bitmap = BitmapFactory.decodeResource(MainSignPopupWindow.this.activity.getResources(), R.drawable.icon_right_white);
                        view.addSpan(new SignSpan(bitmap));
                    }
                }

            }
        }

        public void setSelectedDay(CalendarDay date1) {
            date = date1;
        }

    }
}
