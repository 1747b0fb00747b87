/*
 * Plays one courseware item either as a scheduled live session or as a later playback, and
 * connects the chat room, sign-in, favourites and study-time reporting to the player. onCreate
 * reads the course entity from the intent. Once the server grants view rights, initLiveStatus
 * fixes the server-clock offset and the first state, and active_according_to_status builds or
 * tears down the live or recording controller to match live_state_current. Delayed handler
 * messages, handled in sHandleMessage, tick once a second and move that state from not started to
 * live, from ended to playback and from playback to finished, re-running the setup after each
 * change. All time checks go through getServicetTimeStamp, and player start, resume, pause and
 * completion events drive the periodic studyNew reports that chain through liveLogId.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.statusbarutil.StatusBarUtil;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CheckLoginEntity;
import com.zaldarel.android.entity.CheckUserViewRightEntity;
import com.zaldarel.android.entity.CollectCourseWareListEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.StudyWarnBean2;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ijkplayer.control.LiveController;
import com.zaldarel.android.ijkplayer.control.RecordingController;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveCameraPositionToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveDesktopStatusListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.ui.listener.OnGetAnswerMessageEvent;
import com.zaldarel.android.ui.listener.OnSummaryMessageEvent;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.FileUtils;
import com.zaldarel.android.utils.KeyBoardUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.websocket.entity.TalkLeaveEntity;
import com.zaldarel.android.websocket.entity.TalkLoginsEntity;
import com.zaldarel.android.websocket.entity.TalkMsgEntity;
import com.zaldarel.android.widget.AlertDialogManager;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import com.zaldarel.android.widget.PopowinVideoScaleManager;
import com.zaldarel.android.widget.PopowinVideoSpeedManager;
import com.zaldarel.android.widget.emojihorizantal.EmojiWidget;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The activity is its own listener for the controllers. Camera and WebRTC toggles reshape the
 * landscape layout, desktop status drives live seeking and the retry on failure, collect toggles
 * the favourite state, and speed changes store the chosen rate.
 */
public class ShamCourseActivity extends BaseCourseActivity implements LiveCameraPositionToggleListener, LiveDesktopStatusListener, CollectToggleListener, SpeedRateListener {


    /**
     * Shows "在线(n)", the online count. It is rewritten by the "init", "login" and "leave" chat
     * messages in onGetMessage.
     */
    @BindView(R.id.tv_live_inline_nums)
    TextView tv_live_inline_nums;
    /**
     * The vertical container is shared by the live and recording controllers; the two horizontal
     * containers are given only to the live controller in initLiveStatus.
     */
    @BindView(R.id.video_VerticalContainer)
    FrameLayout video_VerticalContainer;
    @BindView(R.id.video_HorizontalContainer)
    FrameLayout video_HorizontalContainer;
    @BindView(R.id.video_HorizontalCameraContainer_R)
    FrameLayout video_HorizontalCameraContainer_R;


    @BindView(R.id.ll_live_VerticalContainer)
    RelativeLayout ll_live_VerticalContainer;
    @BindView(R.id.ll_live_HorizontalContainer)
    LinearLayout ll_live_HorizontalContainer;
    @BindView(R.id.ll_live_HorizontalRightContainer)
    LinearLayout ll_live_HorizontalRightContainer;
    @BindView(R.id.ll_live_HorizontalTalksContainer)
    LinearLayout ll_live_HorizontalTalksContainer;
    @BindView(R.id.line_diver)
    View line_diver;


    @BindView(R.id.ll_live_bottom_tool_container)
    LinearLayout ll_live_bottom_tool_container;
    @BindView(R.id.iv_talk_camera_status)
    ImageView iv_talk_camera_status;

    @BindView(R.id.ll_talk_video_raise_container)
    LinearLayout ll_talk_video_raise_container;
    @BindView(R.id.iv_talk_video_small_raise_hand)
    TextView iv_talk_video_small_raise_hand;
    @BindView(R.id.iv_talk_video_allow_speak)
    ImageView iv_talk_video_allow_speak;


    @BindView(R.id.iv_talk_msg_send)
    TextView iv_talk_msg_send;

    @BindView(R.id.et_talk_msg_content)
    EditText et_talk_msg_content;
    @BindView(R.id.iv_talk_msg_emjo)
    ImageView iv_talk_msg_emjo;
    @BindView(R.id.iv_talk_msg_picture)
    ImageView iv_talk_msg_picture;
    @BindView(R.id.ll_emoji)
    LinearLayout ll_emoji;
    @BindView(R.id.viewpage_emoji)
    ViewPager emoji_viewpage;
    @BindView(R.id.emoji_cursor)
    LinearLayout emoji_cursor;
    /**
     * Character counter under the chat input, kept up to date by MsgContentTextWatcher.
     */
    @BindView(R.id.tv_talk_limit_tip)
    TextView tv_talk_limit_tip;


    /**
     * Held in a field so active_according_to_status can drop it when the live player is paused for
     * good.
     */
    private LivePlayerEventListener playerEventListener;
    private RecordingController recordingController;
    private LiveController liveController;
    private ConfirmAlertDialog checkAlertDialog;
    /**
     * Sent as "isLive" in the study-remind requests and passed on to LiveStudyWarnActivity.
     */
    private int isFinishLive;
    /**
     * Counts desktop-stream errors in a row; a successful status resets it to 0, and it only
     * matters once it reaches 5.
     */
    private int playFailureTimes;
    private PopowinVideoScaleManager popowinVideoScaleManager;
    private PopowinVideoSpeedManager speedManager;
    private List<StudyWarnBean2> studyWarnBean2s;


    /**
     * Scheduled course start and end in server milliseconds, copied from the entity in
     * initLiveStatus. The start countdown, the live seek offset, getCurrentTime and the
     * "classover" check all compare against these values.
     */
    private long startTimeStamp;//回放start
    private long endTimeStamp;//回放end
    /**
     * Bounds of the playback window, parsed by handle_playBack_Time. They stay 0 until that method
     * runs with a bounded window.
     */
    private long startBackTimeStamp = 0;//可以回放start
    private long endBackTimeStamp = 0;//可以回放end
    /**
     * Server time minus device time in milliseconds, fixed once in initLiveStatus and added to the
     * device clock by getServicetTimeStamp.
     */
    private long d_ValueTimeStamp;


    /**
     * limitAllowBack is set when handle_playBack_Time finds a bounded window that is pending or
     * open; unLimitAllowBack is set when playback has no bounds. Either flag makes
     * active_according_to_status create the recording controller.
     */
    private boolean limitAllowBack;
    private boolean unLimitAllowBack;

