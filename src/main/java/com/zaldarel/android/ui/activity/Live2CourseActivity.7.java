package com.zaldarel.android.ui.activity;
import android.Manifest;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CheckLoginEntity;
import com.zaldarel.android.entity.StudyNewEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ijkplayer.LiveController2;
import com.zaldarel.android.ijkplayer.control.LiveCameraController;
import com.zaldarel.android.ijkplayer.control.LiveWebRtcController;
import com.zaldarel.android.ijkplayer.control.RecordingController2;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveCameraPositionToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveDesktopStatusListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.service.NetBroadcastReceiver;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.utils.ViewShot;
import com.zaldarel.android.widget.AlertDialogManager;
import com.zaldarel.android.widget.FrameMoveLayout;
import com.zaldarel.android.widget.PopowinVideoSpeedManager2;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import io.reactivex.functions.Consumer;

public class Live2CourseActivity extends BaseCourseActivity implements LiveCameraPositionToggleListener, LiveDesktopStatusListener, SpeedRateListener, NetBroadcastReceiver.NetEvevt , View.OnClickListener, CollectToggleListener {

    private static final int MESSAGE_MEETING = 517; //本场直播课程开始倒计时
    private static final int MESSAGE_COURSE_END = 520; //回看结束倒计时
    private static final int MESSAGE_COURSE_BACK = 519; //回看直播倒计时
    private static final int MESSAGE_FREEDOM_START = 521; //本场录播开始倒计时
    private static final int MESSAGE_NET_WORK_ERROR = 322;//暂停播放
    private static final int MESSAGE_COURSE_CREATE = 533;//新增签到 服务器开启签到
    private static final int MESSAGE_LOG_ID = 547;//提交直播学习记录

    private long startTimeStamp; //开始时间的 服务器时间戳
    private long endTimeStamp; //结束时间的 服务器时间戳
    private long startBackTimeStamp = 0; //回看开始时间的 服务器时间戳
    private long endBackTimeStamp = 0; //回看结束时间的 服务器时间戳

    private LiveController2 liveController;
    private LiveCameraController liveCameraController;
    private RecordingController2 recordingController;

    private LiveWebRtcController liveWebRtcController;

    private int Rtc_Operator = 1;
    FrameLayout video_VerticalCameraContainer;
    public static boolean isLiveing = false;

    private int liveStudyTime;
    private double playspeed = 1.0;
    protected long startLivePlayTimeMillis = 0L;
    public int liveLogId = 0;

