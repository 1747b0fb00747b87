/*
 * Shows the course wares for one date passed in the intent and opens the right course screen when
 * one is tapped. onCreate reads the extras, builds the list, then requests the date's course wares
 * and fills the adapter with them. A tap looks up the item's course-ware id and requests its
 * detail, which dealCourseWareType routes by type string. Types 1, 3, 4, 5 and unlisted types
 * first pass through a questionnaire check in getFeedbackQuestionnaire, which either opens the
 * questionnaire screen or hands on to noFeedbackTostartActivity to open the course itself.
 */
package com.zaldarel.android.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.statusbarutil.StatusBarUtil;
import com.zaldarel.android.R;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.FeedbackQuestionnaireEntity;
import com.zaldarel.android.entity.ScheduleCalendarClassEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.adapter.ScheduleCalendarClassAdapter;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

public class ScheduleCalendarClassActivity extends AppCompatActivity {
    ImageView iv_close;
    TextView tv_title;
    RecyclerView recyc_schedule;
    /**
     * Date string from the "datestr" extra; it is both the screen title and the "date" query
     * parameter of the list request.
     */
    String getdatestr;
    ScheduleCalendarClassAdapter scheduleCalendarClassAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Value of the "showlist" extra, 0 when the extra is absent, handed to the adapter through
     * setShowbar.
     */
    int getshowlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedulecalendarclass);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#f6f6f6"));
        // Order matters: the extras must be read before initview sets the title and adapter flag,
        // and before the list request uses the date.
        getintentdata();
        initview();
        getScheduleCalendarlist();
    }

    private void getintentdata() {
        getdatestr = getIntent().getStringExtra("datestr");
        getshowlist = getIntent().getIntExtra("showlist", 0);

    }

    private void initview() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_title = (TextView) findViewById(R.id.tv_title);
        recyc_schedule = (RecyclerView) findViewById(R.id.recyc_schedule);
        // Shows the date exactly as received.
        tv_title.setText(getdatestr);
        scheduleCalendarClassAdapter = new ScheduleCalendarClassAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // The flag is set on the adapter before it is attached to the RecyclerView.
        scheduleCalendarClassAdapter.setShowbar(getshowlist);
        recyc_schedule.setLayoutManager(linearLayoutManager);
        recyc_schedule.setAdapter(scheduleCalendarClassAdapter);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scheduleCalendarClassAdapter.setOnClickListener(new ScheduleCalendarClassAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // The position indexes the adapter's current data, which is the list set by the
                // last successful list response.
                int id = scheduleCalendarClassAdapter.getDatas().get(position).getCourseWareId();
                getCourseWareDetail(id);

            }
        });
    }

    private void getScheduleCalendarlist() {
        // Asks for page 1 with pageSize 999 so a single response carries the whole day's list.
        EasyHttp.get("/api/course/newCourseWare")
                .params("backView", "true")
                .params("currentPage", "1")
                .params("pageSize", "999")
                .params("date", getdatestr)
                .params("app", "1")
                .execute(new SimpleCallBack<ScheduleCalendarClassEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failures are only logged, so the list keeps whatever it showed before.
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(ScheduleCalendarClassEntity scheduleCalendarClassEntity) {
                        // A null entity or null data leaves the adapter unchanged.
                        if (scheduleCalendarClassEntity == null || scheduleCalendarClassEntity.getData() == null)
                            return;
                        Log.i("Alex", "课表列表scheduleCalendarClassEntity.getData().getList(): " + scheduleCalendarClassEntity.getData().getList());
                        // Replaces the adapter's data with the returned list.
                        scheduleCalendarClassAdapter.setDatas(scheduleCalendarClassEntity.getData().getList());
                    }
                });
    }

    private void getCourseWareDetail(int id) {
        // The detail request sends projectid 14 as a query parameter; ExSimpleCallBack is given
        // this activity.
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", id + "")
                .params("projectid", "14")
                .execute(new ExSimpleCallBack<CourseWareInfoEntity>(this) {

                    @Override
                    public void onError(ApiException e) {
                        // The base callback handles the error first, then the message is logged.
                        super.onError(e);
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CourseWareInfoEntity courseDetailEntity) {
                        dealCourseWareType(courseDetailEntity);
                    }
                });
    }

    /**
     * First routing step: types 2, 10 and 11 open their screens at once, while 1, 3, 4, 5 and any
     * unlisted type go to the questionnaire check, so for type "3" the course only opens after the
     * questionnaire response. The bundle carries the detail entity under "courseDetailEntity", the
     * same key noFeedbackTostartActivity uses.
     */
    private void dealCourseWareType(CourseWareInfoEntity courseDetailEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", courseDetailEntity);
        switch (courseDetailEntity.getData().getCourseWareType()) {
            case "1"://直播
            case "3":
            case "4":
            case "5":
                getFeedbackQuestionnaire(courseDetailEntity);
                break;
            case "2":
                AppTools.startForwardActivity(ScheduleCalendarClassActivity.this, LittleTalkActivity.class, bundle, false);
                break;
            case "10":
                AppTools.startForwardActivity(ScheduleCalendarClassActivity.this, GrapTextCourseActivity.class, bundle, false);
                break;
            case "11"://双师课堂
                // This screen is started through its own static starter with the entity, not
                // through the bundle.
                DoubleTeacherActivity.startToActivity(ScheduleCalendarClassActivity.this, courseDetailEntity);
                break;
            default:
                getFeedbackQuestionnaire(courseDetailEntity);
        }
    }

    //获取提前显示的问卷
    protected void getFeedbackQuestionnaire(CourseWareInfoEntity courseDetailEntity) {
        // Here projectid is sent as a header, unlike the detail request, which sends it as a query
        // parameter.
        EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", courseDetailEntity.getData().getCourseWareId() + "")
                .headers("projectid", "14")
                .execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                        // On failure the user gets a toast and no course screen opens.
                        ToastUtils.makeText(ScheduleCalendarClassActivity.this, "获取问卷失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(FeedbackQuestionnaireEntity feedbackQuestionnaireEntity) {
                        LLog.w("response: " + feedbackQuestionnaireEntity);
                        // Only when state is "1" and the questionnaire's course-ware id differs
                        // from the tapped one does the questionnaire screen open, with both
                        // entities in the bundle; an equal id or any other state opens the course
                        // directly.
                        if (feedbackQuestionnaireEntity.getData().getState().equals("1")) {
                            if (courseDetailEntity.getData().getCourseWareId() == feedbackQuestionnaireEntity.getData().getCourseWareId()) {
                                noFeedbackTostartActivity(courseDetailEntity);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("feedEntity", feedbackQuestionnaireEntity);
                                bundle.putSerializable("courseDetailEntity", courseDetailEntity);
                                AppTools.startForwardActivity(ScheduleCalendarClassActivity.this, LivePreFeedbackQuestionnaireActivity.class, bundle, false);
                            }
                        } else {
                            noFeedbackTostartActivity(courseDetailEntity);
                        }
                    }
                });
    }

    /**
     * Second routing step, with the same type cases as dealCourseWareType except that types 1, 3,
     * 4 and 5 now open Live2CourseActivity and unlisted types are routed by file suffix.
     */
    private void noFeedbackTostartActivity(CourseWareInfoEntity courseDetailEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", courseDetailEntity);
        switch (courseDetailEntity.getData().getCourseWareType()) {
            case "1"://直播
            case "3":
            case "4":
            case "5":
                AppTools.startForwardActivity(ScheduleCalendarClassActivity.this, Live2CourseActivity.class, bundle, false);
                break;
            case "2":
                AppTools.startForwardActivity(ScheduleCalendarClassActivity.this, LittleTalkActivity.class, bundle, false);
                break;
            case "10":
                AppTools.startForwardActivity(ScheduleCalendarClassActivity.this, GrapTextCourseActivity.class, bundle, false);
                break;
            case "11"://双师课堂
                DoubleTeacherActivity.startToActivity(ScheduleCalendarClassActivity.this, courseDetailEntity);
                break;
            default:
                // String.valueOf turns a null suffix into "null", which reaches the inner default
                // branch instead of failing in the switch.
                switch (String.valueOf(courseDetailEntity.getData().getSourceSuffix())) {
                    // Suffix matching is exact and case-sensitive, so "MP4" does not match here
                    // and falls to the default branch.
                    case "flv":
                    case "mp4":
                    case "avi":
                    case "swf":
                    case "mov":
                    case "wmv":
                    case "mpg":
                    case "rmvb":
                        AppTools.startForwardActivity(ScheduleCalendarClassActivity.this, Video2CourseActivity.class, bundle, false);
                        break;
                    case "mp3":
                        AppTools.startForwardActivity(ScheduleCalendarClassActivity.this, AudioCourseActivity.class, bundle, false);
                        break;
                    default:
                        // Any suffix that is neither a listed video type nor "mp3" is handed to
                        // AppTools.GoToWdk with the bundle.
                        AppTools.GoToWdk(ScheduleCalendarClassActivity.this, bundle, false);

                }
        }
    }

}
