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

public class LittleTalkActivity extends BaseCourseActivity implements CollectToggleListener, SpeedRateListener {

    private int teacheruid;
    private LiveHelper liveHelper;
    private WorkerThread mWorkerThread;
    private AgroaAGEventHandler agroaAGEventHandler;
    private LittleTalkMenberAdapter menberAdapter;
    private LittleTalkRosterAdapter rosterAdapter;
    /**
     * These are the live-course states held in live_state_current. It starts at
     * LIVE_STATE_FIRST_ACCESS (-1) before any state is known.
     */
    protected static final int LIVE_STATE_FIRST_ACCESS = -1;
    protected static final int LIVE_STATE_NOT_BEGINNING = 0;
    protected static final int LIVE_STATE_LIVE_ING = 1;
    protected static final int LIVE_STATE_LIVE_ING_1 = 2;
    protected static final int LIVE_STATE_NOT_RECODING = 3;
    protected static final int LIVE_STATE_RECODING_ING = 4;
    protected static final int LIVE_STATE_NO_LIMIT_RECODING = 5;
    protected static final int LIVE_STATE_LIVE_FINISH = 6;
    protected int live_state_current = -1;

    private TalkInitEntity talkInitEntity;
    public Talkmodel2Manager talkmodelManager;
    public static final int SHOW_TITLE = 664;
    public static final int UNSHOW_TITLE = 665;
    private long startTimeStamp;                  //直播开始时间戳
    private long endTimeStamp;                    //直播结束时间戳
    private long startBackTimeStamp;             //回放开始时间戳
    private long endBackTimeStamp;                //回放结束出时间戳
    private long d_ValueTimeStamp;


    private AnswerSheetInfoEntity answersheetinfoEntity;
    public static final int MSG_ONE_SECONDS_PACKET = 517;
    public static final int MSG_NOT_BEGINNING_LIVEING = 518;//未开始直播的时候，轮询请求直播状态
    public static final int MSG_LIVEEND_TO_STARTBACK = 519;//直播结束后，轮询请求直播状态。 一秒钟
    public static final int MSG_LIVEING_TO_END = 529;//直播中 直播结束了


    public static final int MSG_PING_HEART_PACKET = 514;// ping心跳发送，每隔30秒发送一次，
    boolean hasAudioPermission = false;
    boolean hasCameraPermission = false;
    private Map<Integer, View> talk_RendererMap = new HashMap<>();

    private boolean answercardonline;//讨论答题卡


    //创建动态答题卡

    private static ArrayList<Answer> the_answer_list = new ArrayList<Answer>();

    /**
     * Being static, this list is shared by every instance of the activity and outlives any one of
     * them.
     */
    private static ArrayList<Answer> the_answer_list_copy = new ArrayList<Answer>();


    /**
     * These are the seven option labels. An index above 6 throws ArrayIndexOutOfBoundsException.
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


    protected long startPlayTimeMillis = 0;//开始播放的时间，用于统计
    private boolean isLoaded = false; // 课件白板载入完毕

    private long firstClickTime = 0;
    private long firstHandupClickTime = 0;

    private boolean is_all_mute;//是否全员禁言


    private AgraTokenEntity mAgraTokenEntity;

    private FrameLayout currentParent = null;//选中元素的父布局
    private FrameLayout currentChild = null;//选中元素


    /**
     * The handler is bound to the main looper, so the visibility changes in the title cases run on
     * the UI thread whatever thread posts them.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i("Alex", "socket小班的信息: " + msg.what);
            // All message codes dispatched here must stay distinct from each other.
            switch (msg.what) {
                case MSG_ONE_SECONDS_PACKET:
                    getAgoraToken();
                    break;
                case MSG_LIVEEND_TO_STARTBACK: {//直播结束，轮询请求回放状态。一秒钟 调一次
                    // Clearing pending copies before rescheduling keeps one countdown chain alive.
                    // Otherwise repeated sends would make the ticks run faster than once a second.
                    mHandler.removeMessages(MSG_LIVEEND_TO_STARTBACK);
                    // This is the time left until playback starts, in the same unit as the
                    // timestamps. While it is zero or more, the countdown is shown and rechecked
                    // after 1000 ms. Once it goes negative, the state becomes recording and the
                    // end-of-course detail is fetched once.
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
                    live_state_current = LIVE_STATE_RECODING_ING;
                    if (recordingController != null) {
                        recordingController.handleStatus(false, 2, "");
                    }
                    getEndCourseWareDetail();
                    break;
                }
                case MSG_NOT_BEGINNING_LIVEING:
                    getStartCourseWareDetail();//获取开课信息。
                    break;
                // A case label may use a constant declared further down because it is a
                // compile-time constant.
                case MSG_STUDY_ADD_RECORD1:
                    // This is whole seconds since the last report. For example, 150000 ms elapsed
                    // gives 150.
                    studyTime = (int) (System.currentTimeMillis() - startPlayTimeMillis) / 1000;
                    studyNew1();
                    // The start time is reset after reporting so the next interval counts only new
                    // time, never time already reported.
                    startPlayTimeMillis = System.currentTimeMillis();
                    //接下来的130-220，秒发起下一次请求。
                    double randDouble = Math.random();
                    // This is a delay from 130 up to, but not including, 220 seconds. For example,
                    // a random value of 0.5 gives 175 s, which is 175000 ms.
                    double randTime = 130.0 + (randDouble * 90);
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD1, (long) (1000 * randTime));
                    break;
                case MSG_PING_HEART_PACKET://ping 心跳包
                    // The removal keeps a single 30-second heartbeat chain, even if the message is
                    // posted again from elsewhere.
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
                    getEndCourseWareDetail();
                    break;
                // This hides every overlay control. The show case below brings back only the video
                // bars, the answer-card button and one arrow; the switch, setting and roster
                // panels stay hidden.
                case UNSHOW_TITLE:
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


                    // The answer-card button reappears only while a discussion answer card is
                    // active.
                    if (answercardonline) {
                        btn_talk_answer_control.setVisibility(View.VISIBLE);
                    }

                    // Exactly one of the hide or show arrows is visible, chosen by whether the
                    // right panel is currently open.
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
    private double audioDuration;
    private String mMappingUrl;
    protected int logId = 0;//学习记录的id，区别于课程或者系列课的id
    protected long studyTime = 0;//每次学习的总时长
    protected int lastPlayTimes = 0;//每次记录前一次学习记录的时长，用于本次求和
    public static final int MSG_STUDY_ADD_RECORD1 = 552;//定时发送一次
    private int mScreenWidth, mScreenHeight; // 手机屏幕的宽度和高度
    private int lastX, lastY; // 上一次坐标点
    private int viewtop, viewright; // 拖动后控件的上边距和右边距
    private float downY;
    private String audioPath = "";
    private AudioRecordBean mRecorder;
    private Dialog mRecordDialog;
    private ImageView dialogImg;
    private TextView dialogTextView;
    private PopowinVideoSpeedManager speedManager;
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

    private boolean istext_chat = true;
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

    private String whitecardid;
    CourseWareInfoEntity courseDetailEntity;
    private CourseWareInfoEntity mCourseDetailEntity;

    /**
     * This enters fullscreen with the navigation bar hidden. It returns silently if there is no
     * window or no attributes. The listener re-applies the hide flags on every system UI change,
     * so bars the user reveals are hidden again.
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

                // Sticky immersive mode exists from API 19. Older versions fall back to
                // low-profile mode.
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
     * With exactly two children the empty placeholder is shown, and with more it is hidden. Fewer
     * than two leaves its visibility unchanged.
     */
    public void checkLienarLayout() {
        if (ll_talk_video_container.getChildCount() == 2) {

            mLLEmpty.setVisibility(View.VISIBLE);

        } else if (ll_talk_video_container.getChildCount() > 2) {

            mLLEmpty.setVisibility(View.GONE);

        }

    }

