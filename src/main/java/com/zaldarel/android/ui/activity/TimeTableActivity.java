/*
 * Shows a month calendar above three server-backed lists (new course wares, the user's courses,
 * and courses grouped by classify) inside a pull-to-refresh SpringView. Loading runs as a chain:
 * getNewCourseWare's success starts getMyCourseWare, whose success starts getMyClassifyList. An
 * error at any step ends the chain there. The refresh animation is stopped by any step's error or
 * by the last step's success. getMyCourseWare stores myCourseWaresLists, and
 * refreshClassifyListView reads it to decide whether the my-course container shows. Picking a
 * classify or "more" posts sticky EventBus events and closes the screen, while lastMonth/nextMonth
 * page the calendar and keep tv_bg_month in step.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.utils.CalendarUtil;
import com.othershe.calendarview.weiget.CalendarView;
import com.othershe.calendarview.weiget.MonthView;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.MyClassifyListEntity;
import com.zaldarel.android.entity.MyCourseWaresEntity;
import com.zaldarel.android.entity.newCourseWareEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.adapter.ChooseTitleItem;
import com.zaldarel.android.ui.adapter.GridItem;
import com.zaldarel.android.ui.adapter.NewCourseWareAdapter;
import com.zaldarel.android.ui.adapter.RcvGridTitleAdapter;
import com.zaldarel.android.ui.adapter.RcvMyCoursesAdapter;
import com.zaldarel.android.ui.listener.OnChooseEvent;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.widget.ScrollListView;
import com.zaldarel.android.widget.ScrollRecyclerView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TimeTableActivity extends BaseEyeActivity {

    /**
     * These nine package-private view fields are filled by TimeTableActivity_ViewBinding during
     * ButterKnife.bind in onCreate and stay null before that call.
     */
    ScrollListView lv_newcourse_list;

    TitleBar tb_title_bar;

    TextView tv_bg_month;

    ImageView iv_no_content;

    SpringView sv_fresh_learnning;

    LinearLayout ll_my_course_container;

    ScrollRecyclerView lv_my_course_list;

    ScrollRecyclerView rv_classify_list;

    TextView moreTv;

    private NewCourseWareAdapter courseWareAdapter;

    private RcvMyCoursesAdapter myCoursesAdapter;

    private Activity mActivity = this;

    /**
     * Holds year, month and day as taken when the activity object is built; onCreate joins them as
     * "year.month.day" to preselect a date.
     */
    private int[] cDate = CalendarUtil.getCurrentDate();

    private List<GridItem> dataList;

    private List<Long> signTimes = new ArrayList();

    private CalendarView calendarView;

    /**
     * Found in onCreate after the pager listener is registered; the listener reads it on each page
     * change.
     */
    private TextView title;

    /**
     * Month number 1 to 12 shown in tv_bg_month; lastMonth/nextMonth move it one step with
     * wrap-around.
     */
    private int currentMonth;

    /**
     * Null until getMyCourseWare succeeds; its total decides whether the my-course container shows
     * once the classify list has items.
     */
    private MyCourseWaresEntity.DataBean myCourseWaresLists;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable);
        // Must follow setContentView so the views exist to be bound into the fields used below,
        // such as tb_title_bar and moreTv.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        try {
            // A static field, so the value set here applies to every MonthView in the process; it
            // is set before init builds the calendar.
            MonthView.CALENDAR_TYP = 1;
            calendarView = findViewById(R.id.calendar);
            int year = CalendarUtil.getCurrentDate()[0];
            int month = CalendarUtil.getCurrentDate()[1];
            String year_month = year + "." + month;
            // Pages can span 2001.1 to 2099.1, the first page is the current month (month 3 of
            // year Y gives "Y.3"), and today is preselected.
            calendarView.setStartEndDate("2001.1", "2099.1")
                    .setDisableStartEndDate("2001.1.1", "2099.1.1")
                    .setInitDate(year_month)
                    .setSingleDate(cDate[0] + "." + cDate[1] + "." + cDate[2])
                    .init();
            // date[0] is the year and date[1] the month of the new page, so [Y, 7] gives "Y年7月".
            calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
                @Override
                public void onPagerChanged(int[] date) {
                    title.setText(date[0] + "年" + date[1] + "月");

                }
            });

            calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
                @Override
                public void onSingleChoose(View view, DateBean date) {
                    int month1;
                    int day;
                    if (date.getSolar()[1] >=10 ){
                        month1 = date.getSolar()[1];
                    }else {
                        month1 = date.getSolar()[1];
                    }

                    if (date.getSolar()[2] >=10 ){
                        day = date.getSolar()[2];
                    }else {
                        day = date.getSolar()[2];
                    }
                }
            });
        } catch (Exception e) {
            // A failure in calendar setup is printed and swallowed, so the header, listeners and
            // list loading below still run.
            e.printStackTrace();
        }

        title = findViewById(R.id.title);
        Date currentTime = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentTime);
        // Starts the header with the same "year年month月" text the pager listener writes.
        title.setText(CalendarUtil.getCurrentDate()[0] + "年" + CalendarUtil.getCurrentDate()[1] + "月");

        currentMonth = CalendarUtil.getCurrentDate()[1];
        tv_bg_month.setText(currentMonth + "");

        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        // Posts a sticky OnChooseEvent(-1, "全部") and then a sticky Integer 1 before finishing;
        // being sticky, they still reach subscribers that register after this screen closes.
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    EventBus.getDefault().postSticky(new OnChooseEvent(-1, "全部"));
                    try {
                        EventBus.getDefault().postSticky(1);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Sets up the refresh header and listener before the first load starts.
        initRfreshLayout();
        int month;
        int day;
        if (CalendarUtil.getCurrentDate()[1] >=10 ){
            month = CalendarUtil.getCurrentDate()[1];
        }else {
            month = CalendarUtil.getCurrentDate()[1];
        }

        if (CalendarUtil.getCurrentDate()[2] >=10 ){
            day = CalendarUtil.getCurrentDate()[2];
        }else {
            day = CalendarUtil.getCurrentDate()[2];
        }

        // Starts the three-request load chain.
        getNewCourseWare();
    }

    /**
     * The FOLLOW type and the refresh listener are set only on API 21 and up, so on older devices
     * pulling shows the header but never calls getNewCourseWare.
     */
    private void initRfreshLayout() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                sv_fresh_learnning.setType(SpringView.Type.FOLLOW);
                sv_fresh_learnning.setListener(new OnFreshListener());
            }
            sv_fresh_learnning.setHeader(new DefaultHeader(mActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * First step of the chain: page 1 with pageSize 999. It is the only request here that sets a
     * cacheKey.
     */
    private void getNewCourseWare() {
        EasyHttp.get("/api/course/newCourseWare")
                .params("currentPage", "1").params("pageSize", "999")
                .params("projectid", "37")
                .cacheKey("/api/course/newCourseWare")
                .execute(new ExSimpleCallBack<newCourseWareEntity>(TimeTableActivity.this) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        LLog.e("###############　ApiException message: " + e.getCode());
                        // On error the empty image replaces the list and the chain stops, so the
                        // other two lists keep their previous contents.
                        iv_no_content.setVisibility(View.VISIBLE);
                        lv_newcourse_list.setVisibility(View.GONE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            sv_fresh_learnning.onFinishFreshAndLoad();
                        }
                        sv_fresh_learnning.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(newCourseWareEntity response) {
                        LLog.e("###############　ApiException message: ");
                        // A null list and an empty list both count as no content.
                        if (response.getData().getList() == null || response.getData().getList().size() == 0) {
                            iv_no_content.setVisibility(View.VISIBLE);
                            lv_newcourse_list.setVisibility(View.GONE);
                        } else {

                            iv_no_content.setVisibility(View.GONE);
                            lv_newcourse_list.setVisibility(View.VISIBLE);
                            refreshCourseWareListView(response.getData());
                        }
                        // Runs on both branches, so the later lists load even when there are no
                        // new course wares.
                        getMyCourseWare();
                    }
                });
    }

    /**
     * Second step of the chain; unlike the first it uses a plain SimpleCallBack and no cacheKey.
     */
    private void getMyCourseWare() {

        EasyHttp.get("/api/course/getMyCourseWare")
                .params("currentPage", "1").params("pageSize", "999")
                .params("projectid", "37")
                .execute(new SimpleCallBack<MyCourseWaresEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　ApiException message: " + e.getCode());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            sv_fresh_learnning.onFinishFreshAndLoad();
                        }
                        sv_fresh_learnning.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onSuccess(MyCourseWaresEntity response) {
                        LLog.w("MyCourseWaresEntity:  " + response);

                        // Stored before getMyClassifyList starts, so refreshClassifyListView sees
                        // this response when it decides visibility.
                        myCourseWaresLists = response.getData();
                        refreshMyCourseView(response.getData());
                        getMyClassifyList();


                    }
                });
    }

    /**
     * Builds a fresh adapter on every load with a two-column grid; turning off nested scrolling on
     * API 21+ lets the list move with the outer container.
     */
    public void refreshMyCourseView(MyCourseWaresEntity.DataBean data) {
        myCoursesAdapter = new RcvMyCoursesAdapter(mActivity, data);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        lv_my_course_list.setLayoutManager(layoutManager);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lv_my_course_list.setNestedScrollingEnabled(false);
        }
        lv_my_course_list.setAdapter(myCoursesAdapter);


    }

    /**
     * Last step of the chain; both its outcomes end the refresh animation.
     */
    private void getMyClassifyList() {


        EasyHttp.get("/api/course/getMyClassifyList")
                .params("projectid", "37")
                .execute(new SimpleCallBack<MyClassifyListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　ApiException message: " + e.getCode());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            sv_fresh_learnning.onFinishFreshAndLoad();
                        }
                        sv_fresh_learnning.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onSuccess(MyClassifyListEntity response) {
                        LLog.w("response:  MyClassifyListEntity " + response);

                        sv_fresh_learnning.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            sv_fresh_learnning.onFinishFreshAndLoad();
                        }
                        refreshClassifyListView(response.getData());
                    }
                });
    }


    /**
     * Flattens classifies into titles and course items. position counts both kinds: A with two
     * courses and B with one gives titles at 0 and 3, with dataList holding a1, a2, b1.
     */
    private void refreshClassifyListView(List<MyClassifyListEntity.DataBean> data) {
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        rv_classify_list.setLayoutManager(layoutManager);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rv_classify_list.setNestedScrollingEnabled(false);
        }

        dataList = new ArrayList<>();
        int position = 0;

        RcvGridTitleAdapter adapter = new RcvGridTitleAdapter(mActivity, dataList);
        for (int i = 0; i < data.size(); i++) {
            List<MyClassifyListEntity.DataBean.CourseSubListBean> courseSubList = data.get(i).getCourseSubList();
            adapter.addTitle(position, new ChooseTitleItem(data.get(i).getClassifyName(), data.get(i).getCourseClassifyId()));
            position++;
            for (int j = 0; j < courseSubList.size(); j++) {
                position++;
                GridItem e = new GridItem();
                e.setCourseName(courseSubList.get(j).getCourseName());
                e.setIntroduce(courseSubList.get(j).getIntroduce());
                // The cover path from the server is appended to the app's base URL.
                e.setCover(AppConstant.getBaseUrl(mActivity) + courseSubList.get(j).getCover());
                e.setCourseWareCount(courseSubList.get(j).getCourseWareCount());
                e.setCourseId(courseSubList.get(j).getCourseId());
                // Each item carries the id of the classify it sits under.
                e.setCourseClassifyId(data.get(i).getCourseClassifyId());
                e.setTeacherList(courseSubList.get(j).getTeacherList());
                dataList.add(e);
            }
        }
        rv_classify_list.setAdapter(adapter);
        // Follows the same sequence as the "more" button, but posts the adapter's position and id
        // instead of -1.
        adapter.setChooseClickListener(new RcvGridTitleAdapter.OnChooseClickListener() {
            @Override
            public void onClick(int position, String id) {
                try {
                    EventBus.getDefault().postSticky(new OnChooseEvent(position, id));
                    try {
                        EventBus.getDefault().postSticky(1);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Only course entries count, so classifies that have titles but no courses still hide the
        // list. dataList is never null at this point. The new course ware list and the empty image
        // follow that list's own data (getNewCourseWare).
        if (dataList == null || dataList.size() == 0) {
            rv_classify_list.setVisibility(View.GONE);
            ll_my_course_container.setVisibility(View.GONE);
        } else {
            rv_classify_list.setVisibility(View.VISIBLE);
            // The container shows only when there are classify items and the stored my-course
            // total is above zero.
            if (myCourseWaresLists != null && myCourseWaresLists.getTotal() > 0) {
                ll_my_course_container.setVisibility(View.VISIBLE);
            } else {
                ll_my_course_container.setVisibility(View.GONE);
            }
        }

    }


    /**
     * A new adapter replaces the old one on each successful load; scroll bars and fast scroll are
     * turned off for the embedded list.
     */
    public void refreshCourseWareListView(newCourseWareEntity.DataBean data) {
        courseWareAdapter = new NewCourseWareAdapter(this, data);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                lv_newcourse_list.setNestedScrollingEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        lv_newcourse_list.setAdapter(courseWareAdapter);
        lv_newcourse_list.setVerticalScrollBarEnabled(false);
        lv_newcourse_list.setFastScrollEnabled(false);


    }

    /**
     * A pull-down reruns the whole chain from its first step; load-more does nothing.
     */
    private class OnFreshListener implements SpringView.OnFreshListener {

        @Override
        public void onRefresh() {
            getNewCourseWare();
        }

        @Override
        public void onLoadmore() {
        }
    }

    /**
     * Goes back only while currentPosition is past initPosition, so the calendar never pages
     * before its first month. The month wraps so that 5 becomes 4 and 1 becomes 0 and then 12; the
     * % 12 step keeps 12 as 12.
     */
    public void lastMonth(View v) {
        if (calendarView != null) {

            LLog.w("calendarView.getCurrentData1(): " + calendarView.getCurrentData1());
            LLog.w("(cDate[1]): " + cDate[1]);

            if (calendarView.currentPosition - 1 < calendarView.initPosition) {
                return;
            } else {
                calendarView.lastMonth();
                currentMonth = currentMonth - 1;
                if (currentMonth == 0) {
                    currentMonth = 12;
                }
                currentMonth = currentMonth % 12;
                if (currentMonth == 0) {
                    currentMonth = 12;
                }
                tv_bg_month.setText(currentMonth + "");

            }
        }
        LLog.w("~~~~~~~ lastMonth:");
    }

    /**
     * Goes forward only while currentPosition is not past initPosition, so with lastMonth the
     * calendar stays within the first month and the next one. The month wraps so that 11 becomes
     * 12 and 12 becomes 13 and then 1.
     */
    public void nextMonth(View v) {
        if (calendarView != null) {

            LLog.w("calendarView.getCurrentData1(): " + calendarView.getCurrentData1());
            LLog.w("(cDate[1] + 1): " + (cDate[1] + 1));
            LLog.w("currentPosition:  " + calendarView.currentPosition);
            LLog.w("initPosition:  " + calendarView.initPosition);
            if (calendarView.currentPosition + 1 > (calendarView.initPosition + 1)) {
                return;
            } else {
                calendarView.nextMonth();
                currentMonth = currentMonth + 1;
                if (currentMonth == 13) {
                    currentMonth = 1;
                }

                currentMonth = currentMonth % 12;
                if (currentMonth == 0) {
                    currentMonth = 12;
                }
                tv_bg_month.setText(currentMonth + "");
            }

        }
    }


    /**
     * Only the left button acts, by closing the screen.
     */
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
     * Android calls this instead of recreating the activity only for changes the manifest
     * declares. Here, going back to portrait reloads the whole chain, while landscape does
     * nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
        } else {
            //竖屏
            getNewCourseWare();
        }
    }


}
