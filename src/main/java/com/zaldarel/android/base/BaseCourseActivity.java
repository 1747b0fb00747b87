package com.zaldarel.android.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.dhh.websocket.RxWebSocketUtil;
import com.dhh.websocket.WebSocketSubscriber;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.EasyPhotos;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.cyberlink4.engine.DLNAContainer;
import com.zaldarel.android.cyberlink4.engine.MultiPointController;
import com.zaldarel.android.cyberlink4.inter.IController;
import com.zaldarel.android.cyberlink4.service.DLNAService;
import com.zaldarel.android.entity.CWHoneworkCountEntity;
import com.zaldarel.android.entity.CWRelationCountEntity;
import com.zaldarel.android.entity.CheckLoginEntity;
import com.zaldarel.android.entity.CourseSignEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.FeedbackQuestionnaireEntity;
import com.zaldarel.android.entity.ListUserHomeworkListEntity;
import com.zaldarel.android.entity.LiveGoodsBean;
import com.zaldarel.android.entity.LiveSwitchEntity;
import com.zaldarel.android.entity.ws.CloseSingleMic;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ijkplayer.control.MediaController;
import com.zaldarel.android.ijkplayer.cover.ControllerCover;
import com.zaldarel.android.ui.activity.Live2CourseActivity;
import com.zaldarel.android.ui.activity.LiveDialogAnswerSheetActivity;
import com.zaldarel.android.ui.activity.LiveDialogAttachmentActivity;
import com.zaldarel.android.ui.activity.LiveDialogExamsActivity;
import com.zaldarel.android.ui.activity.LiveDialogServerysActivity;
import com.zaldarel.android.ui.activity.LiveFeedbackQuestionnaireActivity;
import com.zaldarel.android.ui.fragment.VpAnswerFragment;
import com.zaldarel.android.ui.fragment.VpGroupchatFragment;
import com.zaldarel.android.ui.fragment.VpHomeworkListFragment;
import com.zaldarel.android.ui.fragment.VpHomworkFragment;
import com.zaldarel.android.ui.fragment.VpIntroduceFragment;
import com.zaldarel.android.ui.listener.OnExamsMessageEvent;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.FileUtils;
import com.zaldarel.android.utils.GlideEngine;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.Sentry;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.websocket.TalkExamsEntity;
import com.zaldarel.android.websocket.TalkServerysEntity;
import com.zaldarel.android.websocket.TalkmodelManager;
import com.zaldarel.android.websocket.entity.AnswerSheetInfoEntity;
import com.zaldarel.android.websocket.entity.AttachmentMsgEntity;
import com.zaldarel.android.websocket.entity.TalkAddBlackListEntity;
import com.zaldarel.android.websocket.entity.TalkAllowraiseEntity;
import com.zaldarel.android.websocket.entity.TalkCloseCameraEntity;
import com.zaldarel.android.websocket.entity.TalkDelBlackListEntity;
import com.zaldarel.android.websocket.entity.TalkGagEntity;
import com.zaldarel.android.websocket.entity.TalkHistoryMsgEntity;
import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zaldarel.android.websocket.entity.TalkLeaveEntity;
import com.zaldarel.android.websocket.entity.TalkLoginEntity;
import com.zaldarel.android.websocket.entity.TalkLoginsEntity;
import com.zaldarel.android.websocket.entity.TalkMsgEntity;
import com.zaldarel.android.websocket.entity.TalkOpenCameraEntity;
import com.zaldarel.android.websocket.entity.TalkRaiseEntity;
import com.zaldarel.android.websocket.entity.TalkSendMsgEntity;
import com.zaldarel.android.websocket.entity.UnpushAttachmentMsgEntity;
import com.zaldarel.android.widget.AlertDialogManager;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import com.zaldarel.android.widget.ScrollListView;
import com.zaldarel.android.widget.emojihorizantal.EmojiWidget;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.WebSocket;

import okio.ByteString;

import org.cybergarage.upnp.Device;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Subclasses supply the playback clock (getCurrentTime, getplayEnd), extra handler cases
 * (sHandleMessage) and the reaction to socket events (onGetMessage). The class itself is the click
 * listener for every button in the cast dialog built by initVideoMapping.
 */
public abstract class BaseCourseActivity extends BaseEyeActivity implements View.OnClickListener {
    private ImageView iv_reflash;
    /**
     * Holds the most recent "survey" socket message; each new one replaces it, including "unpush"
     * commands.
     */
    public TalkServerysEntity talkServerysEntity;
    /**
     * Chat tab fragment created in bindViewpager; every chat change from the socket is applied to
     * its talkmodelManager and, separately, to this class's own talkmodelManager when either is
     * non-null.
     */
    public VpGroupchatFragment vpGroupchatFragment;
    public VpAnswerFragment vpAnswerFragment;
    protected LinearLayout ll_back;
    public int courseId;
    /**
     * The in-app player controller, stored by the ClingOnClickListener constructor; play pauses it
     * before casting and the dialog's cancel, exit and back buttons restore its audio volume.
     */
    public MediaController controller;
    /**
     * Second chat-list manager kept alongside the chat fragment's one; every socket chat update is
     * repeated on it when it is non-null.
     */
    protected TalkmodelManager talkmodelManager;
    public LiveHelper liveHelper;
    /**
     * While true, sendChartMsg refuses to send and shows a disconnected toast.
     */
    public boolean be_Force_Godown;
    /**
     * Set from the "init" message and changed by "add_black_list" or "del_black_list" for this
     * user's uid; sendChartMsg refuses to send while it is true.
     */
    public boolean bool_InblackList;
    public EmojiWidget emojiWidget;
    public LiveGoodsBean liveGoodsBean;
    public LiveSwitchEntity liveSwitchEntity;
    protected SeekBar sb_progress;
    protected boolean bool_isTalking;
    protected CommonTabLayout tab_layout;
    protected ViewPager viewpager;
    protected ListUserHomeworkListEntity mListUserHomeworkListEntity;
    /**
     * Becomes true on an "allCamera" message and false on "close_camera_all".
     */
    protected boolean isPeeping;
    protected ScrollListView lv_devices;
    protected int screenWidth;
    protected int screenHeight;
    protected TextView tv_dlna_exit, tv_mapping_tip, tv_title, tv_dlna_play;
    protected TextView tv_name, tvCastCancel;
    protected String pullBranchUrl_Rtc = "https://mov.bn.netease.com/open-movie/nos/mp4/2016/01/11/SBC46Q9DV_hd.mp4";
    protected boolean isTeacherLeave = false;
    /**
     * Set by searchDevices once the DLNA service has been started; ClingOnClickListener uses it to
     * choose between starting a search and just refreshing, and closeWebsocket stops the service
     * only when it is set.
     */
    protected boolean flag_bindServices;
    private VpHomworkFragment vpHomworkFragment;
    public VpIntroduceFragment vpIntroduceFragment;
    private VpHomeworkListFragment vpHomeworkListFragment;
    /**
     * Set once the cast position comes within 3 seconds of the media end, so that branch runs a
     * single time per activity.
     */
    private boolean mStartAutoPlayed;
    /**
     * Together with mPaused this is the cast state that the play button toggles on: playing goes
     * to pause, paused goes to goon, neither starts play from the beginning.
     */
    private boolean mPlaying;
    private boolean mPaused;
    /**
     * True from onSaveInstanceState or onStop until onStart, onResume or onCreate; while it is
     * true, key presses and back presses are swallowed.
     */
    protected boolean mStateSaved;
    /**
     * Pager pages in tab order; TabAdapter takes its count from tab_Tittles but its items from
     * this list, so both must be built under the same conditions.
     */
    protected List<Fragment> fragments = new ArrayList<Fragment>();
    protected List<String> tab_Tittles = new ArrayList<>();
    /**
     * Set in onOpen; stays null before the connection opens and is set back to null by
     * closeWebsocket, so every send checks it first.
     */
    public WebSocket mWebSocket;
    /**
     * Subscription to the socket stream; unsubscribed on "repeat_login" and in closeWebsocket.
     */
    public Subscription subscription;
    /**
     * Parsed from the "init" socket message; its uid and groupid decide check-in matching,
     * black-list targeting and whether study records, sign-in and questionnaires are submitted.
     */
    public TalkInitEntity talkInitEntity;
    public TalkExamsEntity talkExamsEntity;
    /**
     * Set true by the decoder-buffering-start and audio-decoder-start player events and false by
     * the destroy event.
     */
    public boolean isStartLive = false;
    /**
     * Starts true and is replaced by the room config on "init" and by each "allow_raise" message.
     */
    protected boolean bool_allowRaise = true;
    public boolean bool_isGag;
    /**
     * Courseware id used in the socket URL, the study reports, sign-in and the questionnaire
     * query.
     */
    public int cwid = 0;
    /**
     * Playback speed multiplier; studyNew multiplies wall-clock study seconds by it to find how
     * far the media moved, e.g. 120 s at 1.5 means 180 media seconds.
     */
    protected double speed_rate = 1.0;
    public boolean bool_CollectCourse;
    private TextView tv_current, tv_total, tv_dlna_name;
    /**
     * Set true when a "checkin" message carries this user's uid and reset to false by "recheckin".
     */
    public boolean is_Checkin;
    public boolean is_PutCheckin;
    /**
     * onResume restarts the heartbeat only when this counter is 2 or more.
     */
    public int sign_counter = 0;
    /**
     * One of the LIVE_STATE_* values, starting at LIVE_STATE_FIRST_ACCESS; pause and completion
     * send a final study report only when it is above LIVE_STATE_NOT_RECODING (4, 5 or 6), and
     * reports flag inLive only when it equals LIVE_STATE_LIVE_ING.
     */
    public int live_state_current = -1;
    public static boolean isShowStudyWarn;
    //常量开始
    public static final int MSG_READ_DOC = 535;
    public static final int MSG_STUDY_ADD_DOC_RECORD = 534;
    public static final int ON_EMOJI_CHANGE = 193;
    public static final int MSG_STUDY_ADD_LIVE_ATTEND = 533;
    public static final int MSG_STUDY_ADD_ATTEND = 532;
    public static final int MSG_STUDY_ADD_LIVE_RECORD = 547;
    public static final int MSG_STUDY_WARN = 536;
    public static final int REQUEST_CODE_ANSWER_SHEET = 257;
    public static final int MSG_RECONDING_CURRENT_TIME = 389;
    public static final int MSG_WAIT_30_SECONDS = 322;
    public static final int MSG_NOT_VIEW_RIGHT = 258;
    public static final int MSG_STUDY_ADD_RECORD = 528;
    public static final int MSG_END_ATTEMPT = 521;
    public static final int MSG_PLAYBACK_TO_END = 520;
    public static final int MSG_LIVEEND_TO_STARTBACK = 519;
    public static final int MSG_PING_HEART_PACKET = 514;
    public static final int MSG_CAMERA_PERMISSION = 515;
    public static final int MSG_NOT_BEGINNING_LIVEING = 517;
    /**
     * Values for live_state_current; the ordering matters because the study-report checks compare
     * with greater-than rather than equality.
     */
    public static final int LIVE_STATE_FIRST_ACCESS = -1;
    public static final int LIVE_STATE_NOT_BEGINNING = 0;
    public static final int LIVE_STATE_LIVE_ING = 1;
    public static final int LIVE_STATE_END_ATTEMPT = 2;
    public static final int LIVE_STATE_NOT_RECODING = 3;
    public static final int LIVE_STATE_RECODING_ING = 4;
    public static final int LIVE_STATE_NO_LIMIT_RECODING = 5;
    public static final int LIVE_STATE_LIVE_FINISH = 6;
    private static final String ZEROTIME = "00:00:00";
    /**
     * True for any user type other than 1 at construction; the "init" message also sets it true
     * for group ids "4" and "5".
     */
    public boolean isTeacher = (AppConstant.usertype != 1) ? true : false;
    protected CWHoneworkCountEntity mCWHoneworkCountEntity = null;
    /**
     * Tab entries for the CommonTabLayout, rebuilt by initData from tab_Tittles and handed over in
     * tl_2.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Bound to the main looper so every case can touch views directly; posted runnables from the
     * socket callbacks rely on this too.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CAMERA_PERMISSION:
                    // Sends {"type":"cameraAvailable"} once camera permission is known; returns
                    // without reaching sHandleMessage if the socket is not open yet.
                    if (mWebSocket == null) {
                        return;
                    }
                    try {
                        JSONObject cameraJson = new JSONObject();
                        cameraJson.put("type", "cameraAvailable");
                        Log.i("Kai", "传摄像头信息: " + mWebSocket.send(cameraJson.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_STUDY_ADD_ATTEND:
                    // createCourseSignIn reschedules this same message itself on failure, so one
                    // send can turn into a retry chain.
                    createCourseSignIn();
                    break;

                case ON_EMOJI_CHANGE:
                    // emojiWidget must be set before this message is posted, since it is
                    // dereferenced without a check.
                    emojiWidget.refreshWidgetUI(msg);
                    break;
                case MSG_STUDY_ADD_DOC_RECORD:
                    docStudy();
                    break;
                case MSG_STUDY_ADD_RECORD:
                    // Removes any queued duplicate before reporting; studyNew schedules the next
                    // report, and the start time is reset here as well so the next span counts
                    // from now.
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    studyNew();
                    startPlayTimeMillis = getServicetTimeStamp();
                    break;
                case MSG_NOT_VIEW_RIGHT:
                    // Closes the screen when the user has no viewing right.
                    BaseCourseActivity.this.finish();
                    break;
                case AUTO_INCREASING:
                    // Re-arms the cast poll: clears any pending tick, queries the renderer
                    // position on a worker thread and posts the next tick one second later, giving
                    // a 1 Hz loop until stopAutoIncreasing.
                    stopAutoIncreasing();
                    getPositionInfo();
                    startAutoIncreasing();
                    break;

                case MSG_PING_HEART_PACKET:
                    // Removing before re-posting keeps exactly one pending ping; the message
                    // re-posts itself every 30000 ms even while the socket is null, until
                    // closeWebsocket clears the handler.
                    mHandler.removeMessages(MSG_PING_HEART_PACKET);
                    JSONObject pingJson = new JSONObject();
                    try {
                        pingJson.put("type", "ping");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mWebSocket != null) {
                        mWebSocket.send(pingJson.toString());
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_PING_HEART_PACKET, 30000);
                    break;
            }
            // Runs for every message that reaches the end of the switch, including those already
            // handled above.
            sHandleMessage(msg.what);
        }
    };
    /**
     * Marker string the DLNA controller returns when an action is unsupported; duration and
     * position results equal to it are treated as unusable.
     */
    private static final String NOT_IMPLEMENTED = "NOT_IMPLEMENTED";
    /**
     * Id returned by the study-report endpoint and sent back with the next report.
     */
    protected int logId = 0;
    /**
     * Seconds between startPlayTimeMillis and the server timestamp at the moment of the last
     * report.
     */
    protected long studyTime = 0;
    /**
     * Server-time millisecond stamp where the current reporting span began; reset after every
     * successful report and on play, resume, pause and completion.
     */
    protected long startPlayTimeMillis = 0;
    protected int lastPlayTimes = 0;