    private View.OnTouchListener shopCarSettleTouch = new View.OnTouchListener() {
        // These shadow the activity's lastX and lastY, so this drag never disturbs the other
        // listener's stored coordinates.
        int lastX, lastY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // This always moves ll_drawcanvas, whatever view the listener is attached to.
            final View ll_drawcanvas = LittleTalkActivity.this.ll_drawcanvas;

            int ea = event.getAction();

            int screenWidth;//屏幕的宽，以后我们知道是为了判断边界问题
            int screenHeight;//屏幕的高
            DisplayMetrics dm = getResources().getDisplayMetrics();

            if (ll_talk_right_container.getVisibility() == View.VISIBLE) {
                // The integer division runs before the multiply. For example, 1920 px wide with
                // 20dp = 40px gives (1920 - 40) / 4 * 3 = 470 * 3 = 1410. While the right panel is
                // shown, the canvas is held to the left three quarters.
                screenWidth = (dm.widthPixels - PUtil.dip2px(LittleTalkActivity.this, 20.0F)) / 4 * 3;
                screenHeight = dm.heightPixels - PUtil.dip2px(LittleTalkActivity.this, 20.0F);
            } else {
                screenWidth = dm.widthPixels - PUtil.dip2px(LittleTalkActivity.this, 20.0F);
                screenHeight = dm.heightPixels - PUtil.dip2px(LittleTalkActivity.this, 20.0F);
            }
            switch (ea) {
                // There is no break here, so ACTION_DOWN runs the move code with dx and dy of
                // zero. This clamps the canvas into bounds as soon as it is touched.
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

                    // The right and bottom checks run after the left and top ones. If the canvas
                    // is larger than the area, these win and left or top may go negative.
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
            // Returning true consumes every touch event, so the view's own click handling never
            // sees them.
            return true;
        }
    };

    private RecordingController recordingController;

    private View.OnTouchListener newshopCarSettleTouch = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int ea = event.getAction();

            DisplayMetrics dm = getResources().getDisplayMetrics();
            if (ll_talk_right_container.getVisibility() == View.VISIBLE) {
                mScreenWidth = (dm.widthPixels - PUtil.dip2px(LittleTalkActivity.this, 20.0F)) / 4 * 3;
                mScreenHeight = dm.heightPixels - PUtil.dip2px(LittleTalkActivity.this, 20.0F);
            } else {
                mScreenWidth = dm.widthPixels - PUtil.dip2px(LittleTalkActivity.this, 20.0F);
                mScreenHeight = dm.heightPixels - PUtil.dip2px(LittleTalkActivity.this, 20.0F);
            }
            switch (ea) {

                case MotionEvent.ACTION_DOWN:          //按下事件
                    // These write the activity-level lastX and lastY, which this listener shares
                    // with the class fields.
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:          //移动事件
                    int dx = (int) event.getRawX();
                    int dy = (int) event.getRawY();
                    // 移动的距离
                    int x = dx - lastX;
                    int y = dy - lastY;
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
                    viewtop = t;
                    // This is the distance from the right bound, not from the screen edge. For
                    // example, if mScreenWidth is 1410 and r is 1300, the right margin is 110.
                    viewright = mScreenWidth - r;
                    break;
                // On release the dragged spot is turned into RelativeLayout params pinned to the
                // parent's right edge, with viewtop as the top margin and viewright as the right
                // margin. A position set only by layout() is lost on the next layout pass; these
                // params keep it. They assume v sits in a RelativeLayout. A release with no move
                // reuses the previous margins, which start at zero.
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
}
