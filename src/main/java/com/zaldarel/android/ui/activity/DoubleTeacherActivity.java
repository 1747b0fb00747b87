/*
 * Runs a two-teacher live class room: it opens a classroom WebSocket for the course passed in the
 * start Intent, then joins an Agora video channel for that course once the server's "init" message
 * arrives. The path is onCreate to initView to contectLink; the socket's "init" handler records
 * the room roster and starts a main-thread Handler, which sends a heartbeat and, one second later,
 * requests an Agora token. Both outcomes of the token request lead to initAgora, which starts the
 * engine thread, requests permissions, opens the local camera and joins the channel. Agora
 * callbacks and socket messages then update the remote video frame, local microphone and encoder
 * size. Back navigation and onDestroy leave the channel and stop the Handler.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dhh.rxlifecycle.RxLifecycle;
import com.dhh.websocket.RxWebSocketUtil;
import com.dhh.websocket.WebSocketSubscriber;
import com.example.com.statusbarutil.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldarel.android.R;
import com.zaldarel.android.agora.AGEventHandler;
import com.zaldarel.android.agora.ConstantApp;
import com.zaldarel.android.agora.MyEngineEventHandler;
import com.zaldarel.android.agora.WorkerThread;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.AgraTokenEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.ResolutionRatioEntity;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.websocket.entity.StateEntity;
import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zaldarel.android.websocket.entity.TalkLeaveEntity;
import com.zaldarel.android.websocket.entity.TalkLoginEntity;
import com.zaldarel.android.websocket.entity.TalkLoginsEntity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * 双师直播间
 */
public class DoubleTeacherActivity extends BaseEyeActivity {

    /**
     * ButterKnife fills these views in onCreate. mFlMe receives the local preview and mFlTeacher
     * the remote video. mLLMe is hidden and shown opposite to the floating mImgLarge button.
     */
    @BindView(R.id.Img_back)
    ImageView mImgBack;
    @BindView(R.id.Img_large)
    ImageView mImgLarge;
    @BindView(R.id.Img_small)
    ImageView mImgSmall;
    @BindView(R.id.Img_camera)
    ImageView mImgCamera;
    @BindView(R.id.Img_switch)
    ImageView mImgSwitch;
    @BindView(R.id.LL_me)
    FrameLayout mLLMe;
    @BindView(R.id.fl_me)
    FrameLayout mFlMe;
    @BindView(R.id.fl_teacher)
    FrameLayout mFlTeacher;

    /**
     * Supplies the rxPermissions instance used for both runtime permission requests.
     */
    private LiveHelper liveHelper;
    private AgroaAGEventHandler agroaAGEventHandler;
    /**
     * Null until the socket's "init" message arrives. After that, "login" and "leave" messages add
     * to and remove from its client list, and its user uid is the one used to join the Agora
     * channel.
     */
    private TalkInitEntity talkInitEntity;
    /**
     * Set in onOpen. The heartbeat sends pings through it only when it is non-null.
     */
    private WebSocket mWebSocket;
    com.zaldarel.android.ui.dialog.OneButtonDialog mOneButtonDialog;
    private Subscription subscription;
    /**
     * Stays null when the token request fails, and the channel is then joined with an empty token.
     */
    private AgraTokenEntity mAgraTokenEntity;
    private CourseWareInfoEntity mCourseDetailEntity;
    /**
     * Resolution name taken first from the room config in "init" and later replaced by
     * "resolution_ratio" messages. It is read only when the server opens this user's microphone.
     */
    private String mResolution;
    /**
     * Callers must run initWorker first, because before that mWorkerThread is null and this would
     * throw.
     */
    protected final MyEngineEventHandler event() {
        return worker().eventHandler();
    }

    /**
     * Uid of the client whose group id is "5" in the init roster. 0 means none has been seen. Used
     * only to decide which departing user clears the remote frame.
     */
    private int mTeacherId = 0;

    protected final WorkerThread worker() {
        return mWorkerThread;
    }

    private WorkerThread mWorkerThread;