    /**
     * Set after the first study report that lasts more than 5 seconds, so
     * quaryFeedbackQuestionnaire runs at most once from the reporting path.
     */
    protected boolean isQueary = false;
    //本次视频播放开始点
    private int playStart = 0;
    /**
     * Cast dialog created by initVideoMapping; null until then, so the dialog handlers check it.
     */
    public Dialog diviceDialog = null;
    private IController mController;
    /**
     * Device list taken from DLNAContainer; the play button and item clicks index into it.
     */
    private List<Device> mDevices;
    /**
     * Renderer-reported media length in seconds, 0 until getMediaDuration succeeds; position
     * updates larger than it are ignored.
     */
    private int mMediaDuration;
    private Device mDevice;
    /**
     * initController appends mMappingUrl on each call, and play always uses the first entry, so
     * the URL present at the first device pick is the one that is cast.
     */
    private List<String> urls = new ArrayList<>();
    public String mMappingUrl = "";
    /**
     * Delay in milliseconds between attempts to read the media duration from the renderer.
     */
    private static final int RETRY_TIME = 1000;
    // Auto increasing progress bar
    private static final int AUTO_INCREASING = 8001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh activity starts with key and back handling enabled.
        mStateSaved = false;

    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks the state as saved on API level 11 and above, where this callback is reached
        // before onStop.
        if (Build.VERSION.SDK_INT >= 11) {
            mStateSaved = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After onStop the state is treated as saved until onStart clears it.
        mStateSaved = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStateSaved = false;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Consumes every key press while the state is saved, so no key handling runs between
        // saving state and the next start.
        if (mStateSaved == false)
            return super.onKeyDown(keyCode, event);
        else
            return true;
    }

    @Override
    public void onBackPressed() {
        // Back presses are dropped while the state is saved, for the same reason as onKeyDown.
        if (mStateSaved == false)
            super.onBackPressed();
    }

    /**
     * 初始化View
     */
    protected void initView() {
        // Subclasses must call this before bindViewpager or tl_2, which use both views.
        tab_layout = findViewById(R.id.tab_layout);
        viewpager = findViewById(R.id.viewpager);
    }