    /*--------------------------------------- 编辑文字的观察者  start---------------------------------------*/
    private class MsgContentTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the whole field rather than the Editable. For 105 characters it shows
            // "105/100" and turns the colour to the accent; at 100 or fewer it stays grey.
            String content = et_talk_msg_content.getText().toString();
            tv_talk_limit_tip.setTextColor(getResources().getColor(R.color.textColor_666));
            if (TextUtils.isEmpty(content)) {
                tv_talk_limit_tip.setText("0/100");
            } else {
                tv_talk_limit_tip.setText(content.length() + "/" + 100);
                if (content.length() > 100) {
                    tv_talk_limit_tip.setTextColor(getResources().getColor(R.color.colorAccent));
                }
            }
        }
    }
    /*--------------------------------------- 编辑文字的观察者  end---------------------------------------*/


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Screen-on and the immersive status bar are set before anything loads. If the intent
        // carries no course entity, nothing below runs and the screen stays empty.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sham_course);
        /*------ 屏蔽掉学习提醒弹窗 -------*/
        isShowStudyWarn = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binding must come before initView, because initView attaches listeners to the bound
        // input field.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Intent intent = getIntent();
        if (null != intent) {
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        }
        if (null != mCourseDetailEntity) {
            cwid = mCourseDetailEntity.getData().getCourseWareId();
            // The playback URL and the live/recording data source are both built as the base URL
            // plus the entity's source path.
            mMappingUrl = AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getSourceUrl();
            liveHelper = new LiveHelper(this);
            initView();
            getUserHomeworkList(mCourseDetailEntity.getData().getCourseWareId());//作业和附件
            initVideoMapping(this);
            initListeners();
            // Runs last because the player is only started from the success callback of this
            // rights check.
            checkUserViewRight();//验证权限
        }

    }

    /**
     * Asks the server whether the user may view this courseware. On an error only a toast is
     * shown, so neither the chat link nor any player is started.
     */
    protected void checkUserViewRight() {
        GetRequest post = EasyHttp.get("/api/course/checkUserViewRight")
                .params("courseWareId", "" + cwid)
                .params("courseId", "" + mCourseDetailEntity.getData().getCourseId())
                .params("projectid", "12");
        post.execute(new SimpleCallBack<CheckUserViewRightEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
                ToastUtils.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                LLog.w("-- onSuccess --");
            }

            @Override
            public void onSuccess(CheckUserViewRightEntity rightEntity) {
                LLog.w("rightEntity:   " + rightEntity);
                // A user of type 1 who lacks the view right gets a dialog and nothing else starts.
                if (rightEntity.getData().getUserType() == 1 && !rightEntity.getData().isCheckViewRight()) {
                    /*----弹窗------*/
                    AlertDialogManager.showCheckUserViewRightIOSDiaglog(ShamCourseActivity.this);
                    return;
                } else {
                    // The order matters. The chat link is opened first, then initLiveStatus sets
                    // the state and creates liveController, and only then does
                    // active_according_to_status read both.
                    contectLink();
                    initLiveStatus();
                    active_according_to_status();
                }
                LLog.w("-- onSuccess --");
            }
        });
    }


    @Override
    protected int getplayStart() {
        // Returns whatever the most recent getplayEnd call stored; before any call this is the
        // inherited initial value.
        return lastPlayTimes;
    }

    @Override
    protected int getplayEnd() {
        // States numbered below LIVE_STATE_NOT_RECODING count as live here, so the position is
        // seconds since the scheduled start. Every other state reads the recording player. The
        // result is also cached in lastPlayTimes as a side effect.
        if (live_state_current < LIVE_STATE_NOT_RECODING) {
            lastPlayTimes = (int) getCurrentTime();
            LLog.w("lastPlayTimes:  " + lastPlayTimes);
            return lastPlayTimes;
        } else {
            if (null != recordingController) {
                // The player position is in milliseconds and is truncated to whole seconds, so
                // 75,300 ms becomes 75.
                lastPlayTimes = recordingController.mAssist.getCurrentPosition() / 1000;
                LLog.w("lastPlayTimes:  " + lastPlayTimes);
                return lastPlayTimes;
            }
        }
        return 0;
    }

    private void active_according_to_status() {
        // Refreshes the favourite icon on every state change, because controllers may have just
        // been created or destroyed.
        getCollectCourseWareList();
        LLog.w("live_state_current:  " + live_state_current);
        // Not started yet: begin the one-second countdown handled by MSG_NOT_BEGINNING_LIVEING and
        // skip the rest.
        if (live_state_current == LIVE_STATE_NOT_BEGINNING) {
            /*------ 未开播，启动开播倒计时 -----*/
            mHandler.sendEmptyMessageDelayed(MSG_NOT_BEGINNING_LIVEING, 1000);
            return;
        } else if (live_state_current == LIVE_STATE_LIVE_ING) {
            /*------ 直播中 -----*/
            liveController.handleStatus(false, -1, "");
            // Live: clear any status overlay, start the stream and make the mapping button
            // clickable.
            liveController.play();
            liveController.getMapping().setOnClickListener(new ClingOnClickListener(liveController));
            liveController.getMapping().setVisibility(View.VISIBLE);
            // The attendance report is delayed by a random whole number of seconds from 0 to 29;
            // for example, Math.random() = 0.57 gives 17 × 1000 = 17,000 ms.
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_ATTEND, (int) (Math.random() * 30) * 1000);
            return;
        } else {
            /*------ 释放掉直播播放器 -----*/
            if (null != liveController) {
                // For any state other than not started or live, the live player is paused and its
                // event listener detached, so no further live study reports are scheduled.
                mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
                liveController.pause();
                if (null != playerEventListener) {
                    playerEventListener = null;
                }
                liveController.setOnPlayerEventListener(null);
            }
            // Only courses with some playback allowance swap in the recording player. Without one,
            // the live controller stays in place to show the finished message.
            if (limitAllowBack || unLimitAllowBack) {
                /*-----------------释放播放器恢复全屏--------------- */
                /*----------- 回放初始化 -------------*/
                try {
                    // The live controller is destroyed before the recording one takes the vertical
                    // container; errors during destroy are only printed.
                    if (null != liveController) {
                        liveController.destroy();
                        liveController = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ll_live_VerticalContainer.setVisibility(View.VISIBLE);
                ll_live_HorizontalContainer.setVisibility(View.GONE);
                // Created once. Later state changes reuse the existing recording controller and
                // only change its data source and play state.
                if (null == recordingController) {
                    boolean isLand;
                    Configuration configuration = getResources().getConfiguration();
                    // Any orientation other than landscape, including undefined, is treated as
                    // portrait.
                    switch (configuration.orientation) {
                        case Configuration.ORIENTATION_LANDSCAPE:
                            isLand = true;
                            break;
                        case Configuration.ORIENTATION_PORTRAIT:
                        default:
                            isLand = false;
                            break;
                    }
                    /*------ 创建录播播放器 -----*/
                    recordingController = new RecordingController(video_VerticalContainer, null, isLand, this, this);
                    recordingController.init();//初始化
                    recordingController.getMapping().setOnClickListener(new ClingOnClickListener(recordingController));
                    // The speed button opens the popup built by the inner OnClickListener below.
                    recordingController.setOnSpeedListener(new OnClickListener());
                    LLog.w("设置拖动监听");
                    if (recordingController.mControllerCover != null) {
                        LLog.w("设置拖动监听");
                        recordingController.mControllerCover.setOnStartTrackingTouch(new SeekBarTouchListener());
                    }
                    // Playback uses PlayerEventListener, not the LivePlayerEventListener defined
                    // in this class, so live study reporting is not driven by the recording
                    // player.
                    recordingController.setOnPlayerEventListener(new PlayerEventListener(true));
                    if (isLand) {
                        LLog.w("横屏");
                        // A controller created while the device is already in landscape must be
                        // switched explicitly, because no configuration change will arrive to do
                        // it.
                        recordingController.configurationChanged();//设置横竖屏
                    } else {
                        LLog.w("竖屏");
                    }
                }
            }
        }


        // This second step runs for every state that reached this point, whether or not a
        // recording controller was created above.
        if (live_state_current == LIVE_STATE_NOT_RECODING) {
            if (null != liveController) {
                liveController.pause();
            }
            // Playback not yet open: tick each second until startBackTimeStamp.
            LLog.w("开启未到回放计时器:  " + (startBackTimeStamp - getServicetTimeStamp()));
            /*------ 检测播放时间倒计时 -----*/
            mHandler.sendEmptyMessageDelayed(MSG_LIVEEND_TO_STARTBACK, 1000);
        } else {
            mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
            // RECODING_ING and NO_LIMIT_RECODING are only set by handle_playBack_Time, together
            // with limitAllowBack or unLimitAllowBack, so recordingController exists when these
            // branches run.
            if (live_state_current == LIVE_STATE_RECODING_ING) {
                /*----------- 开启回放结束计时器 -------------*/
                mHandler.sendEmptyMessageDelayed(MSG_PLAYBACK_TO_END, 1000);
                recordingController.setDataSource(AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
                recordingController.play();
                recordingController.getMapping().setVisibility(View.VISIBLE);
            } else if (live_state_current == LIVE_STATE_NO_LIMIT_RECODING) {
                recordingController.setDataSource(AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
                recordingController.play();
                recordingController.getMapping().setVisibility(View.VISIBLE);
            } else {
                LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                // Finished: the "ended at" notice goes on the recording controller when there is
                // one, otherwise on the live controller, and the mapping button is hidden.
                if (live_state_current == LIVE_STATE_LIVE_FINISH) {
                    LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                    if (null != recordingController) {
                        LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                        String s = StringUtils.formateTime(mCourseDetailEntity.getData().getGmtCourseEndTimeStamp());
                        LLog.w("s:  " + s);
                        recordingController.pause();
                        recordingController.handleStatus(true, 1, "本课程已于" + s + "结束");
                        recordingController.getMapping().setVisibility(View.GONE);
                    } else if (null != liveController) {
                        LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                        String s = StringUtils.formateTime(mCourseDetailEntity.getData().getGmtCourseEndTimeStamp());
                        LLog.w("s:  " + s);
                        liveController.pause();
                        liveController.handleStatus(true, 1, "本课程已于" + s + "结束");
                        liveController.getMapping().setVisibility(View.GONE);
                    }
                }
            }
        }


    }


    @Override
    public void onToggleCamera() {
        // Each call flips the landscape chat panel and its divider between shown and hidden.
        if (getViewVisibility(ll_live_HorizontalRightContainer)) {
            ll_live_HorizontalRightContainer.setVisibility(View.GONE);
            line_diver.setVisibility(View.GONE);
        } else {
            ll_live_HorizontalRightContainer.setVisibility(View.VISIBLE);
            line_diver.setVisibility(View.VISIBLE);
        }

    }


    /**
     * A null view counts as not visible, so callers can pass views that may be absent.
     */
    private boolean getViewVisibility(View mLoading) {
        if (mLoading == null)
            return false;
        return mLoading.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onToggleWebrtc() {
        // Only ever shows the bottom toolbar; hiding it is done by the fullscreen button.
        if (!getViewVisibility(ll_live_bottom_tool_container)) {
            ll_live_bottom_tool_container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDesktopStatus(boolean error) {
        LLog.w("error:  " + error);
        // An error only increments the counter. A success resets it and seeks the live stream to
        // the time elapsed since the scheduled start.
        if (error) {
            playFailureTimes++;
        } else {
            playFailureTimes = 0;
            // In milliseconds of server time; a start 90 seconds ago gives 90,000.
            int seekTime = (int) (getServicetTimeStamp() - startTimeStamp);
            LLog.w("seekTime:  " + seekTime);
            if (liveController == null) {
                return;
            }
            // A zero duration or a position past the stream's length pauses playback instead of
            // seeking.
            if (liveController.getDuration() == 0 || seekTime > liveController.getDuration()) {
                liveController.pause();
                return;
            }
            liveController.seekTo(seekTime);
        }
        // The details are refetched only after 5 or more failures in a row and more than 1,800,000
        // ms (30 minutes) past the scheduled end. A success leaves the counter at 0, so this never
        // fires on that path.
        if (playFailureTimes >= 5 && getServicetTimeStamp() > endTimeStamp + 1000 * 60 * 30) {
            getEndCourseWareDetail();
        }
    }

    private void getEndCourseWareDetail() {
        // Reloads the courseware so the playback window can be recomputed after the live session
        // ends.
        GetRequest post = EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", "" + cwid)
                .params("projectid", "14");
        post.execute(new SimpleCallBack<CourseWareInfoEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(CourseWareInfoEntity mCourseDetailEntity) {
                // Replaces the shared entity. handle_playBack_Time then resets live_state_current
                // from the new allowBackView, and active_according_to_status rebuilds the players
                // to match.
                ShamCourseActivity.this.mCourseDetailEntity = mCourseDetailEntity;
                handle_playBack_Time();
                active_according_to_status();
            }
        });

    }


    @OnClick({R.id.iv_live_video_hor_sign,
            R.id.iv_live_video_switch,
            R.id.iv_live_video_fullscree,
            R.id.fl_live_homeWork_button,
            R.id.fl_live_homeWork_enclosure_button,
            R.id.iv_talk_msg_send,
            R.id.ll_talk_video_raise_container,
            R.id.iv_talk_msg_emjo,
            R.id.et_talk_msg_content,
            R.id.iv_talk_msg_picture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_live_video_fullscree:
                // Fullscreen hides the right chat panel, its divider and the bottom toolbar; the
                // fullscreen switch itself is left to the controller.
                if (getViewVisibility(ll_live_HorizontalRightContainer)) {
                    ll_live_HorizontalRightContainer.setVisibility(View.GONE);
                    line_diver.setVisibility(View.GONE);
                }
                if (getViewVisibility(ll_live_bottom_tool_container)) {
                    ll_live_bottom_tool_container.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_live_video_hor_sign:
                // Sign-in needs the chat init data and applies only to users whose group id is
                // "6".
                if (talkInitEntity == null) return;
                if (!talkInitEntity.getUserinfo().getGroupid().equals("6")) return;
                // Past the course end, only the "live ended" dialog is shown.
                if (mCourseDetailEntity.getData().getTimeStamp() > mCourseDetailEntity.getData().getGmtCourseEndTimeStamp()) {
                    AlertDialogManager.showCheckFailDiaglog(this, "确定", "直播已结束", mWebSocket, false);
                    return;
                }
                // is_PutCheckin is set by checkSign from the room config; until it is true, the
                // user is told roll call has not started.
                if (!is_PutCheckin) {
                    AlertDialogManager.showCheckFailDiaglog(this, "确定", "教师还未开始点名", mWebSocket, false);
                    return;
                }
                // Already signed in: a confirmation is shown and closed automatically after 2000
                // ms by a handler callback. The null check covers a dialog that could not be
                // built.
                if (is_Checkin) {
                    checkAlertDialog = AlertDialogManager.showCheckFailDiaglog(this, "已签到", "开始点名", mWebSocket, false);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != checkAlertDialog) {
                                checkAlertDialog.dismiss();
                            }
                        }
                    }, 2000);
                } else {
                    AlertDialogManager.showCheckDiaglog(this, talkInitEntity, mWebSocket, "签到", "开始点名");
                }
                break;
            case R.id.iv_live_video_switch:
                if (null != liveController) {
                    // The scale popup is built once and bound to the live controller, so it does
                    // nothing during playback, where liveController is null.
                    if (null == popowinVideoScaleManager) {
                        popowinVideoScaleManager = new PopowinVideoScaleManager(liveController, this);
                    }
                    popowinVideoScaleManager.createpopupView(this, view);
                }
                break;
            case R.id.fl_live_homeWork_button:
                // The current orientation is passed along so the homework screen can match the
                // player's layout.
                Configuration configuration_home_work_Button = getResources().getConfiguration();
                Bundle homeWorkBundle = new Bundle();
                homeWorkBundle.putInt("intOrientation", configuration_home_work_Button.orientation);
                homeWorkBundle.putSerializable("cwid", cwid);
                AppTools.startForwardActivity(this, LiveDialogExamsActivity.class, homeWorkBundle, false);
                break;
            case R.id.fl_live_homeWork_enclosure_button:
                Configuration configuration_home_work_enclosure = getResources().getConfiguration();
                Bundle homeWorkEnclosureBundle = new Bundle();
                homeWorkEnclosureBundle.putInt("intOrientation", configuration_home_work_enclosure.orientation);
                homeWorkEnclosureBundle.putInt("cwid", cwid);
                AppTools.startForwardActivity(this, LiveDialogAttachmentActivity.class, homeWorkEnclosureBundle, false);
                break;
            case R.id.et_talk_msg_content:
                // Tapping the input closes the emoji panel so the keyboard can take its place.
                ll_emoji.setVisibility(View.GONE);
                break;
            case R.id.iv_talk_msg_emjo:
                // Emoji and picture sending need a chat connection and are refused, in this order,
                // when group chat is off, the user is muted, or the socket was forced down.
                if (null == talkInitEntity || null == mWebSocket) {
                    ToastUtils.makeText(this, "聊天室初始化失败", Toast.LENGTH_LONG).show();
                } else {
                    if (bool_isGag) {
                        ToastUtils.makeText(this, "管理员已关闭群聊功能", Toast.LENGTH_LONG).show();
                    } else if (bool_InblackList) {
                        ToastUtils.makeText(this, "您已被助教禁言", Toast.LENGTH_LONG).show();
                    } else if (be_Force_Godown) {
                        ToastUtils.makeText(this, "您已和聊天服务器断开，无法发送", Toast.LENGTH_LONG).show();
                    } else {
                        // The keyboard is hidden first, so the emoji panel does not appear on top
                        // of it.
                        if (et_talk_msg_content.hasFocus()) {
                            KeyBoardUtils.hideKeyboardAndEmoji(this);
                        }
                        // The panel toggles: opening it focuses the input so chosen emoji land
                        // there, and closing it clears that focus.
                        if (ll_emoji.getVisibility() == View.GONE) {
                            ll_emoji.setVisibility(View.VISIBLE);
                            et_talk_msg_content.setFocusable(true);
                            et_talk_msg_content.setFocusableInTouchMode(true);
                            et_talk_msg_content.requestFocus();
                        } else {
                            et_talk_msg_content.clearFocus();
                            ll_emoji.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case R.id.iv_talk_msg_picture:
                if (null == talkInitEntity || null == mWebSocket) {
                    ToastUtils.makeText(this, "聊天室初始化失败", Toast.LENGTH_LONG).show();
                } else {
                    if (bool_isGag) {
                        ToastUtils.makeText(this, "管理员已关闭群聊功能", Toast.LENGTH_LONG).show();
                    } else if (bool_InblackList) {
                        ToastUtils.makeText(this, "您已被助教禁言", Toast.LENGTH_LONG).show();
                    } else if (be_Force_Godown) {
                        ToastUtils.makeText(this, "您已和聊天服务器断开，无法发送", Toast.LENGTH_LONG).show();
                    } else {
                        requestAlbums();
                    }
                }


                break;
            case R.id.iv_talk_msg_send:
                // The text is sent even when empty or longer than 100 characters; only the counter
                // colour reflects the limit.
                String messageBody = et_talk_msg_content.getText().toString();

                // Applies only at exactly 100 characters. A 100-character text whose last "[" is
                // at index 96 keeps characters 0 to 95.
                if (messageBody.length() == 100 && messageBody.contains("[")) {
                    int lastIndex = messageBody.lastIndexOf("[");
                    messageBody = messageBody.substring(0, lastIndex);//达到100字上限时截掉最后一个“[”及其后的内容
                }
                /*------ 禁言5秒 ----- */
                banSendMessage();
                // The send button is locked before the message goes out, so a second tap in the
                // next 5 seconds is ignored.
                sendChartMsg(messageBody);
                et_talk_msg_content.setText("");
                ll_emoji.setVisibility(View.GONE);

                break;
            case R.id.ll_talk_video_raise_container:
                // While the camera is on, the button offers to close it. If raising is allowed, it
                // sends {"type":"raise"} over the socket. Otherwise a local "close_raise" notice
                // is added to the chat list.
                if (bool_isTalking) {
                    LLog.w("--------------------------------");
                    /*------ 关闭摄像头 -----*/
                    AlertDialogManager.showCloseCameraIOSDiaglog(this, talkInitEntity, mWebSocket);
                } else if (bool_allowRaise) {
                    LLog.w("--------------------------------");
                    try {
                        JSONObject sendJson = new JSONObject();
                        sendJson.put("type", "raise");
                        /*-------- 发送举手 ---------*/
                        if (null != mWebSocket) {
                            // If the socket is null, the raise request is silently dropped.
                            mWebSocket.send(sendJson.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    TalkMsgEntity entity = new TalkMsgEntity();
                    entity.setType("close_raise");
                    entity.setContent("举手功能已关闭");
                    if (vpGroupchatFragment != null) {
                        // The notice only reaches the local list and is not sent to the server.
                        vpGroupchatFragment.talkmodelManager.msgEntities.add(entity);
                        vpGroupchatFragment.talkmodelManager.refreshTalksListView();
                    }
                }
                break;
            default:
                break;
        }
    }

    /*--------------------------------------- 签到  ---------------------------------------*/
    private void checkSign() {
        // Waits until sign_counter is at least 2. It is incremented once in initLiveStatus while
        // the course has not ended and once per "init" chat message, so the check runs only after
        // both have happened.
        if (sign_counter < 2) return;
        if (mCourseDetailEntity.getData().getTimeStamp() > mCourseDetailEntity.getData().getGmtCourseEndTimeStamp())
            return;
        if (talkInitEntity == null) return;
        if (!talkInitEntity.getUserinfo().getGroupid().equals("6")) return;
        // The room config decides whether roll call is open. If it is and the user has not signed
        // in, the sign-in dialog pops up at once; if they have, the icon state is marked signed.
        if (talkInitEntity.getRoom_config().isCheckin()) {
            is_PutCheckin = true;
            if (!talkInitEntity.isIs_checkin()) {
                AlertDialogManager.showCheckDiaglog(this, talkInitEntity, mWebSocket, "签到", "开始点名");
            } else {
                is_Checkin = true;
            }
        } else {
            is_PutCheckin = false;
        }
    }


    /*----------- 初始化界面 -------------*/
    @Override
    protected void initView() {
        // Adds the length counter and makes the keyboard's action key send the text, with the same
        // 5-second lock as the send button.
        super.initView();
        et_talk_msg_content.addTextChangedListener(new MsgContentTextWatcher());
        et_talk_msg_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String messageBody = et_talk_msg_content.getText().toString();
                if (vpGroupchatFragment != null) {
                    // The group chat fragment has its own send lock, so both are set to block
                    // sending from either place.
                    vpGroupchatFragment.banSendMessage();
                }
                banSendMessage();
                sendChartMsg(messageBody);
                et_talk_msg_content.setText("");
                if (et_talk_msg_content.hasFocus()) {
                    KeyBoardUtils.hideKeyboardAndEmoji(ShamCourseActivity.this);
                }
                return true;
            }
        });
    }


    @Override
    protected void sHandleMessage(int msg) {
        // Each case first removes pending copies of its own message. Even when onResume and a
        // handler tick both queue one, only one countdown chain survives.
        switch (msg) {
            case MSG_STUDY_ADD_LIVE_RECORD:// 学习时长上报
                mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
                studyLiveNew();
                break;
            case MSG_NOT_BEGINNING_LIVEING:// 开播倒计时
                mHandler.removeMessages(MSG_NOT_BEGINNING_LIVEING);
                // Positive means the course is still upcoming; 65,000 ms left is shown through
                // getSurplussTime, and the tick repeats after 1000 ms.
                long dValueStarTimeStamp = startTimeStamp - getServicetTimeStamp();
                if (dValueStarTimeStamp >= 0) {
                    LLog.w("剩余时间  " + dValueStarTimeStamp);
                    String surplussTime = StringUtils.getSurplussTime(dValueStarTimeStamp);
                    liveController.handleStatus(true, -1, surplussTime);
                    /*------ 启动倒计时 -----*/
                    mHandler.sendEmptyMessageDelayed(MSG_NOT_BEGINNING_LIVEING, 1000);
                } else {
                    // Start time reached: switch to live and let active_according_to_status start
                    // the stream.
                    live_state_current = LIVE_STATE_LIVE_ING;
                    liveController.handleStatus(false, -1, "");
                    active_according_to_status();
                }
                break;
            case MSG_LIVEEND_TO_STARTBACK:// 回放开始倒计时
                mHandler.removeMessages(MSG_LIVEEND_TO_STARTBACK);
                // Counts down to the opening of the playback window, showing the remaining time on
                // whichever controllers exist with status code 2.
                long dValueBackStarTimeStamp = startBackTimeStamp - getServicetTimeStamp();
                if (dValueBackStarTimeStamp >= 0) {
                    String surplussTime = StringUtils.getSurplussTime(dValueBackStarTimeStamp);
                    if (liveController != null) {
                        liveController.handleStatus(true, 2, surplussTime);
                    }
                    if (recordingController != null) {
                        recordingController.handleStatus(true, 2, surplussTime);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_LIVEEND_TO_STARTBACK, 1000);
                } else {
                    live_state_current = LIVE_STATE_RECODING_ING;
                    if (liveController != null) {
                        liveController.handleStatus(false, 2, "");
                    }
                    if (recordingController != null) {
                        recordingController.handleStatus(false, 2, "");
                    }
                    // Instead of playing directly, the details are refetched; handle_playBack_Time
                    // then decides the real state from the server's current allowBackView.
                    getEndCourseWareDetail();
                }
                break;
            case MSG_PLAYBACK_TO_END:// 回放结束倒计时
                mHandler.removeMessages(MSG_PLAYBACK_TO_END);
                // Keeps ticking while the bounded window is open; once endBackTimeStamp passes,
                // the course is marked finished and the players are reset.
                long dValueEndTimeStamp = endBackTimeStamp - getServicetTimeStamp();
                if (dValueEndTimeStamp >= 0) {
                    LLog.w("剩余时间  " + dValueEndTimeStamp);
                    mHandler.sendEmptyMessageDelayed(MSG_PLAYBACK_TO_END, 1000);
                } else {
                    live_state_current = LIVE_STATE_LIVE_FINISH;
                    active_according_to_status();
                }
                break;
        }
    }


    @Override
    protected void onGetMessage(String key, Object object) {
        switch (key) {
            case "init":/*------ 获取的是初始化请求 ---------*/
                // talkInitEntity is expected to be set by the time the "init" message arrives,
                // since its online count is read without a null check.
                tv_live_inline_nums.setText(String.format("在线(%d)", talkInitEntity.getOnline_count()));
                sign_counter++;
                if (vpGroupchatFragment != null) {
                    // The emoji widget is created only when the group chat fragment exists, and it
                    // feeds chosen emoji into the same input field.
                    emojiWidget = new EmojiWidget(ll_live_HorizontalRightContainer, this, ON_EMOJI_CHANGE, mHandler, et_talk_msg_content);
                }
                /*------ 检查是否签到、签到控件显示、消失的开关 -----*/
                checkSign();
                // The course entity is broadcast on EventBus for subscribers listening for these
                // summary and answer events.
                EventBus.getDefault().post(new OnSummaryMessageEvent(mCourseDetailEntity));
                EventBus.getDefault().post(new OnGetAnswerMessageEvent(mCourseDetailEntity));
                break;
            case "login":/*------ 获取的是登录请求 ---------*/
                TalkLoginsEntity loginsEntity = (TalkLoginsEntity) object;
                tv_live_inline_nums.setText(String.format("在线(%d)", loginsEntity.getOnline_count()));
                break;
            case "leave":
                TalkLeaveEntity talkLeaveEntity = (TalkLeaveEntity) object;
                tv_live_inline_nums.setText(String.format("在线(%d)", talkLeaveEntity.getOnline_count()));
                break;
            case "classover":
                // Class-over from chat refetches the details only once the scheduled end has
                // passed by server time.
                if (getServicetTimeStamp() > endTimeStamp) {
                    getEndCourseWareDetail();
                }
                break;
        }
    }

    public class OnClickListener implements View.OnClickListener {

        /*----------- 倍速下拉列表初始化---------*/
        @Override
        public void onClick(View v) {
            // The speed popup is created once and bound to the recording controller. The activity
            // registers as its listener so onToggleSpeed receives the chosen rate.
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager(ShamCourseActivity.this, recordingController, recordingController.mControllerCover);
            }
            speedManager.createpopupView(ShamCourseActivity.this);
            speedManager.SpeedRateListener(ShamCourseActivity.this);
        }
    }

    @Override
    public void onToggleSpeed(double speed_rate) {
        // Only stores the rate in the inherited speed_rate field; the player speed itself is
        // changed by the popup.
        this.speed_rate = speed_rate;
    }

    private void initLiveStatus() {
        // Runs only on first access. Later refreshes go through handle_playBack_Time and
        // active_according_to_status, which keep the offset and live controller fixed here.
        if (live_state_current == LIVE_STATE_FIRST_ACCESS) {
            startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
            endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
            // If the server reports 1,000,500 ms while the device clock reads 1,000,000, the
            // offset is 500. Every later getServicetTimeStamp adds 500 to the device time.
            d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();
            LLog.w(" System.currentTimeMillis():  " + System.currentTimeMillis());
            LLog.w(" d_ValueTimeStamp:  " + d_ValueTimeStamp);
            LLog.w(" getServicetTimeStamp:  " + getServicetTimeStamp());


            // The live controller is created for every first access, including courses that have
            // already ended, so there is a controller to show the finished notice.
            // active_according_to_status destroys it when playback is allowed.
            liveController = new LiveController(video_VerticalContainer, video_HorizontalContainer, video_HorizontalCameraContainer_R, this, this, this);
            liveController.init();
            liveController.setDataSource(AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
            liveController.setLiveCameraPositionToggleListener(this);
            playerEventListener = new LivePlayerEventListener(true);
            liveController.setOnPlayerEventListener(playerEventListener);
            // An already-ended course skips sign-in and lets handle_playBack_Time choose among
            // finished, waiting for playback, bounded playback and unlimited playback.
            if (getServicetTimeStamp() > endTimeStamp) {
                handle_playBack_Time();
            } else {
                // This is the initLiveStatus half of the two increments that let checkSign
                // proceed.
                sign_counter++;
                /*------ 检查是否签到、签到控件显示、消失的开关 -----*/
                checkSign();
                // Both bounds are inclusive, so a server time equal to the start or the end counts
                // as live.
                if (getServicetTimeStamp() >= startTimeStamp && getServicetTimeStamp() <= endTimeStamp) {
                    live_state_current = LIVE_STATE_LIVE_ING;
                } else {
                    if (getServicetTimeStamp() < startTimeStamp) {
                        live_state_current = LIVE_STATE_NOT_BEGINNING;
                    }
                }
            }
        }
    }


    protected void popupStudyRemind(long remindTime, int type, String msg) {
        // Asks the server whether the study reminder should be shown. remindTime goes in
        // milliseconds and is sent as seconds, so 600,000 becomes "600".
        PostRequest request = EasyHttp.post(String.format("/api/course/popupStudyRemind?courseWareId=%s", "" + cwid))
                .json("courseWareId", mCourseDetailEntity.getData().getCourseWareId())
                .json("isLive", isFinishLive)  //是否已结束
                .json("remindTime", "" + remindTime / 1000); //学习提醒设置的学习时间
        request.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                LLog.w("popupStudyRemind:   " + response);
                // Any response text containing "false" suppresses the reminder.
                if (response.contains("false")) {
                    return;
                }
                // Type 1 shows an in-place dialog; any other type opens LiveStudyWarnActivity with
                // the course, the finish flag and the reminder time.
                if (type == 1) {
                    showStudyWarnDiaglog(ShamCourseActivity.this, remindTime, msg);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("courseDetailEntity", mCourseDetailEntity);
                    bundle.putInt("isFinishLive", isFinishLive);
                    bundle.putLong("remindTime", remindTime);
                    AppTools.startForwardActivity(ShamCourseActivity.this, LiveStudyWarnActivity.class, bundle, false);
                }
            }
        });
    }

    public void showStudyWarnDiaglog(Activity context, long remindTime, String msg) {
        // Records when the dialog appeared, so the confirm handler can add the time the user left
        // it open.
        final long studyWarnShowTime = System.currentTimeMillis();
        new ConfirmAlertDialog(context).builder()
                .setMsg(msg).setTitle("学习提醒").setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowStudyWarn = false;
                doneStudy(studyWarnShowTime, remindTime);
            }
        }).show();
    }

    private void doneStudy(long studyWarnShowTime, long remindTime) {
        String url = String.format("/api/course/doneStudyRemind?courseWareId=%s", "" + mCourseDetailEntity.getData().getCourseWareId());
        // For a 600,000 ms reminder confirmed 15,000 ms after showing, repeat_time is 615,000 and
        // "615" is sent.
        long repeat_time = (System.currentTimeMillis() - studyWarnShowTime) + remindTime;
        PostRequest request = EasyHttp.post(url)
                .json("courseWareId", mCourseDetailEntity.getData().getCourseWareId())
                .json("isLive", isFinishLive)  //是否已结束
                .json("remindTime", "" + repeat_time / 1000); //学习提醒设置的学习时间
        request.execute(new SimpleCallBack<String>() {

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

    /*--------- 初始化已结束的回放 ----------*/
    private void handle_playBack_Time() {
        // Parses allowBackView into a playback state. Empty means finished with no playback, text
        // without a comma means unlimited playback, and text with a comma gives start and end
        // bounds.
        String allowBackTimes = mCourseDetailEntity.getData().getAllowBackView();
        if (TextUtils.isEmpty(allowBackTimes)) {
            live_state_current = LIVE_STATE_LIVE_FINISH;
        } else {
            live_state_current = LIVE_STATE_LIVE_FINISH;
            LLog.w("--allowBackTimes  " + allowBackTimes);
            // Java's split drops trailing empty parts, so "x," yields one part and "," yields
            // none. Each case is handled below.
            if (!TextUtils.isEmpty(allowBackTimes) && allowBackTimes.contains(",")) {
                String[] backTimeStamps = allowBackTimes.split(",");
                // A single part is padded with an empty end, which then gets the default end
                // bound.
                if (backTimeStamps.length == 1) {
                    backTimeStamps = new String[]{backTimeStamps[0], ""};
                }
                LLog.w("--backTimeStamps  " + backTimeStamps.length);
                // A lone comma splits into zero parts and is treated as unlimited playback.
                if (backTimeStamps.length == 0) {
                    unLimitAllowBack = true;
                    live_state_current = LIVE_STATE_NO_LIMIT_RECODING;
                } else {
                    if (null != backTimeStamps[0]) {
                        // Brackets and quotes are stripped, so a value like ["A","B"] yields A and
                        // B for dateToStamp. An empty start falls back to the scheduled course
                        // start.
                        backTimeStamps[0] = backTimeStamps[0].replace("[", "").replace("\"", "").trim();
                        if (TextUtils.isEmpty(backTimeStamps[0])) {
                            startBackTimeStamp = startTimeStamp;
                        } else {
                            startBackTimeStamp = StringUtils.dateToStamp(backTimeStamps[0]);
                        }
                    }
                    if (null != backTimeStamps[1]) {
                        backTimeStamps[1] = backTimeStamps[1].replace("]", "").replace("\"", "").trim();
                        if (TextUtils.isEmpty(backTimeStamps[1])) {
                            // An empty end is set to startTimeStamp multiplied by 1.2 and
                            // truncated to a long.
                            endBackTimeStamp = (long) (startTimeStamp * 1.2);
                        } else {
                            endBackTimeStamp = StringUtils.dateToStamp(backTimeStamps[1]);
                        }
                    }
                    LLog.w("getServicetTimeStamp(): " + getServicetTimeStamp());
                    // Before the window the state waits for playback, after it the course is
                    // finished, and inside it bounded playback starts. Both the waiting and the
                    // playing cases mark the window as limited.
                    if (getServicetTimeStamp() < startBackTimeStamp) {
                        live_state_current = LIVE_STATE_NOT_RECODING;
                        if (!limitAllowBack) {
                            limitAllowBack = true;
                        }
                    } else if (getServicetTimeStamp() > endBackTimeStamp) {
                        live_state_current = LIVE_STATE_LIVE_FINISH;
                    } else {
                        live_state_current = LIVE_STATE_RECODING_ING;
                        if (!limitAllowBack) {
                            limitAllowBack = true;
                        }
                    }
                }
            } else {
                // Non-empty text without a comma means playback has no time limits.
                unLimitAllowBack = true;
                live_state_current = LIVE_STATE_NO_LIMIT_RECODING;
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        // In the not-started, live and waiting-for-playback states, both controllers get the new
        // configuration. The page layout follows the live controller's landscape flag and moves
        // the chat fragment between the horizontal talks container and its default place.
        if (live_state_current == LIVE_STATE_NOT_BEGINNING || live_state_current == LIVE_STATE_LIVE_ING || live_state_current == LIVE_STATE_NOT_RECODING) {
            if (liveController != null) {
                liveController.configurationChanged(paramConfiguration);//设置横竖屏
            }
            if (recordingController != null) {
                recordingController.configurationChanged(paramConfiguration);//设置横竖屏
            }
            // With no live controller, the vertical layout is chosen even in landscape.
            if (null != liveController && liveController.isLandScape()) {
                ll_live_VerticalContainer.setVisibility(View.GONE);
                ll_live_HorizontalContainer.setVisibility(View.VISIBLE);
                if (vpGroupchatFragment != null) {
                    vpGroupchatFragment.detachSuperContainer();
                    vpGroupchatFragment.attachContainer(ll_live_HorizontalTalksContainer);
                }

            } else {
                ll_live_VerticalContainer.setVisibility(View.VISIBLE);
                ll_live_HorizontalContainer.setVisibility(View.GONE);
                if (vpGroupchatFragment != null) {
                    vpGroupchatFragment.detachSuperContainer();
                    vpGroupchatFragment.attachContainer();
                }
            }

        } else if (live_state_current == LIVE_STATE_RECODING_ING || live_state_current == LIVE_STATE_NO_LIMIT_RECODING) {
            // During playback only the recording controller is told; the page containers set up by
            // active_according_to_status are left as they are.
            if (recordingController != null) {
                recordingController.configurationChanged(paramConfiguration);//设置横竖屏
            }
        } else if (live_state_current == LIVE_STATE_LIVE_FINISH) {
            // A finished course handles rotation like the live states, since either controller may
            // be the one showing the finished notice.
            if (recordingController != null) {
                recordingController.configurationChanged(paramConfiguration);//设置横竖屏
            }
            if (liveController != null) {
                liveController.configurationChanged(paramConfiguration);//设置横竖屏
            }
            if (null != liveController && liveController.isLandScape()) {
                ll_live_VerticalContainer.setVisibility(View.GONE);
                ll_live_HorizontalContainer.setVisibility(View.VISIBLE);
                if (vpGroupchatFragment != null) {
                    vpGroupchatFragment.detachSuperContainer();
                    vpGroupchatFragment.attachContainer(ll_live_HorizontalTalksContainer);
                }
            } else {
                ll_live_VerticalContainer.setVisibility(View.VISIBLE);
                ll_live_HorizontalContainer.setVisibility(View.GONE);
                if (vpGroupchatFragment != null) {
                    vpGroupchatFragment.detachSuperContainer();
                    vpGroupchatFragment.attachContainer();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the countdown for the current state. The handler's removeMessages collapses any
        // duplicate with a chain already pending.
        if (live_state_current == LIVE_STATE_NOT_BEGINNING) {
            mHandler.sendEmptyMessageDelayed(MSG_NOT_BEGINNING_LIVEING, 1000);
        } else if (live_state_current == LIVE_STATE_NOT_RECODING) {/*------ 回放倒计时 -----*/
            mHandler.sendEmptyMessageDelayed(MSG_LIVEEND_TO_STARTBACK, 1000);
        } else if (live_state_current == LIVE_STATE_RECODING_ING) {
            mHandler.sendEmptyMessageDelayed(MSG_PLAYBACK_TO_END, 1000);
            // While the device dialog is showing, playback is not resumed, but the end timer above
            // is still queued.
            if (diviceDialog != null && diviceDialog.isShowing()) {
                return;
            }
            if (null != recordingController) {
                recordingController.resume();
            }
        } else if (live_state_current == LIVE_STATE_NO_LIMIT_RECODING) {
            if (diviceDialog != null && diviceDialog.isShowing()) {
                return;
            }
            if (null != recordingController) {
                recordingController.resume();
            }
        }
    }

    /*------------------------------------学习跟踪----------------------------------*/
    private int liveLogId;
    /**
     * Server time at which the current live study interval began; reset on player start or resume
     * and after each successful report.
     */
    private long startLivePlayTimeMillis;
    /**
     * Seconds in the current interval, recomputed by each report before it is sent.
     */
    private int liveStudyTime;


    @Override
    public long getCurrentTime() {
        // In live states this is seconds since the scheduled start, so 125,400 ms of server time
        // after the start gives 125. In playback it is the player position in whole seconds, or 0
        // with no player.
        if (live_state_current < LIVE_STATE_NOT_RECODING) {
            return (getServicetTimeStamp() - startTimeStamp) / 1000;
        } else {
            if (null != recordingController && null != recordingController.mAssist) {
                return recordingController.mAssist.getCurrentPosition() / 1000;
            }
        }
        return 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the recording player is paused on leaving; the live stream is left to its
        // controller.
        if (live_state_current == LIVE_STATE_RECODING_ING || live_state_current == LIVE_STATE_NO_LIMIT_RECODING) {
            if (recordingController != null) {
                recordingController.pause();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Each controller gets the first chance to consume Back, live before recording, and the
        // activity closes only if neither does.
        if (liveController != null && liveController.backPressed()) {
            return;
        }
        if (recordingController != null && recordingController.backPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        LLog.w("live_state_current:  " + live_state_current + "  studyTime:  " + studyTime);
        // All handler messages and callbacks are removed before the players are destroyed, so no
        // countdown or delayed report can touch a destroyed controller.
        mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
        mHandler.removeCallbacksAndMessages(null);
        try {
            if (null != recordingController) {
                recordingController.destroy();
                recordingController = null;
            }
            if (null != liveController) {
                liveController.destroy();
                liveController = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    public class LivePlayerEventListener implements OnPlayerEventListener {

        /**
         * When true, the feedback questionnaire is fetched 500 ms after playback completes;
         * initLiveStatus passes true.
         */
        private boolean bool = false;

        public LivePlayerEventListener(boolean bool) {
            this.bool = bool;
        }

        @Override
        public void onPlayerEvent(int code, Bundle extra) {
            // Most codes are only logged. The branches that log completion, resume, pause and
            // start also drive live study reporting.
            switch (code) {
                case 99020:
                    LLog.w("on get video rotation.");
                    break;
                case -99052://提供数据时候出错
                    LLog.w("call back this method when provider load data error.");
                    break;
                case -99051:
                    LLog.w("call back this method when provider load data success.");
                    break;
                case -99050:
                    LLog.w("if you set data provider for player, call back this method when provider start load data.");
                    break;
                case -99031:
                    LLog.w("on play status update");
                    break;
                case -99030:
                    LLog.w("Reading the subtitle track takes too long.");
                    break;
                case -99029:
                    LLog.w("Subtitle track was not supported by the media framework.");
                    break;
                case -99028:
                    LLog.w("Failed to handle timed text track properly.");
                    break;
                case -99027:
                    LLog.w("on meta data update");
                    break;
                case -99026:
                    LLog.w("not support seek ,may be live.");
                    break;
                case -99025:
                    LLog.w("bad interleaving");
                    break;
                case -99024:
                    LLog.w("network bandwidth");
                    break;
                case -99023:
                    LLog.w("when audio seek rendering start");
                    break;
                case -99022:
                    LLog.w("when audio decoder start");
                    break;
                case -99021:
                    LLog.w("when player start render audio stream");
                    break;
                case -99018:
                    LLog.w("on decoder prepared  ");
                    break;
                case -99017:
                    LLog.w("on video size change");
                    break;
                case -99016:
                    // On completion the pending report is dropped and, in states above
                    // LIVE_STATE_NOT_RECODING, a final report is attempted.
                    mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
                    if (live_state_current > LIVE_STATE_NOT_RECODING) {
                        stopStudyLiveNew();
                    }
                    LLog.w("when play complete");
                    if (bool) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getFeedbackQuestionnaire();
                            }
                        }, 500);
                    }

                    break;
                case -99015:
                    LLog.w("when player start render video stream");
                    break;
                case -99014:
                    LLog.w("when seek complete");
                    break;
                case -99013:
                    LLog.w("when you call seekto");
                    break;
                case -99012:
                    LLog.w("when decoder buffering percentage update");
                    break;
                case -99011:
                    LLog.w("when decoder buffering stream end");
                    break;
                case -99010:
                    LLog.w("when decoder start buffering stream");
                    break;
                case -99009:
                    LLog.w("when you call destroy");
                    break;
                case -99008:
                    LLog.w("when you call reset");
                    break;
                case -99007:
                    LLog.w("when you call stop");
                    break;
                case -99006:
                    // Start and resume open a new interval and schedule the first report 130 to
                    // 220 seconds later; for example, Math.random() = 0.5 gives (45 + 130) × 1000
                    // = 175,000 ms.
                    startLivePlayTimeMillis = getServicetTimeStamp();
                    mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_LIVE_RECORD, (long) ((Math.random() * 90 + 130) * 1000));
                    LLog.w("when you call resume");

                    break;
                case -99005:
                    // Pause cancels the next periodic report; the final stop report runs only in
                    // states above LIVE_STATE_NOT_RECODING.
                    mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
                    if (live_state_current > LIVE_STATE_NOT_RECODING) {
                        stopStudyLiveNew();
                    }
                    LLog.w("when you call pause");
                    break;
                case -99004:
                    startLivePlayTimeMillis = getServicetTimeStamp();
                    mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_LIVE_RECORD, (long) ((Math.random() * 90 + 130) * 1000));
                    LLog.w("when you call start  ");
                    setImapingDuration();
                    break;
                case -99003:
                    LLog.w("when surface update");
                    break;
                case -99002:
                    LLog.w("when surface holder update");
                    break;
                case -99001:
                    LLog.w("when decoder set data source  ");
                    break;
                default:
                    break;
            }
        }
    }

    /*------------------------------------学习跟踪---------------------------------*/
    public synchronized void studyLiveNew() {
        // Seconds elapsed since startLivePlayTimeMillis. Intervals of 5 seconds or less are not
        // reported and are simply rescheduled.
        liveStudyTime = (int) (getServicetTimeStamp() - startLivePlayTimeMillis) / 1000;
        if (liveStudyTime <= 5) {
            mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_LIVE_RECORD, (long) ((Math.random() * 90 + 130) * 1000));
            return;
        }
        // Derives where this interval began in the stream; with getplayEnd() = 600 and 180 seconds
        // studied, playStart is 420.
        int playStart = getplayEnd() - liveStudyTime;
        // The questionnaire query runs at most once per activity, on the first report that gets
        // past the 5-second check.
        if (!isQueary) {
            try {
                quaryFeedbackQuestionnaire();
                isQueary = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Outside the live state nothing is sent, and the check is retried after 90 to 220
        // seconds.
        if (live_state_current != LIVE_STATE_LIVE_ING) {
            mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_LIVE_RECORD, (long) ((Math.random() * 130 + 90) * 1000));
            return;
        }

        // The same values go both in the query string and in the JSON body; logId is 0 until the
        // server returns one.
        String url = "?userId=" + AppConstant.USERID + "&courseWareId=" + cwid + "&playStart=" + playStart + "&studyTime=" + liveStudyTime;
        PostRequest post = EasyHttp.post("/api/course/studyNew" + url)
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
                .headers("projectid", "37");
        post.execute(new ExSimpleCallBack<CheckLoginEntity>(ShamCourseActivity.this) {
            @Override
            public void onError(ApiException e) {
                // A 401 is passed to ExSimpleCallBack's own handling. Any other error retries
                // after 10 to 30 seconds without resetting the interval, so the retry covers the
                // longer span.
                if (e.getCode() == 401) {
                    /*------ 重新获取校验登录信息 -----*/
                    super.onError(e);
                } else {
                    mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_LIVE_RECORD, (long) ((Math.random() * 20 + 10) * 1000));
                }
            }

            @Override
            public void onSuccess(CheckLoginEntity dataEntity) {
                // The returned log id is sent with the next report, and the interval restarts at
                // the current server time before the next report is queued.
                liveLogId = dataEntity.getData();
                startLivePlayTimeMillis = getServicetTimeStamp();
                mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_LIVE_RECORD, (long) ((Math.random() * 90 + 130) * 1000));
            }
        });
    }

    public synchronized void stopStudyLiveNew() {
        // Same report as studyLiveNew but final: short intervals are dropped, and a successful
        // post does not schedule another one.
        liveStudyTime = (int) (getServicetTimeStamp() - startLivePlayTimeMillis) / 1000;
        if (liveStudyTime <= 5) {
            return;
        }
        int playStart = getplayEnd() - liveStudyTime;
        if (!isQueary) {
            try {
                quaryFeedbackQuestionnaire();
                isQueary = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Outside the live state the periodic report chain is restarted after 10 to 30 seconds.
        if (live_state_current != LIVE_STATE_LIVE_ING) {
            mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_LIVE_RECORD, (long) ((Math.random() * 20 + 10) * 1000));
            return;
        }
        String url = "?userId=" + AppConstant.USERID + "&courseWareId=" + cwid + "&playStart=" + playStart + "&studyTime=" + liveStudyTime;
        PostRequest post = EasyHttp.post("/api/course/studyNew" + url)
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
                .headers("projectid", "37");
        post.execute(new ExSimpleCallBack<CheckLoginEntity>(ShamCourseActivity.this) {
            @Override
            public void onError(ApiException e) {
                if (e.getCode() == 401) {
                    /*------ 重新获取校验登录信息 -----*/
                    super.onError(e);
                }
            }

            @Override
            public void onSuccess(CheckLoginEntity dataEntity) {
                liveLogId = dataEntity.getData();
                startLivePlayTimeMillis = getServicetTimeStamp();
            }
        });
    }

    @Override
    public long getServicetTimeStamp() {
        // Before initLiveStatus sets the offset this equals the device clock.
        return d_ValueTimeStamp + System.currentTimeMillis();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 23 is treated as the photo picker result; the chosen paths are read
        // from "keyOfEasyPhotosResultPaths".
        if (resultCode == RESULT_OK && requestCode == 23) {
            ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
            if (resultPaths.size() != 0) {
                compressWithLs(resultPaths);
            }
        }
    }


    @Override
    public void compressWithLs(List<String> imagePathList) {
        // Luban leaves images under 50 KB as they are, writes the rest to liveHelper's photo path,
        // and reports each file separately, so each one is uploaded in its own request.
        Luban.with(this)
                .load(imagePathList)
                .ignoreBy(50)
                .setTargetDir(liveHelper.getPhotoPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        LLog.w("---头像的路径: " + file.getAbsolutePath());
                        LLog.w("---大小: " + file.length());
                        LLog.w("---name: " + file.getName());
                        // 压缩成功后上传图片
                        postImageFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.makeText(ShamCourseActivity.this, "图片处理失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses the recording player's assist directly, in the same two playback states handled
        // in onPause.
        if (live_state_current == LIVE_STATE_RECODING_ING || live_state_current == LIVE_STATE_NO_LIMIT_RECODING) {
            if (recordingController != null && recordingController.mAssist != null) {
                recordingController.mAssist.pause();
            }
        }
    }

    private void postImageFile(final File file) {
        // Uploads one compressed chat image with busType "chat_image" and a timestamp, showing no
        // progress dialog.
        PostRequest postRequest = EasyHttp.post("/api/common/upload")
                .params("busType", "chat_image")
                .params("file", file, file.getName(), null)
                .timeStamp(true);
        postRequest.execute(new ProgressDialogCallBack<String>(null, false, false) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                LLog.w("onError: " + e.getMessage());
                // The local compressed file is deleted whether the upload fails or succeeds.
                FileUtils.deleteDirWihtFile(file);
            }

            @Override
            public void onSuccess(String response) {
                LLog.w("response: " + response);
                FileUtils.deleteDirWihtFile(file);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String sourcePath = jsonObject.getString("sourcePath");
                    // The returned sourcePath is wrapped as a chat image token, so "p/x.jpg"
                    // becomes "img[p/x.jpg]", and sent with both send locks set.
                    String imgmessageBody = "img[" + sourcePath + "]";
                    LLog.w("    --showur: " + imgmessageBody);
                    if (vpGroupchatFragment != null) {
                        vpGroupchatFragment.banSendMessage();
                    }
                    banSendMessage();
                    sendChartMsg(imgmessageBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void banSendMessage() {
        // The re-enable callback is queued first and runs 5000 ms later on the handler, so the
        // send button is unusable for 5 seconds after any send.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (iv_talk_msg_send != null) {
                    iv_talk_msg_send.setClickable(true);
                    iv_talk_msg_send.setBackground(getResources().getDrawable(R.drawable.cor_hor_edit));
                }

            }
        }, 5000);
        iv_talk_msg_send.setBackground(getResources().getDrawable(R.drawable.cor_hor_edit_ban));
        iv_talk_msg_send.setClickable(false);
    }


    @Override
    public void onTogglecollect() {
        LLog.w("-----------------------------");
        // Chooses the request from the cached favourite flag; each request refreshes the list
        // rather than flipping the flag itself.
        if (bool_CollectCourse) {
            cancelCollectCourseWare();
        } else {
            collectCourseWare();
        }
    }

    private void collectCourseWare() {
        // Adds this courseware to favourites, then reloads the list so both controllers show the
        // server's answer.
        GetRequest post = EasyHttp.get("/api/course/collectCourseWare")
                .params("courseWareId", "" + cwid);
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                LLog.w("response: " + response);
                getCollectCourseWareList();
            }
        });
    }

    private void cancelCollectCourseWare() {
        // Removes this courseware from favourites, then reloads the list in the same way.
        GetRequest post = EasyHttp.get("/api/course/cancelCollectCourseWare")
                .params("courseWareId", "" + cwid);
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                LLog.w("response: " + response);
                getCollectCourseWareList();
            }
        });
    }

    private void getCollectCourseWareList() {
        GetRequest post = EasyHttp.get("/api/course/getCollectCourseWareList");
        post.execute(new SimpleCallBack<CollectCourseWareListEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getCode());
            }

            @Override
            public void onSuccess(CollectCourseWareListEntity entity) {
                LLog.w("response: " + entity);
                // The flag is cleared before the scan, so a courseware missing from the list, or
                // an empty list, reads as not collected.
                bool_CollectCourse = false;
                if (null != entity.getData() && entity.getData().size() > 0) {
                    for (int i = 0; i < entity.getData().size(); i++) {
                        if (entity.getData().get(i).getCourseWareId() == cwid) {
                            LLog.w("收藏了");
                            bool_CollectCourse = true;
                            break;
                        }
                    }
                }
                // Whichever controllers exist get the new icon state; a controller created later
                // receives it on the next state change.
                if (null != liveController) {
                    liveController.setCollectSrc(bool_CollectCourse);
                }
                if (null != recordingController) {
                    recordingController.setCollectSrc(bool_CollectCourse);
                }

            }
        });
    }
}
