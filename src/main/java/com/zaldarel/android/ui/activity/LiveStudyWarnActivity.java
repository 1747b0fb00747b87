/*
 * Shows a study-reminder dialog that can be closed only by passing a captcha. Back is swallowed
 * and outside touches are ignored. On success it clears BaseCourseActivity.isShowStudyWarn and
 * posts the study time to the server. The time is the reminder time passed in plus the time the
 * dialog was open. The activity finishes one second after a successful post, or at once if the
 * post fails.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.luozm.captcha.Captcha;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.utils.LLog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

/**
 * 学习提醒弹框
 */
public class LiveStudyWarnActivity extends Activity {


    private CourseWareInfoEntity mCourseDetailEntity;
    /**
     * isFinishLive and remindTime default to 0 when their extras are absent. remindTime is in
     * milliseconds.
     */
    private int isFinishLive;
    private long remindTime;
    private long currentTimeMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_study_warn);
        Captcha captcha = (Captcha) findViewById(R.id.captCha);
        setFinishOnTouchOutside(false);
        Intent intent = getIntent();
        if (intent != null) {
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
            isFinishLive = intent.getIntExtra("isFinishLive", 0);
            remindTime = intent.getLongExtra("remindTime", 0);
        }
        // Without the course entity the captcha gets no listener, so passing it neither reports
        // nor closes anything.
        if (mCourseDetailEntity == null) return;

        // Marks when the dialog opened. doneStudy adds the time elapsed since then to remindTime.
        currentTimeMillis = System.currentTimeMillis();

        captcha.setCaptchaListener(new Captcha.CaptchaListener() {
            @Override
            public String onAccess(long time) {
                // The flag is cleared before the request, so it is reset whether the report
                // succeeds or fails.
                BaseCourseActivity.isShowStudyWarn = false;
                doneStudy();
                return "";
            }

            // Failures only return an empty string and leave the dialog open for another try.
            @Override
            public String onFailed(int count) {

                return "";
            }

            @Override
            public String onMaxFailed() {
                return "";
            }
        });


    }


    /**
     * 上报学习时长
     */
    private void doneStudy() {
        String wareId = "" + mCourseDetailEntity.getData().getCourseWareId();
        // For example, remindTime 300000 and 15500 ms spent in the dialog give 315500 ms.
        long studyMillis = System.currentTimeMillis() - currentTimeMillis + remindTime;
        // Integer division drops the remainder, so 315500 ms is sent as "315".
        String studySeconds = studyMillis / 1000 + "";
        // The courseware id goes both in the query string and in the JSON body.
        PostRequest studyRemind =
                EasyHttp.post(String.format("/api/course/doneStudyRemind?courseWareId=%s", wareId))
                        .json("courseWareId", mCourseDetailEntity.getData().getCourseWareId())
                        .json("isLive", isFinishLive)
                        .json("remindTime", studySeconds);
        studyRemind.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############\u3000ApiException message: " + e.getMessage());
                finish();
            }

            @Override
            public void onSuccess(String var) {
                LLog.w("popupStudyRemind:   " + var);
                // Closing waits one second after a successful report.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back keeps the dialog open until the captcha is passed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
