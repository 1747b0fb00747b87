/*
 * Shows an image-and-text course item passed in through the intent. It gates the item by the
 * course's start and end times and otherwise splits the item's HTML remark into paragraphs for a
 * list adapter. On create it also fetches the user's collected course-ware list to choose the
 * collect icon. The collect button sends a collect or cancel request to the server, and each
 * request is followed by a re-fetch so that bool_CollectCourse and the icon follow the server's
 * list.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.entity.CollectCourseWareListEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.ui.adapter.GrapTextAdapter;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.StringUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.Arrays;

public class GrapTextCourseActivity extends BaseEyeActivity {
    /**
     * Course-ware id from the intent entity; it is matched against the collected list and sent
     * with the collect and cancel requests.
     */
    private int cwid;
    private CourseWareInfoEntity mCourseDetailEntity;
    /**
     * True when cwid appears in the last fetched collected list; it decides whether a collect
     * click collects or cancels.
     */
    public boolean bool_CollectCourse;
    ImageView iv_back;
    TextView tv_course_title;
    ImageView iv_course_collect;
    ImageView iv_course_share;
    ListView web_modular_webview;
    RelativeLayout rl_doc_not_allow_look;
    TextView tv_retry;
    private GrapTextAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grap_text_course);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        }
        // Without the entity nothing else is set up, so the screen shows only its layout and cwid
        // stays 0.
        if (mCourseDetailEntity == null) {
            return;
        }
        cwid = mCourseDetailEntity.getData().getCourseWareId();
        LLog.w("GrapTextCourseActivity");
        getCollectCourseWareList();
        // Each timestamp falls back to a second field when it is zero, and the current time is
        // used when the entity's time is zero.
        long gmtCourseStartTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
        if (gmtCourseStartTimeStamp == 0)
            gmtCourseStartTimeStamp = mCourseDetailEntity.getData().getGmtCourseStart();
        long timeStamp = mCourseDetailEntity.getData().getTimeStamp();
        if (timeStamp == 0)
            timeStamp = System.currentTimeMillis();
        long endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
        if (endTimeStamp == 0)
            endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEnd();
        LLog.w("timeStamp:  " + timeStamp);
        LLog.w("endTimeStamp:  " + endTimeStamp);
        LLog.w("getAllowBackView:  " + mCourseDetailEntity.getData().getAllowBackView());
        // Three cases: before the start time the locked panel shows the start time; at or after a
        // nonzero end time it shows the end time; otherwise the content list is shown. An end of 0
        // never locks, so now 5000, start 1000, end 0 reaches the content branch.
        if (timeStamp < gmtCourseStartTimeStamp) {
            rl_doc_not_allow_look.setVisibility(View.VISIBLE);
            LLog.w("----------------------2");
            String time = StringUtils.formateTime(gmtCourseStartTimeStamp);
            tv_retry.setText("本课程于" + time + "开始");
            LLog.w("----------------------1");
        } else if (timeStamp >= endTimeStamp && endTimeStamp != 0) {
            rl_doc_not_allow_look.setVisibility(View.VISIBLE);
            LLog.w("----------------------2");
            String time = StringUtils.formateTime(endTimeStamp);
            tv_retry.setText("本课程已于" + time + "结束");
        } else {
            // 按段落拆分图文内容
            String data = mCourseDetailEntity.getData().getRemark().replaceAll("</div>", "</p>").replaceAll("<div>", "<p>");
            // Divs become paragraphs first, so splitting on </p> gives one entry per block:
            // "<div>a</div><p>b</p>" yields "<p>a" and "<p>b", and split drops the trailing empty
            // piece.
            String[] strs = data.split("</p>");
            ArrayList<String> list = new ArrayList<>(Arrays.asList(strs));
            web_modular_webview.setVisibility(View.VISIBLE);

            // The adapter receives the whole entity as well as the paragraph list.
            adapter = new GrapTextAdapter(this, list, mCourseDetailEntity);
            web_modular_webview.setAdapter(adapter);
            LLog.w("----------------------1");
        }
    }

    @Override
    protected void onDestroy() {
        // adapter is set only on the content branch, hence the null check.
        if (adapter != null) {
            adapter.onDestroy();
        }
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        // Only the back and collect ids have cases; any other id routed here has no effect.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_course_collect:
                if (bool_CollectCourse) {
                    cancelCollectCourseWare();
                } else {
                    collectCourseWare();
                }
                break;
        }
    }

    private void getCollectCourseWareList() {
        // Errors are only logged, so the flag and the icon keep their previous state.
        EasyHttp.get("/api/course/getCollectCourseWareList")
                .execute(new SimpleCallBack<CollectCourseWareListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(CollectCourseWareListEntity response) {
                        LLog.w("response: " + response);
                        // The flag is reset before scanning, so a null or empty list means not
                        // collected; the loop stops at the first matching id.
                        bool_CollectCourse = false;
                        if (response.getData() != null && response.getData().size() > 0) {
                            for (int i = 0; i < response.getData().size(); i++) {
                                if (response.getData().get(i).getCourseWareId() == cwid) {
                                    LLog.w("收藏了");
                                    bool_CollectCourse = true;
                                    break;
                                }
                            }
                        }
                        if (bool_CollectCourse) {
                            iv_course_collect.setImageResource(R.drawable.ic_doc_collec_press);
                        } else {
                            iv_course_collect.setImageResource(R.drawable.ic_doc_collet);
                        }
                    }
                });
    }

    private void cancelCollectCourseWare() {
        EasyHttp.get("/api/course/cancelCollectCourseWare")
                .params("courseWareId", cwid + "")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.w("response: " + response);
                        // Re-fetches instead of flipping the flag locally, so the icon follows the
                        // server's list.
                        getCollectCourseWareList();
                    }
                });
    }

    private void collectCourseWare() {
        EasyHttp.get("/api/course/collectCourseWare")
                .params("courseWareId", cwid + "")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());

                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.w("response: " + response);
                        // As with cancel, the state is refreshed from the server after a
                        // successful collect.
                        getCollectCourseWareList();
                    }
                });
    }

}
