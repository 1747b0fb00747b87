/*
 * Runs the student side of a small-class live lesson. A WebView page supplies the whiteboard and
 * the class socket, an RTC worker carries camera and microphone, and a recording controller takes
 * over for playback once the lesson is over. Messages from the page reach jsTransferMessageAndroid
 * on a WebView thread, move to the UI thread and are dispatched by type in dealMessage, which
 * keeps the roster in talkInitEntity and the video tiles in talk_RendererMap; chat, hand-raise and
 * answer messages go back out through liveObjWSend as JavaScript calls. Timing is driven by
 * mHandler messages on the main looper, measured against server time estimated with the offset
 * d_ValueTimeStamp, while live_state_current records the current phase. The order matters:
 * onCreate picks the phase and loads the page, the first "init" message fills talkInitEntity and
 * schedules the token request, and only then do initAgora and the audio and camera permission
 * requests lead to joining the RTC channel.
 */
package com.zaldarel.android.ui.activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.czt.mp3recorder.AudioRecordBean;
import com.zaldarel.android.agora.WorkerThread;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.entity.AgraTokenEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.ijkplayer.control.RecordingController;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.ui.adapter.LittleTalkMenberAdapter;
import com.zaldarel.android.ui.adapter.LittleTalkRosterAdapter;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.websocket.Talkmodel2Manager;
import com.zaldarel.android.websocket.entity.AnswerSheetInfoEntity;
import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zaldarel.android.websocket.entity.piemodel.Answer;
import com.zaldarel.android.widget.PopowinVideoSpeedManager;
import com.zaldarel.android.widget.piechart.ArcView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import android.content.Intent;
import android.os.Bundle;
import butterknife.ButterKnife;
import com.zaldarel.android.R;
import com.zaldarel.android.utils.AppTools;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;
import com.huantansheng.easyphotos.EasyPhotos;
import com.zaldarel.android.entity.MyRecordChatEntity;
import com.zaldarel.android.utils.FileUtils;
import com.zaldarel.android.utils.GlideEngine;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;
import java.io.File;
import java.util.List;
import butterknife.BindView;
import butterknife.OnClick;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import android.content.res.Configuration;
import android.webkit.JavascriptInterface;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CollectCourseWareListEntity;
import com.zaldarel.android.websocket.entity.AnswersheetEntity;
import com.zaldarel.android.websocket.entity.TalkSendHandupEntity;
import com.zaldarel.android.websocket.entity.TalkSendMsgEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldarel.android.entity.WhiteCardEntity;
import com.zaldarel.android.websocket.entity.CloaseAllEntity;
import com.zaldarel.android.websocket.entity.StateEntity;
import com.zaldarel.android.websocket.entity.TalkGagEntity;
import com.zaldarel.android.websocket.entity.TalkHistoryMsgEntity;
import com.zaldarel.android.websocket.entity.TalkLeaveEntity;
import com.zaldarel.android.websocket.entity.TalkLoginsEntity;
import com.zaldarel.android.websocket.entity.TalkMsgEntity;
import com.zaldarel.android.websocket.entity.TalkMyRaiseEntity;
import java.lang.reflect.Type;
import android.Manifest;
import android.app.Activity;
import android.view.ViewParent;
import com.zaldarel.android.entity.CheckLoginEntity;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import io.reactivex.functions.Consumer;
import android.content.Context;
import com.zaldarel.android.utils.ScreenShotUtils;
import com.zaldarel.android.widget.piechart.PieChartView;
import com.zaldarel.android.widget.piechart.PieChartView.PieItemBean;
import io.agora.rtc.Constants;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.SurfaceView;
import com.czt.mp3recorder.MP3Recorder;
import com.czt.mp3recorder.util.TimeUtils;
import com.zaldarel.android.agora.ConstantApp;
import com.zaldarel.android.agora.MyEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import java.io.IOException;
import android.view.KeyEvent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;
import com.zaldarel.android.agora.AGEventHandler;
import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Implements the collect and speed callbacks so the playback controller created in
 * active_according_to_status can report a collect toggle or a new speed back to this screen.
 */
public class LittleTalkActivity extends BaseCourseActivity implements CollectToggleListener, SpeedRateListener {

    /**
     * Uid of the tile that was placed first in the video strip for group "5", set by
     * showDefaultSurface or doRenderRemoteUi; the iv_teacher_show button passes it to
     * doRenderRemoteUi to bring that video back after it was closed.
     */
    private int teacheruid;
    private LiveHelper liveHelper;
    /**
     * Created and started only in initWorker and exited and nulled in onDestroy; worker() returns
     * this field, so it is null until initAgora has run, and several callers check for that before
     * touching the engine.
     */
    private WorkerThread mWorkerThread;
    /**
     * Registered on the worker's event dispatcher in initAgora; an older instance is removed first
     * so repeated calls never leave two handlers, and doLeaveChannel removes it again.
     */
    private AgroaAGEventHandler agroaAGEventHandler;
    private LittleTalkMenberAdapter menberAdapter;
    private LittleTalkRosterAdapter rosterAdapter;
    /**
     * Values of live_state_current. onCreate chooses 0, 1 or the literal 2; dealRecodeTimemillions
     * chooses 3, 4, 5 or 6; active_according_to_status only acts on 3 to 6, and onKeyUp blocks the
     * back key only in state 1.
     */
    protected static final int LIVE_STATE_FIRST_ACCESS = -1;
    protected static final int LIVE_STATE_NOT_BEGINNING = 0;
    protected static final int LIVE_STATE_LIVE_ING = 1;
    protected static final int LIVE_STATE_LIVE_ING_1 = 2;
    protected static final int LIVE_STATE_NOT_RECODING = 3;
    protected static final int LIVE_STATE_RECODING_ING = 4;
    protected static final int LIVE_STATE_NO_LIMIT_RECODING = 5;
    protected static final int LIVE_STATE_LIVE_FINISH = 6;
    /**
     * Starts at -1 so no phase-dependent branch runs until onCreate or dealRecodeTimemillions has
     * set a real value.
     */
    protected int live_state_current = LIVE_STATE_FIRST_ACCESS;

    /**
     * Filled once from the first "init" socket message and never replaced. The login, leave,
     * singlefunction, raise and gag handlers read its client list without a null check, so they
     * rely on init arriving before them.
     */
    private TalkInitEntity talkInitEntity;
    public Talkmodel2Manager talkmodelManager;
    /**
     * TitleShow runs on a WebView thread, so it posts one of these two ids to mHandler and the bar
     * visibility changes then happen on the main looper.
     */
    public static final int SHOW_TITLE = 664;
    public static final int UNSHOW_TITLE = 665;
    private long startTimeStamp;                  //直播开始时间戳
    private long endTimeStamp;                    //直播结束时间戳
    private long startBackTimeStamp;             //回放开始时间戳
    private long endBackTimeStamp;                //回放结束出时间戳
    /**
     * Server time minus device time, taken once in onCreate; getServicetTimeStamp adds it to the
     * device clock. For example, server 1,000,500 ms against device 1,000,000 ms gives 500, so a
     * later device reading of 1,002,000 estimates server time 1,002,500.
     */
    private long d_ValueTimeStamp;


    /**
     * Last answer-sheet message received; dealMessage uses a local of the same name and
     * littleclassanswersheet copies it here, where displayLayout, the result builders and
     * answerItemOnClickListener read it.
     */
    private AnswerSheetInfoEntity answersheetinfoEntity;
    /**
     * Message ids handled by mHandler; the numbers only need to differ from each other and from
     * the other ids in the switch.
     */
    public static final int MSG_ONE_SECONDS_PACKET = 517;
    public static final int MSG_NOT_BEGINNING_LIVEING = 518;//未开始直播的时候，轮询请求直播状态
    public static final int MSG_LIVEEND_TO_STARTBACK = 519;//直播结束后，轮询请求直播状态。 一秒钟
    public static final int MSG_LIVEING_TO_END = 529;//直播中 直播结束了


    public static final int MSG_PING_HEART_PACKET = 514;// ping心跳发送，每隔30秒发送一次，
    boolean hasAudioPermission = false;
    boolean hasCameraPermission = false;
    /**
     * Maps a remote uid to its inflated video tile. doRemoveRemoteUi keeps the key but stores
     * null, and doRenderRemoteUi treats a null value the same as a missing one and inflates a
     * fresh tile.
     */
    private Map<Integer, View> talk_RendererMap = new HashMap<>();

    /**
     * True from an "add" answer sheet until a multiple-choice "stop" result; SHOW_TITLE brings the
     * answer button back only while it is true.
     */
    private boolean answercardonline;//讨论答题卡


    //创建动态答题卡

    private static ArrayList<Answer> the_answer_list = new ArrayList<Answer>();

    /**
     * Snapshot of the selections made when the student submits; setSingleAnswers and setMulAnswers
     * read it to show the student's own answer when results arrive, and an "add" sheet clears it.
     */
    private static ArrayList<Answer> the_answer_list_copy = new ArrayList<Answer>();


    /**
     * Option letters by zero-based position, covering positions 0 to 6; the pie chart labels index
     * into it with the option position.
     */
    private static final String[] strs = {"A", "B", "C", "D", "E", "F", "G"};


    private ArcView pie_chart;
    LinearLayout pie_chart_container;

    private ArrayList<TextView> textlist2;

    private ArrayList<LinearLayout> linearLayoutlist2;

    LinearLayout ll_answer_single;
    LinearLayout layout_answer_sheet;

    private View layout_answer_option;

    private View layout_answer_single;

    private View layout_answer_mul;

    private View layout_answer_mul_item;

    LinearLayout ll_ver_mulans_null;
    LinearLayout ll_vertical_mulans_containers;  //顶部的A B C D 的容器
    LinearLayout ll_ver_mulans_null_right;


    LinearLayout ll_hor_mulans_null;
    LinearLayout ll_hor_mulans_containers;
    LinearLayout ll_hor_mulans_container;


    /**
     * Start of the current study interval in device milliseconds. It is reset after each periodic
     * report, and 0 means no interval was started, which getEndCourseWareDetail checks before
     * sending a final report.
     */
    protected long startPlayTimeMillis = 0;//开始播放的时间，用于统计
    /**
     * Lets onPageFinished run the one-time image reset and hide the loading image only for the
     * first finished page.
     */
    private boolean isLoaded = false; // 课件白板载入完毕

    /**
     * Device time of the last chat message that passed the five-second throttle in sendChartMsg.
     */
    private long firstClickTime = 0;
    private long firstHandupClickTime = 0;

    /**
     * Room-wide mute flag from init and "closeAllMic"; whenever it is true, local audio is forced
     * off after any per-user microphone change.
     */
    private boolean is_all_mute;//是否全员禁言


    /**
     * Token response kept for joining the channel; it stays null when the token request fails, and
     * requestOpenCamera only joins when it is present.
     */
    private AgraTokenEntity mAgraTokenEntity;

    /**
     * When a tile's video frame is enlarged, these hold the tile and the frame that was moved out
     * of it; both are null when nothing is enlarged, and the frame is always restored at index 1
     * of its tile.
     */
    private FrameLayout currentParent = null;//选中元素的父布局
    private FrameLayout currentChild = null;//选中元素


    /**
     * Bound to the main looper, so every case below runs on the UI thread; onDestroy removes all
     * its pending messages.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i("Alex", "socket小班的信息: " + msg.what);
            switch (msg.what) {
                case MSG_ONE_SECONDS_PACKET:
                    // Posted one second after the "init" message; the token request calls
                    // initAgora whether it succeeds or fails.
                    getAgoraToken();
                    break;
                case MSG_LIVEEND_TO_STARTBACK: {//直播结束，轮询请求回放状态。一秒钟 调一次
                    // Removing first keeps at most one countdown tick pending even if this message
                    // was posted again from elsewhere.
                    mHandler.removeMessages(MSG_LIVEEND_TO_STARTBACK);
                    // This is the time left until playback starts, in the same unit as the
                    // timestamps. While it is zero or more, the countdown is shown and rechecked
                    // after 1000 ms. Once it goes negative, the state becomes recording, playback
                    // is started and the end-of-course detail is fetched once.
                    long surplus = startBackTimeStamp - getServicetTimeStamp();
                    if (surplus >= 0) {
                        LLog.w("剩余时间  " + surplus);
                        String surplussTime = StringUtils.getSurplussTime(surplus);
                        if (recordingController != null) {
                            recordingController.handleStatus(true, 2, surplussTime);
                        }
                        mHandler.sendEmptyMessageDelayed(MSG_LIVEEND_TO_STARTBACK, 1000);
                        break;
                    }
                    // Reached once the playback start time has passed, so the countdown stops
                    // rescheduling and playback is set up with state 4.
                    live_state_current = LIVE_STATE_RECODING_ING;
                    if (recordingController != null) {
                        recordingController.handleStatus(false, 2, "");
                    }
                    active_according_to_status();
                    getEndCourseWareDetail();
                    break;
                }
                // Posted for the moment the lesson should start; getStartCourseWareDetail confirms
                // it against fresh server time and reposts this message if it is still early.
                case MSG_NOT_BEGINNING_LIVEING:
                    getStartCourseWareDetail();//获取开课信息。
                    break;
                case MSG_STUDY_ADD_RECORD1:
                    // Seconds since the interval began; the long difference is cast to int before
                    // the division, so 150,000 ms gives 150.
                    studyTime = (int) (System.currentTimeMillis() - startPlayTimeMillis) / 1000;
                    studyNew1();
                    startPlayTimeMillis = System.currentTimeMillis();
                    //接下来的130-220，秒发起下一次请求。
                    double randDouble = Math.random();
                    // Picks the gap before the next report: with randDouble 0.5 the gap is 130 +
                    // 45 = 175 seconds, posted as 175,000 ms.
                    double randTime = 130.0 + (randDouble * 90);
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD1, (long) (1000 * randTime));
                    break;
                case MSG_PING_HEART_PACKET://ping 心跳包
                    // Removes any pending copy and reposts itself every 30 seconds, so at most one
                    // of these messages is queued at a time.
                    mHandler.removeMessages(MSG_PING_HEART_PACKET);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("type", "ping");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_PING_HEART_PACKET, 30 * 1000);
                    break;
                case MSG_LIVEING_TO_END://直播结束了
                    // Posted for the scheduled end time; getEndCourseWareDetail checks fresh
                    // server time and either ends the session or reposts.
                    getEndCourseWareDetail();
                    break;
                case UNSHOW_TITLE:
                    // Hides the top and bottom bars together with every floating panel, so a tap
                    // on the page clears the screen.
                    voice_upline.setVisibility(View.GONE);
                    voice_downline.setVisibility(View.GONE);
                    btn_talk_right_hidden.setVisibility(View.GONE);
                    btn_talk_right_display.setVisibility(View.GONE);
                    btn_talk_answer_control.setVisibility(View.GONE);
                    ll_talk_switch_container.setVisibility(View.GONE);
                    ll_talk_setting.setVisibility(View.GONE);
                    ll_talk_roster.setVisibility(View.GONE);
                    break;
                case SHOW_TITLE:
                    voice_upline.setVisibility(View.VISIBLE);
                    voice_upline.setVisibility(View.VISIBLE);
                    voice_downline.setVisibility(View.VISIBLE);
                    Log.i("Alex", "TitleShow:3 ");


                    // The answer button comes back only while a sheet is open; otherwise it stays
                    // hidden.
                    if (answercardonline) {
                        btn_talk_answer_control.setVisibility(View.VISIBLE);
                    }

                    // Exactly one of the two arrows is shown: the hide arrow when the right panel
                    // is open, the show arrow when it is closed.
                    if (ll_talk_right_container.getVisibility() == View.VISIBLE) {
                        btn_talk_right_hidden.setVisibility(View.VISIBLE);
                        btn_talk_right_display.setVisibility(View.GONE);
                    } else {
                        btn_talk_right_hidden.setVisibility(View.GONE);
                        btn_talk_right_display.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };
    /**
     * Length in seconds of the last stopped recording, read from the recorder's counter and
     * checked against one second before uploading.
     */
    private double audioDuration;
    private String mMappingUrl;
    /**
     * Zero until the first studyNew1 reply; the server's id is stored here and sent with each
     * later report.
     */
    protected int logId = 0;//学习记录的id，区别于课程或者系列课的id
    protected long studyTime = 0;//每次学习的总时长
    /**
     * Updated by getplayEnd each time it runs and returned by getplayStart, so the start of one
     * report equals the end of the previous one.
     */
    protected int lastPlayTimes = 0;//每次记录前一次学习记录的时长，用于本次求和
    public static final int MSG_STUDY_ADD_RECORD1 = 552;//定时发送一次
    private int mScreenWidth, mScreenHeight; // 手机屏幕的宽度和高度
    private int lastX, lastY; // 上一次坐标点
    private int viewtop, viewright; // 拖动后控件的上边距和右边距
    /**
     * Vertical position of the press on the hold-to-talk button; moves are compared against it to
     * switch the dialog between normal and cancel hints.
     */
    private float downY;
    /**
     * Path of the mp3 being recorded, built from the current milliseconds in startAudio and
     * uploaded on release or after 60 seconds.
     */
    private String audioPath = "";
    /**
     * Non-null only while a recording is active; CountTime loops while it is set, and both the
     * release handler and the 60-second limit set it to null, so a recording is stopped and
     * uploaded once.
     */
    private AudioRecordBean mRecorder;
    private Dialog mRecordDialog;
    private ImageView dialogImg;
    private TextView dialogTextView;
    private PopowinVideoSpeedManager speedManager;
    /**
     * Created on the first loadingWhiteboard call and reused after that.
     */
    private SuperWebViewClient webViewClient;
    private LayoutInflater xInflater;
    LinearLayout layout_float_container;
    LinearLayout flChildContainer;
    FrameLayout fl_remote_video_render;
    FrameLayout fl_talk_big_camera_contaier;
    FrameLayout fl_talk_small_camera_contaier;
    FrameLayout video_VerticalContainer;
    ImageView ivAttachmentRecBack;
    ImageView btn_talk_camera_shrink;
    ImageView iv_attachment_hide;
    ImageView btn_talk_right_hidden;
    ImageView btn_talk_right_display;
    ImageView iv_show_function;
    ImageView iv_title_function;
    private LinearLayout superContainer;
    ImageView btn_putdown;
    Button btnCommint;
    Button tv_myrecord;
    ImageView btn_sendtext;
    //============content_view==========================================================================
    LinearLayout ll_talk_video_container;
    TextView little_class_name;
    TextView txt_talk_speaker;
    TextView txt_talk_assistant;
    TextView tv_live_talk_name;
    TextView tv_live_talk_throuy;
    ImageView iv_teacher_show;
    LinearLayout ll_live_HorizontalTalksContainer; //横向讨论组容器
    LinearLayout ll_little_talk_contaier;//答题卡创建容器
    ImageView mImgCover;//创建答题卡中的图片
    TextView title;//创建的答题卡的名字
    LinearLayout lly_test;
    LinearLayout mLLEmpty;
    LinearLayout ll_talk_switch_container;
    Switch switch_talk_speaker;
    Switch switch_talk_audio;
    Switch switch_talk_camera;
    Switch switch_talk_direction;
    LinearLayout ll_talk_setting;
    LinearLayout ll_talk_switch_exchange_menber;
    ListView list_talk_layout;
    WebView web_modular_webview;
    ListView list_talk_roster;
    LinearLayout ll_talk_roster;
    LinearLayout ll_talk_talk_sendcontainer;
    LinearLayout ll_talk_thuhy_container;
    LinearLayout ll_talk_right_container;
    //=======================================draw============================================================
    LinearLayout ll_drawcanvas;
    LinearLayout ll_draw_function;//画笔案例容器
    ImageView btn_drawcanvas_draw;//画笔按钮
    ImageView btn_deletecanvas;//删除
    ImageView btn_deleteallcanvas;//删除全部
    ImageView btn_drawcanvas_move;//画笔移动
    LinearLayout ll_drowcolor;//颜色容器布局
    ImageView iv_drow_arrow; //画的箭头
    ImageView iv_drowline;//直线
    ImageView iv_drowrectangle;//画矩形
    ImageView iv_drowcircle;//画圆
    ImageView iv_drowfreeline;//自由线

