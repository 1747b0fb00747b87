package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.czt.mp3recorder.AudioRecordBean;
import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.agora.WorkerThread;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.customview.BarrageView;
import com.zaldarel.android.entity.AgraTokenEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.StudyNewEntity;
import com.zaldarel.android.entity.StudyWarnBean2;
import com.zaldarel.android.ijkplayer.LiveController2;
import com.zaldarel.android.ijkplayer.control.LiveCameraController;
import com.zaldarel.android.ijkplayer.control.LiveWebRtcController;
import com.zaldarel.android.ijkplayer.control.RecordingController2;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveCameraPositionToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveDesktopStatusListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.service.NetBroadcastReceiver;
import com.zaldarel.android.ui.adapter.LiveGoodsAdapter;
import com.zaldarel.android.ui.dialog.GoSettingPeepDialog;
import com.zaldarel.android.ui.dialog.MappingExitDialog;
import com.zaldarel.android.ui.dialog.Music_Linear;
import com.zaldarel.android.ui.popupwindows.PopWindowsInteract;
import com.zaldarel.android.ui.popupwindows.PopupBuycarGoods;
import com.zaldarel.android.ui.popupwindows.PopupDanmuSetting;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.websocket.entity.AnswerSheetInfoEntity;
import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zaldarel.android.websocket.entity.piemodel.Answer;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import com.zaldarel.android.widget.PopowinVideoScaleManager2;
import com.zaldarel.android.widget.PopowinVideoSpeedManager2;
import com.zaldarel.android.widget.piechart.ArcView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewParent;
import android.widget.Toast;
import com.zaldarel.android.entity.CheckUserViewRightEntity;
import com.zaldarel.android.ui.listener.OnGetAnswerMessageEvent;
import com.zaldarel.android.ui.listener.OnSummaryMessageEvent;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;
import java.util.Iterator;
import org.greenrobot.eventbus.EventBus;
import android.content.res.Configuration;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.zaldarel.android.ijkplayer.cover.GestureCover;
import com.zaldarel.android.utils.StringUtils;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import com.zaldarel.android.entity.DanmuEntity;
import com.zaldarel.android.utils.HiddenAnimUtils;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.websocket.entity.TalkMsgEntity;
import com.zaldarel.android.widget.AlertDialogManager;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import com.kk.taurus.playerbase.render.RenderTextureView;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.websocket.entity.AnswersheetEntity;
import io.reactivex.functions.Consumer;
import android.Manifest;
import com.zaldarel.android.entity.CheckLoginEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.utils.ViewShot;
import com.zaldarel.android.widget.FrameMoveLayout;
import android.view.ViewGroup;
import com.google.gson.Gson;
import com.zaldarel.android.entity.CourseSignEntity;
import com.zaldarel.android.entity.LiveShopEntity;
import com.google.gson.GsonBuilder;
import com.zaldarel.android.entity.LiveGoodsBean;
import com.zaldarel.android.entity.LiveSwitchEntity;
import com.zaldarel.android.entity.ws.CloseSingleMic;
import com.zaldarel.android.websocket.TalkmodelManager;
import com.zaldarel.android.websocket.entity.TalkCloseCameraEntity;
import com.zaldarel.android.websocket.entity.TalkLeaveEntity;
import com.zaldarel.android.websocket.entity.TalkLoginsEntity;
import com.zaldarel.android.websocket.entity.TalkOpenCameraEntity;
import com.zaldarel.android.websocket.entity.TalkRaiseEntity;
import android.view.SurfaceView;
import com.zaldarel.android.agora.ConstantApp;
import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import com.zaldarel.android.agora.MyEngineEventHandler;
import com.zaldarel.android.utils.FileUtils;
import com.zaldarel.android.widget.piechart.PieChartView;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.request.PostRequest;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import com.czt.mp3recorder.MP3Recorder;
import com.czt.mp3recorder.util.TimeUtils;
import com.zaldarel.android.entity.MyRecordChatEntity;
import android.text.Editable;
import android.text.TextWatcher;
import com.zaldarel.android.agora.AGEventHandler;
import io.agora.rtc.IRtcEngineEventHandler;
import java.util.Set;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.zaldarel.android.ijkplayer.listener.LiveHideEditTextListener;

/**
 * 直播
 */