    /**
     * Engine held by the worker thread. Valid only after initWorker.
     */
    protected RtcEngine rtcEngine() {
        return worker().getRtcEngine();
    }

    /**
     * Creates and starts the engine thread once. Synchronized with a null check, so repeated
     * calls, such as a second token callback, reuse the same thread.
     */
    public synchronized void initWorker() {
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(getApplicationContext());
            mWorkerThread.start();

            // Blocks the caller until the worker signals it is ready, so that event() and
            // rtcEngine() can be used right after this returns.
            mWorkerThread.waitForReady();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen plus a transparent status bar colour gives the video room the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_double_teacher);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, 0x00000000);

        initView();
    }

    /**
     * Entry point for other screens. The extra key must match the one read in initView, or the
     * activity finishes at once.
     */
    public static void startToActivity(Context context, CourseWareInfoEntity courseDetailEntity) {
        Intent intent = new Intent(context, DoubleTeacherActivity.class);
        intent.putExtra("courseDetailEntity", courseDetailEntity);
        context.startActivity(intent);
    }

    private void initView() {

        liveHelper = new LiveHelper(DoubleTeacherActivity.this);
        // Shows the explanatory permission dialog for camera and microphone. If the user continues
        // and then denies the system request, the activity shows a toast and closes.
        PermissionFunctionDialogUtil.with(DoubleTeacherActivity.this)
                .loadContentstr(7)
                .loadPermission(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO)
                .setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
                    @Override
                    public void onHavePermission() {
                    }

                    @Override
                    public void onGoLoad(String[] permission) {
                        liveHelper.rxPermissions.request(permission)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (!aBoolean) {
                                            ToastUtils.makeText(DoubleTeacherActivity.this, "请允许相机和录音权限", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .launch();

        // A missing extra or missing entity ends the activity before any socket is opened, because
        // every later step reads the courseware id from it.
        Intent intent = getIntent();
        if (null != intent) {
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        }
        if (mCourseDetailEntity == null) {
            finish();
            return;
        }

        // Only the WebSocket is started here. Agora setup waits for the server's "init" message,
        // which triggers the token request.
        contectLink();
    }

    /**
     * Runs after the token request completes, whether it succeeds or fails. It prepares the engine
     * thread and callback handler, then hands off to requestOpenAudio for permissions and the
     * channel join.
     */
    private void initAgora() {
        initWorker();
        // A later "init" message can bring this method back. Removing the earlier handler first
        // keeps each engine event from being delivered twice.
        if (agroaAGEventHandler != null) {
            event().removeEventHandler(agroaAGEventHandler);
        }
        agroaAGEventHandler = new AgroaAGEventHandler();
        event().addEventHandler(agroaAGEventHandler);
        worker().getRtcEngine().enableWebSdkInteroperability(true);  //设置可与webSDK跨平台通讯
        // 开启提示有人在说话
        rtcEngine().enableAudioVolumeIndication(200, 3, true);
        // The join happens inside the permission callback, so the camera is never opened without
        // granted permissions.
        requestOpenAudio();
    }

    /**
     * Requests microphone and camera together. The consumer gets true only when both are granted,
     * and only then opens the camera and joins the channel. Otherwise it shows a toast asking the
     * user to allow them manually.
     */
    public void requestOpenAudio() {
        liveHelper.rxPermissions
                .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        boolean isGranted = aBoolean;
                        if (isGranted) {
                            if (isGranted) {
                                LLog.w("++++++++++++++++++++++++++++++++");
                            } else {
                                Toast.makeText(DoubleTeacherActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                                LLog.w("++++++++++++++++++++++++++++++++");
                            }
                            LLog.w("++++++++++++++++++++++++++++++++");
                            // Local view creation and the channel join are posted to the UI thread
                            // because open_Camera_agora adds a view to mFlMe.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LLog.w("++++++++++++++++++++++++++++++++");
                                    if (mCourseDetailEntity == null) {
                                        return;
                                    }
                                    LLog.w("++++++++++++++++++++++++++++++++");

                                    // The channel name is the courseware id as text, and the uid
                                    // comes from the init roster's own user info. talkInitEntity
                                    // is set here because this path starts only after the "init"
                                    // message. Any exception, including a null token entity's
                                    // data, is caught and only printed, so the room stays open
                                    // without video.
                                    try {
                                        open_Camera_agora();
                                        worker().getRtcEngine().setParameters("{\"che.audio.live_for_comm\": true}");
                                        // 以课件ID为频道加入声网频道
                                        worker().joinChannel(mCourseDetailEntity.getData().getCourseWareId() + ""
                                                , talkInitEntity.getUserinfo().getUid(), mAgraTokenEntity != null ? mAgraTokenEntity.getData().getToken() : "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                        } else {
                            // 没有获取到权限
                            ToastUtils.makeText(DoubleTeacherActivity.this, "部分权限被拒绝,请手动允许", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }


    /**
     * Posts the courseware id as JSON with a fixed projectid parameter. Either callback continues
     * into initAgora, so the live flow continues even when the token service fails.
     */
    protected void getAgoraToken() {
        PostRequest postRequest = EasyHttp.post("/api/webchat/getAgoraToken").json("cwId", mCourseDetailEntity.getData().getCourseWareId() + "");
        postRequest.params("projectid", "12");

        // The result is stored in mAgraTokenEntity before initAgora runs, so requestOpenAudio can
        // read it when joining.
        postRequest.execute(new SimpleCallBack<AgraTokenEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
                //GetAgoratoken失败,不阻断直播流程
                initAgora();
            }

            @Override
            public void onSuccess(AgraTokenEntity response) {
                LLog.w("getAgoraToken:   " + response);
                mAgraTokenEntity = response;
                initAgora();
            }
        });
    }

    /**
     * Sets up the local broadcaster preview. It returns quietly when the worker has not been
     * created. The order matters: the engine is configured first, then the local canvas is bound,
     * then video is enabled, and the encoder size is set last so it overrides the dimension given
     * to configEngine.
     */
    private void open_Camera_agora() {
        if (worker() == null) return;
        worker().openCamera();

        // Takes the fifth entry of the app's dimension table as the initial profile. The setVideo
        // call below replaces it with 320x240.
        VideoEncoderConfiguration.VideoDimensions videoDimensions = ConstantApp.VIDEO_DIMENSIONS[4];
        worker().configEngine(Constants.CLIENT_ROLE_BROADCASTER, videoDimensions);
        TextureView surfaceV = RtcEngine.CreateTextureView(this.getApplicationContext());
        // Uid 0 in the canvas means the local user. RENDER_MODE_HIDDEN fills the view and crops
        // any overflow.
        rtcEngine().setupLocalVideo(new VideoCanvas(surfaceV, Constants.RENDER_MODE_HIDDEN, 0));
        //开启说话聚焦
        rtcEngine().enableAudioVolumeIndication(200, 3, true);
        //开启本地视频、音频
        rtcEngine().enableLocalAudio(true);
        worker().getRtcEngine().setLocalVideoMirrorMode(0);
        worker().getRtcEngine().enableVideo();
        // Local audio is switched off last, so the student joins muted. It is re-enabled by the
        // camera buttons or by a "singlefunction" message for this user.
        worker().getRtcEngine().enableLocalAudio(false);
        // 320x240 is the low encoder size that a "singlefunction" message also restores when the
        // microphone is closed. The frame is cleared before the new TextureView is added, so only
        // one preview shows after repeated calls.
        setVideo(320, 240);
        // 将本地视频显示
        mFlMe.removeAllViews();
        mFlMe.addView(surfaceV);
        LLog.w("agraToken :  " + (mAgraTokenEntity != null ? mAgraTokenEntity.getData().getToken() : ""));

    }

    /**
     * Video profile
     *
     * @param videoWidth
     * @param videoHeight
     */
    public void setVideo(int videoWidth, int videoHeight) {
        // Replaces the whole encoder configuration with the given size. Other fields keep their
        // VideoEncoderConfiguration defaults, so any earlier custom settings are dropped. It needs
        // the engine to exist.
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration();
        configuration.dimensions = new VideoEncoderConfiguration.VideoDimensions(videoWidth, videoHeight);
        rtcEngine().setVideoEncoderConfiguration(configuration);
    }

    @OnClick({R.id.Img_back, R.id.Img_camera, R.id.Img_switch, R.id.Img_small, R.id.Img_large
    })
    public void onViewClicked(View view) {
        // Back tears the room down. Camera toggles local capture by comparing the current icon.
        // Switch flips the front and back camera. Small and large fold and unfold the local panel.
        switch (view.getId()) {
            case R.id.Img_back:

                // Leaves the channel and stops queued pings and token requests before finishing,
                // so no Handler message runs against a closing activity.
                destroyResources();
                mHandler.removeCallbacksAndMessages(null);

                finish();
                break;

            case R.id.Img_camera:
                if (worker() == null || worker().getRtcEngine() == null) {
                    return;
                }
                // The camera icon itself holds the on/off state. Its drawable's constant state is
                // compared with the "open" drawable, and that icon is shown only while capture is
                // off. So a match turns audio and video on and shows the "close" icon.
                if (mImgCamera.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.icon_doubleteacher_camera_open).getConstantState())) {
                    mImgCamera.setImageResource(R.drawable.icon_doubleteacher_camera_close);
                    worker().getRtcEngine().enableLocalAudio(true);
                    worker().getRtcEngine().enableLocalVideo(true);
                    mFlMe.setVisibility(View.VISIBLE);
                } else {
                    // Turning off also folds the panel and shows the large button with the "open"
                    // icon, which lets the Img_large handler restore capture.
                    ToastUtils.makeText(DoubleTeacherActivity.this, "摄像头已关闭", Toast.LENGTH_SHORT).show();
                    mImgCamera.setImageResource(R.drawable.icon_doubleteacher_camera_open);
                    worker().getRtcEngine().enableLocalAudio(false);
                    worker().getRtcEngine().enableLocalVideo(false);
                    mLLMe.setVisibility(View.GONE);
                    mImgLarge.setVisibility(View.VISIBLE);
                    mImgLarge.setImageResource(R.drawable.icon_doubleteacher_camera_open);
                    mFlMe.setVisibility(View.GONE);
                }
                break;
            case R.id.Img_switch:
                if (worker() == null || worker().getRtcEngine() == null) {
                    return;
                }
                // Guarded like the camera toggle because switchCamera needs an engine, which
                // exists only after initAgora.
                worker().getRtcEngine().switchCamera();

                break;

            case R.id.Img_large:
                // The large button carries the "open" icon only after the camera was turned off
                // here. In that case the camera icon is reset, local audio and video are turned
                // back on and the broadcaster role is set again. Otherwise the click only
                // reshows the panel.
                if (mImgLarge.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.icon_doubleteacher_camera_open).getConstantState())) {
                    mImgCamera.setImageResource(R.drawable.icon_doubleteacher_camera_close);
                    worker().getRtcEngine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
                    worker().getRtcEngine().enableLocalAudio(true);
                    worker().getRtcEngine().enableLocalVideo(true);
                    mFlMe.setVisibility(View.VISIBLE);
                }
                mLLMe.setVisibility(View.VISIBLE);
                mImgLarge.setVisibility(View.GONE);
                break;
            // Folding swaps in the full-screen icon, so a later Img_large click only reshows the
            // panel and leaves capture as it is.
            case R.id.Img_small:
                mImgLarge.setImageResource(R.drawable.icon_lagre_screen);
                mLLMe.setVisibility(View.GONE);
                mImgLarge.setVisibility(View.VISIBLE);
                break;
        }

    }


    /**
     * Clears the remote frame only when the departing uid is the teacher uid recorded from the
     * init roster. Other users leaving change nothing on screen.
     */
    private void doRemoveRemoteUi(int uid) {
        if (mTeacherId == uid) {
            mFlTeacher.removeAllViews();
        }

    }

    /**
     * Renders only the user whose uid equals the course entity's userId. Every other joiner is
     * ignored. Any previous remote view is removed, so the frame always holds one SurfaceView.
     */
    private void doRenderRemoteUi(int uid) {
        if (mCourseDetailEntity == null) {
            return;
        }
        if (uid != mCourseDetailEntity.getData().getUserId()) {
            return;
        }
        // 显示远端视频窗口
        SurfaceView surfaceV = RtcEngine.CreateRendererView(getApplicationContext());
        // The canvas is bound to the remote uid, so the engine draws only that user's stream into
        // this view.
        rtcEngine().setupRemoteVideo(new VideoCanvas(surfaceV, Constants.RENDER_MODE_HIDDEN, uid));
        mFlTeacher.removeAllViews();
        mFlTeacher.addView(surfaceV);
    }

    /**
     * Handles the first back press the same way as the back image. Repeated events from a held
     * key, and all other keys, go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (event.getRepeatCount() == 0) {

                destroyResources();
                mHandler.removeCallbacksAndMessages(null);

                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Opens the classroom socket at the small-class host with the courseware id appended. The
     * subscription is bound to onDestroy through RxLifecycle, so the socket callbacks stop when
     * the activity is destroyed.
     */
    protected void contectLink() {
        LLog.w("AppConstant.websocketHost：  " + AppConstant.smallwebsocketHost + mCourseDetailEntity.getData().getCourseWareId());
        subscription = RxWebSocketUtil.getInstance().getWebSocketInfo(AppConstant.smallwebsocketHost + mCourseDetailEntity.getData().getCourseWareId()
                , getApplicationContext())
                .compose(RxLifecycle.with(this).bindOnDestroy())
                .subscribe(new WebSocketSubscriber() {

                    @Override
                    public void onOpen(WebSocket webSocket) {
                        // Login is sent as soon as the socket opens. It carries the stored user
                        // token, or "" when none is saved. The server's "init" reply drives the
                        // rest of the setup.
                        mWebSocket = webSocket;
                        LLog.w("*** onOpen: ");
                        String tokens = (String) SharePreUtil.getData(DoubleTeacherActivity.this, AppConstant.TOKEN, "");
                        TalkLoginEntity talkLoginEntity = new TalkLoginEntity(tokens, "login", "Android STU app");
                        String jsonEntity = talkLoginEntity.toJSONObj().toString();
                        LLog.w("*** jsonEntity: " + jsonEntity);
                        mWebSocket.send(jsonEntity);
                    }

                    @Override
                    public void onMessage(String msg) {

                        LLog.d("onMessage = " + msg);
                        Gson gson = new Gson();
                        JSONObject jsonObject = null;
                        String jsons = "";
                        // Text that is not valid JSON leaves jsonObject null, and the message is
                        // dropped at the next check. Messages without a "type" field are dropped
                        // too.
                        try {
                            jsonObject = new JSONObject(msg);
                            jsons = msg;
                            LLog.w("jsonStr = " + msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (null == jsonObject) return;
                        if (!jsonObject.has("type")) return;
                        String msgType = "";
                        try {
                            msgType = jsonObject.getString("type");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Unknown types keep -1. Only codes 1, 2, 6, 7 and 28 have handlers below,
                        // so every other known type is recognised but ignored.
                        int msgTypeCode = -1;
                        switch (msgType) {
                            case "init":
                                msgTypeCode = 1;
                                break;
                            case "login":
                                msgTypeCode = 2;
                                break;
                            case "groupMsg":     //群聊天消息
                                msgTypeCode = 0;
                                break;
                            case "checkin":      //签到&演示签到
                                msgTypeCode = 3;
                                break;
                            case "startcheckin"://开始签到&演示签到
                                msgTypeCode = 4;
                                break;
                            case "recheckin":    //提交答案&演示签到
                                msgTypeCode = 5;
                                break;
                            case "singlefunction":     //开启/关闭 答题器/抢答器
                                msgTypeCode = 6;
                                break;
                            case "leave":       //离开
                                msgTypeCode = 7;
                                break;
                            case "set_notice":  //公告
                                msgTypeCode = 8;
                                break;
                            case "repeat_login":  //重复登录
                                msgTypeCode = 9;
                                break;
                            case "take_off":    //被踢下线
                                msgTypeCode = 10;
                                break;

                            case "gag":        //禁言
                                msgTypeCode = 11;
                                break;
                            case "allow_raise":   //允许举手
                                msgTypeCode = 12;
                                break;

                            case "add_black_list":    //加入黑名单
                                msgTypeCode = 13;
                                break;
                            case "del_black_list":    //移出黑名单
                                msgTypeCode = 14;
                                break;
                            case "classover":     //课程结束
                                msgTypeCode = 15;
                                break;
                            case "answersheetinfo":    //老师布置作业
                                msgTypeCode = 16;
                                break;
                            case "pushattachment":     //课件广播
                                msgTypeCode = 17;
                                break;
                            case "unpushattachment":      //停止广播
                                msgTypeCode = 18;
                                break;
                            case "chatlist":        //聊天列表
                                msgTypeCode = 19;
                                break;
                            case "raise":       //举手信息
                                msgTypeCode = 20;
                                break;
                            case "open_camera":         //打开摄像头/麦克风
                                msgTypeCode = 21;
                                break;
                            case "close_camera":       //关闭摄像头/麦克风
                                msgTypeCode = 22;
                                break;
                            case "askformic":          //请求上麦
                                msgTypeCode = 23;
                                break;
                            case "close_camera_all":      //全部关闭摄像头/麦克风
                                msgTypeCode = 24;
                                break;
                            case "exam":
                                msgTypeCode = 25;
                                break;
                            case "survey":
                                msgTypeCode = 26;
                                break;
                            case "saveLiveSign":      //直播签到
                                msgTypeCode = 27;
                                break;
                            case "resolution_ratio":      //分辨率
                                msgTypeCode = 28;
                                break;

                            default:
                                break;
                        }
                        switch (msgTypeCode) {


                            case 1:
                                // A TypeToken keeps the full generic type for Gson. The parsed
                                // init replaces any earlier roster.
                                Type type = new TypeToken<TalkInitEntity>() {
                                }.getType();
                                Log.i("Dev", "TalkInitEntity: " + type.toString());
                                talkInitEntity = gson.fromJson(jsons, type);
                                // The resolution from the room config is the one used by the first
                                // "singlefunction" that opens this user's microphone, unless a
                                // "resolution_ratio" message arrives first.
                                mResolution = talkInitEntity.getRoom_config().getResolution();


                                //设置老师或者主讲人
                                for (TalkInitEntity.ClientListBean listBean : talkInitEntity.getClient_list()) {
                                    // Group id "5" marks the teacher. If several entries carry it,
                                    // the last one in the list wins. Every other entry goes to
                                    // showDefaultSurface.
                                    if ("5".equals(listBean.getGroupid())) {
                                        //老师
                                        mTeacherId = listBean.getUid();
                                    } else {
                                        //显示非老师的其他听课学生头像
                                        showDefaultSurface(listBean);
                                    }
                                }
                                // The first ping goes out immediately, and the Handler then
                                // repeats it every 30 seconds.
                                mHandler.sendEmptyMessage(MSG_PING_HEART_PACKET);
                                // The token request is delayed one second after init. Each further
                                // "init" queues another request and another initAgora.
                                mHandler.sendEmptyMessageDelayed(MSG_ONE_SECONDS_PACKET, 1000);
                                break;
                            case 2:
                                //插入数据进去

                                TalkLoginsEntity talkLoginsEntity = gson.fromJson(jsons, new TypeToken<TalkLoginsEntity>() {
                                }.getType());

                                // Uids are compared so that a user who logs in again is not added
                                // twice. This reads talkInitEntity, so a "login" arriving before
                                // any "init" would find it null.
                                boolean isExist = false;
                                for (TalkInitEntity.ClientListBean listBean : talkInitEntity.getClient_list()) {
                                    if (listBean.getUid() == talkLoginsEntity.getUserinfo().getUid()) {
                                        isExist = true;
                                        break;
                                    }
                                }

                                if (!isExist) {
                                    // The new client is added to the roster so that a later
                                    // "leave" can find it. The teacher is listed but gets no
                                    // avatar.
                                    talkInitEntity.getClient_list().add(talkLoginsEntity.toClientEntity());
                                    //入场过程可显示老师,学生头像,移除老师暂时不显示
                                    if (!"5".equals(talkLoginsEntity.getUserinfo().getGroupid())) {
                                        showDefaultSurface(talkLoginsEntity.toClientEntity());
                                    }
                                }

                                break;
                            case 6:
                                // "singlefunction" carries the target uid as a string, which is
                                // parsed with Integer.parseInt. A non-numeric uid throws and ends
                                // handling of that message.
                                StateEntity stateEntity = gson.fromJson(jsons, new TypeToken<StateEntity>() {
                                }.getType());
                                // Ignored until the engine exists. Return here only leaves
                                // onMessage.
                                if (null == worker() || null == worker().getRtcEngine()) return;
                                // Only messages addressed to this app user act. Local audio
                                // follows the isOpenMic flag.
                                if (AppConstant.USERID == Integer.parseInt(stateEntity.getUid())) {
                                    rtcEngine().enableLocalAudio(stateEntity.isOpenMic());
                                    if (stateEntity.isOpenMic()) {
                                        // "1080p_3" encodes at 1280x720 and "720p_6" at 960x720.
                                        // Any other name leaves the current encoder size
                                        // unchanged. Closing the microphone drops back to 320x240.
                                        switch (mResolution){
                                            case "1080p_3":
                                                setVideo(1280, 720);
                                                break;
                                            case "720p_6":
                                                setVideo(960,720);
                                                break;
                                        }
                                    } else {
                                        setVideo(320, 240);
                                    }
                                }

                                break;
                            case 7:
                                // Looks up the leaving uid in the init roster. A uid that is not
                                // listed changes nothing.
                                TalkLeaveEntity leaveEntity = gson.fromJson(jsons, new TypeToken<TalkLeaveEntity>() {
                                }.getType());
                                TalkInitEntity.ClientListBean deleteBean = null;
                                List<TalkInitEntity.ClientListBean> list = talkInitEntity.getClient_list();

                                // The match is removed after the loop, not inside it, so the list
                                // is never changed while it is being indexed.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getUid() ==leaveEntity.getUid()) {
                                        deleteBean = list.get(i);
                                        break;
                                    }
                                }
                                if (deleteBean != null) {
                                    talkInitEntity.getClient_list().remove(deleteBean);
                                    doRemoveRemoteUi(deleteBean.getUid());
                                }
                                break;

                            // Only the stored name changes here. The new size takes effect the
                            // next time this user's microphone is opened through "singlefunction".
                            case 28:
                                if (null == worker() || null == worker().getRtcEngine()) return;
                                ResolutionRatioEntity resolutionRatioEntity = gson.fromJson(jsons, new TypeToken<ResolutionRatioEntity>() {
                                }.getType());
                                mResolution = resolutionRatioEntity.getResolution();

                                break;
                        }
                    }

                    // Binary frames are not used by this room and are ignored.
                    @Override
                    public void onMessage(ByteString byteString) {

                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The engine exists only after the token step, so early resumes do nothing. Later resumes
        // turn local video back on, unless the user has turned the camera off.
        if (null == worker() || null == worker().getRtcEngine()) return;
        // The "open" icon means the user turned the camera off, so capture is left off.
        if (mImgCamera.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.icon_doubleteacher_camera_open).getConstantState())) return;
        worker().getRtcEngine().enableLocalVideo(true);
    }

    @Override
    protected void onDestroy() {

        // A back press has already called this once, so after back navigation doLeaveChannel runs
        // a second time here.
        destroyResources();
        mHandler.removeCallbacksAndMessages(null);
        // The worker thread is stopped after the channel is left, because doLeaveChannel still
        // needs it. Setting it to null makes later worker() guards see no engine.
        if (mWorkerThread != null) {
            mWorkerThread.exit();
            mWorkerThread = null;
        }

        super.onDestroy();
    }

    /**
     * Shared teardown for the back image, the back key and onDestroy.
     */
    public void destroyResources() {
        doLeaveChannel();
    }

    /**
     * Skipped when the engine was never started, for example when the activity closes before the
     * "init" message. The handler is removed first, so no callbacks arrive while the channel
     * closes.
     */
    private void doLeaveChannel() {
        if (worker() != null) {
            if (agroaAGEventHandler != null) {
                event().removeEventHandler(agroaAGEventHandler);
            }
            // Preview is stopped, the worker's preview is cleared with uid 0, and then the
            // courseware-id channel, the same name used to join, is left.
            worker().getRtcEngine().stopPreview();
            worker().preview(false, null, 0);
            worker().leaveChannel(mCourseDetailEntity.getData().getCourseWareId() + "");
        }
    }

    /**
     * Message codes for mHandler: one for the repeating socket ping, one for the delayed token
     * request.
     */
    public static final int MSG_PING_HEART_PACKET = 0x202;
    public static final int MSG_ONE_SECONDS_PACKET = 0x205;

    /**
     * Bound to the main looper, so pings and token requests run on the UI thread. Both message
     * kinds are cleared when the room is left or destroyed.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PING_HEART_PACKET:
                    // Pending pings are removed before rescheduling, so a second "init" does not
                    // start a second 30-second chain.
                    mHandler.removeMessages(MSG_PING_HEART_PACKET);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("type", "ping");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mWebSocket != null) {
                        mWebSocket.send(jsonObject.toString());
                    }
                    // 30 * 1000 ms makes the interval 30 seconds. The chain continues until
                    // removeCallbacksAndMessages is called, even while mWebSocket is still null.
                    mHandler.sendEmptyMessageDelayed(MSG_PING_HEART_PACKET, 30 * 1000);
                    break;

                case MSG_ONE_SECONDS_PACKET:
                    // Only runs after an "init" message, because contectLink's init handler is the
                    // only place that queues it.
                    getAgoraToken();
                    break;
            }
        }
    };

    /**
     * 监听Agora消息回调
     */
    private class AgroaAGEventHandler implements AGEventHandler {

        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            Log.w("TAG", "onJoinChannelSuccess.    channel " + channel + "   uid " + uid + "   elapsed " + elapsed);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            Log.w("TAG", "onFirstRemoteVideoDecoded.    uid " + uid + "   width " + width + "   height " + height + "  elapsed " + elapsed);
        }

        /**
         * Engine callbacks may come from the worker thread, so view changes are posted to the UI
         * thread. A join renders the remote video only for the course's user id.
         */
        @Override
        public void onUserJoined(final int uid, int elapsed) {
            Log.w("TAG", "onUserJoined.   uid " + uid + "   elapsed " + elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Do some remote user UI initialization
                    doRenderRemoteUi(uid);
                }
            });
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            Log.w("TAG", "onUserOffline.   uid " + uid + "   reason " + reason);
            // A departure clears the remote frame only when the uid is the recorded teacher.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clear remote user UI, if there is a view holds remote surface view stored
                    doRemoveRemoteUi(uid);
                }
            });
        }

        @Override
        public void onLastmileQuality(int quality) {
            Log.w("TAG", "onLastmileQuality.   quality " + quality);
        }

        @Override
        public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult lastmileProbeResult) {

        }

        /**
         * Volume reports are enabled in initAgora and open_Camera_agora, but this handler does
         * nothing with them.
         */
        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos, int i) {
        }
    }


    /**
     * 显示头像
     *
     * @param listliveBean
     */
    private void showDefaultSurface(TalkInitEntity.ClientListBean listliveBean) {

    }


}
