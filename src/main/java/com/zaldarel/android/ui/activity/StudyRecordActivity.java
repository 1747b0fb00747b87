/*
 * Shows the user's study log as a list of days, each holding course items, loads it in date-keyed
 * pages and opens a tapped course. getStudyRecord sends the studyday cursor. A cursor of 0 (first
 * load or pull-to-refresh) makes the response replace the list, any other value makes it append,
 * and each non-empty page moves the cursor to its last day. A tap saves the item's indexes and
 * course id, then getCourseWareDetail fetches the courseware. An unpaid one opens the payment
 * screen with the saved course id. A paid one goes to dealCourseWareType, which for types other
 * than 2, 10 and 11 first asks getFeedbackQuestionnaire, whose result leads to
 * noFeedbackTostartActivity choosing the final screen.
 */
package com.zaldarel.android.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.FeedbackQuestionnaireEntity;
import com.zaldarel.android.entity.StudyRecordEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.adapter.StudyRecordAdapter;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.text.ParseException;

public class StudyRecordActivity extends BaseEyeActivity {

    LinearLayoutManager linearLayoutManager;
    SpringView myspringview;
    ImageView iv_nodata;
    TitleBar tb_title_bar;
    RecyclerView recyc_studyrecord;
    /**
     * Holds a list of day entries, each with its own item list; the (position, littleposition)
     * pair from the click listener indexes day, then item.
     */
    StudyRecordAdapter studyRecordAdapter;
    long studyday = 0;    //已加载到的最后日期（毫秒），首次加载为0
    /**
     * Outer (day) and inner (item) indexes of the last tapped item, and its course id read at tap
     * time so the courseware response uses the course that was tapped.
     */
    private int clickposition;
    private int clicklittleposition;
    private int clickcourseid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studyrecord);
        // Views and the adapter must exist before the first request, because its callbacks use
        // myspringview, iv_nodata and studyRecordAdapter.
        initview();
        getStudyRecord();
    }

    private void initview() {
        tb_title_bar = findViewById(R.id.tb_title_bar);
        myspringview = findViewById(R.id.myspringview);
        iv_nodata = findViewById(R.id.iv_nodata);
        recyc_studyrecord = findViewById(R.id.recyc_studyrecord);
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
        // The header enables pull-to-refresh and the footer load-more; both requests end with
        // onFinishFreshAndLoad in success and error alike, so neither indicator is left spinning.
        myspringview.setHeader(new DefaultHeader(this));
        myspringview.setFooter(new DefaultFooter(this));
        myspringview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Setting the cursor back to 0 makes the next response replace the list, and makes
                // any load-more response still in flight stale, because its captured cursor no
                // longer matches.
                studyday = 0;
                getStudyRecord();
            }

            @Override
            public void onLoadmore() {
                // The cursor is left as it is, so the request starts from the last loaded day and
                // the page is appended.
                getStudyRecord();
            }
        });
        studyRecordAdapter = new StudyRecordAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyc_studyrecord.setAdapter(studyRecordAdapter);
        recyc_studyrecord.setLayoutManager(linearLayoutManager);

        studyRecordAdapter.setOnClickListener(new StudyRecordAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position, int littleposition) {
                clickposition = position;
                clicklittleposition = littleposition;
                // Course id and courseware id come from the same day/item pair, read now rather
                // than when the response arrives.
                clickcourseid = studyRecordAdapter.getDatas().get(position).getList().get(littleposition).getCourseId();
                getCourseWareDetail(studyRecordAdapter.getDatas().get(position).getList().get(littleposition).getCourseWareId());

            }
        });
    }


    private void getStudyRecord() {
        // A cursor of 0 sends an empty gmtBegin; otherwise the millisecond value is sent as
        // decimal text, e.g. a cursor of 1500 is sent as "1500".
        String reqdate = studyday == 0 ? "" : studyday + "";
        // Captured at send time so onSuccess can compare it with studyday and tell whether a
        // refresh has reset the cursor since.
        final long requestday = studyday;
        EasyHttp.get("/api/course/dailyStudyLog").params("gmtBegin", reqdate)
                .execute(new ExSimpleCallBack<StudyRecordEntity>(StudyRecordActivity.this) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        myspringview.onFinishFreshAndLoad();
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(StudyRecordEntity response) {
                        // Runs before the stale check, so the indicator stops even for a response
                        // that is then dropped.
                        myspringview.onFinishFreshAndLoad();
                        // A response to a request that a later refresh has replaced is dropped.
                        if (requestday != studyday) {
                            return;
                        }
                        // Cursor 0 means this page answers a first load or refresh and replaces
                        // the adapter data; otherwise the branch below appends.
                        if (studyday == 0) {
                            if (response != null && response.getData() != null && response.getData().size() > 0) {
                                studyRecordAdapter.setDatas(response.getData());
                                //只有成功时，才能设置lastday，因为请求也是用的success的
                                String lastday = response.getData().get(response.getData().size() - 1).getDate();
                                try {
                                    // If the date fails to parse, studyday keeps its old value;
                                    // after a first page that leaves it at 0, so the next
                                    // load-more is treated as a refresh again.
                                    studyday = DateTimeUtils.parseMillis(lastday, "yyyy-MM-dd");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                iv_nodata.setVisibility(View.GONE);
                            } else {
                                // An empty or missing first page only shows the no-data image;
                                // setDatas is not called and the cursor stays 0.
                                iv_nodata.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty later page changes nothing, so the cursor stays put and the
                            // next load-more sends the same gmtBegin again.
                            if (response != null && response.getData() != null && response.getData().size() > 0) {
                                studyRecordAdapter.addDatas(response.getData());
                                String lastday = response.getData().get(response.getData().size() - 1).getDate();
                                try {
                                    studyday = DateTimeUtils.parseMillis(lastday, "yyyy-MM-dd");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });

    }

    private void getCourseWareDetail(int courseWareId) {
        // The super.onError call in the callback lets ExSimpleCallBack do its own handling before
        // the message is logged.
        EasyHttp.get("/api/course/getCourseWareInfo").params("courseWareId", courseWareId + "").params("projectid", "14")
                .execute(new ExSimpleCallBack<CourseWareInfoEntity>(StudyRecordActivity.this) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(final CourseWareInfoEntity response) {
                        // isPay decides between opening content and sending the user to
                        // PayCourseActivity with courseType "1".
                        if (response.getData().isPay()) {
                            dealCourseWareType(response);
                        } else {
                            Bundle mBundle = new Bundle();
                            // Uses the course id saved at tap time.
                            mBundle.putInt("courseid", clickcourseid);
                            mBundle.putString("courseType", "1");
                            AppTools.startForwardActivity(StudyRecordActivity.this, PayCourseActivity.class, mBundle, false);
                        }
                    }
                });
    }

    /**
     * Types 2 and 10 open their screen directly and type 11 hands the entity to
     * DoubleTeacherActivity; types 1, 3, 4, 5 and any other value go through the questionnaire
     * check first.
     */
    private void dealCourseWareType(CourseWareInfoEntity response) {
        Bundle mBundle = new Bundle();
        // Only the type 2 and type 10 branches use this bundle; the other branches build their own
        // or pass the entity.
        mBundle.putSerializable("courseDetailEntity", response);
        switch (response.getData().getCourseWareType()) {
            case "1":
                getFeedbackQuestionnaire(response);
                break;
            case "2":
                AppTools.startForwardActivity(this,LittleTalkActivity.class, mBundle, false);
                break;
            case "3":
                getFeedbackQuestionnaire(response);
                break;
            case "4":
                getFeedbackQuestionnaire(response);
                break;
            case "5":
                getFeedbackQuestionnaire(response);
                break;
            case "10":
                AppTools.startForwardActivity(StudyRecordActivity.this,GrapTextCourseActivity.class, mBundle, false);
                break;
            case "11":
                DoubleTeacherActivity.startToActivity(StudyRecordActivity.this,response);
                break;
            default:
                getFeedbackQuestionnaire(response);
                break;
        }

    }


    /**
     * Checks for a pending questionnaire before the course opens. Unlike the courseware request,
     * projectid goes in a header here. When this request fails nothing opens and the user is told.
     */
    protected void getFeedbackQuestionnaire(final CourseWareInfoEntity courseDetailEntity) {
        EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", courseDetailEntity.getData().getCourseWareId() + "")
                .headers("projectid", "14")
                .execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed check opens no course; the user gets a toast and only the error
                        // code is logged.
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                        ToastUtils.makeText(StudyRecordActivity.this, "获取问卷失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(final FeedbackQuestionnaireEntity response) {
                        LLog.w("response: " + response);
                        Bundle mBundle;
                        // State "1" means a questionnaire is pending. If it is for the courseware
                        // being opened, the course opens directly. If it is for another
                        // courseware, both entities go to LivePreFeedbackQuestionnaireActivity.
                        // Any other state opens the course.
                        if (response.getData().getState().equals("1")) {
                            if (courseDetailEntity.getData().getCourseWareId() == response.getData().getCourseWareId()) {
                                noFeedbackTostartActivity(courseDetailEntity);
                            } else {
                                mBundle = new Bundle();
                                mBundle.putSerializable("feedEntity", response);
                                mBundle.putSerializable("courseDetailEntity", courseDetailEntity);
                                AppTools.startForwardActivity(StudyRecordActivity.this, LivePreFeedbackQuestionnaireActivity.class, mBundle, false);
                            }
                        } else {
                            noFeedbackTostartActivity(courseDetailEntity);
                        }
                    }
                });
    }

    /**
     * Picks the screen for a courseware with no questionnaire in the way: types 1, 3, 4 and 5
     * share Live2CourseActivity, while 2, 10 and 11 match dealCourseWareType's choices. Any other
     * type is chosen by file suffix.
     */
    private void noFeedbackTostartActivity(CourseWareInfoEntity courseDetailEntity) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("courseDetailEntity", courseDetailEntity);
        switch (courseDetailEntity.getData().getCourseWareType()) {
            case "1":

                AppTools.startForwardActivity(StudyRecordActivity.this, Live2CourseActivity.class, mBundle, false);
                break;
            case "2":
                AppTools.startForwardActivity(StudyRecordActivity.this,LittleTalkActivity.class, mBundle, false);
                break;
            case "3":
                AppTools.startForwardActivity(StudyRecordActivity.this, Live2CourseActivity.class, mBundle, false);
                break;
            case "4":
                AppTools.startForwardActivity(StudyRecordActivity.this,Live2CourseActivity.class, mBundle, false);
                break;
            case "5":
                AppTools.startForwardActivity(StudyRecordActivity.this, Live2CourseActivity.class, mBundle, false);
                break;
            case "10":
                AppTools.startForwardActivity(StudyRecordActivity.this,GrapTextCourseActivity.class, mBundle, false);
                break;
            case "11":
                DoubleTeacherActivity.startToActivity(StudyRecordActivity.this,courseDetailEntity);
                break;
            default:
                // Matching is exact and case-sensitive on the suffix's string form. For example
                // "mp4" opens Video2CourseActivity and "mp3" opens AudioCourseActivity, while
                // "MP4" or any unlisted suffix falls through to GoToWdk.
                switch (String.valueOf(courseDetailEntity.getData().getSourceSuffix())) {
                    case "flv":
                    case "mp4":
                    case "avi":
                    case "swf":
                    case "mov":
                    case "wmv":
                    case "mpg":
                    case "rmvb":
                        AppTools.startForwardActivity(StudyRecordActivity.this, Video2CourseActivity.class, mBundle, false);
                        break;
                    case "mp3":
                        AppTools.startForwardActivity(StudyRecordActivity.this, AudioCourseActivity.class, mBundle, false);
                        break;
                    default:
                        AppTools.GoToWdk(this, mBundle, false);
                        break;
                }
                break;
        }
    }

}