public class Live2CourseActivity extends BaseCourseActivity implements LiveCameraPositionToggleListener, LiveDesktopStatusListener
		, SpeedRateListener, NetBroadcastReceiver.NetEvevt, View.OnClickListener, CollectToggleListener {

	/**
	 * 倍速按钮点击：弹出倍速选择窗口
	 */
	public class OnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Created on the first click and reused after that. A new rate listener is set on
			// every click, replacing the one before.
			if (speedManager == null) {
				speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this, recordingController,
						recordingController.mControllerCover, recordingCameraController);
			}
			speedManager.createpopupView(Live2CourseActivity.this);
			speedManager.SpeedRateListener(new SpeedRateListener() {
				@Override
				public void onToggleSpeed(double d) {
					// Runs before the new rate is stored, so at this point playspeed and
					// speed_rate still hold the previous rate.
					studyNew();
					playspeed = d;
					speed_rate = d;
				}
			});
		}
	}

	private final static int OPERATOR_ALIBABA = 0;
	private final static int OPERATOR_WANGYI = 1;
	private final static int OPERATOR_AGORA = 2;
	private static final int TIME_LISTENER = 273;
	public static final int IMAGE_SIZE = 32768;
	private AnswerSheetInfoEntity answersheetinfoEntity;
	/**
	 * Static, so it outlives any one activity instance.
	 */
	public static NetBroadcastReceiver.NetEvevt evevt;//网络状态监听

	/**
	 * 启动课件的时间戳
	 */
	private long startTimeStamp;
	/**
	 * 课件结束的时间戳
	 */
	private long endTimeStamp;
	/**
	 * 服务器时间与本地时间的差值
	 */
	private long d_ValueTimeStamp;
	private GoSettingPeepDialog.Builder goSettingPeepDialogbuilder;
	private GoSettingPeepDialog goSettingPeepDialog;

	/**
	 * Starts at 1, the same value as OPERATOR_WANGYI.
	 */
	private int Rtc_Operator = 1;

	private LinearLayout superContainer;
	private ConfirmAlertDialog checkAlertDialog;
	TextView tv_error_info;

	private long startBackTimeStamp = 0;
	private long endBackTimeStamp = 0;
	/**
	 * Static, so both lists are shared by every instance and keep their contents after the
	 * activity is finished.
	 */
	private static ArrayList<Answer> the_answer_list = new ArrayList<>();
	private static ArrayList<Answer> the_answer_list_copy = new ArrayList<>();
	private static final String[] strs = {"A", "B", "C", "D", "E", "F", "G"};

	private AgraTokenEntity agraTokenEntity;
	private AgroaAGEventHandler agroaAGEventHandler;
	private LivePlayerEventListener livePlayerEventListener;
	private WorkerThread mWorkerThread;
	private LiveCameraController liveCameraController;
	private LiveController2 liveController;
	private LiveWebRtcController liveWebRtcController;
	private LiveCameraController recordingCameraController;
	private RecordingController2 recordingController;
	private PopowinVideoSpeedManager2 speedManager;
	private PopowinVideoScaleManager2 popowinVideoScaleManager;
	private PopWindowsInteract popWindowsInteract;
	private List<StudyWarnBean2> studyWarnBean2s;
	private LayoutInflater xInflater;
	private View decorView;
	private float downY;
	private boolean iscollected;
	private int liveStudyTime;
	private int playFailureTimes;
	private int recordHeight;
	private String mLiveScale;
	private Timer mTimer;
	private TimerTask mTimerTask;

	private TextView btn_cancel;
	private TextView btn_delete;
	private TextView btn_peepsetting_cancel;
	private TextView btn_peepsetting_ensure;

	private List<TalkInitEntity.CameraListBean> talk_cameraList = new ArrayList<>();
	private Map<TalkInitEntity.CameraListBean, View> talk_RendererMap = new HashMap<>();
	private int currentVolume = 0;
	private NetBroadcastReceiver netChangeReceiver = null;
	private int onSystemUiVisibility = 0;

	@BindView(R.id.et_talk_msg_content)
	EditText et_talk_msg_content;
	@BindView(R.id.iv_talk_msg_send)
	ImageView iv_talk_msg_send;
	@BindView(R.id.iv_talk_msg_picture)
	ImageView iv_talk_msg_picture;
	@BindView(R.id.iv_talk_msg_emjo)
	ImageView iv_talk_msg_emjo;

	@BindView(R.id.ll_danmu_container)
	LinearLayout ll_danmu_container;
	@BindView(R.id.et_danmu)
	EditText et_danmu;
	@BindView(R.id.tv_danmu_send)
	TextView tv_danmu_send;
	@BindView(R.id.iv_talk_video_allow_speak)
	ImageView iv_talk_video_allow_speak;
	/**
	 * 小窗口举手
	 */
	@BindView(R.id.iv_talk_video_small_raise_hand)
	TextView iv_talk_video_small_raise_hand;
	@BindView(R.id.iv_talk_voice)
	ImageView iv_talk_voice;
	/**
	 * 竖屏id
	 */
	@BindView(R.id.video_VerticalCameraContainer)
	FrameLayout video_VerticalCameraContainer;

	/**
	 * 横屏id
	 */
	@BindView(R.id.video_HorizontalContainer)
	FrameLayout video_HorizontalContainer;
	@BindView(R.id.audio_HorizontalWebrtcContainer)
	LinearLayout audio_HorizontalWebrtcContainer;
	/**
	 * 横屏互动父容器
	 */
	@BindView(R.id.live_webrtcContainer)
	FrameLayout live_webrtcContainer;
	@BindView(R.id.fl_agroa_container)
	FrameLayout fl_agroa_container;
	@BindView(R.id.video_HorizontalWebrtcContainer)
	LinearLayout video_HorizontalWebrtcContainer;
	/**
	 * 麦克风音阶容器
	 */
	@BindView(R.id.ll_voice_container)
	LinearLayout ll_voice_container;
	/**
	 * 麦克风音阶
	 */
	@BindView(R.id.iv_volume_mic)
	ImageView iv_volume_mic;
	@BindView(R.id.iv_volume_flash)
	ImageView iv_volume_flash;


	@BindView(R.id.iv_live_video_hor_hand)
	ImageView iv_live_video_hor_hand;
	@BindView(R.id.iv_talk_camera_status)
	ImageView iv_talk_camera_status;
	/**
	 * 横屏底部控制栏
	 */
	@BindView(R.id.ll_live_bottom_tool_container)
	LinearLayout ll_live_bottom_tool_container;
	/**
	 * 横屏切换摄像头
	 */
	@BindView(R.id.iv_hor_ctrolbtom_camera)
	ImageView iv_hor_ctrolbtom_camera;

	/**
	 * 横屏控制区域父容器
	 */
	@BindView(R.id.ll_live_HorizontalContainer)
	LinearLayout ll_live_HorizontalContainer;
	/**
	 * 横屏右侧摄像头容器
	 */
	@BindView(R.id.fl_hor_camera_bg)
	FrameLayout fl_hor_camera_bg;
	/**
	 * 横屏右侧摄像头容器
	 */
	@BindView(R.id.video_HorizontalCameraContainer_R)
	FrameLayout video_HorizontalCameraContainer_R;
	/**
	 * 横屏右侧菜单容器
	 */
	@BindView(R.id.ll_live_HorizontalRightContainer)
	LinearLayout ll_live_HorizontalRightContainer;
	@BindView(R.id.ll_live_HorizontalTalksContainer)
	LinearLayout ll_live_HorizontalTalksContainer;
	@BindView(R.id.ll_interact_container)
	LinearLayout ll_interact_container;
	@BindView(R.id.ll_live_link)
	LinearLayout ll_live_link;
	@BindView(R.id.ll_live_exam)
	LinearLayout ll_live_exam;
	@BindView(R.id.tv_answer_oval)
	FrameLayout tv_answer_oval;


	/**
	 * 弹幕
	 */
	@BindView(R.id.ll_danmulayout)
	BarrageView ll_danmulayout;
	/**
	 * 弹幕总开关
	 */
	@BindView(R.id.iv_danmu_switch)
	ImageView iv_danmu_switch;
	/**
	 * 弹幕文字
	 */
	@BindView(R.id.iv_danmu_text)
	TextView iv_danmu_text;
	/**
	 * 软键盘
	 */
	@BindView(R.id.iv_send_controller)
	ImageView iv_send_controller;
	/**
	 * 隐藏布局
	 */
	@BindView(R.id.ll_danmu_hidden)
	LinearLayout ll_danmu_hidden;

	/**
	 * 横屏弹幕设置
	 */
	@BindView(R.id.iv_danmu_setting)
	ImageView iv_danmu_setting;
	/**
	 * 横屏键盘
	 */
	@BindView(R.id.ll_keyboard_controll)
	LinearLayout ll_keyboard_controll;
	/**
	 * 底部布局
	 */
	@BindView(R.id.ll_bottom_tip_container)
	LinearLayout ll_bottom_tip_container;
	@BindView(R.id.tv_tip_day_container)
	TextView tv_tip_day_container;

	@BindView(R.id.tv_tip_second_container)
	TextView tv_tip_second_container;

	@BindView(R.id.tv_tip_time_container)
	TextView tv_tip_time_container;

	@BindView(R.id.tv_tip_title)
	TextView tv_tip_title;
	@BindView(R.id.tv_tip_branch_container)
	TextView tv_tip_branch_container;
	@BindView(R.id.ll_tip_day_container)
	LinearLayout ll_tip_day_container;
	@BindView(R.id.ll_tip_second_container)
	LinearLayout ll_tip_second_container;
	@BindView(R.id.ll_tip_time_container)
	LinearLayout ll_tip_time_container;
	@BindView(R.id.ll_tip_branch_container)
	LinearLayout ll_tip_branch_container;


	@BindView(R.id.ll_bottom_tip_container_msg)
	LinearLayout ll_bottom_tip_container_msg;
	@BindView(R.id.tv_talk_limit_tip)
	TextView tv_talk_limit_tip;


	@BindView(R.id.layout_answer_sheet)
	LinearLayout layout_answer_sheet;
	@BindView(R.id.ll_answer_single)
	LinearLayout ll_answer_single;
	@BindView(R.id.ll_hor_mulans_container)
	LinearLayout ll_hor_mulans_container;
	@BindView(R.id.ll_hor_mulans_container1)
	LinearLayout ll_hor_mulans_null;
	@BindView(R.id.ll_hor_mulans_containers)
	LinearLayout ll_hor_mulans_containers;

	@BindView(R.id.ll_ver_mulans_null)
	LinearLayout ll_ver_mulans_null;
	@BindView(R.id.ll_ver_mulans_null1)
	LinearLayout ll_ver_mulans_null_right;

	LinearLayout ll_vertical_mulans_container;
	LinearLayout ll_vertical_mulans_containers;
	LinearLayout ll_vertical_mulans_null;


	private View layout_answer_single;
	private View layout_answer_mul;
	private View layout_answer_mul_item;
	private View layout_answer_option;
	private ArrayList<LinearLayout> linearLayoutlist2;
	private ArrayList<TextView> textlist2;


	private boolean limitAllowBack;
	private boolean unLimitAllowBack;
	ImageView iv_live_notice;
	/**
	 * 课程title
	 */
	@BindView(R.id.top_title)
	TextView top_title;
	@BindView(R.id.tv_live_notice)
	TextView tv_live_notice;

	/**
	 * 教师名称
	 */
	@BindView(R.id.tv_live_teacher_name)
	TextView tv_live_teacher_name;

	private ArcView pie_chart;
	LinearLayout pie_chart_container;

	@BindView(R.id.tv_live_my_name)
	TextView tv_live_my_name;

	/**
	 * 直播公告
	 */

	@BindView(R.id.ll_notice_container)
	LinearLayout ll_notice_container;


	@BindView(R.id.tv_myrecord)
	Button tv_myrecord;
	private double playspeed = 1.0;

	@BindView(R.id.top_tool_container)
	LinearLayout top_tool_container;

	Button btnCommint;
	ImageView cover_player_controller_image_view_control_right;
	LinearLayout cover_player_controller_right_container;
	ImageView dialogImg;
	TextView dialogTextView;
	LinearLayout flChildContainer;
	FrameLayout fl_video_container_controll;
	ImageView ivAttachmentRecBack;
	ImageView iv_attachment_hide;
	ImageView iv_bypass_video_render;
	ImageView iv_hand_controller;
	ImageView iv_live_camera_control;
	View line_diver;
	LinearLayout llTopContianer;
	LinearLayout ll_live_answer;
	LinearLayout ll_live_questionnaire;
	LinearLayout ll_msg_bottom_container;
	LinearLayout lly_test;
	ImageView mAnswer;
	ImageView mBackIcon;
	ImageView mCapture;
	ImageView mCollect;
	FrameLayout mCoverView;
	FrameLayout mFlAudio;
	FrameLayout mFlVideo;
	LinearLayout mHand;
	FrameLayout mHomeWork;
	ImageView mImgAudioBan;
	Music_Linear mLLMusic;
	FrameLayout mLink;
	ImageView mMapping;
	TextView mNums;
	TextView mRetry;
	LinearLayout mSign;
	ImageView mSwitch;
	TextView musicTv;
	TextView title;
	LiveGoodsAdapter liveGoodsAdapter;
	StaggeredGridLayoutManager staggeredGridLayoutManager;

	/**
	 * 直播和课件参数定义控制
	 */
	private boolean istext_chat = true;
	private AudioRecordBean mRecorder;
	private String audioPath = "";
	private double audioDuration;

	/**
	 * Static flag shared across instances of this activity.
	 */
	public static boolean isLiveing = false;
	private boolean isStartCourse = false;
	private boolean isStream = false;


	@BindView(R.id.rl_peep)
	RelativeLayout rl_peep;
	@BindView(R.id.tv_close_peep)
	TextView tv_close_peep;

	@BindView(R.id.tv_go_setting)
	ImageView tv_go_setting;
	/**
	 * Starts at construction time, not at zero.
	 */
	long lastsenddanmutime = System.currentTimeMillis();
	private boolean allowtalk = true;
	private int mTeacherUid = 0;

	@BindView(R.id.myspringview)
	SpringView myspringview;

	private MappingExitDialog.Builder mappingexitdialogbuilder;
	private MappingExitDialog mappingExitDialog;
	@BindView(R.id.rl_buycar)
	RelativeLayout rl_buycar;

	@BindView(R.id.recyc_goods)
	RecyclerView recyc_goods;

	PopupBuycarGoods popupBuycarGoods;

	PopupDanmuSetting popupDanmuSetting;
	private boolean opendanmu;
	private long enterTimeStamp = 0;

	private String CompressPath = "";
	private String DCIM_VIDEOPath = "";
	private String DCIM_PHOTOPath = "";


	/**
	 * Bound to the main looper, so startpullRtc() always runs on the UI thread whatever thread
	 * posts the message. Any other what value is ignored.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 2184:
					startpullRtc();
					break;
			}
		}
	};
	public int keyboardHeight = 0;
	private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;

	private boolean isNormal_switch = true;

	protected long startLivePlayTimeMillis = 0;
	private int isFinishLive;
	private int isCourseCount = 0;
	public int liveLogId = 0;
	public static String startTime = "";
	private int orientation = 2;

	/**
	 * Final fields, so each gets its value exactly once, in the constructor: -1, 0, 1 and 2.
	 */
	final int STATUS_ERROR;
	final int STATUS_UNDEFINE;
	final int STATUS_MOBILE;
	final int STATUS_NETWORK_ERROR;
	private boolean isRecoding;

	public Live2CourseActivity() {
		STATUS_ERROR = -1;
		STATUS_UNDEFINE = 0;
		STATUS_MOBILE = 1;
		STATUS_NETWORK_ERROR = 2;
		isRecoding = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Runs before setContentView. Any exception is printed and startup continues without
			// immersive mode.
			hiddeButton();
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(R.layout.activity_live2_course);
		liveHelper = new LiveHelper(this);
		isShowStudyWarn = false;
		// The static listener is set to this instance on every create, so it always points to the
		// latest one.
		evevt = this;
		// 禁止截屏，保持屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ButterKnife.bind(this);
		Intent intent = getIntent();
		if (intent != null) {
			mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
			Log.i("tester", "直播课件的详情: " + mCourseDetailEntity);
		}
		popupDanmuSetting = new PopupDanmuSetting(this);
		// All view setup, click listeners, timestamps and the entry log happen only when the
		// intent carried a course entity. Without one, the screen stays uninitialised.
		if (mCourseDetailEntity != null) {
			// Only the value 1 shows the barrage switch and its hidden panel. Any other value
			// hides both.
			if (mCourseDetailEntity.getData().getIsOpenBarrage() == 1) {
				iv_danmu_switch.setVisibility(View.VISIBLE);
				ll_danmu_hidden.setVisibility(View.VISIBLE);
			} else {
				iv_danmu_switch.setVisibility(View.GONE);
				ll_danmu_hidden.setVisibility(View.GONE);
			}
		}
		if (mCourseDetailEntity != null) {
			if (mCourseDetailEntity.getData().getIsOpenBarrage() == 1) {
				opendanmu = true;
			} else {
				opendanmu = false;
			}
			if (mCourseDetailEntity != null) {
				cwid = mCourseDetailEntity.getData().getCourseWareId();
				iscollected = mCourseDetailEntity.getData().isFavorite();
				if (iscollected) {
					mCollect.setImageResource(R.drawable.ic_audio_collect_yes);
				} else {
					mCollect.setImageResource(R.mipmap.ic_player_view_collect_icon);
				}
				if (mCourseDetailEntity != null) {
					// The shop entry is shown only when the flag is exactly 1.
					if (mCourseDetailEntity.getData().getIsLiveShop() == 1) {
						rl_buycar.setVisibility(View.VISIBLE);
					} else {
						rl_buycar.setVisibility(View.GONE);
					}
					// A notice of only whitespace counts as empty. Otherwise the untrimmed text is
					// shown.
					if (TextUtils.isEmpty(mCourseDetailEntity.getData().getNotice().trim())) {
						ll_notice_container.setVisibility(View.GONE);
					} else {
						ll_notice_container.setVisibility(View.VISIBLE);
						tv_live_notice.setText(mCourseDetailEntity.getData().getNotice());
					}
					initView();
					dialoginit();
					popupinit();
					initVideoMapping(this);
					initListeners();
					contectLink();
					checkUserViewRight();
					iv_send_controller.setOnClickListener(this);
					iv_talk_msg_send.setOnClickListener(this);
					iv_talk_msg_picture.setOnClickListener(this);
					iv_talk_msg_emjo.setOnClickListener(this);
					iv_talk_voice.setOnClickListener(this);
					musicTv.setOnClickListener(this);
					iv_danmu_switch.setOnClickListener(this);
					iv_danmu_text.setOnClickListener(this);
					iv_danmu_setting.setOnClickListener(this);
					tv_danmu_send.setOnClickListener(this);
					rl_buycar.setOnClickListener(this);
					tv_close_peep.setOnClickListener(this);
					tv_go_setting.setOnClickListener(this);
					ll_live_HorizontalContainer.setOnClickListener(this);
					// These bounds are server-time stamps that listener() checks against.
					// startTimeStamp also feeds the static startTime label below.
					startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
					endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
					// Offset of server time over device time, taken once on entry. If the server
					// stamp is 1,000,500 ms and the device reads 1,000,000 ms, the offset is 500,
					// and device time + 500 later estimates server time. Device clock changes
					// after this point are not corrected.
					d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();
					// Static, so the last created instance overwrites it for all readers.
					startTime = DateTimeUtils.format(startTimeStamp, "HH时mm分");
					LLog.w("startTime:  " + startTime);
					LLog.w(" System.currentTimeMillis():  " + System.currentTimeMillis());
					LLog.w(" d_ValueTimeStamp:  " + d_ValueTimeStamp);
					LLog.w(" getServicetTimeStamp:  " + getServicetTimeStamp());
					// A failure here is only printed, and the rest of the setup still runs.
					try {
						addOnSoftKeyBoardVisibleListener();
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (mCourseDetailEntity != null && !TextUtils.isEmpty(mCourseDetailEntity.getData().getRealName())) {
						tv_live_teacher_name.setText(mCourseDetailEntity.getData().getRealName());
					}
					top_title.setText(mCourseDetailEntity.getData().getCourseWareName());
					String username = (String) SharePreUtil.getData(getApplicationContext(), AppConstant.USERNAME, "");
					StudyNewEntity entity = new StudyNewEntity();
					// Each value gets a "" prefix so numbers and nulls go in as strings.
					// serverName is passed unchanged.
					entity.jsonObject("userid", "" + AppConstant.USERID).jsonObject("username", "" + username)
							.jsonObject("coursename", "" + mCourseDetailEntity.getData().getCourseWareName())
							.jsonObject("courseId", "" + mCourseDetailEntity.getData().getCourseId())
							.jsonObject("coursewareId", "" + mCourseDetailEntity.getData().getCourseWareId())
							.jsonObject("serverName", AppConstant.getBaseUrl(getApplicationContext()))
							.jsonObject("currentTime", "" + getCurrentTime());
					String log = " ***直播，进入课件***   " + entity.getJsonString() + "  !";
					UlimtApplication.getInstance().addSuccess(log, AppConstant.getBaseUrl(getApplicationContext()));
					// Device time, not corrected by d_ValueTimeStamp.
					enterTimeStamp = System.currentTimeMillis();
					addMusicListener();
				}
			}
		}
	}

	private void addMusicListener() {
		mTimer = new Timer();
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				listener();
			}
		};
		// The first check runs 10 s after entry and then every 5 s, on the Timer's own thread
		// rather than the main thread.
		mTimer.schedule(mTimerTask, 10000, 5000);
	}

	private void listener() {

		// Compares against the course window in estimated server time, so a wrong device clock
		// alone does not move the start or end.
		long servicetTimeStamp = System.currentTimeMillis() + d_ValueTimeStamp;
		String format = DateTimeUtils.format(servicetTimeStamp, "HH:mm:ss");
		Log.d("--->", "时间：" + format);

		// Outside the window, the course counts as started only if a stream is flagged. Inside the
		// window, it counts as started whatever isStream holds.
		if (servicetTimeStamp < startTimeStamp) {
			if (!isStream) {
				isStartCourse = false;
			} else {
				isStartCourse = true;
				isStartLive = true;
			}
		} else if (servicetTimeStamp > endTimeStamp) {
			if (!isStream) {
				isStartCourse = false;
			} else {
				isStartCourse = true;
				isStartLive = true;
			}
		} else {
			isStartCourse = true;
			isStartLive = true;
			if (mLLMusic == null) {
				return;
			}
			if (mLLMusic.getVisibility() == View.VISIBLE) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mLLMusic.setVisibility(View.GONE);
					}
				});
			}

		}

	}


	/**
	 * 隐藏状态栏和导航栏，进入沉浸式全屏
	 */
	private void hiddeButton() {
		Window window = getWindow();
		// With no window or attributes, this returns without changing the UI flags or installing
		// the visibility listener.
		if (window == null) {
			return;
		}
		WindowManager.LayoutParams attributes = window.getAttributes();
		if (attributes == null) {
			return;
		}
		attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE |
				View.SYSTEM_UI_FLAG_FULLSCREEN |
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		window.setAttributes(attributes);
		// Each time the system bars change visibility, the full-screen flags are applied again, so
		// bars shown by a user swipe get hidden again.
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int i) {
				// Keeps the last reported visibility value for other code in the class to read.
				onSystemUiVisibility = i;
				LLog.w("onSystemUiVisibilityChange  visibility:  " + i);
				int systemUiFlags;
				// IMMERSIVE_STICKY exists only from API 19. Older versions fall back to
				// LOW_PROFILE, which only dims the bars.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					systemUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
							View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
							View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
							View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
							View.SYSTEM_UI_FLAG_FULLSCREEN |
							View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
				} else {
					systemUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
							View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
							View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
							View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
							View.SYSTEM_UI_FLAG_FULLSCREEN |
							View.SYSTEM_UI_FLAG_LOW_PROFILE;
				}
				getWindow().getDecorView().setSystemUiVisibility(systemUiFlags);
			}
		});
	}


    /**
     * Both dialogs are built once here. Their button views come from the builders and get
     * listeners before either dialog is shown.
     */
    private void dialoginit() {
        mappingexitdialogbuilder = new MappingExitDialog.Builder(this);
        mappingExitDialog = mappingexitdialogbuilder.create();
        btn_delete = mappingexitdialogbuilder.getBtn_delete();
        btn_cancel = mappingexitdialogbuilder.getBtn_cancel();
        // btn_delete only closes the exit dialog and leaves the activity open.
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mappingExitDialog.dismiss();
            }
        });
        // btn_cancel closes the exit dialog and then finishes the activity.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mappingExitDialog.dismiss();
                Live2CourseActivity.this.finish();
            }
        });
        goSettingPeepDialogbuilder = new GoSettingPeepDialog.Builder(this);
        goSettingPeepDialog = goSettingPeepDialogbuilder.create();
        btn_peepsetting_cancel = goSettingPeepDialogbuilder.getBtn_peepsetting_cancel();
        btn_peepsetting_ensure = goSettingPeepDialogbuilder.getBtn_peepsetting_ensure();
        btn_peepsetting_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goSettingPeepDialog.dismiss();
            }
        });

        btn_peepsetting_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goSettingPeepDialog.dismiss();
                // Opens the system details page for this app's own package. FLAG_ACTIVITY_NEW_TASK
                // starts it as a separate task.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);

            }
        });


    }

    /**
     * Goods are shown in a two-column vertical staggered grid inside the shopping popup.
     */
    private void popupinit() {
        popupBuycarGoods = new PopupBuycarGoods(this);
        myspringview = popupBuycarGoods.getMyspringview();
        recyc_goods = popupBuycarGoods.getRecyc_goods();
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        liveGoodsAdapter = new LiveGoodsAdapter(this);
        recyc_goods.setAdapter(liveGoodsAdapter);
        recyc_goods.setLayoutManager(staggeredGridLayoutManager);
        liveGoodsAdapter.setOnClickListener(new LiveGoodsAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // docPlay is used when it is non-empty. Otherwise the address is the base URL
                // followed by the course source path.
                String sourceUrl = "";
                if (!TextUtils.isEmpty(mCourseDetailEntity.getData().getDocPlay())) {
                    sourceUrl = mCourseDetailEntity.getData().getDocPlay();
                } else {
                    sourceUrl = AppConstant.getBaseUrl(getApplicationContext()) + mCourseDetailEntity.getData().getSourceUrl();
                }

                // shopType "1" opens the pay page and "2" opens the H5 goods page. Any other value
                // does nothing.
                if (liveGoodsAdapter.getDatas().get(position).getShopType().equals("1")) {

                    if (liveGoodsAdapter.getDatas().get(position).getShopInfoType().equals("1")) {
                    } else if (liveGoodsAdapter.getDatas().get(position).getShopInfoType().equals("3")) {
                    } else if (liveGoodsAdapter.getDatas().get(position).getShopInfoType().equals("2")) {
                    } else if (liveGoodsAdapter.getDatas().get(position).getShopInfoType().equals("4")) {
                    }
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("courseid", liveGoodsAdapter.getDatas().get(position).getShopId());
                    mBundle.putString("courseType", "1");
                    mBundle.putInt("liveroomId", mCourseDetailEntity.getData().getCourseWareId());
                    mBundle.putFloat("livecountnum", liveGoodsAdapter.getDatas().get(position).getFirstLevelScale());
                    // liveurl is added only when an address was resolved.
                    if (!TextUtils.isEmpty(sourceUrl))
                        mBundle.putString("liveurl", sourceUrl);
                    AppTools.startForwardActivity(Live2CourseActivity.this, PayCourseActivity.class, mBundle, false);
                } else if (liveGoodsAdapter.getDatas().get(position).getShopType().equals("2")) {
                    // The page is built from the stored domain and the shop id. For example, shop
                    // id 42 ends in "/shop/item.html?itemid=42".
                    String weburl = "https://" + SharePreUtil.getData(Live2CourseActivity.this, AppConstant.DOMAIN, "") + "/shop/item.html?itemid=" + liveGoodsAdapter.getDatas().get(position).getShopId();
                    startActivity(new Intent(Live2CourseActivity.this, H5GoodsDetailActivity.class).
                            putExtra("weburl", weburl).
                            putExtra("liveurl", sourceUrl).
                            putExtra("goodsId", liveGoodsAdapter.getDatas().get(position).getShopId()));
                }

            }
        });
    }

    @Override
    public void onNetChange(int netWorkState) {
        // A state not accepted by isNetConnect (no network) ends any active interactive session.
        boolean wifiok = isNetConnect(netWorkState);
        Log.i("林", "判断有无网络: " + wifiok);
        if (wifiok) {
            LLog.w("networks is available");
        } else {
            LLog.w("networks is unavailable");
            // stop_Webrtc changes views, so it is posted to the UI thread.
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
     * Only states 0 and 1 count as connected. Any other value, for example -1, returns false.
     */
    public boolean isNetConnect(int netWorkState) {
        Log.i("林", "判断有无网络: " + netWorkState);
        if (netWorkState == 1) {
            return true;
        } else if (netWorkState == 0) {
            return true;
        }
        return false;
    }

    /**
     * Both outcomes set pullBranchUrl_Rtc from the course detail. Only success goes on to register
     * the network receiver, request the RTC token and post the summary and answer events.
     */
    protected void checkUserViewRight() {
        EasyHttp.get("/api/course/checkUserViewRight")
                .params("courseWareId", "" + cwid)
                .params("courseId", "" + mCourseDetailEntity.getData().getCourseId())
                .params("projectid", "12")
                .execute(new SimpleCallBack<CheckUserViewRightEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        pullBranchUrl_Rtc = mCourseDetailEntity.getData().getRtcPlay();
                        Log.d("--->", "pullBranchUrl_Rtc:" + pullBranchUrl_Rtc);
                        ToastUtils.makeText(Live2CourseActivity.this.getApplicationContext(), e.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(CheckUserViewRightEntity response) {


                        pullBranchUrl_Rtc = mCourseDetailEntity.getData().getRtcPlay();
                        Log.d("--->", "pullBranchUrl_Rtc:" + pullBranchUrl_Rtc);
                        try {
                            // The null check keeps the receiver registered once, even if this
                            // callback fires again. A registration exception is swallowed so the
                            // token request still runs.
                            if (netChangeReceiver == null) {
                                netChangeReceiver = new NetBroadcastReceiver();
                                registerReceiver(netChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        getAgoraToken();
                        LLog.w("-- onSuccess --");
                        EventBus.getDefault().post(new OnSummaryMessageEvent(mCourseDetailEntity));
                        EventBus.getDefault().post(new OnGetAnswerMessageEvent(mCourseDetailEntity));


                    }
                });
    }

    /**
     * On success the token is stored before initAgora runs, then live status is set up and the
     * status dispatch runs, in that order. On error the failure is only logged and none of these
     * steps run.
     */
    protected void getAgoraToken() {

        EasyHttp.post("/api/webchat/getAgoraToken")
                .json("cwId", "" + cwid)
                .params("projectid", "12")
                .execute(new SimpleCallBack<AgraTokenEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AgraTokenEntity response) {
                        agraTokenEntity = response;
                        initAgora();
                        initLiveStatus();
                        active_according_to_status();
                    }
                });
    }

    /**
     * Either outcome ends in active_according_to_status. On error the state is set to 6 first. On
     * success the course detail is replaced and playback time is handled before the dispatch.
     */
    private void endCourseWareDetail() {
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", "" + cwid)
                .params("projectid", "14")
                .execute(new SimpleCallBack<CourseWareInfoEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        live_state_current = LIVE_STATE_LIVE_FINISH;
                        active_according_to_status();
                    }

                    @Override
                    public void onSuccess(CourseWareInfoEntity response) {
                        mCourseDetailEntity = response;
                        handle_playBack_Time();
                        active_according_to_status();
                    }
                });
    }

    /**
     * This listener updates only speed_rate, while the popup listener also sets playspeed and
     * calls studyNew.
     */
    @Override
    public void onToggleSpeed(double text) {
        speed_rate = text;
    }

    private void stop_Webrtc() {
        //互动信息为空时直接返回，避免空指针
        if (null == talkInitEntity) return;

        iv_live_video_hor_hand.setImageResource(R.drawable.ic_live_video_hand);
        iv_hand_controller.setImageResource(R.drawable.ic_live_video_hand_outside);
        // The channel is left only when Rtc_Operator is 2 and a session is still active.
        // Rtc_Operator starts at 1.
        if (Rtc_Operator == OPERATOR_AGORA) {
            Log.i("林", "离开互动Rtc_Operator: " + bool_isTalking);

            if (bool_isTalking)
                doLeaveChannel();
        }

        // Each remote view is hidden and its render frame emptied. It is detached only when its
        // parent is the horizontal RTC container, and views under any other parent stay attached.
        Iterator iter = talk_RendererMap.keySet().iterator();
        while (iter.hasNext()) {
            TalkInitEntity.CameraListBean bean = (TalkInitEntity.CameraListBean) iter.next();
            View view = talk_RendererMap.get(bean);
            if (view != null) {
                view.setVisibility(View.GONE);
                FrameLayout frameLayout = view.findViewById(R.id.fl_remote_video_render);
                frameLayout.removeAllViews();
                if (view.getParent() != null) {
                    ViewParent parent = view.getParent();
                    if (parent == video_HorizontalWebrtcContainer) {
                        video_HorizontalWebrtcContainer.removeView(view);
                    }
                }
            }

        }
        // The map is cleared only after the loop, because removing entries while iterating the key
        // set would break the iterator.
        talk_RendererMap.clear();
        video_HorizontalWebrtcContainer.setVisibility(View.GONE);

        if (talk_cameraList != null)
            talk_cameraList.clear();
        bool_isTalking = false;
        // With the flag just cleared and the camera list emptied, the camera toggle is hidden and
        // the container for the non-interactive view is shown again.
        if (!bool_isTalking && (talk_cameraList == null || talk_cameraList.size() == 0)) {
            iv_live_camera_control.setVisibility(View.GONE);
            fl_video_container_controll.setVisibility(View.VISIBLE);
        } else {
            iv_live_camera_control.setVisibility(View.VISIBLE);
        }


    }
    //WebRtc

    // 根据当前直播状态切换播放器
    private void active_according_to_status() {
        LLog.w("live_state_current:  " + live_state_current);
        Log.i("LiveCourse", "直播状态live_state_current: " + live_state_current);
        // In state 0, message 517 is queued again after 1 s. Players start only when the
        // courseware type is not "5".
        if (live_state_current == LIVE_STATE_NOT_BEGINNING) {
            //不能直播的时候，推动显示
            mHandler.sendEmptyMessageDelayed(MESSAGE_MEETING, 1000);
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
        if (live_state_current == LIVE_STATE_END_ATTEMPT) {
            if (liveController != null) {
                liveController.play();
            }
            if (liveCameraController != null) {
                liveCameraController.play();
            }
            Log.i("LiveCourse", "拉流15秒， 没有就显示课已经结束: ");
            mHandler.sendEmptyMessageDelayed(MESSAGE_FREEDOM_START, 10000);
            return;
        }
        if (live_state_current == LIVE_STATE_LIVE_ING) {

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
            mHandler.removeMessages(MESSAGE_COURSE_CREATE);
            // The cast happens before the multiply, so the delay is a whole number of seconds from
            // 0 to 29. For example, 0.47 * 30 = 14.1 becomes 14, which gives 14000 ms.
            mHandler.sendEmptyMessageDelayed(MESSAGE_COURSE_CREATE, (int) (Math.random() * 30) * 1000);
            startpullRtc();
            return;
        }


        // Every state other than 0, 1 and 2 leaves live mode. The live players are paused and the
        // talk views are removed before any recording setup.
        mHandler.removeMessages(MESSAGE_LOG_ID);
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
            if (Rtc_Operator == OPERATOR_AGORA) {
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
                            mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                            studyNew();
                        }
                    });
                    recordingController.mReceiverGroup.addReceiver("gesture_cover", gestureCover);
                }
            }
        }
        // State 3 only queues message 519 and starts no player.
        if (live_state_current == LIVE_STATE_NOT_RECODING) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_COURSE_BACK, 1000);
        } else if (live_state_current == LIVE_STATE_RECODING_ING) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_COURSE_END, 1000);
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
        } else if (live_state_current == LIVE_STATE_NO_LIMIT_RECODING) {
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
            if ((live_state_current == LIVE_STATE_LIVE_FINISH)) {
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
        if (live_state_current == LIVE_STATE_FIRST_ACCESS) {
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
                    live_state_current = LIVE_STATE_END_ATTEMPT;
                }
            } else if ((getServicetTimeStamp() >= startTimeStamp) && (getServicetTimeStamp() <= endTimeStamp)) {
                live_state_current = LIVE_STATE_LIVE_ING;
                isStartCourse = true;
            } else if ((getServicetTimeStamp() < startTimeStamp)) {
                isStartCourse = false;
                live_state_current = LIVE_STATE_NOT_BEGINNING;
                mHandler.sendEmptyMessage(MESSAGE_MEETING);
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


    @Override
    public void onClick(View v) {
        // The base class handler runs before any case here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cover_player_controller_image_view_back_icon:
                closeKeybord(et_talk_msg_content, this);
                // While the DLNA button reads "暂停", leaving goes through mappingExitDialog instead
                // of finishing directly.
                if (tv_dlna_play != null && tv_dlna_play.getText().equals("暂停")) {
                    mappingExitDialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.cover_player_controller_image_view_collect_icon:
                if (iscollected) {
                    // Requires mCourseDetailEntity and its data to be non-null. The action depends
                    // on iscollected.
                    cancelCollectCourseWare(mCourseDetailEntity.getData().getCourseWareId());
                } else {
                    collectCourseWare(mCourseDetailEntity.getData().getCourseWareId());
                }
                break;
            case R.id.rl_buycar:
                getliveshoplist();
                break;
            case R.id.ll_sign_container:
                if (talkInitEntity == null) {
                    return;
                }
                // Only users whose group id is the string "6" go on to check-in. Everyone else,
                // and a null talkInitEntity, is ignored without feedback.
                if (!talkInitEntity.getUserinfo().getGroupid().equals("6")) {
                    return;
                } else {
                    if (talkInitEntity != null && !talkInitEntity.getUserinfo().getGroupid().equals("6")) {
                        return;
                    }
                    // Three outcomes follow. Roll call not started gives the fail dialog. Already
                    // checked in gives a dialog auto-dismissed after 2000 ms. Otherwise the
                    // check-in dialog opens.
                    if (!is_PutCheckin) {
                        AlertDialogManager.showCheckFailDiaglog(this, "确定", "教师还未开始点名", mWebSocket, false);
                    } else {
                        if (is_Checkin) {
                            checkAlertDialog = AlertDialogManager.showCheckFailDiaglog(this, "已签到", "开始点名", mWebSocket, false);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Dismisses whatever dialog the field holds when the delay
                                    // ends.
                                    if (checkAlertDialog != null) {
                                        checkAlertDialog.dismiss();
                                    }
                                }
                            }, 2000);
                        } else {
                            AlertDialogManager.showCheckDiaglog(this, talkInitEntity, mWebSocket, "签到", "开始点名");
                        }
                    }
                }

                break;
            case R.id.music:
                // The music panel cannot be toggled while isStartLive is set.
                if (isStartLive) {
                    Toast.makeText(Live2CourseActivity.this, "正在上课，请专心听讲", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mLLMusic == null) {
                    return;
                }
                if (mLLMusic.getVisibility() == View.VISIBLE) {
                    mLLMusic.setVisibility(View.GONE);
                } else {
                    mLLMusic.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_live_video_answer:
                Bundle answerBundle = new Bundle();
                answerBundle.putInt("cwid", cwid);
                answerBundle.putSerializable("coursedetailentity", mCourseDetailEntity);
                AppTools.startForwardActivity(Live2CourseActivity.this,
                        AnswerLiveActivity.class, answerBundle, false);
                break;
            case R.id.iv_live_video_switch:
                if (liveController != null) {
                    // The popup is created once and bound to whichever controller was non-null at
                    // that moment, with the live controller preferred. Later clicks reuse it.
                    if (popowinVideoScaleManager == null) {
                        popowinVideoScaleManager = new PopowinVideoScaleManager2(liveController, this);
                        popowinVideoScaleManager.createpopupView(this);
                    }
                    popowinVideoScaleManager.show(v);
                } else if (recordingController != null) {
                    if (popowinVideoScaleManager == null) {
                        popowinVideoScaleManager = new PopowinVideoScaleManager2(recordingController, this);
                        popowinVideoScaleManager.createpopupView(this);
                    }
                    popowinVideoScaleManager.show(v);
                }
                break;
            case R.id.tv_close_peep:
                rl_peep.setVisibility(View.GONE);
                break;
            case R.id.iv_danmu_setting:
                // popupDanmuSetting must be set before this button is clicked. It is also read
                // when a danmu is sent.
                popupDanmuSetting.show(getWindow().getDecorView());
                break;
            case R.id.iv_danmu_switch:
                // The switch toggles only when opendanmu is set and the user is neither under
                // group gag nor blacklisted. All three refusals show the same toast.
                if (opendanmu) {
                    if (!bool_isGag) {
                        if (!bool_InblackList) {
                            // The saved preference is the state after the toggle: a visible panel
                            // stores false, a hidden one stores true.
                            if (ll_danmu_hidden.getVisibility() == View.VISIBLE) {
                                SharePreUtil.saveData(this, AppConstant.DANMU_SWITCH, false);
                            } else {
                                SharePreUtil.saveData(this, AppConstant.DANMU_SWITCH, true);
                            }
                            // The panel animates over 58 dp, converted to pixels for the current
                            // density.
                            HiddenAnimUtils utils = HiddenAnimUtils.newInstance(this, ll_danmu_hidden, iv_danmu_switch, PUtil.dip2px(this, 58));
                            utils.toggle();
                        } else {
                            Toast.makeText(this, "老师关闭了弹幕", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "老师关闭了弹幕", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "老师关闭了弹幕", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_danmu_text:
                // Danmu input opens only if more than 2500 ms have passed since lastsenddanmutime.
                // That field starts at construction time, so the input also stays closed for the
                // first 2.5 s after the activity is created. Example: a send at t=10000 blocks
                // clicks until t=12500.
                if (System.currentTimeMillis() - lastsenddanmutime > 2500) {
                    // The chat bar and its keyboard are closed before the danmu field opens, so
                    // only one input holds the keyboard.
                    ll_msg_bottom_container.setVisibility(View.GONE);
                    closeKeybord(et_talk_msg_content, this);
                    ll_danmu_container.setVisibility(View.VISIBLE);
                    openKeybord(et_danmu, this);
                } else {
                    Toast.makeText(this, "频率过快，请稍后再发", Toast.LENGTH_SHORT).show();
                }
                break;
            /******************* 以下上课消息模块**********************/
            case R.id.iv_send_controller:
                // The danmu field is closed first, for the same reason in the other direction.
                ll_danmu_container.setVisibility(View.GONE);
                closeKeybord(et_danmu, this);
                if (!bool_isGag) {
                    if (allowtalk) {
                        if (ll_msg_bottom_container.getVisibility() == View.VISIBLE) {
                            // 隐藏键盘
                            closeKeybord(et_talk_msg_content, this);
                        } else {
                            openKeybord(et_talk_msg_content, this);
                        }
                    } else {
                        Toast.makeText(this, "你已被禁言", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "老师关闭了群聊", Toast.LENGTH_SHORT).show();
                }
                break;
            // Guards are checked in order: group gag, then blacklist, then forced disconnect. The
            // first that holds shows its toast and ends the click.
            case R.id.iv_talk_msg_emjo:   // 表情
                if (talkInitEntity != null && mWebSocket != null) {
                    if (bool_isGag) {    // true: 全体禁言
                        ToastUtils.makeText(this, "管理员已关闭群聊功能", Toast.LENGTH_LONG).show();
                        return;
                    } else if (bool_InblackList) {
                        ToastUtils.makeText(this, "您已被助教禁言", Toast.LENGTH_LONG).show();
                        return;
                    } else if (be_Force_Godown) {
                        ToastUtils.makeText(this, "您已和聊天服务器断开，无法发送", Toast.LENGTH_LONG).show();
                        return;
                    }
                    LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) ll_keyboard_controll.getLayoutParams();
                    layoutparams.width = 1;
                    layoutparams.height = 0;
                    ll_keyboard_controll.setLayoutParams(layoutparams);
                } else {
                    ToastUtils.makeText(this, "聊天室初始化失败", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_talk_msg_picture:   // 图片
                if (talkInitEntity != null && mWebSocket != null) {
                    if (bool_isGag) {    // true: 全体禁言
                        ToastUtils.makeText(this, "管理员已关闭群聊功能", Toast.LENGTH_LONG).show();
                        return;
                    } else if (bool_InblackList) {
                        ToastUtils.makeText(this, "您已被助教禁言", Toast.LENGTH_LONG).show();
                        return;
                    } else if (be_Force_Godown) {
                        ToastUtils.makeText(this, "您已和聊天服务器断开，无法发送", Toast.LENGTH_LONG).show();
                        return;
                    }
                    requestAlbums();
                    closeKeybord(et_talk_msg_content, this);
                } else {
                    ToastUtils.makeText(this, "聊天室初始化失败", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_talk_msg_send:
                String msgContent = et_talk_msg_content.getText().toString();
                // 长度为100且含有"["时，截到最后一个"["之前
                if (msgContent.length() == 100) {
                    if (msgContent.contains("[")) {
                        int index = msgContent.lastIndexOf("[");
                        msgContent = msgContent.substring(0, index);
                    }
                }
                // banSendMessage() runs before the send. The field is cleared whatever
                // sendChartMsg does. Empty text is not filtered here.
                banSendMessage();
                sendChartMsg(msgContent);
                et_talk_msg_content.setText("");
                closeKeybord(et_talk_msg_content, this);
                break;
            case R.id.iv_talk_voice: //录制语音按钮
                recordinit();
                requestSendRecord();
                break;
            /******************* 以上上课消息模块**********************/
            case R.id.iv_hand_controller:
                // Hand-raising is ignored entirely unless the static isLiveing flag is set.
                if (!isLiveing) {
                    break;
                }
                // While on the mic (bool_isTalking) and peeping, this sends close_camera with the
                // user's uid and then falls through to the raise logic below. When not peeping, it
                // only shows the close-camera dialog and stops.
                if (bool_isTalking) {
                    LLog.w("--------------------------------");
                    if (isPeeping) {
                        if (talkInitEntity != null) {
                            JSONObject raisemyjson = new JSONObject();
                            try {
                                raisemyjson.put("type", "close_camera");
                                raisemyjson.put("uid", talkInitEntity.getUserinfo().getUid());
                                if (mWebSocket != null) {
                                    mWebSocket.send(raisemyjson.toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.makeText(Live2CourseActivity.this, "聊天初始化失败", Toast.LENGTH_LONG).show();
                            break;
                        }
                    } else {
                        AlertDialogManager.showCloseCameraIOSDiaglog(this, talkInitEntity, mWebSocket);
                        break;
                    }
                }
                // With no talkInitEntity or no raise recorded, a raise message is sent only if
                // bool_allowRaise is set. Otherwise a local close_raise notice is added to the
                // talk list. An already raised user sends the same raise message without
                // bool_allowRaise being checked.
                if (talkInitEntity == null || !talkInitEntity.getUserinfo().isRaise()) {
                    if (bool_allowRaise) {
                        LLog.w("--------------------------------");
                        JSONObject raisemyjson = new JSONObject();
                        try {
                            raisemyjson.put("type", "raise");
                            if (mWebSocket != null) {
                                mWebSocket.send(raisemyjson.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        TalkMsgEntity entity = new TalkMsgEntity();
                        entity.setType("close_raise");
                        entity.setContent("举手功能已关闭");
                        if (talkmodelManager != null) {
                            talkmodelManager.msgEntities.add(entity);
                            talkmodelManager.refreshTalksListView();
                        }
                    }
                } else {
                    LLog.w("--------------正在举手------------------");
                    LLog.w("--------------------------------");
                    JSONObject raisemyjson = new JSONObject();
                    try {
                        raisemyjson.put("type", "raise");
                        if (mWebSocket != null) {
                            mWebSocket.send(raisemyjson.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // This mirrors the iv_hand_controller case, but runs without the isLiveing check.
            case R.id.ll_live_video_hor_hand: {
                if (bool_isTalking) {
                    LLog.w("--------------------------------");
                    if (isPeeping) {
                        if (talkInitEntity != null) {
                            JSONObject raisemyjson = new JSONObject();
                            try {
                                raisemyjson.put("type", "close_camera");
                                raisemyjson.put("uid", talkInitEntity.getUserinfo().getUid());
                                if (mWebSocket != null) {
                                    mWebSocket.send(raisemyjson.toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.makeText(Live2CourseActivity.this, "聊天初始化失败", Toast.LENGTH_LONG).show();
                            break;
                        }
                    } else {
                        AlertDialogManager.showCloseCameraIOSDiaglog(this, talkInitEntity, mWebSocket);
                        break;
                    }
                }
                if (talkInitEntity == null || !talkInitEntity.getUserinfo().isRaise()) {
                    if (bool_allowRaise) {
                        LLog.w("--------------------------------");
                        JSONObject raisemyjson = new JSONObject();
                        try {
                            raisemyjson.put("type", "raise");
                            if (mWebSocket != null) {
                                mWebSocket.send(raisemyjson.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        TalkMsgEntity entity = new TalkMsgEntity();
                        entity.setType("close_raise");
                        entity.setContent("举手功能已关闭");
                        if (talkmodelManager != null) {
                            talkmodelManager.msgEntities.add(entity);
                            talkmodelManager.refreshTalksListView();
                        }
                    }
                } else {
                    LLog.w("--------------正在举手------------------");
                    LLog.w("--------------------------------");
                    JSONObject raisemyjson = new JSONObject();
                    try {
                        raisemyjson.put("type", "raise");
                        if (mWebSocket != null) {
                            mWebSocket.send(raisemyjson.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case R.id.fl_live_homeWork_button:
                Configuration configuration = getResources().getConfiguration();
                Bundle bundle = new Bundle();
                // The current configuration orientation is passed on under "intOrientation".
                bundle.putInt("intOrientation", configuration.orientation);
                bundle.putSerializable("talkExamsEntity", talkExamsEntity);
                bundle.putInt("coursewareId", mCourseDetailEntity.getData().getCourseWareId());
                AppTools.startForwardActivity(Live2CourseActivity.this, LiveDialogExamsActivity.class, bundle, false);
                break;
            case R.id.fl_live_homeWork_enclosure_button:
                Configuration configuration2 = getResources().getConfiguration();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("intOrientation", configuration2.orientation);
                bundle2.putInt("cwid", cwid);
                AppTools.startForwardActivity(Live2CourseActivity.this, LiveDialogAttachmentActivity.class, bundle2, false);
                break;
            case R.id.tv_danmu_send:
                // Whitespace-only text passes this check; only an empty field is ignored.
                if (et_danmu.getText() != null && !TextUtils.isEmpty(et_danmu.getText())) {
                    DanmuEntity msgEntity = new DanmuEntity();
                    msgEntity.setType("barrage");
                    msgEntity.setPosition(popupDanmuSetting.getDanmuposition());
                    msgEntity.setText(et_danmu.getText().toString());
                    msgEntity.setColor(popupDanmuSetting.getTextcolornum());
                    Log.i("孙", "我发送的弹幕11str: " + msgEntity.toJSONObj().toString());
                    if (mWebSocket != null) {
                        Log.i("孙", "我发送的弹幕str: " + msgEntity.toJSONObj().toString());
                        // The rate-limit timestamp is updated only when the socket exists. With a
                        // null socket, the input below is still cleared and hidden, but no delay
                        // starts.
                        lastsenddanmutime = System.currentTimeMillis();
                        mWebSocket.send(msgEntity.toJSONObj().toString());
                    }
                    ll_danmu_container.setVisibility(View.GONE);
                    et_danmu.getText().clear();
                    closeKeybord(et_danmu, this);
                }
                break;
            case R.id.tv_go_setting:
                Toast.makeText(this, "如要关闭摄像头，请到手机设置关闭", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * Restores the top, bottom and right tool bars, then grows the cart bar from 0 to 50 dp.
     */
    private void gooutbuycar() {
        top_tool_container.setVisibility(View.VISIBLE);
        ll_live_bottom_tool_container.setVisibility(View.VISIBLE);
        cover_player_controller_right_container.setVisibility(View.VISIBLE);
        rl_buycar.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(rl_buycar, 0
                , PUtil.dip2px(this, 50));
        animator.start();
    }

    /**
     * Shrinks the cart bar from 50 dp to 0. It is set to GONE only when the animation ends, so it
     * stays visible while collapsing.
     */
    private void gooverbuycar() {

        ValueAnimator animator = createDropAnimator(rl_buycar, PUtil.dip2px(this, 50)
                , 0);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rl_buycar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The decor view must already be laid out. A width or height of 0 makes Bitmap.createBitmap
     * throw IllegalArgumentException. ARGB_8888 uses 4 bytes per pixel, so 1080x1920 takes about
     * 8.3 MB.
     */
    private Bitmap captureScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * A null bitmap is skipped silently. The file name is the courseware name, if known, plus the
     * current milliseconds and ".jpg".
     */
    private void SaveFile(Bitmap bmpToSave) throws IOException {
        if (bmpToSave != null) {
            Bitmap bitmap = compressImage(bmpToSave); //压缩Bitmap
            initFile();
            File fileFolder = new File(DCIM_PHOTOPath);
            if (!fileFolder.exists()) { //如果目录不存在，则创建一个目录
                // mkdir() creates only the last folder level; the parent must already exist.
                fileFolder.mkdir();
            }
            String filename;
            if (mCourseDetailEntity != null) {
                filename = mCourseDetailEntity.getData().getCourseWareName() + System.currentTimeMillis() + ".jpg";
            } else {
                filename = System.currentTimeMillis() + ".jpg";
            }
            File file = new File(fileFolder, filename);
            if (!file.exists()) {
                file.createNewFile(); //创建文件
            }
            //写入文件
            try (FileOutputStream outStream = new FileOutputStream(file)) {
                // The already compressed bitmap is written as JPEG at quality 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
            } catch (FileNotFoundException e) {
                Toast.makeText(this, "保存失败!", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            } catch (IOException e) {
                ToastUtils.makeText(this, "保存失败!", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            // The toast and media-scan broadcast below run after either outcome of the write
            // above.
            Uri uri = Uri.fromFile(new File(filename));
            String displayname = DCIM_PHOTOPath + uri.getPath();
            ToastUtils.makeText(this, "保存成功:" + displayname, Toast.LENGTH_SHORT).show();
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(file.getPath()))));
        }
    }


    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;

        // The first pass re-encodes at quality 100, then 90, and so on down to 20. The loop stops
        // once options reaches 10, so 20 is the lowest quality tried and the result can still be
        // above 32 KB.
        while (baos.toByteArray().length > 32 * 1024 && options != 10) {  //循环判断如果压缩后图片是否大于32kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // The decoded bitmap keeps the original pixel dimensions, so only the JPEG quality
        // changes, not the memory it takes.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    public void initFile(){
        File dir=null;
        try {
            // getExternalFilesDir can return null. The exception that follows is swallowed, and
            // the path fields keep their empty defaults.
            dir= this.getExternalFilesDir("CompressImage");
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            CompressPath=dir.getAbsolutePath();

            dir = new File(Environment.getExternalStorageDirectory(), "空中课堂");
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            DCIM_VIDEOPath=dir.getAbsolutePath();

            // The video and photo paths point to the same folder.
            dir = new File(Environment.getExternalStorageDirectory(), "空中课堂");
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            DCIM_PHOTOPath=dir.getAbsolutePath();

        } catch (Exception e) {
        }
    }

    public static void openKeybord(EditText mEditText, Context mContext) {
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mEditText, 2);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private void handle_playBack_Time() {
        String allowBackView = mCourseDetailEntity.getData().getAllowBackView();

        if (TextUtils.isEmpty(allowBackView)) {
            live_state_current = LIVE_STATE_LIVE_FINISH;
            return;
        }

        LLog.w("--allowBackTimes  "+allowBackView);

        String[] backTimeStamps;
        // A value with no comma (and not empty) means unlimited replay. Quotes and square brackets
        // are stripped from each part below, so the value is expected to look like a bracketed,
        // quoted pair of start and end times.
        if (!TextUtils.isEmpty(allowBackView) && allowBackView.contains(",")) {
            backTimeStamps = allowBackView.split(",");
            if (backTimeStamps.length == 1) {
                backTimeStamps = new String[]{backTimeStamps[0], ""};
            }
            LLog.w("--backTimeStamps  "+backTimeStamps.length);

            // String.split drops trailing empty strings, so a value made only of commas gives a
            // zero-length array and counts as unlimited replay.
            if (backTimeStamps.length == 0) {
                //允许无限制回看
                unLimitAllowBack = true;
                live_state_current = LIVE_STATE_NO_LIMIT_RECODING;
                return;
            }

            if (backTimeStamps[0] != null) {
                backTimeStamps[0] = backTimeStamps[0].replace("[", "").replace("\"", "").trim();
                // An empty start time falls back to the course start timestamp.
                if (TextUtils.isEmpty(backTimeStamps[0])) {
                    startBackTimeStamp = startTimeStamp;
                }else{
                    startBackTimeStamp = StringUtils.dateToStamp(backTimeStamps[0]);
                }
            }

            if (backTimeStamps[1] != null) {
                backTimeStamps[1] = backTimeStamps[1].replace("]", "").replace("\"", "").trim();

                if (TextUtils.isEmpty(backTimeStamps[1])) {
                    endBackTimeStamp =(long)(startTimeStamp *1.2);
                }else{
                    endBackTimeStamp = StringUtils.dateToStamp(backTimeStamps[1]);
                }

            }
            LLog.w("getServicetTimeStamp(): "+getServicetTimeStamp());
            // Before the window opens, state 3 is set but limitAllowBack is still true. After the
            // end the state is 6, and inside the window it is 4.
            if (getServicetTimeStamp() < startBackTimeStamp) {
                //在回看时间开始时间前
                live_state_current = LIVE_STATE_NOT_RECODING;
                limitAllowBack = true;
            }else{
                if (getServicetTimeStamp() > endBackTimeStamp) {
                    live_state_current = LIVE_STATE_LIVE_FINISH;
                }else {
                    //在回看时间内
                    limitAllowBack = true;
                    live_state_current = LIVE_STATE_RECODING_ING;
                }
            }
        }
        else{
            //允许无限制回看
            unLimitAllowBack = true;
            live_state_current = LIVE_STATE_NO_LIMIT_RECODING;
        }
    }

    //返回键只关闭websocket
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consuming the back key here means the superclass key handling never sees it. Only the
        // websocket is closed.
        if (keyCode == event.KEYCODE_BACK) {

            closeWebsocket();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }


    private boolean isKeyboardShown(View rootView) {

        int softKeyboardMinHeight = PUtil.dip2px(this, 50f);

        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();

        int heightDiff = rootView.getBottom() - r.bottom;

        return heightDiff > softKeyboardMinHeight * dm.density;
    }


    public void addOnSoftKeyBoardVisibleListener() {
        decorView = getWindow().getDecorView();
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //判断 可见高度 和 屏幕高度 的大小 从而知道是否弹起了键盘
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int displayHight = r.bottom - r.top;
                int hight = decorView.getHeight();
                if (isSoftShowing()) {
                    //键盘高度需要减去状态栏高度
                    int statusBarHeight = 0;
                    // The status bar height is only subtracted when onSystemUiVisibility is 0. If
                    // the reflective lookup fails it stays 0 and the whole height difference
                    // counts as keyboard.
                    if (onSystemUiVisibility == 0) {
                        try {
                            Class<?> c = Class.forName("com.android.internal.R$dimen");
                            Object obj = c.newInstance();

                            Field field = c.getField("status_bar_height");
                            int x = Integer.parseInt(field.get(obj).toString());
                            statusBarHeight = getApplicationContext().getResources().getDimensionPixelSize(x); //状态栏高度
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Decor height minus visible height, less the status bar. For example, 1920 -
                    // 1100 - 60 gives 760.
                    int currentKeyHeight = hight - displayHight - statusBarHeight;

                    LLog.w("hight:  " + hight);
                    LLog.w("displayHight:  " + displayHight);
                    LLog.w("statusBarHeight:  " + statusBarHeight);
                    LLog.w("currentKeyHeight:  " + currentKeyHeight);

                    LLog.w("键盘弹出");
                    // When the visible frame has zero height, the first keyboard height ever
                    // measured is reused.
                    if(displayHight == 0){
                        currentKeyHeight = recordHeight;
                    }
                    // setLayoutParams below triggers another layout pass and calls this listener
                    // again, so returning on an unchanged height stops repeated relayouts.
                    if (currentKeyHeight == keyboardHeight) {
                        return;
                    }
                    keyboardHeight=currentKeyHeight;

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_keyboard_controll.getLayoutParams();
                    // The spacer only needs its height. A width of 1 keeps it from taking
                    // horizontal room.
                    layoutParams.width=1;
                    layoutParams.height = keyboardHeight;

                    ll_keyboard_controll.setLayoutParams(layoutParams);
                    // The message bar is shown only while the danmu container is not visible.
                    if( ll_danmu_container.getVisibility()!=View.VISIBLE){
                        ll_msg_bottom_container.setVisibility(View.VISIBLE);
                    }
                    // recordHeight is set once, from the first non-zero keyboard measurement, and
                    // never updated after that.
                    if(recordHeight==0){
                        recordHeight=keyboardHeight;
                    }

                } else {

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_keyboard_controll.getLayoutParams();

                    // Already collapsed, so skip the relayout. This also keeps the listener from
                    // firing again in a loop.
                    if (keyboardHeight == 0) {
                        return;
                    }

                    keyboardHeight=0;
                    layoutParams.width=1;
                    layoutParams.height =keyboardHeight;
                    ll_msg_bottom_container.setVisibility(View.GONE);
                    ll_keyboard_controll.setLayoutParams(layoutParams);
                    LLog.w("键盘收起");
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The keyboard counts as open when the visible bottom is above two thirds of the decor
        // height. For example, with a 1920 px decor, a bottom below 1280 means open.
        return screenHeight*2/3 > rect.bottom;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The volume is captured only once (0 means not yet captured) and not while talking. A
        // media volume of 2 or less is replaced by 70% of the voice-call stream maximum, for
        // example a max of 7 gives (int) 4.9 = 4.
        if (currentVolume == 0&&!bool_isTalking) {
            AudioManager streamVolume = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (streamVolume != null) {
                currentVolume = streamVolume.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取媒体音量
                int max = streamVolume.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL); // 获取通话音量最大值
                Log.i("Dev","音currentVolume  " + currentVolume);
                Log.i("Dev","音max  " + max);
                if (currentVolume <= 2) {
                    currentVolume=(int) (max*0.7);

                }
            }
        }
        // Message 322 is cleared on every resume, before the per-state message is scheduled below.
        mHandler.removeMessages(MESSAGE_NET_WORK_ERROR);

        switch (live_state_current) {
            case LIVE_STATE_NOT_BEGINNING:

                mHandler.sendEmptyMessageDelayed(MESSAGE_MEETING, 1000);
                break;
            case LIVE_STATE_NOT_RECODING:

                mHandler.sendEmptyMessageDelayed(MESSAGE_COURSE_BACK, 1000);

                break;
            case LIVE_STATE_LIVE_ING:
                LLog.w("LIVE_STATE_LIVE_ING");

                // The live stream is not restarted while diviceDialog is showing. The camera and
                // WebRTC players are restarted either way.
                if (liveController != null && !liveController.mAssist.isPlaying()) {
                    if (diviceDialog != null && diviceDialog.isShowing()) {
                        //什么都不做
                    }
                    else {
                        liveController.play();
                    }

                }
                if (liveCameraController != null &&  !liveCameraController.mAssist.isPlaying()) {
                    liveCameraController.play();
                }
                if (liveWebRtcController!=null&& !liveWebRtcController.mAssist.isPlaying()) {
                    startpullRtc();
                }


                break;
            case LIVE_STATE_NO_LIMIT_RECODING:

                if (diviceDialog != null && diviceDialog.isShowing()) {
                    //什么都不做
                    break;
                }
                if (recordingController != null) {
                    recordingController.resume();
                }
                break;
            case LIVE_STATE_RECODING_ING:
                // Message 520 is scheduled before the dialog check, so it goes out even while
                // diviceDialog is showing.
                mHandler.sendEmptyMessageDelayed(MESSAGE_COURSE_END, 1000);
                if (diviceDialog != null && diviceDialog.isShowing()) {
                    //什么都不做
                    break;
                }
                if (recordingController != null) {
                    recordingController.resume();
                }
                break;

        }

    }

    @Override
    public long getCurrentTime() {

        // States below 3 are live. The position is seconds since the course start, measured on
        // server time. For example, 90,000 ms after the start gives 90.
        if (live_state_current<LIVE_STATE_NOT_RECODING) {
            return (getServicetTimeStamp()-startTimeStamp)/1000;
        }else if (recordingController!=null&&recordingController.mAssist!=null){
            return recordingController.mAssist.getCurrentPosition() / 1000;
        }else {
            return 0;
        }
    }

    @Override
    protected int getplayStart() {
        return lastPlayTimes;
    }

    @Override
    protected int getplayEnd() {
        if (live_state_current <LIVE_STATE_NOT_RECODING) {
            // The end position is saved into lastPlayTimes, so the next getplayStart returns where
            // this interval ended.
            return lastPlayTimes= (int) getCurrentTime();
        }else if (recordingController!=null){
            return lastPlayTimes= recordingController.mAssist.getCurrentPosition() / 1000;
        }
        return 0;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only the recorded-playback states 4 and 5 pause on leaving. Live streams keep running.
        if(live_state_current == LIVE_STATE_RECODING_ING|| live_state_current == LIVE_STATE_NO_LIMIT_RECODING) {
            if(recordingController!=null){
                recordingController.pause();
            }
        }
    }

    @Override
    public void finish() {

        closeWebsocket();
        // Any exception from the players is swallowed so that super.finish always runs.
        try {
            if (recordingCameraController != null) {
                recordingCameraController.pause();
            }
            if (recordingController != null) {
                recordingController.pause();
            }
            if (liveController != null) {
                liveController.pause();
            }
            if (liveCameraController!=null){
                liveCameraController.pause();
            }
            if (liveWebRtcController!=null){
                liveWebRtcController.pause();
            }
        } catch (Exception e) {

        }
        super.finish();
    }

    @Override
    public void onDestroy() {

        if (mLLMusic!=null){
            mLLMusic.setVisibility(View.GONE);
            mLLMusic.stopMusic();
            mLLMusic=null;
        }
        try
        {
            // Only media players that are still playing are stopped here. Exceptions are logged so
            // that teardown continues.
            if(talkmodelManager!=null &&talkmodelManager.getMymediaplayerlist()!=null&&talkmodelManager.getMymediaplayerlist().size()>0) {
                for (int i = 0; i < talkmodelManager.getMymediaplayerlist().size(); i++) {
                    if (talkmodelManager.getMymediaplayerlist().get(i).isPlaying()) {
                        talkmodelManager.getMymediaplayerlist().get(i).stop();
                        talkmodelManager.getMymediaplayerlist().get(i).release();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (mCourseDetailEntity!=null){
            String username = (String) SharePreUtil.getData(getApplicationContext(), AppConstant.USERNAME, "");
            StudyNewEntity studyNew=new StudyNewEntity();
            studyNew.jsonObject("userid",""+AppConstant.USERID).jsonObject("username",""+username).jsonObject("coursename",""+mCourseDetailEntity.getData().getCourseWareName())
                    .jsonObject("courseId",""+mCourseDetailEntity.getData().getCourseId()).jsonObject("coursewareId",""+mCourseDetailEntity.getData().getCourseWareId())
                    .jsonObject("serverName", AppConstant.getBaseUrl(getApplicationContext()))
                    .jsonObject("currentTime",""+getCurrentTime());
            // The exit log includes how many milliseconds passed since enterTimeStamp.
            String mS=" ***直播，退出课件***   "+studyNew.getJsonString() + "  持续时长: "+ (System.currentTimeMillis() - enterTimeStamp);

            UlimtApplication.getInstance().addSuccess(mS, AppConstant.getBaseUrl(getApplicationContext()));
        }

        // The layout listener is removed so it no longer touches views after destroy.
        if(decorView!=null&&onGlobalLayoutListener!=null){
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        mHandler.removeMessages(MSG_STUDY_ADD_RECORD);

        mHandler.removeMessages(MESSAGE_LOG_ID);
        // Each controller is destroyed and set to null. An exception stops the remaining
        // controllers from being destroyed but not the rest of onDestroy.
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

            if (liveCameraController!=null){
                liveCameraController.destroy();
                liveCameraController=null;
            }

            if (liveWebRtcController!=null){
                liveWebRtcController.destroy();
                liveWebRtcController=null;
            }
        } catch (Exception e) {
        }

        if (agroaAGEventHandler != null) {
            event().removeEventHandler(agroaAGEventHandler);
        }
        stop_Webrtc();
        mHandler.removeCallbacksAndMessages(null);
        if (mWorkerThread != null) {
            mWorkerThread.exit();
            mWorkerThread = null;
        }
        super.onDestroy();
        // The receiver is unregistered after super.onDestroy and then set to null, so this runs at
        // most once.
        if (netChangeReceiver != null) {
            unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
    }

    @Override
    public void onBackPressed() {

        closeKeybord(et_talk_msg_content,this);
        // While casting is active (the cast button label reads 暂停), back asks for confirmation
        // through mappingExitDialog instead of finishing.
        if (tv_dlna_play!=null&& tv_dlna_play.getText().equals("暂停")) {
            mappingExitDialog.show();
        }else{
            finish();
        }


    }

    //切换摄像头位置
    @Override
    public void onToggleCamera() {
        LLog.w("-- onToggleCamera -- ");
        // The camera panel, its divider and the camera switch flag are toggled together so they
        // stay in step.
        if (getViewVisibility(ll_live_HorizontalRightContainer)) {
            ll_live_HorizontalRightContainer.setVisibility(View.GONE);
            line_diver.setVisibility(View.GONE);
            if (liveCameraController!=null) liveCameraController.switchCamera(false);
        } else {
            ll_live_HorizontalRightContainer.setVisibility(View.VISIBLE);
            line_diver.setVisibility(View.VISIBLE);
            if (liveCameraController!=null) liveCameraController.switchCamera(true);
        }
    }

    private boolean getViewVisibility(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
    @Override
    public void onToggleWebrtc() {
        if (!getViewVisibility(ll_live_bottom_tool_container)){
            ll_live_bottom_tool_container.setVisibility(View.VISIBLE);
            // While talking, the video container and the audio frame are shown. Otherwise the
            // audio container appears only when the camera list is not empty.
            if (bool_isTalking){
                video_HorizontalWebrtcContainer.setVisibility(View.VISIBLE);
                mImgAudioBan.setVisibility(View.GONE);
                mFlAudio.setVisibility(View.VISIBLE);
            }
            else{
                if (talk_cameraList != null&&talk_cameraList.size()>0) {
                    audio_HorizontalWebrtcContainer.setVisibility(View.VISIBLE);
                }
            }
        }
        else{
            ll_live_bottom_tool_container.setVisibility(View.GONE);
        }
    }

    //桌面流播放状态，连续失败且已过结束时间则结束课件
    @Override
    public void onDesktopStatus(boolean error) {

        if(error){
            // Failures are counted consecutively. Any successful status resets the count to 0.
            playFailureTimes++;
            isStream=false;
        }else{
            isStream=true;
            playFailureTimes=0;
        }
        LLog.w("error:  "+error+"  playFailureTimes: "+playFailureTimes);
        // The course ware ends only after 10 consecutive failures and once server time is past
        // endTimeStamp. Message 547 is cancelled first.
        if(playFailureTimes>=10&& getServicetTimeStamp()>endTimeStamp){
            mHandler.removeMessages(MESSAGE_LOG_ID);
            endCourseWareDetail();
        }
    }


    // 处理界面上各个按钮的点击
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_live_video_hor_sign:// 直播横屏签到


                // Sign-in goes ahead only when talkInitEntity is loaded and the user's group id is
                // "6". Otherwise the tap does nothing.
                if (talkInitEntity == null) return;
                if (!talkInitEntity.getUserinfo().getGroupid().equals("6")) return;
                if (talkInitEntity != null) {

                    if (!talkInitEntity.getUserinfo().getGroupid().equals("6")) return;

                }
                // There are three outcomes. If roll call has not started, a fail dialog is shown.
                // If the user has already checked in, a dialog closes itself after 2000 ms.
                // Otherwise the check-in dialog opens.
                if (is_PutCheckin == false) {
                    AlertDialogManager.showCheckFailDiaglog(Live2CourseActivity.this, "确定", "教师还未开始点名", mWebSocket, false);//发签到消息
                } else {
                    if (is_Checkin == true) {
                        checkAlertDialog = AlertDialogManager.showCheckFailDiaglog(Live2CourseActivity.this, "已签到", "开始点名", mWebSocket, false);//发签到消息
                        // The runnable reads checkAlertDialog when it fires, so after quick
                        // repeated taps it dismisses whichever dialog was shown last.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (checkAlertDialog != null) {
                                    checkAlertDialog.dismiss();
                                }
                            }
                        }, 2000);
                    } else {
                        AlertDialogManager.showCheckDiaglog(Live2CourseActivity.this, talkInitEntity, mWebSocket, "签到", "开始点名");//发签到消息
                    }

                }




                break;
            case R.id.fl_agroa_container:
                if (bool_isTalking) {
                    if (Rtc_Operator == OPERATOR_AGORA) {
                        if (worker() != null) {
                            worker().getRtcEngine().switchCamera();
                        }
                    }
                }
                break;
            case R.id.cover_player_controller_image_view_back_icon:
                closeKeybord(et_talk_msg_content,this);
                // When the cast button reads "暂停", leaving goes through mappingExitDialog, so that
                // dialog must exist by then. Otherwise the activity finishes at once. The keyboard
                // is closed first in both cases.
                if (tv_dlna_play!=null && tv_dlna_play.getText().equals("暂停")) {
                    mappingExitDialog.show();
                } else {
                    finish();
                }

                break;

            case R.id.iv_video_switch:// 暂时不用去管MVP 的问题,我需要的是切换界面
                // docHasLiving is cleared on every switch, and it is set again only when the
                // camera view moves into the main container and playFailureTimes is 0.
                if (liveCameraController!=null){
                    liveCameraController.setDocHasLiving(false);
                }
                // Values up to 2 take the live branch and anything higher the recording branch.
                // This matches the "< 3" test used by the refresh button.
                if (live_state_current <=LIVE_STATE_END_ATTEMPT) {// 直播课
                    if (isNormal_switch) {
                        if (liveController != null) {
                            if (liveController.mAssist != null) {
                                liveController.mAssist.attachContainer(video_HorizontalCameraContainer_R);
                                // Gestures on liveController are off while its view sits in the
                                // small right container, and they come back when it returns to the
                                // main one.
                                liveController.setGestureEnable(false);

                            }
                        }
                        if (liveCameraController != null){
                            if (liveCameraController.mAssist!=null){
                                liveCameraController.mAssist.attachContainer(video_HorizontalContainer);
                                if (playFailureTimes==0) {
                                    liveCameraController.setDocHasLiving(true);
                                }
                            }
                        }

                        if (liveController!=null){
                            // The loading tip is hidden while the views are swapped and shown
                            // again on the way back, whatever the player state.
                            if (liveController.getLoaddingTip()!=null){
                                liveController.getLoaddingTip().setVisibility(View.GONE);
                            }
                        }
                        isNormal_switch = false;
                    } else {
                        if (liveController!=null){
                            if (liveController.mAssist!=null){
                                liveController.mAssist.attachContainer(video_HorizontalContainer);
                                liveController.setGestureEnable(true);
                            }

                        }
                        if (liveCameraController != null) {
                            if (liveCameraController.mAssist != null){
                                liveCameraController.mAssist.attachContainer(video_HorizontalCameraContainer_R);
                            }
                        }
                        if (liveController!=null){
                            if (liveController.getLoaddingTip()!=null){
                                liveController.getLoaddingTip().setVisibility(View.VISIBLE);
                            }
                        }
                        isNormal_switch = true;
                    }
                } else { // 录播课的切换操作
                    if (isNormal_switch) {
                        if (recordingController != null) {
                            if (recordingController.mAssist != null) {
                                recordingController.mAssist.attachContainer(video_HorizontalCameraContainer_R);

                            }
                        }
                        if (recordingCameraController != null) {
                            if (recordingCameraController.mAssist != null) {
                                recordingCameraController.mAssist.attachContainer(video_HorizontalContainer);
                                if (playFailureTimes==0) {
                                    recordingCameraController.setDocHasLiving(true);
                                }
                            }
                        }

                        isNormal_switch = false;
                    } else {
                        if (recordingController != null) {
                            if (recordingController.mAssist != null) {
                                recordingController.mAssist.attachContainer(video_HorizontalContainer);

                            }
                        }
                        if (recordingCameraController != null) {
                            if (recordingCameraController.mAssist != null) {
                                recordingCameraController.mAssist.attachContainer(video_HorizontalCameraContainer_R);
                            }
                        }

                        isNormal_switch = true;
                    }
                }

                break;
            case R.id.cover_player_controller_image_view_control_right:
                LLog.w("-- onToggleCamera -- ");
                // Opening the right container hides mHand and closing it shows mHand, so after
                // this click the two are never visible together.
                if (getViewVisibility(ll_live_HorizontalRightContainer)) {
                    ll_live_HorizontalRightContainer.setVisibility(View.GONE);
                    line_diver.setVisibility(View.GONE);
                    cover_player_controller_image_view_control_right.setImageResource(R.mipmap.ic_live_video_lefttward1);
                    mHand.setVisibility(View.VISIBLE);
                } else {
                    ll_live_HorizontalRightContainer.setVisibility(View.VISIBLE);
                    line_diver.setVisibility(View.VISIBLE);
                    cover_player_controller_image_view_control_right.setImageResource(R.mipmap.ic_live_video_rightward1);
                    mHand.setVisibility(View.GONE);
                }

                break;
            case R.id.iv_ctrolbtom_hudong:
                LLog.w("iv_ctrolbtom_hudong--------------------");
                if (fl_video_container_controll.getVisibility() == View.VISIBLE) {
                    fl_video_container_controll.setVisibility(View.GONE);

                } else {
                    fl_video_container_controll.setVisibility(View.VISIBLE);

                }

                break;

            case R.id.iv_live_camera_control:
                if (fl_video_container_controll.getVisibility() == View.VISIBLE) {
                    fl_video_container_controll.setVisibility(View.GONE);
                    iv_live_camera_control.setImageResource(R.drawable.ic_live_camera_left);
                } else {
                    fl_video_container_controll.setVisibility(View.VISIBLE);
                    iv_live_camera_control.setImageResource(R.drawable.ic_live_camera_right);
                }
                break;

            case R.id.iv_hor_ctrolbtom_camera:
                if (fl_hor_camera_bg.getVisibility() == View.VISIBLE) {
                    fl_hor_camera_bg.setVisibility(View.GONE);
                    iv_hor_ctrolbtom_camera.setImageResource(R.drawable.live_video_up_2);

                } else {
                    fl_hor_camera_bg.setVisibility(View.VISIBLE);
                    iv_hor_ctrolbtom_camera.setImageResource(R.drawable.live_video_down2);

                }
                break;

            case R.id.iv_live_camera_close:
                // Being on stage takes precedence: the close-camera dialog is shown and no raise
                // message is sent.
                if (bool_isTalking) {//正在上台
                    LLog.w("--------------------------------");
                    AlertDialogManager.showCloseCameraIOSDiaglog(Live2CourseActivity.this, talkInitEntity, mWebSocket);
                    return;
                }
                //正在举手
                if (talkInitEntity != null && talkInitEntity.getUserinfo().isRaise()) {
                    LLog.w("--------------正在举手------------------");
                    LLog.w("--------------------------------");
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", "raise");
                        if (mWebSocket != null) {
                            mWebSocket.send(jsonObject.toString());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;

                }

                //允许举手
                if (bool_allowRaise) {
                    LLog.w("--------------------------------");
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", "raise");
                        if (mWebSocket != null) {
                            mWebSocket.send(jsonObject.toString());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {//禁止举手
                    // When raising is banned, nothing goes to the server. A close_raise entry is
                    // only appended to the local chat list, and it is not shown if
                    // talkmodelManager is null.
                    TalkMsgEntity msgEntity = new TalkMsgEntity();
                    msgEntity.setType("close_raise");
                    msgEntity.setContent("举手功能已关闭");
                    if (talkmodelManager != null) {
                        talkmodelManager.msgEntities.add(msgEntity);
                        talkmodelManager.refreshTalksListView();
                    }
                }


                break;

            case R.id.cover_player_controller_iv_video_reflash:
                // Refresh applies only to live states. A recording does nothing on this tap.
                if (live_state_current < LIVE_STATE_NOT_RECODING) {
                    try {
                        // Play failures are swallowed so that the refresh icon still spins.
                        if (liveController != null) {
                            liveController.play();
                        }
                        if (liveCameraController != null) {
                            liveCameraController.play();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Clearing first restarts the spin on repeated taps. The icon turns 0 to 360
                    // degrees about its centre once, over 500 ms, at constant speed.
                    iv_volume_flash.clearAnimation();
                    RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    // 动画终止时停留在最后一帧~不然会回到没有执行前的状态
                    rotateAnimation.setFillAfter(true);
                    rotateAnimation.setDuration(500);// 执行一次所请的时间
                    rotateAnimation.setRepeatCount(0);// 设置重复次数
                    rotateAnimation.setInterpolator(new LinearInterpolator());//不停顿，勻速执行
                    iv_volume_flash.startAnimation(rotateAnimation);
                }
                break;
            case R.id.cover_player_controller_iv_video_capture:

                // Capture needs both storage permissions. Whether they are already held or granted
                // now, the same logic runs.
                PermissionFunctionDialogUtil.with(this).loadContentstr(5).loadPermission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
                    @Override
                    public void onHavePermission() {
                        // Before the live has started, only a toast is shown, even when a player
                        // is playing.
                        if (isStartLive) {

                            // The recording player is tried before the live one, and only a player
                            // that is playing is captured. If neither is playing, nothing is saved
                            // and no message is shown. The render view must be a RenderTextureView
                            // for the cast to succeed.
                            if (recordingController != null && recordingController.mAssist != null && recordingController.mAssist.isPlaying()) {
                                try {
                                    SaveFile(((RenderTextureView) recordingController.mAssist.getRender().getRenderView()).getBitmap());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            } else if (liveController != null && liveController.mAssist != null && liveController.mAssist.isPlaying()) {
                                try {
                                    SaveFile(((RenderTextureView) liveController.mAssist.getRender().getRenderView()).getBitmap());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Toast.makeText(Live2CourseActivity.this, "尚未开播,请稍等", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onGoLoad(String[] permission) {
                        // RxPermissions emits true only when every requested permission is
                        // granted. A single denial shows the failure toast.
                        liveHelper.rxPermissions.request(permission).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {

                                    if (isStartLive) {

                                        if (recordingController != null && recordingController.mAssist != null && recordingController.mAssist.isPlaying()) {
                                            try {
                                                SaveFile(((RenderTextureView) recordingController.mAssist.getRender().getRenderView()).getBitmap());
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }

                                        } else if (liveController != null && liveController.mAssist != null && liveController.mAssist.isPlaying()) {
                                            try {
                                                SaveFile(((RenderTextureView) liveController.mAssist.getRender().getRenderView()).getBitmap());
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        Toast.makeText(Live2CourseActivity.this, "尚未开播,请稍等", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    // 权限申请失败
                                    Toast.makeText(Live2CourseActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }).launch();


                break;
            case R.id.iv_live_notice:
                if (tv_live_notice.getVisibility() == View.VISIBLE) {
                    tv_live_notice.setVisibility(View.GONE);
                    iv_live_notice.setImageResource(R.drawable.ic_live_notice_right);
                } else {
                    tv_live_notice.setVisibility(View.VISIBLE);
                    iv_live_notice.setImageResource(R.drawable.ic_live_notice_down);
                }
                break;
            case R.id.iv_attachment_hide:
                layout_answer_sheet.setVisibility(View.GONE);
                break;
            case R.id.iv_talk_msg_send:
                // 发送消息上传弹幕
                String sendmsg = et_talk_msg_content.getText().toString();
                // 发送消息内容
                //弹幕的最大字符的长度
                if (sendmsg.length() == 100 && sendmsg.contains("[")) {
                    sendmsg = sendmsg.substring(0, sendmsg.lastIndexOf("["));
                }
                // Empty input is not filtered here. It is passed to sendChartMsg as is, and the
                // field is then cleared.
                banSendMessage();
                sendChartMsg(sendmsg);// 发送消息
                et_talk_msg_content.setText("");
                closeKeybord(et_talk_msg_content,this);
                break;
            case R.id.tv_answer_oval:
                layout_answer_sheet.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_attachment_rec_back:
                // This also hides the oval, which is the only control here that reopens the sheet.
                layout_answer_sheet.setVisibility(View.GONE);
                tv_answer_oval.setVisibility(View.GONE);

                break;

            case R.id.btn_commint:
                // 判断列表是否存在，是否为空
                if (the_answer_list == null || the_answer_list.size() == 0) {
                    return;
                }
                // The copy is cleared before the selection is checked, so a submit with nothing
                // selected leaves it empty even though nothing is sent.
                the_answer_list_copy.clear();
                String ansString = "";
                // Each selected answer contributes its zero-based position in the_answer_list, so
                // states [1, 0, 1, 1] build "0,2,3," and then "0,2,3" once the trailing comma is
                // cut. Order follows the list, never the order of selection.
                for (int i = 0; i < the_answer_list.size(); i++) {
                    if (the_answer_list.get(i).getAns_state() == 1) {
                        ansString += i + ",";
                    }
                }
                if (ansString.contains(",")) {
                    // 最后肯定有，我们把最后的逗号给去掉掉
                    ansString = ansString.substring(0, ansString.length() - 1);
                }
                // ansString is empty only when no answer has state 1. In that case the sheet stays
                // open and no message goes out.
                if (TextUtils.isEmpty(ansString)) return;

                // The copy is filled only after a non-empty selection, just before sending, so it
                // holds the list as it stood at the last submitted answer.
                the_answer_list_copy.addAll(the_answer_list);
                // 发送答案给服务器
                AnswersheetEntity entity = new AnswersheetEntity("answersheet", !TextUtils.isEmpty(ansString) ? ansString : "");
                if (mWebSocket != null) {
                    mWebSocket.send(entity.toJSONObj().toString());
                }

                layout_answer_sheet.setVisibility(View.GONE);
                tv_answer_oval.setVisibility(View.GONE);

                break;
            case R.id.fl_live_homeWork_enclosure_button:
                // 传递数据
                Configuration configuration1 = getResources().getConfiguration();// 获取手机屏幕方向
                Bundle bundle1 = new Bundle();
                // The current screen orientation is passed along as an int under "intOrientation".
                bundle1.putInt("intOrientation",configuration1.orientation);
                bundle1.putInt("cwid",cwid);
                AppTools.startForwardActivity(Live2CourseActivity.this, LiveDialogAttachmentActivity.class, bundle1, false);
                break;
            case R.id.fl_live_homeWork_button:
                // 传递数据
                Configuration configuration = getResources().getConfiguration();// 获取手机屏幕方向
                Bundle bundle = new Bundle();
                bundle.putInt("intOrientation",configuration.orientation);
                bundle.putSerializable("talkExamsEntity", talkExamsEntity);
                // mCourseDetailEntity and its data must be loaded before this button is tapped.
                bundle.putInt("coursewareId",mCourseDetailEntity.getData().getCourseWareId());
                AppTools.startForwardActivity(Live2CourseActivity.this, LiveDialogExamsActivity.class, bundle, false);
                break;
            case R.id.Fl_Video:// 点击视频区域
                // 点击显示或者是隐藏小眼睛, 底部的工具栏
                top_tool_container.setVisibility(top_tool_container.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                ll_live_bottom_tool_container.setVisibility(ll_live_bottom_tool_container.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                if (mLLMusic == null) return;
                // 有收起
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLLMusic.setVisibility(View.GONE);
                    }
                });
                break;

            case R.id.ll_interact_container:
                // 各种会话
                if (popWindowsInteract == null){
                    popWindowsInteract = new PopWindowsInteract(this);

                    // 初始化  可以获得数据
                    // 答案

                    ll_live_answer = popWindowsInteract.getLl_live_answer();
                    ll_live_exam = popWindowsInteract.getLl_live_exam();
                    ll_live_link = popWindowsInteract.getLl_live_link();
                    ll_live_questionnaire = popWindowsInteract.getLl_live_questionnaire();
                    Log.i("Dev","AppConstant.OpenAnswer: " + AppConstant.OpenAnswer);
                    if (!AppConstant.OpenAnswer){
                        ll_live_answer.setVisibility(View.GONE);
                    }else{
                        ll_live_answer.setVisibility(View.VISIBLE);
                    }


                    ll_live_answer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("cwid", cwid);
                            bundle.putSerializable("coursedetailentity", mCourseDetailEntity);

                            AppTools.startForwardActivity(Live2CourseActivity.this, AnswerLiveActivity.class, bundle, false);

                            // Each item starts its screen first and then dismisses the popup.
                            popWindowsInteract.getPopupWindow().dismiss();
                        }
                    });
                    ll_live_exam.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Configuration configuration = getResources().getConfiguration();// 获取手机屏幕方向
                            Log.i("Dev","试卷的方向: " + configuration.orientation);
                            Bundle bundle = new Bundle();
                            bundle.putInt("intOrientation",configuration.orientation);
                            bundle.putInt("coursewareId",mCourseDetailEntity.getData().getCourseWareId());
                            bundle.putSerializable("talkExamsEntity", talkExamsEntity);
                            AppTools.startForwardActivity(Live2CourseActivity.this, LiveDialogExamsActivity.class, bundle, false);
                            popWindowsInteract.getPopupWindow().dismiss();

                        }
                    });


                    ll_live_link.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Configuration configuration1 = getResources().getConfiguration();// 获取手机屏幕方向
                            Log.i("Dev","附件的方向: " + configuration1.orientation);
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("intOrientation",configuration1.orientation);


                            bundle1.putInt("cwid",cwid);
                            AppTools.startForwardActivity(Live2CourseActivity.this, LiveDialogAttachmentActivity.class, bundle1, false);
                            popWindowsInteract.getPopupWindow().dismiss();
                        }
                    });
                    ll_live_questionnaire.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Configuration configuration = getResources().getConfiguration();// 获取手机屏幕方向
                            Bundle bundle = new Bundle();
                            bundle.putInt("intOrientation",configuration.orientation);
                            bundle.putSerializable("talkServerysEntity", talkServerysEntity);
                            AppTools.startForwardActivity(Live2CourseActivity.this, LiveDialogServerysActivity.class, bundle, false);
                            popWindowsInteract.getPopupWindow().dismiss();

                        }
                    });
                }

                popWindowsInteract.show(ll_interact_container);

                break;
        }
    }

    private static final int MESSAGE_MEETING = 517; //本场直播课程开始倒计时
    private static final int MESSAGE_COURSE_END = 520; //回看结束倒计时
    private static final int MESSAGE_COURSE_BACK = 519; //回看直播倒计时
    private static final int MESSAGE_FREEDOM_START = 521; //本场录播开始倒计时
    private static final int MESSAGE_NET_WORK_ERROR = 322;//暂停播放
    private static final int MESSAGE_COURSE_CREATE = 533;//新增签到 服务器开启签到
    private static final int MESSAGE_LOG_ID = 547;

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

                    live_state_current = LIVE_STATE_LIVE_ING;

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

                    live_state_current = LIVE_STATE_LIVE_FINISH;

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

                    live_state_current = LIVE_STATE_RECODING_ING;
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

                    live_state_current = LIVE_STATE_LIVE_ING;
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
        if( live_state_current< LIVE_STATE_END_ATTEMPT){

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
                        if( live_state_current< LIVE_STATE_END_ATTEMPT){inLive = true;}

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
                        if( live_state_current< LIVE_STATE_END_ATTEMPT){inLive = true;}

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

        if (live_state_current != LIVE_STATE_LIVE_ING) {
            // 非直播中：只记录日志，不提交
            Log.i("Dev", "不再提交学习记录xx: ");
            url = AppConstant.getBaseUrl(getApplicationContext());
            String username = (String) SharePreUtil.getData(getApplicationContext(), AppConstant.USERNAME, "");
            boolean inLive = live_state_current < LIVE_STATE_END_ATTEMPT;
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
                            boolean inLive = live_state_current < LIVE_STATE_END_ATTEMPT;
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
                            boolean inLive = live_state_current < LIVE_STATE_END_ATTEMPT;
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
                        mHandler.removeMessages(MESSAGE_COURSE_CREATE);
                        String username = (String) SharePreUtil.getData(getApplicationContext(), AppConstant.USERNAME, "");
                        boolean inLive = live_state_current < LIVE_STATE_END_ATTEMPT;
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
                            mHandler.sendEmptyMessageDelayed(MESSAGE_COURSE_CREATE, (long) ((Math.random() * 20 + 10) * 1000));
                        }
                    }

                    @Override
                    public void onSuccess(CourseSignEntity response) {
                        LLog.w("----------createCourseSignIn------------");
                        // Clears a queued retry before deciding whether a new one is needed.
                        mHandler.removeMessages(MESSAGE_COURSE_CREATE);
                        if (null != response) {
                            // A null response or a false data flag schedules another try. Only a
                            // true flag ends the cycle.
                            if (!response.isData()) {
                                mHandler.sendEmptyMessageDelayed(MESSAGE_COURSE_CREATE, (long) ((Math.random() * 20 + 10) * 1000));
                            }
                        } else {
                            mHandler.sendEmptyMessageDelayed(MESSAGE_COURSE_CREATE, (long) ((Math.random() * 20 + 10) * 1000));
                        }
                        String username = (String) SharePreUtil.getData(getApplicationContext(), AppConstant.USERNAME, "");
                        boolean inLive = live_state_current < LIVE_STATE_END_ATTEMPT;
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

    /**
     * Dispatches one socket event by name. The result must already be the type each case casts it
     * to, or the cast throws. Unknown and empty-bodied events are ignored.
     */
    @Override
    protected void onGetMessage(String event, Object result) {
        switch (event) {
            case "init":
                //初始化
                talk_cameraList = talkInitEntity.getCamera_list();
                // A failure here is only logged, so the rest of init still runs.
                try {
                    Log.i("DevLog", "mNums: " + (mNums != null));
                    mNums.setText(String.format("(%d)", talkInitEntity.getOnline_count()));
                    allowtalk = !talkInitEntity.getUserinfo().isIs_black_list();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The talk manager and its container are built only on the first init. A later
                // init keeps the existing manager and does not rerun initTalk.
                if (talkmodelManager == null) {
                    if (superContainer == null) {
                        superContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_live_talk_model, null);
                    }
                    talkmodelManager = new TalkmodelManager(this, superContainer);
                    talkmodelManager.webSocket = mWebSocket;

                    // Detach before attach: adding a view that still has a parent throws
                    // IllegalStateException.
                    detachSuperContainer();
                    attachContainer(ll_live_HorizontalTalksContainer);
                    talkmodelManager.initTalk(talkInitEntity);
                    talkmodelManager.refreshTalksListView();
                }

                checkSign();

                // 举手按钮
                if (liveController != null && liveController.mControllerCover != null) {
                    if (bool_allowRaise) {
                        liveController.mControllerCover.mHand.setVisibility(View.VISIBLE);
                    } else {
                        liveController.mControllerCover.mHand.setVisibility(View.GONE);
                    }
                }

                if (talkInitEntity != null) {
                    // Stops at the first client in group "5". If none is found, mTeacherUid and
                    // isLiveing keep their previous values.
                    for (int i = 0; i < talkInitEntity.getClient_list().size(); i++) {
                        if (talkInitEntity.getClient_list().get(i).getGroupid().equals("5")) {
                            mTeacherUid = talkInitEntity.getClient_list().get(i).getUid();
                            isLiveing = true;
                            iv_hand_controller.setVisibility(View.VISIBLE);
                            if (this.liveController != null && this.liveController.getLoaddingTip() != null) {
                                ((TextView) this.liveController.getLoaddingTip()).setText("老师已进入直播间，正在准备资料…");
                            }
                            break;
                        }
                    }
                }

                mNums.setText(String.format("(%d)", talkInitEntity.getOnline_count()));
                // 左上角 用户名
                tv_live_my_name.setText(talkInitEntity.getUserinfo().getName());

                // Pulling starts only after the teacher, count and name state above has been set.
                startpullRtc();
                break;
            case "add_black_list":
                allowtalk = false;
                break;
            case "del_black_list":
                allowtalk = true;
                break;
            case "login":
                TalkLoginsEntity tl = (TalkLoginsEntity) result;
                try {
                    mNums.setText(String.format("(%d)", tl.getOnline_count()));
                    // Same teacher handling as in init, but for a single joining user.
                    if (tl.getUserinfo().getGroupid().equals("5")) {
                        isLiveing = true;
                        iv_hand_controller.setVisibility(View.VISIBLE);
                        mTeacherUid = tl.getUserinfo().getUid();
                        if (this.liveController != null) {
                            ((TextView) this.liveController.getLoaddingTip()).setText("老师已进入直播间，正在准备资料…");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "leave":
                LLog.w("-----------------close_camera---------------------");
                TalkLeaveEntity tle = (TalkLeaveEntity) result;
                // 老师离开加载提示
                if (tle.getUid() == this.mTeacherUid) {
                    isLiveing = false;
                    if (liveController != null) {
                        liveController.addLoadding(this);
                        ((TextView) liveController.getLoaddingTip()).setText("老师尚未进入教室，请耐心等待~");
                    }
                }
                try {
                    mNums.setText(String.format("(%d)", tle.getOnline_count()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When the leaving uid is the course teacher's, the connection is torn down before pulling
                // restarts. The order matters: stop first, then start.
                if (tle.getUid() == mCourseDetailEntity.getData().getUserId()) {
                    stop_Webrtc();
                    startpullRtc();
                } else {
                    TalkInitEntity.CameraListBean cameraListBean = null;
                    // No break, so if the uid appears more than once the last match wins. If
                    // nothing matches, no renderer is closed.
                    for (int i = 0; i < talk_cameraList.size(); i++) {
                        if (talk_cameraList.get(i).getUid() == tle.getUid()) {
                            cameraListBean = talk_cameraList.get(i);
                        }
                    }
                    if (cameraListBean == null) break;
                    deal_close_rtc(cameraListBean);
                }
                break;
            case "closeSingleMic":
                Log.i("DevLog", "单禁: ");
                CloseSingleMic mic = (CloseSingleMic) result;
                // The own-microphone path needs both worker and engine. If either is missing, even
                // our own uid falls through to the tile search below.
                if (worker() != null && rtcEngine() != null && mic.getUid() == AppConstant.USERID) {
                    Log.i("DevLog", "单禁我的: ");
                    if (mic.isMute()) {
                        mFlAudio.setVisibility(View.GONE);
                        mImgAudioBan.setVisibility(View.VISIBLE);
                    } else {
                        mFlAudio.setVisibility(View.VISIBLE);
                        mImgAudioBan.setVisibility(View.GONE);
                    }
                    rtcEngine().enableLocalAudio(!mic.isMute());
                } else {
                    // Only the first tile whose uid matches is updated. The local mFlAudio shadows
                    // the field, so the local indicator is not touched here.
                    Iterator<TalkInitEntity.CameraListBean> keys = talk_RendererMap.keySet().iterator();
                    while (keys.hasNext()) {
                        TalkInitEntity.CameraListBean key = keys.next();
                        if (key.getUid() == mic.getUid()) {
                            Log.i("DevLog", "单禁列表: ");
                            View textureView = talk_RendererMap.get(key);
                            ImageView mImgAudio = textureView.findViewById(R.id.Img_audioBan);
                            FrameLayout mFlAudio = textureView.findViewById(R.id.Fl_audio);
                            if (mic.isMute()) {
                                mFlAudio.setVisibility(View.GONE);
                                mImgAudio.setVisibility(View.VISIBLE);
                            } else {
                                mFlAudio.setVisibility(View.VISIBLE);
                                mImgAudio.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                }
                break;
            case "closeAllMic":
                Log.i("DevLog", "全禁: ");
                // Local audio is switched only when the engine exists, but every remote tile's
                // indicator is updated regardless.
                if (worker() != null && rtcEngine() != null) {
                    CloseSingleMic m = (CloseSingleMic) result;
                    if (m.isMute()) {
                        mFlAudio.setVisibility(View.GONE);
                        mImgAudioBan.setVisibility(View.VISIBLE);
                    } else {
                        mFlAudio.setVisibility(View.VISIBLE);
                        mImgAudioBan.setVisibility(View.GONE);
                    }
                    rtcEngine().enableLocalAudio(!m.isMute());
                }
                for (TalkInitEntity.CameraListBean key : talk_RendererMap.keySet()) {
                    View textureView = talk_RendererMap.get(key);
                    ImageView mImgAudio = textureView.findViewById(R.id.Img_audioBan);
                    FrameLayout mFlAudio = textureView.findViewById(R.id.Fl_audio);
                    CloseSingleMic m = (CloseSingleMic) result;
                    if (m.isMute()) {
                        mFlAudio.setVisibility(View.GONE);
                        mImgAudio.setVisibility(View.VISIBLE);
                    } else {
                        mFlAudio.setVisibility(View.VISIBLE);
                        mImgAudio.setVisibility(View.GONE);
                    }
                }
                break;
            case "raise":
                // 举手状态变化
                TalkRaiseEntity tre = (TalkRaiseEntity) result;
                LLog.w("+++++++++++++++  raise  +++++++++++++++++");

                // Only the echo of our own raise changes state; raises by other users are ignored
                // here. The stored raise flag is updated before the message and icons so they
                // agree.
                if (tre.getUserinfo().getUid() == talkInitEntity.getUserinfo().getUid()) {
                    TalkMsgEntity entity = new TalkMsgEntity();
                    entity.setType("raise");
                    // 修改自己的举手状态
                    talkInitEntity.getUserinfo().setRaise(tre.getUserinfo().isRaise());
                    if (tre.getUserinfo().isRaise()) {  // 举手成功
                        entity.setContent("举手成功,等待老师同意");
                        if (talkmodelManager != null) {
                            talkmodelManager.msgEntities.add(entity);
                            talkmodelManager.refreshTalksListView();
                        }
                        // 修改图标
                        iv_live_video_hor_hand.setImageResource(R.drawable.ic_video_small_opening_camera1);
                        iv_hand_controller.setImageResource(R.drawable.ic_live_video_hand_outside_on);

                    } else {  //取消举手
                        entity.setContent("取消举手,退出互动申请");
                        if (talkmodelManager != null) {
                            talkmodelManager.msgEntities.add(entity);
                            talkmodelManager.refreshTalksListView();
                        }
                        // 修改图标
                        iv_live_video_hor_hand.setImageResource(R.drawable.ic_live_video_hand);
                        iv_hand_controller.setImageResource(R.drawable.ic_live_video_hand_outside);
                    }
                }
                break;
            case "open_camera":
                // 指定学生开启摄像头
                LLog.w("-------1 ");
                // While live_state_current is above 1, open_camera requests are dropped entirely.
                if (live_state_current > LIVE_STATE_LIVE_ING) {
                    break;
                }
                TalkOpenCameraEntity toce = (TalkOpenCameraEntity) result;
                // The uid decides the path: another student's camera is shown, or our own open is
                // requested.
                if (toce.getUid() != talkInitEntity.getUserinfo().getUid()) {
                    open_camera_onther(toce);
                } else {  // 被通知的那个学生
                    requestOpenCamera(toce);
                }
                break;
            case "allCamera":
                Log.i("DevLog", "偷窥bool_isTalking: " + bool_isTalking);
                checkStudentCamera((TalkOpenCameraEntity) result);
                break;
            case "close_camera":
                LLog.w("-----------------close_camera---------------------");
                TalkCloseCameraEntity ccc = (TalkCloseCameraEntity) result;
                if (Rtc_Operator == OPERATOR_AGORA) {
                    close_Camera_agora(ccc.toCameraEntity());
                }
                // The camera control stays visible while talking or while any camera entry
                // remains. Otherwise the video container is shown instead.
                if (bool_isTalking || (talk_cameraList != null && talk_cameraList.size() != 0)) {
                    iv_live_camera_control.setVisibility(View.VISIBLE);
                } else {
                    iv_live_camera_control.setVisibility(View.GONE);
                    fl_video_container_controll.setVisibility(View.VISIBLE);
                }
                break;
            case "close_camera_all":
                //老师断开同屏
                if (talkInitEntity != null) {
                    talkInitEntity.getUserinfo().setRaise(false);
                }
                stop_Webrtc();
                startpullRtc();
                rl_peep.setVisibility(View.GONE);
                break;
            case "take_off":
                break;
            case "repeat_login":
                // 重复登录 退出连麦并移除所有远端画面
                if (bool_isTalking && mCourseDetailEntity != null) {
                    if (Rtc_Operator == OPERATOR_AGORA) {
                        doLeaveChannel();
                    }
                    bool_isTalking = false;
                }
                // Each tile is hidden and its render frame emptied. It is removed only when its
                // parent is the horizontal container; a tile under another parent stays attached.
                for (TalkInitEntity.CameraListBean key : talk_RendererMap.keySet()) {
                    View textureView = talk_RendererMap.get(key);
                    if (textureView != null) {
                        textureView.setVisibility(View.GONE);
                        ((FrameLayout) textureView.findViewById(R.id.fl_remote_video_render)).removeAllViews();
                        if (textureView.getParent() != null) {
                            ViewParent parent = textureView.getParent();
                            if (parent == video_HorizontalWebrtcContainer) {
                                video_HorizontalWebrtcContainer.removeView(textureView);
                            }
                        }
                    }
                }
                // Cleared after the loop, because removing entries while iterating keySet would
                // throw ConcurrentModificationException.
                talk_RendererMap.clear();
                break;
            case "gag":
                break;
            case "allow_raise":
                break;
            case "checkin":
                break;
            case "recheckin":
                break;
            case "groupMsg":
                break;
            case "classover":
                // 下课
                LLog.w("classover");
                if (talkInitEntity != null) {
                    talkInitEntity.getUserinfo().setRaise(false);
                }
                stop_Webrtc();
                // Pending 547 messages are removed so nothing queued on mHandler fires after class
                // is over.
                mHandler.removeMessages(MESSAGE_LOG_ID);
                stopStudyLiveNew();

                // 弹出问卷
                if (getServicetTimeStamp() > endTimeStamp) {
                    endCourseWareDetail();
                }
                getFeedbackQuestionnaire();

                break;
            case "pushattachment":
                // 推送附件
                break;
            case "unpushattachment":
                // 取消推送附件
                break;
            case "chatlist":
                break;
            case "danmu":
                String danmu = (String) result;
                // Barrage text arriving while the barrage area is hidden is dropped, not queued.
                if (ll_danmu_hidden.getVisibility() == View.VISIBLE) {
                    ll_danmulayout.startBarrageView(this, danmu);
                }
                break;
            case "danmustop":
                Toast.makeText(this, "老师关闭了弹幕", Toast.LENGTH_SHORT).show();
                iv_danmu_switch.setImageResource(R.drawable.ic_danmu_close);
                ll_danmu_hidden.setVisibility(View.GONE);
                // Reset so the local toggle state matches the hidden barrage area.
                opendanmu = false;
                break;
            case "pushLiveShop":
                LiveGoodsBean goods = (LiveGoodsBean) result;
                // Only "1" adds and "0" removes; any other operation type changes nothing.
                if (goods.getOperationType().equals("1")) {
                    liveGoodsAdapter.addOneData(goods);
                } else if (goods.getOperationType().equals("0")) {
                    liveGoodsAdapter.removeOneData(goods);
                }
                break;
            case "setLiveShop":
                LiveSwitchEntity entity = (LiveSwitchEntity) result;
                // Any value other than 1 closes the shop: the goods popup is dismissed before
                // gooverbuycar runs.
                if (entity.getIsLiveShop() == 1) {
                    gooutbuycar();
                } else {
                    popupBuycarGoods.getPopupWindow().dismiss();
                    gooverbuycar();
                }
                break;
            default:
                break;
        }
    }


    /**
     * The entity is serialized with Gson and read back as JSON, so it must serialize a boolean
     * named "open". A missing or non-boolean value throws JSONException, which is only logged, and
     * no camera state changes.
     */
    private void checkStudentCamera(TalkOpenCameraEntity result) {
        try {
            String cr = new GsonBuilder().create().toJson(result);
            JSONObject j = new JSONObject(cr);
            boolean open = j.getBoolean("open");
            if (open) {
                // 开启所有 稍后重新拉流
                openCamera(result);
                // Pulling restarts 2000 ms after opening, through the handler case for the same
                // what value below.
                handler.sendEmptyMessageDelayed(2184, 2000);
            } else {
                // 关闭所有 断开连麦连接 变成拉流的状态
                if (talkInitEntity != null) {
                    talkInitEntity.getUserinfo().setRaise(false);
                }
                // Raise is reset first, then the connection is stopped, then pulling starts, the
                // same order as close_camera_all.
                stop_Webrtc();
                startpullRtc();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("--->", "解析失败:message:" + e.getMessage());
        }
    }


    @Override
    public long getServicetTimeStamp() {
        // d_ValueTimeStamp is an offset added to the device clock. For example, a value of 1500
        // returns a time 1.5 s ahead of System.currentTimeMillis().
        return d_ValueTimeStamp + System.currentTimeMillis();
    }

    private void openCamera(TalkOpenCameraEntity cameraEntity) {
        Log.i("Lan","打开摄像头:"+false);
        // Local preview is set up here only when not talking. Pausing the bypass pull and joining
        // the channel still run either way, unless the worker is null.
        if (!bool_isTalking && worker() != null) {

            worker().getRtcEngine().enableVideo();
            Log.i("Lan","摄像头2:");
            fl_agroa_container.removeAllViews();
            VideoEncoderConfiguration.VideoDimensions dimensions = ConstantApp.VIDEO_DIMENSIONS[2];
            worker().configEngine(Constants.CLIENT_ROLE_BROADCASTER, dimensions);

            SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
            // Render mode 1 fills the surface and crops the overflow. Uid 0 targets the local
            // user.
            worker().getRtcEngine().setupLocalVideo(new VideoCanvas(surface, 1, 0));
            fl_agroa_container.addView(surface);
            // Mirror mode 2 turns off mirroring of the local video.
            worker().getRtcEngine().setLocalVideoMirrorMode(Constants.VIDEO_MIRROR_MODE_DISABLED);
            worker().preview(true, surface, 0);
            worker().getRtcEngine().enableLocalVideo(true);
            worker().getRtcEngine().muteLocalVideoStream(false);

            fl_agroa_container.setVisibility(View.VISIBLE);
            iv_bypass_video_render.setVisibility(View.GONE);
        }

        if (liveWebRtcController != null) liveWebRtcController.pause();
        audio_HorizontalWebrtcContainer.setVisibility(View.GONE);
        audio_HorizontalWebrtcContainer.removeAllViews();

        if (worker() == null) return;

        worker().openCamera();
        WorkerThread thread = worker();
        // Both join paths use the course ware id as the channel name and the uid from the talk
        // init data.
        String channelId = "" + mCourseDetailEntity.getData().getCourseWareId();
        int uid = talkInitEntity.getUserinfo().getUid();
        String token = agraTokenEntity != null?agraTokenEntity.getData().getToken():"";
        thread.joinChannel(channelId, uid, token);


        rl_peep.setVisibility(View.VISIBLE);

    }

    private void open_Camera_agora(TalkOpenCameraEntity cameraEntity) {

        LLog.w("-------2 ");
        // When already talking, this branch only switches between video and audio-only and does
        // not rejoin the channel.
        if (bool_isTalking && worker() != null) {

            boolean isVideo = !cameraEntity.isIsaudio();

            worker().getRtcEngine().enableVideo();
            // switchCamera toggles between front and rear cameras, so each pass through this
            // branch changes the camera in use.
            worker().getRtcEngine().switchCamera();
            if (isVideo) {
                fl_agroa_container.removeAllViews();
                VideoEncoderConfiguration.VideoDimensions dimensions = ConstantApp.VIDEO_DIMENSIONS[2];
                worker().configEngine(Constants.CLIENT_ROLE_BROADCASTER, dimensions);

                SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
                rtcEngine().setupLocalVideo(new VideoCanvas(surface, 1, 0));
                fl_agroa_container.addView(surface);
                worker().getRtcEngine().setLocalVideoMirrorMode(Constants.VIDEO_MIRROR_MODE_DISABLED);
                worker().preview(true, surface, 0);
                worker().getRtcEngine().enableLocalVideo(true);
                worker().getRtcEngine().muteLocalVideoStream(false);

                fl_agroa_container.setVisibility(View.VISIBLE);
                iv_bypass_video_render.setVisibility(View.GONE);

                video_HorizontalWebrtcContainer.setVisibility(View.VISIBLE);
                mImgAudioBan.setVisibility(View.GONE);
                mFlAudio.setVisibility(View.VISIBLE);

            } else {

                fl_agroa_container.setVisibility(View.GONE);
                iv_bypass_video_render.setVisibility(View.VISIBLE);

                // For audio-only, the preview is stopped and local video is both disabled and
                // muted. No video is captured or sent while audio continues.
                worker().preview(false, null, 0);
                worker().getRtcEngine().enableLocalVideo(false);
                worker().getRtcEngine().muteLocalVideoStream(true);

            }

        } else {

            //切换到rtc流~
            LLog.w("-------3 ");
            worker().getRtcEngine().enableAudio();

            // The notice is added to the talk list only when talkmodelManager exists. Otherwise
            // the message is dropped.
            TalkMsgEntity msgEntity = new TalkMsgEntity();
            msgEntity.setType("open_camera");
            String msg = "您好！老师已同意，请准备发言";
            msgEntity.setContent(msg);

            if (talkmodelManager != null) { talkmodelManager.msgEntities.add(msgEntity); talkmodelManager.refreshTalksListView(); }

            iv_live_video_hor_hand.setImageResource(R.drawable.ic_video_small_opening_camera2);
            iv_hand_controller.setImageResource(R.drawable.ic_live_video_hand_outside_on);

            // 先把rtc 暂停，再播客户端的流
            if (liveWebRtcController != null) { liveWebRtcController.pause(); }

            audio_HorizontalWebrtcContainer.setVisibility(View.GONE);
            audio_HorizontalWebrtcContainer.removeAllViews();
            video_HorizontalWebrtcContainer.setVisibility(View.VISIBLE);
            mImgAudioBan.setVisibility(View.GONE);
            mFlAudio.setVisibility(View.VISIBLE);


            boolean isVideo = !cameraEntity.isIsaudio();

            if (worker() == null) return; //防止频安报错~

            // The flag is set only after the worker null check. With no worker the user still
            // counts as not talking, so startpullRtc keeps pulling the bypass stream.
            bool_isTalking = true;
            worker().openCamera();

            VideoEncoderConfiguration.VideoDimensions dimensions = ConstantApp.VIDEO_DIMENSIONS[2];
            worker().configEngine(Constants.CLIENT_ROLE_BROADCASTER, dimensions);

            fl_agroa_container.removeAllViews();
            SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
            rtcEngine().setupLocalVideo(new VideoCanvas(surface, 1, 0));
            fl_agroa_container.addView(surface);
            worker().getRtcEngine().setLocalVideoMirrorMode(Constants.VIDEO_MIRROR_MODE_DISABLED);

            worker().getRtcEngine().enableVideo();

            if (isVideo) {

                worker().preview(true, surface, 0);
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

            LLog.w("agraToken :  "+(agraTokenEntity != null ?"<set>":""));

            WorkerThread thread = worker();
            String channelId = "" + mCourseDetailEntity.getData().getCourseWareId();
            int uid = talkInitEntity.getUserinfo().getUid();
            String token = agraTokenEntity != null?agraTokenEntity.getData().getToken():"";
            thread.joinChannel(channelId, uid, token);
        }

    }

    public void open_camera_onther(TalkOpenCameraEntity cameraEntity) {

        LLog.w("-------4 ");
        TalkInitEntity.CameraListBean cameraEntity1 = cameraEntity.toCameraEntity();


        if (talk_cameraList != null) {

            // contains relies on the bean's equals, but the update loop matches on uid. Every
            // entry with that uid gets the new open_cam flag.
            if (!talk_cameraList.contains(cameraEntity1)) {
                talk_cameraList.add(cameraEntity1);
                LLog.w("-------6 ");
            } else {
                // 如果是同一个用户。那就是开个视频后来关了～
                for (int i = 0; i < talk_cameraList.size(); i++) {
                    if (talk_cameraList.get(i).getUid() == cameraEntity1.getUid()) {
                        talk_cameraList.get(i).setOpen_cam(cameraEntity1.isOpen_cam());
                    }
                }
            }
            LLog.w("-------7 ");
        }

        // When not talking, the bypass pull is rebuilt from talk_cameraList. When talking, the
        // participant gets a renderer entry instead.
        if (!bool_isTalking) {

            startpullRtc();

        } else {
            if (!talk_RendererMap.containsKey(cameraEntity1)) {
                // A null view marks a participant whose tile is not created yet. Every cleanup
                // loop skips null views.
                talk_RendererMap.put(cameraEntity1, null);
                LLog.w("-------8 ");
            } else {
                LLog.w("-------12 ");
                View view = talk_RendererMap.get(cameraEntity1);
                if (view != null) {
                    view.setVisibility(View.GONE);
                    FrameLayout fl_remote_video_render = view.findViewById(R.id.fl_remote_video_render);
                    fl_remote_video_render.removeAllViews();
                }
                LLog.w("-------13 ");

                // Removing before putting matters because HashMap.put on an equal key keeps the
                // old key object. This way the new bean, with its current open_cam flag, becomes
                // the key, and its renderer is reset to null for doRenderRemoteUi to rebuild.
                talk_RendererMap.remove(cameraEntity1);
                talk_RendererMap.put(cameraEntity1, null);

                doRenderRemoteUi(cameraEntity1.getUid());

            }

        }

    }





    private void initAgora() {
        initWorker();
        // Asks for volume reports every 200 ms with smoothing 3, including the local user.
        boolean indication = rtcEngine().enableAudioVolumeIndication(200, 3, true);
        LLog.w("enableAudioVolumeIndication:  "+indication);

        agroaAGEventHandler = new AgroaAGEventHandler();
        event().addEventHandler(agroaAGEventHandler);
        // Lets participants on the Agora web SDK receive this client's video.
        worker().getRtcEngine().enableWebSdkInteroperability(true);
    }

    private void close_Camera_agora(TalkInitEntity.CameraListBean cameraEntity) {

        // 如果是我自己的话就先退出
        if (cameraEntity.getUid() == talkInitEntity.getUserinfo().getUid()) {

            // Clears the raise flag so the user's own hand state is reset when leaving the talk.
            talkInitEntity.getUserinfo().setRaise(false);

            TalkMsgEntity msgEntity = new TalkMsgEntity();
            msgEntity.setType("close_camera");
            String msg = "您已退出视频互动";
            msgEntity.setContent(msg);

            if (talkmodelManager != null) { talkmodelManager.msgEntities.add(msgEntity); talkmodelManager.refreshTalksListView(); }

            bool_isTalking = false;
            iv_live_video_hor_hand.setImageResource(R.drawable.ic_live_video_hand);
            iv_hand_controller.setImageResource(R.drawable.ic_live_video_hand_outside);

            doLeaveChannel();


            // Views are only read inside the loop, and the map is cleared after it. Removing
            // entries while iterating keySet would throw ConcurrentModificationException.
            for (TalkInitEntity.CameraListBean key : talk_RendererMap.keySet()) {

                View view = talk_RendererMap.get(key);
                if (view != null) {
                    view.setVisibility(View.GONE);
                    FrameLayout fl_remote_video_render = view.findViewById(R.id.fl_remote_video_render);
                    fl_remote_video_render.removeAllViews();

                    if (view.getParent() != null) {

                        if (view.getParent() == video_HorizontalWebrtcContainer) {

                            video_HorizontalWebrtcContainer.removeView(view);
                        }
                    }
                }
            }
            talk_RendererMap.clear();

            // The video strip is hidden only after its tiles are detached, so it never shows stale
            // renderers.
            video_HorizontalWebrtcContainer.setVisibility(View.GONE);

            startpullRtc();
            LLog.w("----resumeVolume---");

        } else {

            LLog.w("----cameraCloseEntity:  "+cameraEntity.getUid());
            deal_close_rtc(cameraEntity);
        }

    }

    private void deal_close_rtc(TalkInitEntity.CameraListBean cameraEntity) {

        if (talk_cameraList != null && talk_cameraList.contains(cameraEntity)) {
            LLog.w("----cameraCloseEntity:  "+cameraEntity.getUid());
            talk_cameraList.remove(cameraEntity);

        }

        // A single tile is removed only while this user is talking and already has that
        // participant mapped. Otherwise all tiles are dropped, and the pull is rebuilt from
        // talk_cameraList, which no longer holds that participant.
        if (bool_isTalking && talk_RendererMap.containsKey(cameraEntity)) {

            LLog.w("我如果还在互动， 移除这个学生:  "+cameraEntity.getUid());

            View view = talk_RendererMap.get(cameraEntity);
            if (view != null) {
                view.setVisibility(View.GONE);
                FrameLayout fl_remote_video_render = view.findViewById(R.id.fl_remote_video_render);
                fl_remote_video_render.removeAllViews();

                if (view.getParent() != null) {
                    if (view.getParent() == video_HorizontalWebrtcContainer) {
                        video_HorizontalWebrtcContainer.removeView(view);
                    }
                }

            }

        } else {

            LLog.w("3.我不在互动， 全都推掉， 重新刷新:  "+cameraEntity.getUid());
            for (TalkInitEntity.CameraListBean key : talk_RendererMap.keySet()) {

                View view = talk_RendererMap.get(key);

                if (view != null) {
                    view.setVisibility(View.GONE);
                    FrameLayout fl_remote_video_render = view.findViewById(R.id.fl_remote_video_render);
                    fl_remote_video_render.removeAllViews();

                    if (view.getParent() != null) {
                        if (view.getParent() == video_HorizontalWebrtcContainer) {
                            video_HorizontalWebrtcContainer.removeView(view);
                        }
                    }
                }

            }

            talk_RendererMap.clear();

            video_HorizontalWebrtcContainer.setVisibility(View.GONE);

            startpullRtc();

        }
    }

    private void startpullRtc() {
        Log.d("--->","pullBranchUrl_Rtc:"+pullBranchUrl_Rtc);

        //先处理拉流逻辑～
        if (!TextUtils.isEmpty(pullBranchUrl_Rtc)) {

            Log.i("Lan","获取直播拉流1: ");
            if (liveWebRtcController != null) liveWebRtcController.setDataSource(pullBranchUrl_Rtc,mCourseDetailEntity.getData().getCourseWareName());
        }


        if (!bool_isTalking && talk_cameraList != null && talk_cameraList.size() > 0 && !TextUtils.isEmpty(pullBranchUrl_Rtc)){

            Log.i("Lan","获取直播拉流2: ");
            LLog.e("开始拉旁路");
            if (liveWebRtcController != null) liveWebRtcController.play();

            // 如果是无视频场景，也要做缓存清掉～

            audio_HorizontalWebrtcContainer.removeAllViews();
            for (TalkInitEntity.CameraListBean cameraEntity : talk_cameraList) {

                // One name tile is added per listed participant. Inflating with a null parent lets
                // addView supply the layout params.
                View talkView = LayoutInflater.from(this).inflate(
                        R.layout.live_talk_nocamera_container, null);
                TextView tv_live_talk_name = talkView.findViewById(R.id.tv_live_talk_name);
                tv_live_talk_name.setText(cameraEntity.getName());

                audio_HorizontalWebrtcContainer.addView(talkView);
            }

            audio_HorizontalWebrtcContainer.setVisibility(View.VISIBLE);
        } else {

            Log.i("Lan","获取直播拉流3: ");
            LLog.w("-------10 ");

            // When the bypass pull stops, the live controller's volume is restored to
            // currentVolume.
            if (liveWebRtcController != null) liveWebRtcController.pause();
            audio_HorizontalWebrtcContainer.setVisibility(View.GONE);
            audio_HorizontalWebrtcContainer.removeAllViews();



            LiveController2 liveController = this.liveController;
            if (liveController != null)  liveController.resumeVolume(currentVolume);


        }


        // 结束了互动
        if (!bool_isTalking && (talk_cameraList == null || talk_cameraList.size() == 0)) {

            // With nobody talking, the camera control is hidden and the main video container is
            // shown again.
            iv_live_camera_control.setVisibility(View.GONE);
            fl_video_container_controll.setVisibility(View.VISIBLE);

        } else {

            iv_live_camera_control.setVisibility(View.VISIBLE);

        }

    }


    public void requestCamera() {

        // Only the camera permission is requested here. Both outcomes are logged, and a denial
        // shows a toast.
        PermissionFunctionDialogUtil.with(this).loadContentstr(10).loadPermission(Manifest.permission.CAMERA).setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
            @Override
            public void onHavePermission() {
                LLog.w("++++++++++++++++++++++++++++++++");
            }

            @Override
            public void onGoLoad(String[] permission) {
                liveHelper.rxPermissions.request(permission).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {//true ，已有权限
                            LLog.w("++++++++++++++++++++++++++++++++");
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

    public void requestOpenCamera(final TalkOpenCameraEntity talkOpenCameraEntity) {

        // Microphone, camera and phone state must all be granted before open_Camera_agora runs.
        // Cancelling does nothing, so the camera stays closed.
        PermissionFunctionDialogUtil.with(this).loadContentstr(4).loadPermission(Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA,Manifest.permission.READ_PHONE_STATE).setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
            @Override
            public void onHavePermission() {
                LLog.w("++++++++++++++++++++++++++++++++");
                open_Camera_agora(talkOpenCameraEntity);
                // Same visibility rule as the end of startpullRtc. It is applied again here
                // because open_Camera_agora may have changed bool_isTalking.
                if (!bool_isTalking && (talk_cameraList == null || talk_cameraList.size() == 0)) {

                    iv_live_camera_control.setVisibility(View.GONE);
                    fl_video_container_controll.setVisibility(View.VISIBLE);
                } else {
                    iv_live_camera_control.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onGoLoad(String[] permission) {
                liveHelper.rxPermissions.request(permission).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Same steps as onHavePermission, run once the runtime request is granted.
                        // A denial only shows a toast.
                        if (aBoolean) {//true ，已有权限
                            LLog.w("++++++++++++++++++++++++++++++++");
                            open_Camera_agora(talkOpenCameraEntity);
                            if (!bool_isTalking && (talk_cameraList == null || talk_cameraList.size() == 0)) {

                                iv_live_camera_control.setVisibility(View.GONE);
                                fl_video_container_controll.setVisibility(View.VISIBLE);
                            } else {
                                iv_live_camera_control.setVisibility(View.VISIBLE);
                            }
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // pictures picked for the chat
                case 23:
                    ArrayList<String> imagePaths2 = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                    if (imagePaths2.size() != 0)
                        compressWithLs(imagePaths2);
                    break;
                // choice made on the answer sheet screen
                case REQUEST_CODE_ANSWER_SHEET:
                    String choiceard = data.getStringExtra("choice");
                    // A missing or empty choice is sent as "". With no socket, the choice is
                    // dropped.
                    choiceard = TextUtils.isEmpty(choiceard) ? "" : choiceard;
                    AnswersheetEntity mAnswersheetEntity = new AnswersheetEntity("answersheet", choiceard);
                    if (mWebSocket != null)
                        mWebSocket.send(mAnswersheetEntity.toJSONObj().toString());
                    break;


            }
        }
    }

    @Override
    public void compressWithLs(List<String> list) {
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
                        LLog.w("---\u5934\u50cf\u7684\u8def\u5f84: " + file.getAbsolutePath());
                        LLog.w("---\u5927\u5c0f: " + file.length());
                        LLog.w("---name: " + file.getName());
                        postImageFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LLog.w("compress onError: " + e.getMessage());
                        Toast.makeText(Live2CourseActivity.this, "图片处理失败，无法发送", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    private void postImageFile(final File file) {
        PostRequest request = EasyHttp.post("/api/common/upload")
                .params("busType", "chat_image")
                .params("file", file, file.getName(), null)
                .timeStamp(true);
        request.execute(new ProgressDialogCallBack<String>(null, false, false) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                LLog.w("onError: " + e.getMessage());
                // The compressed copy is deleted after a failure and also after a success, so
                // uploads do not pile up in the photo directory.
                FileUtils.deleteDirWihtFile(file);
            }

            @Override
            public void onSuccess(String s) {
                LLog.w("response: " + s);
                FileUtils.deleteDirWihtFile(file);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A sourcePath of "/a/b.jpg" is sent as "img[/a/b.jpg]". If the JSON cannot be
                    // parsed, nothing is sent, but the file is already gone.
                    String showurl = "img[" + jsonObject.getString("sourcePath") + "]";
                    LLog.w("    --showur: " + showurl);
                    // banSendMessage runs before the chat message is sent.
                    banSendMessage();
                    sendChartMsg(showurl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void cancelCollectCourseWare(int courseWareId) {
        EasyHttp.get("/api/course/cancelCollectCourseWare")
                .params("courseWareId", courseWareId + "")
                .execute(new SimpleCallBack<String>() {
                    // The state and the icon change only after the server succeeds. On error, both
                    // stay as they were.
                    @Override
                    public void onSuccess(String s) {
                        iscollected = false;
                        mCollect.setImageResource(R.mipmap.ic_player_view_collect_icon);
                        Toast.makeText(Live2CourseActivity.this, "\u6536\u85cf\u5df2\u53d6\u6d88", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############\u3000ApiException message: " + e.getMessage());
                    }
                });

    }

    private void collectCourseWare(int courseW) {
        EasyHttp.get("/api/course/collectCourseWare")
                .params("courseWareId", courseW + "")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        iscollected = true;
                        mCollect.setImageResource(R.drawable.ic_audio_collect_yes);
                        Toast.makeText(Live2CourseActivity.this, "\u6536\u85cf\u6210\u529f", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############\u3000ApiException message: " + e.getMessage());
                    }
                });

    }

    /**
     * This toggles: it cancels when the item is collected and collects when it is not.
     */
    private void getCollectCourseWareList() {
        if (iscollected)
            cancelCollectCourseWare(mCourseDetailEntity.getData().getCourseWareId());
        else
            collectCourseWare(mCourseDetailEntity.getData().getCourseWareId());

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("Kai", "\u662f\u5426\u505c\u6b62\u5b66\u4e60\u8bb0\u5f55: " + (UlimtApplication.getInstance().isCourseshoplive() || UlimtApplication.getInstance().isGoodsshoplive()));
        if (!UlimtApplication.getInstance().isCourseshoplive() && !UlimtApplication.getInstance().isGoodsshoplive()) {
            // Unless either shop-live flag is set, message 322 is posted after 30 * 1000 ms, which
            // is 30 seconds.
            mHandler.sendEmptyMessageDelayed(MESSAGE_NET_WORK_ERROR, 30 * 1000);
        }

        // Both players pause only in live states 4 and 5. Either controller may be missing, so
        // each one is checked on its own.
        if (live_state_current == LIVE_STATE_RECODING_ING || live_state_current == LIVE_STATE_NO_LIMIT_RECODING) {
            if (null != recordingController && null != recordingController.mAssist)
                recordingController.mAssist.pause();
            if (null != recordingCameraController && null != recordingCameraController.mAssist)
                recordingCameraController.mAssist.pause();
        }
    }


    /**
     * worker() is null until initWorker has run, so this method and rtcEngine() must not be called
     * before then.
     */
    protected final MyEngineEventHandler event() {
        return worker().eventHandler();
    }

    /**
     * This is synchronized and checks for null so only one worker is ever created. waitForReady
     * blocks the caller until the thread is ready, so the engine can be used as soon as this
     * returns.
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
     * Preview stops before the channel is left. The channel name is the course ware id as text,
     * and the publish URL is removed last.
     */
    private void doLeaveChannel() {
        if (worker() != null) {
            worker().getRtcEngine().stopPreview();
            worker().preview(false, null, 0);
            Log.i("Kai", "\u6574\u6574\u79bb\u5f00: ");
            worker().leaveChannel(mCourseDetailEntity.getData().getCourseWareId() + "");
            worker().getRtcEngine().removePublishStreamUrl(mCourseDetailEntity.getData().getRtcPub());
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back leaves the talk channel only once and clears the flag. The key still goes
                // to super either way.
                if (bool_isTalking) {
                    doLeaveChannel();
                    bool_isTalking = false;
                }
                return super.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);

    }


    private void doRenderRemoteUi(final int uid) {
        if (!bool_isTalking) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This runs later on the UI thread. It is skipped if the activity is finishing, so
                // no views are added to a screen that is closing.
                if (isFinishing()) {
                    return;
                }
                // A view is attached only for speakers that are already keys in the map. A null
                // value means the speaker has no view yet, so a repeated callback for the same uid
                // adds nothing.
                for (TalkInitEntity.CameraListBean talk_entity : talk_RendererMap.keySet()) {

                    if (uid == talk_entity.getUid()) {
                        // only attach a view for a speaker that has none yet
                        if (talk_RendererMap.get(talk_entity) == null) {

                            View talk_root = LayoutInflater.from(Live2CourseActivity.this).inflate(R.layout.live_talk2_container, null);
                            LLog.w("talk_entity\uff1a " + talk_entity.toString());
                            final FrameLayout fl_remote_video_render = talk_root.findViewById(R.id.fl_remote_video_render);
                            fl_remote_video_render.removeAllViews();

                            ((TextView) talk_root.findViewById(R.id.tv_live_talk_name)).setText(talk_entity.getName());

                            if (talk_entity.isOpen_cam()) {
                                SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());

                                // RENDER_MODE_HIDDEN fills the surface and crops whatever does not
                                // fit.
                                rtcEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                                fl_remote_video_render.addView(surface);
                                fl_remote_video_render.setVisibility(View.VISIBLE);
                            } else {
                                // INVISIBLE rather than GONE, so the tile keeps its size and the
                                // name still lines up with the other tiles.
                                fl_remote_video_render.setVisibility(View.INVISIBLE);
                            }


                            talk_RendererMap.put(talk_entity, talk_root);

                            video_HorizontalWebrtcContainer.addView(talk_root);
                        }
                    }
                }
            }
        });

        if (bool_isTalking) {
            iv_live_camera_control.setVisibility(View.VISIBLE);

        } else {
            if (talk_cameraList == null || talk_cameraList.size() == 0) {
                iv_live_camera_control.setVisibility(View.GONE);
                fl_video_container_controll.setVisibility(View.VISIBLE);
            } else {
                iv_live_camera_control.setVisibility(View.VISIBLE);
            }
        }

    }


    public Bitmap createViewBitmap(View v) {
        // The view must already be laid out. With a width or height of 0, createBitmap throws
        // IllegalArgumentException. ARGB_8888 uses 4 bytes per pixel, so 1080x1920 takes 8,294,400
        // bytes.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }


    @Override
    protected void answersheet(AnswerSheetInfoEntity entity) {

        this.answersheetinfoEntity = entity;
        // displayLayout and the answer builders inflate through xInflater, so it has to be set
        // before they run.
        xInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        lly_test.setOrientation(LinearLayout.HORIZONTAL);

        tv_answer_oval.setVisibility(View.VISIBLE);
        layout_answer_sheet.setVisibility(View.VISIBLE);
        // Step 0 hides the oval and the sheet that were just shown. Any other step renders by
        // dtype.
        if (this.answersheetinfoEntity.getStep() == 0) {
            tv_answer_oval.setVisibility(View.GONE);
            layout_answer_sheet.setVisibility(View.GONE);
        } else {
            displayLayout();
        }
    }

    private void displayLayout() {
        // Only "add" and "stop" are handled. Any other dtype leaves the screen as it is.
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
            if (answersheetinfoEntity.getChoicetype() == 0) {
                // single choice: show the results as a pie chart
                pie_chart_container.removeAllViews();

                LinearLayout rootview = (LinearLayout) xInflater.inflate(R.layout.layout_answer_chart, null);
                pie_chart = rootview.findViewById(R.id.pie_chart);
                pie_chart_container.addView(rootview);
                List<PieChartView.PieItemBean> data = new ArrayList<>();
                int maxnum = 0;
                boolean isnodata = false;
                // nobody answered: every option gets an equal slice
                if (answersheetinfoEntity.getAnswercount() == 0) {
                    isnodata = true;
                    maxnum = answersheetinfoEntity.getChoicecount();
                    for (int i = 0; i < maxnum; i++) {
                        data.add(new PieChartView.PieItemBean("\u9009\u9879" + strs[i] + ":" + 0 + "\u4eba", 1f));
                    }
                } else {
                    maxnum = choicearr.size();
                    for (int i = 0; i < choicearr.size(); i++) {
                        // The slice weight is the choice rate cut down to an int, so a rate of
                        // 33.7 gives a weight of 33. Labels take letters from strs by position, so
                        // at most seven options can be shown.
                        data.add(new PieChartView.PieItemBean("\u9009\u9879" + strs[i] + ":" + choicearr.get(i).getCount() + "\u4eba", (int) choicearr.get(i).getChoicerate()));
                    }
                }

                pie_chart.new ArcViewAdapter<PieChartView.PieItemBean>() {

                    @Override
                    public double getValue(PieChartView.PieItemBean item) {
                        return item.getItemValue();
                    }

                    @Override
                    public String getText(PieChartView.PieItemBean item) {
                        return item.getItemType();
                    }

                }.setData(data, isnodata);

                // maxnum always equals the number of slices added above.
                pie_chart.setMaxNum(maxnum);

                ll_answer_single.setVisibility(View.VISIBLE);
                ll_ver_mulans_null.removeAllViews();
                ll_ver_mulans_null_right.removeAllViews();
                // In landscape, the single-answer summary goes in the right panel. In portrait,
                // the multi-answer view goes in the lower slot.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setSingleAnswers();
                    ll_ver_mulans_null_right.removeAllViews();
                    ll_ver_mulans_null_right.addView(layout_answer_single);
                } else {
                    setMulAnswers();
                    ll_ver_mulans_null.removeAllViews();
                    ll_ver_mulans_null.addView(layout_answer_mul);
                }

            } else {
                // multiple choice: show a bar per option
                setMulAnswers();
                ll_answer_single.setVisibility(View.GONE);

                // Only the container for the current orientation is shown, and it is rebuilt from
                // choicearr each time.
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

    private void setTitle(AnswerSheetInfoEntity answerinfo) {
        // Any other dtype leaves the title unchanged.
        if (answerinfo.getDtype().equals("stop")) {
            title.setText("\u516c\u5e03\u7b54\u6848");
        } else if (answerinfo.getDtype().equals("add")) {
            if (answerinfo.getChoicetype() == 0) {
                title.setText("\u5355\u9009\u9898");
            } else {
                title.setText("\u591a\u9009\u9898");
            }
        }
    }


    private void initViewans() {
        lly_test.removeAllViews();

        // Fresh lists are made each time, so views from an older sheet are never reached through
        // them.
        textlist2 = new ArrayList<>();
        linearLayoutlist2 = new ArrayList<>();
        textlist2.clear();
        the_answer_list.clear();
        lly_test.removeAllViews();
        linearLayoutlist2.clear();

        // Options are numbered from 1. The click listener gets that same 1-based number, and one
        // Answer is added per option in the same order.
        for (int j = 1; j <= answersheetinfoEntity.getChoicecount(); j++) {
            layout_answer_option = xInflater.inflate(R.layout.layout_answer_sheet_option, null);
            TextView textView = layout_answer_option.findViewById(R.id.tv_menu);
            switch (j) {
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
                default:
                    break;
            }
            LinearLayout linearLayout = layout_answer_option.findViewById(R.id.lly_answer_size);

            Answer answer = new Answer();

            the_answer_list.add(answer);

            textlist2.add(textView);
            linearLayoutlist2.add(linearLayout);
            linearLayout.setOnClickListener(new answerItemOnClickListener(j));
            lly_test.addView(layout_answer_option);
        }
    }

    private void setSingleAnswers() {

        layout_answer_single = xInflater.inflate(R.layout.layout_answer_sheet_single, null);
        TextView sgl_vertv_right_answer = layout_answer_single.findViewById(R.id.sgl_vertv_right_answer);
        TextView sgl_vertv_right_rate = layout_answer_single.findViewById(R.id.sgl_vertv_right_rate);
        TextView sgl_vertv_answer_rate = layout_answer_single.findViewById(R.id.sgl_vertv_answer_rate);
        TextView sgl_vertv_my_answer = layout_answer_single.findViewById(R.id.sgl_vertv_my_answer);

        // the true answer comes as option indexes; show them as letters
        String trueanswer = answersheetinfoEntity.getTrueanswer();
        if (!TextUtils.isEmpty(answersheetinfoEntity.getTrueanswer())) {

            // The digits 0 to 6 are mapped. Each one is replaced wherever it appears, so
            // "0,2" becomes "A,C". The checks test the original string, but the replacements only
            // add letters, so a later check never matches text that an earlier step produced.
            if (answersheetinfoEntity.getTrueanswer().contains("0")) {
                trueanswer = trueanswer.replace("0", "A");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("1")) {
                trueanswer = trueanswer.replace("1", "B");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("2")) {
                trueanswer = trueanswer.replace("2", "C");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("3")) {
                trueanswer = trueanswer.replace("3", "D");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("4")) {
                trueanswer = trueanswer.replace("4", "E");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("5")) {
                trueanswer = trueanswer.replace("5", "F");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("6")) {
                trueanswer = trueanswer.replace("6", "G");
            }
        }


        sgl_vertv_right_answer.setText(trueanswer);

        String sgl_ans = "";
        boolean isdo = false;
        // The 1-based position of every option marked with ans_state 1 goes to numberToLetter. A
        // comma follows each one, and the last comma is cut off below. If nothing is marked,
        // sgl_ans stays empty and the text below is shown instead.
        if (the_answer_list_copy != null && the_answer_list_copy.size() > 0) {
            for (int k = 0; k < the_answer_list_copy.size(); k++) {
                if (the_answer_list_copy.get(k).getAns_state() == 1) {
                    isdo = true;
                    sgl_ans += numberToLetter((k + 1)) + ",";
                }
            }
            if (sgl_ans.contains(",") && isdo) {
                sgl_ans = sgl_ans.substring(0, sgl_ans.length() - 1);
            }
            sgl_vertv_my_answer.setTextColor(getResources().getColor(R.color.textColor_269));
            sgl_vertv_my_answer.setText(sgl_ans);
        }

        // Covers both an empty copy list and a list with nothing marked.
        if (TextUtils.isEmpty(sgl_ans)) {
            sgl_vertv_my_answer.setText("\u672a\u7b54");
            sgl_vertv_my_answer.setTextColor(getResources().getColor(R.color.textColot_teacher));
        }


        // Both rates are cut down to whole percents, so 66.6 shows as 66%.
        sgl_vertv_answer_rate.setText((int) answersheetinfoEntity.getAnswerstate().getAnswerrate() + "%");
        sgl_vertv_right_rate.setText((int) answersheetinfoEntity.getAnswerstate().getRightrate() + "%");


    }


    /**
     * 按条件 设置 多选 答题卡信息
     */

    private void setMulAnswers() {
        layout_answer_mul = xInflater.inflate(R.layout.layout_answer_sheet_mul, null);
        TextView tv_trueanswer = (TextView) layout_answer_mul.findViewById(R.id.mul_vertv_right_answer);
        TextView tv_right_rate = (TextView) layout_answer_mul.findViewById(R.id.mul_vertv_right_rate);
        TextView tv_answer_rate = (TextView) layout_answer_mul.findViewById(R.id.mul_vertv_answer_rate);
        TextView tv_my_answer = (TextView) layout_answer_mul.findViewById(R.id.mul_vertv_my_answer);
        // The digit checks read the untouched original, and the replacement letters are never
        // digits, so the order of the replacements does not matter. Example: "0,2" becomes "A,C".
        // Only the digits 0 to 6 are mapped; any other character passes through unchanged.
        String trueanswer = answersheetinfoEntity.getTrueanswer();
        if (!TextUtils.isEmpty(answersheetinfoEntity.getTrueanswer())) {
            if (answersheetinfoEntity.getTrueanswer().contains("0")) {
                trueanswer = trueanswer.replace("0", "A");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("1")) {
                trueanswer = trueanswer.replace("1", "B");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("2")) {
                trueanswer = trueanswer.replace("2", "C");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("3")) {
                trueanswer = trueanswer.replace("3", "D");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("4")) {
                trueanswer = trueanswer.replace("4", "E");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("5")) {
                trueanswer = trueanswer.replace("5", "F");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("6")) {
                trueanswer = trueanswer.replace("6", "G");
            }
        }
        tv_trueanswer.setText(trueanswer);
        String my_answer = "";
        //根据选中状态拼出自己的答案
        boolean b = false;
        if (the_answer_list_copy != null && the_answer_list_copy.size() > 0) {
            for (int i = 0; i < the_answer_list_copy.size(); i++) {
                if (the_answer_list_copy.get(i).getAns_state() == 1) {
                    // Position i in the copied list is choice letter i+1, so selections at 0 and 2
                    // build "A,C," before the trailing comma is trimmed to "A,C".
                    my_answer = my_answer + numberToLetter(i + 1) + ",";
                    b = true;
                }
            }
            if (my_answer.contains(",") && b) {
                if (!TextUtils.isEmpty(my_answer)) {
                    my_answer = my_answer.substring(0, my_answer.length() - 1);
                }
            }
            tv_my_answer.setText(my_answer);
            tv_my_answer.setTextColor(getResources().getColor(R.color.textColor_269));
        }
        // This also covers an empty or null answer list, so an unanswered sheet always shows "未答"
        // in the teacher colour.
        if (TextUtils.isEmpty(my_answer)) {
            tv_my_answer.setText("未答");
            tv_my_answer.setTextColor(getResources().getColor(R.color.textColot_teacher));
        }
        // The casts truncate, so a rate of 66.7 shows as "66%".
        tv_answer_rate.setText((int) answersheetinfoEntity.getAnswerstate().getAnswerrate() + "%");
        tv_right_rate.setText((int) answersheetinfoEntity.getAnswerstate().getRightrate() + "%");
    }

    /**
     * 设置不同选项示选中人数
     * <p>
     * 配置不同选
     *
     * @param linearLayout
     * @param choicearr
     */
    private void setChoiceLayout(LinearLayout linearLayout, List<AnswerSheetInfoEntity.AnswerstateBean.ChoicearrBean> choicearr) {

        // Runs choicecount times and reads choicearr by the same index, so choicearr must hold at
        // least choicecount entries.
        for (int i = 0; i < answersheetinfoEntity.getChoicecount(); i++) {

            // Each row is inflated without a parent, which is why explicit LayoutParams are set
            // below. The field keeps only the last row.
            layout_answer_mul_item = xInflater.inflate(R.layout.layout_answer_sheet_mul_item, null);
            TextView tv_choos_letter = (TextView) layout_answer_mul_item.findViewById(R.id.tv_letter);
            View vievupress = layout_answer_mul_item.findViewById(R.id.line_progress);
            View viewunpress = layout_answer_mul_item.findViewById(R.id.ll_progress);
            TextView tv_scale = (TextView) layout_answer_mul_item.findViewById(R.id.tv_scale);
            tv_scale.setText(choicearr.get(i).getCount() + "人( " + (int) choicearr.get(i).getChoicerate() + "% )");
            // The filled bar is the rate scaled onto the 128 dp track: 50% gives 64 dp, and 100%
            // fills the full 9 dp high track.
            LinearLayout.LayoutParams lp_press = new LinearLayout.LayoutParams(PUtil.dip2px(this, (int) (choicearr.get(i).getChoicerate() * 128.0 / 100.0)), PUtil.dip2px(this, 9));
            vievupress.setLayoutParams(lp_press);
            LinearLayout.LayoutParams lp_unpress = new LinearLayout.LayoutParams(PUtil.dip2px(this, 128), PUtil.dip2px(this, 9));
            viewunpress.setLayoutParams(lp_unpress);
            // Only indexes 0 to 6 get a letter (A to G). A row at a higher index keeps the
            // layout's default text.
            switch (i) {
                case 0:
                    tv_choos_letter.setText("A");
                    break;
                case 1:
                    tv_choos_letter.setText("B");
                    break;
                case 2:
                    tv_choos_letter.setText("C");
                    break;
                case 3:
                    tv_choos_letter.setText("D");
                    break;
                case 4:
                    tv_choos_letter.setText("E");
                    break;
                case 5:
                    tv_choos_letter.setText("F");
                    break;
                case 6:
                    tv_choos_letter.setText("G");
                    break;
            }

            linearLayout.addView(layout_answer_mul_item);
        }
    }

    /**
     * 数字转字母序号(1 -> A, 27 -> AA)
     *
     * @param number
     * @return
     */
    private String numberToLetter(int number) {
        if (number <= 0) {
            return null;
        }
        int temp = number - 1;
        String tempStr = "";
        do {
            if (tempStr.length() > 0) {
                temp--;
            }
            int remainder = temp % 26;
            char ch = (char) (remainder + 65);
            tempStr = ch + tempStr;
            temp = (temp - remainder) / 26;
        } while (temp > 0);
        return tempStr;
    }


    /**
     * The text variant shows the retry line and hides the countdown bar. Codes outside -1, 0 and 1
     * only change that visibility. For -1, mRetry keeps whatever text it already had.
     */
    public void handleStatus(boolean show, int msg_code, String msg) {
        mRetry.setVisibility(View.VISIBLE);
        ll_bottom_tip_container_msg.setVisibility(View.GONE);
        switch (msg_code) {
            case -1:
                setErrorState(show);
                LLog.w("STATUS 距离开课还有:14天0小时15分钟");
                break;
            case 0:
                mRetry.setText("资料准备中,请稍后...");
                setErrorState(show);
                break;

            case 1:
                LLog.w("STATUS 料准备中,STATUS_MOBILE");
                mRetry.setText(msg);
                setErrorState(show);
                break;
        }
    }

    //显示时间
    public void getSurplussTime(String tip, long msg_time) {
        tv_tip_title.setText(tip);

        // The input is in milliseconds and the rest works in whole seconds. The caller hides every
        // unit container first, so each branch only shows the units it fills.
        msg_time = msg_time / 1000;
        if (msg_time < 60) {
            ll_tip_second_container.setVisibility(View.VISIBLE);
            tv_tip_second_container.setText(msg_time + "");
        } else if (msg_time < 3600) {
            int remain_second = (int) (msg_time % 60);
            int remain_branch = (int) (msg_time / 60);
            tv_tip_branch_container.setText(remain_branch + "");
            tv_tip_second_container.setText(remain_second + "");
            if (remain_branch < 10) {
                tv_tip_branch_container.setText("0" + remain_branch);
            }
            if (remain_second < 10) {
                tv_tip_second_container.setText("0" + remain_second);
            }

            ll_tip_branch_container.setVisibility(View.VISIBLE);
            ll_tip_second_container.setVisibility(View.VISIBLE);
        } else if (msg_time < 86400) {
            int remain_second = (int) (msg_time % 60);
            int remain_time = (int) (msg_time / 3600);
            int remain_branch = (int) ((msg_time - remain_time * 3600) / 60);
            ll_tip_time_container.setVisibility(View.VISIBLE);
            ll_tip_branch_container.setVisibility(View.VISIBLE);
            ll_tip_second_container.setVisibility(View.VISIBLE);

            tv_tip_time_container.setText(remain_time + "");
            tv_tip_branch_container.setText(remain_branch + "");
            tv_tip_second_container.setText(remain_second + "");
            if (remain_time < 10) {
                tv_tip_time_container.setText("0" + remain_time);
            }
            if (remain_branch < 10) {
                tv_tip_branch_container.setText("0" + remain_branch);
            }
            if (remain_second < 10) {
                tv_tip_second_container.setText("0" + remain_second);
            }
        } else {
            // The days are removed first, and hours and minutes are taken from the remainder.
            // Example: 90061 s shows 01 day, 01 hour, 01 minute, 01 second. Padding only adds a
            // leading zero below 10, so 100 days or more shows three digits.
            int remain_second = (int) (msg_time % 60);
            int remain_day = (int) (msg_time / (24 * 60 * 60));
            msg_time = msg_time - remain_day * 24 * 60 * 60;
            int remain_time = (int) (msg_time / 3600);
            int remain_branch = (int) ((msg_time - remain_time * 3600) / 60);
            ll_tip_day_container.setVisibility(View.VISIBLE);
            ll_tip_time_container.setVisibility(View.VISIBLE);
            ll_tip_branch_container.setVisibility(View.VISIBLE);
            ll_tip_second_container.setVisibility(View.VISIBLE);

            tv_tip_day_container.setText(remain_day + "");
            tv_tip_time_container.setText(remain_time + "");
            tv_tip_branch_container.setText(remain_branch + "");
            tv_tip_second_container.setText(remain_second + "");
            if (remain_day < 10) {
                tv_tip_day_container.setText("0" + remain_day);
            }
            if (remain_time < 10) {
                tv_tip_time_container.setText("0" + remain_time);
            }
            if (remain_branch < 10) {
                tv_tip_branch_container.setText("0" + remain_branch);
            }
            if (remain_second < 10) {
                tv_tip_second_container.setText("0" + remain_second);
            }
        }
    }


    /**
     * The countdown variant: -1 counts down to class start, 2 counts down to replay, and 0 shows
     * the preparing text. Code 1 and unknown codes only set the error state after hiding
     * everything.
     */
    public void handleStatus(boolean show, int msg_code, long msg_time) {
        mRetry.setVisibility(View.GONE);
        ll_bottom_tip_container_msg.setVisibility(View.VISIBLE);
        ll_tip_day_container.setVisibility(View.GONE);
        ll_tip_time_container.setVisibility(View.GONE);
        ll_tip_branch_container.setVisibility(View.GONE);
        ll_tip_second_container.setVisibility(View.GONE);
        switch (msg_code) {
            case -1:
                String tip = "距离开课还有: ";
                getSurplussTime(tip, msg_time);

                setErrorState(show);
                break;
            case 0:
                mRetry.setVisibility(View.VISIBLE);
                ll_bottom_tip_container_msg.setVisibility(View.GONE);
                mRetry.setText("资料准备中,请稍后...");
                setErrorState(show);
                break;
            case 1:
                setErrorState(show);
                break;

            case 2:
                String tip_record = "距离回放还有: ";
                getSurplussTime(tip_record, msg_time);

                setErrorState(show);
                break;
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private void recordinit() {
        //语音发送
        tv_myrecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        // Local audio in the RTC engine is switched off and muted before the
                        // recorder is requested, so the held voice message is not sent over the
                        // live stream.
                        worker().getRtcEngine().enableLocalAudio(false);
                        worker().getRtcEngine().muteLocalAudioStream(true);
                        // Recording starts asynchronously, only after the permission check grants
                        // RECORD_AUDIO, so mRecorder can still be null when the finger lifts.
                        requestRecord();
                        showVoiceDialog(0);
                        closeKeybord(et_talk_msg_content, Live2CourseActivity.this);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveY = event.getY();
                        // The two thresholds (in pixels, measured from where the press started)
                        // leave a band from 20 to 50 where the current hint stays. This stops the
                        // hint from flickering near a single boundary.
                        if (downY - moveY > 50) {
                            showVoiceDialog(1);
                        }

                        if (downY - moveY < 20) {
                            showVoiceDialog(0);

                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_voice_container.setVisibility(View.GONE);
                                isRecoding = false;
                                boolean stopped = mRecorder != null;
                                if (mRecorder != null) {
                                    mRecorder.getmRecorder().stopRecording();
                                    audioDuration = mRecorder.getRecordSeconds();
                                    mRecorder = null;
                                }
                                // A recording of one second or less is not uploaded. The toast is
                                // shown instead. A recording already stopped and sent at 60
                                // seconds is not sent again.
                                if (stopped && audioDuration <= 1) {
                                    ToastUtils.makeText(Live2CourseActivity.this, "录制时长过短", Toast.LENGTH_LONG).show();
                                } else if (stopped) {
                                    postVoiceFile(audioPath);
                                }
                                // Lifting the finger always returns the input bar to text mode,
                                // whatever the outcome of the recording.
                                tv_myrecord.setVisibility(View.GONE);
                                et_talk_msg_content.setVisibility(View.VISIBLE);
                                iv_talk_msg_send.setVisibility(View.VISIBLE);
                                iv_talk_voice.setImageResource(R.drawable.btn_voicechat);
                                istext_chat = true;
                                et_talk_msg_content.requestFocus();
                                tv_myrecord.setText("按住说话");
                            }
                        });
                        break;
                    default:
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is what makes the view keep receiving
                // the MOVE and UP events for this gesture.
                return true;
            }
        });

    }


    /**
     * 录音权限检测和申请
     */
    public void requestRecord() {

        // Both the already-granted path and the granted-after-request path hop to the UI thread
        // before startAudio, because the permission callbacks may arrive on another thread.
        PermissionFunctionDialogUtil.with(this).loadContentstr(6)
                .loadPermission(android.Manifest.permission.RECORD_AUDIO)
                .setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
                    @Override
                    public void onHavePermission() {
                        LLog.w("++++++++++++++++++++++++++++++++");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startAudio();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onGoLoad(String[] s) {
                        liveHelper.rxPermissions
                                .request(s)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            LLog.w("++++++++++++++++++++++++++++++++");
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    startAudio();
                                                }
                                            });
                                        } else {
                                            // When the permission is refused, only this toast is
                                            // shown and no recorder is created.
                                            ToastUtils.makeText(Live2CourseActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                }).launch();

    }


    /**
     * 开启录音
     */

    public void startAudio() {
        //创建文件夹
        String s = Environment.getExternalStorageDirectory().getPath() + "//AudioRecord";
        com.czt.mp3recorder.util.FileUtils.createFolder(s);
        // The file name is the current time in milliseconds. Any existing file with that name is
        // deleted before MP3Recorder writes to it.
        audioPath = s + "/" + TimeUtils.getCurrentMillis() + ".mp3";
        //删除同名文件
        try {
            if (!TextUtils.isEmpty(audioPath)) {
                com.czt.mp3recorder.util.FileUtils.deleteFile(audioPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //时间
        String beginTime = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
        try {
            //初始化
            mRecorder = new AudioRecordBean();
            mRecorder.setmRecorder(new MP3Recorder(new File(audioPath)));
            //文件路径名称
            mRecorder.setFilePath(audioPath);
            //音频时间
            mRecorder.setRecordSeconds(0.0);
            //设置开始时间
            mRecorder.setBeginTime(beginTime);
            //开始录音
            mRecorder.getmRecorder().startRecording();


        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The timer thread is started even when recorder setup failed above.
        new Thread(new CountTime()).start();
    }


    private void postVoiceFile(String audioPath) {
        File file = new File(audioPath);
        EasyHttp.post("/api/common/upload")
                .params("busType", "chat_audio")
                .params("file", file, file.getName(), null)
                .timeStamp(true)
                .execute(new ProgressDialogCallBack<MyRecordChatEntity>(null, false, false) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        LLog.w("commonUpload onError: " + e.getMessage());
                        // The local file is deleted whether the upload fails or succeeds, so a
                        // failed voice message cannot be resent from disk.
                        FileUtils.deleteDirWihtFile(file);

                    }

                    @Override
                    public void onSuccess(MyRecordChatEntity response) {
                        Log.i("孙", "response.getData().getSourceLength(): " + response.getData().getSourceLength());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FileUtils.deleteDirWihtFile(file);
                                // The chat payload is "audio[<server path>],<length>", built from
                                // the upload response.
                                sendChartMsg("audio[" + response.getData().getSourcePath() + "]," + response.getData().getSourceLength());

                            }
                        });
                    }

                });


    }


    /**
     * 录音时的提示信息展示
     */
    @SuppressLint("ResourceAsColor")
    private void showVoiceDialog(int start) {
        // Passing 1 shows the release-to-cancel hint. Any other value shows the normal recording
        // hint.
        if (start == 1) {
            dialogImg.setImageResource(R.drawable.record_cancel);
            dialogTextView.setText("松开手指可取消录音");
            tv_myrecord.setText("松开手指 取消录音");

        } else {
            dialogImg.setImageResource(R.drawable.record_animate_01);
            dialogTextView.setText("向上滑动可取消录音");
            tv_myrecord.setText("松开手指 完成录音");
        }
        dialogTextView.setTextSize(14);
        ll_voice_container.setVisibility(View.VISIBLE);
    }



    //关于和教室video以及音频控制的公共方法
    public void requestSendRecord() {
        // Switches the chat bar between text and voice input, but only once RECORD_AUDIO is
        // granted. Each switch flips istext_chat, so two grants in a row return to the starting
        // mode.
        PermissionFunctionDialogUtil.with(this)
                .loadContentstr(6)
                .loadPermission(Manifest.permission.RECORD_AUDIO)
                .setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
                    @Override
                    public void onHavePermission() {
                        if (istext_chat){
                            tv_myrecord.setVisibility(View.VISIBLE);
                            et_talk_msg_content.setVisibility(View.GONE);
                            iv_talk_msg_send.setVisibility(View.INVISIBLE);
                            iv_talk_voice.setImageResource(R.drawable.btn_textchat2);
                            istext_chat = false;
                        }else {
                            tv_myrecord.setVisibility(View.GONE);
                            et_talk_msg_content.setVisibility(View.VISIBLE);
                            iv_talk_msg_send.setVisibility(View.VISIBLE);
                            iv_talk_voice.setImageResource(R.drawable.btn_voicechat2);
                            istext_chat = true;
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onGoLoad(String[] permissions) {
                        // Asks the system for the permissions the dialog passes in. The same
                        // toggle as onHavePermission runs only when all of them are granted;
                        // otherwise only a toast is shown.
                        liveHelper.rxPermissions
                                .request(permissions)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            if (istext_chat){
                                                tv_myrecord.setVisibility(View.VISIBLE);
                                                et_talk_msg_content.setVisibility(View.GONE);
                                                iv_talk_msg_send.setVisibility(View.INVISIBLE);
                                                iv_talk_voice.setImageResource(R.drawable.btn_textchat2);
                                                istext_chat = false;
                                            }else {
                                                tv_myrecord.setVisibility(View.GONE);
                                                et_talk_msg_content.setVisibility(View.VISIBLE);
                                                iv_talk_msg_send.setVisibility(View.VISIBLE);
                                                iv_talk_voice.setImageResource(R.drawable.btn_voicechat2);
                                                istext_chat = true;
                                            }
                                        } else {
                                            ToastUtils.makeText(Live2CourseActivity.this, "权限申请失败", 0).show();
                                        }
                                    }
                                });
                    }
                }).launch();

    }

    public void banSendMessage(){

    }

    /**
     * Returns an animator that sets the view's layout height to each value from start to end. The
     * caller must start it, and the view must already have layout params.
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * true shows the cover and false hides it with GONE, so the hidden cover takes no layout
     * space.
     */
    protected void setErrorState(boolean isError) {
        setCoverVisibility(isError ? View.VISIBLE : View.GONE);
    }

    /**
     * mCoverView must be assigned before this is called.
     */
    public final void setCoverVisibility(int visibility) {
        mCoverView.setVisibility(visibility);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onTogglecollect() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int mOrientation = newConfig.orientation;
    }

    /*在教室上课时  进行语音在线聊天*/
    private class CountTime implements Runnable{

        @Override
        public void run() {
            while (mRecorder!=null){
                try {
                    // An interrupt only prints the trace; the loop keeps running while mRecorder
                    // is non-null.
                    Thread.sleep(100);//记录音频的时间 每100毫秒检查一次
                    AudioRecordBean recorder = mRecorder;
                    if(recorder!=null){
                        boolean isRecoder = recorder.getmRecorder().isRecording();
                        if (isRecoder) {//录音中。。。
                            // Each tick adds 0.1 s, so 600 ticks while recording reach the 60 s
                            // limit.
                            recorder.setRecordSeconds(recorder.getRecordSeconds() + 0.1);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // mRecorder may be cleared between posting this runnable and
                                    // running it on the UI thread, so it is checked again here.
                                    if (mRecorder == null)
                                        return;
                                    double volume = 0;
                                    // A max volume under 0.01 skips the division and leaves volume
                                    // at 0.
                                    if (mRecorder.getmRecorder() != null && !(mRecorder.getmRecorder().getMaxVolume() < 0.01)){
                                        // Scales the level to 0–250. Real volume at 20% of max
                                        // gives 50, which shows record_animate_05.
                                        volume = (float)(mRecorder.getmRecorder().getRealVolume()) / mRecorder.getmRecorder().getMaxVolume() * 250;
                                    }

                                    if(volume < 0){
                                        dialogImg.setImageResource(R.drawable.record_animate_01);
                                    }else if(volume > 12 && volume < 24){
                                        dialogImg.setImageResource(R.drawable.record_animate_02);
                                    }else if(volume > 24 && volume < 32){
                                        dialogImg.setImageResource(R.drawable.record_animate_03);
                                    }else if(volume > 32 && volume < 40){
                                        dialogImg.setImageResource(R.drawable.record_animate_04);
                                    }else if(volume > 40 && volume < 60){
                                        dialogImg.setImageResource(R.drawable.record_animate_05);
                                    }else if(volume > 60 && volume < 200){
                                        dialogImg.setImageResource(R.drawable.record_animate_06);
                                    }else if(volume > 200){
                                        dialogImg.setImageResource(R.drawable.record_animate_01);
                                    }

                                    if (mRecorder != null) {
                                        // Truncates the recorded seconds, so 59.9 still counts as
                                        // 59.
                                        int inttime = Double.valueOf(mRecorder.getRecordSeconds()).intValue();
                                        if (inttime>=60){
                                            if (mRecorder != null) {
                                                // Recording stops and its length is saved before
                                                // mRecorder is cleared. Clearing it also ends the
                                                // counting loop.
                                                mRecorder.getmRecorder().stopRecording();
                                                audioDuration = mRecorder.getRecordSeconds();
                                                mRecorder = null;
                                            }
                                            ll_voice_container.setVisibility(View.GONE);
                                            isRecoding = false;
                                            // The upload starts only after recording has stopped,
                                            // so the file is complete.
                                            postVoiceFile(audioPath);//开始上传音频
                                            closeKeybord(et_talk_msg_content,Live2CourseActivity.this);//关闭软键盘
                                            tv_myrecord.setVisibility(View.GONE);
                                            et_talk_msg_content.setVisibility(View.VISIBLE);
                                            iv_talk_msg_send.setVisibility(View.VISIBLE);
                                            // After the automatic stop the bar always goes back to
                                            // text mode.
                                            iv_talk_voice.setImageResource(R.drawable.btn_voicechat);istext_chat = true;
                                            et_talk_msg_content.requestFocus();
                                        }
                                    }
                                }
                            });
                        }
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class MsgContentTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        /**
         * Shows the length against 100 and turns the counter accent-colored past 100. The text
         * itself is not cut here. The color is reset on every change so it drops back once the
         * text is short enough.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String msgContent = et_talk_msg_content.getText().toString();
            tv_talk_limit_tip.setTextColor(getResources().getColor(R.color.textColor_666));
            if (TextUtils.isEmpty(msgContent)) {
                tv_talk_limit_tip.setText("0/100");
            } else {
                tv_talk_limit_tip.setText(msgContent.length() + "/" + 100);
                if (msgContent.length()>100){
                    tv_talk_limit_tip.setTextColor(getResources().getColor(R.color.colorAccent));
                }
            }
        }
    }

    private class AgroaAGEventHandler implements AGEventHandler {

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            Log.w("TAG","onFirstRemoteVideoDecoded.    uid "+uid+"   width "+width+"   height "+height+"  elapsed "+elapsed);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Log.w("TAG","onJoinChannelSuccess.    channel "+channel+"   uid "+uid+"   elapsed "+elapsed);
            // Every camera is put back with no render view, so its volume meter is skipped until a
            // view is stored for it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (TalkInitEntity.CameraListBean camera : talk_cameraList) {
                        talk_RendererMap.put(camera, null);
                    }
                }
            });
            if (liveController!=null){
                liveController.setNoVolume();
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            LLog.w("onUserOffline.   uid "+(uid)+"   reason "+(reason));
        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume){
            // Returns early on a null or empty array, so the posted runnable never sees an empty
            // list.
            if (speakers == null || speakers.length == 0)return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    for (int i = 0; i < speakers.length; i++) {
                        LLog.w("onAudioVolumeIndication.   speakers[i].uid:  "+(speakers[i].uid)+"   speakers[i].volume: "+speakers[i].volume);
                        // Every entry in the map is checked for each speaker. Entries whose view
                        // is still null are skipped.
                        Set<TalkInitEntity.CameraListBean> talks = talk_RendererMap.keySet();
                        for (TalkInitEntity.CameraListBean talk : talks) {
                            View renderview = talk_RendererMap.get(talk);

                            if (renderview != null) {
                                if (talk.getUid() == speakers[i].uid) {
                                    ImageView iv_volume_muc = renderview.findViewById(R.id.iv_volume_mic);

                                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_volume_muc.getLayoutParams();
                                    linearParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                                    // Agora reports volume from 0 to 255, which maps to a bar of
                                    // 0–12 dp. Volume 128 gives (int) 6.02 = 6 dp.
                                    linearParams.height = PUtil.dip2px(getApplicationContext(), (int) (speakers[i].volume / 255.0f * 12));
                                    iv_volume_muc.setLayoutParams(linearParams);
                                }
                            }
                        }
                        // The uid 0 entry drives the local mic meter iv_volume_mic instead of a
                        // remote camera view.
                        if (speakers[i].uid == 0) {
                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_volume_mic.getLayoutParams();
                            linearParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                            linearParams.height = PUtil.dip2px(getApplicationContext(), (int) (speakers[i].volume / 255.0f * 12));
                            iv_volume_mic.setLayoutParams(linearParams);
                        }
                    }
                }
            });
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            LLog.w("onUserJoined.   uid "+(uid)+"   elapsed "+elapsed);
            doRenderRemoteUi(uid);
        }

        @Override
        public void onLastmileQuality(int quality) {
            LLog.w("onLastmileQuality.   quality "+quality);
        }

        @Override
        public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {

        }

    }

    /**
     * Click handler for one answer option. the_answer_list, textlist2 and linearLayoutlist2 must
     * use the same order and length, because one index addresses all three.
     */
    class answerItemOnClickListener implements View.OnClickListener{

        private int index;
        answerItemOnClickListener(int i){
            // index is zero-based; i = 1 selects the first option.
            index = i - 1;    //传入的 i 是 从1开始的
        }
        @Override
        public void onClick(View view) {

            //如果是 单选 单选样式的判断逻辑是由 choicetype 的值决定的
            if (answersheetinfoEntity.getChoicetype() == 0){
                for (int i = 0 ; i < the_answer_list.size() ; ++i){
                    if (i != index){
                        the_answer_list.get(i).setAns_state(0);
                        textlist2.get(i).setTextColor(getResources().getColor(R.color.colorDarkBlue));
                        linearLayoutlist2.get(i).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_normal));
                    }else {
                        textlist2.get(i).setTextColor(getResources().getColor(R.color.Color_fff));
                        the_answer_list.get(i).setAns_state(1);
                        linearLayoutlist2.get(i).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_press));
                    }
                }
            }else{
                //提交的答案 非 单选 样式
                if (the_answer_list.get(index).getAns_state() == 0){
                    textlist2.get(index).setTextColor(getResources().getColor(R.color.Color_fff));
                    linearLayoutlist2.get(index).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_press));
                    the_answer_list.get(index).setAns_state(1);
                }else {    //再次点击则 取消 选择的按钮
                    textlist2.get(index).setTextColor(getResources().getColor(R.color.colorDarkBlue));
                    linearLayoutlist2.get(index).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_normal));
                    the_answer_list.get(index).setAns_state(0);
                }
            }
        }
    }

    ///聊天隐藏动作监听
    private class HideEditTextListener implements LiveHideEditTextListener {
        @Override
        public void onHideEditText() {
            LLog.w("closeKeybord-------");
            // The tap works as a toggle. If either input bar is open, it only closes both bars and
            // their keyboards. Otherwise it flips the tool bars.
            if (ll_msg_bottom_container.getVisibility() == View.VISIBLE || ll_danmu_container.getVisibility() == View.VISIBLE) {
                ll_msg_bottom_container.setVisibility(View.GONE);
                ll_danmu_container.setVisibility(View.GONE);

                //隐藏键盘
                closeKeybord(et_talk_msg_content, Live2CourseActivity.this);
                // Both fields are closed, since either one may hold the keyboard.
                closeKeybord(et_danmu,Live2CourseActivity.this);
            } else {
                if (top_tool_container.getVisibility() == View.VISIBLE) {
                    top_tool_container.setVisibility(View.GONE);
                    ll_live_bottom_tool_container.setVisibility(View.GONE);
                    cover_player_controller_right_container.setVisibility(View.GONE);

                    // The recording cover's bottom bar is always set opposite to the top and
                    // bottom tool bars, so only one set of controls shows at a time.
                    if (recordingController != null && recordingController.mControllerCover!=null) {
                        recordingController.mControllerCover.mbottom_container.setVisibility(View.VISIBLE);
                    }
                } else {

                    top_tool_container.setVisibility(View.VISIBLE);
                    ll_live_bottom_tool_container.setVisibility(View.VISIBLE);
                    cover_player_controller_right_container.setVisibility(View.VISIBLE);

                    if (!bool_isTalking && null != talk_cameraList) {
                        talk_cameraList.size();
                    }

                    if (recordingController != null  && recordingController.mControllerCover!=null) {
                        recordingController.mControllerCover.mbottom_container.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    ///播放监听
    private class LivePlayerEventListener implements OnPlayerEventListener {
        @Override
        public void onPlayerEvent(int event, Bundle bundle) {
            switch (event) {
                case -99004:
                    startLivePlayTimeMillis = getServicetTimeStamp();
                    // Clears any pending 547 message first, so repeated start events leave only
                    // one timer pending instead of stacking several.
                    mHandler.removeMessages(MESSAGE_LOG_ID);
                    // Picks a delay of 130 to just under 220 seconds, as Math.random() is in [0,
                    // 1). For example, 0.5 gives (45 + 130) * 1000 = 175000 ms.
                    long duration = (long) ((Math.random() * 90 + 130) * 1000);
                    Log.i("Dev", "OnPlayerEventListener.PLAYER_EVENT_ON_START: " + duration);
                    // The timer is re-armed on every start and resume, each time with a new random
                    // delay.
                    mHandler.sendEmptyMessageDelayed(MESSAGE_LOG_ID, duration);
                    LLog.w("when you call start  ");
                    setImapingDuration();
                    // Returning here also skips the break; it only skips hiding the music view
                    // when none exists.
                    if (mLLMusic == null) return;
                    // Posts the hide to the UI thread, so it works whatever thread delivers the
                    // player event.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLLMusic.setVisibility(View.GONE);
                        }
                    });
                    break;
                case -99005:
                    LLog.w("when you call pause");
                    break;
                case -99006:
                    // Resume resets the play start time and the 547 timer the same way start does,
                    // but does not touch the music view.
                    startLivePlayTimeMillis = getServicetTimeStamp();
                    mHandler.removeMessages(MESSAGE_LOG_ID);
                    long duration2 = (long) ((Math.random() * 90 + 130) * 1000);
                    Log.i("Dev", "OnPlayerEventListener.PLAYER_EVENT_ON_START: " + duration2);
                    mHandler.sendEmptyMessageDelayed(MESSAGE_LOG_ID, duration2);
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
                    // isStartLive goes false only on destroy. Render, audio decoder start and
                    // buffering start set it true.
                    isStartLive = false;
                    break;
                case -99016:
                    LLog.w("when play complete");
                    break;
                case -99015:
                    LLog.w("when player start render video stream1");
                    isStartLive = true;

                    // Only the first render after another state moves to state 1; later render
                    // events leave the state, the pending 517 message and the status UI as they
                    // are.
                    if (live_state_current != LIVE_STATE_LIVE_ING) {
                        live_state_current = LIVE_STATE_LIVE_ING;
                        mHandler.removeMessages(MESSAGE_MEETING);
                        handleStatus(false, -1, "");
                        active_according_to_status();
                    }

                    break;
                case -99021:
                    LLog.e("when player start render audio stream");
                    break;
                case -99022:
                    LLog.e("when audio decoder start");
                    isStartLive = true;
                    // With no live controller there is nothing to seek, so the event is dropped.
                    if (liveController == null) return;

                    // Only course ware type "5" seeks. Playback is aligned to elapsed server time:
                    // for example, current 1000500 and start 1000000 give seekTime 500.
                    if ("5".equals(mCourseDetailEntity.getData().getCourseWareType())) {
                        long currentTimeStamp = getServicetTimeStamp();
                        int seekTime = (int) (currentTimeStamp - startTimeStamp);
                        LLog.w("seekTime:  "+seekTime);
                        // A zero duration or an offset past the end pauses and returns instead of
                        // seeking outside the stream.
                        if (liveController.getDuration() == 0 || seekTime > liveController.getDuration()) {
                            liveController.pause();
                            return;
                        }
                        liveController.seekTo(seekTime);
                    }

                    break;
                case -99023:
                    LLog.e("when audio seek rendering start");
                    break;
                case -99026:
                    LLog.e("not support seek ,may be live.");
                    break;
                case -99027:
                    LLog.e("on meta data update");
                    break;
                case -99024:
                    LLog.e("network bandwidth");
                    break;
                case -99025:
                    LLog.e("bad interleaving");
                    break;
                case -99028:
                    LLog.e("Failed to handle timed text track properly.");
                    break;
                case -99029:
                    LLog.e("Subtitle track was not supported by the media framework.");
                    break;
                case -99030:
                    LLog.e("Reading the subtitle track takes too long.");
                    break;
                case -99001:
                    LLog.e("when decoder set data source  ");
                    break;
                case -99010:
                    LLog.e("when decoder start buffering stream");
                    isStartLive = true;
                    break;
                case -99011:
                    LLog.e("when decoder buffering stream end");
                    break;
                case -99031:
                    LLog.e("on play status update");
                    break;
                case -99050:
                    LLog.e("if you set data provider for player, call back this method when provider start load data.");
                    break;
                case -99051:
                    LLog.e("call back this method when provider load data success.");
                    break;
                case -99052:
                    LLog.e("call back this method when provider load data error.");
                    break;
            }
        }
    }

    /**
     * This listener differs from the live listener only on audio decoder start. It never touches
     * timers, live state or seeking.
     */
    private class RtcPlayerEventListener implements OnPlayerEventListener {
        @Override
        public void onPlayerEvent(int event, Bundle bundle) {
            switch (event) {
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
                    isStartLive = false;
                    break;
                case -99021:
                    LLog.e("when player start render audio stream");
                    break;
                case -99022:
                    LLog.e("when audio decoder start1");
                    isStartLive = true;
                    if (liveController == null) return;

                    // mute the course player while talking is off
                    if (!bool_isTalking) {
                        LLog.e("liveController setNoVolume");
                        if (liveController != null) {
                            liveController.setNoVolume();
                        }
                    }
                    break;
                case -99023:
                    LLog.e("when audio seek rendering start");
                    break;
                case -99026:
                    LLog.e("not support seek ,may be live.");
                    break;
                case -99027:
                    LLog.e("on meta data update");
                    break;
                case -99024:
                    LLog.e("network bandwidth");
                    break;
                case -99025:
                    LLog.e("bad interleaving");
                    break;
                case -99028:
                    LLog.e("Failed to handle timed text track properly.");
                    break;
                case -99029:
                    LLog.e("Subtitle track was not supported by the media framework.");
                    break;
                case -99030:
                    LLog.e("Reading the subtitle track takes too long.");
                    break;
                case -99001:
                    LLog.e("when decoder set data source  ");
                    break;
                case -99010:
                    LLog.e("when decoder start buffering stream");
                    isStartLive = true;
                    break;
                case -99011:
                    LLog.e("when decoder buffering stream end");
                    break;
                case -99031:
                    LLog.e("on play status update");
                    break;
                case -99050:
                    LLog.e("if you set data provider for player, call back this method when provider start load data.");
                    break;
                case -99051:
                    LLog.e("call back this method when provider load data success.");
                    break;
                case -99052:
                    LLog.e("call back this method when provider load data error.");
                    break;
            }
        }
    }
}
