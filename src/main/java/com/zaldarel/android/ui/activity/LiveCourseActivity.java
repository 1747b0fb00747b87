/*
 * Runs one live or recorded course screen. It loads the course entity from the intent and checks
 * view rights. When the chat socket's "init" message arrives, it builds the players and drives a
 * state machine (not started, live, end attempt, playback countdown, limited or unlimited
 * playback, finished) through handler messages timed on a server-corrected clock. Chat messages
 * about cameras, raised hands and leaving users feed an RTC channel run on a worker thread, while
 * a bypass player and a name strip cover students who are only watching. Answer sheets, sign-in,
 * favourites, image upload and study reminders use the same socket and HTTP client.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.zaldarel.android.CrashHandler;
import com.zaldarel.android.R;
import com.zaldarel.android.agora.AGEventHandler;
import com.zaldarel.android.agora.ConstantApp;
import com.zaldarel.android.agora.MyEngineEventHandler;
import com.zaldarel.android.agora.WorkerThread;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.AgraTokenEntity;
import com.zaldarel.android.entity.CheckUserViewRightEntity;
import com.zaldarel.android.entity.CollectCourseWareListEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.StudyWarnBean2;
import com.zaldarel.android.ijkplayer.Live2Controller;
import com.zaldarel.android.ijkplayer.control.LiveCameraController;
import com.zaldarel.android.ijkplayer.control.LiveWebRtcController;
import com.zaldarel.android.ijkplayer.control.Recording2Controller;
import com.zaldarel.android.ijkplayer.control.RecordingCameraController;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveCameraPositionToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveDesktopStatusListener;
import com.zaldarel.android.ijkplayer.listener.LiveHideEditTextListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.service.NetBroadcastReceiver;
import com.zaldarel.android.ui.listener.OnGetAnswerMessageEvent;
import com.zaldarel.android.ui.listener.OnSummaryMessageEvent;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.FileUtils;
import com.zaldarel.android.utils.KeyBoardUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.websocket.TalkmodelManager;
import com.zaldarel.android.websocket.entity.AnswerSheetInfoEntity;
import com.zaldarel.android.websocket.entity.AnswersheetEntity;
import com.zaldarel.android.websocket.entity.TalkCloseCameraEntity;
import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zaldarel.android.websocket.entity.TalkLeaveEntity;
import com.zaldarel.android.websocket.entity.TalkLoginsEntity;
import com.zaldarel.android.websocket.entity.TalkMsgEntity;
import com.zaldarel.android.websocket.entity.TalkOpenCameraEntity;
import com.zaldarel.android.websocket.entity.TalkRaiseEntity;
import com.zaldarel.android.websocket.entity.piemodel.Answer;
import com.zaldarel.android.widget.AlertDialogManager;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import com.zaldarel.android.widget.FrameMoveLayout;
import com.zaldarel.android.widget.Popowin2VideoScaleManager;
import com.zaldarel.android.widget.PopowinVideoSpeedManager;
import com.zaldarel.android.widget.draglayout.DragView;
import com.zaldarel.android.widget.piechart.ArcView;
import com.zaldarel.android.widget.piechart.PieChartView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the listener for its own controllers. Camera position, desktop status, favourite and
 * speed callbacks from the players, network changes from NetBroadcastReceiver, and clicks from the
 * wired views all land back in this class. Fields used here but not declared here, such as
 * mWebSocket, mHandler, live_state_current and talkInitEntity, come from BaseCourseActivity or its
 * ancestors.
 */
public class LiveCourseActivity extends BaseCourseActivity implements LiveCameraPositionToggleListener, LiveDesktopStatusListener, CollectToggleListener, SpeedRateListener, NetBroadcastReceiver.NetEvevt, View.OnClickListener {
    /**
     * Set to the current instance in onCreate. Being static, it refers to whichever
     * LiveCourseActivity was created most recently.
     */
    public static NetBroadcastReceiver.NetEvevt evevt;
    private LiveCameraController liveCameraController;
    private LiveWebRtcController liveWebRtcController;
    /**
     * Holds remote participant tiles while this user is in the RTC channel. doRenderRemoteUi puts
     * the first three tiles here and every later one in video_HorizontalWebrtcContainer2, so
     * teardown code checks both parents.
     */
    LinearLayout video_HorizontalWebrtcContainer;
    LinearLayout video_HorizontalWebrtcContainer2;
    FrameLayout live_webrtcContainer;
    FrameLayout fl_video_container_controll;
    FrameLayout fl_recondding_container;
    FrameLayout video_HorizontalCameraContainer_L;
    FrameLayout fl_hor_camera_bg;
    FrameLayout video_HorizontalCameraContainer_R;
    FrameLayout video_VerticalCameraContainer;
    LinearLayout ll_live_HorizontalRightContainer;
    LinearLayout ll_keyboard_controll;
    LinearLayout ll_emoji;
    LinearLayout emoji_cursor;
    LinearLayout ll_live_bottom_tool_container;
    LinearLayout ll_hor_mulans_container;
    LinearLayout ll_hor_mulans_containers;
    LinearLayout ll_vertical_mulans_container;
    LinearLayout ll_vertical_mulans_containers;
    LinearLayout ll_hor_mulans_null;
    LinearLayout ll_vertical_mulans_null;
    LinearLayout ll_answer_single;
    LinearLayout ll_live_HorizontalTalksContainer;
    LinearLayout ll_live_HorizontalContainer;
    LinearLayout flChildContainer;

    /**
     * Name-only strip of students with open cameras, filled by startpullRtc while this user is
     * watching rather than talking. It is emptied and hidden when the user joins the channel or
     * the course leaves the live phase.
     */
    LinearLayout audio_HorizontalWebrtcContainer;
    ImageView iv_send_controller;
    ImageView iv_talk_video_allow_speak;
    ImageView iv_talk_msg_picture;
    ImageView iv_talk_msg_send;
    ImageView iv_talk_camera_status;
    ImageView iv_talk_msg_emjo;
    ImageView iv_hor_ctrolbtom_camera;
    ImageView iv_bypass_video_render;
    ImageView ivAttachmentRecBack;
    ImageView iv_attachment_hide;
    TextView iv_talk_video_small_raise_hand;
    FrameLayout fl_agroa_container;
    LinearLayout lly_test;
    FrameLayout tv_answer_oval;
    LinearLayout layout_answer_sheet;
    /**
     * Holds the "already signed in" dialog so the delayed runnable in the sign-in click paths can
     * dismiss it two seconds later.
     */
    private ConfirmAlertDialog checkAlertDialog;
    private View layout_answer_option;
    private View layout_answer_single;
    private View layout_answer_mul;
    private View layout_answer_mul_item;
    /**
     * Both popups are created on first use and then reused for later clicks.
     */
    private PopowinVideoSpeedManager speedManager;
    private Popowin2VideoScaleManager popowinVideoScaleManager;
    private Live2Controller liveController;
    private Recording2Controller recordingController;
    private RecordingCameraController recordingCameraController;
    private LinearLayout superContainer;
    private ArrayList<TextView> textlist2;
    private ArrayList<LinearLayout> linearLayoutlist2;
    /**
     * Set only while the live player is in its live phase. active_according_to_status drops it and
     * cancels MSG_STUDY_ADD_RECORD once the course moves past the live phase.
     */
    private LivePlayerEventListener livePlayerEventListener;
    /**
     * Set by handle_playBack_Time when the course has a playback window (limited) or open-ended
     * playback (unlimited). Either flag makes active_according_to_status replace the live players
     * with recording players.
     */
    private boolean limitAllowBack, unLimitAllowBack;
    TextView tv_live_inline_nums;
    LinearLayout llTopContianer;
    FrameLayout video_HorizontalContainer;

    LinearLayout ll_msg_bottom_container;
    EditText et_talk_msg_content;
    TextView tv_talk_limit_tip;
    Button btnCommint;
    View line_diver;
    TextView title;
    LinearLayout ll_ver_mulans_null;
    LinearLayout ll_ver_mulans_null_right;
    LinearLayout pie_chart_container;
    DragView mDragView;
    private ArcView pie_chart;
    /**
     * Static, so shared by every instance. the_answer_list tracks the options being toggled on the
     * open sheet. the_answer_list_copy snapshots it at submit time so that the result view after a
     * "stop" can show what this user answered.
     */
    private static ArrayList<Answer> the_answer_list = new ArrayList<>();
    private static ArrayList<Answer> the_answer_list_copy = new ArrayList<>();
    /**
     * Labels for pie chart slices: index 0 to 6 gives A to G, in the same order as the choice
     * array from the answer sheet.
     */
    private static final String[] strs = {"A", "B", "C", "D", "E", "F", "G"};
    private View decorView;

    /**
     * d_ValueTimeStamp is server time minus device time at load, and getServicetTimeStamp adds it
     * back to the device clock. The other two fields bound the live window.
     */
    private long d_ValueTimeStamp, startTimeStamp, endTimeStamp;
    private List<StudyWarnBean2> studyWarnBean2s;
    private LayoutInflater xInflater;
    /**
     * True while the document stream sits in the main container and the camera in the right one.
     * The iv_video_switch click flips it.
     */
    private boolean isNormal_switch = true;
    /**
     * Starts at 2, the value of Configuration.ORIENTATION_LANDSCAPE. displayLayout uses it to
     * choose the landscape or portrait result slots.
     */
    private int orientation = 2;
    /**
     * Playback window bounds in server-clock milliseconds. handle_playBack_Time fills them, and
     * the countdown and end-check handler messages poll them.
     */
    private long startBackTimeStamp = 0;
    private long endBackTimeStamp = 0;
    //0阿里  1网易 2声网
    private static final int OPERATOR_ALIBABA = 0;
    private static final int OPERATOR_WANGYI = 1;
    private static final int OPERATOR_AGORA = 2;
    /**
     * RTC provider selector, parsed from the course's rtc type in checkSign. Until then, or if
     * parsing fails, it stays 1 (OPERATOR_WANGYI). Only the OPERATOR_AGORA branches in this class
     * drive the RTC engine.
     */
    private int Rtc_Operator = 1;
    /**
     * Kept so that initAgora and onDestroy can remove the exact handler they registered. Without
     * it, a second initAgora call would leave two handlers receiving callbacks.
     */
    private AgroaAGEventHandler agroaAGEventHandler;

