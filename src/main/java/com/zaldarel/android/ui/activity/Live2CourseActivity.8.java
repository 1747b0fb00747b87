package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import com.google.gson.Gson;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CheckLoginEntity;
import com.zaldarel.android.entity.CourseSignEntity;
import com.zaldarel.android.entity.LiveShopEntity;
import com.zaldarel.android.entity.StudyNewEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveCameraPositionToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveDesktopStatusListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.service.NetBroadcastReceiver;
import com.zaldarel.android.ui.adapter.LiveGoodsAdapter;
import com.zaldarel.android.ui.popupwindows.PopupBuycarGoods;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import com.zaldarel.android.widget.PopowinVideoSpeedManager2;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

/**
 * 直播
 */
public class Live2CourseActivity extends BaseCourseActivity implements LiveCameraPositionToggleListener, LiveDesktopStatusListener, SpeedRateListener, NetBroadcastReceiver.NetEvevt, View.OnClickListener, CollectToggleListener {


    private LinearLayout superContainer;
    private double playspeed = 1.0;
    LiveGoodsAdapter liveGoodsAdapter;

    PopupBuycarGoods popupBuycarGoods;




    /**
     * The speed popup is created on first click and reused after that.
     */
    public class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this, recordingController, recordingController.mControllerCover,recordingCameraController);
            }
            speedManager.createpopupView(Live2CourseActivity.this);
            speedManager.SpeedRateListener(new SpeedRateListener() {
                @Override
                public void onToggleSpeed(double speedRate) {
                    // Runs before playspeed and speed_rate take the new rate, so the old value is
                    // still visible there.
                    studyNew();
                    playspeed = speedRate;
                    speed_rate = speedRate;
                }
            });
        }
    }


    /**
     * Server-clock time in ms at which the current study window began.
     */
    protected long startLivePlayTimeMillis = 0;
    public int liveLogId = 0;


    /**
     * Reports live study time since startLivePlayTimeMillis. It is synchronized on the activity,
     * so two calls cannot interleave reading and resetting the window. Users whose group id is not
     * "6" return early. When talkInitEntity is null the group check is skipped and the report
     * still goes ahead.
     */
    public synchronized void stopStudyLiveNew() {
        if (talkInitEntity != null) {
            if (!talkInitEntity.getUserinfo().getGroupid().equals("6")) {//仅 groupid 为 6 的用户提交
                return;
            }
        }
        // Elapsed whole seconds on the server clock. For example, a start of 1,000,000 ms and a
        // current time of 1,030,000 ms give 30.
        liveStudyTime = (int) (getServicetTimeStamp() - startLivePlayTimeMillis) / 1000;
        // Windows of 5 seconds or less are dropped without resetting the start, so that time
        // carries into the next call.
        if (liveStudyTime <= 5) {
            return;
        }
        // The position where this window began is the end position minus the study time. For
        // example, playEnd 600 and studyTime 30 give 570.
        int playStart = getplayEnd() - liveStudyTime;

        // The questionnaire query runs at most once. The flag is set only when the call does not
        // throw, so a failure is retried on the next report.
        if (!isQueary) {
            try {
                quaryFeedbackQuestionnaire();
                isQueary = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.i("Dev", "不再提交学习记录: ");
        String url;

        if (live_state_current != 1) {
            // 非直播中：只记录日志，不提交
            Log.i("Dev", "不再提交学习记录xx: ");
            url = AppConstant.getBaseUrl(getApplicationContext());
            String username = (String) SharePreUtil.getData(getApplicationContext(), AppConstant.USERNAME, "");
            boolean inLive = live_state_current < 2;
            StudyNewEntity studyNewEntity = new StudyNewEntity();
            studyNewEntity.jsonObject("userid", AppConstant.USERID + "")
                    .jsonObject("username", username + "")
                    .jsonObject("coursename", mCourseDetailEntity.getData().getCourseWareName() + "")
                    .jsonObject("courseId",mCourseDetailEntity.getData().getCourseId()+"")
                    .jsonObject("coursewareId", mCourseDetailEntity.getData().getCourseWareId() + "")
                    .jsonObject("serverName", AppConstant.getBaseUrl(getApplicationContext()))
                    .jsonObject("liveState", live_state_current + "")
                    .jsonObject("logId",liveLogId+"")
                    .jsonObject("currentTime", getCurrentTime()+"")
                    .jsonObject("studyTime", liveStudyTime + "")
                    .jsonObject("speed", playspeed + "")
                    .jsonObject("inLive", inLive+"")
                    .jsonObject("gmtStart", startLivePlayTimeMillis/1000 + "")
                    .jsonObject("gmtEnd", getServicetTimeStamp()/1000+"")
                    .jsonObject("playStart", playStart+"")//结束时间减去学习时长
                    .jsonObject("playEnd", getplayEnd()+"")
            ;

            String message = " ***直播，学习记录提交***   "+studyNewEntity.getJsonString();
            // Only a local log entry is made here. The start time is not reset, so the next report
            // covers this span again.
            UlimtApplication.getInstance().addSuccess(message, url);
            return;
        } else {
            Log.i("Dev", " startLivePlayTimeMillis / 1000: "+ startLivePlayTimeMillis / 1000 );

            // The query string repeats values that are also in the JSON body. Both must change
            // together.
            url = "/api/course/studyNew" + "?userId=" + AppConstant.USERID + "&courseWareId=" + cwid + "&playStart=" + playStart+ "&studyTime=" + liveStudyTime;
            EasyHttp.post(url)
                    .json("courseWareId", cwid)
                    .json("currentTime", getCurrentTime())
                    .json("logId", liveLogId)
                    .json("studyTime", liveStudyTime)
                    .json("speed", 1)
                    .json("inLive", true)
                    .json("gmtStart", startLivePlayTimeMillis / 1000)//开始时间
                    .json("gmtEnd", getServicetTimeStamp() / 1000)//结束时间
                    .json("playStart", playStart)//结束时间减去学习时长
                    .json("playEnd", getplayEnd())
                    .headers("client_type", "3")
                    .headers("resolution", PUtil.getPhoneSize(Live2CourseActivity.this))
                    .headers("projectid", "37")

                    .execute(new ExSimpleCallBack<CheckLoginEntity>(this) {
                        @Override
                        public void onError(ApiException e) {
                            Log.i("Dev", "不再提交学习记录yy: ");
                            String username = (String) SharePreUtil.getData(getApplicationContext(), AppConstant.USERNAME, "");
                            boolean inLive = live_state_current < 2;
                            StudyNewEntity studyNewEntity = new StudyNewEntity();
                            studyNewEntity.jsonObject("userid", AppConstant.USERID + "")
                                    .jsonObject("username", username + "")
                                    .jsonObject("coursename", mCourseDetailEntity.getData().getCourseWareName() + "")
                                    .jsonObject("courseId",mCourseDetailEntity.getData().getCourseId()+"")
                                    .jsonObject("coursewareId", mCourseDetailEntity.getData().getCourseWareId() + "")
                                    .jsonObject("serverName", AppConstant.getBaseUrl(getApplicationContext()))
                                    .jsonObject("liveState", live_state_current + "")
                                    .jsonObject("logId",liveLogId+"")
                                    .jsonObject("currentTime", getCurrentTime()+"")
                                    .jsonObject("studyTime", liveStudyTime + "")
                                    .jsonObject("speed", playspeed + "")
                                    .jsonObject("inLive", inLive+"")
                                    .jsonObject("gmtStart", startLivePlayTimeMillis/1000 + "")
                                    .jsonObject("gmtEnd", getServicetTimeStamp()/1000+"")
                                    .jsonObject("playStart", playStart+"")//结束时间减去学习时长
                                    .jsonObject("playEnd", getplayEnd()+"")
                            ;
                            String message = " ***直播，学习记录提交***  | "+studyNewEntity.getJsonString() + "  error!" + "  action - " + "classover";

                            // A failed post leaves startLivePlayTimeMillis unchanged, so the next
                            // report includes this interval again.
                            UlimtApplication.getInstance().addErro(e, message, AppConstant.getBaseUrl(getApplicationContext())+url);

                            // Only 401 reaches the base handler. Other errors end after the local
                            // log entry.
                            if (e.getCode() == 401) {
                                super.onError(e);
                            }
                        }

                        @Override
                        public void onSuccess(CheckLoginEntity loginEntity) {
                            // The id returned by the server is sent as logId in the next report.
                            liveLogId = loginEntity.getData();
                            Log.i("Dev", "不再提交学习记录ii: ");
                            // Resets the window start so the next report counts only time after
                            // this one. The gmtStart written to the log entry below is this new
                            // start, not the value that was sent.
                            startLivePlayTimeMillis = getServicetTimeStamp();
                            String username = (String) SharePreUtil.getData(getApplicationContext(), AppConstant.USERNAME, "");
                            boolean inLive = live_state_current < 2;
                            StudyNewEntity studyNewEntity = new StudyNewEntity();
                            studyNewEntity.jsonObject("userid", AppConstant.USERID + "")
                                    .jsonObject("username", username + "")
                                    .jsonObject("coursename", mCourseDetailEntity.getData().getCourseWareName() + "")
                                    .jsonObject("courseId",mCourseDetailEntity.getData().getCourseId()+"")
                                    .jsonObject("coursewareId", mCourseDetailEntity.getData().getCourseWareId() + "")
                                    .jsonObject("serverName", AppConstant.getBaseUrl(getApplicationContext()))
                                    .jsonObject("liveState", live_state_current + "")
                                    .jsonObject("logId",liveLogId+"")
                                    .jsonObject("currentTime", getCurrentTime()+"")
                                    .jsonObject("studyTime", liveStudyTime + "")
                                    .jsonObject("speed", playspeed + "")
                                    .jsonObject("inLive", inLive+"")
                                    .jsonObject("gmtStart", startLivePlayTimeMillis/1000 + "")
                                    .jsonObject("gmtEnd", getServicetTimeStamp()/1000+"")
                                    .jsonObject("playStart", playStart+"")//结束时间减去学习时长
                                    .jsonObject("playEnd", getplayEnd()+"")
                            ;
                            String message = " ***直播，学习记录提交***   "+studyNewEntity.getJsonString();
                            UlimtApplication.getInstance().addSuccess(message, AppConstant.getBaseUrl(getApplicationContext())+url);
                        }
                    });

        }


    }


    /**
     * Fills the adapter before showing the popup at the decor view. liveGoodsAdapter and
     * popupBuycarGoods must be non-null by the time the response arrives.
     */
    private void getliveshoplist() {
        EasyHttp.get("/api/course/getPushWareLiveShopList")
                .params("courseWareId", "" + mCourseDetailEntity.getData().getCourseWareId()).execute(new ExSimpleCallBack<LiveShopEntity>(this) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                HttpLog.e("###############　ApiException message: " + e.getCode());
            }

            @Override
            public void onSuccess(LiveShopEntity loginEntity) {
                LLog.w("CourseByIdWaresEntity response: " + new Gson().toJson(loginEntity));
                liveGoodsAdapter.setDatas(loginEntity.getData());

                popupBuycarGoods.show(getWindow().getDecorView());


            }

        });
    }


    private int isCourseCount = 0;

    public void createCourseLiveSignIn() {
        // Each request, including each retry, increments the counter first. Once it reaches 3,
        // further calls do nothing.
        if (isCourseCount >= 3) {
            //最多请求三次
            return;
        }

        if (talkInitEntity != null) {
            if (!talkInitEntity.getUserinfo().getGroupid().equals("6")) {//仅 groupid 为 6 的用户提交
                return;
            }
        }
        // Counted only after the group check, so skipped users use none of the three tries.
        isCourseCount++;
        EasyHttp.post("/api/course/createCourseSignIn" + "?req_time=" + getCurrentTime())
                .json("courseId", "" + mCourseDetailEntity.getData().getCourseId())
                .json("courseWareId", "" + cwid)
                .json("projectid", "14")
                .execute(new ExSimpleCallBack<CourseSignEntity>(this) {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e( "###############　createCourseSignIn ApiException message: " + e.getMessage());
                        // Drops any pending message 533 so that at most one retry is queued.
                        mHandler.removeMessages(533);
                        String username = (String) SharePreUtil.getData(getApplicationContext(), AppConstant.USERNAME, "");
                        boolean inLive = live_state_current < 2;
                        StudyNewEntity studyNewEntity = new StudyNewEntity();
                        studyNewEntity.jsonObject("userid", AppConstant.USERID + "")
                                .jsonObject("username", username + "")
                                .jsonObject("coursename", mCourseDetailEntity.getData().getCourseWareName() + "")
                                .jsonObject("courseId",mCourseDetailEntity.getData().getCourseId()+"")
                                .jsonObject("coursewareId", mCourseDetailEntity.getData().getCourseWareId() + "")
                                .jsonObject("serverName", AppConstant.getBaseUrl(getApplicationContext()))
                                .jsonObject("liveState", live_state_current + "")
                                .jsonObject("currentTime", getCurrentTime()+"")
                                .jsonObject("inLive", inLive+"");
                        String message = " ***直播，考勤统计提交***   "+studyNewEntity.getJsonString() + "  error!";
                        UlimtApplication.getInstance().addErro(e, message, AppConstant.getBaseUrl(getApplicationContext())+"/api/course/createCourseSignIn");


                        if (e.getCode() == 401) {
                            super.onError(e);
                        } else {
                            // Retries after a random delay of 10 to 30 seconds. Math.random() is
                            // in [0,1), so 0.5 gives 20,000 ms and the delay never reaches 30,000
                            // ms.
                            mHandler.sendEmptyMessageDelayed(533, (long) ((Math.random() * 20 + 10) * 1000));
                        }
                    }

                    @Override
                    public void onSuccess(CourseSignEntity response) {
                        LLog.w("----------createCourseSignIn------------");
                        // Clears a queued retry before deciding whether a new one is needed.
                        mHandler.removeMessages(533);
                        if (null != response) {
                            // A null response or a false data flag schedules another try. Only a
                            // true flag ends the cycle.
                            if (!response.isData()) {
                                mHandler.sendEmptyMessageDelayed(533, (long) ((Math.random() * 20 + 10) * 1000));
                            }
                        } else {
                            mHandler.sendEmptyMessageDelayed(533, (long) ((Math.random() * 20 + 10) * 1000));
                        }
                        String username = (String) SharePreUtil.getData(getApplicationContext(), AppConstant.USERNAME, "");
                        boolean inLive = live_state_current < 2;
                        StudyNewEntity studyNewEntity = new StudyNewEntity();
                        studyNewEntity.jsonObject("userid", AppConstant.USERID + "")
                                .jsonObject("username", username + "")
                                .jsonObject("coursename", mCourseDetailEntity.getData().getCourseWareName() + "")
                                .jsonObject("courseId",mCourseDetailEntity.getData().getCourseId()+"")
                                .jsonObject("coursewareId", mCourseDetailEntity.getData().getCourseWareId() + "")
                                .jsonObject("serverName", AppConstant.getBaseUrl(getApplicationContext()))
                                .jsonObject("liveState", live_state_current + "")
                                .jsonObject("currentTime", getCurrentTime()+"")
                                .jsonObject("inLive", inLive+"");
                        String message = " ***直播，考勤统计提交***   "+studyNewEntity.getJsonString() + "  response: "+(null!=response?response.isData():"");
                        UlimtApplication.getInstance().addSuccess(message, AppConstant.getBaseUrl(getApplicationContext()));
                    }
                });
    }


    private int liveStudyTime;
    private int isFinishLive;

    /**
     * Asks the server whether to remind. type 1 shows a dialog, and any other type opens
     * LiveStudyWarnActivity with the same reminder time.
     */
    protected void popupStudyRemind(final long time, final int type, final String msg) {
        EasyHttp.post(String.format("/api/course/popupStudyRemind?courseWareId=%s", "" + cwid))
                .json("courseWareId", mCourseDetailEntity.getData().getCourseWareId())
                .json("isLive", isFinishLive)
                .json("remindTime", time / 1000 + "")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.w("popupStudyRemind:   " + response);
                        // This is a substring test, so any "false" in the body suppresses the
                        // reminder.
                        if (response.contains("false"))
                            return;
                        if (type == 1) {
                            showStudyWarnDiaglog(Live2CourseActivity.this, time, msg);
                        } else {//跳转页面
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("courseDetailEntity", mCourseDetailEntity);
                            bundle.putInt("isFinishLive", isFinishLive);
                            bundle.putLong("remindTime", time);
                            AppTools.startForwardActivity(Live2CourseActivity.this, LiveStudyWarnActivity.class, bundle, false);

                        }
                    }
                });
    }

    /**
     * The capture time is taken when the dialog is built, so the reported remind time includes how
     * long the dialog stayed open.
     */
    public void showStudyWarnDiaglog(Activity activity, long time, String msg) {
        //弹出提示框
        final long t1 = System.currentTimeMillis();
        new ConfirmAlertDialog(activity).builder()
                .setMsg(msg)
                .setTitle("学习提醒")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cleared on confirm, before the server call, so a failed call does not
                        // keep the flag set.
                        isShowStudyWarn = false;
                        doneStudy(t1, time);
                    }
                }).show();
    }

    private void doneStudy(long t1, long time) {
        EasyHttp.post(String.format("/api/course/doneStudyRemind?courseWareId=%s", "" + mCourseDetailEntity.getData().getCourseWareId()))
                .json("courseWareId", mCourseDetailEntity.getData().getCourseWareId())
                .json("isLive", isFinishLive)
                .json("remindTime", (System.currentTimeMillis() - t1 + time) / 1000 + "")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.w("popupStudyRemind:   " + response);
                    }
                });
    }

    /**
     * superContainer must have no parent here, or addView throws IllegalStateException. Call
     * detachSuperContainer first when moving it.
     */
    public void attachContainer(ViewGroup container) {
        if (container != null && superContainer != null) {
            container.addView(superContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Does nothing when the container is absent or not attached to a ViewGroup.
     */
    public void detachSuperContainer() {
        if (superContainer == null) return;
        ViewParent parent = superContainer.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(superContainer);
        }
    }
}
