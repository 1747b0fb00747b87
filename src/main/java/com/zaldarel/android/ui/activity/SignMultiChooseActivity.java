/*
 * Shows a sign-in calendar with a counter of consecutive signed-in days. onCreate starts the
 * history request, sets the month title, today's date line and the month number, and hooks up the
 * title bar's back button. The history callback turns the response into display dates and second
 * timestamps, sets isSignIn if any entry is dated today or later, builds calendarView with those
 * dates marked, and computes the streak. signIn sends today's sign-in, marks today on the calendar
 * and recounts the streak. lastMonth and nextMonth page the calendar and keep currentMonth within
 * 1..12.
 */
package com.zaldarel.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.utils.CalendarUtil;
import com.othershe.calendarview.weiget.CalendarView;
import com.othershe.calendarview.weiget.MonthView;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zaldarel.android.utils.LLog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SignMultiChooseActivity extends BaseEyeActivity {
    /**
     * These fields are package-private so SignMultiChooseActivity_ViewBinding can assign them when
     * ButterKnife.bind runs in onCreate.
     */
    TitleBar tb_title_bar;
    TextView tv_sign;
    TextView tv_current_time;
    TextView tv_lianxu_day;
    TextView tv_bg_month;

    private TextView title;
    private CalendarView calendarView;

    /**
     * Sign-in times in seconds. getSigns fills it in response order and signIn's success appends
     * to it; setLianxu reads its tail to count the streak.
     */
    private List<Long> signTimes = new ArrayList<>();
    private int currentMonth;
    /**
     * Becomes true once any history entry is dated today or later, or after a successful sign-in.
     * It blocks repeat requests in signIn and picks the button style when the calendar is built.
     */
    private boolean isSignIn = false;
    /**
     * Captured when the activity object is created and read as year, month, day, so it does not
     * change while the activity stays open.
     */
    private int[] cDate = CalendarUtil.getCurrentDate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_multi_choose);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // The request runs in the background. Its callbacks read title, which is assigned a few
        // lines below, and they are what create calendarView.
        try {
            listAllSignIn();
        } catch (Exception e) {
            e.printStackTrace();
        }

        title = (TextView) findViewById(R.id.title);
        // This is a static MonthView field, so it applies to every MonthView. It is set here,
        // before either callback builds the calendar.
        MonthView.CALENDAR_TYP = 1;
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        title.setText(CalendarUtil.getCurrentDate()[0] + "年" + CalendarUtil.getCurrentDate()[1] + "月");

        tv_current_time.setText("今日  "+CalendarUtil.getCurrentDate()[1]+"月"+CalendarUtil.getCurrentDate()[2]+"日  "+getDay_of_week());

        // currentMonth holds the month number shown in tv_bg_month. It starts at today's month and
        // only lastMonth and nextMonth change it.
        currentMonth = CalendarUtil.getCurrentDate()[1];
        tv_bg_month.setText(""+currentMonth);


        tb_title_bar.setOnTitleBarListener(new TitleBarListener());

    }

    /**
     * 获取当前日期是星期几<br>
     *
     * @return 当前日期是星期几
     */
    private String getDay_of_week() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String Week = "周";
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                Week += "日";
                break;
            case Calendar.MONDAY:
                Week += "一";
                break;
            case Calendar.TUESDAY:
                Week += "二";
                break;
            case Calendar.WEDNESDAY:
                Week += "三";
                break;
            case Calendar.THURSDAY:
                Week += "四";
                break;
            case Calendar.FRIDAY:
                Week += "五";
                break;
            case Calendar.SATURDAY:
                Week += "六";
                break;
            default:
                break;
        }
       return Week;
    }


    public void sign(View view) {
        signIn();
    }

    /**
     * Paging back from month 1: the value drops to 0 and becomes 12, and 12 % 12 = 0 is turned
     * back into 12, so the label wraps to 12. Does nothing until a history callback has created
     * calendarView.
     */
    public void lastMonth(View view) {
        if (calendarView != null) {
            calendarView.lastMonth();
            currentMonth--;
            if (currentMonth == 0)
                currentMonth = 12;
            currentMonth = currentMonth % 12;
            if (currentMonth == 0)
                currentMonth = 12;
            tv_bg_month.setText(""+currentMonth);
        }
    }

    public void nextMonth(View view) {

        // Paging forward from 12: the value becomes 13, then 1. From 11: 12 % 12 = 0 maps back to
        // 12. Only the month is tracked here; the pager listener puts the year in the title.
        if (calendarView != null) {
            calendarView.nextMonth();
            currentMonth++;
            if (currentMonth == 13)
                currentMonth = 1;
            currentMonth=currentMonth%12;
            if (currentMonth == 0)
                currentMonth = 12;
            tv_bg_month.setText(""+currentMonth);
        }
    }

    private void listAllSignIn(){
        EasyHttp.get("/api/score/listAllSignIn")
                .params("projectid","40")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure the calendar is still built, with only today set as the
                        // single date and no sign-ins marked. tv_sign and the streak label are
                        // left unchanged.
                        LLog.e("###############　ApiException message: " + e.getCode());

                        String date = CalendarUtil.getCurrentDate()[0] + "." + CalendarUtil.getCurrentDate()[1];
                        LLog.w("date :  "+date);

                        calendarView = (CalendarView) findViewById(R.id.calendar);
                        calendarView.setStartEndDate("2001.1", "2099.1")
                                .setDisableStartEndDate("2001.1.1", "2099.1.1")
                                .setInitDate(date)
                                .setSingleDate(cDate[0] + "." + cDate[1] + "." + cDate[2])
                                .init();

                        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
                            @Override
                            public void onPagerChanged(int[] date) {
                                title.setText(date[0] + "年" + date[1] + "月");
                            }
                        });

                    }

                    @Override
                    public void onSuccess(String result) {

                        LLog.w("listAllSignIn:  "+result);
                        Log.i("王","签到result: "+result);


                    try {

                        String date = CalendarUtil.getCurrentDate()[0] + "." + CalendarUtil.getCurrentDate()[1];
                        LLog.w("date :  "+date);

                        // getSigns must run before the isSignIn check below, because it is what
                        // sets isSignIn. If it throws, calendarView has not been assigned yet and
                        // stays null.
                        List<String> signs = getSigns(result);
                        calendarView = (CalendarView) findViewById(R.id.calendar);
                        // Already signed in today: grey button and no single date. Otherwise:
                        // green button, with today set as the single date alongside the marked
                        // days.
                        if (isSignIn) {
                            tv_sign.setText("已签到");
                            tv_sign.setBackground(getResources().getDrawable(R.drawable.cor_5_choose_gray));
                            calendarView.setStartEndDate("2001.1", "2099.1")
                                    .setDisableStartEndDate("2001.1.1", "2099.1.1")
                                    .setInitDate(date)
                                    .setMultiDate(signs)
                                    .init();
                        } else {
                            tv_sign.setText("签到");
                            tv_sign.setBackground(getResources().getDrawable(R.drawable.cor_new_course_green));
                            calendarView.setStartEndDate("2001.1", "2099.1")
                                    .setDisableStartEndDate("2001.1.1", "2099.1.1")
                                    .setInitDate(date)
                                    .setMultiDate(signs)
                                    .setSingleDate(cDate[0] + "." + cDate[1] + "." + cDate[2])
                                    .init();
                        }

                        // Must come after getSigns, which fills signTimes.
                        setLianxu();

                        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
                            @Override
                            public void onPagerChanged(int[] date) {
                                title.setText(date[0] + "年" + date[1] + "月");
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                    }
                });

    }

    /**
     * Counts backward from the last entry while each entry falls on the calendar day after the one
     * before it, in the default time zone. This relies on signTimes being in ascending order. A gap
     * or a same-day duplicate stops the count. An empty list shows "0". The last entry does not
     * have to be today.
     */
    private void setLianxu() {

        if(signTimes==null||signTimes.size()==0){
            tv_lianxu_day.setText("0");
            return;
        }

        int lianxu = 1;
        // Example with days d, d+1, d+3, d+4: d+4 follows d+3, so the count becomes 2; d+3 does
        // not follow d+1, so the loop stops and 2 is shown.
        for (int i = signTimes.size() - 1; i > 0; i--) {
            LLog.w("signTimes.get(i):  "+String.valueOf(signTimes.get(i)));
            LLog.w("signTimes.get(i - 1):  "+signTimes.get(i - 1));

            // Entries are in seconds (getSigns divides by 1000).
            if (DateTimeUtils.epochDay(signTimes.get(i)) == DateTimeUtils.epochDay(signTimes.get(i - 1)) + 1) {
                lianxu++;
            } else {
                break;
            }
        }

        tv_lianxu_day.setText(""+lianxu);

    }

    /**
     * Reads a bracketed, comma-separated list of millisecond timestamps; for example, "[a,b]"
     * gives two entries. Each entry becomes a yyyy.MM.dd string for the calendar and, divided by
     * 1000, a signTimes entry; signTimes is appended to, not cleared. Empty input or "[]" returns
     * an empty list. A token that Long.parseLong cannot read throws NumberFormatException to the
     * caller.
     */
    private List<String> getSigns(String result) {
        List<String> signs = new ArrayList<>();

        if (TextUtils.isEmpty(result))
            return signs;
        result = result.replaceAll("\\[", "");
        result = result.replaceAll("]", "");
        if (TextUtils.isEmpty(result))
            return signs;
        String[] a = result.split(",");
        if (a.length == 0)
            return signs;

        for (String str : a) {
            long time = Long.parseLong(str);
            String sign = DateTimeUtils.format(time, "yyyy.MM.dd");
            signTimes.add(time / 1000);
            signs.add(sign);
            //判断今日
            try {
                // Once one entry has matched, no further entries are checked. handleDate is true
                // for entries dated today or later.
                if (!isSignIn) {
                    if (handleDate(time))
                        isSignIn = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return signs;
    }


    public void onClick(View view) {

        LLog.w("xishou dianji shijian");

    }

    private void signIn() {

        if (isSignIn)
            return;

        EasyHttp.get("/api/score/signIn")
                .params("projectid","40")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　ApiException message: " + e.getCode());

                    }

                    @Override
                    public void onSuccess(String result) {

                        LLog.w("signIn:  "+result);

                        // When no history callback has built calendarView, the response is only
                        // logged and isSignIn stays false.
                        if (null != calendarView) {

                            // Marks the current date, then pages forward and back with
                            // calendarView's own methods, ending on the same month. Because this
                            // class's nextMonth and lastMonth are not used, currentMonth and
                            // tv_bg_month stay unchanged.
                            calendarView.setChooseDate(calendarView.getCurrentData(),true,calendarView.initPosition);
                            calendarView.nextMonth();
                            calendarView.lastMonth();
                            isSignIn = true;
                            tv_sign.setText("已签到");
                            tv_sign.setBackground(getResources().getDrawable(R.drawable.cor_5_choose_gray));
                            //更新时间
                            try {
                                // Today's midnight in milliseconds, divided by 1000 to match
                                // signTimes. It is appended only if that exact value is absent, so
                                // it counts as the latest entry when the streak is recounted.
                                long current = DateTimeUtils.parseMillis(CalendarUtil.getCurrentDate()[0] + "-" + CalendarUtil.getCurrentDate()[1] + "-" + CalendarUtil.getCurrentDate()[2], "yyyy-MM-dd");
                                if (!signTimes.contains(current / 1000))
                                    signTimes.add(current / 1000);
                                setLianxu();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                });

    }

    private class TitleBarListener implements OnTitleBarListener {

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

    }



    /**
     * Formats both instants as yyyy-MM-dd and parses them back, which drops the time of day in the
     * default time zone, then counts whole days between them. For example, an entry from yesterday
     * gives 1 and returns false, one from earlier today gives 0 and returns true, and a later date
     * gives a negative value and returns true.
     */
    public static boolean handleDate(long last) throws ParseException {
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        Date long_last = s.parse(s.format(new Date(last)));
        Date today = s.parse(s.format(new Date()));
        long last_time = long_last.getTime();
        long today_time = today.getTime();
        long diff = (today_time - last_time) / (24 * 60 * 60 * 1000);
        if (diff < 1) {
            return true;
        }
        return false;
    }

}