    ImageView iv_drowcolor1;//画笔颜色1
    ImageView iv_drowcolor2;//画笔颜色2
    ImageView iv_drowcolor3;//画笔颜色3
    ImageView iv_drowcolor4;//画笔颜色4
    ImageView iv_drowcolor5;//画笔颜色5
    ImageView iv_drowcolor6;//画笔颜色6
    ImageView iv_drowcolor7;//画笔颜色7
    ImageView iv_drowcolor8;//画笔颜色8
    ImageView iv_drowcolor9;//画笔颜色9
    ImageView iv_drowcolor10;//画笔颜色10
    ImageView iv_drowcolor11;//画笔颜色11
    ImageView iv_drowcolor12;//画笔颜色12
    ImageView iv_drowcolor13;//画笔颜色13
    ImageView iv_drowcolor14;//画笔颜色14
    ImageView iv_drowcolor15;//画笔颜色15

    ImageView iv_drowhight1;//画笔粗细1
    ImageView iv_drowhight2;//画笔粗细2
    ImageView iv_drowhight3;//画笔粗细3
    ImageView iv_drowhight4;//画笔粗细4
    ImageView iv_drowhight5;//画笔粗细5

    /**
     * True while the input row shows the text field; requestSendRecord flips it each time it
     * switches between text and voice input.
     */
    private boolean istext_chat = true;
    /**
     * True while the teacher has given this user drawing rights; it blocks moving videos into the
     * big view and keeps TitleShow from toggling the bars.
     */
    private boolean iscanusewhitecard; //是否可以操作白板

    TextView meg_point_red;
    ImageView im_talk_handup;
    TextView btn_talk_menbers_switch;
    TextView btn_talk_exchange_switch;
    TextView btn_talk_answer_control;

    LinearLayout voice_upline;//视频栏
    ImageView iv_loading;
    FrameLayout fl_lodding;
    LinearLayout voice_downline;
    ImageView iv_talk_msg_voice;//讨论发语音
    EditText et_talk_msg_content;//讨论发言

    /**
     * Window id sent with the clear-all call; set from the highest "白板" window in init and
     * replaced by each "winEnable" message.
     */
    private String whitecardid;
    /**
     * Read from the intent separately from mCourseDetailEntity and used in initView only for the
     * class name.
     */
    CourseWareInfoEntity courseDetailEntity;
    private CourseWareInfoEntity mCourseDetailEntity;

