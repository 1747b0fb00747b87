/*
 * Runs the teacher's screen for one live courseware, chosen by the "cwid" intent extra. onCreate
 * starts two independent async paths: an HTTP fetch of the course detail, and a WebSocket that
 * logs in, keeps a 30-second ping alive and routes typed JSON messages to the two tab fragments
 * and a raise-hand list. The course detail drives the live-state check and decides whether an
 * Agora worker is set up. The teacher can push the camera over RTMP with a chosen quality or watch
 * the stream through the video controller, and can invite raising students to talk. Talk sessions
 * add Agora tiles and a CDN mix layout. All delayed work runs through mHandler on the main looper.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dhh.rxlifecycle.RxLifecycle;
import com.dhh.websocket.RxWebSocketUtil;
import com.dhh.websocket.WebSocketSubscriber;
import com.example.com.statusbarutil.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldarel.android.CrashHandler;
import com.zaldarel.android.R;
import com.zaldarel.android.agora.AGEventHandler;
import com.zaldarel.android.agora.ConstantApp;
import com.zaldarel.android.agora.MyEngineEventHandler;
import com.zaldarel.android.agora.WorkerThread;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.AgraTokenEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.LiveInfoEntity;
import com.zaldarel.android.entity.UserInfo;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ijkplayer.control.ThVideoController;
import com.zaldarel.android.ui.adapter.LiveRaisesAdapter;
import com.zaldarel.android.ui.fragment.VpThAttachFragment;
import com.zaldarel.android.ui.fragment.VpThGroupFragment;
import com.zaldarel.android.utils.FileUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.StringUtils;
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
import com.zaldarel.android.websocket.entity.TalkLockEntity;
import com.zaldarel.android.websocket.entity.TalkLoginEntity;
import com.zaldarel.android.websocket.entity.TalkLoginsEntity;
import com.zaldarel.android.websocket.entity.TalkMsgEntity;
import com.zaldarel.android.websocket.entity.TalkOpenCameraEntity;
import com.zaldarel.android.websocket.entity.TalkRaiseEntity;
import com.zaldarel.android.websocket.entity.TalkSendMsgEntity;
import com.zaldarel.android.websocket.entity.UnpushAttachmentMsgEntity;
import com.zaldarel.android.widget.CommonPopupWindow;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import com.zaldarel.android.widget.draglayout.DragView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.lake.librestreaming.core.listener.RESConnectionListener;
import me.lake.librestreaming.ws.StreamAVOption;
import me.lake.librestreaming.ws.StreamLiveCameraView;

import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 视频-直播
 */
public class ThLiveCourseDetail2Activity extends BaseEyeActivity {

    /**
     * In this class live_state_current is given only LIVE_STATE_NOT_BEGINNING, LIVE_STATE_LIVE_ING
     * or LIVE_STATE_LIVE_FINISH, all by initLiveStatus. Only LIVE_STATE_LIVE_FINISH is tested, and
     * it blocks the camera and watch buttons.
     */
    private static final int LIVE_STATE_NOT_BEGINNING = 0;
    private static final int LIVE_STATE_LIVE_ING = 1;
    private static final int LIVE_STATE_NOT_RECODING = 2;
    private static final int LIVE_STATE_RECODING_ING = 3;
    private static final int LIVE_STATE_NO_LIMIT_RECODING = 4;
    private static final int LIVE_STATE_LIVE_FINISH = 5;

    TextView tv_live_look;
    TextView tv_live_camera;
    TextView tv_720p;
    /**
     * live_push_view_container holds the camera preview that initLiveConfig inflates, and
     * videoContainer holds the ThVideoController playback. The camera and watch buttons hide one
     * when they show the other.
     */
    FrameLayout live_push_view_container;
    FrameLayout videoContainer;
    TextView tv_course_state;

    TabLayout tab_layout;
    ViewPager viewpager;
    public VpThAttachFragment vpThAttachFragment;
    public VpThGroupFragment vpThGroupFragment;
    /**
     * Hosts the two draggable panels added in layoutDragLayout. Its visibility follows whether
     * raise_list has entries and, on tab changes, whether tab 0 is selected.
     */
    DragView mDragView;
    LinearLayout video_HorizontalWebrtcContainer;
    ImageView iv_changeCamera;
    /**
     * Becomes true when a push is started by the camera button, handler message 2 or
     * MSG_SWITCH_CAMERA. It is cleared by stopPushAndDestory, by a quality change and by
     * onDestroy. onLost stops the stream but leaves it true, so onAvailable knows to restart the
     * push.
     */
    private boolean isPublished = false;
    private StreamLiveCameraView mLiveCameraView;
    /**
     * -1 means the course state has not been computed yet. initLiveStatus only does its work while
     * the value is -1, so a repeated course-detail response cannot recompute it.
     */
    private int live_state_current = -1;
    private CourseWareInfoEntity mCourseDetailEntity;
    private StreamAVOption streamAVOption;

    /**
     * Chooses the bitrate, frame rate and size branch in initLiveConfig. The quality popup sets
     * it, and the choice takes effect the next time the camera view is rebuilt.
     */
    private int current_quality = QUALITY_NORMAL;
    private static final int QUALITY_NORMAL = 0;
    private static final int QUALITY_HIGH = 1;
    private static final int QUALITY_SUPER_HIGHER = 2;
    /**
     * Set by the quality popup so that onCloseConnectionResult schedules handler message 2 to
     * restart the push. Message 2 clears it again once streaming is restarted.
     */
    private boolean inSwitch = false;

    private View textfure_container;
    /**
     * Alternates between 0 and 1 on each camera-switch tap and is copied into StreamAVOption. When
     * it is 0, the view is mirrored before streaming starts.
     */
    private int cameraIndex = 0;
    private static final int MSG_SWITCH_CAMERA = 818;

    private CommonPopupWindow.LayoutGravity layoutGravity1;
    private CommonPopupWindow.LayoutGravity layoutGravity2;
    private CommonPopupWindow popupWindow;
    private LiveHelper liveHelper;
    /**
     * Holds the subscription to the RxWebSocketUtil stream for this courseware. It is also bound
     * to onDestroy by RxLifecycle, and onDestroy unsubscribes it when still active.
     */
    private Subscription subscription;
    /**
     * Holds the first socket delivered to onOpen. Every later send, including chat, pings, login
     * and talk commands, goes through it after a null check.
     */
    private WebSocket mWebSocket;
    protected List<String> tab_Tittles = new ArrayList<>();
    /**
     * Filled by the "init" message. The leave, raise, open_camera and close_camera handlers read
     * and change its raise list directly, so they depend on an init message having arrived first.
     */
    private TalkInitEntity talkInitEntity;
    public LiveInfoEntity.DataBean liveInfoEntity;

    /**
     * Backing data for liveRaisesAdapter, taken from the init message's raise list.
     * OpenmicOnClickListener indexes into it by row position.
     */
    private List<TalkInitEntity.RaiseListBean> raise_list;
    private int screenWidth;
    private int screenHeight;
    private LinearLayout live_talk_camera_container;
    private LinearLayout live_talk_raise_container;
    private ListView lv_live_camlist;
    private LiveRaisesAdapter liveRaisesAdapter;
    private boolean inTalking;
    private ConnectivityManager connectivityManager;
    private NetworkCallback networkCallback;
    /**
     * startTimeStamp and endTimeStamp bound the course. d_ValueTimeStamp is the server clock minus
     * the local clock, measured when the course detail arrived. Example: the server reports
     * 1,000,500 and the local clock reads 1,000,000, so the offset is 500. A later local time of
     * 1,010,000 then estimates a server time of 1,010,500.
     */
    private long startTimeStamp;
    private long endTimeStamp;
    private long d_ValueTimeStamp;
    /**
     * Maps each student whose mic or camera was opened to that student's tile. The value stays
     * null until doRenderRemoteUi inflates a tile for the uid. Lookups use new beans built by
     * toCameraEntity, so the HashMap matches keys by CameraListBean's equals and hashCode.
     */
    private Map<TalkInitEntity.CameraListBean, View> talk_RendererMap = new HashMap<>();
    private static final int OPERATOR_ALIBABA = 0;
    private static final int OPERATOR_WANGYI = 1;
    private static final int OPERATOR_AGORA = 2;
    /**
     * Starts as OPERATOR_WANGYI and is replaced by the parsed rtcType from the course detail. Any
     * other value triggers an Agora token fetch, but the talk branches only act when it equals
     * OPERATOR_AGORA.
     */
    private int Rtc_Operator = OPERATOR_WANGYI;
    /**
     * Read from the intent in onCreate, with 0 when the extra is absent. It goes into the
     * WebSocket path, the course-detail request and the token request.
     */
    private int cwid;