    private AgraTokenEntity agraTokenEntity;
    private int isFinishLive;
    /**
     * Other users whose cameras are open according to the chat server. The "init" message replaces
     * it, and open_camera_onther and deal_close_rtc update it.
     */
    private List<TalkInitEntity.CameraListBean> talk_cameraList = new ArrayList<>();
    /**
     * Maps each camera user to its rendered tile. A null value means the user is known but has no
     * tile yet; doRenderRemoteUi looks for exactly those entries when the user joins the channel.
     */
    private Map<TalkInitEntity.CameraListBean, View> talk_RendererMap = new HashMap<>();
    /**
     * Media volume captured once in onResume and restored by startpullRtc when bypass playback
     * stops; 0 means it has not been captured yet.
     */
    private int currentVolume = 0;
    private NetBroadcastReceiver netChangeReceiver = null;
    private AnswerSheetInfoEntity answersheetinfoEntity;
    /**
     * The single RTC worker, created by initWorker and ended in onDestroy. worker() returns null
     * before creation, which the RTC paths check.
     */
    private WorkerThread mWorkerThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Hides the navigation and status bars before the content view is set and installs the
            // listener that hides them again. Any failure is logged and the screen still loads.
            hiddeButton();//隐藏底部虚拟按键栏
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_live_course);
        isShowStudyWarn = false;
        evevt = this;
        CrashHandler.getInstance().addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置长亮
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null)
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        // Without a course entity the activity stays on a bare layout: no views are set up and no
        // requests are made.
        if (mCourseDetailEntity == null)
            return;
        cwid = mCourseDetailEntity.getData().getCourseWareId();
        liveHelper = new LiveHelper(this);
        initView();
        initVideoMapping(this);
        initListeners();
        // Starts the load chain. The rights check calls contectLink and registers the network
        // receiver; the players and live state are built later in onGetMessage when the "init"
        // message arrives.
        checkUserViewRight();
        iv_send_controller.setOnClickListener(this);
        iv_talk_msg_send.setOnClickListener(this);
        iv_talk_msg_picture.setOnClickListener(this);
        iv_talk_msg_emjo.setOnClickListener(this);

        startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
        endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
        // Offset between the server clock and this device. For example, server 1,000,500 ms
        // against device 1,000,000 ms gives 500, so getServicetTimeStamp adds 500 to every later
        // device reading.
        d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();
        LLog.w(" System.currentTimeMillis():  " + System.currentTimeMillis());
        LLog.w(" d_ValueTimeStamp:  " + d_ValueTimeStamp);
        LLog.w(" getServicetTimeStamp:  " + getServicetTimeStamp());
        try {
            // Registration failures are only logged; the chat input then simply does not follow
            // the keyboard.
            addOnSoftKeyBoardVisibleListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats the keyboard as shown when the root view's bottom lies below the visible frame's
     * bottom by more than a threshold computed from 50 dp and the display density.
     */
    private boolean isKeyboardShown(View rootView) {
        final int SOFT_KEY_BOARD_MIN_HEIGHT = PUtil.dip2px(this, 50);

        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        boolean isKeyboardShown = heightDiff > (SOFT_KEY_BOARD_MIN_HEIGHT * dm.density);
        return isKeyboardShown;
    }

    /**
     * Stored so that onDestroy can remove this same listener instance from the decor view's tree
     * observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;

    /**
     * 监听软键盘的弹出和收起，调整底部输入栏的高度；监听需在onDestroy中移除
     */
    public void addOnSoftKeyBoardVisibleListener() {
// 获得根视图
        decorView = getWindow().getDecorView();
// 给根视图设置监听事件
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass of the window. It sizes the ll_keyboard_controll
                // spacer to the keyboard height and shows the input bar in
                // ll_msg_bottom_container; when the keyboard closes, it collapses the spacer and
                // hides the bar.
                Rect rect = new Rect();
//获取当前界面可视部分
                decorView.getWindowVisibleDisplayFrame(rect);
//获取屏幕的高度
                int screenHeight = decorView.getHeight();
//获取屏幕需要显示的高度
                int showHeight = rect.bottom - rect.top;
                int statusHeight = 0;
//判断软键盘是否显示
                if (isKeyboardShown(decorView)) {
//获取bottom的高度
                    int bottomHeight = screenHeight - showHeight;
                    // The status bar height is subtracted only when the last reported system UI
                    // flags are zero. With any flag set, the whole gap counts as keyboard.
                    if (onSystemUiVisibility == 0) {
                        try {
//通过反射获取状态栏高度
                            Class<?> localClass = Class.forName("com.android.internal.R$dimen");
                            Object localObject = localClass.newInstance();
                            int id = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
                            statusHeight = getApplicationContext().getResources().getDimensionPixelSize(id);
                        } catch (Exception e) {
                            e.printStackTrace();
                            statusHeight = 0;
                        }
                    } else {
                        statusHeight = 0;
                    }

                    // For example, a 2000 px decor view with a 1200 px visible frame leaves an 800
                    // px gap. With a 60 px status bar, the spacer becomes 740 px.
                    int keyboardHeight = bottomHeight - statusHeight;
                    // Setting layout params triggers another layout pass and so another call here.
                    // Returning when the height is unchanged ends that cycle.
                    if (keyboardHeight == LiveCourseActivity.this.keyboardHeight) {
                        return;
                    }
                    LiveCourseActivity.this.keyboardHeight = keyboardHeight;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_keyboard_controll.getLayoutParams();
                    // The width is pinned to 1 px; only the height carries the keyboard size.
                    layoutParams.width = 1;
                    layoutParams.height = keyboardHeight;
                    ll_keyboard_controll.setLayoutParams(layoutParams);
                    ll_msg_bottom_container.setVisibility(View.VISIBLE);
                } else {
                      /*键盘收起*/
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_keyboard_controll.getLayoutParams();
                    // Already collapsed, so later layout passes with the keyboard hidden change
                    // nothing.
                    if (keyboardHeight == 0) {
                        return;
                    }
                    keyboardHeight = 0;
                    layoutParams.width = 1;
                    layoutParams.height = keyboardHeight;
                    ll_msg_bottom_container.setVisibility(View.GONE);
                    ll_keyboard_controll.setLayoutParams(layoutParams);
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Last applied keyboard height in pixels, 0 while the keyboard is closed. The layout listener
     * compares against it to skip redundant updates.
     */
    public int keyboardHeight = 0;

    /**
     * Applies hide-navigation, fullscreen and immersive flags to the window attributes, then
     * listens for system UI changes. On each change it records the flags for the keyboard listener
     * and reapplies a fullscreen, hide-navigation set: sticky immersive on API 19 and later, low
     * profile below that.
     */
    private void hiddeButton() {
        Window _window = getWindow();
        if (_window == null)
            return;
        WindowManager.LayoutParams params = _window.getAttributes();
        if (params == null)
            return;
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
        _window.setAttributes(params);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int flags) {
                onSystemUiVisibility = flags;
                LLog.w("onSystemUiVisibilityChange  visibility:  " + flags);
                int uiOptions2 = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                uiOptions2 |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;// hide nav bar
                uiOptions2 |= View.SYSTEM_UI_FLAG_FULLSCREEN;// hide status bar
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    uiOptions2 |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    uiOptions2 |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }
                getWindow().getDecorView().setSystemUiVisibility(uiOptions2);
            }
        });
    }

    /**
     * Latest flags reported by the system UI visibility listener. 0 means no hiding flag is in
     * effect, which is when the keyboard listener subtracts the status bar height.
     */
    private int onSystemUiVisibility = 0;

    @Override
    public void onNetChange(final int netMobile) {
        boolean isConnectd = isNetConnect(netMobile);
        if (isConnectd) {
            LLog.w("networks is available");
        } else {
            LLog.w("networks is unavailable");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bool_isTalking)
                        stop_Webrtc();
                }
            });

        }

    }

    /**
     * Asks the server whether the user may view this courseware. Both outcomes call contectLink
     * and copy the RTC bypass URL from the course entity, so a failed check does not block the
     * screen. Only success registers the connectivity receiver; the null check keeps it to one
     * registration, which onDestroy unregisters.
     */
    protected void checkUserViewRight() {
        EasyHttp.get("/api/course/checkUserViewRight")
                .params("courseWareId", "" + cwid)
                .params("courseId", "" + mCourseDetailEntity.getData().getCourseId())
                .params("projectid", "12")
                .execute(new SimpleCallBack<CheckUserViewRightEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("" +
                                "###############　ApiException message: " + e.getMessage());
                        contectLink();
                        LLog.w("cwid:  " + cwid);
                        pullBranchUrl_Rtc = mCourseDetailEntity.getData().getRtcPlay();

                    }

                    @Override
                    public void onSuccess(CheckUserViewRightEntity checkUserViewRightEntity) {
                        contectLink();
                        LLog.w("cwid:  " + cwid);
                        pullBranchUrl_Rtc = mCourseDetailEntity.getData().getRtcPlay();
                        if (netChangeReceiver == null) {
                            netChangeReceiver = new NetBroadcastReceiver();
                            registerReceiver(netChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                        }
                    }
                });
    }

    /**
     * Fetches the RTC token for this courseware, then initialises the RTC worker on either
     * outcome. On failure agraTokenEntity stays null, and open_Camera_agora later joins the
     * channel with an empty token.
     */
    protected void getAgoraToken() {
        EasyHttp.post("/api/webchat/getAgoraToken")
                .json("cwId", "" + cwid)
                .params("projectid", "12")
                .execute(new SimpleCallBack<AgraTokenEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("" +
                                "###############　ApiException message: " + e.getMessage());
                        initAgora();

                    }

                    @Override
                    public void onSuccess(AgraTokenEntity agraTokenEntity) {
                        LiveCourseActivity.this.agraTokenEntity = agraTokenEntity;
                        initAgora();
                    }
                });

    }

    /**
     * Reloads the courseware when the playback countdown ends and when the document stream keeps
     * failing well past the end. The fresh entity replaces mCourseDetailEntity, so
     * handle_playBack_Time reads the latest allowed playback window before the state machine runs
     * again. Errors are only logged.
     */
    private void getEndCourseWareDetail() {
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", "" + cwid)
                .params("projectid", "14")
                .execute(new SimpleCallBack<CourseWareInfoEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("" +
                                "###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CourseWareInfoEntity mCourseDetailEntity) {
                        LiveCourseActivity.this.mCourseDetailEntity = mCourseDetailEntity;
                        handle_playBack_Time();
                        active_according_to_status();
                    }
                });
    }

    @Override
    public void onToggleSpeed(double speed_rate) {
        this.speed_rate = speed_rate;
    }

    /**
     * Ends this user's video interaction. It restores the raise-hand icons, leaves the RTC channel
     * under OPERATOR_AGORA, removes every remote tile, and clears both the tile map and the camera
     * list. Callers that want the bypass strip back call startpullRtc afterwards, as
     * close_camera_all does.
     */
    private void stop_Webrtc() {
        iv_talk_camera_status.setImageResource(R.drawable.ic_video_small_raise_hand);
        if (liveController != null && liveController.mControllerCover != null) {
            liveController.mControllerCover.mIvHand.setImageResource(R.drawable.ic_live_video_hand);
        }
        if (Rtc_Operator == OPERATOR_AGORA) {
            if (bool_isTalking)
                doLeaveChannel();
        }
        // A tile has at most one of the two containers as parent, so once it is removed from the
        // first, the loop skips the check on the second.
        for (TalkInitEntity.CameraListBean attendees : talk_RendererMap.keySet()) {
            View view = talk_RendererMap.get(attendees);
            if (view != null) {
                view.setVisibility(View.GONE);
                FrameLayout fl_remote_video_render = (FrameLayout) view.findViewById(R.id.fl_remote_video_render);
                fl_remote_video_render.removeAllViews();
                if (view.getParent() != null && view.getParent() == video_HorizontalWebrtcContainer) {
                    video_HorizontalWebrtcContainer.removeView(view);
                    continue;
                }
                if (view.getParent() != null && view.getParent() == video_HorizontalWebrtcContainer2) {
                    video_HorizontalWebrtcContainer2.removeView(view);
                }
            }

        }
        // The map and list are cleared after the loop so that the key set is not modified while it
        // is being iterated.
        talk_RendererMap.clear();
        video_HorizontalWebrtcContainer.setVisibility(View.GONE);
        if (talk_cameraList != null)
            talk_cameraList.clear();
        bool_isTalking = false;
    }

    /**
     * Drives the screen from live_state_current. It hides the playback views, refreshes the
     * favourite icon, then per state starts players, schedules the next handler tick or switches
     * to recording playback. Handler messages and player events call it again whenever the state
     * changes, so each branch has to tolerate running more than once.
     */
    private void active_according_to_status() {
        fl_recondding_container.setVisibility(View.GONE);
        mDragView.setVisibility(View.GONE);
        getCollectCourseWareList();
        LLog.w("live_state_current:  " + live_state_current);
        // Before the start: the document player starts, and MSG_NOT_BEGINNING_LIVEING ticks every
        // second to show the countdown to the start time.
        if (live_state_current == LIVE_STATE_NOT_BEGINNING) {
            //直播未开始
            mHandler.sendEmptyMessageDelayed(MSG_NOT_BEGINNING_LIVEING, 1000);
            if (liveController != null)
                liveController.play();
            return;
        } else if (live_state_current == LIVE_STATE_END_ATTEMPT) {
            if (liveController != null)
                liveController.play();
            mHandler.sendEmptyMessageDelayed(MSG_END_ATTEMPT, 10 * 1000);
            return;
        } else if (live_state_current == LIVE_STATE_LIVE_ING) {
            //直播中
            if (liveController != null)
                liveController.addLoadding();

            if (liveController != null && !liveController.mAssist.isPlaying()) {
                liveController.play();
            }
            // The mapping button's click handler receives the live controller; mMappingUrl points
            // at the HTTP document stream while live.
            mMappingUrl = mCourseDetailEntity.getData().getHttpDocPlay();

            if (liveController != null)
                liveController.getMapping().setVisibility(View.VISIBLE);
            if (liveController != null)
                liveController.getMapping().setOnClickListener(new ClingOnClickListener(liveController));
            if (liveController != null) {
                liveController.handleStatus(false, -1, "");
            }
            if (liveCameraController != null && !liveCameraController.mAssist.isPlaying()) {
                liveCameraController.play();
            }
            // The delay is a whole number of seconds from 0 to 29. For example, Math.random() =
            // 0.41 gives 12 s.
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_ATTEND, (int) (Math.random() * 30) * 1000);
            startpullRtc();
            return;
        } else {
            // Every other state is past the live phase. The live players are paused and detached
            // from study tracking, any RTC session is left, and all participant views and the name
            // strip are cleared.
            if (liveController != null) {
                liveController.pause();
                if (livePlayerEventListener != null) {
                    livePlayerEventListener = null;
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                }
                liveController.setOnPlayerEventListener(null);
            }
            if (liveCameraController != null)
                liveCameraController.pause();
            if (liveWebRtcController != null)
                liveWebRtcController.pause();
            if (bool_isTalking) {
                if (Rtc_Operator == OPERATOR_AGORA) {
                    doLeaveChannel();
                }
                bool_isTalking = false;
            }
            for (TalkInitEntity.CameraListBean attendees : talk_RendererMap.keySet()) {
                View view = talk_RendererMap.get(attendees);
                if (view != null) {
                    view.setVisibility(View.GONE);
                    FrameLayout fl_remote_video_render = (FrameLayout) view.findViewById(R.id.fl_remote_video_render);
                    fl_remote_video_render.removeAllViews();
                    if (view.getParent() != null && view.getParent() == video_HorizontalWebrtcContainer) {
                        video_HorizontalWebrtcContainer.removeView(view);
                        continue;
                    }
                    if (view.getParent() != null && view.getParent() == video_HorizontalWebrtcContainer2) {
                        video_HorizontalWebrtcContainer2.removeView(view);
                    }
                }
            }
            talk_RendererMap.clear();
            audio_HorizontalWebrtcContainer.removeAllViews();
            audio_HorizontalWebrtcContainer.setVisibility(View.GONE);
            // The live players are destroyed and recording players built only when a playback
            // window or open-ended playback exists. The null check on recordingController limits
            // that construction to the first pass.
            if (limitAllowBack || unLimitAllowBack) {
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
                } catch (Exception e) {
                }
                fl_recondding_container.setVisibility(View.VISIBLE);
                mDragView.setVisibility(View.VISIBLE);
                audio_HorizontalWebrtcContainer.setVisibility(View.GONE);
                audio_HorizontalWebrtcContainer.removeAllViews();
                if (recordingController == null) {
                    LLog.w(" -- create recordingController ----");
                    // The camera recording player is created first because Recording2Controller
                    // takes it as a constructor argument. Landscape is read from the configuration
                    // at creation time.
                    recordingCameraController = new RecordingCameraController(video_VerticalCameraContainer, this);
                    recordingCameraController.init();
                    boolean isLand = false;
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        isLand = true;
                    }
                    recordingController = new Recording2Controller(fl_recondding_container, recordingCameraController, isLand, this, this);
                    recordingController.init();
                    recordingController.getMapping().setOnClickListener(new ClingOnClickListener(recordingController));
                    // For recordings, the mapping URL is the app base URL joined with the course's
                    // relative source path.
                    mMappingUrl = AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getSourceUrl();
                    recordingController.setOnSpeedListener(new OnClickListener());
                    recordingController.setOnPlayerEventListener(new PlayerEventListener(true));
                    LLog.w("设置拖动监听");
                    if (recordingController.mControllerCover != null) {
                        LLog.w("设置拖动监听");
                        recordingController.mControllerCover.setOnStartTrackingTouch(new SeekBarTouchListener());
                    }
                    if (isLand) {
                        LLog.w("横屏");
                    } else {
                        LLog.w("竖屏");
                    }
                    if (recordingController.mControllerCover != null) {
                        recordingController.mControllerCover.mAnswer.setOnClickListener(this);
                        recordingController.mControllerCover.mHomeWork.setOnClickListener(this);
                        recordingController.mControllerCover.mLink.setOnClickListener(this);
                    }
                }

            }
            // Playback not yet open: MSG_LIVEEND_TO_STARTBACK counts down each second until
            // startBackTimeStamp.
            if (live_state_current == LIVE_STATE_NOT_RECODING) {
                //回放未开始
                mHandler.sendEmptyMessageDelayed(MSG_LIVEEND_TO_STARTBACK, 1000);
                return;
            } else if (live_state_current == LIVE_STATE_RECODING_ING) {
                //限时回放中
                mHandler.sendEmptyMessageDelayed(MSG_PLAYBACK_TO_END, 1000);
                boolean needRecording =
                        !TextUtils.isEmpty(mCourseDetailEntity.getData().getCameraSourceUrl());
                recordingCameraController.setNeedRecoding(needRecording);
                recordingController.setNeedRecoding(needRecording);
                recordingCameraController.setDataSource(AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getCameraSourceUrl());
                recordingController.setDataSource(AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getPicSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
                if (recordingController != null) {
                    recordingController.play();
                    recordingController.getMapping().setVisibility(View.VISIBLE);
                }
                return;
            } else if (live_state_current == LIVE_STATE_NO_LIMIT_RECODING) {
                //不限时回放
                boolean needRecording =
                        !TextUtils.isEmpty(mCourseDetailEntity.getData().getCameraSourceUrl());
                recordingCameraController.setNeedRecoding(needRecording);
                recordingController.setNeedRecoding(needRecording);
                recordingCameraController.setDataSource(AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getCameraSourceUrl());
                recordingController.setDataSource(AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getPicSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
                if (recordingController != null) {
                    recordingController.play();
                    recordingController.getMapping().setVisibility(View.VISIBLE);
                }
                return;
            }
            LLog.w("+++++++++++++++++++++++++++++++++++++++++");
            // Finished: whichever controller exists shows the end time and hides the mapping
            // button. The recording controller is used when both exist.
            if (live_state_current == LIVE_STATE_LIVE_FINISH) {
                //课程已结束
                LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                if (recordingController != null) {
                    LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                    String s = StringUtils.formateTime(mCourseDetailEntity.getData().getGmtCourseEndTimeStamp());
                    LLog.w("s:  " + s);
                    recordingController.pause();
                    recordingController.handleStatus(true, 1, "本课程已于" + s + "结束");
                    recordingController.getMapping().setVisibility(View.GONE);

                } else {
                    if (liveController != null) {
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

    /**
     * Does its work only on first access, when the "init" message arrives. It refreshes the time
     * bounds, builds the document, camera and bypass players, and classifies the current server
     * time. For an end time E: after E plus 30 minutes, the allowed playback window decides;
     * between E and E plus 30 minutes, the state is LIVE_STATE_END_ATTEMPT; from the start up to E
     * inclusive, it is live; before the start, it is not beginning.
     */
    private void initLiveStatus() {
        if (live_state_current == LIVE_STATE_FIRST_ACCESS) {
            //初始数据
            startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
            endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
            d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();
            LLog.w(" System.currentTimeMillis():  " + System.currentTimeMillis());
            LLog.w(" d_ValueTimeStamp:  " + d_ValueTimeStamp);
            LLog.w(" getServicetTimeStamp:  " + getServicetTimeStamp());
            // The document controller is given the hide-keyboard listener, so touches on the
            // player can close the chat keyboard.
            liveController = new Live2Controller(null, video_HorizontalContainer, video_HorizontalCameraContainer_R, this, this, this,new HideEditTextListener());
            liveController.init();
            liveController.setDataSource(mCourseDetailEntity.getData().getDocPlay(), mCourseDetailEntity.getData().getCourseWareName());
            liveController.setLiveCameraPositionToggleListener(this);
            livePlayerEventListener = new LivePlayerEventListener();
            liveController.setOnPlayerEventListener(livePlayerEventListener);
            try {
                setonLiveControlClickListennes();
                if(liveController!=null&&liveController.mControllerCover!=null){
                    // Shows the online count taken from the init entity. Any failure while wiring
                    // the overlay is logged and construction continues.
                    liveController.mControllerCover.mNums.setText(String.format("在线(%d)",talkInitEntity.getOnline_count()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            liveCameraController = new LiveCameraController(video_HorizontalContainer, video_HorizontalCameraContainer_R, fl_hor_camera_bg, iv_hor_ctrolbtom_camera, this);
            liveCameraController.init();
            liveCameraController.setDataSource(mCourseDetailEntity.getData().getCamPlay(), mCourseDetailEntity.getData().getCourseWareName());
            liveWebRtcController = new LiveWebRtcController(live_webrtcContainer, this);
            liveWebRtcController.init();
            liveWebRtcController.setOnPlayerEventListener(new RtcPlayerEventListener());

            // 1*30*60*1000 is 1,800,000 ms, a 30-minute grace after the end. For example, 10
            // minutes past the end gives LIVE_STATE_END_ATTEMPT, while 45 minutes past goes
            // through handle_playBack_Time.
            if (getServicetTimeStamp() > endTimeStamp) {
                if (getServicetTimeStamp() > endTimeStamp + 1 * 30 * 60 * 1000) {
                    handle_playBack_Time();
                } else {
                    live_state_current = LIVE_STATE_END_ATTEMPT;
                }

            } else if (getServicetTimeStamp() >= startTimeStamp && getServicetTimeStamp() <= endTimeStamp) {
                live_state_current = LIVE_STATE_LIVE_ING;
            } else if (getServicetTimeStamp() < startTimeStamp) {
                live_state_current = LIVE_STATE_NOT_BEGINNING;
            }
        }
    }

    /**
     * Routes the live overlay's buttons to onClick. It must run after liveController.init, and it
     * does nothing while mControllerCover is null.
     */
    private void setonLiveControlClickListennes() {
        if (liveController != null && liveController.mControllerCover != null) {
            liveController.mControllerCover.mSwitch.setOnClickListener(this);
            liveController.mControllerCover.mAnswer.setOnClickListener(this);
            liveController.mControllerCover.mHomeWork.setOnClickListener(this);
            liveController.mControllerCover.mLink.setOnClickListener(this);
            liveController.mControllerCover.mSign.setOnClickListener(this);
            liveController.mControllerCover.mHand.setOnClickListener(this);
            liveController.mControllerCover.mHudong.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Passes the current orientation and the exam entity to the exam dialog activity.
            case R.id.fl_live_homeWork_button:
                Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
                int ori = mConfiguration.orientation; //获取屏幕方向
                Bundle bundle = new Bundle();
                bundle.putInt("intOrientation", ori);
                bundle.putSerializable("talkExamsEntity", talkExamsEntity);
                AppTools.startForwardActivity(LiveCourseActivity.this, LiveDialogExamsActivity.class, bundle, false);
                break;
            case R.id.fl_live_homeWork_enclosure_button:
                Configuration mConfiguration1 = this.getResources().getConfiguration(); //获取设置的配置信息
                int ori1 = mConfiguration1.orientation; //获取屏幕方向
                Bundle bundle1 = new Bundle();
                bundle1.putInt("intOrientation", ori1);
                bundle1.putInt("cwid", cwid);
                AppTools.startForwardActivity(LiveCourseActivity.this, LiveDialogAttachmentActivity.class, bundle1, false);
                break;
            case R.id.ll_live_video_hor_hand:
                //正在互动中，弹出关闭摄像头的对话框
                if (bool_isTalking) {
                    LLog.w("--------------------------------");
                    AlertDialogManager.showCloseCameraIOSDiaglog(this, talkInitEntity, mWebSocket);
                    return;
                }
                //我已经处于申请状态
                if (talkInitEntity != null && talkInitEntity.getUserinfo().isRaise()) {
                    LLog.w("--------------正在举手------------------");
                    LLog.w("--------------------------------");
                    try {
                        JSONObject json = new JSONObject();
                        json.put("type", "raise");
                        if (mWebSocket != null)
                            mWebSocket.send(json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    //如果老师允许我举手
                    if (bool_allowRaise) {
                        LLog.w("--------------------------------");
                        try {
                            JSONObject json = new JSONObject();
                            json.put("type", "raise");
                            if (mWebSocket != null)
                                mWebSocket.send(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        //老师不允许学生举手
                        TalkMsgEntity entity = new TalkMsgEntity();
                        entity.setType("close_raise");
                        entity.setContent("举手功能已关闭");
                        if (talkmodelManager != null) {
                            talkmodelManager.msgEntities.add(entity);
                            talkmodelManager.refreshTalksListView();
                        }
                    }
                }
                break;
            // Sign-in needs the chat entity and a group id equal to "6"; otherwise the click does
            // nothing.
            case R.id.ll_sign_container:
                if (talkInitEntity == null)
                    return;
                //只有学生可以签到
                if (!talkInitEntity.getUserinfo().getGroupid().equals("6"))
                    return;
                if (talkInitEntity != null && !talkInitEntity.getUserinfo().getGroupid().equals("6"))
                    return;
                //老师还未发起点名
                if (!is_PutCheckin) {
                    AlertDialogManager.showCheckFailDiaglog(this, "确定", "教师还未开始点名", mWebSocket, false);
                    return;
                }
                //已经签到
                if (is_Checkin) {
                    // The confirmation dialog is closed automatically after 2000 ms.
                    checkAlertDialog = AlertDialogManager.showCheckFailDiaglog(this, "已签到", "开始点名", mWebSocket, false);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (checkAlertDialog != null)
                                checkAlertDialog.dismiss();
                        }
                    }, 2000);
                    return;
                }
                // Otherwise the sign-in dialog opens with the socket, so it can send the check-in
                // itself.
                AlertDialogManager.showCheckDiaglog(this, talkInitEntity, mWebSocket, "签到", "开始点名");

                break;
            case R.id.iv_talk_msg_send:
                String contentStr = et_talk_msg_content.getText().toString();
                // Text of exactly 100 characters that contains '[' is cut at the last '['. For
                // example, 95 characters followed by "[abcd" sends only the 95 characters.
                if (contentStr.length() == 100 && contentStr.contains("[")) {
                    contentStr = contentStr.substring(0, contentStr.lastIndexOf("["));
                }
                // The send button is disabled for five seconds, the message goes out, then the
                // field is cleared and both the keyboard and the emoji panel close.
                banSendMessage();
                sendChartMsg(contentStr);
                et_talk_msg_content.setText("");
                closeKeybord(et_talk_msg_content,LiveCourseActivity.this);
                ll_emoji.setVisibility(View.GONE);
                break;
            // The scale popup is created once per activity around the live controller and is
            // re-shown at the clicked view.
            case R.id.iv_live_video_switch:
                if (liveController != null) {
                    if (popowinVideoScaleManager == null) {
                        popowinVideoScaleManager = new Popowin2VideoScaleManager(liveController, this);
                    }
                    popowinVideoScaleManager.createpopupView(this, v);

                }
                break;
            // Uses the input bar's visibility, which the keyboard layout listener keeps in step
            // with the keyboard, to decide between closing and opening it.
            case R.id.iv_send_controller:
                if (ll_msg_bottom_container.getVisibility() == View.VISIBLE) {
                    closeKeybord(et_talk_msg_content,LiveCourseActivity.this);
                } else {
                    openKeybord(et_talk_msg_content,LiveCourseActivity.this);
                }
                break;
            // Image sending has the same four checks as text: chat initialised, group chat not
            // gagged, user not blacklisted, socket not forced offline. The picked paths come back
            // to onActivityResult.
            case R.id.iv_talk_msg_picture:
                if (talkInitEntity == null || mWebSocket == null) {
                    Toast.makeText(this, "聊天室初始化失败", Toast.LENGTH_LONG).show();
                    return;
                }
                if (bool_isGag) {
                    Toast.makeText(this, "管理员已关闭群聊功能", Toast.LENGTH_LONG).show();
                    return;
                }
                if (bool_InblackList) {
                    Toast.makeText(this, "您已被助教禁言", Toast.LENGTH_LONG).show();
                    return;
                }
                if (be_Force_Godown) {
                    Toast.makeText(this, "您已和聊天服务器断开，无法发送", Toast.LENGTH_LONG).show();
                    return;
                }
                requestAlbums();
                break;
            case R.id.iv_talk_msg_emjo:
                if (talkInitEntity == null || mWebSocket == null) {
                    Toast.makeText(this, "聊天室初始化失败", Toast.LENGTH_LONG).show();
                    return;
                }
                if (bool_isGag) {
                    Toast.makeText(this, "管理员已关闭群聊功能", Toast.LENGTH_LONG).show();
                    return;
                }
                if (bool_InblackList) {
                    Toast.makeText(this, "您已被助教禁言", Toast.LENGTH_LONG).show();
                    return;
                }
                if (be_Force_Godown) {
                    Toast.makeText(this, "您已和聊天服务器断开，无法发送", Toast.LENGTH_LONG).show();
                    return;
                }
                // Collapses the keyboard spacer to 0 before showing the emoji panel. The
                // listener's keyboardHeight field is not changed here.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_keyboard_controll.getLayoutParams();
                layoutParams.width = 1;
                layoutParams.height = 0;
                ll_keyboard_controll.setLayoutParams(layoutParams);
                ll_emoji.setVisibility(View.VISIBLE);
                break;
            // Shows or hides the interaction video area on each tap.
            case R.id.iv_ctrolbtom_hudong:
                LLog.w("iv_ctrolbtom_hudong--------------------");
                if (fl_video_container_controll.getVisibility() == View.VISIBLE) {
                    fl_video_container_controll.setVisibility(View.GONE);
                } else {
                    fl_video_container_controll.setVisibility(View.VISIBLE);
                }

                break;
            // Opens the answer activity with the courseware id and the full course entity.
            case R.id.iv_live_video_answer:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("cwid", cwid);
                bundle2.putSerializable("coursedetailentity", mCourseDetailEntity);
                AppTools.startForwardActivity(LiveCourseActivity.this, AnswerLiveActivity.class, bundle2, false);
                break;

            default:
                break;

        }

    }

    /**
     * Static, so callers can pass any EditText and Context. Once the keyboard appears, the global
     * layout listener shows the input bar.
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Hides the keyboard using the field's window token. The layout listener then sees the gap
     * close and hides the input bar.
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 根据允许回放的时间段确定回放状态
     */
    private void handle_playBack_Time() {
        // The allowBackView value is a bracketed, quoted pair such as ["S","E"]. A missing value
        // means finished, a non-empty value without a comma means unlimited playback, and a pair
        // is parsed into startBackTimeStamp and endBackTimeStamp.
        String allowBackTimes = mCourseDetailEntity.getData().getAllowBackView();
        if (TextUtils.isEmpty(allowBackTimes)) {
            live_state_current = LIVE_STATE_LIVE_FINISH;
            return;
        }
        // Finished is the default, so any path that sets no playback state leaves the course
        // closed.
        live_state_current = LIVE_STATE_LIVE_FINISH;
        LLog.w("--allowBackTimes  " + allowBackTimes);
        // split drops trailing empty parts, so a value such as ["S", yields one element; it is
        // padded with an empty end part.
        if (!TextUtils.isEmpty(allowBackTimes) && allowBackTimes.contains(",")) {
            String[] backTimeStamps = allowBackTimes.split(",");
            if (backTimeStamps.length == 1) {
                backTimeStamps = new String[]{backTimeStamps[0], ""};
            }
            LLog.w("--backTimeStamps  " + backTimeStamps.length);
            // Only a value made entirely of commas, such as ",", splits into zero parts; it is
            // treated as unlimited playback.
            if (backTimeStamps.length == 0) {
                unLimitAllowBack = true;
                live_state_current = LIVE_STATE_NO_LIMIT_RECODING;
                return;
            }
            // Brackets and quotes are stripped. An empty start means playback opens at the live
            // start time; otherwise StringUtils.dateToStamp parses it.
            if (backTimeStamps[0] != null) {
                backTimeStamps[0] = backTimeStamps[0].replace("[", "").replace("\"", "").trim();
                if (TextUtils.isEmpty(backTimeStamps[0])) {
                    startBackTimeStamp = startTimeStamp;
                } else {
                    startBackTimeStamp = StringUtils.dateToStamp(backTimeStamps[0]);
                }
            }
            if (backTimeStamps[1] != null) {
                backTimeStamps[1] = backTimeStamps[1].replace("]", "").replace("\"", "").trim();
                if (TextUtils.isEmpty(backTimeStamps[1])) {
                    endBackTimeStamp = (long) (startTimeStamp * 1.2);
                } else {
                    endBackTimeStamp = StringUtils.dateToStamp(backTimeStamps[1]);
                }
            }
            LLog.w("getServicetTimeStamp(): " + getServicetTimeStamp());
            // Before the window: countdown state with the limited flag set. After it: finished,
            // with no flag. Inside it: limited playback.
            if (getServicetTimeStamp() < startBackTimeStamp) {
                live_state_current = LIVE_STATE_NOT_RECODING;
                limitAllowBack = true;
            } else if (getServicetTimeStamp() > endBackTimeStamp) {
                live_state_current = LIVE_STATE_LIVE_FINISH;
            } else {
                limitAllowBack = true;
                live_state_current = LIVE_STATE_RECODING_ING;
            }
            return;
        }
        unLimitAllowBack = true;
        live_state_current = LIVE_STATE_NO_LIMIT_RECODING;
    }

    /**
     * Fakes a tap at (100, 100) by passing a down event and an up event straight to the view's
     * onTouchEvent, then recycles both events.
     */
    public void onTouchMode(View view) {
        long downTime = SystemClock.uptimeMillis();
        float x = 100;
        float y = x;
        MotionEvent downEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent upEvent = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        view.onTouchEvent(downEvent);
        view.onTouchEvent(upEvent);
        downEvent.recycle();
        upEvent.recycle();
    }

    /**
     * Hides the navigation and status bars. API 12 to 18 get the plain flags; API 19 and later add
     * sticky immersive. API 11 and below are left unchanged.
     */
    protected void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Reverses hideBottomUIMenu. Below API 19 all flags are cleared (View.VISIBLE is 0); from API
     * 19 only the fullscreen flag stays, so the navigation bar returns and the status bar stays
     * hidden.
     */
    protected void showBottomUIMenu() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Second click dispatcher, for the answer sheet, camera panel, fullscreen and video swap
     * views. Some ids, such as the homework and sign buttons, also appear in onClick with the same
     * handling.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // Builds a comma list of zero-based selected indices; for example, states [0,1,0,1]
            // give "1,3". With nothing selected it returns and the sheet stays open. The selection
            // is copied to the_answer_list_copy before sending, so the later result view shows
            // "B,D" for this user.
            case R.id.btn_commint:
                if (the_answer_list == null || the_answer_list.size() == 0)
                    return;
                the_answer_list_copy.clear();
                String mul_ans = "";
                //转换,给服务器发送
                for (int i = 0; i < the_answer_list.size(); i++) {
                    if (the_answer_list.get(i).getAns_state() == 1)
                        mul_ans += i + ",";
                }
                if (mul_ans.contains(","))
                    mul_ans = mul_ans.substring(0, mul_ans.length() - 1);
                if (TextUtils.isEmpty(mul_ans))
                    return;
                the_answer_list_copy.addAll(the_answer_list);
                AnswersheetEntity entity = new AnswersheetEntity("answersheet", !TextUtils.isEmpty(mul_ans) ? mul_ans : "");
                if (mWebSocket != null)
                    mWebSocket.send(entity.toJSONObj().toString());
                layout_answer_sheet.setVisibility(View.GONE);
                tv_answer_oval.setVisibility(View.GONE);
                break;
            case R.id.et_talk_msg_content:
                ll_emoji.setVisibility(View.GONE);
                break;
            // During an RTC interaction, tapping the local preview switches between the front and
            // back camera.
            case R.id.fl_agroa_container:
                if (bool_isTalking && Rtc_Operator == OPERATOR_AGORA) {
                    if (worker() == null)
                        return;
                    worker().getRtcEngine().switchCamera();
                }
                break;
            case R.id.fl_live_homeWork_button:
                Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
                int ori = mConfiguration.orientation; //获取屏幕方向
                Bundle bundle = new Bundle();
                bundle.putInt("intOrientation", ori);
                bundle.putSerializable("talkExamsEntity", talkExamsEntity);
                AppTools.startForwardActivity(LiveCourseActivity.this, LiveDialogExamsActivity.class, bundle, false);
                break;
            case R.id.fl_live_homeWork_enclosure_button:
                Configuration mConfiguration1 = this.getResources().getConfiguration(); //获取设置的配置信息
                int ori1 = mConfiguration1.orientation; //获取屏幕方向
                Bundle bundle1 = new Bundle();
                bundle1.putInt("intOrientation", ori1);
                bundle1.putInt("cwid", cwid);
                AppTools.startForwardActivity(LiveCourseActivity.this, LiveDialogAttachmentActivity.class, bundle1, false);
                break;
            case R.id.iv_attachment_hide:
                layout_answer_sheet.setVisibility(View.GONE);
                break;
            case R.id.iv_attachment_rec_back:
                layout_answer_sheet.setVisibility(View.GONE);
                tv_answer_oval.setVisibility(View.GONE);
                break;
            case R.id.iv_hor_ctrolbtom_camera:
                if (fl_hor_camera_bg.getVisibility() == View.VISIBLE) {
                    fl_hor_camera_bg.setVisibility(View.GONE);
                    iv_hor_ctrolbtom_camera.setImageResource(R.drawable.live_video_up1);
                } else {
                    fl_hor_camera_bg.setVisibility(View.VISIBLE);
                    iv_hor_ctrolbtom_camera.setImageResource(R.drawable.live_video_down1);

                }
                break;
            // Hides every side and bottom panel that is currently visible, so the main video fills
            // the screen. onToggleCamera and onToggleWebrtc bring them back.
            case R.id.iv_live_video_fullscree:
                if (getViewVisibility(video_HorizontalWebrtcContainer)) {
                    video_HorizontalWebrtcContainer.setVisibility(View.GONE);
                }
                if (getViewVisibility(ll_live_HorizontalRightContainer)) {
                    ll_live_HorizontalRightContainer.setVisibility(View.GONE);
                    line_diver.setVisibility(View.GONE);
                }
                if (getViewVisibility(ll_live_bottom_tool_container)) {
                    ll_live_bottom_tool_container.setVisibility(View.GONE);
                }
                if (getViewVisibility(audio_HorizontalWebrtcContainer)) {
                    audio_HorizontalWebrtcContainer.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_live_video_hor_sign:
                if (talkInitEntity == null)
                    return;
                //只有学生可以签到
                if (!talkInitEntity.getUserinfo().getGroupid().equals("6"))
                    return;
                if (talkInitEntity != null && !talkInitEntity.getUserinfo().getGroupid().equals("6"))
                    return;
                //老师还未发起点名
                if (!is_PutCheckin) {
                    AlertDialogManager.showCheckFailDiaglog(this, "确定", "教师还未开始点名", mWebSocket, false);
                    return;
                }
                //已经签到
                if (is_Checkin) {
                    checkAlertDialog = AlertDialogManager.showCheckFailDiaglog(this, "已签到", "开始点名", mWebSocket, false);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (checkAlertDialog != null)
                                checkAlertDialog.dismiss();
                        }
                    }, 2000);
                    return;
                }
                AlertDialogManager.showCheckDiaglog(this, talkInitEntity, mWebSocket, "签到", "开始点名");
                break;
            case R.id.iv_live_video_switch:
                if (liveController != null) {
                    if (popowinVideoScaleManager == null) {
                        popowinVideoScaleManager = new Popowin2VideoScaleManager(liveController, this);
                    }
                    popowinVideoScaleManager.createpopupView(this, v);

                }
                break;
            // Swaps the document and camera players between the main and right containers. While
            // the camera is in the main container, gestures on the document player are disabled.
            // setDocHasLiving(true) is set only when playFailureTimes is 0.
            case R.id.iv_video_switch:
                if (liveCameraController != null)
                    liveCameraController.setDocHasLiving(false);
                if (isNormal_switch) {
                    //文档与摄像头画面互换
                    if (liveController != null && liveController.mAssist != null) {
                        liveController.mAssist.attachContainer(video_HorizontalCameraContainer_R);
                        liveController.setGestureEnable(false);

                    }
                    if (liveCameraController != null && liveCameraController.mAssist != null) {
                        liveCameraController.mAssist.attachContainer(video_HorizontalContainer);
                        if (playFailureTimes == 0) {
                            liveCameraController.setDocHasLiving(true);
                        }
                    }
                    isNormal_switch = false;
                } else {
                    //恢复文档在主画面
                    if (liveController != null && liveController.mAssist != null) {
                        liveController.mAssist.attachContainer(video_HorizontalContainer);
                        liveController.setGestureEnable(true);
                    }
                    if (liveCameraController != null && liveCameraController.mAssist != null) {
                        liveCameraController.mAssist.attachContainer(video_HorizontalCameraContainer_R);
                    }
                    isNormal_switch = true;
                }
                break;
            // Tapping the main area closes the keyboard if the input bar is showing.
            case R.id.ll_live_HorizontalContainer:
                if (ll_msg_bottom_container.getVisibility() == View.VISIBLE) {
                    closeKeybord(et_talk_msg_content,LiveCourseActivity.this);
                }
                break;
            // The oval badge reopens the answer sheet that was hidden with iv_attachment_hide.
            case R.id.tv_answer_oval:
                layout_answer_sheet.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Throttles sending: the send icon switches to its pressed image and stops taking clicks, and
     * a handler runnable restores both after 5000 ms. The text, keyboard-action and image paths
     * all call it before sendChartMsg.
     */
    public void banSendMessage() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (iv_talk_msg_send != null) {
                    iv_talk_msg_send.setClickable(true);
                    iv_talk_msg_send.setImageResource(R.drawable.ic_talk_chat_msg_send1);
                }
            }
        }, 5000);
        iv_talk_msg_send.setImageResource(R.drawable.ic_talk_chat_msg_pressed_send1);
        iv_talk_msg_send.setClickable(false);
    }

    /**
     * Called for the "init" message. It picks the RTC provider and requests the RTC token, which
     * also initialises the RTC worker. Then, for a student while the course has not ended, it
     * opens the sign-in dialog if check-in is open and the user has not signed in. is_PutCheckin
     * and is_Checkin then steer the sign-in button's clicks.
     */
    private void checkSign() {
        try {
            Rtc_Operator = Integer.parseInt(mCourseDetailEntity.getData().getRtcType());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        getAgoraToken();
        // Compares the server time stored in the entity at load, not the running server clock,
        // with the end time.
        if (mCourseDetailEntity.getData().getTimeStamp() > mCourseDetailEntity.getData().getGmtCourseEndTimeStamp()) {
            return;
        }
        //聊天室还没连接上 --都不用检测了
        if (talkInitEntity == null)
            return;
        //不是学生
        if (!talkInitEntity.getUserinfo().getGroupid().equals("6"))
            return;
        if (talkInitEntity != null && talkInitEntity.getRoom_config().isCheckin()) {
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

    @Override
    protected void initView() {
        super.initView();
//设置可缩小的直播小窗口
        video_VerticalCameraContainer = new FrameMoveLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(PUtil.dip2px(this, 174), PUtil.dip2px(this, 114));
        video_VerticalCameraContainer.setLayoutParams(layoutParams);
        video_VerticalCameraContainer.setVisibility(View.INVISIBLE);
        mDragView.mMinWidth = PUtil.dip2px(this, 200);
        mDragView.mMinHeight = PUtil.dip2px(this, 118);
        mDragView.addDragView(video_VerticalCameraContainer, 30, PUtil.dip2px(this, 30), screenWidth, screenHeight, true, false);
        et_talk_msg_content.addTextChangedListener(new MsgContentTextWatcher());
        // The keyboard's action key sends the current text the same way the send button does:
        // throttle, send, clear, then hide the keyboard and emoji panel if the field has focus.
        // Returning true consumes the action.
        et_talk_msg_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //发送信息
                String str = et_talk_msg_content.getText().toString();
                banSendMessage();
                sendChartMsg(str);
                et_talk_msg_content.setText("");
                if (et_talk_msg_content.hasFocus())
                    KeyBoardUtils.hideKeyboardAndEmoji(LiveCourseActivity.this);
                return true;
            }
        });
    }

    @Override
    protected void sHandleMessage(int what) {
        switch (what) {
            // onStop posts this with a 30 s delay and onResume removes it, so the players pause
            // only if the app stays in the background that long.
            case MSG_WAIT_30_SECONDS:
                //退到后台30秒后暂停播放
                if (liveController != null) {
                    if (liveController.mAssist != null && liveController.mAssist.isPlaying()) {
                        liveController.pause();
                    }
                }
                if (liveCameraController != null) {
                    if (liveCameraController.mAssist != null && liveCameraController.mAssist.isPlaying()) {
                        liveCameraController.pause();
                    }

                }
                if (liveWebRtcController != null) {
                    if (liveWebRtcController.mAssist != null && liveWebRtcController.mAssist.isPlaying()) {
                        liveWebRtcController.pause();
                    }
                }
                break;
            case MSG_NOT_BEGINNING_LIVEING:
                //直播开始倒计时
                mHandler.removeMessages(MSG_NOT_BEGINNING_LIVEING);
                // Remaining time to the start on the server clock; for example, 5000 ms keeps the
                // countdown ticking. Once it is negative, the state becomes live and the state
                // machine runs again.
                long multiSurTime = startTimeStamp - getServicetTimeStamp();
                if (multiSurTime >= 0) {
                    if (liveController != null) {
                        liveController.handleStatus(true, -1, multiSurTime);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_NOT_BEGINNING_LIVEING, 1000);
                } else {
                    live_state_current = LIVE_STATE_LIVE_ING;
                    if (liveController != null)
                        liveController.handleStatus(false, -1, "");
                    active_according_to_status();
                }


                break;
            // Ten seconds after entering the end-attempt state. If the document stream is still
            // playing, the class counts as live; otherwise the allowed playback window decides the
            // new state.
            case MSG_END_ATTEMPT:
                if (liveController != null && liveController.mAssist.isPlaying()) {
                    live_state_current = LIVE_STATE_LIVE_ING;
                    mHandler.removeMessages(MSG_END_ATTEMPT);
                    liveController.handleStatus(false, -1, "");
                } else {
                    handle_playBack_Time();
                }
                active_according_to_status();
                break;
            //回放开始倒计时
            case MSG_LIVEEND_TO_STARTBACK:
                mHandler.removeMessages(MSG_LIVEEND_TO_STARTBACK);
                // Counts down to startBackTimeStamp. The live controller receives raw
                // milliseconds, while the recording controller gets the value formatted by
                // StringUtils.getSurplussTime.
                long multiSurTimes = startBackTimeStamp - getServicetTimeStamp();
                if (multiSurTimes >= 0) {
                    String time = StringUtils.getSurplussTime(multiSurTimes);
                    if (liveController != null) {
                        liveController.handleStatus(true, 2, multiSurTimes);
                    }
                    if (recordingController != null)
                        recordingController.handleStatus(true, 2, time);
                    mHandler.sendEmptyMessageDelayed(MSG_LIVEEND_TO_STARTBACK, 1000);
                } else {
                    // When the window opens, the state becomes limited playback first; the
                    // refetched courseware then runs handle_playBack_Time and the state machine
                    // again.
                    live_state_current = LIVE_STATE_RECODING_ING;
                    if (liveController != null)
                        liveController.handleStatus(false, 2, "");
                    if (recordingController != null)
                        recordingController.handleStatus(false, 2, "");
                    //到了回放时间，重新获取课件信息
                    getEndCourseWareDetail();
                }
                break;
            case MSG_PLAYBACK_TO_END:
                //限时回放结束检测
                mHandler.removeMessages(MSG_PLAYBACK_TO_END);
                // Polls once a second until endBackTimeStamp passes, then closes the course
                // through the state machine.
                long multiSurTimess = endBackTimeStamp - getServicetTimeStamp();
                if (multiSurTimess >= 0) {
                    mHandler.sendEmptyMessageDelayed(MSG_PLAYBACK_TO_END, 1000);
                } else {
                    live_state_current = LIVE_STATE_LIVE_FINISH;
                    active_according_to_status();
                }
                break;
            default:
                break;

        }

    }

    /**
     * Reports a study reminder at currentStamp, sent in seconds, together with the live flag. A
     * response containing "false" means no reminder is shown. Otherwise type 1 shows a dialog
     * here, and any other type opens LiveStudyWarnActivity with the same data.
     */
    protected void popupStudyRemind(final long currentStamp, final int type, final String message) {
        EasyHttp.post(String.format("/api/course/popupStudyRemind?courseWareId=%s", "" + cwid)).json("courseWareId", mCourseDetailEntity.getData().getCourseWareId())
                .json("isLive", isFinishLive)
                .json("remindTime", "" + currentStamp / 1000).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("" +
                        "###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                LLog.w("popupStudyRemind:   " + s);
                if (s.contains("false"))
                    return;
                if (type == 1) {
                    showStudyWarnDiaglog(LiveCourseActivity.this, currentStamp, message);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("courseDetailEntity", mCourseDetailEntity);
                    bundle.putInt("isFinishLive", isFinishLive);
                    bundle.putLong("remindTime", currentStamp);
                    AppTools.startForwardActivity(LiveCourseActivity.this, LiveStudyWarnActivity.class, bundle, false);
                }
            }
        });
    }

    /**
     * Records the time the dialog opened, so doneStudy can add how long it stayed up before the
     * user confirmed.
     */
    public void showStudyWarnDiaglog(Activity mContext, final long currentStamp, String message2) {
        final long currentTime = System.currentTimeMillis();
        new ConfirmAlertDialog(mContext).builder().setMsg(message2).setTitle("学习提醒").setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowStudyWarn = false;
                doneStudy(currentTime, currentStamp);
            }
        }).show();
    }

    /**
     * Reports the reminder as handled. The reminder time moves forward by how long the dialog was
     * open: for example, 600,000 ms plus 15,000 ms gives 615,000 ms, sent as "615".
     */
    private void doneStudy(long startTime, long currentStamp) {
        String url = String.format("/api/course/doneStudyRemind?courseWareId=%s", "" + mCourseDetailEntity.getData().getCourseWareId());
        currentStamp += System.currentTimeMillis() - startTime;
        EasyHttp.post(url).json("courseWareId", mCourseDetailEntity.getData().getCourseWareId())
                .json("isLive", isFinishLive)
                .json("remindTime", "" + currentStamp / 1000).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("" +
                        "###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                LLog.w("popupStudyRemind:   " + s);

            }
        });
    }

    /**
     * 将聊天面板添加到指定容器中
     */
    public void attachContainer(ViewGroup container) {
        // Adds the chat panel full-size to the given container. detachSuperContainer has to run
        // first because a view can have only one parent.
        if (container != null && superContainer != null) {
            container.addView(superContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Removes the chat panel from its current parent, if it has one, so it can be attached
     * elsewhere.
     */
    public void detachSuperContainer() {
        if (superContainer == null)
            return;
        ViewParent parent = superContainer.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup vGroup = (ViewGroup) parent;
            vGroup.removeView(superContainer);
        }
    }

    @Override
    protected void onGetMessage(String what, Object obj) {
        switch (what) {
            case "init":

                // The camera list from init replaces any earlier list. The chat button shows only
                // when the user is neither gagged nor blacklisted.
                talk_cameraList = talkInitEntity.getCamera_list();
                try {
                    if (liveController != null && liveController.mControllerCover != null) {
                        liveController.mControllerCover.mNums.setText(String.format("在线(%d)", talkInitEntity.getOnline_count()));
                    }
                    if (bool_isGag || bool_InblackList) {
                        iv_send_controller.setVisibility(View.GONE);
                    } else {
                        iv_send_controller.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The chat panel is built on the first init only; later inits keep the existing
                // manager.
                if (talkmodelManager == null) {
                    if (superContainer == null)
                        superContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_live_talk_model, null);
                    talkmodelManager = new TalkmodelManager(this, superContainer);
                    talkmodelManager.webSocket = mWebSocket;
                    detachSuperContainer();
                    attachContainer(ll_live_HorizontalTalksContainer);
                    talkmodelManager.initTalk(talkInitEntity);
                    talkmodelManager.refreshTalksListView();
                }
                // Order matters. checkSign sets the RTC provider and starts the RTC setup,
                // initLiveStatus builds the players and classifies the time, and only then can
                // active_according_to_status start them. The summary event is sticky, so a
                // subscriber that registers later still receives the course entity.
                checkSign();
                initLiveStatus();
                active_according_to_status();
                LLog.w("-- onSuccess --");
                EventBus.getDefault().postSticky(new OnSummaryMessageEvent(mCourseDetailEntity));
                EventBus.getDefault().post(new OnGetAnswerMessageEvent(mCourseDetailEntity));
                break;
            // Only the online count changes when someone logs in.
            case "login": {
                TalkLoginsEntity entity = (TalkLoginsEntity) obj;
                try {
                    if (liveController != null && liveController.mControllerCover != null) {
                        liveController.mControllerCover.mNums.setText(String.format("在线(%d)", entity.getOnline_count()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // A user leaving is handled like that user closing the camera. The last camera entry
            // with the same uid goes through deal_close_rtc, and unknown uids are ignored.
            case "leave": {
                LLog.w("-----------------close_camera---------------------");
                TalkLeaveEntity entity = (TalkLeaveEntity) obj;
                try {
                    if (liveController != null && liveController.mControllerCover != null) {
                        liveController.mControllerCover.mNums.setText(String.format("在线(%d)", entity.getOnline_count()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TalkInitEntity.CameraListBean cameraCloseEntity = null;
                for (int i = 0; i < talk_cameraList.size(); i++) {
                    if (talk_cameraList.get(i).getUid() == entity.getUid()) {
                        cameraCloseEntity = talk_cameraList.get(i);
                    }
                }
                if (cameraCloseEntity == null) {
                    return;
                }
                deal_close_rtc(cameraCloseEntity);
                break;
            }
            case "open_camera": {
                LLog.w("-------1 ");
                // Camera openings in states numerically above LIVE_STATE_LIVE_ING are ignored.
                if (live_state_current > LIVE_STATE_LIVE_ING) {
                    return;
                }
                TalkOpenCameraEntity cameraOpenEntity = (TalkOpenCameraEntity) obj;
                // For this user's own uid, the camera opens once permissions are granted; any
                // other uid updates the tile list.
                if (cameraOpenEntity.getUid() == talkInitEntity.getUserinfo().getUid()) {
                    requestOpenCamera(cameraOpenEntity);
                } else {
                    open_camera_onther(cameraOpenEntity);
                }

                break;
            }
            case "close_camera":
                LLog.w("-----------------close_camera---------------------");
                TalkCloseCameraEntity entity = (TalkCloseCameraEntity) obj;
                if (Rtc_Operator == OPERATOR_AGORA) {
                    close_Camera_agora(entity);
                }
                // The interaction toggle shows while this user is talking or anyone has a camera
                // open.
                if (liveController != null && liveController.mControllerCover != null) {
                    if (bool_isTalking || (talk_cameraList != null && talk_cameraList.size() != 0)) {
                        liveController.mControllerCover.mHudong.setVisibility(View.VISIBLE);
                    } else {
                        liveController.mControllerCover.mHudong.setVisibility(View.GONE);
                    }
                }

                break;
            case "repeat_login":
                // Another login for the same account: leave the channel and remove every tile. The
                // camera list and bypass strip are left as they are.
                if (bool_isTalking) {
                    if (mCourseDetailEntity != null) {
                        if (Rtc_Operator == OPERATOR_AGORA) {
                            doLeaveChannel();
                        }
                        bool_isTalking = false;
                    }
                }
                for (TalkInitEntity.CameraListBean attendees : talk_RendererMap.keySet()) {
                    View view = talk_RendererMap.get(attendees);
                    if (view != null) {
                        view.setVisibility(View.GONE);
                        FrameLayout fl_remote_video_render = (FrameLayout) view.findViewById(R.id.fl_remote_video_render);
                        fl_remote_video_render.removeAllViews();
                        if (view.getParent() != null && view.getParent() == video_HorizontalWebrtcContainer) {
                            video_HorizontalWebrtcContainer.removeView(view);
                            continue;
                        }
                        if (view.getParent() != null && view.getParent() == video_HorizontalWebrtcContainer2) {
                            video_HorizontalWebrtcContainer2.removeView(view);
                        }
                    }

                }
                talk_RendererMap.clear();
                break;
            // Only the chat button is updated here, from the current values of bool_isGag and
            // bool_InblackList.
            case "gag":
                if (bool_isGag || bool_InblackList) {
                    iv_send_controller.setVisibility(View.GONE);
                } else {
                    iv_send_controller.setVisibility(View.VISIBLE);
                }
                break;
            case "add_black_list":
                if (bool_isGag || bool_InblackList) {
                    iv_send_controller.setVisibility(View.GONE);
                } else {
                    iv_send_controller.setVisibility(View.VISIBLE);
                }
                break;
            case "del_black_list":
                if (bool_isGag || bool_InblackList) {
                    iv_send_controller.setVisibility(View.GONE);
                } else {
                    iv_send_controller.setVisibility(View.VISIBLE);
                }
                break;
            // Class over lowers the hand and ends the interaction. Teachers stop there; other
            // users are sent to the feedback questionnaire.
            case "classover":
                LLog.w("classover");
                if (talkInitEntity != null)
                    talkInitEntity.getUserinfo().setRaise(false);
                stop_Webrtc();
                if (isTeacher) {
                    return;
                }
                getFeedbackQuestionnaire();
                break;
            case "raise":

                // Only messages for this user matter. The local raise flag follows the server, a
                // chat tip reports the change, and a raise also requests camera and audio
                // permissions ahead of a possible open_camera.
                TalkRaiseEntity raiseEntity = (TalkRaiseEntity) obj;
                LLog.w("+++++++++++++++  raise  +++++++++++++++++");
                if (raiseEntity.getUserinfo().getUid() == talkInitEntity.getUserinfo().getUid()) {
                    talkInitEntity.getUserinfo().setRaise(raiseEntity.getUserinfo().isRaise());
                    TalkMsgEntity raiseTips = new TalkMsgEntity();
                    raiseTips.setType("raise");
                    if (raiseEntity.getUserinfo().isRaise()) {
                        raiseTips.setContent("举手成功,等待老师同意");
                        if (talkmodelManager != null) {
                            talkmodelManager.msgEntities.add(raiseTips);
                            talkmodelManager.refreshTalksListView();
                        }
                        requestCamera();
                    } else {
                        raiseTips.setContent("取消举手,退出互动申请");
                        if (talkmodelManager != null) {
                            talkmodelManager.msgEntities.add(raiseTips);
                            talkmodelManager.refreshTalksListView();
                        }

                    }
                }
                break;
            // These message types need no work on this screen.
            case "checkin":
                break;
            case "startcheckin":
                break;
            case "recheckin":
                break;
            case "set_notice":
                break;

            case "take_off":
                break;
            case "allow_raise":
                break;
            // Ends every interaction and rebuilds the bypass strip at once. stop_Webrtc clears the
            // camera list, so the strip stays hidden until new camera messages arrive.
            case "close_camera_all":
                if (talkInitEntity != null)
                    talkInitEntity.getUserinfo().setRaise(false);
                stop_Webrtc();
                startpullRtc();

                break;
            case "pushattachment":
                break;
            case "unpushattachment":
                break;

            case "chatlist":
                break;
            case "groupMsg":
                break;
            default:
                break;
        }
    }

    /**
     * Starts or adjusts this user's RTC session. When already talking, it only switches local
     * video on or off according to the audio-only flag. Otherwise it shows the interaction UI,
     * sets up the local preview, and joins the channel named by the courseware id, using the chat
     * uid as the RTC uid.
     */
    private void open_Camera_agora(TalkOpenCameraEntity cameraOpenEntity) {
        LLog.w("-------2 ");
        if (bool_isTalking && worker() != null) {
            //已在互动中，只切换本地视频
            boolean shouldOpenVideo = !cameraOpenEntity.isIsaudio();
            worker().getRtcEngine().enableVideo();
            if (shouldOpenVideo) {
                fl_agroa_container.removeAllViews();
                VideoEncoderConfiguration.VideoDimensions dimension = ConstantApp.VIDEO_DIMENSIONS[2];
                worker().configEngine(Constants.CLIENT_ROLE_BROADCASTER, dimension);
                SurfaceView videoView = RtcEngine.CreateRendererView(getApplicationContext());
                rtcEngine().setupLocalVideo(new VideoCanvas(videoView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
                fl_agroa_container.addView(videoView);
                worker().getRtcEngine().setLocalVideoMirrorMode(Constants.VIDEO_MIRROR_MODE_DISABLED);
                worker().preview(true, videoView, 0);
                worker().getRtcEngine().enableLocalVideo(true);
                worker().getRtcEngine().muteLocalVideoStream(false);
                fl_agroa_container.setVisibility(View.VISIBLE);
                iv_bypass_video_render.setVisibility(View.GONE);
            } else {
                fl_agroa_container.setVisibility(View.GONE);
                iv_bypass_video_render.setVisibility(View.VISIBLE);
                worker().preview(false, null, 0);
                worker().getRtcEngine().enableLocalVideo(false);
                worker().getRtcEngine().muteLocalVideoStream(true);
            }
            return;
        }
        LLog.w("-------3 ");
        TalkMsgEntity tips = new TalkMsgEntity();
        tips.setType("open_camera");
        tips.setContent("举手已通过,正在进行视频互动");
        if (talkmodelManager != null) {
            talkmodelManager.msgEntities.add(tips);
            talkmodelManager.refreshTalksListView();
        }
        iv_talk_camera_status.setImageResource(R.mipmap.ic_video_small_opening_camera);
        if (liveController != null && liveController.mControllerCover != null) {
            liveController.mControllerCover.mIvHand.setImageResource(R.drawable.ic_video_small_opening_camera1);
        }
        // The bypass player is paused and the name strip removed while in the channel;
        // close_Camera_agora later calls startpullRtc to bring them back.
        if (liveWebRtcController != null) {
            liveWebRtcController.pause();
        }
        audio_HorizontalWebrtcContainer.setVisibility(View.GONE);
        audio_HorizontalWebrtcContainer.removeAllViews();
        video_HorizontalWebrtcContainer.setVisibility(View.VISIBLE);
        boolean shouldOpenVideo = !cameraOpenEntity.isIsaudio();
        if (worker() == null)
            return;
        // Marked as talking before the join, so that onUserJoined callbacks pass
        // doRenderRemoteUi's bool_isTalking check.
        bool_isTalking = true;

        worker().openCamera();
        VideoEncoderConfiguration.VideoDimensions dimension = ConstantApp.VIDEO_DIMENSIONS[2];
        // The engine is configured as broadcaster before the local canvas is created. The join
        // comes last, after the preview and local video state are set.
        worker().configEngine(Constants.CLIENT_ROLE_BROADCASTER, dimension);
        fl_agroa_container.removeAllViews();
        SurfaceView videoView = RtcEngine.CreateRendererView(getApplicationContext());
        rtcEngine().setupLocalVideo(new VideoCanvas(videoView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        fl_agroa_container.addView(videoView);
        worker().getRtcEngine().setLocalVideoMirrorMode(Constants.VIDEO_MIRROR_MODE_DISABLED);
        worker().getRtcEngine().enableVideo();
        if (shouldOpenVideo) {
            worker().preview(true, videoView, 0);
            worker().getRtcEngine().enableLocalVideo(true);
            worker().getRtcEngine().muteLocalVideoStream(false);
            fl_agroa_container.setVisibility(View.VISIBLE);
            iv_bypass_video_render.setVisibility(View.GONE);

        } else {
            worker().preview(false, null, 0);
            fl_agroa_container.setVisibility(View.GONE);
            iv_bypass_video_render.setVisibility(View.VISIBLE);
            worker().getRtcEngine().enableLocalVideo(false);
            worker().getRtcEngine().muteLocalVideoStream(true);
        }
        LLog.w("agraToken :  " + (agraTokenEntity != null ? agraTokenEntity.getData().getToken() : ""));
        // The token is an empty string when getAgoraToken failed.
        worker().joinChannel("" + mCourseDetailEntity.getData().getCourseWareId(), talkInitEntity.getUserinfo().getUid(), agraTokenEntity != null ? agraTokenEntity.getData().getToken() : "");
    }

    /**
     * Records another user's camera opening. A new user is appended; a known uid only has its
     * camera flag updated. When not talking, the bypass strip is rebuilt from the list. When
     * talking, an existing tile is cleared and rebuilt so the camera flag takes effect, and a new
     * user gets a null entry for onUserJoined to fill.
     */
    public void open_camera_onther(TalkOpenCameraEntity cameraOpenEntity) {
        LLog.w("-------4 ");
        TalkInitEntity.CameraListBean talk_entity = cameraOpenEntity.toCameraEntity();
        if (talk_cameraList != null) {
            // contains relies on CameraListBean.equals, while the update loop below matches by
            // uid.
            if (!talk_cameraList.contains(talk_entity)) {
                talk_cameraList.add(talk_entity);
                LLog.w("-------6 ");
            } else {
                for (int i = 0; i < talk_cameraList.size(); i++) {
                    if (talk_cameraList.get(i).getUid() == talk_entity.getUid())
                        talk_cameraList.get(i).setOpen_cam(talk_entity.isOpen_cam());
                }
            }
            LLog.w("-------7 ");
        }
        if (!bool_isTalking) {
            startpullRtc();
        } else {
            if (talk_RendererMap.containsKey(talk_entity)) {
                LLog.w("-------12 ");
                View view = talk_RendererMap.get(talk_entity);
                if (view != null) {
                    view.setVisibility(View.GONE);
                    FrameLayout fl_remote_video_render = (FrameLayout) view.findViewById(R.id.fl_remote_video_render);
                    fl_remote_video_render.removeAllViews();
                }
                LLog.w("-------13 ");
                talk_RendererMap.remove(talk_entity);
                // Reinserting the key with a null value makes doRenderRemoteUi treat the user as
                // not yet rendered and build a fresh tile.
                talk_RendererMap.put(talk_entity, null);
                int uid = talk_entity.getUid();
                doRenderRemoteUi(uid);

            } else {
                talk_RendererMap.put(talk_entity, null);
                LLog.w("-------8 ");
            }

        }

    }

    /**
     * Creates the worker if needed, then replaces any earlier event handler with a fresh one so
     * that only one stays registered. It also turns on interoperability with web clients.
     */
    private void initAgora() {
        initWorker();
        if (agroaAGEventHandler != null)
            event().removeEventHandler(agroaAGEventHandler);
        agroaAGEventHandler = new AgroaAGEventHandler();
        event().addEventHandler(agroaAGEventHandler);
        worker().getRtcEngine().enableWebSdkInteroperability(true);
    }

    /**
     * For this user's own uid: clears the raise flag, posts a chat tip, leaves the channel,
     * removes every tile and restores the bypass strip. Any other uid is handled by
     * deal_close_rtc, the same way as a leave.
     */
    private void close_Camera_agora(TalkCloseCameraEntity cameraCloseEntity) {
        if (cameraCloseEntity.getUid() == talkInitEntity.getUserinfo().getUid()) {
            talkInitEntity.getUserinfo().setRaise(false);
            TalkMsgEntity tip = new TalkMsgEntity();
            tip.setType("close_camera");
            tip.setContent("您已退出视频互动");
            if (talkmodelManager != null) {
                talkmodelManager.msgEntities.add(tip);
                talkmodelManager.refreshTalksListView();
            }
            bool_isTalking = false;
            iv_talk_camera_status.setImageResource(R.drawable.ic_video_small_raise_hand);
            if (liveController != null && liveController.mControllerCover != null) {
                liveController.mControllerCover.mIvHand.setImageResource(R.drawable.ic_live_video_hand);
            }
            doLeaveChannel();
            for (TalkInitEntity.CameraListBean attendees : talk_RendererMap.keySet()) {
                View view = talk_RendererMap.get(attendees);
                if (view != null) {
                    view.setVisibility(View.GONE);
                    FrameLayout fl_remote_video_render = (FrameLayout) view.findViewById(R.id.fl_remote_video_render);
                    fl_remote_video_render.removeAllViews();
                    if (view.getParent() != null && view.getParent() == video_HorizontalWebrtcContainer) {
                        video_HorizontalWebrtcContainer.removeView(view);
                        continue;
                    }
                    if (view.getParent() != null && view.getParent() == video_HorizontalWebrtcContainer2) {
                        video_HorizontalWebrtcContainer2.removeView(view);
                    }
                }
            }
            talk_RendererMap.clear();
            video_HorizontalWebrtcContainer.setVisibility(View.GONE);
            // Restores the bypass player and name strip now that this user is watching again.
            startpullRtc();
            LLog.w("----resumeVolume---");
        } else {
            TalkInitEntity.CameraListBean talk_entity = cameraCloseEntity.toCameraEntity();
            LLog.w("----cameraCloseEntity:  " + talk_entity.getUid());
            deal_close_rtc(talk_entity);
        }
    }

    /**
     * Removes a user from the camera list. While this user is talking and the map has a tile for
     * that user, only that tile is dropped. Otherwise every tile is cleared and the bypass strip
     * is rebuilt from the shortened list.
     */
    private void deal_close_rtc(TalkInitEntity.CameraListBean talk_entity) {
        if (talk_cameraList != null && talk_cameraList.contains(talk_entity)) {
            LLog.w("----cameraCloseEntity:  " + talk_entity.getUid());
            talk_cameraList.remove(talk_entity);
        }
        if (bool_isTalking && talk_RendererMap.containsKey(talk_entity)) {
            LLog.w("我如果还在互动， 移除这个学生:  " + talk_entity.getUid());
            View view = talk_RendererMap.get(talk_entity);
            if (view != null) {
                view.setVisibility(View.GONE);
                FrameLayout fl_remote_video_render = (FrameLayout) view.findViewById(R.id.fl_remote_video_render);
                fl_remote_video_render.removeAllViews();
                if (view.getParent() != null && view.getParent() == video_HorizontalWebrtcContainer) {
                    video_HorizontalWebrtcContainer.removeView(view);
                    // The tile was found in the first container, so the second is not checked.
                    return;
                }
                if (view.getParent() != null && view.getParent() == video_HorizontalWebrtcContainer2) {
                    video_HorizontalWebrtcContainer2.removeView(view);
                }
            }
        } else {
            LLog.w("3.我不在互动， 全都推掉， 重新刷新:  " + talk_entity.getUid());
            for (TalkInitEntity.CameraListBean attendees : talk_RendererMap.keySet()) {
                View view = talk_RendererMap.get(attendees);
                if (view != null) {
                    view.setVisibility(View.GONE);
                    FrameLayout fl_remote_video_render = (FrameLayout) view.findViewById(R.id.fl_remote_video_render);
                    fl_remote_video_render.removeAllViews();
                    if (view.getParent() != null && view.getParent() == video_HorizontalWebrtcContainer) {
                        video_HorizontalWebrtcContainer.removeView(view);
                        continue;
                    }
                    if (view.getParent() != null && view.getParent() == video_HorizontalWebrtcContainer2) {
                        video_HorizontalWebrtcContainer2.removeView(view);
                    }
                }
            }
            talk_RendererMap.clear();
            video_HorizontalWebrtcContainer.setVisibility(View.GONE);
            startpullRtc();
        }

    }


    /**
     * RTC engine callbacks for this screen. Only join success and user joined do work; the others
     * only log.
     */
    private class AgroaAGEventHandler implements AGEventHandler {

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            Log.w("TAG", "onFirstRemoteVideoDecoded.    uid " + uid + "   width " + width + "   height " + height + "  elapsed " + elapsed);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Log.w("TAG", "onJoinChannelSuccess.    channel " + channel + "   uid " + uid + "   elapsed " + elapsed);
            // The map is seeded on the UI thread, where doRenderRemoteUi also reads and writes it.
            // Every known camera user starts with a null tile, so each later onUserJoined builds
            // that user's tile.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (TalkInitEntity.CameraListBean attendees : talk_cameraList) {
                        talk_RendererMap.put(attendees, null);
                    }
                }
            });
            // The live player is muted once the user is in the channel; startpullRtc restores the
            // volume after leaving.
            if (liveController != null)
                liveController.setNoVolume();

        }


        @Override
        public void onUserOffline(int uid, int reason) {
            LLog.w("onUserOffline.   uid " + uid + "   reason " + reason);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            LLog.w("onUserJoined.   uid " + uid + "   elapsed " + elapsed);
            // Builds the joining user's tile if that uid has a null entry in the map.
            doRenderRemoteUi(uid);
        }

        @Override
        public void onLastmileQuality(int quality) {
            LLog.w("onLastmileQuality.   quality " + quality);

        }

        @Override
        public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {

        }
    }

    /**
     * Needs initWorker to have run first; before that, worker() returns null.
     */
    protected final MyEngineEventHandler event() {
        return  worker().eventHandler();
    }
    /**
     * synchronized together with the null check, so two racing callers still create only one
     * worker thread. The thread is started and waitForReady is called before returning.
     */
    public synchronized void initWorker() {
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(getApplicationContext());
            mWorkerThread.start();
            mWorkerThread.waitForReady();
        }
    }
    protected final WorkerThread worker() {
        return mWorkerThread;
    }
    protected RtcEngine rtcEngine() {
        return worker().getRtcEngine();
    }

    /**
     * Stops the local preview first, then leaves the channel named by the courseware id, the same
     * name used to join.
     */
    private void doLeaveChannel() {
        if (worker() == null)
            return;
        worker().preview(false, null, 0);
        worker().leaveChannel("" + mCourseDetailEntity.getData().getCourseWareId());
    }

    /**
     * Matches bypass playback to the interaction state. The data source is refreshed whenever a
     * URL exists. Playback and the name strip are shown only when this user is not talking,
     * someone has a camera open and the URL is known. Otherwise the bypass player is paused, the
     * strip cleared and the live player's volume restored to currentVolume.
     */
    private void startpullRtc() {
        if (!TextUtils.isEmpty(pullBranchUrl_Rtc)) {
            if (liveWebRtcController != null)
                liveWebRtcController.setDataSource(pullBranchUrl_Rtc, mCourseDetailEntity.getData().getCourseWareName());
        }
        LLog.e("talk_cameraList  " + talk_cameraList.toString());
        LLog.e("bool_isTalking  " + bool_isTalking);
        LLog.e("pullBranchUrl_Rtc  " + pullBranchUrl_Rtc);
        if (!bool_isTalking && talk_cameraList != null && talk_cameraList.size() > 0 && !TextUtils.isEmpty(pullBranchUrl_Rtc)) {
            LLog.e("开始拉旁路");
            if (liveWebRtcController != null)
                liveWebRtcController.play();
            audio_HorizontalWebrtcContainer.removeAllViews();
            // One name-only tile per camera user, inflated fresh each time after the strip is
            // emptied.
            for (TalkInitEntity.CameraListBean attendees : talk_cameraList) {
                View view = LayoutInflater.from(this).inflate(R.layout.live_talk_nocamera_container, null);
                TextView tv_live_talk_name = (TextView) view.findViewById(R.id.tv_live_talk_name);
                tv_live_talk_name.setText(attendees.getName());
                audio_HorizontalWebrtcContainer.addView(view);
            }
            audio_HorizontalWebrtcContainer.setVisibility(View.VISIBLE);

        } else {
            LLog.w("-------10 ");
            if (liveWebRtcController != null)
                liveWebRtcController.pause();
            audio_HorizontalWebrtcContainer.setVisibility(View.GONE);
            audio_HorizontalWebrtcContainer.removeAllViews();
            if (liveController != null)
                liveController.resumeVolume(currentVolume);
        }
        // The interaction toggle shows while this user is talking or anyone has a camera open.
        if (liveController != null && liveController.mControllerCover != null) {
            if (bool_isTalking || (talk_cameraList != null && talk_cameraList.size() != 0)) {
                liveController.mControllerCover.mHudong.setVisibility(View.VISIBLE);
            } else {
                liveController.mControllerCover.mHudong.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds tiles for map entries whose uid matches and whose tile is still null. Tiles go into
     * the first container until it holds three and into the second after that; for example, with
     * three tiles already present, the fourth goes to video_HorizontalWebrtcContainer2. A user
     * with the camera off gets a tile whose video area is invisible.
     */
    private void doRenderRemoteUi(final int uid) {
        if (!bool_isTalking) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity may be finishing by the time the posted runnable runs.
                if (isFinishing()) {
                    return;
                }
                // The child count is read once and incremented for each added tile, so several
                // tiles built in one pass are split between the containers correctly.
                int count = video_HorizontalWebrtcContainer.getChildCount();
                for (TalkInitEntity.CameraListBean attendees : talk_RendererMap.keySet()) {
                    if (uid == attendees.getUid()) {
                        if (talk_RendererMap.get(attendees) == null) {
                            View view = LayoutInflater.from(LiveCourseActivity.this).inflate(R.layout.live_talk2_container, null);
                            LLog.w("talk_entity： " + attendees.toString());
                            FrameLayout fl_remote_video_render = (FrameLayout) view.findViewById(R.id.fl_remote_video_render);
                            fl_remote_video_render.removeAllViews();
                            TextView tv_live_talk_name = (TextView) view.findViewById(R.id.tv_live_talk_name);
                            tv_live_talk_name.setText(attendees.getName());
                            if (attendees.isOpen_cam()) {
                                SurfaceView renderView = RtcEngine.CreateRendererView(getApplicationContext());
                                rtcEngine().setupRemoteVideo(new VideoCanvas(renderView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                                fl_remote_video_render.addView(renderView);
                                fl_remote_video_render.setVisibility(View.VISIBLE);
                            } else {
                                fl_remote_video_render.setVisibility(View.INVISIBLE);
                            }
                            talk_RendererMap.put(attendees, view);
                            if (count >= 3)
                                video_HorizontalWebrtcContainer2.addView(view);
                            else
                                video_HorizontalWebrtcContainer.addView(view);
                            count++;
                        }
                    }
                }

            }
        });
        // Evaluated immediately, before the posted runnable runs.
        if (liveController != null && liveController.mControllerCover != null) {
            if (bool_isTalking) {
                liveController.mControllerCover.mHudong.setVisibility(View.VISIBLE);
            } else {
                if (talk_cameraList == null || talk_cameraList.size() == 0) {
                    liveController.mControllerCover.mHudong.setVisibility(View.GONE);
                } else {
                    liveController.mControllerCover.mHudong.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Requests audio, camera, storage and phone-state permissions in advance, when the user raises
     * a hand. Only a denial has a visible effect, a short toast.
     */
    public void requestCamera() {
        liveHelper.rxPermissions

                .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                        } else {
                            Toast.makeText(LiveCourseActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Opens the camera only after all permissions are granted. Afterwards it updates the
     * interaction toggle, because open_Camera_agora may have set bool_isTalking.
     */
    public void requestOpenCamera(final TalkOpenCameraEntity talkOpenCameraEntity) {
        liveHelper.rxPermissions
                .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                            open_Camera_agora(talkOpenCameraEntity);
                            if (liveController != null && liveController.mControllerCover != null) {
                                if (bool_isTalking || (talk_cameraList != null && talk_cameraList.size() != 0)) {
                                    liveController.mControllerCover.mHudong.setVisibility(View.VISIBLE);
                                } else {
                                    liveController.mControllerCover.mHudong.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            Toast.makeText(LiveCourseActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Device time corrected by the server offset captured at load. Every scheduling decision in
     * this class uses it instead of System.currentTimeMillis.
     */
    public long getServicetTimeStamp() {
        return d_ValueTimeStamp + System.currentTimeMillis();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled pickers and sheets send nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 23:
                    //相册选图返回
                    ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                    // An empty pick returns without compressing anything.
                    if (resultPaths.size() == 0)
                        return;
                    compressWithLs(resultPaths);
                    break;
                // The answer sheet activity returns the choice string, which is sent as an
                // answersheet message; a missing choice is sent as an empty string.
                case REQUEST_CODE_ANSWER_SHEET:
                    String resultStr = data.getStringExtra("choice");
                    AnswersheetEntity entity = new AnswersheetEntity("answersheet", !TextUtils.isEmpty(resultStr) ? resultStr : "");
                    if (mWebSocket != null)
                        mWebSocket.send(entity.toJSONObj().toString());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 鲁班压缩-多图压缩
     *
     * @param list
     */
    @Override
    public void compressWithLs(List<String> list) {
        // ignoreBy(50) leaves images below about 50 KB uncompressed. Each output file is uploaded
        // by postImageFile as soon as it is ready, so several picked images become several chat
        // messages.
        Luban.with(this)
                .load(list)
                .ignoreBy(50)
                .setTargetDir(liveHelper.getPhotoPath())
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(final File file) {
                        LLog.w("---头像的路径: " + file.getAbsolutePath());
                        LLog.w("---大小: " + file.length());
                        LLog.w("---name: " + file.getName());
                        postImageFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LLog.w("compress onError: " + e.getMessage());
                        Toast.makeText(LiveCourseActivity.this, "图片处理失败，无法发送", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    /**
     * Uploads one image as a chat image and deletes the local compressed file on either outcome.
     * On success the returned sourcePath is wrapped as img[path] and sent as a chat message, under
     * the same five-second throttle as text.
     */
    private void postImageFile(final File file) {
        EasyHttp.post("/api/common/upload").params("busType", "chat_image").params("file", file, file.getName(), null).timeStamp(true)
                .execute(new ProgressDialogCallBack<String>(null, false, false) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        LLog.w("onError: " + e.getMessage());
                        FileUtils.deleteDirWihtFile(file);
                    }

                    @Override
                    public void onSuccess(String s) {
                        LLog.w("response: " + s);
                        FileUtils.deleteDirWihtFile(file);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String picFile = jsonObject.getString("sourcePath");
                            String emoji = "img[" + picFile + "]";
                            LLog.w("    --showur: " + emoji);
                            banSendMessage();
                            sendChartMsg(emoji);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onTogglecollect() {
        LLog.w("-----------------------------");
        if (bool_CollectCourse) {
            cancelCollectCourseWare();
        } else {
            collectCourseWare();
        }
    }

    private void collectCourseWare() {
        // After the server accepts, the favourite list is fetched again, so the icon follows the
        // server's state.
        EasyHttp.get("api/course/collectCourseWare")
                .params("courseWareId", "" + cwid)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("" +
                                "###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        LLog.w("response: " + s);
                        getCollectCourseWareList();
                    }
                });
    }

    private void cancelCollectCourseWare() {

        // Same pattern as collectCourseWare: the icon is updated only from the refetched list.
        EasyHttp.get("api/course/cancelCollectCourseWare")
                .params("courseWareId", "" + cwid)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("" +
                                "###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        LLog.w("response: " + s);
                        getCollectCourseWareList();
                    }
                });
    }

    /**
     * Sets bool_CollectCourse from whether cwid appears in the user's favourites; it falls back to
     * false for an empty or missing list. Then it updates the icon on whichever controllers exist.
     */
    private void getCollectCourseWareList() {

        EasyHttp.get("/api/course/getCollectCourseWareList")
                .execute(new SimpleCallBack<CollectCourseWareListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("" +
                                "###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(CollectCourseWareListEntity s) {
                        LLog.w("response: " + s);
                        bool_CollectCourse = false;
                        if (s.getData() != null && s.getData().size() > 0) {
                            for (int i = 0; i < s.getData().size(); i++) {
                                if (s.getData().get(i).getCourseWareId() == cwid) {
                                    LLog.w("收藏了");
                                    bool_CollectCourse = true;
                                    break;
                                }
                            }
                        }
                        if (liveController != null)
                            liveController.setCollectSrc(bool_CollectCourse);
                        if (recordingController != null)
                            recordingController.setCollectSrc(bool_CollectCourse);
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        LLog.w("MSG_WAIT_30_SECONDS  onStop");
        mHandler.sendEmptyMessageDelayed(MSG_WAIT_30_SECONDS, 30000);
        if (live_state_current == LIVE_STATE_RECODING_ING || live_state_current == LIVE_STATE_NO_LIMIT_RECODING) {
            if (recordingController != null && recordingController.mAssist != null)
                recordingController.mAssist.pause();
            if (recordingCameraController != null && recordingCameraController.mAssist != null)
                recordingCameraController.mAssist.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AudioManager audioManager = null;
        if (currentVolume == 0 && !bool_isTalking) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int maxVolume = audioManager
                        .getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                LLog.w("currentVolume  " + currentVolume);
                if (currentVolume <= 2)
                    currentVolume = (int) (maxVolume * 0.7);
            }
        }
        mHandler.removeMessages(MSG_WAIT_30_SECONDS);
        if (live_state_current == LIVE_STATE_NOT_BEGINNING) {
            mHandler.sendEmptyMessageDelayed(MSG_NOT_BEGINNING_LIVEING, 1000);
        } else {
            if (live_state_current == LIVE_STATE_LIVE_ING) {
                LLog.w("LIVE_STATE_LIVE_ING");
                if (liveController != null && !liveController.mAssist.isPlaying()) {
                    if (diviceDialog == null || !diviceDialog.isShowing())
                        liveController.play();
                }
                if (liveCameraController != null && !liveCameraController.mAssist.isPlaying()) {
                    liveCameraController.play();
                }
                if (liveWebRtcController != null && !liveWebRtcController.mAssist.isPlaying()) {
                    // A stopped bypass player is restarted through startpullRtc, so the talking
                    // and camera-list conditions are checked again.
                    startpullRtc();
                }
            } else if (live_state_current == LIVE_STATE_NOT_RECODING) {
                mHandler.sendEmptyMessageDelayed(MSG_LIVEEND_TO_STARTBACK, 1000);
            } else if (live_state_current == LIVE_STATE_RECODING_ING) {
                mHandler.sendEmptyMessageDelayed(MSG_PLAYBACK_TO_END, 1000);
                if (diviceDialog == null || !diviceDialog.isShowing()) {
                    if (recordingController != null)
                        recordingController.resume();
                }
            } else if (live_state_current == LIVE_STATE_NO_LIMIT_RECODING) {
                if (diviceDialog == null || !diviceDialog.isShowing()) {
                    if (recordingController != null)
                        recordingController.resume();
                }

            }
        }
    }

    @Override
    public long getCurrentTime() {
        long currentPosition = 0;
        if (live_state_current < LIVE_STATE_NOT_RECODING) {
            currentPosition = (getServicetTimeStamp() - startTimeStamp) / 1000;
        } else {
            if (recordingController != null && recordingController.mAssist != null)
                currentPosition = recordingController.mAssist.getCurrentPosition() / 1000;
        }
        return currentPosition;
    }

    @Override
    protected int getplayStart() {
        return lastPlayTimes;
    }

    @Override
    protected int getplayEnd() {
        if (live_state_current < LIVE_STATE_NOT_RECODING) {
            return lastPlayTimes = (int) getCurrentTime();
        } else {
            if (recordingController != null) {
                lastPlayTimes = recordingController.mAssist.getCurrentPosition() / 1000;
                return lastPlayTimes;
            }
        }
        return 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (live_state_current == LIVE_STATE_RECODING_ING || live_state_current == LIVE_STATE_NO_LIMIT_RECODING) {
            if (recordingController != null) recordingController.pause();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Order: the layout listener goes first, then the players, the Agora handler and the channel.
     * Pending messages are cleared and the Agora worker ended before the base teardown, and the
     * receiver is unregistered last.
     */
    @Override
    public void onDestroy() {
        if (decorView != null && onGlobalLayoutListener != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
        try {
            if (recordingCameraController != null) {
                recordingCameraController.destroy();
                recordingCameraController = null;
            }
            if (recordingController != null) {
                recordingController.destroy();
                recordingController = null;
            }

            if (liveController != null) {
                liveController.destroy();
                liveController = null;
            }

            if (liveCameraController != null) {
                liveCameraController.destroy();
                liveCameraController = null;
            }

            if (liveWebRtcController != null) {
                liveWebRtcController.destroy();
                liveWebRtcController = null;
            }
        } catch (Exception e) {
        }
        if (agroaAGEventHandler != null)
            event().removeEventHandler(agroaAGEventHandler);
        // Runs before the worker exits, because leaving the channel goes through worker().
        stop_Webrtc();
        mHandler.removeCallbacksAndMessages(null);
        if (mWorkerThread != null) {
            mWorkerThread.exit();
            mWorkerThread = null;
        }
        super.onDestroy();
        if (netChangeReceiver != null) {
            unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
        CrashHandler.getInstance().removeActivity(this);
    }

    @Override
    public void onToggleCamera() {
        LLog.w("-- onToggleCamera -- ");
        if (getViewVisibility(ll_live_HorizontalRightContainer)) {
            ll_live_HorizontalRightContainer.setVisibility(View.GONE);
            line_diver.setVisibility(View.GONE);
            if (liveCameraController != null)
                liveCameraController.switchCamera(false);
            if (liveController != null && liveController.mControllerCover != null)
                liveController.mControllerCover.mControl_RightWard.setImageResource(R.mipmap.ic_live_video_lefttward1);
        } else {
            ll_live_HorizontalRightContainer.setVisibility(View.VISIBLE);
            line_diver.setVisibility(View.VISIBLE);
            if (liveCameraController != null)
                liveCameraController.switchCamera(true);
            if (liveController != null && liveController.mControllerCover != null)
                liveController.mControllerCover.mControl_RightWard.setImageResource(R.mipmap.ic_live_video_rightward1);

        }
    }

    /**
     * Returns false for a null view as well as for a view that is not VISIBLE.
     */
    private boolean getViewVisibility(View targetView) {
        if (targetView != null) {
            return targetView.getVisibility() == View.VISIBLE ? true : false;
        }
        return false;
    }

    @Override
    public void onToggleWebrtc() {
        if (!getViewVisibility(ll_live_bottom_tool_container)) {
            ll_live_bottom_tool_container.setVisibility(View.VISIBLE);
            if (bool_isTalking) {
                video_HorizontalWebrtcContainer.setVisibility(View.VISIBLE);
            } else if (talk_cameraList != null && talk_cameraList.size() > 0) {
                audio_HorizontalWebrtcContainer.setVisibility(View.VISIBLE);
            }
        } else {
            ll_live_bottom_tool_container.setVisibility(View.GONE);
        }
    }

    /**
     * Number of consecutive document playback failures reported through onDesktopStatus.
     */
    private int playFailureTimes = 0;

    @Override
    public void onDesktopStatus(boolean error) {
        if (error) {
            playFailureTimes++;
        } else {
            playFailureTimes = 0;
        }
        LLog.w("error:  " + error + "  playFailureTimes: " + playFailureTimes);
        if (playFailureTimes >= 5) {
            if (getServicetTimeStamp() > endTimeStamp + 1 * 30 * 60 * 1000) {
                getEndCourseWareDetail();
            }
        }
    }

    /**
     * Clamps the video aspect ratio to 1.33–1.78 and sets the right panel's width to ratio × 108
     * dp. For example, 1920 × 1080 gives 1.777 and a 191 dp panel, while 640 × 480 is clamped up
     * to 1.33, giving 143 dp.
     */
    private class LiveCameraEventListener implements OnPlayerEventListener {

        @Override
        public void onPlayerEvent(int event, Bundle bundle) {
            //视频尺寸变化时，按宽高比调整右侧摄像头区域的宽度
            if (event == -99017 && bundle != null) {
                int videoWidth = bundle.getInt("int_arg1");
                int videoHeight = bundle.getInt("int_arg2");
                if (videoWidth != 0 && videoHeight != 0) {
                    float ratio = (float) videoWidth / videoHeight;
                    if (ratio > 1.78f)
                        ratio = 1.78f;
                    if (ratio < 1.33f)
                        ratio = 1.33f;
                    ll_live_HorizontalRightContainer.setLayoutParams(new LinearLayout.LayoutParams(PUtil.dip2px(LiveCourseActivity.this, (int) (ratio * 108)), ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }
    }

    /**
     * Listener for the bypass player. Apart from logging, it mutes the live player when the bypass
     * audio decoder starts and this user is not in an RTC session.
     */
    private class RtcPlayerEventListener implements OnPlayerEventListener {

        @Override
        public void onPlayerEvent(int event, Bundle bundle) {
            switch (event) {
                case -99052:
                    LLog.e("call back this method when provider load data error.");
                    break;
                case -99050:
                    LLog.e("if you set data provider for player, call back this method when provider start load data.");
                    break;
                case -99051:
                    LLog.e("call back this method when provider load data success.");
                    break;
                case -99031:
                    LLog.e("on play status update");
                    break;
                case -99030:
                    LLog.e("Reading the subtitle track takes too long.");
                    break;
                case -99029:
                    LLog.e("Subtitle track was not supported by the media framework.");
                    break;
                case -99028:
                    LLog.e("Failed to handle timed text track properly.");
                    break;
                case -99027:
                    LLog.e("on meta data update");
                    break;
                case -99026:
                    LLog.e("not support seek ,may be live.");
                    break;
                case -99025:
                    LLog.e("bad interleaving");
                    break;
                case -99024:
                    LLog.e("network bandwidth");
                    break;
                case -99023:
                    LLog.e("when audio seek rendering start");
                    break;
                case -99022:
                    LLog.e("when audio decoder start");
                    if (liveController != null && !bool_isTalking) {
                        LLog.e("liveController setNoVolume");
                        liveController.setNoVolume();
                    }
                    break;
                case -99021:
                    LLog.e("when player start render audio stream");
                    break;
                case -99010:
                    LLog.e("when decoder start buffering stream");
                    break;
                case -99011:
                    LLog.e("when decoder buffering stream end");
                    break;
                case -99001:
                    LLog.e("when decoder set data source  ");
                    break;
                case -99004:
                    LLog.e("when you call start  ");
                    break;
                case -99005:
                    LLog.e("when you call pause");
                    break;
                case -99006:
                    LLog.e("when you call resume");
                    break;
                case -99007:
                    LLog.e("when you call stop");
                    break;
                case -99008:
                    LLog.e("when you call reset");
                    break;
                case -99009:
                    LLog.e("when you call destroy");
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Keeps the "n/100" counter under the chat field up to date and switches it to the accent
     * colour once the text exceeds 100 characters.
     */
    private class MsgContentTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = et_talk_msg_content.getText().toString();
            tv_talk_limit_tip.setTextColor(getResources().getColor(R.color.textColor_666));
            if (TextUtils.isEmpty(content)) {
                tv_talk_limit_tip.setText("0/100");
            } else {
                tv_talk_limit_tip.setText(String.format("%d/100", content.length()));
                if (content.length() > 100) {
                    tv_talk_limit_tip.setTextColor(getResources().getColor(R.color.colorAccent));
                }
            }
        }
    }

    /**
     * Listener for the live document player. It turns the first rendered video frame into a switch
     * to the live state, and it restarts study-time tracking on start and resume.
     */
    private class LivePlayerEventListener implements OnPlayerEventListener {
        @Override
        public void onPlayerEvent(int event, Bundle bundle) {
            switch (event) {
                case -99052:
                    LLog.e("call back this method when provider load data error.");
                    break;
                case -99050:
                    LLog.e("if you set data provider for player, call back this method when provider start load data.");
                    break;
                case -99051:
                    LLog.e("call back this method when provider load data success.");
                    break;
                case -99031:
                    LLog.e("on play status update");
                    break;
                case -99030:
                    LLog.e("Reading the subtitle track takes too long.");
                    break;
                case -99029:
                    LLog.e("Subtitle track was not supported by the media framework.");
                    break;
                case -99028:
                    LLog.e("Failed to handle timed text track properly.");
                    break;
                case -99027:
                    LLog.e("on meta data update");
                    break;
                case -99026:
                    LLog.e("not support seek ,may be live.");
                    break;
                case -99025:
                    LLog.e("bad interleaving");
                    break;
                case -99024:
                    LLog.e("network bandwidth");
                    break;
                case -99023:
                    LLog.e("when audio seek rendering start");
                    break;
                case -99022:
                    LLog.e("when audio decoder start");
                    break;
                case -99021:
                    LLog.e("when player start render audio stream");
                    break;
                case -99015:
                    //文档画面开始渲染，说明直播已开始
                    LLog.w("when player start render video stream");
                    // Rendered frames show the class is live, so a not-started or end-attempt
                    // screen switches to live at once instead of waiting for its timer.
                    if (live_state_current != LIVE_STATE_LIVE_ING) {
                        live_state_current = LIVE_STATE_LIVE_ING;
                        mHandler.removeMessages(MSG_NOT_BEGINNING_LIVEING);
                        if (liveController != null)
                            liveController.handleStatus(false, -1, "");
                        active_according_to_status();
                    }
                    break;
                case -99016:
                    LLog.w("when play complete");
                    break;
                case -99010:
                    LLog.e("when decoder start buffering stream");
                    break;
                case -99011:

                    LLog.e("when decoder buffering stream end");
                    break;
                case -99001:
                    LLog.e("when decoder set data source  ");
                    break;
                case -99004:
                    // The start time is taken on the server clock, and MSG_STUDY_ADD_RECORD is
                    // posted after a random 130 to 220 s; for example, Math.random() = 0.5 gives
                    // 175 s.
                    startPlayTimeMillis = getServicetTimeStamp();
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 90 + 130) * 1000));
                    LLog.w("when you call start  ");
                    setImapingDuration();
                    break;
                case -99005:
                    LLog.w("when you call pause");
                    break;
                case -99006:
                    startPlayTimeMillis = getServicetTimeStamp();
                    // A resume restarts tracking the same way as a start, without refreshing the
                    // mapping duration.
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 90 + 130) * 1000));
                    LLog.w("when you call resume");
                    break;
                case -99007:
                    LLog.e("when you call stop");
                    break;
                case -99008:
                    LLog.e("when you call reset");
                    break;
                case -99009:
                    LLog.e("when you call destroy");
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Opens the playback speed popup for the recording players. The popup is created once and
     * reports the chosen rate back through onToggleSpeed.
     */
    public class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager(LiveCourseActivity.this, recordingController, recordingController.mControllerCover, recordingCameraController);
            }
            speedManager.createpopupView(LiveCourseActivity.this);
            speedManager.SpeedRateListener(LiveCourseActivity.this);
        }
    }

    /**
     * Called by the live controller; it closes the chat keyboard only when the input bar is
     * showing.
     */
    private class HideEditTextListener implements LiveHideEditTextListener {

        @Override
        public void onHideEditText() {
            if (ll_msg_bottom_container.getVisibility() == View.VISIBLE) {
                closeKeybord(LiveCourseActivity.this.et_talk_msg_content,LiveCourseActivity.this);
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void answersheet(AnswerSheetInfoEntity a) {
        answersheetinfoEntity = a;
        xInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        lly_test.setOrientation(LinearLayout.HORIZONTAL);
        tv_answer_oval.setVisibility(View.VISIBLE);
        layout_answer_sheet.setVisibility(View.VISIBLE);
        if (answersheetinfoEntity.getStep() == 0) {
            tv_answer_oval.setVisibility(View.GONE);
            layout_answer_sheet.setVisibility(View.GONE);
            return;
        } else
            displayLayout();
    }

    /**
     * Same flag choice as hideBottomUIMenu, as a public entry point.
     */
    public void goneSystemUi() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Same flag choice as showBottomUIMenu, as a public entry point.
     */
    public void visibleSystemUi() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * "add" starts a new question: selections are reset and option buttons built. "stop" publishes
     * results: a single-choice question gets a pie chart plus a summary, a multiple-choice
     * question gets a bar per option plus the summary, each placed in the landscape or portrait
     * slots. Any other dtype changes nothing.
     */
    private void displayLayout() {
        if (answersheetinfoEntity.getDtype().equals("add")) {
            the_answer_list.clear();
            the_answer_list_copy.clear();
            initViewans();
            setTitle(answersheetinfoEntity);
            ll_answer_single.setVisibility(View.GONE);
            flChildContainer.setVisibility(View.VISIBLE);
        } else if (answersheetinfoEntity.getDtype().equals("stop")) {
            flChildContainer.setVisibility(View.GONE);
            List<AnswerSheetInfoEntity.AnswerstateBean.ChoicearrBean> choicearr = answersheetinfoEntity.getAnswerstate().getChoicearr();
            if (answersheetinfoEntity.getChoicetype() == 0) {//单选
                pie_chart_container.removeAllViews();
                LinearLayout rootView = (LinearLayout) xInflater.inflate(R.layout.layout_answer_chart, null);
                pie_chart = (ArcView) rootView.findViewById(R.id.pie_chart);
                pie_chart_container.addView(rootView);
                List<PieChartView.PieItemBean> datas = new ArrayList<>();
                boolean isNoSubmit = false;
                int dataCount = 0;
                // With no submissions, every option gets an equal slice of weight 1 labelled with
                // 0 people, and isNoSubmit tells the chart so.
                if (answersheetinfoEntity.getAnswercount() == 0) {//没有人提交答案
                    dataCount = answersheetinfoEntity.getChoicecount();
                    for (int i = 0; i < answersheetinfoEntity.getChoicecount(); i++) {
                        PieChartView.PieItemBean st = new PieChartView.PieItemBean("选项" + strs[i] + ":0人", 1);
                        datas.add(st);
                    }
                    isNoSubmit = true;
                } else {
                    dataCount = choicearr.size();
                    for (int i = 0; i < choicearr.size(); i++) {
                        // Each slice's weight is the option's rate truncated to an int, and its
                        // label shows the option's head count.
                        PieChartView.PieItemBean st = new PieChartView.PieItemBean("选项" + strs[i] + ":" + choicearr.get(i).getCount() + "人", (int) (choicearr.get(i).getChoicerate()));
                        datas.add(st);
                    }
                }
                pie_chart.new ArcViewAdapter<PieChartView.PieItemBean>() {

                    @Override
                    public double getValue(PieChartView.PieItemBean object) {
                        return object.getItemValue();
                    }

                    @Override
                    public String getText(PieChartView.PieItemBean object) {
                        return object.getItemType();
                    }


                }.setData(datas, isNoSubmit);
                // The chart's maximum is the number of slices actually added.
                pie_chart.setMaxNum(dataCount);
                ll_answer_single.setVisibility(View.VISIBLE);
                ll_ver_mulans_null.removeAllViews();
                ll_ver_mulans_null_right.removeAllViews();
                // A single-choice result uses the single summary in landscape and the multi
                // summary layout in portrait.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setSingleAnswers();
                    ll_ver_mulans_null_right.removeAllViews();
                    ll_ver_mulans_null_right.addView(layout_answer_single);
                } else {
                    setMulAnswers();
                    ll_ver_mulans_null.removeAllViews();
                    ll_ver_mulans_null.addView(layout_answer_mul);
                }
            } else {//多选
                setMulAnswers();
                ll_answer_single.setVisibility(View.GONE);
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ll_vertical_mulans_containers.setVisibility(View.GONE);
                    ll_hor_mulans_containers.setVisibility(View.VISIBLE);
                    ll_hor_mulans_container.removeAllViews();
                    setChoiceLayout(ll_hor_mulans_container, choicearr);
                    ll_hor_mulans_null.removeAllViews();
                    ll_hor_mulans_null.addView(layout_answer_mul);
                } else {
                    ll_hor_mulans_containers.setVisibility(View.GONE);
                    ll_vertical_mulans_containers.setVisibility(View.VISIBLE);
                    ll_vertical_mulans_container.removeAllViews();
                    setChoiceLayout(ll_vertical_mulans_container, choicearr);
                    ll_vertical_mulans_null.removeAllViews();
                    ll_vertical_mulans_null.addView(layout_answer_mul);
                }
            }
        }
    }

    private void setTitle(AnswerSheetInfoEntity a) {
        if (a.getDtype().equals("stop")) {
            title.setText("公布答案");
        } else {
            if (a.getDtype().equals("add")) {
                if (a.getChoicetype() == 0)
                    title.setText("单选题");
                else
                    title.setText("多选题");
            }
        }
    }

    /**
     * Builds one option button per choice, labelled A upward. The Answer, label and background
     * lists stay index-aligned, so the click listener can restyle options by index. The 1-based
     * loop counter is passed to the listener, which converts it to 0-based.
     */
    private void initViewans() {
        lly_test.removeAllViews();
        textlist2 = new ArrayList<>();
        linearLayoutlist2 = new ArrayList<>();
        textlist2.clear();
        the_answer_list.clear();
        lly_test.removeAllViews();
        linearLayoutlist2.clear();
        for (int i = 1; i <= answersheetinfoEntity.getChoicecount(); i++) {
            layout_answer_option = xInflater.inflate(R.layout.layout_answer_sheet_option, null);
            TextView menu = (TextView) layout_answer_option.findViewById(R.id.tv_menu);
            switch (i) {
                case 1:
                    menu.setText("A");
                    break;
                case 2:
                    menu.setText("B");
                    break;
                case 3:
                    menu.setText("C");
                    break;
                case 4:
                    menu.setText("D");
                    break;
                case 5:
                    menu.setText("E");
                    break;
                case 6:
                    menu.setText("F");
                    break;
                case 7:
                    menu.setText("G");
                    break;
                default:
                    break;
            }
            LinearLayout lly_menu = (LinearLayout) layout_answer_option.findViewById(R.id.lly_answer_size);
            Answer a = new Answer();
            the_answer_list.add(a);
            textlist2.add(menu);
            linearLayoutlist2.add(lly_menu);
            lly_menu.setOnClickListener(new answerItemOnClickListener(i));
            lly_test.addView(layout_answer_option);
        }
    }

    private void setSingleAnswers() {
        layout_answer_single = xInflater.inflate(R.layout.layout_answer_sheet_single, null);
        TextView sgl_vertv_right_answer = (TextView) layout_answer_single.findViewById(R.id.sgl_vertv_right_answer);
        TextView sgl_vertv_right_rate = (TextView) layout_answer_single.findViewById(R.id.sgl_vertv_right_rate);
        TextView sgl_vertv_answer_rate = (TextView) layout_answer_single.findViewById(R.id.sgl_vertv_answer_rate);
        TextView sgl_vertv_my_answer = (TextView) layout_answer_single.findViewById(R.id.sgl_vertv_my_answer);
        // Maps the digits 0 to 6 of the right answer to the letters A to G. For example, "0,2"
        // becomes "A,C".
        String trueAns = answersheetinfoEntity.getTrueanswer();
        if (!TextUtils.isEmpty(answersheetinfoEntity.getTrueanswer())) {
            if (answersheetinfoEntity.getTrueanswer().contains("0"))
                trueAns = trueAns.replace("0", "A");
            if (answersheetinfoEntity.getTrueanswer().contains("1"))
                trueAns = trueAns.replace("1", "B");
            if (answersheetinfoEntity.getTrueanswer().contains("2"))
                trueAns = trueAns.replace("2", "C");
            if (answersheetinfoEntity.getTrueanswer().contains("3"))
                trueAns = trueAns.replace("3", "D");
            if (answersheetinfoEntity.getTrueanswer().contains("4"))
                trueAns = trueAns.replace("4", "E");
            if (answersheetinfoEntity.getTrueanswer().contains("5"))
                trueAns = trueAns.replace("5", "F");
            if (answersheetinfoEntity.getTrueanswer().contains("6"))
                trueAns = trueAns.replace("6", "G");
        }
        sgl_vertv_right_answer.setText(trueAns);
        // The user's answer comes from the snapshot taken at submit; for example, indices 1 and 3
        // selected give "B,D". With no submitted choice it shows 未答 in the teacher colour.
        String mul_ans = "";
        if (the_answer_list_copy != null && the_answer_list_copy.size() > 0) {
            boolean bool_isHaveAns = false;
            for (int i = 0; i < the_answer_list_copy.size(); i++) {
                if (the_answer_list_copy.get(i).getAns_state() == 1) {
                    bool_isHaveAns = true;
                    mul_ans += numberToLetter(i + 1) + ",";

                }
            }
            if (mul_ans.contains(",") && bool_isHaveAns)
                mul_ans = mul_ans.substring(0, mul_ans.length() - 1);
            sgl_vertv_my_answer.setTextColor(getResources().getColor(R.color.textColor_269));
            sgl_vertv_my_answer.setText(mul_ans);
        }
        if (TextUtils.isEmpty(mul_ans)) {
            sgl_vertv_my_answer.setText("未答");
            sgl_vertv_my_answer.setTextColor(getResources().getColor(R.color.textColot_teacher));
        }

        // Rates are truncated to whole percent; for example, 66.7 is shown as 66%.
        sgl_vertv_answer_rate.setText((int) answersheetinfoEntity.getAnswerstate().getAnswerrate() + "%");
        sgl_vertv_right_rate.setText((int) answersheetinfoEntity.getAnswerstate().getRightrate() + "%");
    }

    /**
     * Same summary as setSingleAnswers, in the multi-choice layout, which displayLayout also uses
     * for portrait single-choice results.
     */
    private void setMulAnswers() {
        layout_answer_mul = xInflater.inflate(R.layout.layout_answer_sheet_mul, null);
        TextView mul_vertv_right_answer = (TextView) layout_answer_mul.findViewById(R.id.mul_vertv_right_answer);
        TextView mul_vertv_right_rate = (TextView) layout_answer_mul.findViewById(R.id.mul_vertv_right_rate);
        TextView mul_vertv_answer_rate = (TextView) layout_answer_mul.findViewById(R.id.mul_vertv_answer_rate);
        TextView mul_vertv_my_answer = (TextView) layout_answer_mul.findViewById(R.id.mul_vertv_my_answer);
        String trueAns = answersheetinfoEntity.getTrueanswer();
        if (!TextUtils.isEmpty(answersheetinfoEntity.getTrueanswer())) {
            if (answersheetinfoEntity.getTrueanswer().contains("0"))
                trueAns = trueAns.replace("0", "A");
            if (answersheetinfoEntity.getTrueanswer().contains("1"))
                trueAns = trueAns.replace("1", "B");
            if (answersheetinfoEntity.getTrueanswer().contains("2"))
                trueAns = trueAns.replace("2", "C");
            if (answersheetinfoEntity.getTrueanswer().contains("3"))
                trueAns = trueAns.replace("3", "D");
            if (answersheetinfoEntity.getTrueanswer().contains("4"))
                trueAns = trueAns.replace("4", "E");
            if (answersheetinfoEntity.getTrueanswer().contains("5"))
                trueAns = trueAns.replace("5", "F");
            if (answersheetinfoEntity.getTrueanswer().contains("6"))
                trueAns = trueAns.replace("6", "G");
        }
        mul_vertv_right_answer.setText(trueAns);
        String mul_ans = "";
        if (the_answer_list_copy != null && the_answer_list_copy.size() > 0) {
            boolean bool_isHaveAns = false;
            for (int i = 0; i < the_answer_list_copy.size(); i++) {
                if (the_answer_list_copy.get(i).getAns_state() == 1) {
                    bool_isHaveAns = true;
                    mul_ans += numberToLetter(i + 1) + ",";

                }
            }
            if (mul_ans.contains(",") && bool_isHaveAns)
                mul_ans = mul_ans.substring(0, mul_ans.length() - 1);
            mul_vertv_my_answer.setText(mul_ans);
            mul_vertv_my_answer.setTextColor(getResources().getColor(R.color.textColor_269));
        }
        if (TextUtils.isEmpty(mul_ans)) {
            mul_vertv_my_answer.setText("未答");
            mul_vertv_my_answer.setTextColor(getResources().getColor(R.color.textColot_teacher));
        }

        mul_vertv_answer_rate.setText((int) answersheetinfoEntity.getAnswerstate().getAnswerrate() + "%");
        mul_vertv_right_rate.setText((int) answersheetinfoEntity.getAnswerstate().getRightrate() + "%");
    }

    /**
     * One row per choice. The bar is rate × 128 / 100 dp wide inside a 128 dp track; for example,
     * 37.5% gives a 48 dp bar.
     */
    private void setChoiceLayout(LinearLayout container, List<AnswerSheetInfoEntity.AnswerstateBean.ChoicearrBean> choicearr) {
        for (int i = 0; i < answersheetinfoEntity.getChoicecount(); i++) {
            layout_answer_mul_item = xInflater.inflate(R.layout.layout_answer_sheet_mul_item, null);
            TextView tv_letter = (TextView) layout_answer_mul_item.findViewById(R.id.tv_letter);
            View line_progress = layout_answer_mul_item.findViewById(R.id.line_progress);
            View ll_progress = layout_answer_mul_item.findViewById(R.id.ll_progress);
            TextView tv_scale = (TextView) layout_answer_mul_item.findViewById(R.id.tv_scale);
            tv_scale.setText(choicearr.get(i).getCount() + "人( " + (int) choicearr.get(i).getChoicerate() + "% )");
            line_progress.setLayoutParams(new LinearLayout.LayoutParams(PUtil.dip2px(LiveCourseActivity.this, (int) (choicearr.get(i).getChoicerate() * 128.0 / 100.0)), PUtil.dip2px(LiveCourseActivity.this, 9)));
            ll_progress.setLayoutParams(new LinearLayout.LayoutParams(PUtil.dip2px(LiveCourseActivity.this, 128), PUtil.dip2px(LiveCourseActivity.this, 9)));
            switch (i) {
                case 0:
                    tv_letter.setText("A");
                    break;
                case 1:
                    tv_letter.setText("B");
                    break;
                case 2:
                    tv_letter.setText("C");
                    break;
                case 3:
                    tv_letter.setText("D");
                    break;
                case 4:
                    tv_letter.setText("E");
                    break;
                case 5:
                    tv_letter.setText("F");
                    break;
                case 6:
                    tv_letter.setText("G");
                    break;
                default:
                    break;
            }
            container.addView(layout_answer_mul_item);
        }
    }


    /**
     * Converts a 1-based index to a spreadsheet-style column letter: 1 gives A, 26 gives Z, 27
     * gives AA. Tracing 27: index becomes 26, the first pass prepends A and leaves index 1, the
     * second pass decrements to 0 and prepends A, giving "AA". Zero or negative input returns
     * null.
     */
    private String numberToLetter(int index) {
        if (index <= 0) {
            return null;
        }
        String letter = "";
        index--;
        do {
            if (letter.length() > 0) {
                index--;
            }
            letter = ((char) ((index % 26) + (int) 'A')) + letter;
            index = (index - index % 26) / 26;
        } while (index > 0);
        return letter;
    }

    /**
     * A single-choice sheet selects only the tapped option and resets the others. A
     * multiple-choice sheet toggles the tapped option's state and styling.
     */
    class answerItemOnClickListener implements View.OnClickListener {
        private int index;

        answerItemOnClickListener(int index) {
            this.index = index - 1;
        }

        @Override
        public void onClick(View v) {
            if (answersheetinfoEntity.getChoicetype() == 0) {
                for (int i = 0; i < the_answer_list.size(); i++) {
                    if (i != index) {
                        the_answer_list.get(i).setAns_state(0);
                        textlist2.get(i).setTextColor(getResources().getColor(R.color.colorDarkBlue));
                        linearLayoutlist2.get(i).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_normal));
                    } else {
                        textlist2.get(i).setTextColor(getResources().getColor(R.color.Color_fff));
                        the_answer_list.get(i).setAns_state(1);
                        linearLayoutlist2.get(i).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_press));
                    }
                }
            } else {
                if (the_answer_list.get(index).getAns_state() == 0) {
                    textlist2.get(index).setTextColor(getResources().getColor(R.color.Color_fff));
                    linearLayoutlist2.get(index).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_press));
                    the_answer_list.get(index).setAns_state(1);
                } else {
                    textlist2.get(index).setTextColor(getResources().getColor(R.color.colorDarkBlue));
                    linearLayoutlist2.get(index).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_normal));
                    the_answer_list.get(index).setAns_state(0);
                }
            }
        }

    }

    /**
     * Network codes 1 and 0 count as connected; any other code counts as disconnected.
     */
    public boolean isNetConnect(int netMobile) {
        if (netMobile == 1) {//wifi连接
            return true;
        } else if (netMobile == 0) {
            return true;
        }
        return false;
    }
}
