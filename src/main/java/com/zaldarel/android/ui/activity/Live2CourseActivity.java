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


}