    /**
     * Creates the pages in the same order and under the same tests as initData creates titles:
     * introduction unless the courseware type is "1", "3", "4" or "5", then chat, answers when
     * AppConstant.OpenAnswer is set, attachments when the attachment count is non-zero, and the
     * homework list when it is non-empty. Example: type "2", OpenAnswer false, 3 attachments,
     * empty list gives pages introduction, chat, attachments, matching three titles.
     */
    protected void bindViewpager() {

        // Pages from a previous call are discarded, so each call builds new fragment instances.
        fragments.clear();
        // mCourseDetailEntity is read here without a null check, so it must be loaded before this
        // runs.
        String type = mCourseDetailEntity.getData().getCourseWareType();
        if (!type.equals("1")&&!type.equals("3")&& !type.equals("4")&& !type.equals("5")) {
            vpIntroduceFragment = new VpIntroduceFragment().newInstance("introduce");
            fragments.add(vpIntroduceFragment);
        }
        vpGroupchatFragment = new VpGroupchatFragment().newInstance("groupchat");
        fragments.add(vpGroupchatFragment);
        if (mCourseDetailEntity!=null&&AppConstant.OpenAnswer){
            vpAnswerFragment = new VpAnswerFragment().newInstance("answer");
            fragments.add(vpAnswerFragment);
        }
        if (mCourseDetailEntity != null && mCourseDetailEntity.getData().getAttachmentCount() != 0) {
            vpHomworkFragment = new VpHomworkFragment().newInstance("homwork");
            fragments.add(vpHomworkFragment);
        }
        if (mListUserHomeworkListEntity != null && mListUserHomeworkListEntity.getData().getList().size() != 0) {

            vpHomeworkListFragment = new VpHomeworkListFragment().newInstance("homeworklist");
            fragments.add(vpHomeworkListFragment);
        }

        TabAdapter pagerAdapter = new TabAdapter(getSupportFragmentManager());
        // Keeps every tab page alive by making the offscreen limit equal to the tab count.
        viewpager.setOffscreenPageLimit(tab_Tittles.size());
        // A new adapter is set on each call, which replaces the pages shown after a rebuild.
        viewpager.setAdapter(pagerAdapter);

        // Ties the tab strip and pager together; it must follow setAdapter, because it selects
        // page 0.
        tl_2();
        // Shows the attachment count as a badge on the attachment tab; indexOf returns -1 when
        // that fragment is not in the list, and the method then stops before fetching the answer
        // count.
        if (mCourseDetailEntity != null && mCourseDetailEntity.getData().getAttachmentCount() != 0 && vpHomworkFragment != null) {
            try {
                int index = fragments.indexOf(vpHomworkFragment);
                if (index < 0) {
                    return;
                }
                tab_layout.showMsg(index, mCourseDetailEntity.getData().getAttachmentCount());
                tab_layout.setMsgMargin(index, -10, 4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mCourseDetailEntity != null) {
            // Fetches the pending answer count so the answer tab can get its badge.
            findCWRelationCount(mCourseDetailEntity.getData().getCourseWareId());
        }
    }

    /**
     * Requests the homework count for a courseware and shows it as a badge on the homework-list
     * tab, or hides that badge when the count is zero or the response is null.
     */
    public void findCWHomeworkCount(int courseWareId) {
        EasyHttp.get("/api/homework/findCWHomeworkCount")
                .params("courseWareId", courseWareId + "")
                .execute(new SimpleCallBack<CWHoneworkCountEntity>() {

                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CWHoneworkCountEntity response) {
                        LLog.w("ListUserHomeworkListEntity: " + response);
                        mCWHoneworkCountEntity = response;
                        // Badge is shown only when the homework-list page exists; the index is
                        // looked up at response time because the pages may have been rebuilt since
                        // the request.
                        if (mCWHoneworkCountEntity != null && mCWHoneworkCountEntity.getData().getHomeworkCount() != 0 && vpHomeworkListFragment != null) {
                            try {
                                int index = fragments.indexOf(vpHomeworkListFragment);
                                if (index < 0) {
                                    return;
                                }
                                tab_layout.showMsg(index, mCWHoneworkCountEntity.getData().getHomeworkCount());
                                tab_layout.setMsgMargin(index, -10, 4);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // A zero count hides an existing badge rather than leaving a stale
                            // number.
                            try {
                                if (vpHomeworkListFragment != null) {
                                    int index = fragments.indexOf(vpHomeworkListFragment);
                                    if (index < 0) {
                                        return;
                                    }
                                    tab_layout.hideMsg(index);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }
    /**
     * 获取问答消息
     *
     * @param courseWareId
     */
    public void findCWRelationCount(int courseWareId) {
        EasyHttp.get("/api/course/findCWRelationCount")
                .params("courseWareId", "" + courseWareId)
                .execute(new SimpleCallBack<CWRelationCountEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CWRelationCountEntity response) {
                        LLog.w("ListUserHomeworkListEntity  response: " + response);
                        // The answer tab exists only when AppConstant.OpenAnswer is set, so
                        // vpAnswerFragment is null otherwise and no badge is drawn.
                        if (response != null && response.getData().getAnsweringQuestionCount() != 0 && vpAnswerFragment != null) {
                            try {
                                int index = fragments.indexOf(vpAnswerFragment);
                                if (index < 0) {
                                    return;
                                }
                                tab_layout.showMsg(index,response.getData().getAnsweringQuestionCount());
                                tab_layout.setMsgMargin(index, -10, 4);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Binds tab selection to pager page and pager page back to tab selection, then starts on the
     * first page.
     */
    private void tl_2() {
        tab_layout.setTabData(mTabEntities);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // 当页面变化改变tab
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                if (tab_layout != null) {
                    try {
                        tab_layout.setCurrentTab(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        viewpager.setCurrentItem(0);
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        startPlayTimeMillis = getServicetTimeStamp();
        tab_Tittles.clear();
        mTabEntities.clear();

        // mCourseDetailEntity is dereferenced here without a null check, so later null checks on
        // it in this method do not protect this line.
        String type = mCourseDetailEntity.getData().getCourseWareType();
        if (!type.equals("1")&&!type.equals("3")&& !type.equals("4")&&!type.equals("5")) {
            tab_Tittles.add("介绍");
        }
        tab_Tittles.add(getResources().getString(R.string.tab_chat));
        if (mCourseDetailEntity!=null&&AppConstant.OpenAnswer){
            tab_Tittles.add(getResources().getString(R.string.tab_answer));
        }
        if (mCourseDetailEntity != null && mCourseDetailEntity.getData().getAttachmentCount() != 0) {
            tab_Tittles.add(getResources().getString(R.string.tab_attach));
        }
        if (mListUserHomeworkListEntity != null && mListUserHomeworkListEntity.getData().getList().size() != 0) {
            tab_Tittles.add("试卷");
        }
        // Each anonymous entity captures its own index k, so its title comes from the matching
        // position of tab_Tittles at the time it is read; icons are 0, so tabs show text only.
        for (int i = 0; i < tab_Tittles.size(); i++) {
            final int k = i;
            mTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return tab_Tittles.get(k);
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
    }

    /**
     * Current playback value from the subclass; used as the seek bar maximum in
     * setImapingDuration, as currentTime in study reports and as req_time in sign-in.
     */
    public abstract long getCurrentTime();

    protected abstract int getplayStart();

    /**
     * Current media position from the subclass; study reports send it as playEnd and use it to
     * derive playStart.
     */
    protected abstract int getplayEnd();

    /**
     * Receives handler message codes after the base switch, so subclasses add behaviour for their
     * own codes.
     */
    protected abstract void sHandleMessage(int what);


    //答题结束，可以在当前页面显示结果
    protected void answersheet(AnswerSheetInfoEntity answerSheetInfoEntity) {


    }

    /**
     * Called for MSG_STUDY_ADD_DOC_RECORD; the default does nothing.
     */
    public void docStudy() {

    }


    /**
     * Server time in milliseconds used by all study timing; the default returns 0, which makes
     * every studyTime 0, so no study report is sent unless a subclass overrides it.
     */
    public long getServicetTimeStamp() {
        return 0;
    }


    /**
     * Handles the cast dialog buttons; the cancel, exit and back buttons all dismiss the dialog
     * and give the local player back the volume saved by getCurrentVolume, when one was saved.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (diviceDialog != null) {
                    diviceDialog.dismiss();
                    if (controller != null && currentVolume != 0) {
                        controller.resumeAudio(currentVolume);
                    }
                }
                break;
            case R.id.tv_dlna_exit:
                // Stops the renderer before dismissing, so the exit button ends casting whereas
                // cancel and back leave it running.
                stop();
                if (diviceDialog != null) {
                    diviceDialog.dismiss();
                    if (controller != null && currentVolume != 0) {
                        controller.resumeAudio(currentVolume);
                    }
                }
                break;
            case R.id.iv_reflash:
                // Re-reads the container's device list, rebuilds the dialog list and spins the
                // refresh icon once.
                mDevices = DLNAContainer.getInstance().getDevices();
                LLog.d("mDevices size:" + mDevices.size());
                refresh();
                startAnim();
                break;

            case R.id.ll_back:
                if (diviceDialog != null) {
                    diviceDialog.dismiss();
                    if (controller != null && currentVolume != 0) {
                        controller.resumeAudio(currentVolume);
                    }
                }
                break;

            case R.id.tv_dlna_play:
                // Nothing to play without a discovered device.
                if (mDevices == null || mDevices.size() == 0) {
                    return;
                }
                // With no device picked from the list, the first discovered device is selected and
                // initController is run for it.
                if (!selectedDevice) {
                    DLNAContainer.getInstance().setSelectedDevice(mDevices.get(0));
                    initController();
                }
                // Toggles by cast state: playing pauses, paused resumes from the time currently
                // shown in tv_current, and otherwise play starts the first URL from the beginning.
                if (mPlaying) {
                    pause();
                } else if (mPaused) {
                    goon(tv_current.getText().toString().trim());
                } else {
                    play(urls.get(0));//播放当前
                }
                break;
        }
    }

    /**
     * Opens the chat websocket at the configured host plus "student/" and the courseware id (cwid
     * 42 gives host + "student/42") and keeps the subscription so it can be cancelled later.
     */
    protected void contectLink() {
        String hostname = AppConstant.websocketHost + "student" + "/" + cwid;
        Log.i("Kai", "socket聊天连接域名: " + hostname);
        subscription = RxWebSocketUtil.getInstance().getWebSocketInfo(hostname, getApplicationContext()).subscribe(new WebSocketSubscriber() {
            @Override
            public void onError(Throwable e) {
                Log.i("Kai", "聊天socket连接onError:  " + e.getMessage());
                super.onError(e);
            }

            @Override
            public void onOpen(WebSocket webSocket) {
                Log.i("Kai", "socket聊天连接: ");
                mWebSocket = webSocket;

                if (mWebSocket != null) {
                    Log.d("socket--->", "mWebSocket！=null");
                    sendCameraAvaliable();
                }

                if (vpGroupchatFragment != null) {
                    vpGroupchatFragment.setWebSocket(webSocket);
                    vpGroupchatFragment.setNotice(mCourseDetailEntity);
                }
                String token = (String) SharePreUtil.getData(BaseCourseActivity.this, AppConstant.TOKEN, "");
                String
                        sendMsg = new TalkLoginEntity(token, "login", "Android app").toJSONObj().toString();
                if (mWebSocket != null) {
                    mWebSocket.send(sendMsg);
                }
            }

            @Override
            public void onMessage(String message) {
                String jsonStr = message;
                Log.i("Kaisocket--->", "返回message:  " + message);
                if (message != null && message.substring(0, 1).equals("[")) {
                    if (message.contains("[\"b")) {
                        // Frames of four characters or fewer carry no entries and are dropped.
                        if (message.length() <= 4) {
                            return;
                        }
                        // Strips the outer brackets and lets extractMessage split the inner
                        // bracketed entries.
                        String str = message.substring(1, message.length() - 1);
                        List<String> msgList = extractMessage(str);
                        //---------------将返回的多条消息解析给msgEntities集合---------------------------
                        List<TalkMsgEntity> msgEntities = new ArrayList<>();
                        for (int i = 0; i < msgList.size(); i++) {
                            String getMsg = msgList.get(i);
                            // Quotes are removed and fields split on commas; fields are read from
                            // the end (timestamp, uid, groupid, name, avatar as the last five) so
                            // content at index 1 stays fixed. Example: "x,hello,1000,12,6,nm,av"
                            // has 7 fields, giving content "hello", timestamp field 2 = 1000 and
                            // uid field 3 = 12.
                            getMsg = getMsg.replace("\"", "");
                            String[] msg = getMsg.split(",");
                            TalkMsgEntity msgEntity = new TalkMsgEntity();
                            msgEntity.setType("groupMsg");
                            // Audio content holds its own comma, so fields 1 and 2 are joined back
                            // into one content string.
                            if (getMsg.contains("audio")) {
                                msgEntity.setContent(msg[1] + "," + msg[2]);
                                LLog.w("getmsg[2]:  " + msg[3]);
                                msgEntity.setTimestamp(Long.parseLong(msg[msg.length - 5]));
                                TalkMsgEntity.UserOnlineBean userOnline = new TalkMsgEntity.UserOnlineBean();
                                userOnline.setUid(Integer.parseInt(msg[msg.length - 4]));
                                userOnline.setGroupid(msg[msg.length - 3]);
                                userOnline.setName(msg[msg.length - 2]);
                                userOnline.setAvatar(msg[msg.length - 1]);
                                msgEntity.setUserOnline(userOnline);
                            } else {
                                msgEntity.setContent(msg[1]);
                                LLog.w("getmsg[2]:  " + msg[2]);
                                msgEntity.setTimestamp(Long.parseLong(msg[msg.length - 5]));
                                TalkMsgEntity.UserOnlineBean userOnline = new TalkMsgEntity.UserOnlineBean();
                                userOnline.setUid(Integer.parseInt(msg[msg.length - 4]));
                                userOnline.setGroupid(msg[msg.length - 3]);
                                userOnline.setName(msg[msg.length - 2]);
                                userOnline.setAvatar(msg[msg.length - 1]);
                                msgEntity.setUserOnline(userOnline);
                            }
                            msgEntities.add(msgEntity);
                        }
                        //-----------------------------------------
                        if (msgEntities.size() == 0) {
                            if (vpGroupchatFragment != null && vpGroupchatFragment.talkmodelManager != null) {
                                vpGroupchatFragment.talkmodelManager.tv_talk_no_history_msg.setVisibility(View.VISIBLE);
                            }
                            //------------------talkmodelManager------------------------------------------------------
                            if (talkmodelManager != null) {
                                talkmodelManager.tv_talk_no_history_msg.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        if (vpGroupchatFragment != null && vpGroupchatFragment.talkmodelManager != null) {
                            LLog.w("groupMsg- ");
                            // The batch is inserted at position 0, ahead of messages already
                            // shown, in both chat views.
                            vpGroupchatFragment.talkmodelManager.msgEntities.addAll(0, msgEntities);
                            vpGroupchatFragment.talkmodelManager.refreshTalksListView();
                        }
                        LLog.w("groupMsg- ");
                        //------------------talkmodelManager------------------------------------------------------
                        if (talkmodelManager != null) {
                            LLog.w("groupMsg- ");
                            talkmodelManager.msgEntities.addAll(0, msgEntities);
                            talkmodelManager.refreshTalksListView();
                        }
                        //----------------------------------------------------------------------------------------
                        return;
                    } else if (message.contains("[\"a")) {
                        // Drops the closing bracket, then the opening bracket, removes quotes and
                        // splits on commas into fields.
                        String jsonString = message.substring(0, message.length() - 1);
                        String pack[] = jsonString.substring(1).replace("\"", "").split(",");
                        // When the first field is exactly "a", the entry is rebuilt as a groupMsg
                        // object and jsonStr is replaced by its JSON, so the type switch below
                        // handles it as an ordinary chat message.
                        if (pack[0].equals("a")) {
                            TalkMsgEntity talkMsgEntity = new TalkMsgEntity();
                            talkMsgEntity.setType("groupMsg");
                            // Audio content contains "audio[" and a comma, so fields 1 and 2 form
                            // the content as in the batch case.
                            if (message.contains("audio[")) {
                                Log.i("Kai", "聊天Content: " + pack[1] + "," + pack[2]);
                                Log.i("Kai", "聊天Timestamp: " + Long.parseLong(pack[pack.length - 5]));
                                talkMsgEntity.setContent(pack[1] + "," + pack[2]);
                                LLog.w("getmsg[2]:  " + pack[3]);
                                talkMsgEntity.setTimestamp(Long.parseLong(pack[pack.length - 5]));
                                TalkMsgEntity.UserOnlineBean userOnline = new TalkMsgEntity.UserOnlineBean();
                                userOnline.setUid(Integer.parseInt(pack[pack.length - 4]));
                                userOnline.setGroupid(pack[pack.length - 3]);
                                userOnline.setName(pack[pack.length - 2]);
                                userOnline.setAvatar(pack[pack.length - 1]);
                                Log.i("Kai", "聊天Uid: " + Integer.parseInt(pack[pack.length - 4]));
                                Log.i("Kai", "聊天Groupid: " + pack[pack.length - 3]);
                                Log.i("Kai", "聊天Name: " + pack[pack.length - 2]);
                                Log.i("Kai", "聊天Avatar: " + pack[pack.length - 1]);
                                talkMsgEntity.setUserOnline(userOnline);
                                jsonStr = new Gson().toJson(talkMsgEntity, TalkMsgEntity.class);
                            } else {
                                talkMsgEntity.setContent(pack[1]);
                                LLog.w("getmsg[2]:  " + pack[2]);
                                talkMsgEntity.setTimestamp(Long.parseLong(pack[pack.length - 5]));
                                TalkMsgEntity.UserOnlineBean userOnline = new TalkMsgEntity.UserOnlineBean();
                                userOnline.setUid(Integer.parseInt(pack[pack.length - 4]));
                                userOnline.setGroupid(pack[pack.length - 3]);
                                userOnline.setName(pack[pack.length - 2]);
                                userOnline.setAvatar(pack[pack.length - 1]);
                                talkMsgEntity.setUserOnline(userOnline);
                                jsonStr = new Gson().toJson(talkMsgEntity, TalkMsgEntity.class);
                                Log.i("Kai", "聊天Content: " + pack[1] + "," + pack[2]);
                                Log.i("Kai", "聊天Timestamp: " + Long.parseLong(pack[pack.length - 5]));
                                Log.i("Kai", "聊天Uid: " + Integer.parseInt(pack[pack.length - 4]));
                                Log.i("Kai", "聊天Groupid: " + pack[pack.length - 3]);
                                Log.i("Kai", "聊天Name: " + pack[pack.length - 2]);
                                Log.i("Kai", "聊天Avatar: " + pack[pack.length - 1]);
                            }
                        }
                    } else if (message.contains("[\"f\",")) {//弹幕
                        // Subclasses get the raw frame first; the same data is then turned into a
                        // groupMsg chat entry flagged as a bullet comment.
                        onGetMessage("danmu", message);
                        String jsonString = message.substring(0, message.length() - 1);
                        String sArray[] = jsonString.substring(1).replace("\"", "").split(",");
                        TalkMsgEntity talkMsgEntity = new TalkMsgEntity();
                        talkMsgEntity.setType("groupMsg");
                        talkMsgEntity.setContent(sArray[1]);
                        LLog.w("getmsg[2]:  " + sArray[2]);
                        // Bullet comments carry no timestamp field, so local clock time is used;
                        // their trailing fields are ordered uid, name, avatar, groupid, unlike
                        // normal chat entries.
                        talkMsgEntity.setTimestamp(System.currentTimeMillis());
                        talkMsgEntity.setIsdanmu(true);
                        TalkMsgEntity.UserOnlineBean userOnline = new TalkMsgEntity.UserOnlineBean();
                        userOnline.setUid(Integer.parseInt(sArray[sArray.length - 4]));
                        userOnline.setGroupid(sArray[sArray.length - 1]);
                        userOnline.setName(sArray[sArray.length - 3]);
                        userOnline.setAvatar(sArray[sArray.length - 2]);
                        talkMsgEntity.setUserOnline(userOnline);
                        jsonStr = new Gson().toJson(talkMsgEntity, TalkMsgEntity.class);
                    } else if (message.contains("[\"g\",")) {
                        // Only the subclass sees this frame; the JSON parse that follows fails on
                        // an array, so processing stops there.
                        onGetMessage("danmustop", message);

                    }

                }
                // jsonStr is either the raw frame or the JSON built above from an array frame.
                Gson gson = new Gson();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonStr);
                    LLog.w("jsonStr = " + jsonStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Anything that did not parse as a JSON object, or has no "type", is ignored.
                if (jsonObject == null) {
                    return;
                }
                if (!jsonObject.has("type")) {
                    return;
                }
                String type = "";
                try {
                    type = jsonObject.getString("type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                switch (type) {
                    // A single chat message is added to both chat views through refreshMessages.
                    case "groupMsg": {//对话

                        TalkMsgEntity talkMsgEntity = gson.fromJson(jsonStr, new TypeToken<TalkMsgEntity>() {

                        }.getType());

                        if (vpGroupchatFragment != null && vpGroupchatFragment.talkmodelManager != null) {
                            LLog.w("groupMsg- ");
                            vpGroupchatFragment.talkmodelManager.refreshMessages(talkMsgEntity);
                        }
                        LLog.w("groupMsg- ");
                        //------------------talkmodelManager------------------------------------------------------
                        if (talkmodelManager != null) {
                            LLog.w("groupMsg- ");
                            talkmodelManager.refreshMessages(talkMsgEntity);
                        }
                        //----------------------------------------------------------------------------------------
                        break;
                    }
                    case "checkin"://签到
                        // Marks this user as checked in when the broadcast uid equals this user's
                        // uid; a missing or non-numeric uid leaves the flag unchanged.
                        try {
                            JSONObject j = new JSONObject(jsonStr);
                            if (j.has("uid")) {
                                Log.i("Kai", "我收到的签到uid: " + Integer.parseInt(j.getString("uid")));
                                int uid = Integer.parseInt(j.getString("uid"));
                                if (talkInitEntity != null) {
                                    if (talkInitEntity.getUserinfo().getUid() == uid) {
                                        is_Checkin = true;
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.i("Kai", "签到错误: " + e.getMessage());
                        }

                        break;
                    // A roll call applies only to users in group "6"; it records that a call was
                    // made and shows the sign-in dialog only while the course timestamp is before
                    // the course end timestamp.
                    case "startcheckin": //老师发起点名
                        if (talkInitEntity == null) {
                            return;
                        }

                        if (!talkInitEntity.getUserinfo().getGroupid().equals("6")) {
                            return;
                        }
                        is_PutCheckin = true;
                        if (mCourseDetailEntity == null) {
                            return;
                        }
                        if (mCourseDetailEntity.getData().getTimeStamp() >= mCourseDetailEntity.getData().getGmtCourseEndTimeStamp()) {
                            return;
                        }
                        if (talkInitEntity.getUserinfo().getGroupid().equals("6")) {
                            AlertDialogManager.showCheckDiaglog(BaseCourseActivity.this, talkInitEntity, mWebSocket, "签到", "开始点名");
                        }

                        break;
                    // Same as "startcheckin", except an earlier check-in is cleared so the user
                    // must sign in again.
                    case "recheckin": //老师重新点名
                        if (talkInitEntity == null) {
                            return;
                        }

                        if (!talkInitEntity.getUserinfo().getGroupid().equals("6")) {
                            return;
                        }
                        is_PutCheckin = true;
                        is_Checkin = false;
                        if (mCourseDetailEntity == null) {
                            return;
                        }
                        if (mCourseDetailEntity.getData().getTimeStamp() >= mCourseDetailEntity.getData().getGmtCourseEndTimeStamp()) {
                            return;
                        }
                        if (talkInitEntity.getUserinfo().getGroupid().equals("6")) {
                            AlertDialogManager.showCheckDiaglog(BaseCourseActivity.this, talkInitEntity, mWebSocket, "签到", "开始点名");
                        }

                        break;
                    // Updates the chat tab title with the online count, shows the joining user's
                    // name in a banner in each chat view for 2 seconds, then notifies the
                    // subclass.
                    case "login"://用户登录
                        TalkLoginsEntity talkLoginsEntity = gson.fromJson(jsonStr, new TypeToken<TalkLoginsEntity>() {

                        }.getType());

                        if (vpGroupchatFragment != null && fragments.size() != 0) {
                            // indexOf gives -1 when the chat page is missing, so this relies on
                            // the chat fragment being in the list whenever it is non-null.
                            int index = fragments.indexOf(vpGroupchatFragment);
                            Log.i("Kai", "tab_layout.getTitleView(index)2: " + (tab_layout.getTitleView(index) != null));
                            tab_layout.getTitleView(index).setText(String.format("交流(%d)", talkLoginsEntity.getOnline_count()));
                        }
                        if (vpGroupchatFragment != null && vpGroupchatFragment.talkmodelManager != null) {
                            // A join banner already visible is left alone, so joins arriving
                            // within its 2 seconds are not shown.
                            if (vpGroupchatFragment.talkmodelManager.ll_talk_login_msg.getVisibility() != View.VISIBLE) {
                                Log.i("Kai", "vpGroupchatFragment.talkmodelManager.tv_talk_login_msg.getTitleView(index): " + (vpGroupchatFragment.talkmodelManager.tv_talk_login_msg != null));
                                vpGroupchatFragment.talkmodelManager.tv_talk_login_msg.setText(talkLoginsEntity.getUserinfo().getName() + "");
                                vpGroupchatFragment.talkmodelManager.ll_talk_login_msg.setVisibility(View.VISIBLE);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        vpGroupchatFragment.talkmodelManager.ll_talk_login_msg.setVisibility(View.GONE);

                                    }
                                }, 2000);
                            }
                        }
                        //------------------talkmodelManager------------------------------------------------------
                        if (talkmodelManager != null) {
                            if (talkmodelManager.ll_talk_login_msg.getVisibility() != View.VISIBLE) {
                                Log.i("Kai", "talkmodelManager.tv_talk_login_msg: " + (talkmodelManager.tv_talk_login_msg != null));
                                talkmodelManager.tv_talk_login_msg.setText(talkLoginsEntity.getUserinfo().getName() + "");
                                talkmodelManager.ll_talk_login_msg.setVisibility(View.VISIBLE);

                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        talkmodelManager.ll_talk_login_msg.setVisibility(View.GONE);

                                    }
                                }, 2000);
                            }

                        }
                        //----------------------------------------------------------------------------------------
                        onGetMessage(type, talkLoginsEntity);
                        break;
                    // Updates the online count in the chat tab title and notifies the subclass.
                    case "leave"://用户离开
                        TalkLeaveEntity talkLeaveEntity = gson.fromJson(jsonStr, new TypeToken<TalkLeaveEntity>() {

                        }.getType());
                        if (vpGroupchatFragment != null && fragments.size() != 0) {
                            int index = fragments.indexOf(vpGroupchatFragment);
                            Log.i("Kai", " tab_layout.getTitleView(index)3: " + (tab_layout.getTitleView(index) != null));
                            tab_layout.getTitleView(index).setText(String.format("交流(%d)", talkLeaveEntity.getOnline_count()));
                        }
                        onGetMessage(type, talkLeaveEntity);
                        break;
                    // Starts the heartbeat, stores the room state, updates the online count,
                    // closes the screen when the user was removed, copies gag, black-list and
                    // raise-hand flags, wraps the exam list for the homework tab and pushes all of
                    // this into the fragments.
                    case "init": //初始化
                        Log.i("Kai--->", "初始化成功");
                        mHandler.sendEmptyMessage(MSG_PING_HEART_PACKET);
                        Type typetInit = new TypeToken<TalkInitEntity>() {

                        }.getType();
                        talkInitEntity = gson.fromJson(jsonStr, typetInit);
                        if (talkInitEntity == null) {
                            return;
                        }
                        if (vpGroupchatFragment != null && fragments.size() != 0) {
                            int index = fragments.indexOf(vpGroupchatFragment);
                            Log.i("Kai", "tab_layout.getTitleView(index): " + (tab_layout.getTitleView(index) != null));
                            tab_layout.getTitleView(index).setText(String.format("交流(%d)", talkInitEntity.getOnline_count()));
                        }
                        // A removed user is told so and the screen closes before any other state
                        // is applied.
                        if (talkInitEntity.getUserinfo().isTakeoff()) {//当前用户是否被踢
                            ToastUtils.makeText(BaseCourseActivity.this, "对不起，您已被请出教室。", Toast.LENGTH_LONG).show();
                            finish();
                            return;
                        }
                        bool_InblackList = talkInitEntity.getUserinfo().isIs_black_list();
                        bool_isGag = talkInitEntity.getRoom_config().isGag();
                        bool_allowRaise = talkInitEntity.getRoom_config().isAllow_raise();
                        talkExamsEntity = new TalkExamsEntity();
                        talkExamsEntity.setExamList(talkInitEntity.getExam());
                        // Group ids "4" and "5" count as teacher.
                        if (talkInitEntity.getUserinfo().getGroupid().equals("4")) {
                            isTeacher = true;
                        }
                        if (talkInitEntity.getUserinfo().getGroupid().equals("5")) {
                            isTeacher = true;
                        }
                        if (vpGroupchatFragment != null) {
                            vpGroupchatFragment.setBool_InblackList(bool_InblackList);
                            vpGroupchatFragment.setBool_isGag(bool_isGag);
                            vpGroupchatFragment.talkmodelManager.initTalk(talkInitEntity);
                            vpGroupchatFragment.setLiveHelper(liveHelper);
                        }
                        if (vpIntroduceFragment != null && mCourseDetailEntity != null) {
                            vpIntroduceFragment.getWaresByCourseId(mCourseDetailEntity);
                        }
                        // For courseware types "1", "3" and "4" the homework tab shows the exam
                        // list delivered by the socket; other types fetch the list over HTTP.
                        if (vpHomeworkListFragment != null) {
                            String type1 = mCourseDetailEntity.getData().getCourseWareType();
                            if (type1.equals("1") || type1.equals("3") || type1.equals("4")) {
                                vpHomeworkListFragment.refreshHomework(talkExamsEntity);
                            } else {
                                vpHomeworkListFragment.getUserHomeworkList(mCourseDetailEntity.getData().getCourseWareId());
                            }
                        }

                        onGetMessage(type, talkInitEntity);
                        break;
                    // Both mic messages parse into the same CloseSingleMic shape and differ only
                    // in the type key passed to the subclass.
                    case "closeSingleMic": //互动单独关闭麦
                        CloseSingleMic closeSingleMic = gson.fromJson(jsonStr, new TypeToken<CloseSingleMic>() {

                        }.getType());
                        onGetMessage(type, closeSingleMic);
                        break;
                    case "closeAllMic": //互动中用户所有麦被关闭
                        CloseSingleMic closeAllMic = gson.fromJson(jsonStr, new TypeToken<CloseSingleMic>() {

                        }.getType());
                        onGetMessage(type, closeAllMic);
                        break;
                    case "answersheetinfo":
                        AnswerSheetInfoEntity answerSheetInfoEntity = gson.fromJson(jsonStr, new TypeToken<AnswerSheetInfoEntity>() {

                        }.getType());

                        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT; in portrait an open
                        // answer-sheet screen is updated through EventBus, otherwise a new one is
                        // started unless step is 0, while landscape goes to the answersheet hook.
                        if (getResources().getConfiguration().orientation == 1) {
                            boolean isPUSh = AppTools.isActivityTop(LiveDialogAnswerSheetActivity.class, BaseCourseActivity.this);
                            if (isPUSh) {
                                EventBus.getDefault().post(answerSheetInfoEntity);
                            } else {
                                if (answerSheetInfoEntity.getStep() != 0) {
                                    Configuration configuration = getResources().getConfiguration();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("intOrientation", configuration.orientation);
                                    bundle.putSerializable("answersheetinfoEntity", answerSheetInfoEntity);
                                    AppTools.startForResultActivity(BaseCourseActivity.this, LiveDialogAnswerSheetActivity.class, REQUEST_CODE_ANSWER_SHEET, bundle, false);
                                }
                            }

                        } else {
                            answersheet(answerSheetInfoEntity);

                        }
                        break;
                    case "pushattachment":
                        // Opens the attachment dialog screen with the current orientation, the
                        // courseware id and the pushed attachment.
                        AttachmentMsgEntity attachmentMsgEntity = gson.fromJson(jsonStr, new TypeToken<AttachmentMsgEntity>() {

                        }.getType());
                        Configuration configuration = getResources().getConfiguration();
                        Bundle bundle = new Bundle();
                        bundle.putInt("intOrientation", configuration.orientation);
                        bundle.putInt("cwid", cwid); //课件id
                        bundle.putSerializable("attachmentMsgEntity", attachmentMsgEntity);
                        AppTools.startForwardActivity(BaseCourseActivity.this, LiveDialogAttachmentActivity.class, bundle, false);

                        break;
                    case "unpushattachment":
                        UnpushAttachmentMsgEntity unpushAttachmentMsgEntity = gson.fromJson(jsonStr, new TypeToken<UnpushAttachmentMsgEntity>() {

                        }.getType());
                        break;
                    // Inserts the history marker at the top, then the history list above it, so
                    // existing [m1] with history [h1, h2] becomes [h1, h2, marker, m1]; an empty
                    // or missing history shows the no-history label instead.
                    case "chatlist": //获取历史信息

                        Log.i("Kai", "获取历史数据: ");
                        Type typeHistory = new TypeToken<TalkHistoryMsgEntity>() {

                        }.getType();
                        TalkHistoryMsgEntity talkHistoryMsgEntity = gson.fromJson(jsonStr, typeHistory);
                        final List<TalkMsgEntity> historyMessages = talkHistoryMsgEntity.getChatlist();
                        if (historyMessages == null || historyMessages.size() == 0) {
                            if (vpGroupchatFragment != null && vpGroupchatFragment.talkmodelManager != null) {
                                vpGroupchatFragment.talkmodelManager.tv_talk_no_history_msg.setVisibility(View.VISIBLE);
                            }
                            //------------------talkmodelManager------------------------------------------------------
                            if (talkmodelManager != null) {
                                talkmodelManager.tv_talk_no_history_msg.setVisibility(View.VISIBLE);
                            }
                            //----------------------------------------------------------------------------------------
                            return;
                        }
                        if (vpGroupchatFragment != null && vpGroupchatFragment.talkmodelManager != null) {
                            TalkMsgEntity history_message = new TalkMsgEntity();//提示以上为历史数据
                            history_message.setType("history_message");
                            history_message.setContent("   以上为最近消息   ");
                            vpGroupchatFragment.talkmodelManager.msgEntities.add(0, history_message);
                            vpGroupchatFragment.talkmodelManager.msgEntities.addAll(0, historyMessages);
                            vpGroupchatFragment.talkmodelManager.refreshTalksListView();
                        }
                        //------------------talkmodelManager------------------------------------------------------
                        if (talkmodelManager != null) {
                            TalkMsgEntity history_message = new TalkMsgEntity();//提示以上为历史数据
                            history_message.setType("history_message");
                            history_message.setContent("   以上为最近消息   ");
                            talkmodelManager.msgEntities.add(0, history_message);
                            talkmodelManager.msgEntities.addAll(0, historyMessages);
                            talkmodelManager.refreshTalksListView();
                        }
                        //----------------------------------------------------------------------------------------
                        break;

                    case "exam": //试卷推送信息
                        // Refreshes the homework tab and notifies the subclass; an "unpush" stops
                        // there, otherwise an open exam screen gets the update through EventBus
                        // and a new one is started when none is on top.
                        Log.i("Kai", "试卷推送信息: ");
                        Type typeex = new TypeToken<TalkExamsEntity>() {

                        }.getType();
                        talkExamsEntity = gson.fromJson(jsonStr, typeex);
                        if (vpHomeworkListFragment != null) {
                            vpHomeworkListFragment.refreshHomework(talkExamsEntity);
                        }
                        onGetMessage(type, talkExamsEntity);
                        if (talkExamsEntity.getCmd().equals("unpush")) {
                            return;
                        }
                        // configuration and bundle were declared in the "pushattachment" case and
                        // share the switch scope, so they must be assigned again here before use.
                        configuration = getResources().getConfiguration();
                        bundle = new Bundle();
                        bundle.putInt("intOrientation", configuration.orientation);
                        bundle.putSerializable("talkExamsEntity", talkExamsEntity);

                        if (AppTools.isActivityTop(LiveDialogExamsActivity.class, BaseCourseActivity.this)) {
                            EventBus.getDefault().post(new OnExamsMessageEvent(talkExamsEntity));
                        } else {
                            AppTools.startForwardActivity(BaseCourseActivity.this, LiveDialogExamsActivity.class, bundle, false);
                        }
                        break;
                    case "raise": //举手信息
                        LLog.w("---------------------------------------------------------------");
                        TalkRaiseEntity talkRaiseEntity = gson.fromJson(jsonStr, new TypeToken<TalkRaiseEntity>() {

                        }.getType());

                        onGetMessage(type, talkRaiseEntity);
                        break;
                    case "survey": //调查问卷发起
                        // Stores the survey and notifies the subclass; unless it is an "unpush",
                        // any survey screen already open is finished before a new one is started
                        // with this survey.
                        Type typesur = new TypeToken<TalkServerysEntity>() {

                        }.getType();
                        talkServerysEntity = gson.fromJson(jsonStr, typesur);
                        onGetMessage(type, talkServerysEntity);
                        if (talkServerysEntity.getCmd().equals("unpush")) {
                            return;
                        }
                        if (ActivityUtils.isActivityExists("com.zaldarel.android", "com.zaldarel.android.ui.activity.LiveDialogServerysActivity")) {
                            ActivityUtils.finishActivity(LiveDialogServerysActivity.class);
                        }
                        configuration = getResources().getConfiguration();
                        bundle = new Bundle();
                        bundle.putInt("intOrientation", configuration.orientation);
                        bundle.putSerializable("talkServerysEntity", talkServerysEntity);
                        AppTools.startForwardActivity(BaseCourseActivity.this, LiveDialogServerysActivity.class, bundle, false);
                        break;
                    // Keeps the pushed product data in liveGoodsBean and passes it to the
                    // subclass.
                    case "pushLiveShop": //直播商品信息
                        Log.i("Kai", "/推送/取消推送商品jsonStr: " + jsonStr);
                        Type typesLiveShop = new TypeToken<LiveGoodsBean>() {

                        }.getType();
                        liveGoodsBean = gson.fromJson(jsonStr, typesLiveShop);
                        onGetMessage(type, liveGoodsBean);
                        break;
                    // Keeps the product icon switch in liveSwitchEntity and passes it to the
                    // subclass.
                    case "setLiveShop": //推送商品开关
                        Log.i("Kai", "推送商品图标开关jsonStr: " + jsonStr);
                        Type typesLiveShopSwitch = new TypeToken<LiveSwitchEntity>() {

                        }.getType();
                        liveSwitchEntity = gson.fromJson(jsonStr, typesLiveShopSwitch);
                        onGetMessage(type, liveSwitchEntity);
                        break;

                    case "askformic": //上麦流程
                        // Answers the teacher's mic request with ishasmic true and this user's
                        // uid; it reads talkInitEntity without a null check, so it assumes "init"
                        // came first.
                        JSONObject jsonmic = new JSONObject();
                        try {
                            jsonmic.put("type", "hasmic");
                            jsonmic.put("ishasmic", true);
                            jsonmic.put("uid", talkInitEntity.getUserinfo().getUid());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (mWebSocket != null) {
                            mWebSocket.send(jsonmic.toString());
                        }
                        break;
                    case "open_camera":
                        TalkOpenCameraEntity tOpen = gson.fromJson(jsonStr, new TypeToken<TalkOpenCameraEntity>() {

                        }.getType());
                        onGetMessage(type, tOpen);
                        break;
                    // The "allCamera" list marks that other users' cameras are being watched.
                    case "allCamera"://当前房间已开启摄像的用户
                        isPeeping = true;
                        TalkOpenCameraEntity allCamera = gson.fromJson(jsonStr, new TypeToken<TalkOpenCameraEntity>() {

                        }.getType());
                        onGetMessage(type, allCamera);
                        break;
                    case "close_camera":
                        TalkCloseCameraEntity tClose = gson.fromJson(jsonStr, new TypeToken<TalkCloseCameraEntity>() {

                        }.getType());
                        onGetMessage(type, tClose);
                        break;
                    case "close_camera_all":
                        isPeeping = false;
                        onGetMessage(type, null);
                        break;
                    case "repeat_login": //重复登录
                        // The same account logged in elsewhere: the stream and socket are torn
                        // down first so no more messages arrive, then a non-cancelable dialog
                        // closes the screen on confirm.
                        if (subscription != null) {
                            if (!subscription.isUnsubscribed()) {

                                subscription.unsubscribe();
                            }
                        }
                        if (mWebSocket != null) {
                            mWebSocket.cancel();
                        }
                        repeatLoginDialog(BaseCourseActivity.this, "确定", "您的账号已在其他设备登录，即将退出当前课件观看");
                        break;
                    case "take_off": //踢出房间
                        ToastUtils.makeText(BaseCourseActivity.this, "对不起，您已被请出教室。", Toast.LENGTH_LONG).show();
                        finish();
                        break;
                    case "gag": // 禁言
                        // Stores the gag flag and appends a system notice at the end of both chat
                        // views, unlike history, which is inserted at the top.
                        TalkGagEntity talkGagEntity = gson.fromJson(jsonStr, new TypeToken<TalkGagEntity>() {

                        }.getType());
                        bool_isGag = talkGagEntity.isGag();
                        if (vpGroupchatFragment != null && vpGroupchatFragment.talkmodelManager != null) {
                            vpGroupchatFragment.setBool_isGag(bool_isGag);
                            TalkMsgEntity talkMsgEntity = new TalkMsgEntity();
                            talkMsgEntity.setType("gag");
                            talkMsgEntity.setContent(talkGagEntity.getContent());
                            vpGroupchatFragment.talkmodelManager.msgEntities.add(talkMsgEntity);
                            vpGroupchatFragment.talkmodelManager.refreshTalksListView();
                        }
                        //------------------talkmodelManager------------------------------------------------------
                        if (talkmodelManager != null) {
                            TalkMsgEntity talkMsgEntity = new TalkMsgEntity();
                            talkMsgEntity.setType("gag");
                            talkMsgEntity.setContent(talkGagEntity.getContent());
                            talkmodelManager.msgEntities.add(talkMsgEntity);
                            talkmodelManager.refreshTalksListView();
                        }
                        //----------------------------------------------------------------------------------------
                        onGetMessage(type, null);
                        break;
                    case "allow_raise": // 允许举手
                        // Stores whether raising hands is allowed and appends the notice to both
                        // chat views.
                        TalkAllowraiseEntity talkAllowraiseEntity = gson.fromJson(jsonStr, new TypeToken<TalkAllowraiseEntity>() {

                        }.getType());
                        bool_allowRaise = talkAllowraiseEntity.isAllow_raise();
                        if (vpGroupchatFragment != null && vpGroupchatFragment.talkmodelManager != null) {
                            TalkMsgEntity talkMsgEntity = new TalkMsgEntity();
                            talkMsgEntity.setType("allow_raise");
                            talkMsgEntity.setContent(talkAllowraiseEntity.getContent());
                            vpGroupchatFragment.talkmodelManager.msgEntities.add(talkMsgEntity);
                            vpGroupchatFragment.talkmodelManager.refreshTalksListView();
                        }
                        //------------------talkmodelManager------------------------------------------------------
                        if (talkmodelManager != null) {
                            TalkMsgEntity talkMsgEntity = new TalkMsgEntity();
                            talkMsgEntity.setType("allow_raise");
                            talkMsgEntity.setContent(talkAllowraiseEntity.getContent());
                            talkmodelManager.msgEntities.add(talkMsgEntity);
                            talkmodelManager.refreshTalksListView();
                        }
                        //----------------------------------------------------------------------------------------
                        onGetMessage(type, null);
                        break;
                    case "add_black_list": //拉入黑名单
                        // Only a black-listing of this user's uid changes state and adds a notice;
                        // the subclass is notified in every case.
                        TalkAddBlackListEntity talkAddBlackListEntity = gson.fromJson(jsonStr, new TypeToken<TalkAddBlackListEntity>() {

                        }.getType());
                        if (talkAddBlackListEntity.getUid() == talkInitEntity.getUserinfo().getUid()) {
                            bool_InblackList = true;
                            if (vpGroupchatFragment != null && vpGroupchatFragment.talkmodelManager != null) {
                                vpGroupchatFragment.setBool_InblackList(bool_InblackList);
                                TalkMsgEntity talkMsgEntity = new TalkMsgEntity();
                                talkMsgEntity.setType("add_black_list");
                                talkMsgEntity.setContent("您已被助教屏蔽发言");
                                vpGroupchatFragment.talkmodelManager.msgEntities.add(talkMsgEntity);
                                vpGroupchatFragment.talkmodelManager.refreshTalksListView();
                            }
                            //------------------talkmodelManager------------------------------------------------------
                            if (talkmodelManager != null) {
                                TalkMsgEntity talkMsgEntity = new TalkMsgEntity();
                                talkMsgEntity.setType("add_black_list");
                                talkMsgEntity.setContent("您已被助教屏蔽发言");
                                talkmodelManager.msgEntities.add(talkMsgEntity);
                                talkmodelManager.refreshTalksListView();
                            }
                            //----------------------------------------------------------------------------------------
                        }
                        onGetMessage(type, null);
                        break;
                    case "del_black_list": //从黑名单除去
                        // Clears the black-list flag only when the message names this user's uid.
                        TalkDelBlackListEntity talkDelBlackListEntity = gson.fromJson(jsonStr, new TypeToken<TalkDelBlackListEntity>() {

                        }.getType());
                        if (talkDelBlackListEntity.getUid() == talkInitEntity.getUserinfo().getUid()) {
                            bool_InblackList = false;
                            if (vpGroupchatFragment != null && vpGroupchatFragment.talkmodelManager != null) {
                                vpGroupchatFragment.setBool_InblackList(bool_InblackList);
                                TalkMsgEntity talkMsgEntity = new TalkMsgEntity();
                                talkMsgEntity.setType("del_black_list");
                                talkMsgEntity.setContent("您已被取消屏蔽，可以发言了");
                                vpGroupchatFragment.talkmodelManager.msgEntities.add(talkMsgEntity);
                                vpGroupchatFragment.talkmodelManager.refreshTalksListView();
                            }
                            //------------------talkmodelManager------------------------------------------------------
                            if (talkmodelManager != null) {
                                TalkMsgEntity talkMsgEntity = new TalkMsgEntity();
                                talkMsgEntity.setType("del_black_list");
                                talkMsgEntity.setContent("您已被取消屏蔽，可以发言了");
                                talkmodelManager.msgEntities.add(talkMsgEntity);
                                talkmodelManager.refreshTalksListView();
                            }
                            //----------------------------------------------------------------------------------------
                        }
                        onGetMessage(type, null);
                        break;
                    case "classover":

                        LLog.w("classover");
                        LLog.w("classover");
                        onGetMessage(type, null);
                        break;
                }
            }

            @Override
            public void onMessage(ByteString bytes) {

            }

        });
    }


    /**
     * Runs the camera permission dialog helper; when the permission is held or granted on request,
     * MSG_CAMERA_PERMISSION is posted after 100 ms to report availability, and a cancel or denial
     * sends nothing.
     */
    private void sendCameraAvaliable() {
        Log.d("--->", "摄像头权限：" + ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA));
        PermissionFunctionDialogUtil.with(this)
                .loadContentstr(8)
                .loadPermission(Manifest.permission.CAMERA)
                .setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
                    @Override
                    public void onHavePermission() {
                        mHandler.sendEmptyMessageDelayed(MSG_CAMERA_PERMISSION, 100);
                    }

                    @Override
                    public void onGoLoad(String[] load) {
                        liveHelper.rxPermissions.request(load)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            mHandler.sendEmptyMessageDelayed(MSG_CAMERA_PERMISSION, 100);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {


                    }
                }).launch();

    }

    /**
     * Splits a string into the contents of bracket pairs that open with [" and close with "]; an
     * opening is counted only before a quote and a closing only after one. Example:
     * ["a","1"],["b","2"] gives "a","1" and "b","2".
     */
    public static List<String> extractMessage(String msg) {
        List<String> spList = new ArrayList<String>();
        int count1 = 0;//记录前括号
        int count2 = 0;//记录" ]总数
        int index = 0;
        for (int i = 0; i < msg.length(); i++) {
            char ss = msg.charAt(i);
            if (ss == '[' && i + 1 < msg.length() && msg.charAt(i + 1) == '\"') {
                count1 = count1 + 1;
                // The start index is recorded only when a new pair opens while all earlier pairs
                // are closed.
                if (count1 == count2 + 1) {
                    index = i;
                }
            } else if (ss == ']') {
                // The check i - 1 > 0 skips a closing bracket at index 1, which cannot end a pair
                // that also needs an opening bracket and quote.
                if (i - 1 > 0 && msg.charAt(i - 1) == '\"') {
                    count2 = count2 + 1;
                    if (count2 == count1) {//相等说明 其中一对[ ]已找到
                        String contentStr = msg.substring(index + 1, i);
                        spList.add(contentStr);
                    }
                }
            }
        }
        return spList;
    }

    /**
     * Receives each socket event by type key; the payload is null for "close_camera_all", "gag",
     * "allow_raise", the black-list types and "classover", and the raw frame string for "danmu"
     * and "danmustop".
     */
    protected abstract void onGetMessage(String key, Object data);

    /**
     * 压缩图片
     *
     * @param photoPaths
     */
    public void compressWithLs(List<String> photoPaths) {
        Luban.with(this)
                .load(photoPaths)                                   // 传人要压缩的图片列表
                .ignoreBy(50)                                  // 忽略不压缩图片的大小
                .setTargetDir(liveHelper.getPhotoPath())
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        LLog.w("---头像的路径: " + file.getAbsolutePath());
                        LLog.w("---大小: " + file.length());
                        LLog.w("---name: " + file.getName());
                        postImageFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.makeText(BaseCourseActivity.this, "图片处理失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();    //启动压缩
    }

    /**
     * Uploads one image with busType chat_image, deletes the local file whatever the outcome, and
     * on success sends "img[" plus the returned sourcePath plus "]" as a chat message.
     */
    private void postImageFile(File file) {

        EasyHttp.post("/api/common/upload")
                .params("busType", "chat_image")
                .params("file", file, file.getName(), null)
                .timeStamp(true)
                .execute(new ProgressDialogCallBack<String>(null, false, false) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        LLog.w("onError: " + e.getMessage());
                        FileUtils.deleteDirWihtFile(file);
                    }

                    @Override
                    public void onSuccess(String responseData) {
                        LLog.w("response: " + responseData);
                        FileUtils.deleteDirWihtFile(file);
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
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
     * Time of the last send that passed the throttle in sendChartMsg.
     */
    private long firstClickTime = 0;
    /**
     * Sends a chat message over the socket after checking, in order, that the room is initialized,
     * chat is not gagged, the user is not black-listed and not disconnected, and that 5 seconds
     * have passed since the last accepted send.
     */
    public void sendChartMsg(String string) {

        if (talkInitEntity == null || mWebSocket == null) {
            ToastUtils.makeText(this, "聊天室初始化失败", Toast.LENGTH_LONG).show();
            return;
        }

        if (bool_isGag) {
            ToastUtils.makeText(this, "管理员已关闭群聊功能", Toast.LENGTH_LONG).show();
            return;
        }
        if (bool_InblackList) {
            ToastUtils.makeText(this, "您已被助教禁言", Toast.LENGTH_LONG).show();
            return;
        }

        if (be_Force_Godown){
            ToastUtils.makeText(this, "您已和聊天服务器断开，无法发送", Toast.LENGTH_LONG).show();
            return;
        }

        long current = System.currentTimeMillis();
        long secondTime = current;
        LLog.w("secondTime - firstClickTime:  " + (secondTime - firstClickTime));

        // A send within 5000 ms of the previous accepted one is dropped without a message.
        if (secondTime - firstClickTime < 5000) {//禁止5秒才发下一条
            return;
        }
        // The throttle time is stamped before the empty-text check, so rejecting an empty message
        // also starts a new 5-second wait.
        firstClickTime = secondTime;
        if (TextUtils.isEmpty(string.trim())) {
            ToastUtils.makeText(this, "对不起，待发消息不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        TalkSendMsgEntity sendMsgEntity = new TalkSendMsgEntity(string);
        mWebSocket.send(sendMsgEntity.toJSONObj().toString());

    }

    /**
     * Tears down in order: clears the live flag, stops casting, removes every pending handler
     * message (ping, study, sign-in and cast-poll timers), stops the DLNA service if it was
     * started, closes the socket with code 3000 and cancels it, then unsubscribes the stream.
     */
    public void closeWebsocket() {
        Live2CourseActivity.isLiveing = false;
        stop();
        mHandler.removeCallbacksAndMessages(null);

        if (flag_bindServices) {
            try {
                stopDLNAService();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mWebSocket != null) {
            mWebSocket.close(3000, "手动关闭");
            mWebSocket.cancel();
            mWebSocket = null;
        }
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // All socket, timer and cast teardown happens before the activity's own destruction.
        closeWebsocket();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStateSaved = false;
        // Restarts the heartbeat on return only once sign_counter has reached 2.
        if (sign_counter >= 2) {
            mHandler.sendEmptyMessage(MSG_PING_HEART_PACKET);
        }
        // Screen size is re-read on each resume, so rotation while in the background is picked up.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Once course, room and exam data are all loaded, each resume refreshes the homework tab
        // in the same way as "init" and updates its badge count.
        if (vpHomeworkListFragment != null) {
            if (mCourseDetailEntity != null && talkInitEntity != null && talkExamsEntity != null) {
                String type = mCourseDetailEntity.getData().getCourseWareType();
                if (type.equals("1") || type.equals("3") || type.equals("4")) {
                    vpHomeworkListFragment.refreshHomework(talkExamsEntity);
                } else {
                    vpHomeworkListFragment.getUserHomeworkList(mCourseDetailEntity.getData().getCourseWareId());
                }
                findCWHomeworkCount(mCourseDetailEntity.getData().getCourseWareId());
            }
        }
    }

    /**
     * Shows a dialog that cannot be dismissed by back or outside touch; its only button closes the
     * activity.
     */
    public void repeatLoginDialog(Activity activity, String btn, String hint) {
        new ConfirmAlertDialog(activity).builder()
                .setMsg(hint)
                .setCancelable(false)
                .setPositiveTextColor()
                .setPositiveButton(btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
    }

    /**
     * Click handler for the cast button; its constructor stores the player controller in the outer
     * controller field, so the dialog handlers can restore its volume later.
     */
    public class ClingOnClickListener implements View.OnClickListener {
        public ClingOnClickListener(MediaController controller) {
            BaseCourseActivity.this.controller = controller;
        }

        @Override
        public void onClick(View v) {
            // The first click starts the DLNA service and searches; later clicks only rebuild the
            // list from devices found so far.
            if (!flag_bindServices) {
                searchDevices();
            } else {
                refresh();
            }
            // Shows the no-device tip or the device list depending on what is known at click time,
            // resets the device label and opens the dialog.
            if (diviceDialog != null) {
                if (mDevices == null || mDevices.size() == 0) {
                    tv_mapping_tip.setVisibility(View.VISIBLE);
                    lv_devices.setVisibility(View.GONE);
                } else {
                    lv_devices.setVisibility(View.VISIBLE);
                    tv_mapping_tip.setVisibility(View.GONE);
                }
                tv_dlna_name.setText("暂无投屏");
                diviceDialog.show();
            }
        }
    }

    /**
     * Sets the cast seek bar maximum from getCurrentTime; getMediaDuration later replaces it with
     * the renderer's reported length.
     */
    protected void setImapingDuration() {
        if (sb_progress != null) {
            sb_progress.setMax((int) getCurrentTime());
        }
    }

    /**
     * 创建Dialog
     *
     * @param layout
     * @return
     */
    protected Dialog createDialog(int layout) {
        Dialog dialog = new Dialog(this, R.style.ActionDialogStyle);
        // 填充对话框的布局
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(layout, null);
        //设置dialog显示位置
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = getWindowManager().getDefaultDisplay().getWidth(); //设置宽度
            lp.height = getWindowManager().getDefaultDisplay().getHeight(); //设置高度
            dialogWindow.setAttributes(lp);
            //将布局设置给Dialog
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);//点击外部可以让dialog消失
        }
        return dialog;
    }

    /**
     * Creates the cast dialog and looks up all its views; it must run before initListeners,
     * ClingOnClickListener or any cast action, which use these views without null checks.
     */
    protected void initVideoMapping(Context context) {
        diviceDialog = createDialog(R.layout.divice_layout);
        lv_devices = (ScrollListView) diviceDialog.findViewById(R.id.lv_device);
        tvCastCancel = (TextView) diviceDialog.findViewById(R.id.tv_cancel);
        tv_mapping_tip = (TextView) diviceDialog.findViewById(R.id.tv_mapping_tip);
        tv_title = (TextView) diviceDialog.findViewById(R.id.tv_title);
        tv_dlna_play = (TextView) diviceDialog.findViewById(R.id.tv_dlna_play);
        tv_dlna_exit = (TextView) diviceDialog.findViewById(R.id.tv_dlna_exit);
        iv_reflash = (ImageView) diviceDialog.findViewById(R.id.iv_reflash);
        sb_progress = (SeekBar) diviceDialog.findViewById(R.id.seekbar_video);
        ll_back = (LinearLayout) diviceDialog.findViewById(R.id.ll_back);
        tv_name = (TextView) diviceDialog.findViewById(R.id.tv_name);
        tv_dlna_name = (TextView) diviceDialog.findViewById(R.id.tv_dlna_name);
        tv_current = (TextView) diviceDialog.findViewById(R.id.tv_current);
        tv_total = (TextView) diviceDialog.findViewById(R.id.tv_total);
        selectedDevice = false;
        // Max 100 is a placeholder until getMediaDuration sets the real length in seconds.
        sb_progress.setMax(100);
    }

    /**
     * Wires the dialog buttons to onClick, makes a list item select that device and start
     * initController, and refreshes the list on the UI thread whenever the container reports a
     * device change.
     */
    protected void initListeners() {
        tvCastCancel.setOnClickListener(this);
        tv_dlna_play.setOnClickListener(this);
        tv_dlna_exit.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        iv_reflash.setOnClickListener(this);
        iv_reflash.setOnClickListener(this);
        lv_devices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedDevice = true;
                DLNAContainer.getInstance().setSelectedDevice(mDevices.get(position));
                initController();
            }
        });

        DLNAContainer.getInstance().setDeviceChangeListener(new DLNAContainer.DeviceChangeListener() {
            @Override
            public void onDeviceChange(Device device) {
                // Device changes may be reported off the main thread, so the list refresh is
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        });
    }

    private void setController(IController controller) {
        mController = controller;
    }

    /**
     * Hook called from play's worker thread after every play attempt, whether or not it succeeded.
     */
    protected void mappingSuccess() {

    }

    /**
     * List adapter showing each device's friendly name; a null list counts as empty.
     */
    private class DeviceAdapter extends BaseAdapter {
        private final List<Device> devicess;

        public DeviceAdapter(List<Device> mDevices) {
            this.devicess = mDevices;
        }


        @Override
        public int getCount() {
            return devicess == null ? 0 : devicess.size();
        }

        @Override
        public Object getItem(int position) {
            return devicess != null ? devicess.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            // Row views are reused through a holder stored as the view tag, though the text view
            // is still looked up on every call.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(BaseCourseActivity.this, R.layout.devices_items, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.listview_item_line_one = (TextView) convertView.findViewById(R.id.listview_item_line_one);
            //设置数据
            if (devicess != null && devicess.size() > position) {
                holder.listview_item_line_one.setText(devicess.get(position).getFriendlyName());
            }
            return convertView;
        }
    }

    static class ViewHolder {
        private TextView listview_item_line_one;
    }

    /**
     * Creates a new controller, reads the selected device, queues the cast URL, shows the
     * courseware name, wires the seek bar and starts play; a missing controller or device only
     * produces a toast and a log line.
     */
    private void initController() {
        setController(new MultiPointController());
        mDevice = DLNAContainer.getInstance().getSelectedDevice();
        urls.add(mMappingUrl);
        tv_name.setText(mCourseDetailEntity.getData().getCourseWareName());
        if (mController == null || mDevice == null) {
            Toast.makeText(getApplicationContext(), "Invalidate operation", Toast.LENGTH_SHORT).show();
            LLog.d("Controller or Device is null, finish this activity");
        }
        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_current.setText(secToTime(progress));
                // A user drag stops the poll so renderer updates do not move the thumb while
                // dragging.
                if (fromUser) {
                    stopAutoIncreasing();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                stopAutoIncreasing();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the poll resumes and the renderer seeks to the dragged second
                // formatted as HH:MM:SS.
                startAutoIncreasing();
                int playTime = seekBar.getProgress();
                seek(secToTime(playTime));
            }
        });
        tv_dlna_play.setOnClickListener(this);
        if (urls.size() != 0) {
            play(urls.get(0));
        }
    }

    /**
     * true shows the play label and false the pause label, so the button names the action that is
     * available next.
     */
    private void showPlay(boolean isPlay) {
        if (isPlay) {
            tv_dlna_play.setText("播放");
        } else {
            tv_dlna_play.setText("暂停");
        }
    }


    private void setCurrentTime(String currentTime) {
        tv_current.setText(currentTime);
    }

    private void setTotalTime(String totalTime) {
        tv_total.setText(totalTime);
    }

    private int currentVolume = 0;

    /**
     * Saves the music-stream volume so the local player can get it back after casting; values of 2
     * or less are replaced by 70 percent of the voice-call stream maximum, e.g. a maximum of 10
     * gives 7.
     */
    private void getCurrentVolume() {

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);

            LLog.w("currentVolume  " + currentVolume);
            if (currentVolume <= 2) {
                currentVolume = (int) (streamMaxVolume * 0.7);
            }
        }
    }

    /**
     * Pauses the local player, saves its volume, resets the labels and poll, then calls the
     * blocking controller play on a worker thread; on the UI thread a success shows the device
     * name, marks playing and starts polling, and in every case the duration fetch follows.
     */
    private synchronized void play(final String mediaURI) {
        if (tv_dlna_name != null && mDevice != null) {
            tv_dlna_name.setText("正在链接....");
        }
        if (controller != null && controller.mAssist.isPlaying()) {
            controller.pause();
        }

        //获取当前音量
        getCurrentVolume();

        mPaused = false;
        showPlay(true);
        setCurrentTime("00:00:00");
        setTotalTime("00:00:00");
        setTitle(mediaURI);
        stopAutoIncreasing();//播放第一步
        new Thread() {
            @Override
            public void run() {
                // Network call to the renderer, which is why it runs on a worker thread rather
                // than under the synchronized method.
                final boolean isSuccess = mController.play(mDevice, mediaURI);
                if (isSuccess) {
                    LLog.d("play success");
                } else {
                    LLog.d("play failed..");
                }
                mappingSuccess();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LLog.d("play success and start to get media duration");
                        if (isSuccess) {
                            tv_dlna_name.setText(mDevice.getFriendlyName());
                            mPlaying = true;
                            startAutoIncreasing();
                        }
                        // Shows the pause label after a success and the play label after a
                        // failure.
                        showPlay(!isSuccess);
                        getMediaDuration();//播放第二步
                    }
                });
            }
        }.start();
    }

    /**
     * Reads the duration on a worker thread and applies it on the UI thread; an empty, unsupported
     * or non-positive value is retried every RETRY_TIME milliseconds until a usable one arrives.
     */
    private synchronized void getMediaDuration() {
        new Thread() {
            @Override
            public void run() {
                final String mediaDuration = mController.getMediaDuration(mDevice);
                mMediaDuration = getIntLength(mediaDuration);
                LLog.d("Get media duration and the value is " + mMediaDuration);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(mediaDuration) && !NOT_IMPLEMENTED.equals(mediaDuration) && mMediaDuration > 0) {
                            tv_total.setText(mediaDuration);
                            sb_progress.setMax(mMediaDuration);
                        } else {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LLog.e("Get media duration failed, retry later." + "Duration:" + mediaDuration + "intLength:" + mMediaDuration);
                                    getMediaDuration();
                                }
                            }, RETRY_TIME);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Turns "HH:MM:SS" or "MM:SS" into seconds: "01:02:03" gives 3723 and "02:03" gives 123; other
     * shapes give 0, and a bad number keeps what was summed before it, so "01:xx:03" gives 3600.
     */
    private int getIntLength(String string) {
        if (TextUtils.isEmpty(string)) {
            return 0;
        }
        int length = 0;
        String[] timeArrays = string.split(":");
        try {
            if (timeArrays.length == 3) {
                length += Integer.parseInt(timeArrays[0]) * 60 * 60;
                length += Integer.parseInt(timeArrays[1]) * 60;
                length += Integer.parseInt(timeArrays[2]);
            } else if (timeArrays.length == 2) {
                length += Integer.parseInt(timeArrays[0]) * 60;
                length += Integer.parseInt(timeArrays[1]);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return length;
    }

    /**
     * Schedules one poll tick after a second; the AUTO_INCREASING case re-posts it, forming the
     * loop.
     */
    private void startAutoIncreasing() {
        mHandler.sendEmptyMessageDelayed(AUTO_INCREASING, 1000);
    }

    /**
     * Removes the pending tick, which ends the poll loop.
     */
    private void stopAutoIncreasing() {
        mHandler.removeMessages(AUTO_INCREASING);

    }

    /**
     * 00:00:00
     *
     * @param second
     * @return
     */
    public static String secToTime(int second) {
        String strTime = "00:00:00";
        if (second <= 0) {
            return strTime;
        }
        int minute = second / 60;
        if (minute < 60) {
            second = second % 60;
            strTime = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            return strTime;
        }
        int hour = minute / 60;
        //大于99小时 不显示小时
        if (hour > 99)
            return "99:59:59";
        minute = minute % 60;
        second = second - hour * 3600 - minute * 60;
        strTime = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
        return strTime;
    }

    /**
     * 时间进行补全 00:00:00
     *
     * @param i
     * @return
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else if (i >= 10 && i <= 60)

            retStr = "" + i;
        else retStr = "00";

        return retStr;
    }

    /**
     * Seeks on a worker thread, moves the seek bar to the target on success, then restarts the
     * poll if casting is marked as playing or stops it otherwise.
     */
    private synchronized void seek(final String seekTime) {
        new Thread() {
            @Override
            public void run() {
                if (mController.seek(mDevice, seekTime)) {
                    LLog.d("seek success");
                    sb_progress.setProgress(getIntLength(seekTime));
                } else {
                    LLog.d("seek failed..");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlaying) {
                            startAutoIncreasing();
                        } else {
                            stopAutoIncreasing();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Polls the renderer position on a worker thread; only values above 0 and not past
     * mMediaDuration move the seek bar, and reaching the last 3 seconds sets mStartAutoPlayed
     * once.
     */
    private synchronized void getPositionInfo() {
        new Thread() {
            @Override
            public void run() {
                final String position = mController.getPositionInfo(mDevice);
                LLog.d("Get position info and the value is " + position);
                if (!TextUtils.isEmpty(position) && !NOT_IMPLEMENTED.equals(position)) {
                    final int currentPosition = getIntLength(position);
                    if (currentPosition > 0 && currentPosition <= mMediaDuration) {
                        sb_progress.setProgress(getIntLength(position));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (currentPosition >= mMediaDuration - 3 && mMediaDuration > 0) {
                                    if (!mStartAutoPlayed) {
                                        mStartAutoPlayed = true;
                                        LLog.d("start auto play next video");
                                    } else {
                                        return;
                                    }
                                }
                            }
                        });
                    }
                }

            }
        }.start();
    }

    /**
     * Starts the DLNA service, marks it started, reads the devices found so far and rebuilds the
     * list; right after start the list may be empty until the change listener fires.
     */
    public void searchDevices() {
        flag_bindServices = true;
        startDLNAService();
        mDevices = DLNAContainer.getInstance().getDevices();
        LLog.d("mDevices size:" + mDevices.size());
        refresh();
    }

    private void startDLNAService() {
        try {
            Intent intent = new Intent(this, DLNAService.class);
            // On Android 8.0 and later a background start must use startForegroundService;
            // failures are only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//OREO新规
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True after the user picks a device from the list; while false, the play button picks the
     * first discovered device.
     */
    private boolean selectedDevice;

    /**
     * Rebuilds the device list with a new adapter on the UI thread, so it can be called from any
     * thread, and swaps between the list and the no-device tip.
     */
    private void refresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    lv_devices.setAdapter(new DeviceAdapter(mDevices));
                    if (mDevices == null || mDevices.size() == 0) {
                        tv_mapping_tip.setVisibility(View.VISIBLE);
                        lv_devices.setVisibility(View.GONE);
                    } else {
                        lv_devices.setVisibility(View.VISIBLE);
                        tv_mapping_tip.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Stops the poll and shows the play label at once, then pauses the renderer on a worker
     * thread; a success marks paused, a failure restores the pause label and resumes polling.
     */
    private synchronized void pause() {
        stopAutoIncreasing();
        showPlay(true);
        new Thread() {
            @Override
            public void run() {
                final boolean isSuccess = mController.pause(mDevice);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPlay(isSuccess);
                        if (isSuccess) {
                            mPaused = true;
                            mPlaying = false;
                        } else {
                            startAutoIncreasing();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Resumes the renderer from the given HH:MM:SS time on a worker thread; the playing flag is
     * set there, and the UI thread then updates the label and restarts polling on success.
     */
    private synchronized void goon(final String goonTime) {
        new Thread() {
            @Override
            public void run() {
                final boolean isSuccess = mController.goon(mDevice, goonTime);
                if (isSuccess) {
                    mPlaying = true;
                    LLog.d("Go on to play success");
                } else {
                    mPlaying = false;
                    LLog.d("Go on to play failed.");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPlay(!isSuccess);
                        if (isSuccess) {
                            startAutoIncreasing();
                        }

                    }
                });
            }
        }.start();
    }

    /**
     * Always stops the poll; the renderer stop runs on a worker thread only when a controller and
     * a device exist.
     */
    public synchronized void stop() {
        stopAutoIncreasing();
        if (mController == null || mDevice == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                final boolean isSuccess = mController.stop(mDevice);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A successful stop shows the play label.
                        showPlay(isSuccess);
                    }
                });

            }
        }.start();
    }


    /**
     * Spins the refresh icon one full turn around its centre in one second at constant speed and
     * leaves it at the end angle.
     */
    public void startAnim() {
        Animation mAni = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAni.setFillAfter(true); //设定移动后停留在当前位置
        mAni.setDuration(1000);
        mAni.setInterpolator(new LinearInterpolator());
        iv_reflash.startAnimation(mAni);
    }

    private void stopDLNAService() {
        Intent intent = new Intent(this, DLNAService.class);
        stopService(intent);
    }

    /**
     * Reacts to player events for study reporting: start and resume reset the span and schedule a
     * report, pause and completion cancel it and may send a final one; the codes are named by the
     * log lines beside them.
     */
    public class PlayerEventListener implements OnPlayerEventListener {
        /**
         * When true, completion also checks for a feedback questionnaire.
         */
        private boolean bool = false;

        public PlayerEventListener() {
        }

        public PlayerEventListener(boolean b) {
            bool = b;
        }

        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            switch (eventCode) {
                case 99020:
                    LLog.w("on get video rotation.");
                    break;
                case -99052:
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
                    LLog.w("when audio decoder start2");
                    isStartLive = true;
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
                case -99016: //播放完成
                    // Completion cancels the pending report and, in states 4 to 6, sends the final
                    // span and restarts the clock; with the flag set the questionnaire check runs
                    // 500 ms later.
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    if (live_state_current > LIVE_STATE_NOT_RECODING) {
                        stopStudyNew();
                        startPlayTimeMillis = getServicetTimeStamp();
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
                    isStartLive = true;
                    break;
                case -99009:
                    LLog.w("when you call destroy");
                    isStartLive = false;
                    break;
                case -99008:
                    LLog.w("when you call reset");
                    break;
                case -99007:
                    LLog.w("when you call stop");
                    break;
                case -99006: //恢复播放
                    // Resume restarts the span and schedules the next report at a random 130 to
                    // 220 seconds (random times 90 plus 130, in milliseconds).
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    startPlayTimeMillis = getServicetTimeStamp();
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 90 + 130) * 1000));
                    LLog.w("when you call resume");
                    break;
                case -99005: //暂停
                    // Pause cancels the pending report and sends what was watched so far in states
                    // above LIVE_STATE_NOT_RECODING.
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    if (live_state_current > LIVE_STATE_NOT_RECODING) {
                        stopStudyNew();
                        startPlayTimeMillis = getServicetTimeStamp();
                    }

                    LLog.w("when you call pause");
                    break;
                case -99004: //开始播放
                    // Playback start restarts the span, schedules the first report 130 to 220
                    // seconds ahead and sets the cast seek bar maximum.
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    startPlayTimeMillis = getServicetTimeStamp();
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 90 + 130) * 1000));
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
            }
        }


    }

    /**
     * When the user starts dragging the seek bar, the span watched so far is reported with its old
     * position before the jump, then the clock and timer restart.
     */
    public class SeekBarTouchListener implements ControllerCover.SeekBarTouchListener {

        @Override
        public void OnStartTrackingTouch() {
            Log.i("Kai", "拖动监听: ");
            mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
            studyNew();
            startPlayTimeMillis = getServicetTimeStamp();

            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 90 + 130) * 1000));

        }


    }

    /**
     * 提交学习记录
     */
    protected synchronized void studyNew() {
        if (talkInitEntity != null && !talkInitEntity.getUserinfo().getGroupid().equals("6")) {
            return;
        }
        studyTime = (getServicetTimeStamp() - startPlayTimeMillis) / 1000;
        if (playStart == 0) {
            playStart = (int) (getplayEnd() - studyTime * speed_rate);
        }
        if (studyTime <= 5) {
            mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 90 + 130) * 1000));
            return;
        }

        // The questionnaire lookup is tried once, with the first span longer than 5 seconds.
        if (!isQueary) {
            try {
                quaryFeedbackQuestionnaire();
                isQueary = true;

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The same ids and times go both in the query string and in the JSON body.
        String urlJoint = "?userId=" + AppConstant.USERID + "&courseWareId=" + cwid + "&playStart=" + playStart + "&studyTime=" + studyTime;
        EasyHttp.post("/api/course/studyNew" + urlJoint)
                .json("courseWareId", cwid + "")
                .json("currentTime", getCurrentTime())
                .json("logId", logId + "")
                .json("studyTime", studyTime + "")
                .json("speed", speed_rate)
                .json("inLive", (live_state_current == 1) ? true : false)
                .json("gmtStart", startPlayTimeMillis / 1000)
                .json("gmtEnd", (getServicetTimeStamp()) / 1000)
                .json("playStart", playStart)
                .json("playEnd", getplayEnd() + "")
                .headers("client_type", "3")
                .headers("resolution", PUtil.getPhoneSize(this))
                .headers("projectid", "37")
                .execute(new ExSimpleCallBack<CheckLoginEntity>(BaseCourseActivity.this) {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        // A 401 goes to the shared callback; other errors retry in 10 to 30
                        // seconds, and a span over 500 seconds has its start reset before the
                        // retry.
                        if (e.getCode() == 401) {
                            super.onError(e);
                        } else {
                            if (studyTime > 500) {
                                startPlayTimeMillis = getServicetTimeStamp();

                            }
                            mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 20 + 10) * 1000));

                        }
                    }

                    @Override
                    public void onSuccess(CheckLoginEntity response) {
                        // The returned log id links the next report to this one; the next span
                        // starts now at the current media position, and the next report is 130 to
                        // 220 seconds away.
                        logId = response.getData();
                        LLog.w("response:  " + response.getData());
                        mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                        startPlayTimeMillis = getServicetTimeStamp();
                        playStart = getplayEnd();
                        mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 90 + 130) * 1000));

                    }
                });

    }

    /**
     * Sends a final span on pause or completion with the same payload as studyNew but schedules
     * nothing; spans of 5 seconds or less send nothing, and callers reset startPlayTimeMillis
     * themselves.
     */
    protected synchronized void stopStudyNew() {
        Log.i("Kai", "停止学习getServicetTimeStamp(): " + getServicetTimeStamp());
        Log.i("Kai", "停止学习startPlayTimeMillis: " + startPlayTimeMillis);
        studyTime = (getServicetTimeStamp() - startPlayTimeMillis) / 1000;
        if (playStart == 0) {
            playStart = (int) (getplayEnd() - studyTime * speed_rate);
        }
        if (studyTime <= 5) {
            return;
        }

        if (!isQueary) {
            try {
                quaryFeedbackQuestionnaire();
                isQueary = true;

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        Log.i("Kai", " base startPlayTimeMillis / 1000: " + startPlayTimeMillis / 1000);
        String urlJoint = "?userId=" + AppConstant.USERID + "&courseWareId=" + cwid + "&playStart=" + playStart + "&studyTime=" + studyTime;

        EasyHttp.post("/api/course/studyNew" + urlJoint)
                .json("courseWareId", cwid + "")
                .json("currentTime", getCurrentTime())
                .json("logId", logId + "")
                .json("studyTime", studyTime + "")
                .json("speed", speed_rate)
                .json("inLive", (live_state_current == 1) ? true : false)
                .json("gmtStart", startPlayTimeMillis / 1000)
                .json("gmtEnd", (getServicetTimeStamp()) / 1000)
                .json("playStart", playStart)
                .json("playEnd", getplayEnd() + "")
                .headers("client_type", "3")
                .headers("resolution", PUtil.getPhoneSize(this))
                .headers("projectid", "37")
                .execute(new ExSimpleCallBack<CheckLoginEntity>(BaseCourseActivity.this) {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        // Only a 401 is handled; other failures drop this span.
                        if (e.getCode() == 401) {
                            super.onError(e);
                        }

                    }

                    @Override
                    public void onSuccess(CheckLoginEntity response) {
                        logId = response.getData();
                        LLog.w("response:  " + response.getData());
                        playStart = getplayEnd();
                    }
                });

    }

    //提交签到数据
    protected void createCourseSignIn() {

        if (talkInitEntity != null && !talkInitEntity.getUserinfo().getGroupid().equals("6")) {
            return;
        }
        String str = "?req_time=" + getCurrentTime();
        EasyHttp.post("/api/course/createCourseSignIn" + str)
                .json("courseId", mCourseDetailEntity.getData().getCourseId() + "")
                .json("courseWareId", cwid + "")
                .json("projectid", "14")
                .execute(new ExSimpleCallBack<CourseSignEntity>(BaseCourseActivity.this) {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　createCourseSignIn ApiException message: " + e.getMessage());
                        // Errors are recorded in the application's error log, and anything but a
                        // 401 retries after 10 to 30 seconds.
                        mHandler.removeMessages(MSG_STUDY_ADD_ATTEND);
                        String emgs = " ***考勤统计提交***   currentLiveState:  " + live_state_current + "    userId: " + AppConstant.USERID + "  coursewareId: " + cwid;
                        String url = AppConstant.getBaseUrl(getApplicationContext()) + "/api/course/createCourseSignIn";
                        UlimtApplication.getInstance().addErro(e, emgs, url);
                        if (e.getCode() == 401) {
                            super.onError(e);
                        } else {
                            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_ATTEND, (long) ((Math.random() * 20 + 10) * 1000));

                        }
                    }

                    @Override
                    public void onSuccess(CourseSignEntity response) {
                        LLog.w("----------createCourseSignIn------------");
                        // A response with a false result is also retried after 10 to 30 seconds.
                        if (response == null || !response.isData()) {
                            mHandler.removeMessages(MSG_STUDY_ADD_ATTEND);
                            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_ATTEND, (long) ((Math.random() * 20 + 10) * 1000));
                        }
                        String emgs = " ***考勤统计提交***   currentLiveState:  " + live_state_current + "    userId: " + AppConstant.USERID + "  coursewareId: " + cwid + "   CourseSignEntity: " + (response != null && response.isData());
                        // Every response is sent to Sentry as a warning event recording live
                        // state, user, courseware and whether sign-in succeeded.
                        Sentry.captureEvent(new Sentry.SentryEventBuilder()
                                .setMessage(emgs)
                                .setServerName(AppConstant.getBaseUrl(getApplicationContext()) + "/api/course/createCourseSignIn")
                                .setCulprit("https://untrusted-root.badssl.com/")
                                .setLevel(Sentry.SentryEventLevel.WARNING)
                                .setRelease("f035a895a5167ebd20a597d47761e033995e6689"));

                    }
                });
    }

    /**
     * Asks whether the courseware has a questionnaire; state "2" activates it without opening any
     * screen.
     */
    protected void quaryFeedbackQuestionnaire() {
        EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", cwid + "")
                .headers("projectid", "14")
                .execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());

                    }


                    @Override
                    public void onSuccess(FeedbackQuestionnaireEntity response) {
                        LLog.w("response: " + response);
                        String state = response.getData().getState();
                        if (state.equals("2")) {
                            activeQuestionnaire0(response);
                        }

                    }
                });


    }

    /**
     * Activates the questionnaire with its id; the response is only logged.
     */
    protected void activeQuestionnaire0(FeedbackQuestionnaireEntity response0) {
        EasyHttp.put("/api/common/activeQuestionnaire")
                .json("courseWareId", mCourseDetailEntity.getData().getCourseWareId() + "")
                .json("questionnaireId", response0.getData().getQuestionnaireId() + "")
                .params("projectid", "38")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());

                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.w("activeQuestionnaire0  response: " + response);


                    }
                });

    }


    //查看当前课件是否有问卷
    protected void getFeedbackQuestionnaire() {

        // Asks for the questionnaire after playback completes: state "1" opens it, state "2"
        // activates it first and then asks again.
        if (talkInitEntity != null && !talkInitEntity.getUserinfo().getGroupid().equals("6")) {
            return;
        }
        EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", mCourseDetailEntity.getData().getCourseWareId() + "")
                .headers("projectid", "14")
                .execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());

                    }


                    @Override
                    public void onSuccess(FeedbackQuestionnaireEntity response) {
                        LLog.w("response: " + response);
                        String state = response.getData().getState();
                        if (state.equals("1")) {
                            startToFeedback(response);
                        } else if (state.equals("2")) {
                            activeQuestionnaire(response);
                        }

                    }
                });


    }

    /**
     * Activates the questionnaire and then re-queries it, so the freshly activated one can be
     * opened.
     */
    protected void activeQuestionnaire(FeedbackQuestionnaireEntity response0) {
        EasyHttp.put("/api/common/activeQuestionnaire")
                .json("courseWareId", mCourseDetailEntity.getData().getCourseWareId() + "")
                .json("questionnaireId", response0.getData().getQuestionnaireId() + "")
                .params("projectid", "38")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());

                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.w("setUserInfo  response: " + response);
                        feedbackQuestionnaire2();
                    }
                });

    }

    /**
     * Second lookup after activation; only state "1" leads to opening the questionnaire.
     */
    protected void feedbackQuestionnaire2() {
        EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", mCourseDetailEntity.getData().getCourseWareId() + "")
                .headers("projectid", "14")
                .execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());

                    }


                    @Override
                    public void onSuccess(FeedbackQuestionnaireEntity response) {
                        LLog.w("response: " + response);
                        String state = response.getData().getState();
                        if (state.equals("1")) {
                            startToFeedback(response);

                        }
                    }
                });

    }


    /**
     * Builds the questionnaire page address from the base URL, the questionnaire id and the
     * courseware and course ids, and opens it in a screen that keeps the current orientation.
     */
    protected void startToFeedback(FeedbackQuestionnaireEntity feedbackQuestionnaireEntity) {
        String url = AppConstant.getBaseUrl(getApplicationContext()) + "/myroom/#/simplify/questionnaire/liveAnswer/" + feedbackQuestionnaireEntity.getData().getQuestionnaireId() + "?" + mCourseDetailEntity.getData().getCourseWareId() + "&" + mCourseDetailEntity.getData().getCourseId() + "&" + feedbackQuestionnaireEntity.getData().getCourseWareId();
        Configuration configuration = getResources().getConfiguration();
        Bundle bundle = new Bundle();
        bundle.putInt("intOrientation", configuration.orientation); //当前是横竖屏
        bundle.putString("url", url);
        LLog.a("FeedbackQuestionnaire  url:  " + url);
        AppTools.startForwardActivity(this, LiveFeedbackQuestionnaireActivity.class, bundle, false);
    }

    /**
     * 获取用户试卷列表，成功或失败后都刷新tab
     *
     * @param courseWareId
     */
    public void getUserHomeworkList(final int courseWareId) {

        EasyHttp.get("/api/homework/getUserHomeworkList")
                .params("currentPage", "1")
                .params("pageSize", "100")
                .params("courseWareId", courseWareId + "")
                .params("projectid", "16")
                .execute(new SimpleCallBack<ListUserHomeworkListEntity>() {

                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        initData();
                        bindViewpager();

                    }

                    @Override
                    public void onSuccess(ListUserHomeworkListEntity response) {
                        LLog.w("ListUserHomeworkListEntity  response: " + response);
                        mListUserHomeworkListEntity = response;
                        initData();
                        bindViewpager();
                        if (mListUserHomeworkListEntity != null && mListUserHomeworkListEntity.getData().getList().size() != 0) {
                            findCWHomeworkCount(mCourseDetailEntity.getData().getCourseWareId());
                        }
                    }
                });
    }


    /**
     * Supplies pages from fragments and count and titles from tab_Tittles, so a position past the
     * end of fragments fails in getItem.
     */
    protected class TabAdapter extends FragmentPagerAdapter {


        TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // An empty page list returns null instead of indexing into it.
            if (fragments == null || fragments.size() == 0) {
                return null;
            } else {
                return fragments.get(position);
            }

        }

        @Override
        public int getCount() {
            return tab_Tittles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tab_Tittles.get(position);
        }
    }

    /**
     * Course details that initData, bindViewpager, the study and questionnaire requests and the
     * cast title all read; most of these read it without a null check, so it must be set before
     * them.
     */
    public CourseWareInfoEntity mCourseDetailEntity;


    /**
     * Opens the photo picker with a camera option, up to 9 images and no puzzle menu; the result
     * is returned with request code 23.
     */
    protected void requestAlbums() {
        EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                .setFileProviderAuthority("com.zaldarel.android.UploadFileProvider")
                .setCount(9)
                .setPuzzleMenu(false)
                .start(23);
    }

}