    @Override
    protected void initView() {
        super.initView();
        video_VerticalCameraContainer = new FrameMoveLayout(this);
        // The floating camera container is 174×114 dp and starts invisible, so it still holds its
        // layout space.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(PUtil.dip2px(this,174), PUtil.dip2px(this,114));
        video_VerticalCameraContainer.setLayoutParams(params);
        video_VerticalCameraContainer.setVisibility(View.INVISIBLE);
        et_talk_msg_content.addTextChangedListener(new MsgContentTextWatcher());
        et_talk_msg_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The text is read before the field is cleared. Returning true consumes every
                // editor action, whatever its actionId.
                String msg = et_talk_msg_content.getText().toString();
                banSendMessage();
                sendChartMsg(msg);
                et_talk_msg_content.setText("");
                closeKeybord(et_talk_msg_content, Live2CourseActivity.this);
                return true;
            }
        });

    }

    private void checkSign() {

        Log.i("李", "签到1: ");

        try {
            // If rtcType does not parse, Rtc_Operator keeps its previous value, which starts at 1.
            Rtc_Operator = Integer.parseInt(mCourseDetailEntity.getData().getRtcType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("李", "签到2: ");

        // Sign-in is skipped once the server time is past the course end.
        if(mCourseDetailEntity.getData().getTimeStamp()>mCourseDetailEntity.getData().getGmtCourseEndTimeStamp()){

            return;

        }

        Log.i("李", "签到3: ");

        if(talkInitEntity==null){

            return;

        }

        // Only users whose group id is "6" go on to sign-in. talkInitEntity was null-checked just
        // above, so getUserinfo() is reached only when it is non-null.
        if(!talkInitEntity.getUserinfo().getGroupid().equals("6")){

            return;

        }

        Log.i("李", "签到4: ");

        if (talkInitEntity != null && talkInitEntity.getRoom_config().isCheckin()) {

            is_PutCheckin = true;


            // If the user has already checked in, only the flag is set and no dialog is shown.
            if (!talkInitEntity.isIs_checkin()) {

                Log.i("李", "签到5: ");
                AlertDialogManager.showCheckDiaglog(Live2CourseActivity.this, talkInitEntity, mWebSocket, "签到", "开始点名");

            } else {

                Log.i("李", "签到6: ");
                is_Checkin = true;

            }

        } else {

            Log.i("李", "签到7: ");

            is_PutCheckin = false;

        }

    }

    @Override
    protected void sHandleMessage(int i) {
        switch (i) {
            case MESSAGE_MEETING: {    //开播倒计时

                // Pending ticks are removed before the next one is posted, so at most one
                // countdown message is queued and it ticks once a second.
                mHandler.removeMessages(MESSAGE_MEETING);
                long time = startTimeStamp - getServicetTimeStamp();

                // While the start time is still ahead, the countdown keeps ticking. Once server
                // time passes startTimeStamp, state becomes 1, both players start, and the message
                // stops re-posting itself.
                if (time >= 0) {
                    LLog.w("剩余时间  " + time);
                    // isLiveing is static, so its value is shared by every instance of this
                    // activity.
                    if (!isLiveing) {

                        handleStatus(true, -1, time);

                    } else {

                        if (liveController != null) {

                            liveController.addLoadding(this);
                            ((TextView) liveController.getLoaddingTip()).setText("老师已进入直播间，正在准备资料…");

                        }

                        handleStatus(false, -1, time);

                    }
                    mHandler.sendEmptyMessageDelayed(MESSAGE_MEETING, 1000);


                } else {

                    live_state_current = 1;

                    if (liveController != null) {

                        liveController.play();

                    }


                    if (liveCameraController != null) {

                        liveCameraController.play();

                    }

                    handleStatus(false, -1, "");
                    active_according_to_status();

                }

            }
            break;

            case MESSAGE_COURSE_END: { //回看结束倒计时

                mHandler.removeMessages(MESSAGE_COURSE_END);
                long time = endBackTimeStamp - getServicetTimeStamp();

                // Playback ends the first tick after server time passes endBackTimeStamp. State
                // becomes 6 and ticking stops.
                if (time >= 0) {

                    mHandler.sendEmptyMessageDelayed(MESSAGE_COURSE_END, 1000);

                } else {

                    live_state_current = 6;

                    active_according_to_status();


                }
            }
            break;
            case MESSAGE_COURSE_BACK: {    // 回看开始前倒计时

                mHandler.removeMessages(MESSAGE_COURSE_BACK);
                long time = startBackTimeStamp - getServicetTimeStamp();
                // Each second before playback starts, both this screen and the recording
                // controller get the remaining time. The recording controller gets it as formatted
                // text.
                if (time >= 0) {

                    String strTime = StringUtils.getSurplussTime(time);
                    handleStatus(true, 2, time);

                    if (recordingController != null) {

                        recordingController.handleStatus(true, 2, strTime);

                    }

                    mHandler.sendEmptyMessageDelayed(MESSAGE_COURSE_BACK, 1000);

                } else {

                    live_state_current = 4;
                    handleStatus(false, 2, "");

                    if (recordingController != null) {

                        recordingController.handleStatus(false, 2, "");

                    }

                    endCourseWareDetail();

                }

            }
            break;

            case MESSAGE_FREEDOM_START: {

                // This branch removes the pending start message only when the live player is
                // already playing. Otherwise timing goes through handle_playBack_Time().
                if(liveController!=null&&liveController.mAssist.isPlaying()){

                    live_state_current = 1;
                    mHandler.removeMessages(MESSAGE_FREEDOM_START);
                    handleStatus(false,-1, "");

                }else {

                    handle_playBack_Time();
                }


                active_according_to_status();
            }
            break;

            case MESSAGE_COURSE_CREATE: { // 签到
                createCourseLiveSignIn();
            }
            break;

            case MESSAGE_NET_WORK_ERROR://延迟关闭操作
                // The pause is delayed, and each player is paused only if it exists and is playing
                // at the moment the message runs.
                if (liveController != null && liveController.mAssist != null && liveController.mAssist.isPlaying()) {

                    liveController.pause();

                }

                if (liveCameraController != null && liveCameraController.mAssist != null && liveCameraController.mAssist.isPlaying()) {

                    liveCameraController.pause();

                }

                if (liveWebRtcController != null && liveWebRtcController.mAssist != null && liveWebRtcController.mAssist.isPlaying()) {

                    liveWebRtcController.pause();

                }

                break;

            case MESSAGE_LOG_ID:  // 提交直播学习记录

                mHandler.removeMessages(MESSAGE_LOG_ID);
                Log.i("李", "getServicetTimeStamp():  " + getServicetTimeStamp());

                Log.i("李", "endTimeStamp:  " + endTimeStamp);

                // The return exits sHandleMessage without re-posting, so study reports stop for
                // good once the course end has passed.
                if (getServicetTimeStamp() > endTimeStamp) {

                    return;

                }

                studyLiveNew();

                break;

        }
    }

    public class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The speed popup is built once, on first click, and reused after that.
            // recordingController must already be set by then.
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this, recordingController, recordingController.mControllerCover, recordingCameraController);
            }

            speedManager.createpopupView(Live2CourseActivity.this);
            speedManager.SpeedRateListener(new SpeedRateListener() {

                @Override
                public void onToggleSpeed(double speed) {

                    // studyNew() runs before playspeed and speed_rate are updated, so at that
                    // moment both still hold the previous speed.
                    studyNew();
                    playspeed = speed;
                    speed_rate = speed;

                }

            });


        }

    }

    public void requestExternalStorage() {

        // The screenshot is taken only when both storage permissions are held or granted. A denial
        // shows a toast, and cancelling does nothing.
        PermissionFunctionDialogUtil.with(this).loadContentstr(2).loadPermission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {

            @Override
            public void onHavePermission() {

                LLog.w("++++++++++++++++++++++++++++++++");
                ViewShot.shotScreen(Live2CourseActivity.this);

            }

            @Override
            public void onGoLoad(String[] permissions) {

                liveHelper.rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {

                            LLog.w("++++++++++++++++++++++++++++++++");
                            ViewShot.shotScreen(Live2CourseActivity.this);

                        } else {

                            Toast.makeText(Live2CourseActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();

                        }

                    }

                });

            }

            @Override
            public void onCancel() {

            }

        }).launch();



    }


    @Override
    public void mappingSuccess(){
        // This only builds a log entry for the application's success list. It sends no request.
        String name = (String) SharePreUtil.getData(getApplicationContext(), AppConstant.USERNAME, "");

        boolean inLive = false;
        // States below 2 count as in-live. This matches the check used in the studyLiveNew
        // callbacks.
        if( live_state_current< 2){

            inLive = true;

        }

        StudyNewEntity studyNewEntity = new StudyNewEntity();

        studyNewEntity.jsonObject("userid",AppConstant.USERID+"")
                .jsonObject("username",name+"")
                .jsonObject("coursename",mCourseDetailEntity.getData().getCourseWareName()+"")
                .jsonObject("courseId",mCourseDetailEntity.getData().getCourseId()+"")
                .jsonObject("coursewareId",mCourseDetailEntity.getData().getCourseWareId()+"")
                .jsonObject("serverName",AppConstant.getBaseUrl(getApplicationContext()))
                .jsonObject("liveState",live_state_current+"")
                .jsonObject("currentTime",getCurrentTime()+"")
                .jsonObject("inLive",inLive+"");

        String name1 =" ***直播，学习记录提交***   "+studyNewEntity.getJsonString()+ "  mappingSuccess!";
        UlimtApplication.getInstance().addSuccess(name1,AppConstant.getBaseUrl(getApplicationContext()));

    }

    /**
     * This is synchronized so that overlapping calls do not read and reset the timing fields at
     * the same time.
     */
    public synchronized void studyLiveNew() {

        // The group check applies only when talkInitEntity exists. With a null entity, the report
        // is still sent.
        if (talkInitEntity != null) {

            if (!talkInitEntity.getUserinfo().getGroupid().equals("6")) {

                return;

            }

        }


        long now = getServicetTimeStamp();
        // This is the number of seconds since the last successful report or the start of play. For
        // example, 150000 ms elapsed gives 150.
        liveStudyTime = (int) (now - startLivePlayTimeMillis) / 1000;
        // Intervals of 5 s or less are not reported. Instead the next attempt is scheduled in 130
        // to just under 220 seconds.
        if(liveStudyTime<=5){mHandler.removeMessages(MESSAGE_LOG_ID);mHandler.sendEmptyMessageDelayed(MESSAGE_LOG_ID,(long)((130+Math.random()*90)*1000L));return;}
        // The reported window ends at getplayEnd() and reaches back by the study time. For
        // example, playEnd 600 with studyTime 150 gives playStart 450.
        int playStart = getplayEnd() - liveStudyTime;


        // isQueary is set only if the query does not throw, so a failed questionnaire query is
        // retried on the next report.
        if (!isQueary) {

            try {
                quaryFeedbackQuestionnaire();
                isQueary = true;
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        Log.i("李", " startLivePlayTimeMillis / 1000: "+startLivePlayTimeMillis / 1000);
        // The same values go both in the query string and in the JSON body. The body sends speed
        // as 1, while the log entries record playspeed.
        String pathSuffix= "?userId=" + AppConstant.USERID + "&courseWareId=" + cwid + "&playStart="+playStart+"&studyTime=" + liveStudyTime;

        EasyHttp.post("/api/course/studyNew" + pathSuffix)
                .json("courseWareId", cwid)
                .json("currentTime", getCurrentTime())
                .json("logId", liveLogId)
                .json("studyTime", liveStudyTime)
                .json("speed", 1)
                .json("inLive", true)
                .json("gmtStart", startLivePlayTimeMillis / 1000)
                .json("gmtEnd", getServicetTimeStamp() / 1000)
                .json("playStart", playStart)
                .json("playEnd", getplayEnd())
                .headers("client_type", "3")
                .headers("resolution", PUtil.getPhoneSize(this))
                .headers("projectid", "37")
                .execute(new ExSimpleCallBack<CheckLoginEntity>(this) {
                    @Override
                    public void onError(ApiException e) {

                        String name = (String) SharePreUtil.getData(getApplicationContext(), AppConstant.USERNAME, "");
                        boolean inLive = false;
                        if( live_state_current< 2){inLive = true;}

                        StudyNewEntity studyNewEntity = new StudyNewEntity();

                        studyNewEntity.jsonObject("userid",AppConstant.USERID+"")
                                .jsonObject("username",name+"")
                                .jsonObject("coursename",mCourseDetailEntity.getData().getCourseWareName()+"")
                                .jsonObject("courseId",mCourseDetailEntity.getData().getCourseId()+"")
                                .jsonObject("coursewareId",mCourseDetailEntity.getData().getCourseWareId()+"")
                                .jsonObject("serverName",AppConstant.getBaseUrl(getApplicationContext()))
                                .jsonObject("liveState",live_state_current+"")
                                .jsonObject("logId",liveLogId+"")
                                .jsonObject("currentTime",getCurrentTime()+"")
                                .jsonObject("studyTime",liveStudyTime+"")
                                .jsonObject("speed",playspeed+"")
                                .jsonObject("inLive",inLive+"")
                                .jsonObject("gmtStart",startLivePlayTimeMillis / 1000+"")
                                .jsonObject("gmtEnd",getServicetTimeStamp() / 1000+"")
                                .jsonObject("playStart",playStart+"")
                                .jsonObject("playEnd",getplayEnd()+"");

                        String name1 =" ***直播，学习记录提交***  | "+studyNewEntity.getJsonString()+ "  error!";
                        String url = AppConstant.getBaseUrl(getApplicationContext())+"/api/course/studyNew"+pathSuffix;
                        UlimtApplication.getInstance().addErro(e,name1,url);

                        // A 401 is passed to the base callback and nothing is rescheduled, so
                        // reporting stops after an authorization failure.
                        if(e.getCode()==401){

                            super.onError(e);

                        }
                        else {

                            // Any other error retries sooner, in 10 to just under 30 seconds, and
                            // keeps the same start time and logId.
                            mHandler.removeMessages(MESSAGE_LOG_ID);
                            mHandler.sendEmptyMessageDelayed(MESSAGE_LOG_ID,(long)((10+Math.random()*20)*1000L));

                        }

                    }

                    @Override
                    public void onSuccess(CheckLoginEntity httpResult) {

                        // The server's logId is carried into the next report.
                        liveLogId = httpResult.getData();
                        // Resetting the start time to now makes each report cover only the time
                        // since the previous success.
                        startLivePlayTimeMillis = getServicetTimeStamp();
                        // The old report message is cleared before scheduling the next one in 130
                        // to just under 220 seconds, so only one report is ever pending.
                        mHandler.removeMessages(MESSAGE_LOG_ID);
                        mHandler.sendEmptyMessageDelayed(MESSAGE_LOG_ID,(long)((130+Math.random()*90)*1000L));

                        String name = (String) SharePreUtil.getData(getApplicationContext(), AppConstant.USERNAME, "");


                        boolean inLive = false;
                        if( live_state_current< 2){inLive = true;}

                        StudyNewEntity studyNewEntity = new StudyNewEntity();

                        studyNewEntity.jsonObject("userid",AppConstant.USERID+"")
                                .jsonObject("username",name+"")
                                .jsonObject("coursename",mCourseDetailEntity.getData().getCourseWareName()+"")
                                .jsonObject("courseId",mCourseDetailEntity.getData().getCourseId()+"")
                                .jsonObject("coursewareId",mCourseDetailEntity.getData().getCourseWareId()+"")
                                .jsonObject("serverName",AppConstant.getBaseUrl(getApplicationContext()))
                                .jsonObject("liveState",live_state_current+"")
                                .jsonObject("logId",liveLogId+"")
                                .jsonObject("currentTime",getCurrentTime()+"")
                                .jsonObject("studyTime",liveStudyTime+"")
                                .jsonObject("speed",playspeed+"")
                                .jsonObject("inLive",inLive+"")
                                .jsonObject("gmtStart",startLivePlayTimeMillis / 1000+"")
                                .jsonObject("gmtEnd",getServicetTimeStamp() / 1000+"")
                                .jsonObject("playStart",playStart+"")
                                .jsonObject("playEnd",getplayEnd()+"");


                        String name1 =" ***直播，学习记录提交***   "+studyNewEntity.getJsonString();
                        UlimtApplication.getInstance().addSuccess(name1,AppConstant.getBaseUrl(getApplicationContext())+"/api/course/studyNew"+pathSuffix);

                    }
                });



    }

    EditText et_talk_msg_content;


}
