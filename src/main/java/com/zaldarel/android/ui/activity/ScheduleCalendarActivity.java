/*
 * Shows a month calendar that marks the days on which classes are scheduled and opens a day's
 * class list when one is tapped. getyear and getmonth hold the month on display: initview sets
 * them to the current month, and the month-change listener updates them and calls
 * getScheduleCalendar to fetch that month from the server. Both arrow buttons are disabled while a
 * fetch is running and are enabled again by its success or error callback. Each day with classes
 * is marked "before" or "after" today's local midnight, which getZeroClockTimestamp computes, and
 * a tap passes the date and a before, after or today code to ScheduleCalendarClassActivity.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.statusbarutil.StatusBarUtil;
import com.google.gson.Gson;
import com.haibin.calendarview.CalendarView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.entity.ScheduleCalendarEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.utils.LLog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ScheduleCalendarActivity extends AppCompatActivity {

    TitleBar tb_title_bar;
    TextView tv_monthtext;
    ImageView iv_backmouth,iv_forwordmouth;
    CalendarView calendarView;
    Calendar getcalendar;
    /**
     * getmonth is 1-based (January is 1), which is the form sent in the request and shown in
     * tv_monthtext; showlist keeps the code of the last tapped day.
     */
    int getyear,getmonth,showlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedulecalendar);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#f6f6f6"));
        initview();
        // The first fetch reads getyear and getmonth, so it depends on initview having set them
        // first.
        getScheduleCalendar();
    }

    private void initview() {
        tb_title_bar= findViewById(R.id.tb_title_bar);
        tv_monthtext= findViewById(R.id.tv_monthtext);
        iv_backmouth= findViewById(R.id.iv_backmouth);
        iv_forwordmouth=findViewById(R.id.iv_forwordmouth);
        calendarView = findViewById(R.id.calendarView);
        getcalendar= Calendar.getInstance();
        getyear=getcalendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March reads as 2 and is stored as 3.
        getmonth=getcalendar.get(Calendar.MONTH)+1;
        tv_monthtext.setText(getyear+"年"+getmonth+"月");
        calendarView.setWeekStarWithMon();
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Disabling both arrows here and in their click handlers keeps a second month
                // change from starting while this month's request is still pending.
                iv_backmouth.setEnabled(false);
                iv_forwordmouth.setEnabled(false);
                getyear=year;
                getmonth=month;
                tv_monthtext.setText(getyear+"年"+getmonth+"月");

                getScheduleCalendar();
            }
        });

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
            }

            // 点击事件
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // Only days that a fetch marked with a scheme react, and only when the user tapped
                // them.
                if (calendar.hasScheme() && isClick) {     // 有日程安排并且被点击
                    /**
                     * 今天之前为0
                     * 今天之后为1
                     * 当天为2
                     */
                    if (getStringToDate(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay()) < ScheduleCalendarActivity.getZeroClockTimestamp()) {
                        showlist = 0;
                    } else {
                        showlist = 1;
                    }
                    if (calendar.isCurrentDay()) {
                        showlist = 2;
                    }
                    Log.i("林", "点击事件触发: " + isClick);
                    // The date string is not zero-padded, so month 3 and day 5 end in "-3-5".
                    startActivity(new Intent(ScheduleCalendarActivity.this, ScheduleCalendarClassActivity.class)
                            .putExtra("datestr", calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay())
                            .putExtra("showlist", showlist));
                }
            }

        });

        tb_title_bar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        // Only the scroll is started here; the arrows are enabled again by getScheduleCalendar's
        // callbacks after the month change it causes starts a fetch.
        iv_backmouth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_backmouth.setEnabled(false);
                iv_forwordmouth.setEnabled(false);
                calendarView.scrollToPre();
            }
        });

        iv_forwordmouth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_backmouth.setEnabled(false);
                iv_forwordmouth.setEnabled(false);
                calendarView.scrollToNext();
            }
        });
    }

    private void getScheduleCalendar() {
        // dateMonth is sent unpadded, for example year-3 for March, together with the fixed
        // type=1.
        EasyHttp.get("/api/course/tv/getCalendar?dateMonth=" + getyear + "-" + getmonth + "&type=1")
                .execute(new ExSimpleCallBack<ScheduleCalendarEntity>(ScheduleCalendarActivity.this) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                        iv_backmouth.setEnabled(true);
                        iv_forwordmouth.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(ScheduleCalendarEntity response) {
                        LLog.w("CourseByIdWaresEntity response: " + new Gson().toJson(response));
                        iv_backmouth.setEnabled(true);
                        iv_forwordmouth.setEnabled(true);
                        // A null response, null data or an empty list leaves the calendar
                        // unchanged, though the arrows were already enabled above.
                        if (null!=response&&null!=response.getData()&&response.getData().size()>0) {
                            for (int i = 0; i < response.getData().size(); i++) {
                                // Days with no classes get no scheme and so cannot be tapped
                                // through onCalendarSelect.
                                if (response.getData().get(i).getClassCount() > 0) {
                                    com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
                                    calendar.setYear(response.getData().get(i).getSYear());
                                    calendar.setMonth(response.getData().get(i).getSMonth());
                                    calendar.setDay(response.getData().get(i).getSDay());

                                    Log.i("林", "response.getData().get(i).getDateTs(): " + response.getData().get(i).getDateTs());
                                    Log.i("林", "getZeroClockTimestamp(): " + ScheduleCalendarActivity.getZeroClockTimestamp());
                                    Log.i("林", "前后: " + (response.getData().get(i).getDateTs() < ScheduleCalendarActivity.getZeroClockTimestamp()));
                                    // A day whose timestamp equals today's midnight counts as
                                    // "after", which matches the 1 or 2 that a tap on it produces.
                                    if (response.getData().get(i).getDateTs() < ScheduleCalendarActivity.getZeroClockTimestamp()) {
                                        calendar.setScheme("before");
                                    } else {
                                        calendar.setScheme("after");
                                    }
                                    // The class count is stored in the scheme's color field.
                                    calendar.setSchemeColor(response.getData().get(i).getClassCount());
                                    calendarView.addSchemeDate(calendar);
                                }
                            }
                        }
                    }
                });

    }

    /**
     * 获取今天0点时间戳
     */
    public static long getZeroClockTimestamp() {
        long system = System.currentTimeMillis();//现在的时间戳
        // Adds the zone offset at this instant to get local wall-clock milliseconds; this offset
        // includes daylight saving.
        long time = system + TimeZone.getDefault().getOffset(system);
        // With an offset of +8 h at local 10:00, time % day is 10 h, so subtracting it from system
        // gives the epoch milliseconds of local midnight.
        long now = system - (time % (24 * 60 * 60 * 1000));//今天零点零分零秒的毫秒数
        return now;
    }

    /**
     * 日期字符串转换成时间戳
     */
    public static long getStringToDate(String time) {
        // The parser uses the default time zone, so the result is local midnight of that day;
        // unpadded parts such as "3" still parse for MM.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, date is still the new Date() from above, so the current time is
        // returned rather than an error.
        return date.getTime();
    }
}