    /**
     * Requests full-screen, hidden navigation and immersive flags on the window attributes, then
     * keeps reapplying a fuller flag set whenever the system UI visibility changes, so bars that
     * reappear are hidden again.
     */
    private void hiddeButton() {

        Window window = getWindow();

        if (window == null) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();

        if (params == null) {
            return;
        }

        int v = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;

        params.systemUiVisibility = v;

        window.setAttributes(params);

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                LLog.w("onSystemUiVisibilityChange  visibility:  " + visibility);

                int StateFlow;

                // API 19 and later get IMMERSIVE_STICKY; older versions fall back to LOW_PROFILE.
                if (Build.VERSION.SDK_INT >= 19) {
                    StateFlow = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    StateFlow = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }

                getWindow().getDecorView().setSystemUiVisibility(StateFlow);

            }
        });

    }

    /**
     * Exactly two children in the video strip shows the empty placeholder and more than two hides
     * it; with fewer than two the placeholder keeps whatever state it had.
     */
    public void checkLienarLayout() {
        if (ll_talk_video_container.getChildCount() == 2) {

            mLLEmpty.setVisibility(View.VISIBLE);

        } else if (ll_talk_video_container.getChildCount() > 2) {

            mLLEmpty.setVisibility(View.GONE);

        }

    }

    private View.OnTouchListener shopCarSettleTouch = new View.OnTouchListener() {
        int lastX, lastY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final View ll_drawcanvas = LittleTalkActivity.this.ll_drawcanvas;

            int ea = event.getAction();

            int screenWidth;//屏幕的宽，以后我们知道是为了判断边界问题
            int screenHeight;//屏幕的高
            DisplayMetrics dm = getResources().getDisplayMetrics();

            if (ll_talk_right_container.getVisibility() == View.VISIBLE) {
                screenWidth = (dm.widthPixels - PUtil.dip2px(LittleTalkActivity.this, 20.0F)) / 4 * 3;
                screenHeight = dm.heightPixels - PUtil.dip2px(LittleTalkActivity.this, 20.0F);
            } else {
                screenWidth = dm.widthPixels - PUtil.dip2px(LittleTalkActivity.this, 20.0F);
                screenHeight = dm.heightPixels - PUtil.dip2px(LittleTalkActivity.this, 20.0F);
            }
            switch (ea) {
                case MotionEvent.ACTION_DOWN://当屏幕检测到第一个触点按下之后就会触发到这个事件。
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    // 按下时也按移动处理，把控件限制在边界内

                case MotionEvent.ACTION_MOVE://当手指在屏幕上滑动的时候会连续触发这个事件。这个事件在用户的手指触碰屏幕产生滑动行为的整个过程中会不断触发。
                    //计算move的偏移量
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;

                    //获取控件的上下左右位置
                    int left = ll_drawcanvas.getLeft() + dx;
                    int bottom = ll_drawcanvas.getBottom() + dy;
                    int right = ll_drawcanvas.getRight() + dx;
                    int top = ll_drawcanvas.getTop() + dy;

                    //判断是否超出屏幕
                    if (left < 0) {
                        left = 0;
                        right = left + ll_drawcanvas.getWidth();
                    }

                    if (top < 0) {
                        top = 0;
                        bottom = top + ll_drawcanvas.getHeight();
                    }

                    if (right > screenWidth) {
                        left = screenWidth - ll_drawcanvas.getWidth();
                        right = screenWidth;
                    }

                    if (bottom > screenHeight) {
                        top = screenHeight - ll_drawcanvas.getHeight();
                        bottom = screenHeight;
                    }

                    //移动控件位置
                    ll_drawcanvas.layout(left, top, right, bottom);

                    //记录本次位置
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                    //刷新位置信息
                    ll_drawcanvas.postInvalidate();
                    break;
            }
            return true;
        }
    };

    private RecordingController recordingController;

    /**
     * Drag handler attached to ll_drawcanvas. It moves the touched view with layout() during the
     * gesture and, on release, turns the final position into right-aligned margins so the next
     * layout pass keeps it.
     */
    private View.OnTouchListener newshopCarSettleTouch = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int ea = event.getAction();

            DisplayMetrics dm = getResources().getDisplayMetrics();
            if (ll_talk_right_container.getVisibility() == View.VISIBLE) {
                // With the right panel open the drag area is three quarters of the width less 20
                // dp. For a 1920 px screen at density 2, (1920 - 40) / 4 * 3 gives 470 * 3 = 1410
                // px, with integer division done first.
                mScreenWidth = (dm.widthPixels - PUtil.dip2px(LittleTalkActivity.this, 20.0F)) / 4 * 3;
                mScreenHeight = dm.heightPixels - PUtil.dip2px(LittleTalkActivity.this, 20.0F);
            } else {
                mScreenWidth = dm.widthPixels - PUtil.dip2px(LittleTalkActivity.this, 20.0F);
                mScreenHeight = dm.heightPixels - PUtil.dip2px(LittleTalkActivity.this, 20.0F);
            }
            switch (ea) {

                case MotionEvent.ACTION_DOWN:          //按下事件
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:          //移动事件
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    // 移动的距离
                    int x = nowX - lastX;
                    int y = nowY - lastY;
                    // 初始化的参数
                    int l = v.getLeft() + x;    //偏移后的位置
                    int t = v.getTop() + y;
                    int r = l + v.getWidth();   //右边缘
                    int b = t + v.getHeight();  //下边缘
                    // 检查偏移是否需要
                    if (ll_drowcolor.getVisibility() == View.VISIBLE) {//颜色布局显示时，可以向左移到屏幕边缘
                        if (l < 0) {
                            l = 0;
                            r = l + v.getWidth();
                        }
                    } else {
                        if (l < PUtil.dip2px(LittleTalkActivity.this, 120.0F)) {
                            l = PUtil.dip2px(LittleTalkActivity.this, 120.0F);
                            r = l + v.getWidth();
                        }
                    }

                    // Clamps the right and then the bottom edge, shifting left or top by the view
                    // size so the view keeps its width and height.
                    if (r > mScreenWidth) {
                        r = mScreenWidth;
                        l = mScreenWidth - v.getWidth();
                    }

                    if (t < 0) {
                        t = 0;
                        b = t + v.getHeight();
                    }
                    if (b > mScreenHeight) {
                        b = mScreenHeight;
                        t = mScreenHeight - v.getHeight();
                    }
                    // 开始移动
                    v.layout(l, t, r, b);
                    // 记录位置
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    // Saved for ACTION_UP: viewright is the distance from the right bound, so a
                    // view whose right edge ends at 1300 in a 1410 px area gets a right margin of
                    // 110.
                    viewtop = t;
                    viewright = mScreenWidth - r;
                    break;
                // A position set with layout() alone is lost on the next layout pass, so the final
                // spot is stored as RelativeLayout margins aligned to the parent's right side.
                case MotionEvent.ACTION_UP:
                    //设置控件的位置
                    RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    para.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//向右
                    para.setMargins(0, viewtop, viewright, 0);
                    v.setLayoutParams(para);
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // hiddeButton and requestWindowFeature are wrapped so a failure there, such as a window
        // feature requested too late, is only logged and the screen still opens.
        super.onCreate(savedInstanceState);
        try {
            hiddeButton();
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_little_talk);
        ButterKnife.bind(this);
        // On API levels above 28 the whiteboard WebView is switched to a software layer, as the
        // log line says, before any page is loaded.
        if (Build.VERSION.SDK_INT > 28) {
            web_modular_webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            Log.i("Alex", "关闭android10.0: 硬件加速");
        }
        // Without a course entity in the intent, onCreate returns after binding views, so no
        // timers, WebView or listeners are set up.
        Intent intent = getIntent();
        if (intent != null)
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        if (mCourseDetailEntity == null)
            return;
        // Live type "1" also starts LittleTalkNewActivity with the same entity; this method does
        // not return after that call, so the setup below still runs here.
        if ("1".equals(mCourseDetailEntity.getData().getLiveType())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("courseDetailEntity", mCourseDetailEntity);
            AppTools.startForwardActivity(LittleTalkActivity.this, LittleTalkNewActivity.class, bundle, true);
        }


        startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
        endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
        // The entity's timestamp is taken as server time at the moment of the request, which gives
        // the clock offset used by every later time check.
        d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();

        initView();

        initVideoMapping(this);
        initListeners();

        CourseWareInfoEntity.DataBean bean = mCourseDetailEntity.getData();
        // Chooses the path by server time: more than one hour past the end goes to playback, more
        // than 30 minutes before the start shows a dialog that closes the screen, and anything
        // between opens the live classroom. With end E, a server time of E + 90 minutes takes the
        // playback path.
        if (bean.getTimeStamp() > (bean.getGmtCourseEndTimeStamp() + 60 * 60 * 1000)) {

            dealRecodeTimemillions(mCourseDetailEntity.getData());
            active_according_to_status();
        } else if (bean.getTimeStamp() < (bean.getGmtCourseStartTimeStamp() - 30 * 60 * 1000)) {
            showExitIOSDiaglog(this, "课程未开始");
        } else {
            // Hides the loading overlay before the page starts loading; the SuperWebViewClient
            // hides it again on each finished page.
            fl_lodding.setVisibility(View.GONE);

            loadingWhiteboard();


            // Before the start time the screen waits in state 0 with a message for the start.
            // Between start and end inclusive it is state 1 with study reports and an end check
            // scheduled; after the end it takes the literal state 2, which the init handler uses
            // to switch to playback.
            if (getServicetTimeStamp() < startTimeStamp) {
                /**课程开始前*/
                live_state_current = LIVE_STATE_NOT_BEGINNING;
                long d_start_time = startTimeStamp - getServicetTimeStamp();
                mHandler.sendEmptyMessageDelayed(MSG_NOT_BEGINNING_LIVEING, d_start_time);

            } else {
                if (getServicetTimeStamp() >= startTimeStamp && getServicetTimeStamp() <= endTimeStamp) {
                    /**直播中*/
                    live_state_current = LIVE_STATE_LIVE_ING;

                    startPlayTimeMillis = System.currentTimeMillis();
                    // First study report after a random delay below 30 seconds, e.g. Math.random()
                    // of 0.4 gives 12,000 ms; later reports follow every 130 to 220 seconds.
                    int delay = (int) (30 * Math.random() * 1000);
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD1, delay);
                    // Fires when the scheduled end is reached by server time; the delay is the
                    // remaining milliseconds.
                    mHandler.sendEmptyMessageDelayed(MSG_LIVEING_TO_END, (endTimeStamp - getServicetTimeStamp()));
                } else {
                    /**结束了*/
                    live_state_current = 2;
                }
            }
        }


        // Sets up the hold-to-talk touch handling on the voice button.
        recordinit();
        fl_talk_big_camera_contaier.setClickable(false);
        // These empty listeners make the three panels clickable, so taps on them are consumed and
        // do not reach the views underneath.
        ll_talk_switch_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ll_talk_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ll_talk_roster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Toggles the drawing toolbar and its arrow icon; the colour palette is always closed by
        // this button.
        iv_show_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (ll_draw_function.getVisibility() == View.VISIBLE) {
                    ll_draw_function.setVisibility(View.GONE);
                    iv_show_function.setImageResource(R.drawable.ic_show_draw_function_down);

                } else {
                    ll_draw_function.setVisibility(View.VISIBLE);
                    iv_show_function.setImageResource(R.drawable.ic_show_draw_function_up);

                }
                ll_drowcolor.setVisibility(View.GONE);
            }
        });
        ll_drawcanvas.setOnTouchListener(newshopCarSettleTouch);
        // Returning false leaves every touch for the WebView to handle; a press only closes the
        // colour palette.
        web_modular_webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ll_drowcolor.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // Each tool button sets a dark background on itself and clears the other two, so the
        // background marks the active tool; the page switches modes through window.changeMode.
        btn_drawcanvas_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_drawcanvas_move.setBackground(getResources().getDrawable(R.color.color_black_30));
                btn_drawcanvas_draw.setBackground(null);
                btn_deletecanvas.setBackground(null);
                web_modular_webview.loadUrl("javascript:window.changeMode('move')");
                ll_drowcolor.setVisibility(View.GONE);

            }
        });
        // Opening draw mode toggles the palette and resends the shape whose icon has a background,
        // which chooseshape sets; if no shape icon has a background, no mode call is made.
        btn_drawcanvas_draw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_drawcanvas_move.setBackground(null);
                btn_drawcanvas_draw.setBackground(getResources().getDrawable(R.color.color_black_30));
                btn_deletecanvas.setBackground(null);
                if (ll_drowcolor.getVisibility() != View.VISIBLE) {
                    ll_drowcolor.setVisibility(View.VISIBLE);
                } else {
                    ll_drowcolor.setVisibility(View.GONE);
                }
                if (iv_drowfreeline.getBackground() != null) {
                    web_modular_webview.loadUrl("javascript:window.changeMode('pen')");
                } else if (iv_drowline.getBackground() != null) {
                    web_modular_webview.loadUrl("javascript:window.changeMode('line')");
                } else if (iv_drowcircle.getBackground() != null) {
                    web_modular_webview.loadUrl("javascript:window.changeMode('ellipse')");
                } else if (iv_drowrectangle.getBackground() != null) {
                    web_modular_webview.loadUrl("javascript:window.changeMode('rectangle')");
                } else if (iv_drow_arrow.getBackground() != null) {

                    web_modular_webview.loadUrl("javascript:window.changeMode('arrow')");
                }

            }
        });
        btn_deletecanvas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_drawcanvas_move.setBackground(null);
                btn_drawcanvas_draw.setBackground(null);
                btn_deletecanvas.setBackground(getResources().getDrawable(R.color.color_black_30));
                web_modular_webview.loadUrl("javascript:window.changeMode('remove')");

            }
        });
        // Clears the canvas of the window in whitecardid; if no id has arrived yet, the string
        // "null" is passed to the page.
        btn_deleteallcanvas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Alex", "onClick:白板id " + whitecardid);
                web_modular_webview.loadUrl("javascript:window.canvasCleanAll('" + whitecardid + "')");

            }
        });
        // Each shape button marks itself with chooseshape and switches the page's mode; the draw
        // button later reads that mark to resend the same mode.
        iv_drowfreeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseshape(1);
                web_modular_webview.loadUrl("javascript:window.changeMode('pen')");

            }
        });
        iv_drowline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseshape(2);
                web_modular_webview.loadUrl("javascript:window.changeMode('line')");

            }
        });
        iv_drowcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseshape(3);
                web_modular_webview.loadUrl("javascript:window.changeMode('ellipse')");

            }
        });
        iv_drowrectangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseshape(4);
                web_modular_webview.loadUrl("javascript:window.changeMode('rectangle')");

            }
        });
        iv_drow_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseshape(5);
                web_modular_webview.loadUrl("javascript:window.changeMode('arrow')");

            }
        });
        // The five width buttons send widths 3, 6, 9, 12 and 15 and mark the chosen one with
        // choosehight.
        iv_drowhight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosehight(1);
                web_modular_webview.loadUrl("javascript:window.changeWidth(" + 3 + ")");

            }
        });
        iv_drowhight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosehight(2);
                web_modular_webview.loadUrl("javascript:window.changeWidth(" + 6 + ")");

            }
        });
        iv_drowhight3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosehight(3);
                web_modular_webview.loadUrl("javascript:window.changeWidth(" + 9 + ")");

            }
        });
        iv_drowhight4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosehight(4);
                web_modular_webview.loadUrl("javascript:window.changeWidth(" + 12 + ")");

            }
        });
        iv_drowhight5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosehight(5);
                web_modular_webview.loadUrl("javascript:window.changeWidth(" + 15 + ")");

            }
        });
        // Each colour button reads its colour string from resources and passes it quoted to
        // window.changePenColor, after choosecolor marks it as selected.
        iv_drowcolor1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(1);
                String color = getResources().getString(R.string.canvas_choosecolor1);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(2);
                String color = getResources().getString(R.string.canvas_choosecolor2);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(3);
                String color = getResources().getString(R.string.canvas_choosecolor3);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(4);
                String color = getResources().getString(R.string.canvas_choosecolor4);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(5);
                String color = getResources().getString(R.string.canvas_choosecolor5);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(6);
                String color = getResources().getString(R.string.canvas_choosecolor6);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(7);
                String color = getResources().getString(R.string.canvas_choosecolor7);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(8);
                String color = getResources().getString(R.string.canvas_choosecolor8);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(9);
                String color = getResources().getString(R.string.canvas_choosecolor9);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(10);
                String color = getResources().getString(R.string.canvas_choosecolor10);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(11);
                String color = getResources().getString(R.string.canvas_choosecolor11);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(12);
                String color = getResources().getString(R.string.canvas_choosecolor12);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(13);
                String color = getResources().getString(R.string.canvas_choosecolor13);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(14);
                String color = getResources().getString(R.string.canvas_choosecolor14);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(15);
                String color = getResources().getString(R.string.canvas_choosecolor15);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        // Brings back the video closed with the tile's close button: doRenderRemoteUi builds a
        // fresh tile for teacheruid and the show button hides until the tile is closed again.
        iv_teacher_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRenderRemoteUi(teacheruid);
                iv_teacher_show.setVisibility(View.GONE);
            }
        });
    }

    /*
     * 播放速度弹窗
     * */
    public class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager(LittleTalkActivity.this, recordingController, recordingController.mControllerCover, null);
            }
            speedManager.createpopupView(LittleTalkActivity.this);
            speedManager.SpeedRateListener(LittleTalkActivity.this);

        }
    }

    /**
     * Inflates the chat module and its manager only once, then moves the module into the
     * horizontal chat container; detaching first is required because a view that still has a
     * parent cannot be added elsewhere.
     */
    @Override
    public void initView() {

        if (superContainer == null) {
            superContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_live_talk_model, null);
        }
        if (talkmodelManager == null) {
            talkmodelManager = new Talkmodel2Manager(this, superContainer);
        }

        courseDetailEntity = (CourseWareInfoEntity) getIntent().getSerializableExtra("courseDetailEntity");
        detachSuperContainer(superContainer);
        attachContainer(ll_live_HorizontalTalksContainer, 0, superContainer);
        fl_talk_small_camera_contaier.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, PUtil.dip2px(this, 126)));
        liveHelper = new LiveHelper(this);
        // Any change of this switch flips the camera; the checked state is not read.
        switch_talk_direction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (worker() == null) return;
                worker().getRtcEngine().switchCamera();
            }
        });
        // Only asks for the microphone permission while it has not been granted; requestOpenAudio
        // then locks the switch on.
        switch_talk_audio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (hasAudioPermission == false) {
                    requestOpenAudio();
                }
            }
        });
        switch_talk_camera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (hasCameraPermission == false) {
                    requestOpenCamera();
                }

            }
        });
        // Checked plays the other users' audio, unchecked mutes every remote stream; nothing
        // happens before the worker exists.
        switch_talk_speaker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (worker() != null) {
                    if (isChecked) {
                        worker().getRtcEngine().muteAllRemoteAudioStreams(false);
                    } else {
                        worker().getRtcEngine().muteAllRemoteAudioStreams(true);
                    }
                }

            }
        });
        // Uses courseDetailEntity, so the intent must carry a course entity with data or this line
        // throws.
        little_class_name.setText(courseDetailEntity.getData().getCourseWareName());
    }

    /**
     * 视频收藏点击
     */
    @Override
    public void onTogglecollect() {
        if (bool_CollectCourse) {
            cancelCollectCourseWare();
        } else {
            collectCourseWare();
        }
    }

    /**
     * 添加收藏
     */
    private void collectCourseWare() {
        // On success the collect list is fetched again, which updates bool_CollectCourse and the
        // controller icon; on error only a log is written and the state stays as it was.
        GetRequest request = EasyHttp.get("/api/course/collectCourseWare")
                .params("courseWareId", mCourseDetailEntity.getData().getCourseWareId() + "");
        request.execute(new SimpleCallBack<String>() {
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

    /**
     * 取消收藏
     */
    private void cancelCollectCourseWare() {
        // Same flow as collectCourseWare against the cancel endpoint.
        GetRequest request = EasyHttp.get("/api/course/cancelCollectCourseWare")
                .params("courseWareId", mCourseDetailEntity.getData().getCourseWareId() + "");
        request.execute(new SimpleCallBack<String>() {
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

    @Override
    public void onToggleSpeed(double rate) {
        speed_rate = rate;
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @OnClick({R.id.iv_attachment_hide, R.id.btn_commint, R.id.btn_talk_answer_control, R.id.btn_sendtext, R.id.iv_attachment_rec_back, R.id.btn_talk_camera_shrink, R.id.btn_talk_camera_enlarge, R.id.btn_talk_cutpic_control, R.id.iv_talk_msg_picture, R.id.iv_talk_msg_voice, R.id.btn_talk_handup_control, R.id.btn_talk_exit,R.id.btn_talk_exchange_switch,R.id.btn_talk_menbers_switch,R.id.btn_talk_right_hidden,R.id.btn_talk_right_display
    ,  R.id.btn_putdown,R.id.btn_talk_talk_control,R.id.btn_talk_talk_roster,R.id.btn_talk_talk_setting})
    public void onViewClicked(View v) {
        // ButterKnife routes the listed ids here; each case only changes the visibility of
        // floating panels, moves video frames or starts a request.
        switch (v.getId()) {
            // The chat button toggles based on whether the member/chat switch row is gone: opening
            // shows the chat list and input and highlights the chat tab, closing hides them all;
            // the red unread dot is cleared either way.
            case R.id.btn_talk_talk_control:
                list_talk_layout.setVisibility(View.GONE);
                ll_talk_setting.setVisibility(View.GONE);
                ll_talk_roster.setVisibility(View.GONE);
                meg_point_red.setVisibility(View.GONE);
                if(ll_talk_switch_exchange_menber.getVisibility()==View.GONE){
                    layout_float_container.setVisibility(View.VISIBLE);
                    ll_talk_talk_sendcontainer.setVisibility(View.VISIBLE);
                    ll_live_HorizontalTalksContainer.setVisibility(View.VISIBLE);
                    ll_talk_switch_exchange_menber.setVisibility(View.VISIBLE);
                    ll_talk_switch_container.setVisibility(View.VISIBLE);
                    btn_talk_exchange_switch.setTextColor(getResources().getColor(R.color.colorLittleButtonBlue));
                    btn_talk_menbers_switch.setTextColor(getResources().getColor(R.color.textColor_666));
                }else {
                    layout_float_container.setVisibility(View.GONE);
                    ll_talk_talk_sendcontainer.setVisibility(View.GONE);
                    ll_live_HorizontalTalksContainer.setVisibility(View.GONE);
                    ll_talk_switch_exchange_menber.setVisibility(View.GONE);
                    ll_talk_switch_container.setVisibility(View.GONE);
                    btn_talk_exchange_switch.setTextColor(getResources().getColor(R.color.textColor_666));
                    btn_talk_menbers_switch.setTextColor(getResources().getColor(R.color.colorLittleButtonBlue));
                }
                break;
            // Roster and settings buttons close the other panels first, then toggle their own
            // panel together with the shared float container.
            case R.id.btn_talk_talk_roster:
                ll_talk_talk_sendcontainer.setVisibility(View.GONE);
                ll_live_HorizontalTalksContainer.setVisibility(View.GONE);
                ll_talk_switch_exchange_menber.setVisibility(View.GONE);
                ll_talk_switch_container.setVisibility(View.GONE);
                list_talk_layout.setVisibility(View.GONE);
                ll_talk_setting.setVisibility(View.GONE);
                if(ll_talk_roster.getVisibility()==View.GONE){
                    layout_float_container.setVisibility(View.VISIBLE);
                    ll_talk_roster.setVisibility(View.VISIBLE);
                }else {
                    layout_float_container.setVisibility(View.GONE);
                    ll_talk_roster.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_talk_talk_setting:
                ll_talk_talk_sendcontainer.setVisibility(View.GONE);
                ll_live_HorizontalTalksContainer.setVisibility(View.GONE);
                ll_talk_switch_exchange_menber.setVisibility(View.GONE);
                ll_talk_switch_container.setVisibility(View.GONE);
                list_talk_layout.setVisibility(View.GONE);
                ll_talk_roster.setVisibility(View.GONE);
                if(ll_talk_setting.getVisibility()==View.GONE){
                    layout_float_container.setVisibility(View.VISIBLE);
                    ll_talk_setting.setVisibility(View.VISIBLE);
                }else {
                    layout_float_container.setVisibility(View.GONE);
                    ll_talk_setting.setVisibility(View.GONE);
                }
                break;
            // Resources are released before finish; onDestroy calls destroyResources again, where
            // the WebView null check skips the already destroyed view.
            case R.id.btn_talk_exit:
                destroyResources();
                finish();
                break;
            // Toggles both bars; when showing them, the arrow shown depends on whether the right
            // panel is open, as in SHOW_TITLE.
            case R.id.btn_putdown:

                if(voice_upline.getVisibility()==View.VISIBLE){
                    voice_upline.setVisibility(View.GONE);
                    voice_downline.setVisibility(View.GONE);
                    btn_talk_right_hidden.setVisibility(View.GONE);
                    btn_talk_right_display.setVisibility(View.GONE);
                }else {
                    voice_upline.setVisibility(View.VISIBLE);
                    voice_downline.setVisibility(View.VISIBLE);
                    if(ll_talk_right_container.getVisibility()==View.VISIBLE){
                        btn_talk_right_hidden.setVisibility(View.VISIBLE);
                        btn_talk_right_display.setVisibility(View.GONE);
                    }else {
                        btn_talk_right_hidden.setVisibility(View.GONE);
                        btn_talk_right_display.setVisibility(View.VISIBLE);
                    }

                }
                break;
            // Opening or closing the right panel swaps the hide and show arrows so only one of
            // them is visible.
            case R.id.btn_talk_right_display:
                btn_talk_right_hidden.setVisibility(View.VISIBLE);
                ll_talk_right_container.setVisibility(View.VISIBLE);
                btn_talk_right_display.setVisibility(View.GONE);
                break;
            case R.id.btn_talk_right_hidden:
                btn_talk_right_display.setVisibility(View.VISIBLE);
                ll_talk_right_container.setVisibility(View.GONE);
                btn_talk_right_hidden.setVisibility(View.GONE);
                break;
            // Switches the tab between chat and member list and recolours the two tab labels.
            case R.id.btn_talk_exchange_switch:
                list_talk_layout.setVisibility(View.GONE);
                ll_live_HorizontalTalksContainer.setVisibility(View.VISIBLE);
                ll_talk_talk_sendcontainer.setVisibility(View.VISIBLE);
                btn_talk_exchange_switch.setTextColor(getResources().getColor(R.color.colorLittleButtonBlue));
                btn_talk_menbers_switch.setTextColor(getResources().getColor(R.color.textColor_666));
                break;
            case R.id.btn_talk_menbers_switch:
                ll_live_HorizontalTalksContainer.setVisibility(View.GONE);
                ll_talk_talk_sendcontainer.setVisibility(View.GONE);
                list_talk_layout.setVisibility(View.VISIBLE);
                btn_talk_exchange_switch.setTextColor(getResources().getColor(R.color.textColor_666));
                btn_talk_menbers_switch.setTextColor(getResources().getColor(R.color.colorLittleButtonBlue));
                break;
            case R.id.btn_talk_handup_control:
                sendHandupMsg();
                break;
            // Blocked while drawing rights are held. Otherwise any enlarged frame is first put
            // back into its tile, then the local video frame moves into the big container at index
            // 0 and its small container is hidden.
            case R.id.btn_talk_camera_enlarge:
                if (iscanusewhitecard) {
                    ToastUtils.makeText(this, "被授权不能切换画面", Toast.LENGTH_SHORT).show();
                } else {
                    if (currentParent != null) {
                        detachSuperContainer(currentChild);
                        attachContainer(currentParent, 1, currentChild);
                        currentParent.setVisibility(View.VISIBLE);
                        currentParent = null;
                        currentChild = null;
                    }
                    btn_talk_camera_shrink.setVisibility(View.VISIBLE);
                    currentParent = fl_talk_small_camera_contaier;
                    currentChild = fl_remote_video_render;
                    currentParent.setVisibility(View.GONE);
                    detachSuperContainer(currentChild);
                    attachContainer(fl_talk_big_camera_contaier, 0, currentChild);


                }

                break;
            // Without an enlarged frame there is nothing to restore; otherwise the frame goes back
            // at index 1 of its tile and the tile is shown again.
            case R.id.btn_talk_camera_shrink:
                if (currentParent == null) return;

                btn_talk_camera_shrink.setVisibility(View.GONE);
                detachSuperContainer(currentChild);
                attachContainer(currentParent, 1, currentChild);
                currentParent.setVisibility(View.VISIBLE);
                currentParent = null;
                currentChild = null;

                break;
            // The answer button reopens the sheet; the back arrow closes the sheet and also hides
            // the button.
            case R.id.btn_talk_answer_control:
                layout_answer_sheet.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_attachment_hide:
                layout_answer_sheet.setVisibility(View.GONE);
                break;
            case R.id.iv_attachment_rec_back:
                layout_answer_sheet.setVisibility(View.GONE);
                btn_talk_answer_control.setVisibility(View.GONE);
                break;
            // Empty input is ignored; the field is cleared after sendChartMsg even when that call
            // drops the message for a gag or the throttle.
            case R.id.btn_sendtext:
                if (!TextUtils.isEmpty(et_talk_msg_content.getText().toString())) {
                    sendChartMsg(et_talk_msg_content.getText().toString());
                    et_talk_msg_content.setText("");
                }
                break;
            // The screenshot and picture buttons each start a permission or picker flow; their
            // results arrive in requestWriteCut's callback and onActivityResult.
            case R.id.btn_talk_cutpic_control:

                requestWriteCut();

                break;
            case R.id.iv_talk_msg_picture:

                requestAlbums();
                break;
            case R.id.iv_talk_msg_voice:

                requestSendRecord();
                break;
            // With no open sheet nothing happens. With options A to D and B and D selected the
            // string is "1,3"; with nothing selected it is empty and the method returns with the
            // sheet still open.
            case R.id.btn_commint:

                if (the_answer_list == null || the_answer_list.size() == 0) {

                } else {
                    // The copy is cleared and refilled just before sending, so the published
                    // result shows the selection that was actually submitted.
                    the_answer_list_copy.clear();
                    String str = "";

                    // indices of the selected answers, comma separated
                    for (int i = 0; i < the_answer_list.size(); i++) {

                        if (the_answer_list.get(i).getAns_state() == 1) {
                            str = str + i + ",";
                        }
                    }
                    if (str.contains(",")) {
                        str = str.substring(0, str.length() - 1);
                    }
                    if (TextUtils.isEmpty(str)) return;
                    the_answer_list_copy.addAll(the_answer_list);
                    sendChoiceMsg(str);
                    layout_answer_sheet.setVisibility(View.GONE);
                    btn_talk_answer_control.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 撤销模块资源
     */
    public void destroyResources() {
        // Blanks the page, clears its history, detaches and destroys the WebView, then removes
        // every video tile and leaves the RTC channel; nulling the field makes later calls skip
        // the WebView.
        if (web_modular_webview != null) {
            web_modular_webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            web_modular_webview.clearHistory();

            ((ViewGroup) web_modular_webview.getParent()).removeView(web_modular_webview);
            web_modular_webview.destroy();
            web_modular_webview = null;
        }
        fl_remote_video_render.removeAllViews();
        // doRemoveRemoteUi only replaces values for existing keys, which is not a structural
        // change, so the iteration over the map can continue.
        for (Map.Entry<Integer, View> entry : talk_RendererMap.entrySet()) {
            doRemoveRemoteUi(entry.getKey());
        }
        doLeaveChannel();

    }


    @Override
    public void requestAlbums() {
        // Opens the picker for a single picture with request code 4353, which onActivityResult
        // matches.
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())//参数说明：上下文，是否使用Fragment，图片加载引擎
                .setFileProviderAuthority("com.zaldarel.android.UploadFileProvider")
                .setCount(1)
                .setPuzzleMenu(false)
                .start(4353);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is handled; a picker reply with an empty list sends nothing.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 4353://  图片选择
                    ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                    if (resultPaths.size() == 0) {
                    } else {
                        compressWithLs(resultPaths);
                    }
                    break;

            }
        }

    }


    @Override
    public void compressWithLs(List<String> photos) {
        // Each picked file is compressed into the helper's photo folder, where ignoreBy(50) sets
        // the size below which Luban skips compression; each resulting file is uploaded by
        // postImageFile.
        Luban.with(this)
                .load(photos)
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

                        postImageFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.makeText(LittleTalkActivity.this, "图片处理失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    /**
     * 发送照片
     *
     * @param file
     */
    private void postImageFile(File file) {
        // Uploads the picture as chat_image; the local compressed file is deleted on both success
        // and failure, so it never remains in the photo folder.
        PostRequest request = EasyHttp.post("/api/common/upload")
                .params("busType", "chat_image")
                .params("file", file, file.getName(), null)
                .timeStamp(true);
        request.execute(new ProgressDialogCallBack<String>(null, false, false) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                LLog.w("commonUpload  onError: " + e.getMessage());
                FileUtils.deleteDirWihtFile(file);
            }

            @Override
            public void onSuccess(String response) {
                LLog.w("commonUpload  response: " + response);
                FileUtils.deleteDirWihtFile(file);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply whose sourcePath is "/a/b.jpg" becomes the chat text
                    // "img[/a/b.jpg]"; a reply without that key throws JSONException, which is
                    // logged and nothing is sent.
                    String sourcePath = jsonObject.getString("sourcePath");
                    String showur = "img[" + sourcePath + "]";
                    LLog.w("    --showur: " + showur);
                    sendChartMsg(showur);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送录音
     *
     * @param filepath
     */
    private void postVoiceFile(String filepath) {

        // Uploads the recording as chat_audio, deletes the local mp3 whatever the outcome, and on
        // success sends the path and length as one chat message.
        Log.i("dev", "postVoicefilepath: " + filepath);
        File voicefile = new File(filepath);
        PostRequest request = EasyHttp.post("/api/common/upload")
                .params("busType", "chat_audio")
                .params("file", voicefile, voicefile.getName(), null)
                .timeStamp(true);
        request.execute(new ProgressDialogCallBack<MyRecordChatEntity>(null, false, false) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                LLog.w("commonUpload onError: " + e.getMessage());
                FileUtils.deleteDirWihtFile(voicefile);
            }

            @Override
            public void onSuccess(MyRecordChatEntity response) {
                Log.i("dev", "response.getData().getSourceLength(): " + response.getData().getSourceLength());
                FileUtils.deleteDirWihtFile(voicefile);
                // For path "/v/1.mp3" and length 12 the message text is "audio[/v/1.mp3],12".
                sendChartMsg("audio[" + response.getData().getSourcePath() + "]," + response.getData().getSourceLength());
            }
        });
    }

    @Override
    public void sendChartMsg(String s) {
        // Drops the message with a notice when the room chat is closed or this user is
        // blacklisted; before init both checks are skipped.
        if (null != talkInitEntity && talkInitEntity.getRoom_config().isGag()) {
            ToastUtils.makeText(this, "管理员已关闭群聊功能", Toast.LENGTH_LONG).show();
            return;
        }
        if (null != talkInitEntity && talkInitEntity.getUserinfo().isIs_black_list()) {
            ToastUtils.makeText(this, "您已被助教禁言", Toast.LENGTH_LONG).show();
            return;
        }
        // Blank text is dropped before the throttle, so it does not reset the five-second window.
        if (TextUtils.isEmpty(s.trim())) {
            return;
        }
        // Accepts one message per five seconds across text, image and voice: after an accepted
        // send at 10,000 ms, one at 13,000 ms is dropped silently and one at 15,000 ms goes out.
        long secondTime = System.currentTimeMillis();
        LLog.w("secondTime - firstClickTime:  " + (secondTime - firstClickTime));
        if (secondTime - firstClickTime < 5000) {
            return;
        }
        firstClickTime = secondTime;
        TalkSendMsgEntity m = new TalkSendMsgEntity(s);
        LLog.w("sendChartMsg:  " + s);

        liveObjWSend(m.toJSONObj().toString());
    }

    public void sendHandupMsg() {
        // The server's "raise" reply, handled in dealMessage, updates the hand icon and the
        // roster.
        TalkSendHandupEntity m = new TalkSendHandupEntity();
        m.setType("raise");
        liveObjWSend(m.toJSONObj().toString());
        Log.i("Dev", "sendHandupMsg发送举手的信息: " + m.toJSONObj().toString());
    }

    private void liveObjWSend(String msg) {
        if (web_modular_webview != null) {
            // escape for the single-quoted JS string literal
            String escaped = msg.replace("\\", "\\\\").replace("'", "\\'");
            // Backslashes are escaped before quotes so the escapes added for quotes are not
            // doubled; a message containing it's is sent as it\'s inside the JavaScript string.
            String json = "javascript:liveObj.ws.send('" + escaped + "')";
            LLog.w("json:  " + json);
            web_modular_webview.loadUrl(json);
        }
    }

    //发送答题卡答案
    public void sendChoiceMsg(String msg) {
        // Wraps the comma-separated option indexes with the "answersheet" type; a null or empty
        // answer is sent as an empty string.
        AnswersheetEntity m = new AnswersheetEntity("answersheet", TextUtils.isEmpty(msg) ? "" : msg);
        liveObjWSend(m.toJSONObj().toString());
    }


    /**
     * The page calls this through the "Android" interface on a WebView thread, so the JSON is
     * extracted here and all view work is posted to the UI thread.
     */
    @JavascriptInterface
    public void jsTransferMessageAndroid(final String value) {
        LLog.w("-jsonStr: " + value);
        // The value must contain a "{" before a "}"; for 'msg:{"type":"init"}' the extracted text
        // is '{"type":"init"}'. The try below covers only dealMessage, not this extraction.
        int start = value.indexOf("{");//find the first "{" 
        int end = value.lastIndexOf("}");//find the last "}" 
        final String json = value.substring(start, end + 1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception from a message handler, such as a non-numeric uid in
                // singlefunction, is caught and logged here so one bad message does not stop later
                // ones.
                try {
                    dealMessage(json);
                } catch (Exception e) {
                    Log.i("Dev", "小班报错: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Page callback for a tap on the whiteboard; the bars are left alone while drawing rights are
     * held.
     */
    @JavascriptInterface
    public void TitleShow(String msg) {
        Log.i("Dev", "TitleShow: "+msg);

        // The whole if/else below is the body of this if, so both posts are skipped while drawing
        // rights are held; the visibility read here happens off the UI thread.
        if(!iscanusewhitecard)
            if(voice_upline.getVisibility()==View.VISIBLE){
                Log.i("Dev", "TitleShow:5 ");
                mHandler.sendEmptyMessage(UNSHOW_TITLE);
            }else{
                Log.i("Dev", "TitleShow:5 ");
                mHandler.sendEmptyMessage(SHOW_TITLE);
            }
    }

    /**
     * Switches the screen from the live classroom to the video player: the live container is
     * hidden, every tile is removed and the channel is left, the controller is built once, the
     * collect state is refreshed, and the player is set up according to live_state_current.
     */
    private void active_according_to_status() {
        //  ijk视频
        LLog.w("live_state_current:  " + live_state_current);
        ll_little_talk_contaier.setVisibility(View.GONE);
        video_VerticalContainer.setVisibility(View.VISIBLE);
        fl_remote_video_render.removeAllViews();
        for (Map.Entry<Integer, View> entry : talk_RendererMap.entrySet()) {
            doRemoveRemoteUi(entry.getKey());
        }
        doLeaveChannel();

        if (recordingController == null) {
            LLog.w(" -- create recordingController ----");
            // Orientation is read once when the controller is created; landscape also triggers the
            // controller's configuration change below.
            boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            recordingController = new RecordingController(video_VerticalContainer, null, isLandscape, this, this);
            recordingController.init();
            // mMappingUrl holds the full source URL used by the base class's cast listener
            // attached to the mapping button.
            recordingController.getMapping().setOnClickListener(new ClingOnClickListener(recordingController));
            mMappingUrl = AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getSourceUrl();
            //注册倍速监听
            recordingController.setOnSpeedListener(new OnClickListener());
            recordingController.setOnPlayerEventListener(new PlayerEventListener());


            LLog.w("设置拖动监听");
            if (((RecordingController) recordingController).mControllerCover != null) {
                LLog.w("设置拖动监听");
                ((RecordingController) recordingController).mControllerCover.setOnStartTrackingTouch(new SeekBarTouchListener());
            }
            if (isLandscape) {
                LLog.w("横屏");
                ((RecordingController) recordingController).configurationChanged();
            } else LLog.w("竖屏");
        }
        // Refreshes bool_CollectCourse and the controller's collect icon each time the player path
        // is entered.
        getCollectCourseWareList();
        // State 3 starts the one-second countdown to playback; states 4 and 5 set up playback;
        // state 6 shows the end notice; any other state only leaves the player prepared.
        if (live_state_current == LIVE_STATE_NOT_RECODING) {
            mHandler.sendEmptyMessageDelayed(MSG_LIVEEND_TO_STARTBACK, 1000);

        } else if (live_state_current == LIVE_STATE_RECODING_ING) {
            // Camera recording is requested only when the course has a camera source URL; in state
            // 4 the main sourceUrl is played.
            boolean needRecoding = !TextUtils.isEmpty(mCourseDetailEntity.getData().getCameraSourceUrl());
            recordingController.setNeedRecoding(needRecoding);
            recordingController.setDataSource(AppConstant.getBaseUrl(LittleTalkActivity.this) + mCourseDetailEntity.getData().getSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
                if (recordingController != null) {
                    //判断是否已经录播转码完成
                    if (mCourseDetailEntity.getData().getIsTranscoding() == 1) {
                        // Playback starts only when the course is transcoded (value 1); otherwise
                        // the controller shows a waiting message and nothing plays.
                        recordingController.play();
                        recordingController.getMapping().setVisibility(View.VISIBLE);
                    } else {
                        recordingController.handleStatus(true, 1, "正在转码，请稍后...");
                    }
                }

        } else if (live_state_current == LIVE_STATE_NO_LIMIT_RECODING) {
            boolean needRecoding = !TextUtils.isEmpty(mCourseDetailEntity.getData().getCameraSourceUrl());
            recordingController.setNeedRecoding(needRecoding);
            // State 5 plays picSourceUrl instead of sourceUrl, with the same transcoding check.
            recordingController.setDataSource(AppConstant.getBaseUrl(LittleTalkActivity.this) + mCourseDetailEntity.getData().getPicSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
            //判断是否已经录播转码完成
            if (mCourseDetailEntity.getData().getIsTranscoding() == 1) {
                recordingController.play();
                recordingController.getMapping().setVisibility(View.VISIBLE);
            } else {
                recordingController.handleStatus(true, 1, "正在转码，请稍后。。。");
            }

        } else {
            LLog.w("+++++++++++++++++++++++++++++++++++++++++");
            // State 6 pauses playback and shows the formatted end time of the course.
            if (live_state_current == LIVE_STATE_LIVE_FINISH) {
                LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                //课程已经结束
                if (recordingController != null) {
                    LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                    String s = StringUtils.formateTime(mCourseDetailEntity.getData().getGmtCourseEndTimeStamp());
                    LLog.w("s:  " + s);
                    recordingController.pause();
                    recordingController.handleStatus(true, 1, "本课程已于" + s + "结束");
                    recordingController.getMapping().setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 获取收藏课件列表
     */
    private void getCollectCourseWareList() {
        // Resets the flag to false and sets it only when an entry's courseWareId matches this
        // course, so an empty or null list means not collected; the result is pushed to the
        // controller when it exists.
        EasyHttp.get("/api/course/getCollectCourseWareList")
                .execute(new SimpleCallBack<CollectCourseWareListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(CollectCourseWareListEntity response) {
                        LLog.w("getCollectCourseWareList response: " + response);
                        bool_CollectCourse = false;
                        if (response.getData() != null && response.getData().size() > 0) {
                            for (int i = 0; i < response.getData().size(); i++) {
                                if (response.getData().get(i).getCourseWareId() == mCourseDetailEntity.getData().getCourseWareId()) {
                                    LLog.w("收藏了");
                                    bool_CollectCourse = true;
                                    break;
                                }
                            }
                        }
                        if (null != recordingController) {
                            LLog.w("null != recordingController");
                            recordingController.setCollectSrc(bool_CollectCourse);
                        }
                    }
                });
    }

    /**
     * Invalid JSON leaves jsonResult null and the message is ignored; a message without "type" is
     * ignored too, and a failing read of type leaves "" which matches no case.
     */
    private void dealMessage(String msg) {
        Gson gson = new Gson();
        JSONObject jsonResult = null;
        try {
            jsonResult = new JSONObject(msg);
            LLog.i("jsonStr = " + msg);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        if (jsonResult != null) {
            if (jsonResult.has("type")) {
                String jsonType = "";
                try {
                    Log.i("张", "小班消息其他:jsonResult " + jsonResult);
                    Log.i("张", "小班消息其他:jsonResult.getString(\"type\") " + jsonResult.getString("type"));
                    jsonType = jsonResult.getString("type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                switch (jsonType) {
                    case "init":
                        // 初始化会议界面
                        Type talkInitType = new TypeToken<TalkInitEntity>() {
                        }.getType();
                        // Only the first init is applied; later ones break out without touching
                        // the roster or views.
                        Log.i("张", "TalkInitEntity: " + talkInitType.toString());
                        // 已经初始化过则忽略
                        if (talkInitEntity != null) {
                            break;
                        }
                        talkInitEntity = gson.fromJson(msg, talkInitType);
                        talkmodelManager.initTalk(talkInitEntity);
                        talkmodelManager.setWebview(web_modular_webview);
                        is_all_mute = talkInitEntity.getRoom_config().isMute();

                        // Both adapters receive the same client list object, which later handlers
                        // change in place before calling setData.
                        menberAdapter = new LittleTalkMenberAdapter(this, talkInitEntity.getClient_list());
                        rosterAdapter = new LittleTalkRosterAdapter(this, talkInitEntity.getClient_list());
                        list_talk_layout.setAdapter(menberAdapter);
                        list_talk_roster.setAdapter(rosterAdapter);

                        tv_live_talk_name.setText(talkInitEntity.getUserinfo().getName());

                        // 初始化界面画面
                        boolean hastecherstage = false;
                        // Group "5" marks the teacher's entry and sets hastecherstage; group "4"
                        // fills the assistant label; both labels are set but kept hidden. This
                        // user's own entry drives the trophy badge and the hand icon, and other
                        // users already on stage get a default tile.
                        for (TalkInitEntity.ClientListBean entity : talkInitEntity.getClient_list()) {
                            // 找老师
                            if (entity.getGroupid().equals("5")) {
                                hastecherstage = true;
                                txt_talk_speaker.setVisibility(View.GONE);
                                txt_talk_speaker.setText("教师: " + entity.getName());
                            }

                            // 找助教
                            if (entity.getGroupid().equals("4")) {
                                txt_talk_assistant.setVisibility(View.GONE);
                                txt_talk_assistant.setText("助教: " + entity.getName());
                            }

                            if (entity.getUid() == talkInitEntity.getUserinfo().getUid()) {
                                ll_talk_thuhy_container.setVisibility(View.VISIBLE);
                                tv_live_talk_throuy.setText("x" + entity.getTrophyNum() + "");
                                if (entity.isRaise()) {
                                    im_talk_handup.setImageResource(R.drawable.ic_talk_handup_control_on);
                                }
                            } else {
                                // 加载台上的别的用户
                                if (entity.isStage()) {
                                    showDefaultSurface(entity);
                                }
                            }
                        }
                        // With no teacher in the room after the scheduled end (state 2) the screen
                        // switches to playback; in every other case the live classroom is shown
                        // and the token request follows one second later.
                        if (!hastecherstage && live_state_current == 2) {
                            dealRecodeTimemillions(mCourseDetailEntity.getData());
                            active_according_to_status();
                            LLog.w("直播课已经结束了");
                        } else {
                            video_VerticalContainer.setVisibility(View.GONE);
                            ll_little_talk_contaier.setVisibility(View.VISIBLE);
                            mHandler.sendEmptyMessageDelayed(MSG_ONE_SECONDS_PACKET, 1000);
                        }
                        // Among windows titled "白板" the one with the highest z above 0 wins; z
                        // values 3, 7 and 5 choose the window with z 7, ties keep the first, and
                        // if every z is 0 or less whitecardid keeps its old value.
                        if (talkInitEntity.getWindowInfo() != null && talkInitEntity.getWindowInfo().size() > 0) {
                            List<TalkInitEntity.WindowInfoBean> windowBeanList = new ArrayList<>();
                            for (int i = 0; i < talkInitEntity.getWindowInfo().size(); i++) {
                                // 找标题为 "白板" 的窗口
                                if (talkInitEntity.getWindowInfo().get(i).getTitle() != null && talkInitEntity.getWindowInfo().get(i).getTitle().equals("白板"))
                                    windowBeanList.add(talkInitEntity.getWindowInfo().get(i));
                            }
                            int maxValue = 0;      // 当前最大的 z 值
                            if (windowBeanList.size() > 0) {
                                for (int i = 0; i < windowBeanList.size(); i++) {
                                    if (windowBeanList.get(i).getZ() > maxValue) {
                                        maxValue = windowBeanList.get(i).getZ();
                                        whitecardid = windowBeanList.get(i).getWid();
                                        Log.i("张", "初始化白板id: " + whitecardid);
                                    }

                                }
                            }

                        }

                        // Drawing rights hide the bars and panels and show the drawing toolbar
                        // with the put-down button; without rights the toolbar, palette and
                        // put-down button are hidden.
                        if (talkInitEntity.getUserinfo().isDraw()) {
                            iscanusewhitecard = true;
                            ll_drawcanvas.setVisibility(View.VISIBLE);
                            fl_talk_big_camera_contaier.setClickable(false);
                            ll_talk_switch_container.setVisibility(View.GONE);
                            ll_talk_setting.setVisibility(View.GONE);
                            ll_talk_roster.setVisibility(View.GONE);
                            voice_upline.setVisibility(View.GONE);
                            voice_downline.setVisibility(View.GONE);

                            btn_talk_right_hidden.setVisibility(View.GONE);
                            btn_talk_right_display.setVisibility(View.GONE);
                            btn_talk_answer_control.setVisibility(View.GONE);
                            btn_putdown.setVisibility(View.VISIBLE);

                        } else {
                            iscanusewhitecard = false;
                            ll_drawcanvas.setVisibility(View.GONE);
                            ll_drowcolor.setVisibility(View.GONE);
                            btn_putdown.setVisibility(View.GONE);

                        }
                        if (talkInitEntity.getUserinfo().isSingleGag()) {
                            ToastUtils.makeText(this, "你被禁言了", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case "groupMsg":
                        // 收到了聊天消息，显示聊天消息
                        TalkMsgEntity talkMsgEntity = gson.fromJson(msg,
                                new TypeToken<TalkMsgEntity>() {
                                }.getType());
                        // The new message is added through the manager, the unread dot shows when
                        // the chat panel is hidden, and the list scrolls to its end.
                        if (talkmodelManager != null) {
                            talkmodelManager.refreshMessages(talkMsgEntity);
                        }
                        if (ll_talk_switch_container.getVisibility() != View.VISIBLE) {
                            meg_point_red.setVisibility(View.VISIBLE);
                        }
                        talkmodelManager.lv_talk_chats.setSelection(talkmodelManager.talkCourseAdapter.getCount());
                        talkmodelManager.talkCourseAdapter.notifyDataSetChanged();
                        break;
                    // The dialog cannot be dismissed without its button, which releases resources
                    // and closes the screen.
                    case "repeat_login":
                        repeatLoginDialog(LittleTalkActivity.this, "确定", "您的账号已在其他设备登录，即将退出当前课件观看");

                        break;
                    case "login":
                        // 有用户进入
                        TalkLoginsEntity talkLoginsEntity = gson.fromJson(msg,
                                new TypeToken<TalkLoginsEntity>() {
                                }.getType());
                        // A uid already in the list ends dealMessage through return, so a repeated
                        // login adds no second tile or roster entry.
                        for (TalkInitEntity.ClientListBean entity : talkInitEntity.getClient_list()) {
                            if (entity.getUid() == talkLoginsEntity.getUserinfo().getUid()) {
                                return;
                            }
                        }
                        // The new client is added to the shared list before the member adapter,
                        // tile and roster are refreshed.
                        talkInitEntity.getClient_list().add(talkLoginsEntity.toClientEntity());
                        menberAdapter.setData(talkInitEntity.getClient_list());

                        // 显示该用户的默认画面
                        showDefaultSurface(talkLoginsEntity.toClientEntity());
                        // Teacher and assistant labels are updated but kept hidden, as in init.
                        if (talkLoginsEntity.getUserinfo().getGroupid().equals("5")) {
                            txt_talk_speaker.setVisibility(View.GONE);
                            txt_talk_speaker.setText("教师: " + talkLoginsEntity.getUserinfo().getName());
                        }

                        if (talkLoginsEntity.getUserinfo().getGroupid().equals("4")) {
                            txt_talk_assistant.setVisibility(View.GONE);
                            txt_talk_assistant.setText("助教: " + talkLoginsEntity.getUserinfo().getName());
                        }
                        rosterAdapter.setData(talkInitEntity.getClient_list());

                        break;
                    case "leave":
                        // 有用户离开
                        TalkLeaveEntity talkLeaveEntity = gson.fromJson(msg, new TypeToken<TalkLeaveEntity>() {
                        }.getType());

                        // If several entries share the uid, the last one found is removed.
                        List<TalkInitEntity.ClientListBean> entities = talkInitEntity.getClient_list();
                        TalkInitEntity.ClientListBean entity = null;
                        for (int i = 0; i < entities.size(); i++) {
                            if (entities.get(i).getUid() == talkLeaveEntity.getUid()) {
                                entity = entities.get(i);
                            }
                        }
                        // Nothing changes for a uid that is not in the list.
                        if (entity != null) {
                            talkInitEntity.getClient_list().remove(entity);
                            menberAdapter.setData(talkInitEntity.getClient_list());

                            // 删除这个用户
                            doRemoveRemoteUi(entity.getUid());

                            if (entity.getGroupid().equals("5")) {
                                txt_talk_speaker.setVisibility(View.GONE);
                            }
                            if (entity.getGroupid().equals("4")) {
                                txt_talk_assistant.setVisibility(View.GONE);
                            }
                            rosterAdapter.setData(talkInitEntity.getClient_list());

                        }
                        break;
                    case "singlefunction":
                        StateEntity entity1 = gson.fromJson(msg, new TypeToken<StateEntity>() {
                        }.getType());

                        // Every key present in the message is applied to the matching client
                        // independently, so one message may change stage, drawing, microphone,
                        // camera, gag and trophy state at once.
                        for (TalkInitEntity.ClientListBean client : talkInitEntity.getClient_list()) {
                            // The uid arrives as a string and is parsed for each client; a
                            // non-numeric value throws and is caught in jsTransferMessageAndroid.
                            if (client.getUid() == Integer.parseInt(entity1.getUid())) {
                                if (jsonResult.has("stage")) {
                                    client.setStage(entity1.isStage());
                                    if (!entity1.isStage()) {
                                        // When this user leaves the stage the local preview stops,
                                        // the local frame is cleared, the small camera container
                                        // hides and the role becomes audience; when another user
                                        // leaves, only their tile is removed.
                                        if (client.getUid() == talkInitEntity.getUserinfo().getUid()) {
                                            talkInitEntity.getUserinfo().setStage(entity1.isStage());
                                            worker().getRtcEngine().stopPreview();
                                            worker().preview(false, null, 0);
                                            fl_remote_video_render.removeAllViews();
                                            fl_talk_small_camera_contaier.setVisibility(View.GONE);
                                            // 切换为观众角色
                                            worker().getRtcEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
                                        } else {
                                            doRemoveRemoteUi(client.getUid());
                                        }
                                    } else {
                                        // When this user goes on stage the camera is opened; this
                                        // code already runs on the UI thread, so runOnUiThread
                                        // executes the runnable at once.
                                        if (client.getUid() == talkInitEntity.getUserinfo().getUid()) {
                                            // 是自己上台了
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    open_Camera_agora();
                                                }
                                            });
                                        }
                                    }
                                }
                                if (jsonResult.has("draw")) {
                                    client.setDraw(entity1.isDraw());
                                    // Only this user's own drawing rights change the screen; on
                                    // revoke the bars and the hide arrow come back.
                                    if (talkInitEntity.getUserinfo().getUid() == Integer.parseInt(entity1.getUid())) {
                                        // 自己的画板权限被改变
                                        if (entity1.isDraw()) {
                                            iscanusewhitecard = true;
                                            ll_drawcanvas.setVisibility(View.VISIBLE);
                                            fl_talk_big_camera_contaier.setClickable(false);
                                            ll_talk_switch_container.setVisibility(View.GONE);
                                            ll_talk_setting.setVisibility(View.GONE);
                                            ll_talk_roster.setVisibility(View.GONE);
                                            voice_upline.setVisibility(View.GONE);
                                            voice_downline.setVisibility(View.GONE);

                                            btn_talk_right_hidden.setVisibility(View.GONE);
                                            btn_talk_right_display.setVisibility(View.GONE);
                                            btn_talk_answer_control.setVisibility(View.GONE);
                                            btn_putdown.setVisibility(View.VISIBLE);

                                        } else {
                                            iscanusewhitecard = false;
                                            ll_drawcanvas.setVisibility(View.GONE);
                                            ll_drowcolor.setVisibility(View.GONE);
                                            btn_putdown.setVisibility(View.GONE);
                                            voice_upline.setVisibility(View.VISIBLE);
                                            voice_downline.setVisibility(View.VISIBLE);
                                            btn_talk_right_hidden.setVisibility(View.VISIBLE);

                                        }
                                    }
                                }
                                if (jsonResult.has("openMic")) {

                                    LLog.w("openMic: " + entity1.isOpenMic() + "    entity.getUid():  " + client.getUid()
                                            + "  talkInitEntity.getUserinfo().getUid(): " + talkInitEntity.getUserinfo().getUid());

                                    // The microphone setting is stored for every matching client,
                                    // but the engine is changed only for this user and only once
                                    // the worker exists.
                                    client.setOpen_mic(entity1.isOpenMic());
                                    if (client.getUid() == talkInitEntity.getUserinfo().getUid() && worker() != null) {
                                        if (entity1.isOpenMic()) {
                                            worker().getRtcEngine().enableLocalAudio(true);
                                            worker().getRtcEngine().muteLocalAudioStream(false);
                                        } else {
                                            worker().getRtcEngine().enableLocalAudio(false);
                                            worker().getRtcEngine().muteLocalAudioStream(true);
                                        }
                                        // Room-wide mute is applied last, so it overrides a
                                        // teacher opening this user's microphone: enable then
                                        // disable leaves the microphone off.
                                        if (is_all_mute) {
                                            worker().getRtcEngine().enableLocalAudio(false);
                                            worker().getRtcEngine().muteLocalAudioStream(true);
                                        }

                                    }
                                }
                                // For this user, turning the camera on enables and unmutes local
                                // video and shows the local frame; turning it off does the
                                // reverse.
                                if (jsonResult.has("openCam")) {
                                    client.setOpen_cam(entity1.isOpenCam());
                                    if (client.getUid() == talkInitEntity.getUserinfo().getUid() && worker() != null) {
                                        if (entity1.isOpenCam()) {
                                            worker().getRtcEngine().enableLocalVideo(true);
                                            worker().getRtcEngine().muteLocalVideoStream(false);
                                            fl_remote_video_render.setVisibility(View.VISIBLE);
                                        } else {
                                            worker().getRtcEngine().enableLocalVideo(false);
                                            worker().getRtcEngine().muteLocalVideoStream(true);
                                            fl_remote_video_render.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                if (jsonResult.has("singleGag")) {
                                    client.setSingleGag(entity1.isSingleGag());
                                    if (entity1.isSingleGag()) {
                                        ToastUtils.makeText(this, "你被禁言了", Toast.LENGTH_SHORT).show();
                                    } else {
                                        ToastUtils.makeText(this, "你被解禁了", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // A true trophy flag adds one and a false flag removes one, e.g. a
                                // count of 3 becomes 4 or 2.
                                if (jsonResult.has("trophy")) {
                                    client.setTrophyNum(entity1.isTrophy() ? client.getTrophyNum() + 1 : client.getTrophyNum() - 1);
                                    if (client.getUid() == talkInitEntity.getUserinfo().getUid()) {
                                        ll_talk_thuhy_container.setVisibility(View.VISIBLE);
                                        tv_live_talk_throuy.setText("x" + client.getTrophyNum() + "");
                                        // This break leaves the loop over clients, so for this
                                        // user's own trophy change the singleGag notice below is
                                        // skipped and the roster refresh after the loop runs next.
                                        break;
                                    } else {
                                        // 刷新那个渲染层的
                                        for (Map.Entry<Integer, View> entry : talk_RendererMap.entrySet()) {
                                            // Map values may be null for closed tiles, so each is
                                            // checked; only group "6" tiles carry a trophy badge
                                            // to update.
                                            FrameLayout fl = (FrameLayout) entry.getValue();
                                            if (fl != null && client.getGroupid().equals("6")) {
                                                if (client.getUid() == entry.getKey()) {
                                                    fl.findViewById(R.id.ll_talk_thuhy_container).setVisibility(View.VISIBLE);
                                                    TextView tv_live_talk_throuy = fl.findViewById(R.id.tv_live_talk_throuy);
                                                    tv_live_talk_throuy.setText("x" + client.getTrophyNum() + "");
                                                }
                                            }
                                        }
                                    }


                                }

                                // Adds a chat-line notice only when the gag change concerns this
                                // user, using the flag just stored on the client.
                                if (jsonResult.has("singleGag") && client.getUid() == talkInitEntity.getUserinfo().getUid()) {
                                    TalkMsgEntity talkMsgEntity1 = new TalkMsgEntity();
                                    talkMsgEntity1.setType("singleGag");
                                    if (client.isSingleGag()) {
                                        talkMsgEntity1.setContent("你已被老师禁言");
                                    } else {
                                        talkMsgEntity1.setContent("老师解除了你的禁言");
                                    }
                                    talkmodelManager.msgEntities.add(talkMsgEntity1);
                                    talkmodelManager.refreshTalksListView();
                                }

                            }
                        }
                        // The roster is refreshed once after all clients are handled.
                        rosterAdapter.setData(talkInitEntity.getClient_list());

                        break;
                    case "closeAllMic":
                        CloaseAllEntity cloaseAllEntity = gson.fromJson(msg, new TypeToken<CloaseAllEntity>() {
                        }.getType());
                        // Stores the room-wide mute flag and switches local audio accordingly; the
                        // RTC worker must already exist when this message arrives.
                        is_all_mute = cloaseAllEntity.isMute();
                        if (is_all_mute) {
                            worker().getRtcEngine().enableLocalAudio(false);
                            worker().getRtcEngine().muteLocalAudioStream(true);

                        } else {
                            worker().getRtcEngine().enableLocalAudio(true);
                            worker().getRtcEngine().muteLocalAudioStream(false);

                        }
                        break;
                    case "allStepDown":
                        // 所有人下台

                        worker().getRtcEngine().stopPreview();
                        // Everyone leaves the stage: the local preview stops and its frame is
                        // cleared, every client except the group "5" entry loses its stage flag,
                        // and all tiles except that entry's are removed.
                        worker().preview(false, null, 0);
                        fl_remote_video_render.removeAllViews();
                        fl_talk_small_camera_contaier.setVisibility(View.GONE);

                        TalkInitEntity.ClientListBean client = null;
                        for (TalkInitEntity.ClientListBean client1 : talkInitEntity.getClient_list()) {
                            if (client1.getGroupid().equals("5")) {
                                client = client1;
                            } else {
                                client1.setStage(false);
                            }
                        }

                        // 老师的画面保留，其余移除
                        for (Map.Entry<Integer, View> entry : talk_RendererMap.entrySet()) {
                            // Tiles are kept only for the group "5" client; if none exists, every
                            // tile is removed.
                            if (client != null && client.getUid() == entry.getKey()) {
                                continue;
                            } else {
                                doRemoveRemoteUi(entry.getKey());
                            }
                        }
                        // 切换为观众角色
                        worker().getRtcEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
                        // After leaving the stage this user only receives streams.
                        break;
                    case "gag":
                        // 全部禁言
                        TalkGagEntity talkGagEntity = gson.fromJson(msg, new TypeToken<TalkGagEntity>() {
                        }.getType());
                        // The stored flag is what sendChartMsg checks before sending; the message
                        // content is shown as a chat-line notice.
                        talkInitEntity.getRoom_config().setGag(talkGagEntity.isGag());

                        TalkMsgEntity talkMsgEntity1 = new TalkMsgEntity();
                        talkMsgEntity1.setType("gag");
                        talkMsgEntity1.setContent(talkGagEntity.getContent());
                        talkmodelManager.msgEntities.add(talkMsgEntity1);
                        talkmodelManager.refreshTalksListView();
                        break;
                    // Being removed closes the screen immediately; takeOffTime shows a dialog and
                    // closes only when its button is pressed.
                    case "take_off":
                        ToastUtils.makeText(this, "对不起，您已被请出教室。", Toast.LENGTH_LONG).show();
                        destroyResources();
                        finish();
                        break;
                    case "takeOffTime":
                        repeatLoginDialog(LittleTalkActivity.this, "确定", "对不起，你已被请出教室。");
                        break;
                    case "chatlist":
                        // 历史消息
                        TalkHistoryMsgEntity talkHistoryMsgEntity = gson.fromJson(msg, new TypeToken<TalkHistoryMsgEntity>() {
                        }.getType());
                        // The manager must exist to show history; an empty or missing list shows
                        // the no-history view instead.
                        List<TalkMsgEntity> talkMsgEntityList = talkHistoryMsgEntity.getChatlist();
                        if (talkmodelManager == null) {
                            break;
                        }

                        if (talkMsgEntityList == null || talkMsgEntityList.size() == 0) {
                            talkmodelManager.tv_talk_no_history_msg.setVisibility(View.VISIBLE);
                            break;
                        }
                        TalkMsgEntity historyTipEntity = new TalkMsgEntity();
                        historyTipEntity.setType("history_message");
                        historyTipEntity.setContent("   以上为最近消息   ");
                        talkmodelManager.msgEntities.add(0, historyTipEntity);
                        // History goes in front of the current messages, followed by the divider:
                        // existing [m1] with history [h1, h2] becomes [h1, h2, divider, m1].
                        talkmodelManager.msgEntities.addAll(0, talkMsgEntityList);
                        talkmodelManager.refreshTalksListView();
                        break;


                    // Every answer-sheet event, whether a new sheet, a result or a step 0 close,
                    // goes through littleclassanswersheet.
                    case "answersheetinfo":
                        AnswerSheetInfoEntity answersheetinfoEntity = gson.fromJson(msg, new TypeToken<AnswerSheetInfoEntity>() {
                        }.getType());
                        littleclassanswersheet(answersheetinfoEntity);// 答题卡内容


                        break;


                    case "winEnable":
                        WhiteCardEntity enityWhitecard = gson.fromJson(msg, new TypeToken<WhiteCardEntity>() {
                        }.getType());
                        // Keeps the clear-all target in step with the window the page reports.
                        whitecardid = enityWhitecard.getWid();
                        Log.i("张", "初始化白板id: " + whitecardid);

                        break;

                    case "raise":
                        TalkMyRaiseEntity talkMyRaiseEntity = gson.fromJson(msg, new TypeToken<TalkMyRaiseEntity>() {
                        }.getType());
                        // The toast and hand icon follow only this user's own raise or cancel; the
                        // loop below updates the raise flag of whichever client matches.
                        if (talkMyRaiseEntity.getUid() == talkInitEntity.getUserinfo().getUid() && talkMyRaiseEntity.getAction() != null) {
                            if (talkMyRaiseEntity.getAction().equals("raise")) {
                                ToastUtils.makeText(this, "举手成功", Toast.LENGTH_SHORT).show();
                                im_talk_handup.setImageResource(R.drawable.ic_talk_handup_control_on);
                            } else if (talkMyRaiseEntity.getAction().equals("cancel")) {
                                ToastUtils.makeText(this, "举手已取消", Toast.LENGTH_SHORT).show();
                                im_talk_handup.setImageResource(R.drawable.ic_talk_handup_control);
                            }
                        }

                        if (talkInitEntity.getClient_list() != null && talkInitEntity.getClient_list().size() > 0) {
                            for (int i = 0; i < talkInitEntity.getClient_list().size(); i++) {
                                if (talkInitEntity.getClient_list().get(i).getUid() == talkMyRaiseEntity.getUid()) {
                                    if (talkMyRaiseEntity.getAction().equals("raise")) {
                                        talkInitEntity.getClient_list().get(i).setRaise(true);
                                    } else if (talkMyRaiseEntity.getAction().equals("cancel")) {
                                        talkInitEntity.getClient_list().get(i).setRaise(false);
                                    }
                                }
                            }
                        }

                        // 刷新花名册
                        rosterAdapter.setData(talkInitEntity.getClient_list());

                        break;

                    // Drawing and survey messages arrive here but cause no change on this screen.
                    case "drawing":

                        break;

                    case "survey":
                        // 收到的是问卷

                        break;
                }


            }
        }
    }

    /**
     * Decides the playback state after a lesson. Before the scheduled end nothing changes; after
     * it, the allowBackView window chooses between waiting (3), playing (4), unlimited playback
     * (5) and finished (6).
     */
    private void dealRecodeTimemillions(CourseWareInfoEntity.DataBean dataBean) {

        long timeStamp = dataBean.getTimeStamp();
        long startTimeStamp = dataBean.getGmtCourseStartTimeStamp();
        // A zero server time falls back to the device clock, and a zero end timestamp falls back
        // to getGmtCourseEnd.
        if (timeStamp == 0) {
            timeStamp = System.currentTimeMillis();
        }
        long endTimeStamp = dataBean.getGmtCourseEndTimeStamp();
        if (endTimeStamp == 0) {
            endTimeStamp = dataBean.getGmtCourseEnd();
        }
        LLog.w("timeStamp:  " + timeStamp);
        LLog.w("endTimeStamp:  " + endTimeStamp);

        if (timeStamp < endTimeStamp) {//当前时间早于课程结束时间
            LLog.w("1");
        } else {
            LLog.w("2");
            String allowBackTimes = dataBean.getAllowBackView();
            LLog.w("allowBackTimes:  " + allowBackTimes);
            // A window without a comma means no playback, so the state becomes finished.
            if (TextUtils.isEmpty(allowBackTimes) || !allowBackTimes.contains(",")) {
                live_state_current = LIVE_STATE_LIVE_FINISH;
                return;
            }
            LLog.w("3");

            // For a value like ["S","E"] the split gives ["S" and "E"], which the steps below
            // strip to S and E. A trailing comma yields one part, padded with an empty end, and
            // "," alone yields no parts, which means unlimited playback.
            String[] split = allowBackTimes.split(",");
            if (split.length == 1) {
                split = new String[]{split[0], ""};
            }
            if (split.length == 0) {
                live_state_current = LIVE_STATE_NO_LIMIT_RECODING;
            } else {
                // An empty start falls back to the course start; otherwise StringUtils.dateToStamp
                // parses it.
                if (split[0] != null) {
                    split[0] = split[0].replace("[", "").replace("\"", "").trim();
                    startBackTimeStamp = TextUtils.isEmpty(split[0]) ? startTimeStamp : StringUtils.dateToStamp(split[0]);
                }
                if (split[1] != null) {
                    split[1] = split[1].replace("]", "").replace("\"", "").trim();
                    // An empty end is set to the local startTimeStamp multiplied by 1.2; otherwise
                    // the parsed end is used.
                    endBackTimeStamp = TextUtils.isEmpty(split[1]) ? (long) (startTimeStamp * 1.2) : StringUtils.dateToStamp(split[1]);
                }
                LLog.w("getServicetTimeStamp(): " + getServicetTimeStamp());
                // Server time before the start waits with state 3, after the end gives state 6,
                // and anything between gives state 4.
                if (getServicetTimeStamp() < startBackTimeStamp) {
                    live_state_current = LIVE_STATE_NOT_RECODING;
                } else if (getServicetTimeStamp() > endBackTimeStamp) {
                    live_state_current = LIVE_STATE_LIVE_FINISH;
                } else {
                    live_state_current = LIVE_STATE_RECODING_ING;
                }
            }
        }
    }

    /**
     * 退出登录弹出框
     *
     * @param activity
     * @param button_msg
     * @param msg_detail
     */
    @Override
    public void repeatLoginDialog(Activity activity, String button_msg, String msg_detail) {
        // The dialog is not cancelable, so only its button closes it, and that button always
        // releases resources and finishes the screen.
        new ConfirmAlertDialog(activity).builder()
                .setMsg(msg_detail)
                .setCancelable(false)
                .setPositiveTextColor()
                .setPositiveButton(button_msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        destroyResources();
                        finish();
                    }
                }).show();
    }  // keep track of our renderers

    private void showDefaultSurface(final TalkInitEntity.ClientListBean clientBean) {
        // 不为自己创建默认画面
        if (clientBean.getUid() == talkInitEntity.getUserinfo().getUid()) {
            // Only other users get a default tile; this user's own video lives in the small camera
            // container.
            return;
        }
        // A fresh tile of 126 dp height is inflated for each call, and its enlarge button uses
        // SwitchClickListener on this tile.
        FrameLayout container = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.live_little_talk_container, null);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PUtil.dip2px(this, 126)));
        ImageView img_cover = (ImageView) container.findViewById(R.id.Img_cover);
        container.findViewById(R.id.btn_talk_camera_enlarge).setOnClickListener(new SwitchClickListener(container));
        ((TextView) container.findViewById(R.id.tv_live_talk_name)).setText(clientBean.getName());
        ((ImageView) container.findViewById(R.id.iv_teacher_off)).setOnClickListener(new View.OnClickListener() {
            // Closing a tile removes it through doRemoveRemoteUi and shows the button that can
            // bring the teacher's video back.
            @Override
            public void onClick(View view) {
                doRemoveRemoteUi(clientBean.getUid());
                iv_teacher_show.setVisibility(View.VISIBLE);
            }
        });
        // Only group "6" tiles show the trophy badge with the client's count.
        if (clientBean.getGroupid().equals("6")) {
            container.findViewById(R.id.ll_talk_thuhy_container).setVisibility(View.VISIBLE);
            ((TextView) container.findViewById(R.id.tv_live_talk_throuy)).setText("x" + clientBean.getTrophyNum());
        }
        // The tile is recorded before it is placed, replacing any earlier tile for the same uid in
        // the map.
        talk_RendererMap.put(clientBean.getUid(), container);
        // Group "5" tiles go first in the strip, without trophy views and with their close button
        // shown; other tiles are appended.
        if (clientBean.getGroupid().equals("5")) {
            // 老师的画面放在最前面
            container.findViewById(R.id.iv_trophy).setVisibility(View.GONE);
            ((TextView) container.findViewById(R.id.tv_live_talk_throuy)).setVisibility(View.GONE);
            teacheruid = clientBean.getUid();
            ((ImageView) container.findViewById(R.id.iv_teacher_off)).setVisibility(View.VISIBLE);
            ll_talk_video_container.addView(container, 0);
        } else {
            ll_talk_video_container.addView(container);
        }
        // Rechecks the placeholder after the strip grows, then hides the tile's cover image.
        checkLienarLayout();
        img_cover.setVisibility(View.GONE);
    }

    /**
     * Confirming closes the given activity; the dialog has no cancel button.
     */
    public void showExitIOSDiaglog(final Activity activity, String msg) {
        new ConfirmAlertDialog(activity).builder()
                .setMsg(msg)
                .setPositiveTextRedColor()
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.finish();
                    }
                }).show();
    }

    /**
     * Removes the view from its current parent if it has one; attachContainer needs a view without
     * a parent.
     */
    public void detachSuperContainer(ViewGroup superContainer) {
        ViewParent viewParent = superContainer.getParent();
        if (viewParent != null) {
            if (viewParent instanceof ViewGroup) {
                ViewGroup parentContainer = (ViewGroup) viewParent;
                parentContainer.removeView(superContainer);
            }
        }
    }

    protected void getAgoraToken() {
        // Success stores the token and failure keeps the old value; both paths call initAgora, so
        // the worker starts even without a token.
        EasyHttp.post("/api/webchat/getAgoraToken")
                .json("cwId", mCourseDetailEntity.getData().getCourseWareId() + "").params("projectid", "12")
                .execute(new SimpleCallBack<AgraTokenEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        initAgora();
                    }

                    @Override
                    public void onSuccess(AgraTokenEntity agraTokenEntity) {
                        LLog.w("getAgoraToken:   " + agraTokenEntity);
                        mAgraTokenEntity = agraTokenEntity;
                        initAgora();
                    }
                });

    }

    private void loadingWhiteboard() {
        // The saved login token is set as a cookie before the page loads.
        String cookie_token = (String) SharePreUtil.getData(this, AppConstant.TOKEN, "");
        GloableWebUtils.setCookieHeader(this, cookie_token);
        GloableWebUtils.initWebViewSettings(web_modular_webview);
        if (webViewClient == null)
            webViewClient = new SuperWebViewClient();
        web_modular_webview.setWebViewClient(webViewClient);
        // The page reaches jsTransferMessageAndroid and TitleShow through the name "Android"; only
        // methods marked @JavascriptInterface are callable from the page.
        web_modular_webview.addJavascriptInterface(this, "Android");
        // The page is told which course ware and course to open, with its own RTC off, because
        // audio and video are handled natively here.
        String url = AppConstant.getBaseUrl(this) + "/views/common/smallclass.html?cwid="
                + mCourseDetailEntity.getData().getCourseWareId() + "&courseId="
                + mCourseDetailEntity.getData().getCourseId() + "&openrtc=false&noanswer=false";
        Log.i("Dev", "loadingWhiteboard:网校webview " + url);
        web_modular_webview.loadUrl(url, X5Util.setHeaders(this));

    }

    private void initAgora() {


        // initWorker blocks until the worker thread reports ready, so the engine can be used on
        // the next lines.
        initWorker();

        // Replacing the handler keeps exactly one registration even when initAgora runs again.
        if (agroaAGEventHandler != null) {
            event().removeEventHandler(agroaAGEventHandler);
        }
        agroaAGEventHandler = new AgroaAGEventHandler();
        event().addEventHandler(agroaAGEventHandler);

        worker().getRtcEngine().enableWebSdkInteroperability(true);
        // Starts the permission chain: audio first, then camera, and the camera result decides
        // whether to join the channel.
        requestOpenAudio();
    }

    /**
     * Shows the explanation dialog for microphone and storage before asking. A grant, or
     * permissions already held, toggles the input row between text and hold-to-talk; a refusal
     * only shows a notice.
     */
    public void requestSendRecord() {
        PermissionFunctionDialogUtil.with(LittleTalkActivity.this)
                .loadContentstr(2)
                .loadPermission(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
                    @Override
                    public void onGoLoad(String[] mPermissions) {
                        liveHelper.rxPermissions
                                .request(mPermissions)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            if (istext_chat) {
                                                tv_myrecord.setVisibility(View.VISIBLE);
                                                et_talk_msg_content.setVisibility(View.GONE);
                                                btn_sendtext.setVisibility(View.INVISIBLE);
                                                iv_talk_msg_voice.setImageResource(R.drawable.btn_textchat2);
                                                istext_chat = false;
                                            } else {
                                                tv_myrecord.setVisibility(View.GONE);
                                                et_talk_msg_content.setVisibility(View.VISIBLE);
                                                btn_sendtext.setVisibility(View.VISIBLE);
                                                iv_talk_msg_voice.setImageResource(R.drawable.btn_voicechat2);
                                                istext_chat = true;
                                            }
                                        } else {
                                            ToastUtils.makeText(LittleTalkActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onHavePermission() {
                        if (istext_chat) {
                            tv_myrecord.setVisibility(View.VISIBLE);
                            et_talk_msg_content.setVisibility(View.GONE);
                            btn_sendtext.setVisibility(View.INVISIBLE);
                            iv_talk_msg_voice.setImageResource(R.drawable.btn_textchat2);
                            istext_chat = false;
                        } else {
                            tv_myrecord.setVisibility(View.GONE);
                            et_talk_msg_content.setVisibility(View.VISIBLE);
                            btn_sendtext.setVisibility(View.VISIBLE);
                            iv_talk_msg_voice.setImageResource(R.drawable.btn_voicechat2);
                            istext_chat = true;
                        }
                    }
                })
                .launch();
    }

    /**
     * A grant checks and locks the audio switch; a refusal unchecks it. The camera request follows
     * afterwards in both cases while camera permission is missing.
     */
    public void requestOpenAudio() {
        liveHelper.rxPermissions
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                            switch_talk_audio.setChecked(true);
                            switch_talk_audio.setEnabled(false);
                            hasAudioPermission = true;

                        } else {
                            ToastUtils.makeText(LittleTalkActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                            switch_talk_audio.setChecked(false);
                            hasAudioPermission = false;
                        }
                        if (!hasCameraPermission) {
                            requestOpenCamera();
                        }

                    }
                });
    }

    /**
     * Replaces the course entity with fresh data. If server time is past the start, the state
     * becomes live and the first study report is scheduled within 30 seconds; otherwise this check
     * is posted again for the remaining time.
     */
    private void getStartCourseWareDetail() {
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", mCourseDetailEntity.getData().getCourseWareId() + "")
                .params("projectid", "14")
                .execute(new SimpleCallBack<CourseWareInfoEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());

                    }

                    @Override
                    public void onSuccess(CourseWareInfoEntity courseDetailEntity) {
                        mCourseDetailEntity = courseDetailEntity;
                        CourseWareInfoEntity.DataBean data = mCourseDetailEntity.getData();

                        mHandler.removeMessages(MSG_NOT_BEGINNING_LIVEING);
                        long timeStamp = data.getTimeStamp();
                        if (timeStamp > data.getGmtCourseStartTimeStamp()) {//当前时间大于开课时间
                            live_state_current = LIVE_STATE_LIVE_ING;
                            startPlayTimeMillis = System.currentTimeMillis();
                            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD1, (long) (Math.random() * 30 * 1000));
                        } else {
                            mHandler.sendEmptyMessageDelayed(MSG_NOT_BEGINNING_LIVEING, data.getGmtCourseStartTimeStamp() - timeStamp);
                        }

                    }
                });
    }

    /**
     * Replaces the course entity with fresh data. Past the end, the state becomes 2, a final
     * report is sent if an interval was running and the periodic reports stop; otherwise this
     * check is posted again for the remaining time.
     */
    private void getEndCourseWareDetail() {
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", mCourseDetailEntity.getData().getCourseWareId() + "")
                .params("projectid", "14")
                .execute(new SimpleCallBack<CourseWareInfoEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());

                    }

                    @Override
                    public void onSuccess(CourseWareInfoEntity courseDetailEntity) {
                        mCourseDetailEntity = courseDetailEntity;
                        CourseWareInfoEntity.DataBean data = mCourseDetailEntity.getData();
                        mHandler.removeMessages(MSG_LIVEING_TO_END);
                        long timeStamp = data.getTimeStamp();
                        if (timeStamp > data.getGmtCourseEndTimeStamp()) {//当前时间大于结课时间
                            live_state_current = 2;
                            if (startPlayTimeMillis > 0) {
                                studyTime = (System.currentTimeMillis() - startPlayTimeMillis) / 1000;//计时
                                studyNew1();
                            }
                            mHandler.removeMessages(MSG_STUDY_ADD_RECORD1);
                        } else {
                            mHandler.sendEmptyMessageDelayed(MSG_LIVEING_TO_END, data.getGmtCourseEndTimeStamp() - timeStamp);
                        }
                    }
                });
    }

    /**
     * 保存学习记录
     */
    protected void studyNew1() {
        LLog.w("getplayEnd():  " + getplayEnd());
        LLog.w("studyTime:  " + studyTime);
        // playStart is playEnd minus studyTime, never below zero: 600 seconds into the course with
        // 150 seconds studied gives 450, while 100 seconds in with 150 studied gives 0.
        int playStart = (int) (getplayEnd() - studyTime) > 0 ? (int) (getplayEnd() - studyTime) : 0;
        // The same values go both in the query string and in the JSON body.
        String params = "?userId=" + AppConstant.USERID
                + "&courseWareId=" + mCourseDetailEntity.getData().getCourseWareId()
                + "&playStart=" + playStart
                + "&studyTime=" + studyTime;

        EasyHttp.post("/api/course/studyNew" + params)
                .json("courseWareId", mCourseDetailEntity.getData().getCourseWareId() + "")
                .json("currentTime", getCurrentTime())
                .json("logId", logId + "")
                .json("studyTime", studyTime + "")  //  已经计时的时间
                .json("speed", "1")   //  倍速播放
                .json("inLive", true)
                .json("gmtStart", startPlayTimeMillis / 1000)   // 开始播放时的时间，精确到秒
                .json("gmtEnd", System.currentTimeMillis() / 1000) // 停止播放时的时间，精确到秒
                .json("playStart", playStart)   // 播放开始时间
                .json("playEnd", getplayEnd() + "")  //播放结束时间
                .headers("client_type", "3")
                .headers("resolution", PUtil.getPhoneSize(LittleTalkActivity.this))
                .headers("projectid", "37")
                .execute(new SimpleCallBack<CheckLoginEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CheckLoginEntity response) {
                        // The returned id becomes logId and is sent with the following reports.
                        logId = response.getData();//后台返回的服务器id
                        LLog.w("response:  " + response.getData());
                    }
                });
    }

    @Override
    protected int getplayEnd() {
        // Calling this also updates lastPlayTimes, which getplayStart returns, so each call moves
        // the start of the next report.
        lastPlayTimes = (int) getCurrentTime();
        return lastPlayTimes;
    }

    /**
     * With a course start of 1,000,000 ms and server time 1,090,000 ms this returns 90; before the
     * start the value is negative.
     */
    @Override
    public long getCurrentTime() {  //自开始时间起经过的秒数（按服务器时间）
        return (getServicetTimeStamp() - startTimeStamp) / 1000;
    }

    @Override
    public long getServicetTimeStamp() {
        // Adds the offset from onCreate to the device clock to estimate server time.
        return d_ValueTimeStamp + System.currentTimeMillis();
    }

    @Override
    protected int getplayStart() {
        return lastPlayTimes;
    }

    /**
     * Adds the container filling the target at the given index; a null target is ignored, and the
     * index must lie within the target's child count.
     */
    public void attachContainer(ViewGroup target, int index, ViewGroup container) {
        if (target != null) {
            ViewGroup.LayoutParams mParaCourseContainer =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            target.addView(container, index, mParaCourseContainer);
        }
    }

    private void littleclassanswersheet(AnswerSheetInfoEntity answersheetinfoEntity) {
        this.answersheetinfoEntity = answersheetinfoEntity;
        // The inflater is stored here and used by every answer-sheet builder below, so they run
        // only after an answer-sheet message.
        xInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        btn_talk_answer_control.setVisibility(View.VISIBLE);
        layout_answer_sheet.setVisibility(View.VISIBLE);
        // The button and sheet are shown first; step 0 hides both again, and any other step builds
        // the layout for the message.
        if(this.answersheetinfoEntity.getStep() == 0){
            btn_talk_answer_control.setVisibility(View.GONE);
            layout_answer_sheet.setVisibility(View.GONE);
        }else {
          displayLayout();
        }
    }

    private void displayLayout() {
        // "add" resets the selections and builds the option buttons; "stop" shows the results;
        // other values change nothing beyond the visibility set earlier.
        if (answersheetinfoEntity.getDtype().equals("add")) {//答题中发送给客户端的消息
            the_answer_list.clear();
            the_answer_list_copy.clear();
            initViewans();
            setTitle(answersheetinfoEntity);
            ll_answer_single.setVisibility(View.GONE);
            flChildContainer.setVisibility(View.VISIBLE);
            answercardonline = true;

        } else if (answersheetinfoEntity.getDtype().equals("stop")) {//课堂消息
            flChildContainer.setVisibility(View.GONE);
            List<AnswerSheetInfoEntity.AnswerstateBean.ChoicearrBean> choicearr = answersheetinfoEntity.getAnswerstate().getChoicearr();
            int choicetype = answersheetinfoEntity.getChoicetype();
            // Choice type 0 gets a pie chart with a single-answer summary; any other type gets
            // bars and a multiple-answer summary, and the answer button is no longer brought back.
            if (choicetype == 0) {
                /********************饼状图***********************/
                pie_chart_container.removeAllViews();
                LinearLayout piechartview = (LinearLayout) xInflater.inflate(R.layout.layout_answer_chart, null);
                pie_chart = piechartview.findViewById(R.id.pie_chart);
                pie_chart_container.addView(piechartview);
                List<PieItemBean> datas = new ArrayList<>();
                boolean haschoiced=true;
                int count=0;
                // With no answers every option gets an equal slice labelled 0 people and the chart
                // is told it has choices; otherwise slices are weighted by each option's rate.
                if(answersheetinfoEntity.getAnswercount() == 0){
                    count = answersheetinfoEntity.getChoicecount();
                    for (int i = 0; i < count; i++) {
                        PieItemBean pieItemBean = new PieItemBean("选项" + strs[i] + ":" + "0" + "人", 1);
                        datas.add(pieItemBean);
                    }
                }else{
                    count =choicearr.size();
                    for (int i = 0; i < choicearr.size(); i++) {
                        PieItemBean pieItemBean = new PieItemBean("选项" + strs[i] + ":" + choicearr.get(i).getCount() + "人", choicearr.get(i).getChoicerate());
                        datas.add(pieItemBean);
                    }
                    haschoiced=false;
                }
                pie_chart.new ArcViewAdapter<PieChartView.PieItemBean>() {
                    @Override
                    public double getValue(PieItemBean item) {
                        return item.getItemValue();
                    }

                    @Override
                    public String getText(PieItemBean item) {
                        return item.getItemType();
                    }
                }.setData(datas, haschoiced);
                // The chart is given the number of slices built above.
                pie_chart.setMaxNum(count);

                ll_answer_single.setVisibility(View.VISIBLE);
                /*****************************文本部分*********************************************************/
                ll_ver_mulans_null.removeAllViews();
                ll_ver_mulans_null_right.removeAllViews();
                // setSingleAnswers inflates a new summary layout, which then replaces whatever the
                // right container held.
                setSingleAnswers();
                ll_ver_mulans_null_right.removeAllViews();
                ll_ver_mulans_null_right.addView(layout_answer_single);
            } else {
                // The multi summary is built before the bars and then placed in its own container.
                setMulAnswers();
                ll_answer_single.setVisibility(View.GONE);
                ll_vertical_mulans_containers.setVisibility(View.GONE);
                ll_hor_mulans_containers.setVisibility(View.VISIBLE);
                ll_hor_mulans_container.removeAllViews();
                setChoiceLayout(ll_hor_mulans_container, choicearr);
                ll_hor_mulans_null.removeAllViews();
                ll_hor_mulans_null.addView(layout_answer_mul);
                answercardonline = false;
            }
        }
    }

    /**
     * Rebuilds the option buttons from scratch: the text and background lists are recreated, so
     * their positions match the_answer_list one to one.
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
            TextView textView = layout_answer_option.findViewById(R.id.tv_menu);
            // Options 1 to 7 are labelled A to G; a higher option keeps the label from the layout.
            switch (i) {
                case 1:
                    textView.setText("A");
                    break;
                case 2:
                    textView.setText("B");
                    break;
                case 3:
                    textView.setText("C");
                    break;
                case 4:
                    textView.setText("D");
                    break;
                case 5:
                    textView.setText("E");
                    break;
                case 6:
                    textView.setText("F");
                    break;
                case 7:
                    textView.setText("G");
                    break;
            }
            LinearLayout linearLayout = layout_answer_option.findViewById(R.id.lly_answer_size);
            Answer answer = new Answer();
            the_answer_list.add(answer);
            textlist2.add(textView);
            linearLayoutlist2.add(linearLayout);
            // Each listener gets the 1-based option number, which it turns into a list index.
            linearLayout.setOnClickListener(new answerItemOnClickListener(i));
            lly_test.addView(layout_answer_option);
        }
    }

    /**
     * Converts a 1-based number into its letter sequence (1 -> A, 26 -> Z, 27 -> AA).
     * Returns null for numbers below 1.
     */
    private String numberToLetter(int number) {
        if (number <= 0)
            return null;
        String letter = "";
        number--;
        do {
            if (letter.length() > 0) {
                // For 28 the first pass gives B and leaves 1, the second pass lowers that to 0 and
                // gives A, so the result is "AB".
                number--;
            }
            letter = ((char) (number % 26 + (int) 'A')) + letter;
            number = (number - number % 26) / 26;
        } while (number > 0);
        return letter;
    }

    private void setSingleAnswers() {
        layout_answer_single = xInflater.inflate(R.layout.layout_answer_sheet_single_littleclass, null);
        TextView rightanswer, rightrate, answerrate, myanswer;
        rightanswer = layout_answer_single.findViewById(R.id.sgl_vertv_right_answer);
        rightrate = layout_answer_single.findViewById(R.id.sgl_vertv_right_rate);
        answerrate = layout_answer_single.findViewById(R.id.sgl_vertv_answer_rate);
        myanswer = layout_answer_single.findViewById(R.id.sgl_vertv_my_answer);
        // The server sends the correct answer as 0-based digits. Each digit 0 to 6 is mapped to A
        // to G, so "0,2" shows as "A,C". Each check tests the original string, and letters never
        // match a later digit, so the replacements cannot chain.
        String tureanswer = answersheetinfoEntity.getTrueanswer();
        if (!TextUtils.isEmpty(answersheetinfoEntity.getTrueanswer())) {
            if (answersheetinfoEntity.getTrueanswer().contains("0")) {
                tureanswer = tureanswer.replace("0", "A");
            }if (answersheetinfoEntity.getTrueanswer().contains("1")) {
                tureanswer = tureanswer.replace("1", "B");
            }if (answersheetinfoEntity.getTrueanswer().contains("2")) {
                tureanswer = tureanswer.replace("2", "C");
            }if (answersheetinfoEntity.getTrueanswer().contains("3")) {
                tureanswer = tureanswer.replace("3", "D");
            }if (answersheetinfoEntity.getTrueanswer().contains("4")) {
                tureanswer = tureanswer.replace("4", "E");
            }if (answersheetinfoEntity.getTrueanswer().contains("5")) {
                tureanswer = tureanswer.replace("5", "F");
            }if (answersheetinfoEntity.getTrueanswer().contains("6")) {
                tureanswer = tureanswer.replace("6", "G");
            }
        }
        rightanswer.setText(tureanswer);
        // The student's own answer comes from the copy saved at submit; selected positions 0 and 2
        // give "A,C".
        String myanswerchoice = "";
        if (the_answer_list_copy != null && the_answer_list_copy.size() > 0) {
            boolean selected=false;
            for (int i = 0; i < the_answer_list_copy.size(); i++) {
                int state = the_answer_list_copy.get(i).getAns_state();
                if (state == 1) {
                    selected=true;
                    myanswerchoice = myanswerchoice + numberToLetter(i + 1) + ",";
                }
            }
            if (myanswerchoice.contains(",")&&selected) {
                myanswerchoice = myanswerchoice.substring(0, myanswerchoice.length() - 1);
            }
            myanswer.setTextColor(getResources().getColor(R.color.textColor_269));
            myanswer.setText(myanswerchoice);
        }
        // If nothing was submitted, or nothing was selected, the unanswered text is shown in a
        // different colour.
        if(TextUtils.isEmpty(myanswerchoice)) {
            myanswer.setText("未答");
            myanswer.setTextColor(getResources().getColor(R.color.textColot_teacher));
        }
        // Answer and correct rates are shown as given, with a percent sign added.
        answerrate.setText(answersheetinfoEntity.getAnswerstate().getAnswerrate()+"%");
        rightrate.setText(answersheetinfoEntity.getAnswerstate().getRightrate()+"%");
    }

    private void setMulAnswers() {
        layout_answer_mul = xInflater.inflate(R.layout.layout_answer_sheet_mul, null);
        TextView rightanswer, rightrate, answerrate, myanswer;
        rightanswer = layout_answer_mul.findViewById(R.id.mul_vertv_right_answer);
        rightrate = layout_answer_mul.findViewById(R.id.mul_vertv_right_rate);
        answerrate = layout_answer_mul.findViewById(R.id.mul_vertv_answer_rate);
        myanswer = layout_answer_mul.findViewById(R.id.mul_vertv_my_answer);
        // Same digit-to-letter mapping as in setSingleAnswers, for the multiple-answer layout.
        String tureanswer = answersheetinfoEntity.getTrueanswer();
        if (!TextUtils.isEmpty(answersheetinfoEntity.getTrueanswer())) {
            if (answersheetinfoEntity.getTrueanswer().contains("0")) {
                tureanswer = tureanswer.replace("0", "A");
            }if (answersheetinfoEntity.getTrueanswer().contains("1")) {
                tureanswer = tureanswer.replace("1", "B");
            }if (answersheetinfoEntity.getTrueanswer().contains("2")) {
                tureanswer = tureanswer.replace("2", "C");
            }if (answersheetinfoEntity.getTrueanswer().contains("3")) {
                tureanswer = tureanswer.replace("3", "D");
            }if (answersheetinfoEntity.getTrueanswer().contains("4")) {
                tureanswer = tureanswer.replace("4", "E");
            }if (answersheetinfoEntity.getTrueanswer().contains("5")) {
                tureanswer = tureanswer.replace("5", "F");
            }if (answersheetinfoEntity.getTrueanswer().contains("6")) {
                tureanswer = tureanswer.replace("6", "G");
            }
        }
        rightanswer.setText(tureanswer);
        String myanswerchoice = "";
        if (the_answer_list_copy != null && the_answer_list_copy.size() > 0) {
            boolean selected=false;
            for (int i = 0; i < the_answer_list_copy.size(); i++) {
                int state = the_answer_list_copy.get(i).getAns_state();
                if (state == 1) {
                    selected=true;
                    myanswerchoice = myanswerchoice + numberToLetter(i + 1) + ",";
                }
            }
            if (myanswerchoice.contains(",")&&selected) {
                myanswerchoice = myanswerchoice.substring(0, myanswerchoice.length() - 1);
            }
            myanswer.setText(myanswerchoice);
            myanswer.setTextColor(getResources().getColor(R.color.textColor_269));
        }
        // As in the single-answer summary, no submitted selection shows the unanswered text.
        if(TextUtils.isEmpty(myanswerchoice)) {
            myanswer.setText("未答");
            myanswer.setTextColor(getResources().getColor(R.color.textColot_teacher));
        }
        answerrate.setText(answersheetinfoEntity.getAnswerstate().getAnswerrate()+"%");
        rightrate.setText(answersheetinfoEntity.getAnswerstate().getRightrate()+"%");

    }

    private void setChoiceLayout(LinearLayout ll_answer_result, List<AnswerSheetInfoEntity.AnswerstateBean.ChoicearrBean> list) {
        // One row per option; the list must hold at least choicecount entries because each row
        // reads list.get(i).
        for (int i = 0; i < answersheetinfoEntity.getChoicecount(); i++) {

            layout_answer_mul_item = xInflater.inflate(R.layout.layout_answer_sheet_mul_item, null);
            TextView textview_letter = layout_answer_mul_item.findViewById(R.id.tv_letter);
            View linearLayout_progress = layout_answer_mul_item.findViewById(R.id.line_progress);
            View linearLayout_progress_bg = layout_answer_mul_item.findViewById(R.id.ll_progress);
            TextView scale = layout_answer_mul_item.findViewById(R.id.tv_scale);
            scale.setText(list.get(i).getCount()+"人( " +list.get(i).getChoicerate()+"%"+" )");
            // The bar length scales the rate onto 128 dp: a 50 percent rate gives 64 dp over a 128
            // dp background.
            linearLayout_progress.setLayoutParams(new LinearLayout.LayoutParams(PUtil.dip2px(this,(int)(list.get(i).getChoicerate() * 128.0 / 100.0)),
                    PUtil.dip2px(this,9)));
            linearLayout_progress_bg.setLayoutParams(new LinearLayout.LayoutParams(PUtil.dip2px(this,128),PUtil.dip2px(this,9)));
            switch (i) {
                case 0:
                    textview_letter.setText("A");
                    break;
                case 1:
                    textview_letter.setText("B");
                    break;
                case 2:
                    textview_letter.setText("C");
                    break;
                case 3:
                    textview_letter.setText("D");
                    break;
                case 4:
                    textview_letter.setText("E");
                    break;
                case 5:
                    textview_letter.setText("F");
                    break;
                case 6:
                    textview_letter.setText("G");
                    break;
            }
            ll_answer_result.addView(layout_answer_mul_item);
        }
    }

    /**
     * Sets the sheet title from the message: "stop" shows the result title, "add" shows single or
     * multiple choice by choicetype.
     */
    private void setTitle(AnswerSheetInfoEntity answersheetinfoEntity) {
        if (answersheetinfoEntity.getDtype().equals("stop")) {
            title.setText("公布答案");
        } else if (answersheetinfoEntity.getDtype().equals("add")) {
            if (answersheetinfoEntity.getChoicetype() == 0) {
                title.setText("单选题");
            } else {
                title.setText("多选题");
            }
        }
    }
    public void requestWriteCut() {
        liveHelper.rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // The bars and answer button are hidden before the screenshot is
                            // taken, so they are not in the capture; they stay hidden afterwards.
                            voice_upline.setVisibility(View.GONE);

                            voice_downline.setVisibility(View.GONE);
                            btn_talk_right_hidden.setVisibility(View.GONE);
                            btn_talk_right_display.setVisibility(View.GONE);
                            btn_talk_answer_control.setVisibility(View.GONE);
                            ScreenShotUtils.shotScreen(LittleTalkActivity.this);
                        } else {
                            ToastUtils.makeText(LittleTalkActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();

                        }
                    }

                });
    }
    public void requestOpenCamera() {
        liveHelper.rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                            switch_talk_camera.setChecked(true);
                            switch_talk_camera.setEnabled(false);
                            hasCameraPermission=true;
                        } else {
                            ToastUtils.makeText(LittleTalkActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                            switch_talk_camera.setChecked(false);
                            hasCameraPermission=false;
                        }
                        // Once init has arrived and this user is not on stage, any preview stops
                        // and the role becomes audience.
                        if(talkInitEntity!=null&&!talkInitEntity.getUserinfo().isStage()){
                            //此时需停止播放
                            worker().getRtcEngine().stopPreview();
                            worker().preview(false,null, 0);
                            fl_remote_video_render.removeAllViews();
                            fl_talk_small_camera_contaier.setVisibility(View.GONE);
                            worker().getRtcEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
                        }else{
                            // Otherwise the camera opens and the channel is joined, but only when
                            // the course, the init data and a token are all present; before init
                            // this branch does nothing.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (mCourseDetailEntity != null&&talkInitEntity!=null&&mAgraTokenEntity!=null) {
                                        try {
                                            open_Camera_agora();
                                            // The channel name is the course ware id and the uid
                                            // is this user's id from init.
                                            worker().joinChannel(mCourseDetailEntity.getData().getCourseWareId() + "", talkInitEntity.getUserinfo().getUid(), mAgraTokenEntity != null ? mAgraTokenEntity.getData().getToken() : "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
    }

    private void open_Camera_agora() {
        if (worker() == null) {
            return;
        }
        // Shows the small container and sets the engine to broadcaster with one of the preset
        // sizes before the local view is made.
        fl_talk_small_camera_contaier.setVisibility(View.VISIBLE);
        worker().openCamera();
        VideoEncoderConfiguration.VideoDimensions videoDimensions = ConstantApp.VIDEO_DIMENSIONS[4];
        worker().configEngine(Constants.CLIENT_ROLE_BROADCASTER, videoDimensions);
        SurfaceView localSurfaceView = RtcEngine.CreateRendererView(getApplicationContext());
        // Uid 0 in the canvas means the local user; mirroring is disabled for the local view.
        rtcEngine().setupLocalVideo(new VideoCanvas(localSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        worker().getRtcEngine().setLocalVideoMirrorMode(Constants.VIDEO_MIRROR_MODE_DISABLED);
        worker().getRtcEngine().enableVideo();
        fl_remote_video_render.addView(localSurfaceView);
        // Camera and audio follow this user's own entry: the camera setting decides preview and
        // video sending, and room-wide mute decides whether audio is enabled.
        for (TalkInitEntity.ClientListBean entity : talkInitEntity.getClient_list()) {

            if (entity.getUid() == talkInitEntity.getUserinfo().getUid()) {
                Log.i("Lin", "entity.getUid():  " + entity.getUid() + "   entity.isOpen_cam(:" + entity.isOpen_cam());

                if (entity.isOpen_cam()) {

                    fl_remote_video_render.setVisibility(View.VISIBLE);
                    worker().preview(true, localSurfaceView, 0);
                    worker().getRtcEngine().enableLocalVideo(true);
                    worker().getRtcEngine().muteLocalVideoStream(false);

                } else {
                    fl_remote_video_render.setVisibility(View.GONE);
                    worker().preview(false, null, 0);
                    worker().getRtcEngine().enableLocalVideo(false);
                    worker().getRtcEngine().muteLocalVideoStream(true);
                }
                LLog.w("entity.getUid():  "+entity.getUid()+"   entity.isOpen_mic(:" + entity.isOpen_mic());
                if (is_all_mute) {
                    LLog.w("is_all_mute:  " +is_all_mute);
                    worker().getRtcEngine().enableLocalAudio(false);
                    worker().getRtcEngine().muteLocalAudioStream(true);
                } else {
                    worker().getRtcEngine().enableLocalAudio(true);
                    worker().getRtcEngine().muteLocalAudioStream(false);
                }

            }
        }
        LLog.w("agraToken :  " + (mAgraTokenEntity != null ? mAgraTokenEntity.getData().getToken() : ""));
    }



    /**
     * These helpers dereference the worker without checking, so they may only be used after
     * initWorker.
     */
    protected final MyEngineEventHandler event() {
        return worker().eventHandler();
    }
    /**
     * Synchronized and guarded by the null check, so only the first call creates and starts a
     * worker thread.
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
    private void doLeaveChannel() {


        // Does nothing before the worker exists; otherwise it removes this screen's handler, stops
        // the preview and leaves the channel named by the course ware id.
        if (worker() != null) {
            if (agroaAGEventHandler != null) {
                event().removeEventHandler(agroaAGEventHandler);
            }
            worker().getRtcEngine().stopPreview();
            worker().preview(false, null, 0);
            worker().leaveChannel(mCourseDetailEntity.getData().getCourseWareId() + "");
        }
    }

    private void doRemoveRemoteUi(int uid) {
        // Ignored before init and for this user's own uid, whose video is not kept in the map.
        if (talkInitEntity == null) return;

        if (uid == talkInitEntity.getUserinfo().getUid()) return;

        View view = talk_RendererMap.get(uid);

        // The tile is hidden, its video frame emptied and the tile removed from the strip before
        // the placeholder is rechecked.
        if (view != null) {
            view.setVisibility(View.GONE);
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fl_remote_video_render);
            if (frameLayout != null)
                frameLayout.removeAllViews();
            ll_talk_video_container.removeView(view);
            checkLienarLayout();
        } if (talk_RendererMap.containsKey(uid)){
            talk_RendererMap.put(uid, null);
        }


    }

    /**
     * Reuses a mapped tile or inflates a new one, then always binds a new surface to the uid's
     * remote video.
     */
    private void doRenderRemoteUi(final int uid) {

        FrameLayout layout = (FrameLayout) talk_RendererMap.get(uid);
        boolean is_new = layout == null;

        if (is_new) {
            layout = (FrameLayout) LayoutInflater.from(LittleTalkActivity.this).inflate(R.layout.live_little_talk_container, null);
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, PUtil.dip2px(this, 126));
            layout.setLayoutParams(layoutParams1);
        }
        FrameLayout  fl_remote_video_render = (FrameLayout) layout.findViewById(R.id.fl_remote_video_render);
        SurfaceView surfaceV = RtcEngine.CreateRendererView(getApplicationContext());
        rtcEngine().setupRemoteVideo(new VideoCanvas(surfaceV, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        fl_remote_video_render.addView(surfaceV);



        View view=layout.findViewById(R.id.btn_talk_camera_enlarge);
        view.setOnClickListener(new SwitchClickListener(layout));
        ImageView iv_teacher_off = (ImageView) layout.findViewById(R.id.iv_teacher_off);
        iv_teacher_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRemoveRemoteUi(uid);
                iv_teacher_show.setVisibility(View.VISIBLE);
            }
        });
        // The tile is named from the client list; a new tile is placed and mapped only when the
        // uid is in that list, group "5" going first in the strip.
        List<TalkInitEntity.ClientListBean> clientList = talkInitEntity.getClient_list();
        for (TalkInitEntity.ClientListBean entity : clientList) {
            if (entity.getUid() == uid) {
                TextView tv_live_talk_name = (TextView) layout.findViewById(R.id.tv_live_talk_name);
                tv_live_talk_name.setText(entity.getName());
                if (entity.getGroupid().equals("6")) {
                    LinearLayout ll_talk_thuhy_container = (LinearLayout) layout.findViewById(R.id.ll_talk_thuhy_container);
                    ll_talk_thuhy_container.setVisibility(View.VISIBLE);
                    TextView tv_live_talk_throuy = (TextView) layout.findViewById(R.id.tv_live_talk_throuy);
                    tv_live_talk_throuy.setText("x" + entity.getTrophyNum());
                }
                if (is_new) {
                    if (entity.getGroupid().equals("5")) {
                        layout.findViewById(R.id.iv_trophy).setVisibility(View.GONE);
                        layout.findViewById(R.id.tv_live_talk_throuy).setVisibility(View.GONE);
                        teacheruid = entity.getUid();
                        ImageView iv_teacher_off_camera=(ImageView) layout.findViewById(R.id.iv_teacher_off);
                        iv_teacher_off_camera.setVisibility(View.VISIBLE);
                        ll_talk_video_container.addView(layout, 0);

                    }else {
                        ll_talk_video_container.addView(layout);
                    }
                    checkLienarLayout();
                    talk_RendererMap.put(uid, layout);
                }
            }
        }
    }


    // -------------------------------录音-------------------------------
    private void recordinit() {
        // Hold-to-talk gesture on the voice button: pressing starts a recording, moving up
        // switches the dialog hint, and releasing or a cancelled gesture stops the recording and
        // uploads it.
        tv_myrecord.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.i("Lin", "onTouch: 按下");
                        downY = event.getY();
                        // Class audio is switched off while recording so the voice message is not
                        // also sent into the live channel; restoreClassAudio turns it back on
                        // afterwards.
                        if (worker() != null && worker().getRtcEngine() != null) {
                            worker().getRtcEngine().enableLocalAudio(false);
                            worker().getRtcEngine().muteLocalAudioStream(true);
                        }
                        requestRecord();
                        showVoiceDialog(0);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i("Lin", "onTouch: 滑动");
                        float moveY = event.getY();
                        // Moving up more than 50 px shows the cancel hint and less than 20 px the
                        // normal hint; with downY 500, a move to 440 is 60 px up and shows the
                        // cancel hint, while 20 to 50 px keeps the current hint.
                        if (downY - moveY > 50) {
                            showVoiceDialog(1);
                        }
                        if (downY - moveY < 20) {
                            showVoiceDialog(0);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.i("Lin", "onTouch: 松开");
                        // The dialog is created by showVoiceDialog on press, so it exists by the
                        // time the finger is lifted.
                        if (mRecordDialog.isShowing()) {
                            mRecordDialog.dismiss();
                        }

                        // Remembers whether this event stopped a recording, so nothing is uploaded
                        // when none was running.
                        boolean stoppedOnUp = mRecorder != null;
                        if (mRecorder != null) {
                            mRecorder.getmRecorder().stopRecording();
                            audioDuration = mRecorder.getRecordSeconds();
                            mRecorder = null;
                        }
                        restoreClassAudio();
                        // audioDuration is in seconds. Recordings of one second or less are
                        // rejected instead of uploaded. A recording already stopped and sent at
                        // 60 seconds is not sent again.
                        if (stoppedOnUp && audioDuration <= 1)
                            ToastUtils.makeText(LittleTalkActivity.this, "录制时长过短", Toast.LENGTH_LONG).show();
                        else if (stoppedOnUp)
                            postVoiceFile(audioPath);

                        // The button text is reset at the end of the gesture.
                        tv_myrecord.setText("按住说话");
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        Log.i("Lin", "onTouch: 取消");
                        if (mRecordDialog.isShowing()) {
                            mRecordDialog.dismiss();
                        }
                        boolean stoppedOnCancel = mRecorder != null;
                        if (mRecorder != null) {
                            mRecorder.getmRecorder().stopRecording();
                            audioDuration = mRecorder.getRecordSeconds();
                            mRecorder = null;
                        }
                        restoreClassAudio();
                        if (stoppedOnCancel && audioDuration <= 1)
                            ToastUtils.makeText(LittleTalkActivity.this, "录制时长过短", Toast.LENGTH_LONG).show();
                        else if (stoppedOnCancel)
                            postVoiceFile(audioPath);
                        tv_myrecord.setText("按住说话");
                        break;
                }
                return true;
            }
        });
    }
    /**
     * Switches the class microphone back on after a voice message, unless the room is muted or
     * the teacher has switched this user's microphone off.
     */
    private void restoreClassAudio() {
        // Only this user's own entry is used, and the microphone is turned back on only when the
        // teacher has it open.
        if (worker() == null || worker().getRtcEngine() == null || is_all_mute || talkInitEntity == null) return;
        for (TalkInitEntity.ClientListBean client : talkInitEntity.getClient_list()) {
            if (client.getUid() == talkInitEntity.getUserinfo().getUid() && client.isOpen_mic()) {
                worker().getRtcEngine().enableLocalAudio(true);
                worker().getRtcEngine().muteLocalAudioStream(false);
            }
        }
    }
    public void requestRecord() {
        liveHelper.rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    LLog.w("++++++++++++++++++++++++++++++++");
                    // The recording is started on the UI thread after both permissions are
                    // granted; a refusal shows a notice and no recording starts.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            startAudio();
                        }
                    });
                } else {
                    ToastUtils.makeText(LittleTalkActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * 录音开始
     */
    public void startAudio() {
        // Recordings go to an AudioRecord folder in external storage, named by the current
        // milliseconds.
        String dir = Environment.getExternalStorageDirectory().getPath() + "//AudioRecord";
        com.czt.mp3recorder.util.FileUtils.createFolder(dir);
        audioPath = dir + "/" + TimeUtils.getCurrentMillis() + ".mp3";
        try {
            if (!TextUtils.isEmpty(audioPath))
                com.czt.mp3recorder.util.FileUtils.deleteFile(audioPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String timeStr = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
        try {
            // The counter starts at 0 seconds; if starting fails, the holder is still set and
            // CountTime runs, but the counter only grows while the recorder reports it is
            // recording.
            mRecorder = new AudioRecordBean();
            mRecorder.setmRecorder(new MP3Recorder(new File(audioPath)));
            mRecorder.setFilePath(audioPath);
            mRecorder.setRecordSeconds(0);
            mRecorder.setBeginTime(timeStr);
            mRecorder.getmRecorder().startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // CountTime runs on its own thread and ends once mRecorder is set back to null.
        new Thread(new CountTime()).start();
    }
    /**
     * 获取音频文件长度
     *
     * @return 毫秒
     */
    public long getAudioFileVoiceTime(String path) {
        // Returns the duration in milliseconds reported by MediaPlayer; a null or empty path, or a
        // file that fails to prepare, gives 0.
        long audioFileVoiceTime = 0;
        if (path == null || path.isEmpty()) return 0;

        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            audioFileVoiceTime = mediaPlayer.getDuration();
        } catch (IOException e) {

        }
        // The player is stopped, reset and released in every case where prepare did not throw
        // another kind of error.
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        return audioFileVoiceTime;
    }
    /**
     * Marks the chosen shape icon with the selection background and clears the other four; the
     * draw button reads this background to resend the mode. Values outside 1 to 5 change nothing.
     */
    private void chooseshape(int index) {
        if (index == 1) {
            iv_drowfreeline.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowline.setBackground(null);
            iv_drowcircle.setBackground(null);
            iv_drowrectangle.setBackground(null);
            iv_drow_arrow.setBackground(null);
        } else if (index == 2) {
            iv_drowfreeline.setBackground(null);
            iv_drowline.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcircle.setBackground(null);
            iv_drowrectangle.setBackground(null);
            iv_drow_arrow.setBackground(null);
        } else if (index == 3) {
            iv_drowfreeline.setBackground(null);
            iv_drowline.setBackground(null);
            iv_drowcircle.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowrectangle.setBackground(null);
            iv_drow_arrow.setBackground(null);
        } else if (index == 4) {
            iv_drowfreeline.setBackground(null);
            iv_drowline.setBackground(null);
            iv_drowcircle.setBackground(null);
            iv_drowrectangle.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drow_arrow.setBackground(null);
        } else if (index == 5) {
            iv_drowfreeline.setBackground(null);
            iv_drowline.setBackground(null);
            iv_drowcircle.setBackground(null);
            iv_drowrectangle.setBackground(null);
            iv_drow_arrow.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
        }
    }
    /**
     * Marks one of the five width icons in the same way; values outside 1 to 5 change nothing.
     */
    private void choosehight(int index) {
        if (index == 1) {
            iv_drowhight1.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowhight2.setBackground(null);
            iv_drowhight3.setBackground(null);
            iv_drowhight4.setBackground(null);
            iv_drowhight5.setBackground(null);
        } else if (index == 2) {
            iv_drowhight1.setBackground(null);
            iv_drowhight2.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowhight3.setBackground(null);
            iv_drowhight4.setBackground(null);
            iv_drowhight5.setBackground(null);
        } else if (index == 3) {
            iv_drowhight1.setBackground(null);
            iv_drowhight2.setBackground(null);
            iv_drowhight3.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowhight4.setBackground(null);
            iv_drowhight5.setBackground(null);
        } else if (index == 4) {
            iv_drowhight1.setBackground(null);
            iv_drowhight2.setBackground(null);
            iv_drowhight3.setBackground(null);
            iv_drowhight4.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowhight5.setBackground(null);
        } else if (index == 5) {
            iv_drowhight1.setBackground(null);
            iv_drowhight2.setBackground(null);
            iv_drowhight3.setBackground(null);
            iv_drowhight4.setBackground(null);
            iv_drowhight5.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
        }
    }
    /**
     * Marks one of the fifteen colour icons and clears the rest; values outside 1 to 15 change
     * nothing.
     */
    private void choosecolor(int colortype) {
        if (colortype==1) {
            iv_drowcolor1.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);

        } else if (colortype==2) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==3) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==4) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==5) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==6) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==7) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==8) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==9) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==10) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==11) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==12) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==13) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(null);
        } else if (colortype==14) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
            iv_drowcolor15.setBackground(null);
        } else if (colortype==15) {
            iv_drowcolor1.setBackground(null);
            iv_drowcolor2.setBackground(null);
            iv_drowcolor3.setBackground(null);
            iv_drowcolor4.setBackground(null);
            iv_drowcolor5.setBackground(null);
            iv_drowcolor6.setBackground(null);
            iv_drowcolor7.setBackground(null);
            iv_drowcolor8.setBackground(null);
            iv_drowcolor9.setBackground(null);
            iv_drowcolor10.setBackground(null);
            iv_drowcolor11.setBackground(null);
            iv_drowcolor12.setBackground(null);
            iv_drowcolor13.setBackground(null);
            iv_drowcolor14.setBackground(null);
            iv_drowcolor15.setBackground(getResources().getDrawable(R.drawable.bg_drawcolor));
        }
    }


    /**
     * The base class's message hooks have no work on this screen.
     */
    @Override
    protected void onGetMessage(String message, Object object) {

    }

    @Override
    protected void sHandleMessage(int msgWhat) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Voice-message players that are still playing are stopped and released first; one in a
        // bad state throws IllegalStateException, which is logged and the loop goes on.
        if (talkmodelManager!=null){
            if (talkmodelManager.getMymediaplayerlist() != null && talkmodelManager.getMymediaplayerlist().size() > 0) {
                for (int i = 0; i < talkmodelManager.getMymediaplayerlist().size(); i++) {
                    try {
                        if (talkmodelManager.getMymediaplayerlist().get(i).isPlaying()) {
                            talkmodelManager.getMymediaplayerlist().get(i).stop();
                            talkmodelManager.getMymediaplayerlist().get(i).release();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Releases the WebView and video tiles and leaves the channel, then destroys the playback
        // controller, ignoring any failure there.
        destroyResources();
        try {
            if (recordingController != null) {
                recordingController.destroy();
                recordingController = null;
            }
        } catch (Exception e) {
        }
        // Removing all handler messages stops the countdown, study and end-check timers before the
        // worker thread exits.
        mHandler.removeCallbacksAndMessages(null);
        if (mWorkerThread != null) {
            mWorkerThread.exit();
            mWorkerThread = null;
        }
        super.onDestroy();
    }


    /**
     * Counts recording time and updates the volume image every 100 ms, and ends the recording at
     * 60 seconds; 600 ticks of 0.1 seconds give 60.
     */
    private class CountTime implements Runnable {
        @Override
        public void run() {
            while (mRecorder != null) {
                try {
                    Thread.sleep(100);
                    // Reads the field once into a local, so a recorder set to null by the UI
                    // thread in the meantime does not break the check.
                    AudioRecordBean recorder = mRecorder;
                    if (recorder != null && recorder.getmRecorder().isRecording()) {
                        recorder.setRecordSeconds(recorder.getRecordSeconds() + 0.1);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // The UI thread may have stopped the recording before this
                                // runnable ran, so it rechecks the field.
                                if (mRecorder == null) return;
                                double volume = 0;
                                // Volume is the real level over the maximum, times 250: a ratio of
                                // 0.1 gives 25 and the third image. A maximum below 0.01 keeps 0,
                                // and exact boundary values such as 24 or 32 leave the image
                                // unchanged.
                                if (mRecorder.getmRecorder() != null && !(mRecorder.getmRecorder().getMaxVolume() < 0.01)) {
                                    volume = (float) mRecorder.getmRecorder().getRealVolume() / mRecorder.getmRecorder().getMaxVolume() * 250.0F;
                                }
                                if (volume < 0) {
                                    dialogImg.setImageResource(R.drawable.record_animate_01);
                                } else if (volume > 12 && volume < 24) {
                                    dialogImg.setImageResource(R.drawable.record_animate_02);
                                } else if (volume > 24 && volume < 32) {
                                    dialogImg.setImageResource(R.drawable.record_animate_03);
                                } else if (volume > 32 && volume < 40) {
                                    dialogImg.setImageResource(R.drawable.record_animate_04);
                                } else if (volume > 40 && volume < 60) {
                                    dialogImg.setImageResource(R.drawable.record_animate_05);
                                } else if (volume > 60 && volume < 200) {
                                    dialogImg.setImageResource(R.drawable.record_animate_06);
                                } else if (volume > 200) {
                                    dialogImg.setImageResource(R.drawable.record_animate_01);
                                }
                                // 录音满60秒自动结束并上传
                                if (Double.valueOf(mRecorder.getRecordSeconds()).intValue() >= 60) {
                                    // Stopping here sets the holder to null, which ends this loop
                                    // and makes the later release skip its own upload.
                                    if (mRecorder != null) {
                                        mRecorder.getmRecorder().stopRecording();
                                        audioDuration = mRecorder.getRecordSeconds();

                                        mRecorder = null;
                                    }
                                    postVoiceFile(audioPath);
                                }

                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //状态为1时拦截返回键
        if (live_state_current != LIVE_STATE_LIVE_ING) {
            // Outside the live state the key goes to the default handling.
            return super.onKeyUp(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true keeps the default handling, which would close the screen on back,
                // from running during the live lesson.
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }

    }


    private void showVoiceDialog(int flag) {

        // The dialog is built once and reused; flag 1 shows the cancel hint, any other value shows
        // the normal recording hint.
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(LittleTalkActivity.this, R.style.VoiceDialogstyle);
            //设置它的ContentView
            mRecordDialog.setContentView(R.layout.voice_dialog);
            dialogImg = (ImageView) mRecordDialog.findViewById(R.id.record_dialog_img);
            dialogTextView = (TextView) mRecordDialog.findViewById(R.id.record_dialog_txt);
        }
        switch (flag) {
            case 1:
                dialogImg.setImageResource(R.drawable.record_cancel);
                dialogTextView.setText("松开手指可取消录音");
                tv_myrecord.setText("松开手指 取消录音");
                break;
            default:
                dialogImg.setImageResource(R.drawable.record_animate_01);
                dialogTextView.setText("向上滑动可取消录音");
                tv_myrecord.setText("松开手指 完成录音");
                break;
        }
        // Sets the text size each time and shows the dialog; a dialog already on screen stays as
        // it is.
        dialogTextView.setTextSize(14);
        mRecordDialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // No orientation-specific work is done; both cases only return.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:

                break;
            case Configuration.ORIENTATION_PORTRAIT:
                break;
        }
    }

    class answerItemOnClickListener implements View.OnClickListener {
        private int index;
        /**
         * Turns the 1-based option number into an index into the three option lists.
         */
        answerItemOnClickListener(int itemNumber){
            this.index = itemNumber-1;
        }
        @Override
        public void onClick(View v) {
            // Single choice selects the clicked option and clears every other; any other type
            // toggles only the clicked option, so two clicks on B select and then clear it.
            if(answersheetinfoEntity.getChoicetype()==0){//单选
                for(int i=0;i<the_answer_list.size();i++) {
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
            }else{//多选及判断
                if(the_answer_list.get(index).getAns_state()==0){
                    textlist2.get(index).setTextColor(getResources().getColor(R.color.Color_fff));
                    linearLayoutlist2.get(index).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_press));
                    the_answer_list.get(index).setAns_state(1);
                }else {
                    textlist2.get(index).setTextColor(getResources().getColor(R.color.colorDarkBlue));
                    linearLayoutlist2.get(index).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_normal));
                    the_answer_list.get(index).setAns_state(0);
                }
            }
        }
    }



    private class SwitchClickListener implements View.OnClickListener {
        private final FrameLayout frameLayout;

        public SwitchClickListener(FrameLayout frameLayout) {
            this.frameLayout = frameLayout;
        }

        @Override
        public void onClick(View v) {
            // Blocked while drawing rights are held. Otherwise any enlarged frame is put back into
            // its tile, then this tile's video frame moves into the big container and the tile
            // itself is hidden.
            if(!iscanusewhitecard) {
                if(currentParent!=null){
                    detachSuperContainer(currentChild);
                    attachContainer(currentParent, 1, currentChild);
                    currentParent.setVisibility(View.VISIBLE);
                    currentParent=null;
                    currentChild=null;
                }
                btn_talk_camera_shrink.setVisibility(View.VISIBLE);
                FrameLayout fl_remote_video_render=(FrameLayout) frameLayout.findViewById(R.id.fl_remote_video_render);
                currentParent=frameLayout;
                currentChild=fl_remote_video_render;
                currentParent.setVisibility(View.GONE);
                detachSuperContainer(currentChild);
                attachContainer(fl_talk_big_camera_contaier, 0, currentChild);

            }else{
                ToastUtils.makeText(LittleTalkActivity.this, "被授权不能切换画面", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /*
     * 加载课件的webview
     */
    private class SuperWebViewClient extends WebViewClient {

        /**
         * Logs page starts and leaves link handling to the default WebViewClient behaviour.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LLog.w("---onPageStarted ----");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LLog.w("url  shouldOverrideUrlLoading   "+url);
            return super.shouldOverrideUrlLoading(view, url);
        }



        @Override
        public void onPageFinished(WebView view, String url) {
            // Every finished page hides the loading overlay; only the first also resets images and
            // hides the loading image.
            super.onPageFinished(view, url);

            fl_lodding.setVisibility(View.GONE );

            Log.i("Kai","是否开启了硬件加速: "+web_modular_webview.isHardwareAccelerated());
            LLog.w("--onPageFinished---");

            if (!isLoaded) {
                isLoaded = true;
                GloableWebUtils.imgReset(web_modular_webview);
                iv_loading.setVisibility(View.GONE);
            }

        }

        /**
         * A certificate error cancels the load, as the existing comment says, so the page does not
         * load.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书校验失败时中止加载
            handler.cancel();
        }
    }


    /**
     * Engine callbacks arrive off the UI thread; only joins and departures change the screen, and
     * those are posted to the UI thread to add or remove tiles.
     */
    private class AgroaAGEventHandler implements AGEventHandler {


        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            Log.w("TAG", "onFirstRemoteVideoDecoded.    uid " + uid + "   width " + width + "   height " + height + "  elapsed " + elapsed);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Log.w("TAG", "onJoinChannelSuccess.    channel " + channel + "   uid " + uid  +"   elapsed " + elapsed);
        }

        /**
         * A user who goes offline has their tile removed; doRemoveRemoteUi ignores this user's own
         * uid.
         */
        @Override
        public void onUserOffline(final int uid, int reason) {
            Log.w("TAG", "onUserOffline.   uid " + uid + "   reason " + reason);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doRemoveRemoteUi(uid);
                }
            });
        }

        /**
         * A user who joins gets a tile with their remote video; before init the client list is not
         * available for naming it.
         */
        @Override
        public void onUserJoined(final int uid, int elapsed) {
            Log.w("TAG", "onUserJoined.   uid " + uid + "   elapsed " + elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doRenderRemoteUi(uid);
                }
            });
        }

        /**
         * Quality, probe and volume callbacks are only logged or ignored.
         */
        @Override
        public void onLastmileQuality(final int quality) {
            Log.w("TAG", "onLastmileQuality.   quality " + quality);
        }


        @Override
        public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {

        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {

        }
    }
}
