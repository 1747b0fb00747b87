package com.zaldarel.android.ui.activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.ijkplayer.LiveController2;
import com.zaldarel.android.ijkplayer.control.LiveCameraController;
import com.zaldarel.android.ijkplayer.control.LiveWebRtcController;
import com.zaldarel.android.ijkplayer.control.RecordingController2;
import com.zaldarel.android.ijkplayer.cover.GestureCover;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveCameraPositionToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveDesktopStatusListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.service.NetBroadcastReceiver;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zaldarel.android.widget.PopowinVideoSpeedManager2;
import java.util.HashMap;
import java.util.Map;

public class Live2CourseActivity extends BaseCourseActivity implements LiveCameraPositionToggleListener,
        LiveDesktopStatusListener,
        SpeedRateListener,
        NetBroadcastReceiver.NetEvevt,
        View.OnClickListener,
        CollectToggleListener {
    ImageView mCollect;

    TextView musicTv;
    /**
     * This is static, so the value is shared by every instance of this activity and outlives a
     * single screen.
     */
    public static boolean isLiveing = false;// 老师是否已经进入直播教室
    private int Rtc_Operator = 1;
    private long startTimeStamp, endTimeStamp, d_ValueTimeStamp;// 直播开始时间戳, 直播结束时间戳, 服务器与本地的时间偏移量

    private boolean limitAllowBack;
    private boolean unLimitAllowBack;

    private LiveController2 liveController;
    ImageView mSwitch, mAnswer, mBackIcon, mMapping;
    ImageView iv_hand_controller, iv_hor_ctrolbtom_camera;
    LinearLayout audio_HorizontalWebrtcContainer, mSign;
    FrameLayout mHomeWork, mLink, fl_hor_camera_bg, video_HorizontalCameraContainer_R;

    private RecordingController2 recordingController;
    private LiveCameraController recordingCameraController,liveCameraController;
    //WebRtc
    FrameLayout live_webrtcContainer, video_HorizontalContainer;
    LinearLayout video_HorizontalWebrtcContainer,  mHand;
    private LiveWebRtcController liveWebRtcController;
    private Map<TalkInitEntity.CameraListBean, View> talk_RendererMap = new HashMap<>();
    private LivePlayerEventListener livePlayerEventListener;

    // 加载页面时为 false，加载页面时根据时间戳更改该值
    private boolean isStartCourse = false;

    private int orientation = 2;

    // 根据当前直播状态切换播放器
    private void active_according_to_status() {
        LLog.w("live_state_current:  " + live_state_current);
        Log.i("LiveCourse", "直播状态live_state_current: " + live_state_current);
        // In state 0, message 517 is queued again after 1 s. Players start only when the
        // courseware type is not "5".
        if (live_state_current == 0) {
            //不能直播的时候，推动显示
            mHandler.sendEmptyMessageDelayed(517, 1000);
            if (!"5".equals(mCourseDetailEntity.getData().getCourseWareType())) {
                if (liveController != null) {
                    liveController.play();
                }
                if (liveCameraController != null) {
                    liveCameraController.play();
                }
            }
            return;
        }
        // State 2 starts both players and queues message 521 after 10000 ms.
        if (live_state_current == 2) {
            if (liveController != null) {
                liveController.play();
            }
            if (liveCameraController != null) {
                liveCameraController.play();
            }
            Log.i("LiveCourse", "拉流15秒， 没有就显示课已经结束: ");
            mHandler.sendEmptyMessageDelayed(521, 10000);
            return;
        }
        if (live_state_current == 1) {

            if (liveController != null) {
                liveController.addLoadding(this);
                if (isLiveing) {
                    Log.i("LiveCourse", "老师已进入直播间，正在准备资料… ");
                    ((TextView) liveController.getLoaddingTip()).setText("\u8001\u5e08\u5df2\u8fdb\u5165\u76f4\u64ad\u95f4\uff0c\u6b63\u5728\u51c6\u5907\u8d44\u6599\u2026");
                } else {
                    Log.i("LiveCourse", "老师尚未进入教室，请耐心等待~ ");
                    ((TextView) liveController.getLoaddingTip()).setText("\u8001\u5e08\u5c1a\u672a\u8fdb\u5165\u6559\u5ba4\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85~");
                }
            }

            // The player is started only when it is not already playing, so a repeated state-1
            // pass does not restart the stream.
            if (liveController != null && !liveController.mAssist.isPlaying()) {
                liveController.play();
            }

            Log.i("LiveCourse", "投屏的url: " + mCourseDetailEntity.getData().getHttpDocPlay());
            mMappingUrl = mCourseDetailEntity.getData().getHttpDocPlay();
            mMapping.setVisibility(View.VISIBLE);
            mMapping.setOnClickListener(new ClingOnClickListener(liveController));
            handleStatus(false, -1, "");
            //执行上课的操作 包括视频的播放及摄像头的控制
            if (liveCameraController != null && !liveCameraController.mAssist.isPlaying()) {
                liveCameraController.play();
            }
            LLog.w("MSG_STUDY_ADD_LIVE_ATTEND");
            // Any pending 533 is removed first, so repeated status passes leave only one queued.
            mHandler.removeMessages(533);
            // The cast happens before the multiply, so the delay is a whole number of seconds from
            // 0 to 29. For example, 0.47 * 30 = 14.1 becomes 14, which gives 14000 ms.
            mHandler.sendEmptyMessageDelayed(533, (int) (Math.random() * 30) * 1000);
            startpullRtc();
            return;
        }


        // Every state other than 0, 1 and 2 leaves live mode. The live players are paused and the
        // talk views are removed before any recording setup.
        mHandler.removeMessages(547);
        if (liveController != null) {
            liveController.pause();
            if (livePlayerEventListener != null) {
                livePlayerEventListener = null;
            }
            // The event listener is detached so that the paused live player sends no further
            // events into the activity.
            liveController.setOnPlayerEventListener(null);
        }
        if (liveCameraController != null) {
            liveCameraController.pause();
        }
        if (liveWebRtcController != null) {
            liveWebRtcController.pause();
        }
        if (mCourseDetailEntity != null && mCourseDetailEntity.getData().getIsTranscoding() != 1) {
            handleStatus(true, 1, "\u89c6\u9891\u6b63\u5728\u8f6c\u7801\u4e2d");
        }
        // The channel is left only when Rtc_Operator is 2. The talking flag is cleared in either
        // case.
        if (bool_isTalking) {
            if (Rtc_Operator == 2) {
                doLeaveChannel();
            }
            bool_isTalking = false;
        }
        for (TalkInitEntity.CameraListBean cameraBean : talk_RendererMap.keySet()) {
            final View view = talk_RendererMap.get(cameraBean);
            if (view != null) {
                view.setVisibility(View.GONE);
                FrameLayout frameLayout = view.findViewById(R.id.fl_remote_video_render);
                frameLayout.removeAllViews();

                // A view is removed only when its parent is the horizontal WebRTC container. Views
                // under any other parent stay attached but hidden.
                if (view.getParent() != null) {
                    final ViewParent parent = view.getParent();
                    if (parent == video_HorizontalWebrtcContainer) {
                        video_HorizontalWebrtcContainer.removeView(view);
                    }
                }
            }
        }
        talk_RendererMap.clear();
        audio_HorizontalWebrtcContainer.removeAllViews();
        audio_HorizontalWebrtcContainer.setVisibility(View.GONE);
        // The live controllers are destroyed and the recording player is built only when one of
        // the two allow-back flags is set. Exceptions during destroy are swallowed so that the
        // recording setup still runs.
        if (limitAllowBack || (unLimitAllowBack)) {
            try {
                if (liveCameraController != null) {
                    liveCameraController.destroy();
                    liveCameraController = null;
                }
                if (liveController != null) {
                    liveController.destroy();
                    liveController = null;
                }
                if (liveWebRtcController != null) {
                    liveWebRtcController.destroy();
                    liveWebRtcController = null;
                }
            } catch (Exception ex) {
            }
            //这了主要是为了播放回放
            audio_HorizontalWebrtcContainer.setVisibility(View.GONE);
            audio_HorizontalWebrtcContainer.removeAllViews();
            // The recording controllers are created once. Later passes reuse the existing ones and
            // only change their sources.
            if (recordingController == null) {
                LLog.w(" -- create recordingController ----");
                recordingCameraController = new LiveCameraController(video_HorizontalCameraContainer_R, this, new HideEditTextListener());
                recordingCameraController.init();
                recordingCameraController.setDataSource(AppConstant.getBaseUrl(this)+mCourseDetailEntity.getData().getCameraSourceUrl());
                // bPortrait is true when the current orientation is landscape.
                boolean bPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                recordingController = new RecordingController2(video_HorizontalContainer, recordingCameraController, bPortrait, this, null, true, new HideEditTextListener());
                recordingController.init();
                mMapping.setOnClickListener(new ClingOnClickListener(recordingController));
                // The mapping URL prefers SourceUrl and falls back to PicSourceUrl when SourceUrl
                // is empty or null.
                if (TextUtils.isEmpty(mCourseDetailEntity.getData().getSourceUrl())) {

                    mMappingUrl = AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getPicSourceUrl();
                } else {
                    mMappingUrl = AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getSourceUrl();
                }
                Log.i("LiveCourse", "视频的投屏地址: " + mMappingUrl);
                recordingController.setOnSpeedListener(new Live2CourseActivity.OnClickListener());
                // Only "0" to "3" pick an aspect ratio. Any other stored value keeps the
                // controller's default.
                String sclae = SharePreUtil.getStringData(this, "liveScale");
                switch (sclae) {
                    case "0":
                        recordingController.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
                        break;
                    case "1":
                        recordingController.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
                        break;
                    case "2":
                        recordingController.setAspectRatio(AspectRatio.AspectRatio_16_9);
                        break;
                    case "3":
                        recordingController.setAspectRatio(AspectRatio.AspectRatio_4_3);
                        break;
                }
                recordingController.setOnPlayerEventListener(new PlayerEventListener(true));

                LLog.w("设置拖动监听");
                if (recordingController.mControllerCover != null) {
                    LLog.w("设置拖动监听");
                    recordingController.mControllerCover.setOnStartTrackingTouch(new SeekBarTouchListener());
                }

                if (recordingController.mReceiverGroup != null) {
                    LLog.w("设置拖动监听");
                    GestureCover gestureCover = new GestureCover(this);
                    gestureCover.setOnMoveListener(new GestureCover.OnMoveListener() {
                        @Override
                        public void onStartMoveListener() {
                            Log.i("LiveCourse", "拖动监听屏幕滑动: ");
                            // A drag on the screen cancels pending message 528 before studyNew
                            // runs.
                            mHandler.removeMessages(528);
                            studyNew();
                        }
                    });
                    recordingController.mReceiverGroup.addReceiver("gesture_cover", gestureCover);
                }
            }
        }
        // State 3 only queues message 519 and starts no player.
        if (live_state_current == 3) {
            mHandler.sendEmptyMessageDelayed(519, 1000);
        } else if (live_state_current == 4) {
            mHandler.sendEmptyMessageDelayed(520, 1000);
            // 如果摄像头的地址不为空接进行加载播放
            boolean bHasCamera = !TextUtils.isEmpty(mCourseDetailEntity.getData().getCameraSourceUrl());
            recordingController.setNeedRecoding(bHasCamera);
            recordingCameraController.setDataSource(AppConstant.getBaseUrl(this)+ mCourseDetailEntity.getData().getCameraSourceUrl());

            // Here a null PicSourceUrl also takes the picture branch, because only the exact empty
            // string is tested.
            if (!"".equals(mCourseDetailEntity.getData().getPicSourceUrl())) {
                musicTv.setVisibility(View.GONE);
                recordingController.setDataSource(AppConstant.getBaseUrl(this)+mCourseDetailEntity.getData().getPicSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
            } else {
                musicTv.setVisibility(View.GONE);
                recordingController.setDataSource(AppConstant.getBaseUrl(this)+mCourseDetailEntity.getData().getSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
            }


            if (recordingController != null) {
                recordingController.play();
                mMapping.setVisibility(View.VISIBLE);

            }
        } else if (live_state_current == 5) {
            boolean bHasCamera = !TextUtils.isEmpty(mCourseDetailEntity.getData().getCameraSourceUrl());
            recordingController.setNeedRecoding(bHasCamera);
            recordingCameraController.setDataSource(AppConstant.getBaseUrl(this)+ mCourseDetailEntity.getData().getCameraSourceUrl());
            recordingController.setDataSource(AppConstant.getBaseUrl(this)+mCourseDetailEntity.getData().getSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());

            if (recordingController != null) {
                recordingController.play();
                mMapping.setVisibility(View.VISIBLE);
            }
        } else {
            LLog.w("+++++++++++++++++++++++++++++++++++++++++");
            // State 6 pauses whichever player exists, the recording one first, and shows the
            // course end time on it.
            if ((live_state_current == 6)) {
                LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                if (recordingController != null) {
                    LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                    String s = StringUtils.formateTime(mCourseDetailEntity.getData().getGmtCourseEndTimeStamp());
                    LLog.w("s:  " + s);
                    recordingController.pause();

                    recordingController.handleStatus(true, 1, "本课程已于" + s + "结束");

                    mMapping.setVisibility(View.GONE);
                }else {
                    if (liveController!=null){
                        LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                        String s = StringUtils.formateTime(mCourseDetailEntity.getData().getGmtCourseEndTimeStamp());
                        LLog.w("s:  " + s);
                        liveController.pause();
                        handleStatus(true,1,"本课程已于" + s + "结束");
                        mMapping.setVisibility(View.GONE);
                    }
                }


            }
        }


    }




    /**
     * 根据服务器时间设置直播状态：0 尚未开始，1 正在上课，2 已结束半小时以内
     */
    private void initLiveStatus() {
        // This runs only while the state is still -1, so the controllers are built and the state
        // is derived once. A later call leaves the existing state and controllers alone.
        if (live_state_current == -1) {
            startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
            endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
            // This is the server time at load minus the device time. For example, a server value
            // of 1,000,500 against a device value of 1,000,000 gives +500 ms.
            d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();
            LLog.w(" System.currentTimeMillis():  " + System.currentTimeMillis());
            LLog.w(" d_ValueTimeStamp:  " + d_ValueTimeStamp);
            LLog.w(" getServicetTimeStamp:  " + getServicetTimeStamp());

            liveController = new LiveController2(video_HorizontalContainer, video_HorizontalCameraContainer_R, this,  this,this,new HideEditTextListener());
            liveController.init();
            // An empty DocPlay means the stream path is relative and is joined to the base URL.
            // Otherwise DocPlay is used as the whole address.
            if (TextUtils.isEmpty(mCourseDetailEntity.getData().getDocPlay())) {
                Log.i("LiveCourse", "app直播课地址: " + AppConstant.getBaseUrl(getApplicationContext()) + mCourseDetailEntity.getData().getSourceUrl());
                liveController.setDataSource(AppConstant.getBaseUrl(getApplicationContext()) + mCourseDetailEntity.getData().getSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
            } else {
                Log.i("LiveCourse", "app外直播课地址: " + mCourseDetailEntity.getData().getDocPlay());
                liveController.setDataSource(mCourseDetailEntity.getData().getDocPlay(), mCourseDetailEntity.getData().getCourseWareName());
            }
            liveController.setLiveCameraPositionToggleListener(this);
            livePlayerEventListener = new LivePlayerEventListener();
            liveController.setOnPlayerEventListener(livePlayerEventListener);
            Log.d("分辨率", SharePreUtil.getStringData(this,"liveScale"));
            try {
                setonLiveControlClickListennes();
            } catch (Exception e) {
                e.printStackTrace();
            }
            liveCameraController = new LiveCameraController(video_HorizontalContainer, video_HorizontalCameraContainer_R,
                    fl_hor_camera_bg,iv_hor_ctrolbtom_camera,this);
            liveCameraController.init();
            liveCameraController.setDataSource(mCourseDetailEntity.getData().getCamPlay(), mCourseDetailEntity.getData().getCourseWareName());
            liveCameraController.addLoadding();
            liveWebRtcController = new LiveWebRtcController(live_webrtcContainer, this);
            liveWebRtcController.init();
            liveWebRtcController.setOnPlayerEventListener(new RtcPlayerEventListener());
            String s = SharePreUtil.getStringData(this,"liveScale");
            switch (s) {
                case "0":
                    liveController.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
                    break;
                case "1":
                    liveController.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
                    break;
                case "2":
                    liveController.setAspectRatio(AspectRatio.AspectRatio_16_9);
                    break;
                case "3":
                    liveController.setAspectRatio(AspectRatio.AspectRatio_4_3);
                    break;
            }
            // Once the server time is past the end, a 30-minute window (60 * 30 * 1000 = 1,800,000
            // ms) decides the branch. Inside it the state becomes 2. Beyond it
            // handle_playBack_Time takes over.
            if (getServicetTimeStamp() > endTimeStamp) {
                if (getServicetTimeStamp() > (endTimeStamp + (60 * 30 * 1000))) {
                    //已经过了半小时
                    handle_playBack_Time();
                } else {
                    live_state_current = 2;
                }
            } else if ((getServicetTimeStamp() >= startTimeStamp) && (getServicetTimeStamp() <= endTimeStamp)) {
                live_state_current = 1;
                isStartCourse = true;
            } else if ((getServicetTimeStamp() < startTimeStamp)) {
                isStartCourse = false;
                live_state_current = 0;
                mHandler.sendEmptyMessage(517);
            }
        }
    }


    private void setonLiveControlClickListennes() {
        mCollect.setOnClickListener(this);
        mBackIcon.setOnClickListener(this);
        mSwitch.setOnClickListener(this);
        mAnswer.setOnClickListener(this);
        mHomeWork.setOnClickListener(this);
        mLink.setOnClickListener(this);
        mSign.setOnClickListener(this);
        mHand.setOnClickListener(this);
        iv_hand_controller.setOnClickListener(this);
    }

    /**
     * Inside this activity, an unqualified OnClickListener names this inner class, not
     * View.OnClickListener.
     */
    public class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The speed popup is built on the first click and reused afterwards, bound to the
            // recording controllers present at that time.
            if (speedManager == null)
                speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this, recordingController, recordingController.mControllerCover,recordingCameraController);
            speedManager.createpopupView(Live2CourseActivity.this);
            // A new speed listener is set on every click. studyNew runs before the new speed is
            // stored.
            speedManager.SpeedRateListener(new SpeedRateListener() {
                @Override
                public void onToggleSpeed(double speed) {
                    studyNew();
                    playspeed = speed;
                    speed_rate = speed;
                }
            });
        }
    }
}
