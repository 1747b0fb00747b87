/*
 * Builds a learning-center screen that caches its inflated root view and, on each onCreateView,
 * re-attaches it, wires click listeners that open other activities, restores unread badge counts
 * from shared preferences and starts several EasyHttp GET requests whose callbacks fill the
 * course-ware list, the my-course grid, the classified course grid and the server badge counts.
 * getMyCourseWare chains into getMyClassifyList, so the classify step can read the course total it
 * stored. Push messages arrive through EventBus, pass through a Handler that increments badge
 * text, and are saved as JSON under "SP_PUSH_COUNT" plus userName. Pull-to-refresh and a date
 * picked in the sign popup re-issue the course-ware request with the getselectdate parameter.
 */
package com.zaldarel.android.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.geek.banner.Banner;
import com.geek.banner.loader.BannerEntry;
import com.geek.banner.loader.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.zaldarel.android.MainActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.BannerItem;
import com.zaldarel.android.entity.JPushCount;
import com.zaldarel.android.entity.JPushEntity;
import com.zaldarel.android.entity.MyClassifyListEntity;
import com.zaldarel.android.entity.MyCourseWaresEntity;
import com.zaldarel.android.entity.StudyPageStatisticEntity;
import com.zaldarel.android.entity.newCourseWareEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.activity.AnswerListActivity;
import com.zaldarel.android.ui.activity.HomeWorkListActivity;
import com.zaldarel.android.ui.activity.MainApplyActivity;
import com.zaldarel.android.ui.activity.MainInformationActivity;
import com.zaldarel.android.ui.activity.MainQuestionActivity;
import com.zaldarel.android.ui.activity.MainShopActivity;
import com.zaldarel.android.ui.activity.ScheduleCalendarActivity;
import com.zaldarel.android.ui.activity.SignMultiChooseActivity;
import com.zaldarel.android.ui.activity.StudyRankActivity;
import com.zaldarel.android.ui.activity.StudyRecordActivity;
import com.zaldarel.android.ui.activity.TimeTableActivity;
import com.zaldarel.android.ui.activity.WrongAnswerActivity;
import com.zaldarel.android.ui.activity.ZuoYeListActivity;
import com.zaldarel.android.ui.adapter.ChooseTitleItem;
import com.zaldarel.android.ui.adapter.GridItem;
import com.zaldarel.android.ui.adapter.NewCourseWareAdapter;
import com.zaldarel.android.ui.adapter.RcvGridTitleAdapter;
import com.zaldarel.android.ui.adapter.RcvMyCoursesAdapter;
import com.zaldarel.android.ui.listener.LearnningCenterEvent;
import com.zaldarel.android.ui.listener.OnChooseEvent;
import com.zaldarel.android.ui.popupwindows.MainSignPopupWindow;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.widget.ScrollListView;
import com.zaldarel.android.widget.ScrollRecyclerView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

 public  class VpLearnningFragment extends SupportFragment {

    TextView tv_homework_count;
    TextView tv_wenjuan_count;
    TextView tv_zuoye_count;
    LinearLayout ll_task;
    LinearLayout ll_zuoye;
    LinearLayout ll_answering_question;
    LinearLayout ll_my_course_container;
    ScrollView scroll_backview;
    LinearLayout ll_timetable;
    LinearLayout ll_sign;
    LinearLayout ll_learnning_rank;
    LinearLayout ll_learnning_course_selection;
    LinearLayout ll_learnning_questionnaire;
    LinearLayout ll_learnning_consulting_service;
    LinearLayout ll_learnning_wronganswer;
    LinearLayout ll_learnning_favite_select;
    TextView tv_studyrecord;
    TextView tv_answer_count;
    ImageView iv_task;
    TextView tv_zixun_count;
    TextView tv_sign;

    ScrollListView lv_newcourse_list;
    private NewCourseWareAdapter courseWareAdapter;
    private RcvMyCoursesAdapter myCoursesAdapter;
    /**
     * Set in onAttach and cleared in onDetach. getNewCourseWare and the EventBus handlers check it
     * for null before using it as a context or casting it to MainActivity.
     */
    private Activity mCtx;

    ScrollRecyclerView rv_classify_list;
    FrameLayout fl_lodding;
    /**
     * Written by the getMyCourseWare success callback before getMyClassifyList starts, so
     * refreshClassifyListView reads the total from the latest my-course response.
     */
    private MyCourseWaresEntity.DataBean myCourseWaresLists;
    /**
     * Recreated on every classify refresh and handed to the new RcvGridTitleAdapter, so the
     * adapter and this field share one list.
     */
    private List<GridItem> dataList;
    /**
     * Round-trips through the "/bundle/key" entry: set from saved state or arguments in init and
     * written back in onSaveInstanceState.
     */
    private String mValue;
    /**
     * Request code that onActivityResult matches; a RESULT_OK for it is only logged.
     */
    private static final int NOTIVE_RESULT_CODE = 1;
    SpringView sv_fresh_learnning;
    /**
     * Epoch millis of the date last picked in the sign popup. It stays 0 until a pick, and
     * refreshCourseWareListView passes it to the adapter only when it is non-zero.
     */
    private long secletlongtime;

    ImageView iv_timetable;
    ImageView iv_answering_question;

    Banner banner;

    ScrollRecyclerView lv_my_course_list;
    TextView moreTv;

    TextView signTv;

    TextView applyTv;
    TextView dateTv;

    View signLayout;

    /**
     * Kept across onCreateView calls so the same view hierarchy, with its listeners and adapters,
     * is reused instead of being inflated again.
     */
    private View rootView;

    private MainSignPopupWindow signPopupWindow;

    /**
     * Stores the value under "/bundle/key" in the arguments; init reads it back from the same key.
     */
    public static VpLearnningFragment newInstance(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("/bundle/key", value);
        VpLearnningFragment fragment = new VpLearnningFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Saved state wins over the arguments. If the chosen bundle lacks the key, Bundle.getString
     * returns null, so mValue becomes null.
     */
    protected void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (null != savedInstanceState) {
            mValue = savedInstanceState.getString("/bundle/key");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("/bundle/key", mValue);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView returns, so mValue is not yet set while
        // onCreateView starts its requests.
        init(savedInstanceState);
    }

    /**
     * Filled with three fixed drawable banners by initData, which clears it first so a repeated
     * onCreateView does not duplicate entries before initBanner loads them.
     */
    private List<BannerItem> mData = new ArrayList<>();
    /**
     * Starts as today in FORMAT_SHORT and is sent as the "date" parameter of the course-ware
     * request. The sign popup's date listener replaces it.
     */
    private String getselectdate = DateTimeUtils.getDateToString(System.currentTimeMillis(), DateTimeUtils.FORMAT_SHORT);

    /**
     * In-memory copy of the stored badge counts. initData creates it, the click handlers and the
     * Handler change it, and each change is serialized back with gson under the same per-user key.
     */
    private JPushCount jPushCount;
    private String userName;
    private Gson gson;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_learnning, container, false);
        }

        //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        try {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Binding comes first because setOnClicks and initData read the view fields. initData
            // must then run before registration, because a sticky push event can be delivered
            // during register() and the Handler uses jPushCount, gson and userName.
            ButterKnife.bind(this, rootView);
            setOnClicks();
            initData();
            // onCreateView can run again on the cached view while the fragment is still
            // registered, because unregistering happens only in onDestroy. EventBus rejects a
            // second registration of the same subscriber, so the check prevents that.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            initBanner();
            getOpenAnswer();
            getNewCourseWare(true);
            getMyCourseWare();
            getStudyPageStatistic();
            // Shows the weekday of the current time in dateTv; a date picked in the popup later
            // replaces it.
            initSignData(System.currentTimeMillis());
            signTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    signIn();
                }
            });
            // A new popup is built on each onCreateView, and the listeners below are attached to
            // that instance.
            signPopupWindow = new MainSignPopupWindow(_mActivity);
            //popupWindow消失屏幕变为不透明
            signPopupWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });

            signPopupWindow.setSelectDateListener(new MainSignPopupWindow.SelectDateListener() {
                @Override
                public void select(CalendarDay date, boolean isContainer, boolean isPass) {
                    // The picked day is formatted as year-month-day and parsed back to millis with
                    // "yyyy-MM-dd". That value then drives the weekday label, the request date
                    // string and the adapter's chosen day.
                    String selectedDateStr = date.getYear() + "-" + date.getMonth() + "-" + date.getDay();
                    secletlongtime = DateTimeUtils.dateToLong(selectedDateStr, "yyyy-MM-dd");
                    initSignData(secletlongtime);


                    getselectdate = DateTimeUtils.getDateToString(secletlongtime, DateTimeUtils.FORMAT_SHORT);
                    /*刷新课程当前列表*/
                    getNewCourseWare(false);
                    /*签到按钮*/
                    if (isContainer) {
                        signTv.setText("已签到");
                        signTv.setTextColor(Color.parseColor("#3ACD80"));
                        signTv.setBackground(null);
                        signTv.setEnabled(false);
                    } else {
                        if (isPass) {
                            signTv.setText("签到");
                            signTv.setTextColor(Color.parseColor("#ffffff"));
                            signTv.setBackgroundResource(R.drawable.bg_signed);
                            signTv.setEnabled(true);
                        } else {
                            signTv.setText("未签到");
                            signTv.setTextColor(Color.parseColor("#ff2b2b"));
                            signTv.setBackground(null);
                            signTv.setEnabled(false);
                        }
                    }
                }

                @Override
                public void todaySigned(boolean signed) {
                    if (signed) {
                        signTv.setText("已签到");
                        signTv.setTextColor(Color.parseColor("#3ACD80"));
                        signTv.setBackground(null);
                        signTv.setEnabled(false);
                    } else {
                        signTv.setText("签到");
                        signTv.setTextColor(Color.parseColor("#ffffff"));
                        signTv.setBackgroundResource(R.drawable.bg_signed);
                        signTv.setEnabled(true);
                    }
                }
            });

            applyTv.setOnClickListener(new  View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _mActivity.startActivity(new Intent(_mActivity, MainApplyActivity.class));
                }
            });

            try {
                // The FOLLOW type and the pull-to-refresh listener are set only on API 21 and
                // above, while the header is set on every version. Exceptions are caught so a
                // failure here still lets rootView be returned.
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    sv_fresh_learnning.setType(SpringView.Type.FOLLOW);
                    sv_fresh_learnning.setListener(new OnFreshListener());
                }
                sv_fresh_learnning.setHeader(new DefaultHeader(mCtx));
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * DateTimeUtils.getWeek turns the millis into the weekday text shown beside the sign button.
     */
    private void initSignData(long time) {
        dateTv.setText(DateTimeUtils.getWeek(time));
    }

    /**
     * Sends the sign-in GET with projectid "40". On success it switches the button to the signed
     * state and calls signPopupWindow.getSignDate(). The error callback does nothing, so the
     * button keeps its previous state.
     */
    private void signIn() {
        GetRequest getRequest = EasyHttp.get("/api/score/signIn");
        getRequest.params("projectid", "40");
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String sign) {
                signTv.setText("已签到");
                signTv.setTextColor(Color.parseColor("#3ACD80"));
                signTv.setBackground(null);
                signTv.setEnabled(false);
                signPopupWindow.getSignDate();
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Each of the three counts in the response drives one badge: zero makes it INVISIBLE, which
     * keeps its layout space, and any other value is shown as text. This replaces on screen the
     * counts initData restored from preferences, but it does not change jPushCount.
     */
    private void getStudyPageStatistic() {
    EasyHttp.get("/api/common/getStudyPageStatistic")
            .execute(new SimpleCallBack<StudyPageStatisticEntity>() {
                @Override
                public void onError(ApiException e) {
                    LLog.e("###############　ApiException message: " + e.getCode());
                }

                @Override
                public void onSuccess(StudyPageStatisticEntity listStudyRecordEntity) {
                    Log.d("--->", "获取答疑，试卷，通知");
                    if (listStudyRecordEntity != null && listStudyRecordEntity.getData() != null) {

                        if (listStudyRecordEntity.getData().getNewReplyCount() == 0) {
                            tv_answer_count.setVisibility(View.INVISIBLE);
                        } else {
                            tv_answer_count.setText("" + listStudyRecordEntity.getData().getNewReplyCount());
                            tv_answer_count.setVisibility(View.VISIBLE);
                        }
                        if (listStudyRecordEntity.getData().getNewHomeworkCount() == 0) {
                            tv_homework_count.setVisibility(View.INVISIBLE);
                        } else {
                            tv_homework_count.setText("" + listStudyRecordEntity.getData().getNewHomeworkCount());
                            tv_homework_count.setVisibility(View.VISIBLE);
                        }
                        if (listStudyRecordEntity.getData().getNewExamCount() == 0) {
                            tv_zuoye_count.setVisibility(View.INVISIBLE);
                        } else {
                            tv_zuoye_count.setText("" + listStudyRecordEntity.getData().getNewExamCount());
                            tv_zuoye_count.setVisibility(View.VISIBLE);
                        }
                        LLog.e("getStudyPageStatistic:  " +listStudyRecordEntity);
                    }

                }


            });
}

    /**
     * The response body is read as a plain String. AppConstant.OpenAnswer becomes true only when
     * the body contains the character "1" and UlimtApplication.isChuangShuSchool is false; every
     * other case sets it to false.
     */
    private void getOpenAnswer() {
        GetRequest getRequest = EasyHttp.get("/api/school/getOpenAnswer");
        getRequest.params("projectid", "37");

        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                LLog.e("###############　ApiException message: " + e.getCode());
            }

            @Override
            public void onSuccess(String listStudyRecordEntity) {
                LLog.e("getOpenAnswer:  " +listStudyRecordEntity);
                if (listStudyRecordEntity.contains("1")) {
                    if (UlimtApplication.isChuangShuSchool) {
                        AppConstant.OpenAnswer = false;
                    } else {
                        AppConstant.OpenAnswer = true;
                    }
                } else {
                    AppConstant.OpenAnswer = false;
                }
            }
        });
    }

    /**
     * Most listeners only open an activity through AppTools.startForwardActivity with mCtx. The
     * homework, exam and questionnaire entries first null their count in jPushCount, persist the
     * JSON and hide their badge, so the badge stays cleared after a restart. These rely on
     * jPushCount, gson and userName, which initData sets during the same onCreateView.
     */
    private void setOnClicks() {
        signLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is shown only while an activity is attached. The window is dimmed to
                // 0.5 only on API 23 and above, and the popup's dismiss listener restores it to 1.
                if (getActivity() != null) {
                    signPopupWindow.showCenter(signLayout, getActivity());
                }
                if (Build.VERSION.SDK_INT >= 23)
                    setBackgroundAlpha(0.5f);
            }
        });



        ll_answering_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Depending on UlimtApplication.isChuangShuSchool, this either shows a toast or
                // opens the answer list.
                if (UlimtApplication.isChuangShuSchool) {
                    Toast.makeText(getActivity(), "网校暂不开放该功能", Toast.LENGTH_SHORT).show();
                } else {
                    AppTools.startForwardActivity(mCtx, AnswerListActivity.class);
                }

            }
        });
        ll_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jPushCount.setPush_homework_count(null);
                SharePreUtil.saveStringData(_mActivity, "SP_PUSH_COUNT"
                        + userName, gson.toJson(jPushCount));
                tv_homework_count.setVisibility(View.INVISIBLE);
                AppTools.startForwardActivity(mCtx, HomeWorkListActivity.class);
            }
        });
        ll_zuoye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jPushCount.setPush_exam_count(null);
                SharePreUtil.saveStringData(_mActivity, "SP_PUSH_COUNT"
                        + userName, gson.toJson(jPushCount));
                tv_zuoye_count.setVisibility(View.INVISIBLE);
                AppTools.startForwardActivity(mCtx, ZuoYeListActivity.class);
            }
        });
        ll_timetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppTools.startForwardActivity(mCtx, TimeTableActivity.class);
            }
        });
        ll_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppTools.startForwardActivity(mCtx, SignMultiChooseActivity.class);
            }
        });
        ll_learnning_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppTools.startForwardActivity(mCtx, StudyRankActivity.class);
            }
        });
        ll_learnning_course_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppTools.startForwardActivity(mCtx, ScheduleCalendarActivity.class);
            }
        });
        ll_learnning_questionnaire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jPushCount.setPush_question_count(null);
                SharePreUtil.saveStringData(_mActivity, "SP_PUSH_COUNT"
                        + userName, gson.toJson(jPushCount));
                tv_wenjuan_count.setVisibility(View.INVISIBLE);
                AppTools.startForwardActivity(mCtx, MainQuestionActivity.class);
            }
        });
        ll_learnning_consulting_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppTools.startForwardActivity(mCtx, MainInformationActivity.class);
            }
        });


        ll_learnning_wronganswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppTools.startForwardActivity(mCtx, WrongAnswerActivity.class);
            }
        });
        ll_learnning_favite_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppTools.startForwardActivity(mCtx, MainShopActivity.class);
            }
        });
        tv_studyrecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppTools.startForwardActivity(mCtx, StudyRecordActivity.class);
            }
        });
        // Opens the same TimeTableActivity as the timetable entry.
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppTools.startForwardActivity(mCtx, TimeTableActivity.class);
            }
        });
    }

    /**
     * Reads userName and the JSON stored under "SP_PUSH_COUNT" plus userName; for user "abc" the
     * key is "SP_PUSH_COUNTabc". Gson returns null for a null string, so with nothing stored a
     * fresh JPushCount is created and saved. Otherwise each non-empty count is shown on its badge
     * and each empty or null count hides it.
     */
    private void initData() {

        userName = SharePreUtil.getStringData(_mActivity,AppConstant.USERNAME);
        String count = SharePreUtil.getStringData(_mActivity, "SP_PUSH_COUNT"
                + userName);

        gson = new GsonBuilder().create();

        jPushCount = gson.fromJson(count, JPushCount.class);
        if (jPushCount != null) {
            String homework_count = jPushCount.getPush_homework_count();
            String exam_count = jPushCount.getPush_exam_count();
            String question_count = jPushCount.getPush_question_count();
            if (!TextUtils.isEmpty(homework_count)) {

                tv_homework_count.setText(homework_count);
                tv_homework_count.setVisibility(View.VISIBLE);
            } else {
                tv_homework_count.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(exam_count)) {

                tv_zuoye_count.setText(exam_count);
                tv_zuoye_count.setVisibility(View.VISIBLE);
            } else {
                tv_zuoye_count.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(question_count)) {

                tv_wenjuan_count.setText(question_count);
                tv_wenjuan_count.setVisibility(View.VISIBLE);
            } else {
                tv_wenjuan_count.setVisibility(View.INVISIBLE);

            }
            Log.d("--->", "试卷:" + homework_count);
            Log.d("--->", "作业:" + exam_count);
            Log.d("--->", "问卷:" + question_count);

        } else {
            jPushCount = new JPushCount();
            SharePreUtil.saveStringData(_mActivity, "SP_PUSH_COUNT"
                    + userName, gson.toJson(jPushCount));
        }
        // Cleared before the three fixed banner items are added, so the list holds exactly three
        // entries after each call.
        mData.clear();
        mData.add(new BannerItem(R.drawable.banner_1, ""));
        mData.add(new BannerItem(R.drawable.banner_2, ""));
        mData.add(new BannerItem(R.drawable.banner_3, ""));
    }

    /**
     * The loader casts each banner page view to ImageView and loads bannerEntry.getBannerPath()
     * into it as a bitmap with Glide. The click listener is empty and the page listener only logs.
     * loadImagePaths must follow initData, which fills mData.
     */
    private void initBanner() {
        banner.setBannerLoader(new ImageLoader() {
            @Override
            public void loadView(Context context, BannerEntry bannerEntry, int position, View view) {
                Glide.with(context).load(bannerEntry.getBannerPath()).asBitmap().into((ImageView) view);
            }
        });
        //设置banner点击监听
        banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
            }
        });
        //设置banner切换监听
        banner.setBannerPagerChangedListener(new Banner.OnBannerSimplePagerListener() {
            @Override
            public void onPageSelected(int position) {
                Log.d("hsl777", "onPageSelected: ==>" + position);
            }
        });
        banner.loadImagePaths(mData);
    }

    /**
     * Runs on the main thread with priority 999. It reloads the course-ware list and, if the
     * fragment is attached, casts mCtx to MainActivity and calls switch20; a failed cast is caught
     * and printed.
     */
    @Subscribe(priority = 999, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LearnningCenterEvent event) {
        LLog.w("------------getNewCourseWare-----------------");
        getNewCourseWare(true);
        try {
            if (mCtx == null) {
                return;
            }
            ((MainActivity) mCtx).switch20();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (null != banner) {
                banner.startAutoPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (null != banner) {
                banner.stopAutoPlay();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Returns early while detached, because the callback is built with mCtx. It requests page "1"
     * with pageSize "999", projectid "37" and the current getselectdate, under a fixed cache key.
     * Both callbacks stop the spring view's refresh animation; the error path also hides the
     * loading overlay and shows the spring view. The success path rebuilds the list and catches
     * any exception from that.
     */
    private void getNewCourseWare(final boolean isfresh) {
        if (mCtx == null) {
            return;
        }
        GetRequest getRequest = EasyHttp.get("/api/course/newCourseWare").params("currentPage", "1");
        getRequest.params("pageSize", "999").params("projectid", "37")
                .params("date", this.getselectdate).cacheKey("/api/course/newCourseWare");
        getRequest.execute(new ExSimpleCallBack<newCourseWareEntity>(mCtx) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                LLog.e("###############　ApiException message: " + e.getCode());

                if (Build.VERSION.SDK_INT >= 21) {
                    VpLearnningFragment.this.sv_fresh_learnning.onFinishFreshAndLoad();
                }
                VpLearnningFragment.this.fl_lodding.setVisibility(View.GONE);
                VpLearnningFragment.this.sv_fresh_learnning.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(newCourseWareEntity courseWarEntity) {
                VpLearnningFragment.this.sv_fresh_learnning.onFinishFreshAndLoad();
                LLog.e("###############　ApiException message: ");
                try {
                    VpLearnningFragment.this.refreshCourseWareListView(courseWarEntity.getData());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs, including when request NOTIVE_RESULT_CODE returns RESULT_OK; no state
        // changes.
        super.onActivityResult(requestCode, resultCode, data);
        LLog.w("vplearnning onActivityResult");
        switch (requestCode) {
            case NOTIVE_RESULT_CODE:
                if (Activity.RESULT_OK == resultCode) {
                    LLog.w("vplearnning onActivityResult  RESULT_OK");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs the requests in sequence. getMyClassifyList starts only after success has stored
     * myCourseWaresLists and rebuilt the grid. On error it just stops the refresh and reveals the
     * content, so the classify grid is not requested and ll_my_course_container keeps its current
     * visibility.
     */
    private void getMyCourseWare() {
        GetRequest getRequest = EasyHttp.get("/api/course/getMyCourseWare");
        getRequest.params("currentPage", "1");
        getRequest.params("pageSize", "999");
        getRequest.params("projectid", "37");

        getRequest.execute(new SimpleCallBack<MyCourseWaresEntity>() {
            @Override
            public void onError(ApiException e) {
                LLog.e("###############　ApiException message: " + e.getCode());
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    sv_fresh_learnning.onFinishFreshAndLoad();
                }
                fl_lodding.setVisibility(View.GONE);
                sv_fresh_learnning.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(MyCourseWaresEntity myCourseWaresListResponse) {
                LLog.w("MyCourseWaresEntity:  " + myCourseWaresListResponse);
                sv_fresh_learnning.onFinishFreshAndLoad();
                myCourseWaresLists = myCourseWaresListResponse.getData();
                refreshMyCourseView(myCourseWaresListResponse.getData());
                getMyClassifyList();
            }

        });
    }

    /**
     * A new adapter is created on every call instead of updating the old one. It receives the
     * chosen day only after a date has been picked in the popup. Nested scrolling is disabled on
     * API 21 and above, and exceptions from that are caught.
     */
    public void refreshCourseWareListView(newCourseWareEntity.DataBean courseWarDataBean) {
        courseWareAdapter = new NewCourseWareAdapter(mCtx, courseWarDataBean);
        if (secletlongtime != 0) courseWareAdapter.setChooseday(secletlongtime);
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                lv_newcourse_list.setNestedScrollingEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("孙", "我的课件数量: " + courseWareAdapter.getCount());
        lv_newcourse_list.setAdapter(courseWareAdapter);
        lv_newcourse_list.setVerticalScrollBarEnabled(false);
        lv_newcourse_list.setFastScrollEnabled(false);
    }


    /**
     * Builds a new two-column grid adapter for each response and disables nested scrolling on API
     * 21 and above.
     */
    public void refreshMyCourseView(MyCourseWaresEntity.DataBean myCourseWaresListResponse) {
        myCoursesAdapter = new RcvMyCoursesAdapter(mCtx, myCourseWaresListResponse);
        GridLayoutManager gRlm = new GridLayoutManager(mCtx, 2);
        lv_my_course_list.setLayoutManager(gRlm);
        if (Build.VERSION.SDK_INT >= 21) {
            lv_my_course_list.setNestedScrollingEnabled(false);
        }
        lv_my_course_list.setAdapter(myCoursesAdapter);


    }

    /**
     * Both outcomes hide the loading overlay and show the spring view. Only success rebuilds the
     * classify grid from the returned list.
     */
    private void getMyClassifyList() {
        GetRequest getRequest = EasyHttp.get("/api/course/getMyClassifyList");
        getRequest.params("projectid", "37");

        getRequest.execute(new SimpleCallBack<MyClassifyListEntity>() {
            @Override
            public void onError(ApiException e) {
                LLog.e("###############　ApiException message: " + e.getCode());

                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    sv_fresh_learnning.onFinishFreshAndLoad();
                }
                fl_lodding.setVisibility(View.GONE);
                sv_fresh_learnning.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(MyClassifyListEntity myClassifyListResponse) {
                LLog.w("response:  MyClassifyListEntity " + myClassifyListResponse);
                fl_lodding.setVisibility(View.GONE);
                sv_fresh_learnning.setVisibility(View.VISIBLE);
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    sv_fresh_learnning.onFinishFreshAndLoad();
                }
                refreshClassifyListView(myClassifyListResponse.getData());
            }
        });
    }

    /**
     * Flattens the groups into one grid. Each group's title is registered with addTitle at
     * position temp, and temp advances once for the title and once per course. For example, group
     * A with 2 courses and group B with 1 gives title A at 0, courses at 1 and 2, title B at 3 and
     * its course at 4. dataList itself holds only the 3 GridItems. Each cover URL is
     * AppConstant.getBaseUrl plus the course's cover path.
     */
    private void refreshClassifyListView(List<MyClassifyListEntity.DataBean> response) {

        Log.d("--->", "购买的课程response.size:" + response.size());
        GridLayoutManager gRlm = new GridLayoutManager(mCtx, 2);
        rv_classify_list.setLayoutManager(gRlm);
        if (Build.VERSION.SDK_INT >= 21) {
            rv_classify_list.setNestedScrollingEnabled(false);
        }
        dataList = new ArrayList<>();
        RcvGridTitleAdapter adapter = new RcvGridTitleAdapter(mCtx, dataList);
        int temp = 0;
        for (int i = 0; i < response.size(); i++) {
            List<MyClassifyListEntity.DataBean.CourseSubListBean> courseSubList = response.get(i).getCourseSubList();
            adapter.addTitle(temp, new ChooseTitleItem(response.get(i).getClassifyName(), response.get(i).getCourseClassifyId()));
            temp = temp + 1;
            for (int j = 0; j < courseSubList.size(); j++) {
                temp = temp + 1;
                GridItem gi = new GridItem();
                gi.setCourseName(response.get(i).getCourseSubList().get(j).getCourseName());
                gi.setIntroduce(response.get(i).getCourseSubList().get(j).getIntroduce());
                gi.setCover(AppConstant.getBaseUrl(mCtx) + response.get(i).getCourseSubList().get(j).getCover());
                gi.setCourseWareCount(response.get(i).getCourseSubList().get(j).getCourseWareCount());
                gi.setCourseId(response.get(i).getCourseSubList().get(j).getCourseId());
                gi.setCourseClassifyId(response.get(i).getCourseClassifyId());
                gi.setTeacherList(response.get(i).getCourseSubList().get(j).getTeacherList());
                dataList.add(gi);
            }
        }
        rv_classify_list.setAdapter(adapter);
        // Posts an OnChooseEvent carrying the tapped title and id, then, if still attached, casts
        // mCtx to MainActivity and calls switch21.
        adapter.setChooseClickListener(new RcvGridTitleAdapter.OnChooseClickListener() {
            @Override
            public void onClick(int title, String id) {
                try {
                    EventBus.getDefault().post(new OnChooseEvent(title, id));
                    try {
                        if (mCtx == null) {
                            return;
                        }
                        ((MainActivity) mCtx).switch21();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Log.d("--->", "购买的课程size:" + dataList.size());
        // dataList was just created, so only the empty case applies. An empty result hides both
        // the grid and the my-course container. A non-empty one shows the container only when the
        // stored course list reports a total above zero, and hides it when the total is zero.
        if (dataList == null || dataList.size() == 0) {
            rv_classify_list.setVisibility(View.GONE);
            ll_my_course_container.setVisibility(View.GONE);
        } else {
            rv_classify_list.setVisibility(View.VISIBLE);
            if (myCourseWaresLists != null) {
                if (myCourseWaresLists.getTotal() > 0) {
                    ll_my_course_container.setVisibility(View.VISIBLE);
                } else {
                    ll_my_course_container.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        // Pairs with the guarded register in onCreateView. Unregistering here, not in
        // onDestroyView, keeps the subscription alive while the cached view is reused.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The attached activity becomes mCtx and serves as context for requests, adapters and
        // navigation until onDetach clears it.
        this.mCtx = activity;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clears mCtx first, so later callbacks and events see a detached fragment. Then it uses
        // reflection to set the support Fragment's private mChildFragmentManager field to null;
        // lookup or access errors are caught and printed.
        mCtx = null;
        try {
            java.lang.reflect.Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            if (childFragmentManager == null) {
                return;
            }
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*极光推送数据>数量刷新*/
    @Subscribe(sticky = true)
    public void onMessageEvent(JPushEntity jPush) {
        String message = jPush.getMessage();
        Log.i("孙", "JPushEntity,message:" + message);
        excuteJPushMessage(message);

    }

    /**
     * Maps each known message to a Handler code: "push_homework_count" to 291, "push_exam_count"
     * to 292, "push_question_count" to 293 and "push_information_count" to 294. Any other string
     * is ignored.
     */
    private void excuteJPushMessage(String value) {
        if ("push_homework_count".equals(value)) {//试卷
            Log.d("--->", "试卷+1");
            handler.sendEmptyMessage(291);
        } else if ("push_exam_count".equals(value)) {//作业
            Log.i("孙", "作业+1");
            handler.sendEmptyMessage(292);
        } else if ("push_question_count".equals(value)) {//问卷
            Log.d("--->", "问卷+1");
            handler.sendEmptyMessage(293);
        } else if ("push_information_count".equals(value)) {//资讯
            Log.d("--->", "资讯+1");
            handler.sendEmptyMessage(294);
        }

    }

    /**
     * Created without a looper argument, so it binds to the looper of the thread that constructs
     * the fragment. A visible badge has its text parsed and increased by one, for example "3"
     * becomes "4". A hidden badge is set to "1" and shown. Codes 291 to 293 copy the new text into
     * jPushCount; 294 updates only tv_zixun_count. Every message then saves jPushCount under the
     * per-user key.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 291) {//试卷
                if (tv_homework_count.getVisibility() == View.VISIBLE) {
                    String count_str = tv_homework_count.getText().toString();
                    int num = Integer.parseInt(count_str);
                    tv_homework_count.setText(String.valueOf(num + 1));
                } else {
                    tv_homework_count.setText("1");
                    tv_homework_count.setVisibility(View.VISIBLE);
                }
                jPushCount.setPush_homework_count(tv_homework_count.getText().toString());
            } else if (msg.what == 292) {//作业
                if (tv_zuoye_count.getVisibility() == View.VISIBLE) {
                    String count_str = tv_zuoye_count.getText().toString();
                    int num = Integer.parseInt(count_str);
                    tv_zuoye_count.setText(String.valueOf(num + 1));
                } else {
                    tv_zuoye_count.setText("1");
                    tv_zuoye_count.setVisibility(View.VISIBLE);
                }
                jPushCount.setPush_exam_count(tv_zuoye_count.getText().toString());
            } else if (msg.what == 293) {//问卷
                if (tv_wenjuan_count.getVisibility() == View.VISIBLE) {
                    String count_str = tv_wenjuan_count.getText().toString();
                    int num = Integer.parseInt(count_str);
                    tv_wenjuan_count.setText(String.valueOf(num + 1));
                } else {
                    tv_wenjuan_count.setText("1");
                    tv_wenjuan_count.setVisibility(View.VISIBLE);
                }
                jPushCount.setPush_question_count(tv_wenjuan_count.getText().toString());
            } else if (msg.what == 294) {//资讯
                if (tv_zixun_count.getVisibility() == View.VISIBLE) {
                    String count_str = tv_zixun_count.getText().toString();
                    int num = Integer.parseInt(count_str);
                    tv_zixun_count.setText(String.valueOf(num + 1));
                } else {
                    tv_zixun_count.setText("1");
                    tv_zixun_count.setVisibility(View.VISIBLE);
                }
            }

            /*保存到本地*/
            SharePreUtil.saveStringData(_mActivity, "SP_PUSH_COUNT"
                    + userName, gson.toJson(jPushCount));

        }

    };

    /**
     * Attached only on API 21 and above. A pull refreshes the course-ware list and the open-answer
     * flag only, not the statistics or course grids. Load-more does nothing.
     */
    private class OnFreshListener implements SpringView.OnFreshListener {
        @Override
        public void onRefresh() {
            getNewCourseWare(true);
            getOpenAnswer();
        }

        @Override
        public void onLoadmore() {
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     */
    public void setBackgroundAlpha(float bgAlpha) {

        if (getActivity() == null) {
            return;
        }
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // Landscape only logs. Any other orientation, including portrait, reloads the course-ware
        // list with the current getselectdate.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("孙", "我的横屏: ");
        } else {

            Log.i("孙", "我的竖屏: ");
            getNewCourseWare(false);
        }

    }
}