    //声网
    private AgraTokenEntity agraTokenEntity = null;
    /**
     * Both are created by initAgora only after getAgoraToken succeeds. worker() and event() return
     * or use a null worker before then.
     */
    private AgroaAGEventHandler agroaAGEventHandler = null;
    private WorkerThread mWorkerThread = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_th_live_course_detail2);
        CrashHandler.getInstance().addActivity(this);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // cwid has to be read before getCourseWareDetail and contectLink run, because both build
        // their requests from it.
        Intent intent = getIntent();
        if (intent != null) {
            cwid = intent.getIntExtra("cwid", 0);
        }
        liveHelper = new LiveHelper(this);
        initData();
        // bindViewpager creates both fragments before contectLink subscribes, so socket callbacks
        // find them non-null.
        bindViewpager();
        // The course-detail request and the socket connect run independently. If onOpen fires
        // first, setNotice receives a null mCourseDetailEntity.
        getCourseWareDetail();
        contectLink();
        videoController = new ThVideoController(videoContainer, this);
        videoController.init();

        // layoutGravity1 positions the raise-list item popup and layoutGravity2 positions the
        // quality popup; both are passed to showBashOfAnchor.
        layoutGravity1 = new CommonPopupWindow.LayoutGravity(129);
        layoutGravity2 = new CommonPopupWindow.LayoutGravity(144);
        // Must follow ButterKnife.bind, since it adds panels to mDragView. It also records the
        // screen size used for the panel coordinates.
        layoutDragLayout();

    }


    /**
     * Inflates the talk-tile panel and the raise-list panel and adds both to mDragView. The four
     * int arguments are computed as fractions of the screen size. Example on a 1080x1920 screen:
     * the tile panel gets 594, 192, 1058 and 1152, and the raise panel gets 648, 960, 1058 and
     * 1728, each truncated by the int cast.
     */
    private void layoutDragLayout() {

        DisplayMetrics metric = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;

        live_talk_camera_container = (LinearLayout) getLayoutInflater().inflate(R.layout.live_talk_camera_container, null);
        video_HorizontalWebrtcContainer = live_talk_camera_container.findViewById(R.id.video_HorizontalWebrtcContainer);
        TextView tv_control_camlst = live_talk_camera_container.findViewById(R.id.tv_control_camlst);
        tv_control_camlst.setOnClickListener(new CamContainerOnClickListener());
        TextView tv_ban_drag = live_talk_camera_container.findViewById(R.id.tv_ban_drag);
        tv_ban_drag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mDragView.addDragView(live_talk_camera_container, (int) ((screenWidth) * 0.55), (int) (screenHeight * 0.1), (int) (screenWidth * 0.98), (int) (screenHeight * 0.6), true, false);

        live_talk_raise_container = (LinearLayout) getLayoutInflater().inflate(R.layout.live_talk_raise_container, null);
        lv_live_camlist = live_talk_raise_container.findViewById(R.id.lv_live_camlist);
        TextView tv_control_camlst2 = live_talk_raise_container.findViewById(R.id.tv_control_camlst);
        tv_control_camlst2.setOnClickListener(new CamlsOnClickListener());
        mDragView.addDragView(live_talk_raise_container, (int) ((screenWidth) * 0.6), (int) (screenHeight * 0.5), (int) (screenWidth * 0.98), (int) (screenHeight * 0.9), true, false);
    }

    /**
     * Any exception during setup is only printed, which would leave the pager without an adapter.
     * The offscreen limit equals the tab count, which is 2, so both fragments stay alive. This
     * matters because the socket handlers write straight into vpThAttachFragment's views.
     */
    protected void bindViewpager() {
        try {

            vpThGroupFragment = new VpThGroupFragment();
            vpThAttachFragment = new VpThAttachFragment();
            TabAdapter adapter = new TabAdapter(getSupportFragmentManager());
            tab_layout.setOnTabSelectedListener(new OnTabSelectedListener());
            viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));
            viewpager.setOffscreenPageLimit(tab_Tittles.size());
            tab_layout.setTabsFromPagerAdapter(adapter);
            viewpager.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests the Agora token for this courseware. On success it stores the token and calls
     * initAgora. On error it only logs, so agraTokenEntity stays null and joinChannel_agora
     * returns early.
     */
    protected void getAgoraToken() {
        EasyHttp.post("/api/webchat/getAgoraToken")
                .json("cwId", cwid + "")
                .params("projectid", "12")
                .execute(new SimpleCallBack<AgraTokenEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AgraTokenEntity result) {
                        LLog.w("getAgoraToken:   " + result);
                        agraTokenEntity = result;
                        initAgora();
                    }
                });
    }


    /**
     * initWorker must come first because event() reads worker().eventHandler(). The handler is
     * removed again in onDestroy.
     */
    private void initAgora() {
        initWorker();
        agroaAGEventHandler = new AgroaAGEventHandler();
        event().addEventHandler(agroaAGEventHandler);

    }

    /**
     * TabAdapter's count and titles come from this list, so it has to be filled before
     * bindViewpager. Clearing it first keeps a second call from duplicating titles.
     */
    protected void initData() {
        tab_Tittles.clear();
        tab_Tittles.add(getResources().getString(R.string.tab_chat));
        tab_Tittles.add("交互功能");
    }

    /**
     * Fetches the course detail. On success it stores it, computes the live state and parses
     * rtcType. Example: "2" becomes OPERATOR_AGORA and starts a token fetch, while "1" equals
     * OPERATOR_WANGYI and skips it. If parsing throws, Rtc_Operator keeps its previous value.
     */
    private void getCourseWareDetail() {
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", cwid + "")
                .params("projectid", "14")
                .execute(new ExSimpleCallBack<CourseWareInfoEntity>(this) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CourseWareInfoEntity response) {
                        mCourseDetailEntity = response;
                        initLiveStatus();
                        try {
                            Rtc_Operator = Integer.parseInt(mCourseDetailEntity.getData().getRtcType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (Rtc_Operator != OPERATOR_WANGYI) {
                            getAgoraToken();
                        }
                    }
                });
    }


    /**
     * Tracks whether the activity is between onResume and onPause. Handler message 2 re-posts
     * itself every 2000 ms while this is false instead of rebuilding the camera.
     */
    private boolean isVisible;

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
        LLog.w("onResume  ---");

    }


    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }


    /**
     * Shows a confirm dialog. The positive button finishes the given activity and the negative
     * button only closes the dialog.
     */
    public void showExitIOSDiaglog(Activity activity) {
        new ConfirmAlertDialog(activity).builder().setMsg("确定要退出吗？").setPositiveTextRedColor().setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }


    /**
     * Connects to websocketHost + "teacher/" + cwid. Example: cwid 42 gives the path "teacher/42"
     * under the configured host. RxLifecycle ties the subscription to onDestroy.
     */
    protected void contectLink() {

        subscription = RxWebSocketUtil
                .getInstance()
                .getWebSocketInfo(AppConstant.websocketHost + "teacher/" + cwid, getApplicationContext())
                .compose(RxLifecycle.with(this).bindOnDestroy()).subscribe(new WebSocketSubscriber() {
                    @Override
                    public void onOpen(WebSocket webSocket) {
                        // Only the first opened socket is kept and logged in. Any later onOpen
                        // returns before sending a second login.
                        if (mWebSocket != null) {
                            return;
                        }
                        mWebSocket = webSocket;
                        // Hands the socket and the course notice to the group fragment as soon as
                        // the connection exists, ahead of the init message.
                        if (vpThGroupFragment != null) {
                            vpThGroupFragment.setWebSocket(webSocket);
                            vpThGroupFragment.setNotice(mCourseDetailEntity);
                        }

                        LLog.w("*** onOpen: ");
                        // The login message carries the stored token, the "login" type and a
                        // client label. It is built as a JSON object and sent as text.
                        String token = (String) SharePreUtil.getData(ThLiveCourseDetail2Activity.this, AppConstant.TOKEN, "");
                        TalkLoginEntity entity = new TalkLoginEntity(token, "login", "Android app");
                        String jsonEntity = entity.toJSONObj().toString();
                        // the login payload carries the user token, so it is not logged
                        LLog.w("*** jsonEntity: login");
                        mWebSocket.send(jsonEntity);
                    }

                    @Override
                    public void onMessage(String text) {
                        // If the text is not valid JSON, jsonObject stays null and the message is
                        // dropped. The same happens when it has no "type" field.
                        Gson gson = new Gson();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(text);
                            LLog.w("jsonStr = " + text);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (jsonObject != null && jsonObject.has("type")) {

                            // If reading "type" fails, it stays "" and the switch below matches no
                            // case.
                            String type = "";
                            try {
                                type = jsonObject.getString("type");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Dispatches on the message type. Only the cases that change state do
                            // more than parse the payload into its entity.
                            switch (type) {
                                case "login":
                                    Type talkLoginsEntityType = new TypeToken<TalkLoginsEntity>() {
                                    }.getType();
                                    TalkLoginsEntity talkLoginsEntity = gson.fromJson(text, talkLoginsEntityType);
                                    break;
                                case "init":
                                    // Starts the ping loop. MSG_SEND_PING removes any pending ping
                                    // before rescheduling, so repeated init messages do not stack
                                    // parallel loops.
                                    mHandler.sendEmptyMessage(MSG_SEND_PING);
                                    Type talkInitEntityType = new TypeToken<TalkInitEntity>() {
                                    }.getType();
                                    talkInitEntity = gson.fromJson(text, talkInitEntityType);
                                    if (vpThGroupFragment != null) {
                                        vpThGroupFragment.talkmodelManager.initTalk(talkInitEntity);
                                        vpThGroupFragment.setWebSocket(mWebSocket);
                                        vpThGroupFragment.setLiveHelper(liveHelper);
                                        // setOnItemClickListener is called only when the init
                                        // user's group id equals "4".
                                        if (talkInitEntity.getUserinfo().getGroupid().equals("4")) {
                                            vpThGroupFragment.talkmodelManager.setOnItemClickListener();
                                        }
                                    }
                                    if (vpThAttachFragment != null) {
                                        vpThAttachFragment.initTalk(talkInitEntity);
                                        vpThAttachFragment.setCwid(cwid);
                                        vpThAttachFragment.setWebSocket(mWebSocket);
                                    }
                                    // Points the raise-hand list at the init message's list. The
                                    // first updateRaiseListListView call creates the adapter and
                                    // wires the row clicks.
                                    raise_list = talkInitEntity.getRaise_list();
                                    updateRaiseListListView();
                                    break;
                                // Sets the attach fragment's gag toggle to one of two text and
                                // icon pairs, chosen by the server's gag flag. Nothing happens if
                                // the fragment is null.
                                case "gag":
                                    Type talkGagEntityType = new TypeToken<TalkGagEntity>() {
                                    }.getType();
                                    TalkGagEntity talkGagEntity = gson.fromJson(text, talkGagEntityType);
                                    if (talkGagEntity.isGag()) {
                                        if (vpThAttachFragment != null) {
                                            vpThAttachFragment.tv_teach_gag.setText("开启群聊");
                                            vpThAttachFragment.iv_teach_gag.setImageResource(R.drawable.ic_teach_ban_talks);
                                        }
                                    } else {
                                        if (vpThAttachFragment != null) {
                                            vpThAttachFragment.tv_teach_gag.setText("禁止群聊");
                                            vpThAttachFragment.iv_teach_gag.setImageResource(R.drawable.ic_teach_ban_talks_ed);
                                        }
                                    }
                                    break;
                                // The allow-raise flag picks one of two text and icon pairs for
                                // the attach fragment's raise toggle.
                                case "allow_raise":
                                    Type talkAllowraiseEntityType = new TypeToken<TalkAllowraiseEntity>() {
                                    }.getType();
                                    TalkAllowraiseEntity talkAllowraiseEntity = gson.fromJson(text, talkAllowraiseEntityType);
                                    if (talkAllowraiseEntity.isAllow_raise()) {
                                        if (vpThAttachFragment != null) {
                                            vpThAttachFragment.tv_teach_ban_raise.setText("禁止举手");
                                            vpThAttachFragment.iv_teach_ban_raise.setImageResource(R.drawable.ic_teach_ban_raise_ed);
                                        }
                                    } else {
                                        if (vpThAttachFragment != null) {
                                            vpThAttachFragment.tv_teach_ban_raise.setText("开启举手");
                                            vpThAttachFragment.iv_teach_ban_raise.setImageResource(R.drawable.ic_teach_ban_raise);
                                        }
                                    }
                                    break;
                                // The lock flag picks one of two text and icon pairs for the
                                // attach fragment's lock toggle.
                                case "lock":
                                    Type talkLockEntityType = new TypeToken<TalkLockEntity>() {
                                    }.getType();
                                    TalkLockEntity talkLockEntity = gson.fromJson(text, talkLockEntityType);
                                    if (talkLockEntity.isLock()) {
                                        if (vpThAttachFragment != null) {
                                            vpThAttachFragment.tv_teach_ban_sock.setText("解锁");
                                            vpThAttachFragment.iv_teach_ban_sock.setImageResource(R.drawable.ic_teach_ban_sock_ed);
                                        }
                                    } else {
                                        if (vpThAttachFragment != null) {
                                            vpThAttachFragment.tv_teach_ban_sock.setText("锁屏");
                                            vpThAttachFragment.iv_teach_ban_sock.setImageResource(R.drawable.ic_teach_ban_sock);
                                        }
                                    }
                                    break;
                                case "add_black_list":
                                    Type talkAddBlackListEntityType = new TypeToken<TalkAddBlackListEntity>() {
                                    }.getType();
                                    TalkAddBlackListEntity talkAddBlackListEntity = gson.fromJson(text, talkAddBlackListEntityType);
                                    break;
                                case "del_black_list":
                                    Type talkDelBlackListEntityType = new TypeToken<TalkDelBlackListEntity>() {
                                    }.getType();
                                    TalkDelBlackListEntity talkDelBlackListEntity = gson.fromJson(text, talkDelBlackListEntityType);
                                    break;

                                // Passes each live group message to the group fragment's talk
                                // manager, which refreshes its list.
                                case "groupMsg":
                                    Type talkMsgEntityType = new TypeToken<TalkMsgEntity>() {
                                    }.getType();
                                    TalkMsgEntity talkMsgEntity = gson.fromJson(text, talkMsgEntityType);
                                    if (vpThGroupFragment != null) {
                                        vpThGroupFragment.talkmodelManager.refreshMessages(talkMsgEntity);
                                    }
                                    break;
                                case "answersheetinfo":
                                    Type answerSheetInfoEntityType = new TypeToken<AnswerSheetInfoEntity>() {
                                    }.getType();
                                    AnswerSheetInfoEntity answerSheetInfoEntity = gson.fromJson(text, answerSheetInfoEntityType);
                                    break;
                                case "checkin":

                                    break;
                                case "startcheckin":

                                    break;
                                case "recheckin":
                                    break;
                                case "pushattachment":
                                    Type attachmentMsgEntityType = new TypeToken<AttachmentMsgEntity>() {
                                    }.getType();
                                    AttachmentMsgEntity attachmentMsgEntity = gson.fromJson(text, attachmentMsgEntityType);
                                    break;
                                case "unpushattachment":
                                    Type unpushAttachmentMsgEntityType = new TypeToken<UnpushAttachmentMsgEntity>() {
                                    }.getType();
                                    UnpushAttachmentMsgEntity unpushAttachmentMsgEntity = gson.fromJson(text, unpushAttachmentMsgEntityType);
                                    break;
                                case "chatlist":

                                    Type talkHistoryMsgEntityType = new TypeToken<TalkHistoryMsgEntity>() {
                                    }.getType();
                                    TalkHistoryMsgEntity talkHistoryMsgEntity2 = gson.fromJson(text, talkHistoryMsgEntityType);
                                    // An empty or missing history shows the no-history label and
                                    // returns from onMessage at once, not just from the switch.
                                    List<TalkMsgEntity> chatlist = talkHistoryMsgEntity2.getChatlist();
                                    if (chatlist == null || chatlist.size() == 0) {
                                        vpThGroupFragment.talkmodelManager.tv_talk_no_history_msg.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                    // Builds a marker entry with type "history_message" that
                                    // separates the history from the live messages.
                                    TalkMsgEntity newEntity = new TalkMsgEntity();
                                    newEntity.setType("history_message");
                                    newEntity.setContent("   以上为最近消息   ");
                                    vpThGroupFragment.talkmodelManager.msgEntities.add(0, newEntity);
                                    // The marker is inserted first and the history is then
                                    // inserted ahead of it. Example: live list [m1] with history
                                    // [h1, h2] becomes [marker, m1], then [h1, h2, marker, m1].
                                    vpThGroupFragment.talkmodelManager.msgEntities.addAll(0, chatlist);
                                    vpThGroupFragment.talkmodelManager.refreshTalksListView();
                                    break;
                                case "set_notice":


                                    break;
                                case "repeat_login":
                                    break;
                                case "take_off":
                                    break;
                                case "leave":
                                    Type talkLeaveEntityType = new TypeToken<TalkLeaveEntity>() {
                                    }.getType();
                                    TalkLeaveEntity talkLeaveEntity = gson.fromJson(text, talkLeaveEntityType);
                                    // Removes the first raise entry whose uid matches the leaving
                                    // user and keeps it in temp_bean.
                                    TalkInitEntity.RaiseListBean temp_bean = null;
                                    for (int i = 0; i < talkInitEntity.getRaise_list().size(); i++) {
                                        TalkInitEntity.RaiseListBean bean = talkInitEntity.getRaise_list().get(i);
                                        if (bean.getUid() == talkLeaveEntity.getUid()) {
                                            temp_bean = talkInitEntity.getRaise_list().get(i);
                                            talkInitEntity.getRaise_list().remove(i);
                                            break;
                                        }
                                    }
                                    updateRaiseListListView();
                                    // The removed entry's camera bean is used as the key to hide
                                    // and drop that student's tile. If no entry matched, temp_bean
                                    // stays null and the tiles are left alone.
                                    if (temp_bean != null && talk_RendererMap.containsKey(temp_bean.toCameraEntity())) {
                                        View temp_rlv_localview = talk_RendererMap.get(temp_bean.toCameraEntity());
                                        if (temp_rlv_localview != null) {
                                            temp_rlv_localview.setVisibility(View.GONE);
                                        }
                                        talk_RendererMap.remove(temp_bean.toCameraEntity());
                                    }
                                    // When no tiles remain during a talk, this ends the session.
                                    // It leaves the Agora channel, clears the tile row and resets
                                    // boolAddPublish so the next session adds the CDN publish URL
                                    // again.
                                    if (talk_RendererMap.isEmpty() && inTalking) {
                                        if (Rtc_Operator != OPERATOR_WANGYI) {
                                            if (Rtc_Operator == OPERATOR_AGORA) {
                                                doLeaveChannel();
                                            }
                                        }
                                        video_HorizontalWebrtcContainer.removeAllViews();
                                        inTalking = false;
                                        boolAddPublish = false;
                                    }
                                    break;
                                case "classover":

                                    break;
                                case "raise":
                                    LLog.w("---------------------------------------------------------------");
                                    Type talkRaiseEntityType = new TypeToken<TalkRaiseEntity>() {
                                    }.getType();
                                    TalkRaiseEntity talkRaiseEntity = gson.fromJson(text, talkRaiseEntityType);
                                    // A raise adds the student only if an equal entry is not
                                    // already present, so a repeated raise message adds no
                                    // duplicate row. A lowered hand removes the equal entry if
                                    // there is one.
                                    if (talkRaiseEntity.getUserinfo().isRaise()) {
                                        if (!talkInitEntity.getRaise_list().contains(talkRaiseEntity.toClientEntity())) {
                                            talkInitEntity.getRaise_list().add(talkRaiseEntity.toClientEntity());
                                        }
                                    } else {
                                        if (talkInitEntity.getRaise_list().contains(talkRaiseEntity.toClientEntity())) {
                                            talkInitEntity.getRaise_list().remove(talkRaiseEntity.toClientEntity());
                                            LLog.w("取消举手");
                                        }
                                    }
                                    updateRaiseListListView();
                                    break;
                                // Only OPERATOR_AGORA acts on this message. Any other operator
                                // value parses it and does nothing more.
                                case "open_camera":
                                    Type talkOpenCameraEntityType = new TypeToken<TalkOpenCameraEntity>() {
                                    }.getType();
                                    TalkOpenCameraEntity talkOpenCameraEntity = gson.fromJson(text, talkOpenCameraEntityType);
                                    if (Rtc_Operator != OPERATOR_WANGYI) {
                                        if (Rtc_Operator == OPERATOR_AGORA) {
                                            open_Camera_agora(talkOpenCameraEntity);
                                        }
                                    }
                                    break;
                                case "close_camera":
                                    Type talkCloseCameraEntityType = new TypeToken<TalkCloseCameraEntity>() {
                                    }.getType();
                                    TalkCloseCameraEntity talkCloseCameraEntity = gson.fromJson(text, talkCloseCameraEntityType);
                                    close_Camera(talkCloseCameraEntity);
                                    break;
                                // Does not clear talk_RendererMap itself. Teardown happens only if
                                // the map is already empty while a talk is running.
                                case "close_camera_all":
                                    if (talk_RendererMap.isEmpty() && inTalking) {
                                        if (Rtc_Operator != OPERATOR_WANGYI) {
                                            if (Rtc_Operator == OPERATOR_AGORA) {
                                                doLeaveChannel();
                                            }
                                        }
                                        inTalking = false;
                                        video_HorizontalWebrtcContainer.removeAllViews();
                                        boolAddPublish = false;
                                    }
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onMessage(ByteString bytes) {
                    }
                });
    }

    /**
     * Removes the student's raise entry by uid, then hides and drops their tile. If that was the
     * last tile during a talk, it tears down the session the same way as the leave handler.
     */
    private void close_Camera(TalkCloseCameraEntity talkCloseCameraEntity) {

        for (int i = 0; i < talkInitEntity.getRaise_list().size(); i++) {
            TalkInitEntity.RaiseListBean bean = talkInitEntity.getRaise_list().get(i);
            if (bean.getUid() == talkCloseCameraEntity.getUid()) {
                talkInitEntity.getRaise_list().remove(i);
                break;
            }
        }
        updateRaiseListListView();
        TalkInitEntity.CameraListBean tempBean = talkCloseCameraEntity.toCameraEntity();
        if (talk_RendererMap.containsKey(tempBean)) {
            View temp_rlv_localview = talk_RendererMap.get(tempBean);
            if (temp_rlv_localview != null) {
                temp_rlv_localview.setVisibility(View.GONE);
                LLog.w("containsKey:  " + tempBean.getUid());
            }
            talk_RendererMap.remove(tempBean);
        }

        if (talk_RendererMap.isEmpty() && inTalking) {
            if (Rtc_Operator != OPERATOR_WANGYI) {
                if (Rtc_Operator == OPERATOR_AGORA) {
                    doLeaveChannel();
                }
            }
            inTalking = false;
            video_HorizontalWebrtcContainer.removeAllViews();
            boolAddPublish = false;
        }
    }

    /**
     * Marks the matching raise entry with open_mic when isaudio is true, otherwise with open_cam.
     * Any existing map entry for the student is then hidden and replaced by a null-valued key, so
     * doRenderRemoteUi builds a new tile when that uid joins. The hidden view stays in the tile
     * row as GONE until removeAllViews runs.
     */
    private void open_Camera_agora(TalkOpenCameraEntity talkOpenCameraEntity) {

        for (int i = 0; i < talkInitEntity.getRaise_list().size(); i++) {
            TalkInitEntity.RaiseListBean bean = talkInitEntity.getRaise_list().get(i);
            if (bean.getUid() == talkOpenCameraEntity.getUid()) {
                if (talkOpenCameraEntity.isIsaudio()) {
                    talkInitEntity.getRaise_list().get(i).setOpen_mic(true);
                } else {
                    talkInitEntity.getRaise_list().get(i).setOpen_cam(true);
                }
                break;
            }
        }
        updateRaiseListListView();

        LLog.w("-------4 ");
        TalkInitEntity.CameraListBean tempBean = talkOpenCameraEntity.toCameraEntity();
        if (talk_RendererMap.containsKey(tempBean)) {
            View temp_rlv_localview = talk_RendererMap.get(tempBean);
            if (temp_rlv_localview != null) {
                temp_rlv_localview.setVisibility(View.GONE);
            }
            LLog.w("-------6 ");
            talk_RendererMap.remove(tempBean);
        }
        // After the removal above, the key is always absent here, so a null placeholder is always
        // stored.
        if (!talk_RendererMap.containsKey(tempBean)) {
            talk_RendererMap.put(tempBean, null);
            LLog.w("-------8 ");
        }
    }

    /**
     * Creates the adapter on the first call and only swaps its data later. The raise panel and the
     * whole drag view are shown when the list has entries and hidden when it is null or empty.
     * This runs whichever tab is selected.
     */
    public void updateRaiseListListView() {
        if (liveRaisesAdapter == null) {
            liveRaisesAdapter = new LiveRaisesAdapter(this, raise_list);
            lv_live_camlist.setAdapter(liveRaisesAdapter);
            lv_live_camlist.setVerticalScrollBarEnabled(false);
            lv_live_camlist.setFastScrollEnabled(false);
            lv_live_camlist.setOnItemClickListener(new OnItemClickListener());
        } else {
            liveRaisesAdapter.setData(raise_list);
        }

        if (raise_list != null && raise_list.size() > 0) {
            live_talk_raise_container.setVisibility(View.VISIBLE);
            mDragView.setVisibility(View.VISIBLE);
        } else {
            live_talk_raise_container.setVisibility(View.GONE);
            mDragView.setVisibility(View.GONE);
        }
    }

    /**
     * Records whether addPublishStreamUrl has been called in the current talk session. Every
     * teardown resets it.
     */
    private boolean boolAddPublish = false;
    /**
     * Set to the local uid by onJoinChannelSuccess. cdnLayout puts this uid in slot 0 at the full
     * tile size.
     */
    private int mBigUserId = 0;
    /**
     * Holds the remote uids that joined, keyed by uid. doRenderRemoteUi adds them and
     * onUserOffline removes them, and each change rebuilds the transcoding layout.
     */
    private Map<Integer, UserInfo> mUserInfo = new HashMap<>();

    /**
     * Returns without sending anything if the course detail or the token is missing. The engine is
     * configured as broadcaster and joins the channel named by the courseware id, using the init
     * user's uid and the token. Local video is then disabled and muted. The transcoding defaults
     * are set to 640x480 at 1800. The open_camera command goes over the socket only after these
     * join calls are issued.
     */
    private void joinChannel_agora(JSONObject jsonObject) {
        if (mCourseDetailEntity == null || agraTokenEntity == null) {
            return;
        }
        worker().openCamera();
        worker().getRtcEngine().enableWebSdkInteroperability(true); // 为了适配Web SDK
        VideoEncoderConfiguration.VideoDimensions dimensions = ConstantApp.VIDEO_DIMENSIONS[2];
        worker().configEngine(Constants.CLIENT_ROLE_BROADCASTER, dimensions);

        worker().joinChannel(mCourseDetailEntity.getData().getCourseWareId() + "", talkInitEntity.getUserinfo().getUid(), agraTokenEntity.getData().getToken());
        worker().preview(false, null, 0);
        worker().getRtcEngine().enableLocalVideo(false);
        worker().getRtcEngine().muteLocalVideoStream(true);

        initTranscoding(640, 480, 1800);
        setTranscoding();

        if (mWebSocket != null) {
            mWebSocket.send(jsonObject.toString());
        }
    }


    /**
     * Receives engine callbacks. onUserOffline moves its work onto the UI thread, and onUserJoined
     * goes through doRenderRemoteUi, which does the same. onJoinChannelSuccess sets mBigUserId and
     * inTalking on the calling thread.
     */
    private class AgroaAGEventHandler implements AGEventHandler {

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            Log.w("TAG", "onFirstRemoteVideoDecoded.    uid " + uid + "   width " + width + "   height " + height + "  elapsed " + elapsed);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            mBigUserId = uid;
            Log.w("TAG", "onJoinChannelSuccess.    channel " + channel + "   uid " + uid + "   elapsed " + elapsed);
            // inTalking becomes true only here, not when joinChannel_agora is called, so the talk
            // buttons send commands directly only after this callback.
            inTalking = true;
        }

        @Override
        public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {

        }

        @Override
        public void onLastmileQuality(final int quality) {
            Log.w("TAG", "onLastmileQuality.   quality " + quality);
        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {

        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            LLog.w("onUserOffline.   uid " + uid + "   reason " + reason);
            ThLiveCourseDetail2Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Drops the departed uid and rebuilds the mix, so the remaining users are laid
                    // out again.
                    ThLiveCourseDetail2Activity.this.mUserInfo.remove(uid);
                    setTranscoding();
                }
            });
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            LLog.w("onUserJoined.   uid " + uid + "   elapsed " + elapsed);
            doRenderRemoteUi(uid);
        }
    }


    /**
     * Derives the state from the estimated server time. Example with start 1000 and end 5000: 3000
     * is live, exactly 5000 is still live because the check uses <=, 6000 shows the end-time label
     * and is finished, and 500 is not yet begun. The permission request that registers the network
     * callback is also started here, after the course detail arrives.
     */
    private void initLiveStatus() {
        if (live_state_current == -1) {
            startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
            endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();

            d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();

            LLog.w(" System.currentTimeMillis():  " + System.currentTimeMillis());
            LLog.w(" d_ValueTimeStamp:  " + d_ValueTimeStamp);
            LLog.w(" getServicetTimeStamp:  " + getServicetTimeStamp());

            requestCamera();
            if (getServicetTimeStamp() > endTimeStamp) {

                LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                String gmtCourseEndTime = StringUtils.formateTime(mCourseDetailEntity.getData().getGmtCourseEndTimeStamp());

                tv_course_state.setText("本课程已于" + gmtCourseEndTime + "结束");
                tv_course_state.setVisibility(View.VISIBLE);
                live_state_current = LIVE_STATE_LIVE_FINISH;
            } else {
                tv_course_state.setVisibility(View.GONE);
                if (getServicetTimeStamp() >= startTimeStamp && getServicetTimeStamp() <= endTimeStamp) {
                    live_state_current = LIVE_STATE_LIVE_ING;
                }
                if (getServicetTimeStamp() < startTimeStamp) {
                    live_state_current = LIVE_STATE_NOT_BEGINNING;
                }
            }

        }
    }

    /**
     * Adds the offset stored by initLiveStatus to the local clock. It is 0 before the course
     * detail arrives.
     */
    private long getServicetTimeStamp() {
        return d_ValueTimeStamp + System.currentTimeMillis();
    }


    /**
     * Stops the preview, empties the push container and destroys the view. Setting the field to
     * null lets the null checks elsewhere see that no camera view exists.
     */
    private void stopCamera() {
        if (mLiveCameraView != null) {
            mLiveCameraView.stopPreView();
            live_push_view_container.removeAllViews();
            mLiveCameraView.destroy();
            mLiveCameraView = null;
        }
    }


    /**
     * Engine and network callbacks are detached, the video controller destroyed and the Agora
     * worker ended before super.onDestroy(). The socket subscription and socket are released after
     * it.
     */
    @Override
    protected void onDestroy() {
        CrashHandler.getInstance().removeActivity(this);
        // Drops every pending handler message, including the ping loop, a delayed finish and any
        // scheduled push restart.
        mHandler.removeCallbacksAndMessages(null);
        if (mLiveCameraView != null) {
            stopCamera();
            isPublished = false;
        }
        if (agroaAGEventHandler != null) {
            event().removeEventHandler(agroaAGEventHandler);
        }

        if (mLiveCameraView != null) {
            mLiveCameraView.destroy();
            mLiveCameraView = null;
        }
        // networkCallback is set only after permissions were granted, and connectivityManager is
        // set at the same time.
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        try {
            if (videoController != null) {
                videoController.destroy();
                videoController = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mWorkerThread != null) {
            mWorkerThread.exit();
            mWorkerThread = null;
        }
        super.onDestroy();
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        if (mWebSocket != null) {
            mWebSocket.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results with request code 23 are handled. The paths under the result
        // extra key are compressed when the list is not empty.
        if (resultCode == RESULT_OK && requestCode == 23) {
            ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
            if (resultPaths.size() != 0) {
                compressWithLs(resultPaths);
            }
        }
    }

    /**
     * Message id for the delayed finish. The back key and the finish button post it after 200 ms,
     * and the handler then chooses between the exit dialog and finish().
     */
    public static final int MSG_FINIFH = 658;

    /**
     * The back key is always consumed here. Any running talk is torn down first, which clears
     * inTalking, so the later exit check depends only on whether the camera push is active. Other
     * keys go to the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (inTalking) {
                    if (Rtc_Operator != OPERATOR_WANGYI) {
                        if (Rtc_Operator == OPERATOR_AGORA) {
                            doLeaveChannel();
                        }
                    }
                    video_HorizontalWebrtcContainer.removeAllViews();
                    inTalking = false;
                    boolAddPublish = false;
                }
                mHandler.sendEmptyMessageDelayed(MSG_FINIFH, 200);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Compresses the picked images into the helper's photo directory. ignoreBy(50) sets Luban's
     * size threshold for skipping compression. Each compressed file is uploaded by postImageFile,
     * and any failure shows a toast.
     */
    public void compressWithLs(List<String> paths) {
        Luban.with(this).load(paths).ignoreBy(50).setTargetDir(liveHelper.getPhotoPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        postImageFile(file);

                    }

                    @Override
                    public void onError(Throwable e) {
                        LLog.w("compress onError: " + e.getMessage());
                        Toast.makeText(ThLiveCourseDetail2Activity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    /**
     * Uploads the file as "chat_image" and deletes the local compressed file on both success and
     * error. On success the "sourcePath" value is sent as a chat message wrapped as img[...].
     * Example: "a/b.jpg" is sent as "img[a/b.jpg]". A JSON parse error only prints.
     */
    private void postImageFile(final File file) {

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
                    public void onSuccess(String response) {
                        LLog.w("response: " + response);
                        FileUtils.deleteDirWihtFile(file);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String url = jsonObject.getString("sourcePath");
                            String showUrl = "img[" + url + "]";
                            LLog.w("    --showur: " + showUrl);
                            sendChartMsg(showUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requires both the init message and an open socket, otherwise it shows a toast. content must
     * not be null, because trim() is called on it. Whitespace-only text is rejected, but non-empty
     * text is sent untrimmed.
     */
    public void sendChartMsg(String content) {
        if (talkInitEntity == null || mWebSocket == null) {
            Toast.makeText(ThLiveCourseDetail2Activity.this, "聊天室初始化失败", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(content.trim())) {
            Toast.makeText(ThLiveCourseDetail2Activity.this, "对不起，待发消息不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        TalkSendMsgEntity talkSendMsgEntity = new TalkSendMsgEntity(content);

        mWebSocket.send(talkSendMsgEntity.toJSONObj().toString());

    }

    /**
     * RxPermissions reports one combined result for all six permissions. When granted, it
     * registers a NetworkCallback with a default NetworkRequest, but only on Lollipop or newer.
     * When refused, it shows a toast and registers nothing.
     */
    public void requestCamera() {
        liveHelper.rxPermissions.request(Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    LLog.w("++++++++++++++++++++++++++++++++");
                    connectivityManager = (ConnectivityManager) ThLiveCourseDetail2Activity.this.getSystemService(Context.CONNECTIVITY_SERVICE);

                    if (connectivityManager != null) {
                        networkCallback = new ThLiveCourseDetail2Activity.NetworkCallback();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), networkCallback);
                        }
                    }


                } else {
                    Toast.makeText(ThLiveCourseDetail2Activity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick({R.id.iv_changeCamera, R.id.iv_finish_live, R.id.tv_720p, R.id.tv_live_camera, R.id.tv_live_look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_changeCamera:
                if (mCourseDetailEntity == null || mLiveCameraView == null) {
                    return;
                }
                // Toggles between camera 0 and 1 and destroys the current view. If a push is
                // active, MSG_SWITCH_CAMERA rebuilds the view with the new index after 520 ms.
                // Otherwise no view exists until the camera button is pressed again.
                cameraIndex = (cameraIndex + 1) % 2;
                stopCamera();
                if (isPublished) {
                    mHandler.sendEmptyMessageDelayed(MSG_SWITCH_CAMERA, 520);
                }

                break;
            case R.id.iv_finish_live:
                // Leaves the Agora channel but does not clear inTalking. The exit check 200 ms
                // later may therefore still show the confirm dialog.
                if (Rtc_Operator != OPERATOR_WANGYI) {
                    if (Rtc_Operator == OPERATOR_AGORA) {
                        doLeaveChannel();
                    }
                }
                mHandler.sendEmptyMessageDelayed(MSG_FINIFH, 200);
                break;
            case R.id.tv_720p:
                // Builds a fresh popup on each tap. Its three rows map to the OnClickListener
                // click types that set the quality.
                popupWindow = new CommonPopupWindow(this, R.layout.layout_popup_ratio, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                    @Override
                    protected void initView() {
                        View view = getContentView();
                        view.findViewById(R.id.tv_ratio_480).setOnClickListener(new OnClickListener(OnClickListener.CLICK_TYPE_480));
                        view.findViewById(R.id.tv_ratio_720).setOnClickListener(new OnClickListener(OnClickListener.CLICK_TYPE_720));
                        view.findViewById(R.id.tv_ratio_1080).setOnClickListener(new OnClickListener(OnClickListener.CLICK_TYPE_1080));
                    }

                    @Override
                    protected void initEvent() {

                    }
                };
                popupWindow.showBashOfAnchor(tv_720p, layoutGravity2, PUtil.dip2px(this, 4), 0);
                break;
            case R.id.tv_live_camera:

                // Does nothing once the course is marked finished.
                if (live_state_current == LIVE_STATE_LIVE_FINISH) {
                    return;
                }
                // This compares the estimated server time to endTimeStamp, using the offset that
                // initLiveStatus stores for getServicetTimeStamp().
                if (getServicetTimeStamp() > endTimeStamp) {
                    return;
                }
                // A second tap stops the push. Otherwise starting the push first stops playback
                // and resets the watch button, so push and playback are never shown together.
                if (isPublished) {
                    stopPushAndDestory();
                } else {
                    videoContainer.setVisibility(View.GONE);
                    tv_live_look.setText("观看直播");
                    tv_live_look.setTextColor(getResources().getColor(R.color.color_white));
                    videoController.pause();

                    live_push_view_container.setVisibility(View.VISIBLE);

                    if (mCourseDetailEntity != null) {
                        initLiveConfig();
                    }

                    // isPublished is set before streaming starts. startStreaming is skipped when
                    // the view already reports streaming.
                    isPublished = true;
                    if (!mLiveCameraView.isStreaming()) {
                        if (cameraIndex == 0) {
                            mLiveCameraView.setMirror(true, false, false);
                        }
                        if (mCourseDetailEntity != null) {
                            mLiveCameraView.startStreaming(mCourseDetailEntity.getData().getCampub());
                        }

                    }
                    tv_live_camera.setText("关闭摄像头");
                    tv_live_camera.setTextColor(getResources().getColor(R.color.textColot_student));
                }

                break;
            case R.id.tv_live_look:

                if (live_state_current == LIVE_STATE_LIVE_FINISH) {
                    return;
                }
                if (getServicetTimeStamp() > endTimeStamp) {
                    return;
                }
                // The watch button's own label serves as the on/off state. The label set in the
                // else branch is what this check compares against.
                if (tv_live_look.getText().toString().equals("停止观看")) {
                    videoContainer.setVisibility(View.GONE);
                    tv_live_look.setText("观看直播");
                    tv_live_look.setTextColor(getResources().getColor(R.color.color_white));
                    videoController.pause();
                } else {

                    // Stops any camera push before playback starts. If the course detail is
                    // missing, the container and label switch but nothing plays.
                    stopPushAndDestory();
                    videoContainer.setVisibility(View.VISIBLE);
                    tv_live_look.setText("停止观看");
                    tv_live_look.setTextColor(getResources().getColor(R.color.textColot_student));
                    if (mCourseDetailEntity != null) {
                        videoController.setDataSource(mCourseDetailEntity.getData().getDocPlay(), mCourseDetailEntity.getData().getCourseWareName());
                        videoController.play();
                    } else {
                        return;
                    }
                }

                break;

        }
    }

    private ThVideoController videoController;
    private static final int MSG_SEND_PING = 514;


    /**
     * Bound to the main looper, so every message here runs on the UI thread, including those
     * posted from network and stream callbacks.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Asks for confirmation while a push is running or a talk is active, otherwise
                // finishes at once.
                case MSG_FINIFH: {
                    LLog.w("-------------finish--------------------");
                    if ((mLiveCameraView != null && isPublished) || inTalking) {
                        ThLiveCourseDetail2Activity.this.showExitIOSDiaglog(ThLiveCourseDetail2Activity.this);
                    } else {
                        ThLiveCourseDetail2Activity.this.finish();
                    }

                    break;
                }
                case 2:
                    // restart streaming after a quality switch or a network change
                    mHandler.removeMessages(2);
                    if (!isVisible) {
                        mHandler.sendEmptyMessageDelayed(2, 2000);
                        return;
                    }

                    if (mCourseDetailEntity == null) {
                        return;
                    }
                    initLiveConfig();
                    isPublished = true;
                    if (!mLiveCameraView.isStreaming()) {
                        if (cameraIndex == 0) {
                            mLiveCameraView.setMirror(true, false, false);
                        }
                        if (mCourseDetailEntity != null) {
                            mLiveCameraView.startStreaming(mCourseDetailEntity.getData().getCampub());
                        }
                    }
                    inSwitch = false;
                    break;
                // Rebuilds the camera view with the cameraIndex toggled by the switch button.
                // Unlike message 2, it does not check visibility or whether the course detail is
                // null.
                case MSG_SWITCH_CAMERA:
                    initLiveConfig();
                    isPublished = true;
                    if (!mLiveCameraView.isStreaming()) {
                        if (cameraIndex == 0) {
                            mLiveCameraView.setMirror(true, false, false);
                        }
                        if (mCourseDetailEntity != null) {
                            mLiveCameraView.startStreaming(mCourseDetailEntity.getData().getCampub());
                        }

                    }
                    break;
                // Sends {"type":"ping"} and schedules the next one 1000 * 30 = 30000 ms later.
                // Clearing pending pings first keeps a single loop running.
                case MSG_SEND_PING: {
                    mHandler.removeMessages(MSG_SEND_PING);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("type", "ping");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mWebSocket != null) {
                        mWebSocket.send(jsonObject.toString());
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_SEND_PING, 1000 * 30);
                    break;
                }
            }
        }
    };


    /**
     * Shows the switch and quality buttons and replaces any earlier camera view with a freshly
     * inflated one. The view is configured with the campub URL, the current camera index and
     * noAudio set to true, so only video is pushed. mCourseDetailEntity must be non-null here.
     */
    public void initLiveConfig() {

        iv_changeCamera.setVisibility(View.VISIBLE);
        tv_720p.setVisibility(View.VISIBLE);

        if (mLiveCameraView != null) {
            live_push_view_container.removeAllViews();
            mLiveCameraView.destroy();
            mLiveCameraView = null;
        }

        textfure_container = LayoutInflater.from(ThLiveCourseDetail2Activity.this).inflate(R.layout.layout_live_rtmp_view, null);
        mLiveCameraView = (StreamLiveCameraView) textfure_container.findViewById(R.id.stream_previewView);
        live_push_view_container.addView(textfure_container);
        streamAVOption = new StreamAVOption();
        streamAVOption.streamUrl = mCourseDetailEntity.getData().getCampub();
        streamAVOption.cameraIndex = cameraIndex;
        streamAVOption.noAudio = true;


        // Each quality trades frame rate for size. QUALITY_NORMAL pushes 1,000,000 bps at 20 fps
        // with 480x720 video but a 720x1280 preview. QUALITY_HIGH pushes 1,500,000 bps at 15 fps
        // with 720x1280 for both. QUALITY_SUPER_HIGHER pushes 2,000,000 bps at 12 fps with
        // 1080x1920 for both.
        switch (current_quality) {
            case QUALITY_HIGH:
                streamAVOption.videoBitrate = 1500 * 1000;
                streamAVOption.videoFramerate = 15;
                streamAVOption.videoHeight = 1280;
                streamAVOption.videoWidth = 720;
                streamAVOption.previewHeight = 1280;
                streamAVOption.previewWidth = 720;
                break;
            case QUALITY_SUPER_HIGHER:
                streamAVOption.videoBitrate = 2000 * 1000;
                streamAVOption.videoFramerate = 12;
                streamAVOption.videoHeight = 1920;
                streamAVOption.videoWidth = 1080;
                streamAVOption.previewHeight = 1920;
                streamAVOption.previewWidth = 1080;
                break;
            default:
                streamAVOption.videoBitrate = 1000 * 1000;
                streamAVOption.videoFramerate = 20;
                streamAVOption.videoHeight = 720;
                streamAVOption.videoWidth = 480;
                streamAVOption.previewHeight = 1280;
                streamAVOption.previewWidth = 720;
                break;
        }

        mLiveCameraView.init(ThLiveCourseDetail2Activity.this, streamAVOption);

        // The listener is added to each new view, because every rebuild creates a new
        // StreamLiveCameraView.
        mLiveCameraView.addStreamStateListener(resConnectionListener);
    }

    /**
     * Listens to the push connection. onWriteError only logs, and only for one error code.
     */
    private RESConnectionListener resConnectionListener = new RESConnectionListener() {
        @Override
        public void onOpenConnectionResult(int result) {

        }

        @Override
        public void onWriteError(int error) {
            if (error == 0x09) {
                if (mLiveCameraView != null) {
                    try {
                        LLog.w(" -- onWriteError --");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        @Override
        public void onCloseConnectionResult(int result) {
            LLog.w(" -- onCloseConnectionResult " + result);
            // Completes a quality change. The popup sets inSwitch and stops the push, the closed
            // connection lands here, and message 2 then rebuilds and restarts 500 ms later.
            if (inSwitch) {
                mHandler.sendEmptyMessageDelayed(2, 500);
            }
        }
    };


    /**
     * Only onAvailable and onLost change anything. The other overrides just log.
     */
    private class NetworkCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            LLog.w("net_state", "onAvailable");
            if (isPublished) {
                // Restarts the push 500 ms after a network becomes available, but only if a push
                // was marked active.
                mHandler.sendEmptyMessageDelayed(2, 500);
            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            LLog.w("net_state", "onLost");
            if (isPublished) {
                // Stops the stream but keeps isPublished true, so the next onAvailable restarts
                // it.
                stopPush();
            }
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);
            LLog.w("net_state", "onLinkPropertiesChanged");
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            LLog.w("net_state", "onCapabilitiesChanged");
        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
            LLog.w("net_state", "onLosing");
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            LLog.w("net_state", "onUnavailable");
        }
    }

    /**
     * Maps a popup row to a quality and its label. If a push is running, it stops the push and
     * clears isPublished, and the restart comes through onCloseConnectionResult and message 2,
     * which sets isPublished again. Without a push, the choice only applies to the next
     * initLiveConfig.
     */
    private class OnClickListener implements View.OnClickListener {
        public static final int CLICK_TYPE_480 = 1;
        public static final int CLICK_TYPE_720 = 2;
        public static final int CLICK_TYPE_1080 = 3;
        private final int type;

        private OnClickListener(int type) {

            this.type = type;
        }

        @Override
        public void onClick(View v) {
            switch (type) {
                case CLICK_TYPE_480:
                    current_quality = QUALITY_NORMAL;
                    tv_720p.setText("480P");
                    break;
                case CLICK_TYPE_720:
                    current_quality = QUALITY_HIGH;
                    tv_720p.setText("720P");
                    break;
                case CLICK_TYPE_1080:
                    current_quality = QUALITY_SUPER_HIGHER;
                    tv_720p.setText("1080P");
                    break;
            }
            inSwitch = true;
            if (isPublished) {
                stopPush();
                isPublished = false;
            }
            popupWindow.dismiss();
        }
    }

    /**
     * Stops the stream only if it is running. mLiveCameraView must be non-null.
     */
    private void stopPush() {
        if (mLiveCameraView.isStreaming()) {
            mLiveCameraView.stopStreaming();
        }

    }

    /**
     * Stops the stream but keeps the view. It then hides the push container and the switch and
     * quality buttons and resets the camera button label.
     */
    private void stopPushAndDestory() {
        LLog.w(" -- stopPushAndDestory ---");
        if (mLiveCameraView != null) {
            stopPush();
            isPublished = false;
        }

        live_push_view_container.setVisibility(View.GONE);
        tv_live_camera.setText("打开摄像头");
        tv_live_camera.setTextColor(getResources().getColor(R.color.color_white));
        iv_changeCamera.setVisibility(View.GONE);
        tv_720p.setVisibility(View.GONE);

    }


    /**
     * Valid only after initWorker has run; before the token arrives, worker() returns null.
     */
    protected final MyEngineEventHandler event() {
        return worker().eventHandler();
    }

    /**
     * Synchronized with a null check, so only one worker thread is created. waitForReady blocks
     * the caller until the thread reports ready, so the handler registration in initAgora sees a
     * usable engine.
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
     * Does nothing without the course detail. Otherwise it leaves the channel named by the
     * courseware id and removes the rtcPub CDN URL that doRenderRemoteUi added.
     */
    private void doLeaveChannel() {
        LLog.w("doLeaveChannel");
        if (mCourseDetailEntity == null) {
            return;
        }
        worker().leaveChannel(mCourseDetailEntity.getData().getCourseWareId() + "");
        worker().getRtcEngine().removePublishStreamUrl(mCourseDetailEntity.getData().getRtcPub());
    }


    /**
     * Runs on the UI thread and does nothing once the activity is finishing. For a joined uid that
     * has a placeholder in talk_RendererMap, it inflates a named tile. With open_cam set, the tile
     * gets a remote SurfaceView; otherwise its video area stays INVISIBLE.
     */
    private void doRenderRemoteUi(final int uid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                LLog.e("-------------onuserjoined  S " + uid);
                Set<TalkInitEntity.CameraListBean> rlv_localviews = talk_RendererMap.keySet();
                for (TalkInitEntity.CameraListBean talk_entity : rlv_localviews) {
                    if (uid == talk_entity.getUid() && talk_RendererMap.get(talk_entity) == null) {
                        View live_talk_container = LayoutInflater.from(ThLiveCourseDetail2Activity.this)
                                .inflate(R.layout.th_live_talk_container, null);
                        TextView tv_live_talk_name = live_talk_container.findViewById(R.id.tv_live_talk_name);
                        tv_live_talk_name.setText(talk_entity.getName());
                        // Replacing the value of a key already in the HashMap is not a structural
                        // change, so writing to the map inside this keySet loop does not break the
                        // iteration.
                        talk_RendererMap.put(talk_entity, live_talk_container);
                        video_HorizontalWebrtcContainer.addView(live_talk_container);

                        LLog.w("talk_entity.isOpen_cam():  " + talk_entity.isOpen_cam());
                        final FrameLayout container = (FrameLayout) live_talk_container.findViewById(R.id.fl_remote_video_render);
                        container.removeAllViews();
                        TextView tv_name = live_talk_container.findViewById(R.id.tv_live_talk_name);
                        tv_name.setText(talk_entity.getName());

                        if (talk_entity.isOpen_cam()) {
                            SurfaceView renderView = RtcEngine.CreateRendererView(getApplicationContext());
                            rtcEngine().setupRemoteVideo(new VideoCanvas(renderView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                            container.addView(renderView);
                            container.setVisibility(View.VISIBLE);
                        } else {
                            container.setVisibility(View.INVISIBLE);
                        }
                        LLog.e("-------------  S ");

                    }
                }

                // The tile panel is shown only if at least one student has a real tile view, not
                // just a null placeholder.
                boolean isShowRaise = false;
                Set<TalkInitEntity.CameraListBean> keySet = talk_RendererMap.keySet();
                for (TalkInitEntity.CameraListBean talk_entity : keySet) {
                    View temp_talk_entity = talk_RendererMap.get(talk_entity);
                    if (temp_talk_entity != null) {
                        isShowRaise = true;
                    }
                }
                if (isShowRaise) {
                    live_talk_camera_container.setVisibility(View.VISIBLE);
                } else {
                    live_talk_camera_container.setVisibility(View.GONE);
                }

                // Every joined uid enters the mix, including one with no tile placeholder.
                UserInfo userInfo = new UserInfo();
                userInfo.uid = uid;
                mUserInfo.put(uid, userInfo);
                setTranscoding();

                // Only the first remote join in a session adds the CDN publish URL, with
                // transcoding enabled. The flag is reset at teardown.
                if (!boolAddPublish) {
                    LLog.w("addPublishStreamUrl:  " + worker().getRtcEngine().addPublishStreamUrl(mCourseDetailEntity.getData().getRtcPub(), true));
                    boolAddPublish = true;
                }
            }
        });
    }


    /**
     * Needs mLiveTranscoding, which joinChannel_agora creates through initTranscoding. Each call
     * lays out all known users again from scratch and applies the result to the engine.
     */
    private void setTranscoding() {
        ArrayList<UserInfo> userList = getAllVideoUser(mUserInfo);
        ArrayList<LiveTranscoding.TranscodingUser> transcodingUsers = cdnLayout(mBigUserId, userList, mLiveTranscoding.width, mLiveTranscoding.height);

        mLiveTranscoding.setUsers(transcodingUsers);
        worker().getRtcEngine().setLiveTranscoding(mLiveTranscoding);
    }

    /**
     * Copies the values in HashMap iteration order, which is not uid order. The grid slots in
     * cdnLayout follow this order.
     */
    public static ArrayList<UserInfo> getAllVideoUser(Map<Integer, UserInfo> users) {
        ArrayList<UserInfo> list = new ArrayList<>();
        for (Map.Entry<Integer, UserInfo> entry : users.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }


    private LiveTranscoding mLiveTranscoding;

    /**
     * Only the first call sets the size, bitrate and 15 fps. Later calls keep the first values.
     */
    private void initTranscoding(int width, int height, int bitrate) {
        if (mLiveTranscoding == null) {
            mLiveTranscoding = new LiveTranscoding();
            mLiveTranscoding.width = width;
            mLiveTranscoding.height = height;
            mLiveTranscoding.videoBitrate = bitrate;
            mLiveTranscoding.videoFramerate = 15;
        }
    }


    /**
     * Builds the CDN mix layout as a two-column grid. The big user always takes slot 0 at (0,0),
     * even when that uid is not in users. Other users fill slots 1, 2, 3… left to right, then top
     * to bottom. The grid is sized by tile count, the big user counted once. Example: 640x480 with
     * 3 tiles gives width 640/2 = 320 and height 480/((3-1)/2+1) = 240. The big user sits at
     * (0,0), the next at (320,0) and the third at (0,240). With 5 tiles the height becomes
     * 480/3 = 160. When the big user is the only tile it gets the full 640x480.
     */
    public static ArrayList<LiveTranscoding.TranscodingUser> cdnLayout(int bigUserId, ArrayList<UserInfo> users, int width, int height) {
        ArrayList<LiveTranscoding.TranscodingUser> transcodingUserList = new ArrayList<>(users.size());
        // Adds one tile for the big user and takes it back if that uid is already in users, so it
        // is counted only once.
        int tileCount = users.size() + 1;
        for (UserInfo user : users) {
            if (user.uid == bigUserId) {
                tileCount -= 1;
                break;
            }
        }
        if (tileCount > 1) {
            width /= 2;
        }
        if (tileCount > 2) {
            // Rows are ceil(tiles / 2). Example: 4 tiles at 640x480 give (4-1)/2+1 = 2 rows, so
            // each tile is 320x240.
            height /= ((tileCount - 1) / 2 + 1);
        }

        LiveTranscoding.TranscodingUser bigTranscodingUser = new LiveTranscoding.TranscodingUser();
        bigTranscodingUser.uid = bigUserId;
        bigTranscodingUser.alpha = 1.0f;
        bigTranscodingUser.zOrder = 0;
        bigTranscodingUser.audioChannel = 0;
        bigTranscodingUser.x = 0;
        bigTranscodingUser.y = 0;
        bigTranscodingUser.width = width;
        bigTranscodingUser.height = height;
        transcodingUserList.add(bigTranscodingUser);

        int i = 1;
        for (UserInfo user : users) {
            if (user.uid == bigUserId) {
                continue;
            }
            // Slot i goes to column i % 2 and row i / 2. Example: with 4 tiles, slot 3 is column 1
            // and row 1, which is (320, 240). Its zOrder is 4, while the big user has zOrder 0.
            float x = i % 2;
            float y = i / 2;
            LiveTranscoding.TranscodingUser transcodingUser2 = new LiveTranscoding.TranscodingUser();
            transcodingUser2.uid = user.uid;
            transcodingUser2.x = (int) (x * width);
            transcodingUser2.y = (int) (y * height);
            transcodingUser2.width = width;
            transcodingUser2.height = height;
            transcodingUser2.zOrder = i + 1;
            transcodingUser2.audioChannel = 0;
            transcodingUser2.alpha = 1.0f;
            transcodingUserList.add(transcodingUser2);
            i += 1;
        }
        return transcodingUserList;
    }

    /**
     * Shows or hides only the tile row. The panel with its buttons stays visible.
     */
    private class CamContainerOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int visibility = video_HorizontalWebrtcContainer.getVisibility();
            if (visibility == View.VISIBLE) {
                video_HorizontalWebrtcContainer.setVisibility(View.GONE);
            } else {
                video_HorizontalWebrtcContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows or hides only the raise list inside its panel.
     */
    private class CamlsOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int visibility = lv_live_camlist.getVisibility();
            if (visibility == View.VISIBLE) {
                lv_live_camlist.setVisibility(View.GONE);
            } else {
                lv_live_camlist.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens a popup at the tapped row with mic, camera and end-talk actions, each tied to that
     * row's position.
     */
    private class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            popupWindow = new CommonPopupWindow(ThLiveCourseDetail2Activity.this, R.layout.popup_gravity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                @Override
                protected void initView() {
                    View view = getContentView();
                    TextView tv_open_mic = view.findViewById(R.id.tv_open_mic);
                    tv_open_mic.setOnClickListener(new OpenmicOnClickListener(position, 1));
                    TextView tv_open_cam = view.findViewById(R.id.tv_open_cam);
                    tv_open_cam.setOnClickListener(new OpenmicOnClickListener(position, 2));
                    TextView tv_close_all = view.findViewById(R.id.tv_close_all);
                    tv_close_all.setOnClickListener(new OpenmicOnClickListener(position, 3));
                }

                @Override
                protected void initEvent() {

                }
            };
            popupWindow.showBashOfAnchor(view, layoutGravity1, PUtil.dip2px(ThLiveCourseDetail2Activity.this, 4), 0);
        }
    }

    /**
     * Type 1 asks for audio, type 2 for video and type 3 ends the talk. Without an active talk
     * under OPERATOR_AGORA, the open command is sent by joinChannel_agora after joining; with an
     * active talk, it goes straight to the socket. The close command is always sent directly.
     * position is read from raise_list at click time, and the popup is dismissed afterwards.
     */
    private class OpenmicOnClickListener implements View.OnClickListener {
        private final int position;
        private final int type;

        private OpenmicOnClickListener(int position, int type) {
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            try {
                JSONObject jsonObject = new JSONObject();
                switch (type) {
                    case 1:
                        Toast.makeText(ThLiveCourseDetail2Activity.this, raise_list.get(position).getName() + "开启语音", Toast.LENGTH_SHORT).show();
                        jsonObject.put("type", "open_camera");
                        jsonObject.put("uid", raise_list.get(position).getUid());
                        jsonObject.put("isaudio", true);
                        if (!inTalking) {
                            if (Rtc_Operator != OPERATOR_WANGYI) {
                                if (Rtc_Operator == OPERATOR_AGORA) {
                                    joinChannel_agora(jsonObject);
                                }
                            }
                        } else {
                            if (mWebSocket != null) {
                                mWebSocket.send(jsonObject.toString());
                            }
                        }

                        break;
                    case 2:
                        Toast.makeText(ThLiveCourseDetail2Activity.this, raise_list.get(position).getName() + "开启视频", Toast.LENGTH_SHORT).show();
                        jsonObject.put("type", "open_camera");
                        jsonObject.put("uid", raise_list.get(position).getUid());
                        jsonObject.put("isaudio", false);
                        if (!inTalking) {
                            if (Rtc_Operator != OPERATOR_WANGYI) {
                                if (Rtc_Operator == OPERATOR_AGORA) {
                                    joinChannel_agora(jsonObject);
                                }
                            }
                        } else {
                            if (mWebSocket != null) {
                                mWebSocket.send(jsonObject.toString());
                            }
                        }

                        break;
                    case 3:
                        Toast.makeText(ThLiveCourseDetail2Activity.this, raise_list.get(position).getName() + "关闭互动", Toast.LENGTH_SHORT).show();
                        jsonObject.put("type", "close_camera");
                        jsonObject.put("uid", raise_list.get(position).getUid());
                        if (mWebSocket != null) {
                            mWebSocket.send(jsonObject.toString());
                        }
                        break;
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Switches pages without animation. The drag view is shown only on tab 0 and only when
     * raise_list has entries.
     */
    protected class OnTabSelectedListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewpager.setCurrentItem(tab.getPosition(), false);
            LLog.w("tab.getPosition()  " + tab.getPosition());
            if (tab.getPosition() == 0) {
                if (raise_list != null && raise_list.size() > 0) {
                    mDragView.setVisibility(View.VISIBLE);
                } else {
                    mDragView.setVisibility(View.GONE);
                }
            } else {
                mDragView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

    /**
     * Position 0 returns the group fragment and position 1 the attach fragment. The page count and
     * titles come from tab_Tittles.
     */
    protected class TabAdapter extends FragmentPagerAdapter {
        TabAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return vpThGroupFragment;
            } else if (position == 1) {
                return vpThAttachFragment;
            }
            return null;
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
}
