/*
 * Runs a teacher's live-course screen. It fetches the course record for the "cwid" intent extra
 * and uses a server-clock offset to decide whether the broadcast window (scheduled start minus 30
 * minutes to scheduled end plus 30 minutes) is over, open or still ahead, then requests camera,
 * audio, storage, phone-state and Bluetooth permissions. Once those are granted it builds a
 * SurfaceView, a push config and an AlivcLivePusher whose preview starts on first surface
 * creation, and the start button pushes to the record's URL, after an optional microphone choice.
 * Every timer is a message on one main-looper Handler, and the pusher, config and preview are
 * shared fields that destroyPusher clears together and switchBite rebuilds.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alivc.live.pusher.AlivcAudioAACProfileEnum;
import com.alivc.live.pusher.AlivcAudioChannelEnum;
import com.alivc.live.pusher.AlivcAudioSampleRateEnum;
import com.alivc.live.pusher.AlivcBeautyLevelEnum;
import com.alivc.live.pusher.AlivcEncodeModeEnum;
import com.alivc.live.pusher.AlivcFpsEnum;
import com.alivc.live.pusher.AlivcImageFormat;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcQualityModeEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.AlivcSoundFormat;
import com.alivc.live.pusher.AlivcVideoEncodeGopEnum;
import com.alivc.live.pusher.SurfaceStatus;
import com.example.com.statusbarutil.StatusBarUtil;
import com.hb.dialog.myDialog.ActionSheetDialog;
import com.zaldarel.android.CrashHandler;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.widget.CommonPopupWindow;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds one push session at a time. The SDK objects are replaced as a set by configPaams and
 * cleared as a set by destroyPusher, so code elsewhere treats a null mPreviewView or
 * mAlivcLivePusher as "no session" and returns early.
 */
public class ThLiveCourseDetailActivity extends BaseEyeActivity {

    public static final String TAG = "SopCast";

    /**
     * What codes for mHandler. Messages 1 (elapsed-time tick) and 3 (deferred push start) are sent
     * as bare numbers elsewhere, so any new code must not reuse 1 or 3.
     */
    private static final int MSG_NOT_BEGGIING_TO_LIVEING = 290;
    private static final int MSG_RESUME_SURFACE_VIEW = 388;
    private static final int MSG_AUTO_FOCUS = 387;
    private static final int MSG_RESUME_PUSH_STREAM = 389;
    private static final int MSG_CANCLE_AUTO_FOCUS = 377;//取消自动聚焦
    private static final int MSG_DISMISS_TIPS = 385;
    private static final int MSG_POINT_CENTER_FOCUS = 887;
    private static final int MSG_RESOLUTION_RATIO = 788;//码率切换
    private static final int MSG_OPEN_CAMERA_WATTING = 787;
    Button bt_start_pushStream;
    private CourseWareInfoEntity mCourseDetailEntity;
    private int cwid;
    public String url;
    FrameLayout live_push_view_container, rl_live_push_container;
    TextView tv_course_state, tv_push_time, tv_live_push_time;
    LinearLayout ll_live_bottom_tool_container;
    /**
     * Of these states, initLiveStatus and the countdown message assign only NOT_BEGINNING and
     * LIVE_ING. NOT_BEGINNING keeps the one-second countdown running and makes onResume restart
     * it; LIVE_ING stops it.
     */
    private static final int LIVE_STATE_NOT_BEGINNING = 0;
    private static final int LIVE_STATE_LIVE_ING = 1;
    //可回放 不在录制
    private static final int LIVE_STATE_NOT_RECODING = 2;
    //可回放 正在录制
    private static final int LIVE_STATE_RECODING_ING = 3;
    //可回放 不为期 不在录制
    private static final int LIVE_STATE_NO_LIMIT_RECODING = 4;
    //已结束  无录制
    private static final int LIVE_STATE_LIVE_FINISH = 5;
    /**
     * initLiveStatus does its work only while the state still has this value. A course that has
     * already ended returns before any other state is set, so the state stays at this value.
     */
    private static final int LIVE_STATE_FIRST_ACCESS = -1;
    /**
     * Scheduled start minus 30 minutes, in server time. For a 10:00 course the window opens at
     * 9:30.
     */
    private long startTimeStamp;/*直播开始时间*/
    private int live_state_current = LIVE_STATE_FIRST_ACCESS;/*当前直播状态*/
    /**
     * Scheduled end plus 30 minutes. Once the server clock passes this value, initLiveStatus shows
     * the "ended" text and creates no pusher.
     */
    private long endTimeStamp;/*直播结束时间*/

    /**
     * Thresholds read only by onFling, in pixels and pixels per second.
     */
    private static final int FLING_MIN_DISTANCE = 50;
    private static final int FLING_MIN_VELOCITY = 0;
    /**
     * Values for current_quality, set by the quality popup. The default HIGH matches the 720P
     * label and the 720P resolution used at first init.
     */
    private static final int QUALITY_NORMAL = 0;
    private static final int QUALITY_HIGH = 1;
    private static final int QUALITY_SUPER_HIGHER = 2;
    private int current_quality = QUALITY_HIGH;
    /**
     * Replaced by every configPaams call and set to null by destroyPusher. The finish button uses
     * null here to skip the exit confirmation.
     */
    private AlivcLivePushConfig mAlivcLivePushConfig;
    /**
     * Set to true by onPushStarted, and nothing in this class sets it back. After the first
     * successful push, onResume and switchBite both restart pushing.
     */
    private boolean isPublished = false;
    private RelativeLayout rl_container, rl_touch_container;
    /**
     * Server time minus device time, measured once from the course response. For example, a server
     * stamp of 1,000,500 ms read at device time 1,000,000 ms gives +500, and getServicetTimeStamp
     * adds this to every later device reading.
     */
    private long d_ValueTimeStamp;
    /**
     * Assigned only when the user picks the Bluetooth sheet item while a device is connected.
     * onDestroy uses a non-null value to switch SCO routing back off.
     */
    private AudioManager manager = null;
    private int cameraIndex = 0;
    /**
     * Supplies the rxPermissions instance used by requestBluetooth.
     */
    private LiveHelper liveHelper;
    TextView tv_720p;
    /**
     * Created anew on each tap of the quality label. The option listener dismisses it through this
     * field.
     */
    private CommonPopupWindow popupWindow;
    //只是为了获取当前是否处于可见状态
    private boolean isVisible = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //推流时生命周期控制
        CrashHandler.getInstance().addActivity(this);
        // A window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_th_live_course_detail);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Binding must follow setContentView so that the @OnClick ids on onViewClicked can be
        // found in the inflated layout.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        liveHelper = new LiveHelper(ThLiveCourseDetailActivity.this);
        Intent intent = getIntent();

        // A missing extra yields 0, which is still sent to the server as courseWareId "0".
        if (intent != null) {
            this.cwid = intent.getIntExtra("cwid", 0);
        }
        initView();
        // Asynchronous. The push URL, time window and all pusher setup are only reached from its
        // success callback.
        getCourseWareDetail();
    }

    /**
     * Bound to the main looper, so every delayed task here (UI updates and pusher calls) runs on
     * the UI thread. onDestroy clears all pending messages at once.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Fires 3 s after a push starts. It focuses once at the frame centre (normalised
                // 0.5, 0.5) and turns continuous autofocus off. It acts only while pushing on a
                // laid-out preview, because a zero-size view cannot be focused meaningfully.
                case MSG_AUTO_FOCUS:
                    if (mPreviewView != null && mPreviewView.getWidth() > 0
                            && mPreviewView.getHeight() > 0) {

                        if (mAlivcLivePusher != null && mAlivcLivePusher.isPushing()) {
                            try {
                                if (mAlivcLivePusher.isCameraSupportAutoFocus()) {
                                    mAlivcLivePusher.focusCameraAtAdjustedPoint(0.5f,
                                            0.5f, true);
                                    mAlivcLivePusher.setAutoFocus(false);
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                // Posted 800 ms after onResume for a published session, to bring the preview back
                // after onPause stopped it. It is skipped if there is no session or a push is
                // already running.
                case MSG_RESUME_SURFACE_VIEW:
                    if (mPreviewView == null || mAlivcLivePusher == null || mAlivcLivePusher.isPushing()) {
                        return;
                    }
                    try {
                        if (mAsync) {
                            mAlivcLivePusher.startPreviewAysnc(mPreviewView);
                        } else {
                            mAlivcLivePusher.startPreview(mPreviewView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Posted 1200 ms after onResume, 400 ms after the preview restart, and only for a
                // session that had pushed before.
                case MSG_RESUME_PUSH_STREAM:
                    if (mPreviewView == null || mAlivcLivePusher == null || mAlivcLivePusher.isPushing()) {
                        return;
                    }
                    try {
                        if (TextUtils.isEmpty(url)) {
                            Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (mAsync) {
                            mAlivcLivePusher.startPushAysnc(url);
                        } else {
                            mAlivcLivePusher.startPush(url);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Fires 10 s after a push starts. It shows the manual-focus tip, schedules the
                // tip's dismissal 5 s later, and installs touch handling. Tap-to-focus and pinch
                // zoom therefore become available only after this message.
                case MSG_CANCLE_AUTO_FOCUS:
                    if (mAlivcLivePusher != null) {
                        showCancleFocusDiaglog(ThLiveCourseDetailActivity.this);
                        mHandler.sendEmptyMessageDelayed(MSG_DISMISS_TIPS, 5000);

                        initGesture();
                    }
                    break;
                // The dialog field is not cleared here, so showCancleFocusDiaglog will not build
                // or show the tip a second time.
                case MSG_DISMISS_TIPS:
                    if (cancleFocusDiaglog != null) {
                        cancleFocusDiaglog.dismiss();
                    }
                    break;
                // Countdown tick. It is only sent after initLiveStatus has stored the course
                // record, because that is where NOT_BEGINNING is first set.
                case MSG_NOT_BEGGIING_TO_LIVEING:

                    // Clears any queued tick first, so that the onResume call plus a pending
                    // delayed tick do not start two parallel one-second chains.
                    mHandler.removeMessages(MSG_NOT_BEGGIING_TO_LIVEING);
                    long l_t_s = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp() - getServicetTimeStamp();
                    String s_h_m_s = StringUtils.getSurplussTime(l_t_s);
                    // The threshold is 30 minutes, matching the early-open offset in
                    // startTimeStamp. With 1,800,500 ms left the countdown keeps going; with
                    // 1,799,000 ms left the screen switches to live and shows the start button.
                    if (l_t_s >= 1800 * 1000) {
                        mHandler.sendEmptyMessageDelayed(MSG_NOT_BEGGIING_TO_LIVEING, 1000);
                        live_state_current = LIVE_STATE_NOT_BEGINNING;
                        tv_course_state.setText("距离开课还有:" + s_h_m_s);
                    } else {
                        live_state_current = LIVE_STATE_LIVE_ING;
                        //已经开始
                        tv_course_state.setVisibility(View.GONE);
                        bt_start_pushStream.setVisibility(View.VISIBLE);
                        ll_live_bottom_tool_container.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_RESOLUTION_RATIO:
                    break;

                // Elapsed-time tick. It reschedules itself every second until onDestroy clears the
                // handler.
                case 1:
                    mHandler.removeMessages(1);
                    // Window open plus 30 minutes is the scheduled course start, so this is time
                    // since the course start, clamped to 0 before it. For example, 90,000 ms after
                    // start, secToTime receives 90 seconds.
                    long l_time = (getServicetTimeStamp() - (startTimeStamp + 30 * 60 * 1000));
                    if (l_time < 0) {
                        l_time = 0;
                    }
                    tv_push_time.setText(StringUtils.secToTime(l_time / 1000));
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                    break;
                // Deferred start posted by the microphone sheet. It is ignored if a push is
                // already running, which prevents starting twice.
                case 3:
                    if (mAlivcLivePusher != null && mAlivcLivePusher.isPushing()) {
                        return;
                    }
                    Start();
                    bt_start_pushStream.setVisibility(View.GONE);


                    break;
            }
        }
    };

    /**
     * Written by checkBluetooth only when the adapter reports a connected state, and kept across
     * later calls otherwise. isConnected decides whether onViewClicked shows the sheet or starts
     * straight away.
     */
    private boolean isConnected = false;
    private String deviceName = "蓝牙(无连接)";
    private ActionSheetDialog directoryDialog = null;
    private OnSheetItemClickListener onSheetItemClickListener = new OnSheetItemClickListener();

    /**
     * Rebuilds the action sheet on every call. Hidden platform methods are reached by reflection,
     * and any failure there, including on a device with no adapter, is caught. The defaults then
     * stay in place and both items are still added.
     */
    protected void checkBluetooth() {
        directoryDialog = new ActionSheetDialog(this).builder();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            // The hidden adapter-level state is compared with STATE_CONNECTED to learn whether any
            // Bluetooth profile is connected, before devices are scanned one by one.
            Method method = BluetoothAdapter.class
                    .getDeclaredMethod("getConnectionState", (Class[]) null);
            method.setAccessible(true);
            final int state = (int) method.invoke(adapter, (Object[]) null);
            if (state == BluetoothAdapter.STATE_CONNECTED) {
                LLog.w("BLUETOOTH", "BluetoothAdapter.STATE_CONNECTED");
                Set<BluetoothDevice> devices = adapter.getBondedDevices();
                // Walks the bonded devices and stops at the first one that reports itself
                // connected. That device's name becomes the label of the first sheet item.
                for (BluetoothDevice device : devices) {
                    Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                    method.setAccessible(true);
                    isConnected = (boolean) isConnectedMethod.invoke(device, (Object[]) null);
                    if (isConnected) {
                        deviceName = "蓝牙: " + device.getName();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Item order matters to OnSheetItemClickListener: the Bluetooth entry is added first and
        // the built-in microphone ("话筒") second.
        directoryDialog.addSheetItem(deviceName, null,
                onSheetItemClickListener);
        directoryDialog.addSheetItem("话筒", null,
                onSheetItemClickListener);
    }

    private class OnSheetItemClickListener implements ActionSheetDialog.OnSheetItemClickListener {

        /**
         * Whatever item is chosen, the push start is posted as message 3 after 300 ms. SCO audio
         * routing is switched on only when the chosen position is 1 and checkBluetooth found a
         * connected device.
         */
        @Override
        public void onClick(int position) {
            //第一项为蓝牙设备，已连接时切换到蓝牙SCO录音
            if (position == 1 && isConnected) {
                manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (manager != null) {
                    // Any existing SCO link is stopped first, so that startBluetoothSco begins a
                    // new connection instead of stacking on an old one.
                    if (manager.isBluetoothScoAvailableOffCall()) {
                        manager.stopBluetoothSco();
                        LLog.e("BTRecordImpl", "1mAudioManager.stopBluetoothSco()");
                    }
                    LLog.e("BTRecordImpl", "1startBluetoothSco");
                    manager.setBluetoothScoOn(true);
                    manager.startBluetoothSco();
                }
            }
            mHandler.sendEmptyMessageDelayed(3, 300);
        }
    }

    private void getCourseWareDetail() {
        // GET with the course-ware id and a fixed project id of "14". On error only a log line is
        // added to the base callback, so the screen stays without a preview or a push URL.
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", cwid + "")
                .params("projectid", "14")
                .execute(new ExSimpleCallBack<CourseWareInfoEntity>(ThLiveCourseDetailActivity.this) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CourseWareInfoEntity courseDetailEntity) {
                        // The URL is stored before initLiveStatus runs, because Start, switchBite
                        // and the resume message all read it and show "网络连接失败" when it is empty.
                        mCourseDetailEntity = courseDetailEntity;
                        url = mCourseDetailEntity.getData().getDocpub();
                        initLiveStatus();
                    }
                });

    }

    /**
     * 该方法是判断直播状态
     */
    private void initLiveStatus() {

        // Guarded by FIRST_ACCESS, so only the first response decides the window. Example: for a
        // 10:00–11:00 course, the window is 9:30–11:30 server time; at 9:00 the state becomes
        // NOT_BEGINNING and the countdown shows one hour; at 9:45 it becomes LIVE_ING; at 11:40
        // the "ended" text is shown and the method returns.
        if (live_state_current == LIVE_STATE_FIRST_ACCESS) {
            startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp() - (30 * 60 * 1000);
            endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp() + (30 * 60 * 1000);
            //以后的服务器时间就是当前时间加上这个差值。
            d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();
            LLog.w(" System.currentTimeMillis():  " + System.currentTimeMillis());
            LLog.w(" d_ValueTimeStamp:  " + d_ValueTimeStamp);
            LLog.w(" getServicetTimeStamp:  " + getServicetTimeStamp());
            String s;
            //如果课程已经结束了
            if (getServicetTimeStamp() > endTimeStamp) {
                LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                // The ended branch returns before requestBluetooth, so no permissions are asked
                // and no pusher or preview is created.
                s = StringUtils.formateTime(mCourseDetailEntity.getData().getGmtCourseEndTimeStamp());
                tv_course_state.setText("本课程已于" + s + "结束");
                tv_course_state.setVisibility(View.VISIBLE);
                bt_start_pushStream.setVisibility(View.GONE);
                ll_live_bottom_tool_container.setVisibility(View.GONE);
                return;
            } else {
                tv_course_state.setVisibility(View.GONE);
                //显示预览页面
                rl_live_push_container.setVisibility(View.VISIBLE);
                // Starts the elapsed-time tick for both the not-yet-open and the open case.
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
            // Both boundaries are inclusive, so a server time exactly at the window start counts
            // as live.
            if (getServicetTimeStamp() >= startTimeStamp && getServicetTimeStamp() <= endTimeStamp) {
                live_state_current = LIVE_STATE_LIVE_ING;
            }
            // Only the button and tool bar are hidden before the window opens. The countdown text
            // shows time to the scheduled start, not to the window opening.
            if (getServicetTimeStamp() < startTimeStamp) {
                live_state_current = LIVE_STATE_NOT_BEGINNING;
                String s_l_h_m_s = StringUtils.getSurplussTime(mCourseDetailEntity.getData().getGmtCourseStartTimeStamp() - getServicetTimeStamp());
                tv_course_state.setText("距离开课还有:" + s_l_h_m_s);
                tv_course_state.setVisibility(View.VISIBLE);
                bt_start_pushStream.setVisibility(View.GONE);
                ll_live_bottom_tool_container.setVisibility(View.GONE);
                mHandler.sendEmptyMessageDelayed(MSG_NOT_BEGGIING_TO_LIVEING, 1000);
            }
            // Reached in both non-ended cases, so the camera preview is prepared even while the
            // countdown is still running.
            requestBluetooth();
        }
    }

    /**
     * Asks for all six permissions in one request. The subscriber acts only on a true result, so a
     * refusal leaves the activity with no preview view, config or pusher.
     */
    public void requestBluetooth() {
        liveHelper.rxPermissions.request(Manifest.permission.BLUETOOTH,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    LLog.w("++++++++++++++++++++++++++++++++");
                    // Order matters: the surface callback is registered before the pusher exists,
                    // but the surface is created only after layout. By then configPaams and init
                    // below have run on the same UI pass, so surfaceCreated finds an initialised
                    // pusher.
                    addSurfaceView();
                    configPaams();
                    // The first session is forced to 720P and an initial bitrate of 1200 here. The
                    // popup quality fields are used only by switchBite.
                    mAlivcLivePushConfig.setResolution(com.alivc.live.pusher.AlivcResolutionEnum.RESOLUTION_720P);//分辨率
                    mAlivcLivePushConfig.setInitialVideoBitrate(1200);//初始码率
                    initPushParams();
                }
            }
        });

    }


    /**
     * Device clock corrected by the offset measured at load time. A later change to the device
     * clock shifts every computed server time by the same amount.
     */
    private long getServicetTimeStamp() {
        return d_ValueTimeStamp + System.currentTimeMillis();
    }


    /**
     * Dispatches the four clickable views bound by ButterKnife.
     */
    @OnClick({R.id.bt_start_pushStream, R.id.iv_changeCamera, R.id.iv_finish_live, R.id.tv_720p})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_start_pushStream:
                // Blocks starting until the course record has loaded, since the push URL comes
                // from it.
                if (mCourseDetailEntity == null || mCourseDetailEntity.getData() == null) {
                    Toast.makeText(this, "网络环境较差，推流失败", Toast.LENGTH_LONG).show();
                    return;
                }


                // checkBluetooth runs on every tap, so plugging in a headset between taps is
                // picked up. The sheet is shown only when a connected device was found; otherwise
                // the push starts at once.
                checkBluetooth();

                if (directoryDialog != null && isConnected) {
                    directoryDialog.show();
                } else {
                    Start();
                    bt_start_pushStream.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_changeCamera:
                onSwitch();
                break;
            case R.id.iv_finish_live:

                // With no preview or config there is nothing to stop, which happens before
                // permissions are granted or after an error teardown, so the screen closes without
                // asking.
                if (mPreviewView == null || mAlivcLivePushConfig == null) {
                    finish();
                } else {
                    showExitIOSDiaglog(this);
                }

                break;
            case R.id.tv_720p:
                // Each option passes a type of 1, 2 or 3 to OnClickListener, which maps it to a
                // preset and calls switchBite.
                popupWindow = new CommonPopupWindow(this, R.layout.layout_popup_ratio, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                    @Override
                    protected void initView() {
                        View contentView = getContentView();
                        contentView.findViewById(R.id.tv_ratio_480).setOnClickListener(new ThLiveCourseDetailActivity.OnClickListener(1));
                        contentView.findViewById(R.id.tv_ratio_720).setOnClickListener(new ThLiveCourseDetailActivity.OnClickListener(2));
                        contentView.findViewById(R.id.tv_ratio_1080).setOnClickListener(new ThLiveCourseDetailActivity.OnClickListener(3));
                    }

                    @Override
                    protected void initEvent() {

                    }
                };
                // Positioned against the window's bottom-left corner and lifted 40 dp. tv_720p
                // only supplies the window token.
                popupWindow.showAtLocation(tv_720p, Gravity.BOTTOM | Gravity.LEFT, 0, PUtil.dip2px(this, 40));
                break;
        }
    }

    /**
     * True between onPause and onResume. onPushStoped reads it to stop the preview only when the
     * stop came from backgrounding.
     */
    private boolean isPause = false;

    /**
     * Order: the YUV loop flag is cleared and the pusher destroyed before pending handler messages
     * are dropped. SCO routing is released last if the Bluetooth microphone had been chosen.
     */
    @Override
    protected void onDestroy() {
        videoThreadOn = false;
        destroyPusher();
        CrashHandler.getInstance().removeActivity(this);
        // Drops every queued tick, focus and resume message so that none runs after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (manager != null) {
            manager.setBluetoothScoOn(false);
            manager.stopBluetoothSco();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        //如果是正在推流,或者缓冲
        if (mAlivcLivePusher != null && mPreviewView != null) {
            // A session exists, so the exit goes through the confirmation dialog. Only its
            // positive button finishes the activity.
            showExitIOSDiaglog(this);
        } else {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * 显示iOS风格的Dialog,带有提示
     *
     * @param activity Activity
     */
    public void showExitIOSDiaglog(final Activity activity) {
        // Confirm finishes the given activity, and onDestroy then tears the session down. Cancel
        // only closes the dialog.
        new ConfirmAlertDialog(activity).builder()
                .setMsg("确定要退出吗？").setPositiveTextRedColor().setPositiveButton("确认", new View.OnClickListener() {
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
     * 显示iOS风格的Dialog,带有提示
     *
     * @param activity Activity
     */
    public void showLossNetDiaglog(final Activity activity) {
        // A single-button notice whose button only closes the dialog.
        new ConfirmAlertDialog(activity).builder()
                .setMsg("连接错误，请检查您的网络状态").setPositiveTextRedColor().setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }


    /**
     * Built once per activity and never reset, so the manual-focus tip appears at most once
     * however many pushes are started.
     */
    private ConfirmAlertDialog cancleFocusDiaglog = null;

    /**
     * 显示iOS风格的Dialog,带有提示
     *
     * @param activity Activity
     */
    public void showCancleFocusDiaglog(final Activity activity) {
        // Returns early when the dialog already exists, which prevents a second tip after a
        // restart or a quality switch re-arms the focus timers.
        if (cancleFocusDiaglog != null) {
            return;
        }
        cancleFocusDiaglog = new ConfirmAlertDialog(activity).builder()
                .setMsg("自动聚焦已关闭，请手触调用聚焦和缩放功能").setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        if (cancleFocusDiaglog != null) {
            cancleFocusDiaglog.show();
        }
    }


    /**
     * 初始化view
     */
    private void initView() {
        // Only these two containers are looked up here. rl_container receives the preview
        // SurfaceView and rl_touch_container receives gestures.
        rl_container = (RelativeLayout) findViewById(R.id.rl_container);
        rl_touch_container = (RelativeLayout) findViewById(R.id.rl_touch_container);
    }

    /**
     * When true, start calls use the asynchronous SDK variants, whose results arrive through the
     * info and error listeners.
     */
    private boolean mAsync = true;
    /**
     * Created on permission grant and set to null by destroyPusher. Many paths treat null as "no
     * session" and return early.
     */
    private SurfaceView mPreviewView;

    /**
     * Creates a brand-new pusher and config on each call, replacing the fields. Callers must
     * destroy the previous pusher first, as switchBite does. The GOP is read from the popup field,
     * so a previous quality choice carries into any later rebuild.
     */
    private void configPaams() {
        mAlivcLivePusher = new AlivcLivePusher();
        mAlivcLivePushConfig = new AlivcLivePushConfig();
        //fps设置
        mAlivcLivePushConfig.setFps(AlivcFpsEnum.FPS_20);
        mAlivcLivePushConfig.setVideoEncodeMode(AlivcEncodeModeEnum.Encode_MODE_HARD);//视频硬编
        mAlivcLivePushConfig.setAudioEncodeMode(AlivcEncodeModeEnum.Encode_MODE_SOFT);//音频软编
        //设置摄像头默认，哪方
        mAlivcLivePushConfig.setCameraType(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK);//默认后置摄像头
        mAlivcLivePushConfig.setAudioOnly(false);//是否只推音频
        mAlivcLivePushConfig.setVideoOnly(false);//是否只推视频
        mAlivcLivePushConfig.setAutoFocus(false);//自动聚焦
        mAlivcLivePushConfig.setBeautyOn(false);//美颜模式，默认关闭
        mAlivcLivePushConfig.setFlash(false);//手电筒
        mAlivcLivePushConfig.setEnableAutoResolution(false);//自适应分辨率

        // The external main stream is off, so the pusher captures from the camera rather than from
        // startYUV frames.
        mAlivcLivePushConfig.setExternMainStream(false, AlivcImageFormat.IMAGE_FORMAT_YUVNV12, AlivcSoundFormat.SOUND_FORMAT_S16);
        mAlivcLivePushConfig.setBeautyLevel(AlivcBeautyLevelEnum.BEAUTY_Normal);//美颜等级

        mAlivcLivePushConfig.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT);//预览方向


        mAlivcLivePushConfig.setAudioProfile(AlivcAudioAACProfileEnum.AAC_LC);//aac音频格式
        mAlivcLivePushConfig.setAudioBitRate(32000);//音频码率
        mAlivcLivePushConfig.setAudioSamepleRate(AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_44100);//音频采样率
        mAlivcLivePushConfig.setAudioChannels(AlivcAudioChannelEnum.AUDIO_CHANNEL_TWO);//音频声道
        // After a dropped connection the SDK retries up to 25 times at the interval set just
        // below, reporting through the network listener.
        mAlivcLivePushConfig.setConnectRetryCount(25);
        mAlivcLivePushConfig.setVideoEncodeGop(alivcVideoEncodeGopEnum);//设置GOP

        mAlivcLivePushConfig.setConnectRetryInterval(5000);

        mAlivcLivePushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT);//推流预览的显示模式。

        mAlivcLivePushConfig.setQualityMode(AlivcQualityModeEnum.QM_FLUENCY_FIRST);

    }

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mDetector;

    /**
     * Called only from the delayed cancel-autofocus message. Before that message fires, touches on
     * rl_touch_container reach no detector.
     */
    private void initGesture() {
        mScaleDetector = new ScaleGestureDetector(this, mScaleGestureDetector);// 用于处理屏幕多指触控
        mDetector = new GestureDetector(this, mGestureDetector); // 用于处理手势操作

        // Events with two or more pointers go to pinch zoom, and single-pointer events go to tap
        // focus and fling.
        rl_touch_container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /* 多指交给ScaleGestureDetector，单指交给GestureDetector */
                if (event.getPointerCount() >= 2 && mScaleDetector != null) {
                    mScaleDetector.onTouchEvent(event);
                } else if (event.getPointerCount() == 1 && mDetector != null) {
                    mDetector.onTouchEvent(event);
                }
                // The event is never consumed, so views underneath still receive it.
                return false;
            }
        });
    }

    /**
     * The preview is added at runtime so that it exists only after permissions are granted. Its
     * surface callback drives the first startPreview.
     */
    private void addSurfaceView() {
        mPreviewView = new SurfaceView(this);
        rl_container.addView(mPreviewView);
        mPreviewView.getHolder().addCallback(mCallback);//监听surface状态
    }

    /**
     * A snapshot taken in initPushParams. The push listeners do not update it.
     */
    private boolean isPushing = false;

    private void initPushParams() {

        try {
            // Init failures are only printed, and the listeners below are attached even then, so a
            // failed init shows up later as exceptions from preview or push calls.
            mAlivcLivePusher.init(getApplicationContext(), mAlivcLivePushConfig);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (mAlivcLivePusher != null) {
            mAlivcLivePusher.setLivePushInfoListener(mPushInfoListener);
            mAlivcLivePusher.setLivePushErrorListener(mPushErrorListener);
            mAlivcLivePusher.setLivePushNetworkListener(mPushNetworkListener);
            isPushing = mAlivcLivePusher.isPushing();
        }

    }

    private int mCameraId = 0;

    /**
     * Flips mCameraId between the SDK's front and back ids and asks the pusher to switch.
     * switchBite reads mCameraId to rebuild on the same camera.
     */
    public void onSwitch() {
        if (mAlivcLivePusher == null) {
            return;
        }

        // mCameraId starts at 0. switchBite maps 0 to the back camera and any other value to the
        // front camera.
        if (mCameraId == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId()) {
            mCameraId = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK.getCameraId();
        } else {
            mCameraId = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId();
        }

        mAlivcLivePusher.switchCamera();//切换镜头api
    }

    /**
     * Tracks the preview surface's lifecycle. Only the very first creation (UNINITED to CREATED)
     * starts the preview; later re-creations just record RECREATED and rely on the resume message.
     */
    private SurfaceStatus mSurfaceStatus = SurfaceStatus.UNINITED;
    private AlivcLivePusher mAlivcLivePusher = null;

    /**
     * Destroys the SDK pusher, removes the preview from rl_container and clears all three shared
     * fields, so a later finish or back press exits without asking.
     */
    public void destroyPusher() {

        if (mAlivcLivePusher != null) {
            try {
                mAlivcLivePusher.destroy();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }


        // Removing the view ends its surface, which fires surfaceDestroyed and sets the status to
        // DESTROYED.
        if (mPreviewView != null) {
            mPreviewView.setVisibility(View.GONE);

            rl_container.removeAllViews();
            mPreviewView = null;
        }

        mAlivcLivePushConfig = null;
        mAlivcLivePusher = null;

    }

    /**
     * Attached to the preview's holder in addSurfaceView. Callbacks arrive on the UI thread.
     */
    SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Starts the preview only on the first creation. If the pusher is still null at that
            // point, nothing starts and later creations will not retry.
            if (mSurfaceStatus == SurfaceStatus.UNINITED) {
                mSurfaceStatus = SurfaceStatus.CREATED;
                if (mAlivcLivePusher != null) {
                    try {
                        if (mAsync) {
                            mAlivcLivePusher.startPreviewAysnc(mPreviewView);
                        } else {
                            mAlivcLivePusher.startPreview(mPreviewView);
                        }
                        // startYUV is launched only when the config asks for an external main
                        // stream.
                        if (mAlivcLivePushConfig.isExternMainStream()) {
                            startYUV(getApplicationContext());
                        }
                    } catch (IllegalArgumentException e) {
                        // Preview start failures are converted to text and dropped, and the status
                        // still moves to CREATED.
                        e.toString();
                    } catch (IllegalStateException e) {
                        e.toString();
                    }
                }
            } else if (mSurfaceStatus == SurfaceStatus.DESTROYED) {
                // A re-created surface gets no automatic preview. onResume's delayed
                // MSG_RESUME_SURFACE_VIEW restarts it instead.
                mSurfaceStatus = SurfaceStatus.RECREATED;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            // Every size or format change overwrites the status, so a later surfaceCreated without
            // a destroy in between does nothing.
            mSurfaceStatus = SurfaceStatus.CHANGED;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Lets the next surfaceCreated tell a re-creation apart from the first creation.
            mSurfaceStatus = SurfaceStatus.DESTROYED;
        }
    };

    /**
     * Rebuilds the pusher from scratch with the selected quality fields and reuses the same
     * preview surface. It blocks the main thread for two 50 ms sleeps. The push restarts only if
     * one had started before (isPublished), and focus timers are re-armed only if autofocus is
     * supported. Without a preview surface (permissions refused, or an error tore it down) it does
     * nothing.
     */
    public void switchBite() {
        // No preview means no session to rebuild, so a quality choice made before permissions or
        // after an error only changes the stored preset.
        if (mPreviewView == null) {
            return;
        }
        if (mAlivcLivePusher != null) {
            try {
                mAlivcLivePusher.stopPush();
                mAlivcLivePusher.destroy();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        try {
            // Gives the destroyed pusher a short pause before configPaams creates its replacement.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // configPaams resets every setting. The selected preset fields and camera are then applied
        // on top before init.
        configPaams();
        mAlivcLivePushConfig.setResolution(alivcResolutionEnum);//分辨率
        mAlivcLivePushConfig.setInitialVideoBitrate(videoBitrate);//初始码率
        mAlivcLivePushConfig.setFps(alivcFpsEnum);
        // The camera type is then taken from mCameraId so that the rebuilt pusher keeps the lens
        // the user switched to.
        mAlivcLivePushConfig.setVideoEncodeGop(alivcVideoEncodeGopEnum);
        //设置摄像头默认，哪方
        mAlivcLivePushConfig.setCameraType(mCameraId == 0 ? AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK : AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT);

        // The popup preset supplies both bounds, for example 600 and 2300 kbps with 12 fps and GOP
        // three for the 1080P choice.
        mAlivcLivePushConfig.setMinVideoBitrate(minVideoBitrate);
        mAlivcLivePushConfig.setTargetVideoBitrate(maxVideoBitrate);


        initPushParams();
        // A synchronous startPreview is used here because the existing surface is not re-created,
        // so surfaceCreated will not fire to start it.
        mAlivcLivePusher.startPreview(mPreviewView);
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Pushing resumes only if a push had started at some point. A quality change before the
        // first push only restarts the preview.
        if (isPublished) {
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_LONG).show();
                return;
            }

            try {
                if (mAsync) {
                    mAlivcLivePusher.startPushAysnc(url);
                } else {
                    mAlivcLivePusher.startPush(url);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!mAlivcLivePusher.isCameraSupportAutoFocus()) {
                return;
            }
            // Re-arms the same 3 s focus and 10 s cancel-autofocus timers as Start. The cancel
            // message reinstalls gestures, but the tip dialog stays hidden after its first
            // showing.
            mHandler.sendEmptyMessageDelayed(MSG_AUTO_FOCUS, 3000);
            mHandler.sendEmptyMessageDelayed(MSG_CANCLE_AUTO_FOCUS, 10000);
        }

    }

    /**
     * Loop flag shared with startYUV's worker thread. startYUV sets it to true, and onDestroy
     * clears it to end the loop.
     */
    private boolean videoThreadOn = false;


    /**
     * Creates a new one-thread executor per call and runs a single task that feeds file frames
     * into the pusher until videoThreadOn turns false.
     */
    public void startYUV(final Context context) {
        //循环读取本地YUV文件作为外部视频流输入
        ScheduledExecutorService scheduledThreadPool = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {

            // Gives each worker a numbered name, starting at 0.
            private AtomicInteger atoInteger = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                thread.setName("LivePushActivity-readYUV-Thread" + atoInteger.getAndIncrement());
                return thread;
            }
        });

        scheduledThreadPool.execute(new Runnable() {


            @Override
            public void run() {


                try {
                    // Waits one second before feeding frames.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Set inside the worker, so an onDestroy that runs during the initial sleep is
                // overwritten and the loop still starts.
                videoThreadOn = true;

                try {
                    // Frames are fed as 720×1280 with a stride equal to the width.
                    int videoWidth = 720;
                    int videoHeight = 1280;
                    File file = new File(Environment.getExternalStorageDirectory().getPath()
                            + File.separator + "alivc_resource/capture0.yuv");
                    InputStream inputStream = new FileInputStream(file);

                    // For 720×1280 this is 921,600 luma bytes plus 460,800 chroma bytes, or
                    // 1,382,400 bytes per read.
                    byte[] chunk = new byte[videoWidth * videoHeight * 3 / 2];//一帧YUV数据大小
                    int length = inputStream.read(chunk);

                    // Runs while data was read and the flag is set. Timestamps passed in are in
                    // microseconds (nanoTime divided by 1000).
                    while (length > 0 && videoThreadOn) {
                        mAlivcLivePusher.inputStreamVideoData(chunk, videoWidth, videoHeight,
                                videoWidth, chunk.length, System.nanoTime() / 1000, 0);
                        try {
                            // A 40 ms pause between frames gives roughly 25 frames per second.
                            Thread.sleep(40);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        length = inputStream.read(chunk);
                        // At end of file the stream is reopened from the start, so the clip loops
                        // until the flag is cleared.
                        if (length <= 0) {
                            inputStream.close();
                            inputStream = new FileInputStream(file);
                            length = inputStream.read(chunk);
                        }
                    }

                    inputStream.close();
                    videoThreadOn = false;
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

            }

        });
    }

    /**
     * Marks the screen visible and restarts the countdown if the course had not begun. For a
     * published session it queues preview and push restarts 800 ms and 1200 ms later.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
        LLog.w("onResume  ---");

        // Sent immediately; the handler's removeMessages keeps this from running alongside a
        // still-queued tick.
        if (live_state_current == LIVE_STATE_NOT_BEGINNING) {
            mHandler.sendEmptyMessage(MSG_NOT_BEGGIING_TO_LIVEING);
        }


        isPause = false;
        if (mAlivcLivePusher != null && isPublished) {
            mHandler.sendEmptyMessageDelayed(MSG_RESUME_SURFACE_VIEW, 800);
            mHandler.sendEmptyMessageDelayed(MSG_RESUME_PUSH_STREAM, 1200);
        }
    }

    /**
     * Cancels any pending resume messages first, so pausing within the 1.2 s after a resume does
     * not restart the stream in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
        isPause = true;
        mHandler.removeMessages(MSG_RESUME_SURFACE_VIEW);
        mHandler.removeMessages(MSG_RESUME_PUSH_STREAM);
        //切到后台时只停推流，回到前台时重新拉起预览和推流

        if (mAlivcLivePusher != null && isPublished && mAlivcLivePusher.isPushing()) {
            // Only a published, currently running push is stopped here. onPushStoped then also
            // stops the preview because isPause is now true.
            try {
                mAlivcLivePusher.stopPush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the display rotation to a preview orientation and passes it to a live pusher.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Starts from PORTRAIT, so ROTATION_0 and ROTATION_180 both end up portrait, 90 gives
        // landscape home-right and 270 gives landscape home-left.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        AlivcPreviewOrientationEnum orientation = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT;

        if (mAlivcLivePusher != null) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT;
                    break;
                case Surface.ROTATION_180:
                    break;
                case Surface.ROTATION_270:
                    orientation = AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_LEFT;
                    break;
                default:
                    break;
            }
            try {
                mAlivcLivePusher.setPreviewOrientation(orientation);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Initial bitrate used by switchBite. The default equals the 720P preset.
     */
    private int videoBitrate = 1300;

    /**
     * Popup option handler. Type 1, 2 or 3 selects a preset, updates the label and quality level,
     * dismisses the popup and rebuilds the pusher.
     */
    private class OnClickListener implements View.OnClickListener {
        private final int type;

        private OnClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            switch (type) {
                case 1:
                    current_quality = QUALITY_NORMAL;
                    tv_720p.setText("480P");
                    videoBitrate = 800;
                    // The first option sets the label "480P" together with the 540P resolution,
                    // 800 kbps initial bitrate, 400–1200 kbps range, 25 fps and GOP two.
                    alivcResolutionEnum = AlivcResolutionEnum.RESOLUTION_540P;
                    alivcFpsEnum = AlivcFpsEnum.FPS_25;
                    minVideoBitrate = 400;
                    maxVideoBitrate = 1200;
                    alivcVideoEncodeGopEnum = AlivcVideoEncodeGopEnum.GOP_TWO;
                    break;
                case 2:
                    current_quality = QUALITY_HIGH;
                    tv_720p.setText("720P");
                    videoBitrate = 1300;
                    alivcResolutionEnum = AlivcResolutionEnum.RESOLUTION_720P;
                    alivcFpsEnum = AlivcFpsEnum.FPS_20;
                    minVideoBitrate = 600;
                    maxVideoBitrate = 1600;
                    alivcVideoEncodeGopEnum = AlivcVideoEncodeGopEnum.GOP_TWO;
                    break;
                case 3:
                    current_quality = QUALITY_SUPER_HIGHER;
                    tv_720p.setText("1080P");
                    // The highest preset starts at 1800 kbps within 600–2300 kbps, at 12 fps with
                    // GOP three.
                    videoBitrate = 1800;
                    alivcResolutionEnum = AlivcResolutionEnum.RESOLUTION_1080P;
                    alivcFpsEnum = AlivcFpsEnum.FPS_12;
                    minVideoBitrate = 600;
                    maxVideoBitrate = 2300;
                    alivcVideoEncodeGopEnum = AlivcVideoEncodeGopEnum.GOP_THREE;
                    break;
            }
            // Dismissed before the rebuild, because switchBite blocks the UI thread with its two
            // 50 ms sleeps.
            popupWindow.dismiss();

            switchBite();
        }
    }

    /**
     * Preset fields read by switchBite (and the GOP by configPaams). They hold these defaults
     * until an option is chosen.
     */
    private AlivcResolutionEnum alivcResolutionEnum = AlivcResolutionEnum.RESOLUTION_720P;

    private AlivcFpsEnum alivcFpsEnum = AlivcFpsEnum.FPS_20;
    private int minVideoBitrate = 600;
    private int maxVideoBitrate = 1500;
    private AlivcVideoEncodeGopEnum alivcVideoEncodeGopEnum = AlivcVideoEncodeGopEnum.GOP_TWO;

    /**
     * Starts the push to the course URL and arms the 3 s centre-focus and 10 s cancel-autofocus
     * timers. The timers are armed even if the start call throws; onPushStoped cancels them once a
     * push stops.
     */
    public void Start() {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_LONG).show();
                return;
            }
            // The asynchronous start returns at once, and success arrives later as onPushStarted,
            // which sets isPublished.
            if (mAsync) {
                mAlivcLivePusher.startPushAysnc(url);
            } else {
                mAlivcLivePusher.startPush(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_FOCUS, 3000);
        mHandler.sendEmptyMessageDelayed(MSG_CANCLE_AUTO_FOCUS, 10000);//10秒以后会取消自动聚焦
    }

    //    ************************************************************************** 手势控制  **************************************************************
    private float scaleFactor = 1.f;
    /**
     * Pinch zoom on a persistent scaleFactor. Each callback with factor above 1 adds 0.5 and
     * otherwise subtracts 2, clamped to 1..getMaxZoom, and the integer part is sent. Example: 1 →
     * 1.5 (zoom 1) → 2.0 (zoom 2); one zoom-out step from 3.5 gives 1.5, which sends zoom 1.
     */
    private ScaleGestureDetector.OnScaleGestureListener mScaleGestureDetector = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            Log.w("TAG", "ScaleGestureDetector。。。。");
            if (mAlivcLivePusher == null) {
                return false;
            }
            if (detector.getScaleFactor() > 1.f) {
                scaleFactor += 0.5f;
            } else {
                scaleFactor -= 2f;
            }


            // The lower clamp runs before the SDK call, so a zoom-out never drops below 1 even if
            // getMaxZoom throws.
            if (scaleFactor <= 1f) {
                scaleFactor = 1f;
            }

            try {
                if (scaleFactor >= mAlivcLivePusher.getMaxZoom()) {
                    scaleFactor = mAlivcLivePusher.getMaxZoom();
                }
                // The cast truncates, so half steps are stored in scaleFactor but reach the camera
                // only as whole zoom levels.
                mAlivcLivePusher.setZoom((int) scaleFactor);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }


            // Returning false keeps the detector's scale factor relative to the last accepted
            // event, which is the gesture start, so a steady pinch-out gives a factor above 1 on
            // every callback.
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {

            // Must return true, or the detector sends no onScale calls for this gesture.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    };

    /**
     * Single-pointer handling. Only taps do anything; the other callbacks return without acting.
     */
    private GestureDetector.OnGestureListener mGestureDetector = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Tap focus needs a pusher whose camera supports autofocus and an existing preview.
            // Otherwise the tap is consumed and ignored.
            if (mAlivcLivePusher == null || !mAlivcLivePusher.isCameraSupportAutoFocus()) {
                return true;
            }
            if (mPreviewView == null) {
                return true;
            }

            // Focus by tap works only while pushing, not during preview alone.
            if (mAlivcLivePusher.isPushing()) {
                if (mPreviewView.getWidth() > 0
                        && mPreviewView.getHeight() > 0) {

                    // Touch coordinates are normalised against the preview size. A tap at (540,
                    // 360) on a 1080×720 preview focuses at (0.5, 0.5).
                    float x = e.getX() / mPreviewView.getWidth();
                    float y = e.getY() / mPreviewView.getHeight();
                    try {
                        mAlivcLivePusher.focusCameraAtAdjustedPoint(x,
                                y, true);

                        // Continuous autofocus is turned off after each tap so that the manual
                        // focus point holds.
                        mAlivcLivePusher.setAutoFocus(false);

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    Log.w("TAG", "onSingleTapUp。。。。x：  " + x);
                    Log.w("TAG", "onSingleTapUp。。。。y：  " + y);
                }
            }

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        // Horizontal swipes longer than 50 px at any speed are detected, but every branch returns
        // false, so a fling has no effect.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            if (e1 == null || e2 == null)
                return false;
            if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE
                    && Math.abs(velocityX) > FLING_MIN_VELOCITY) {

                return false;

            } else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
                    && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                return false;
            }

            return false;
        }
    };


    //    *******************************************************************************************************************************
    private boolean isLivePushError = false;

    /**
     * Posts the toast to the main looper, so it can be called from SDK callback threads. A null
     * message is ignored.
     */
    private void showToast(final String msg) {
        if (msg == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, 0);
                toast.show();
            }
        });

    }

    /**
     * Both callbacks handle an error the same way: on the UI thread they tear down the whole
     * session and show the error text. Afterwards the finish button and back key exit without
     * confirmation.
     */
    AlivcLivePushErrorListener mPushErrorListener = new AlivcLivePushErrorListener() {

        @Override
        public void onSystemError(AlivcLivePusher pusher, final AlivcLivePushError error) {
            // 错误处理，结束推流
            if (error != null) {
                ThLiveCourseDetailActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // Teardown failures are caught so the error toast is still shown.
                            destroyPusher();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(getApplication(), "系统错误：" + error.toString(), Toast.LENGTH_LONG).show();

                    }
                });
            }
        }

        @Override
        public void onSDKError(AlivcLivePusher pusher, final AlivcLivePushError error) {
            // 错误处理，结束推流
            if (error != null) {
                ThLiveCourseDetailActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            destroyPusher();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(getApplication(), "系统错误：" + error.toString(), Toast.LENGTH_LONG).show();

                    }
                });
            }
        }
    };


    /**
     * Network events only show toasts. Reconnection itself is left to the SDK's retry settings
     * from configPaams.
     */
    AlivcLivePushNetworkListener mPushNetworkListener = new AlivcLivePushNetworkListener() {

        @Override
        public void onNetworkPoor(AlivcLivePusher pusher) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getApplication(), "网络差，请退出或者重连", Toast.LENGTH_LONG).show();
                }
            });


        }

        @Override
        public void onNetworkRecovery(AlivcLivePusher pusher) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getApplication(), "网络恢复", Toast.LENGTH_LONG).show();
                }
            });

        }

        @Override
        public void onReconnectStart(AlivcLivePusher pusher) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getApplication(), "重连开始", Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void onReconnectFail(AlivcLivePusher pusher) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getApplication(), "重连失败", Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void onReconnectSucceed(AlivcLivePusher pusher) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getApplication(), "重连成功", Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void onSendDataTimeout(AlivcLivePusher pusher) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getApplication(), "发送数据超时", Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void onConnectFail(AlivcLivePusher pusher) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getApplication(), "连接失败", Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void onConnectionLost(AlivcLivePusher pusher) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getApplication(), "推流已断开", Toast.LENGTH_LONG).show();
                }
            });
        }


        @Override
        public void onPacketsLost(AlivcLivePusher pusher) {
        }

        @Override
        public String onPushURLAuthenticationOverdue(AlivcLivePusher pusher) {
            //推流鉴权过期
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getApplication(), "课程即将结束", Toast.LENGTH_LONG).show();
                }
            });
            String newUrl = "";
            return newUrl;
        }

        @Override
        public void onSendMessage(AlivcLivePusher alivcLivePusher) {
        }

    };

    /**
     * Info callbacks may arrive off the UI thread, so each toast goes through runOnUiThread. Only
     * start and stop change state here.
     */
    AlivcLivePushInfoListener mPushInfoListener = new AlivcLivePushInfoListener() {


        @Override
        public void onPreviewStarted(AlivcLivePusher pusher) {

        }

        @Override
        public void onPreviewStoped(AlivcLivePusher pusher) {

        }

        @Override
        public void onPushStarted(AlivcLivePusher pusher) {
            // Set before the UI hop, on the callback thread. From here on onResume, onPause and
            // switchBite treat the session as one to restart.
            isPublished = true;
            ThLiveCourseDetailActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getApplication(), "开始推流", Toast.LENGTH_LONG).show();
                }
            });

        }

        @Override
        public void onPushPauesed(AlivcLivePusher pusher) {
            ThLiveCourseDetailActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getApplication(), "暂停推流", Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void onPushResumed(AlivcLivePusher pusher) {
            ThLiveCourseDetailActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getApplication(), "恢复推流", Toast.LENGTH_LONG).show();
                }
            });

        }

        @Override
        public void onPushStoped(AlivcLivePusher pusher) {

            try {
                // Stops the preview only when the stop came from onPause on a published session,
                // so a backgrounded app releases the camera; onResume's delayed message restarts
                // it.
                if (mAlivcLivePusher != null && isPause && isPublished) {
                    mAlivcLivePusher.stopPreview();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ThLiveCourseDetailActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    Toast.makeText(getApplication(), "停止推流", Toast.LENGTH_LONG).show();
                    // Clears pending focus timers so that they do not act on a stopped push. The
                    // cancel-autofocus tip is not shown if a stop comes within 10 s of starting.
                    mHandler.removeMessages(MSG_AUTO_FOCUS);
                    mHandler.removeMessages(MSG_CANCLE_AUTO_FOCUS);
                }
            });
        }

        @Override
        public void onPushRestarted(AlivcLivePusher pusher) {

        }

        @Override
        public void onFirstFramePreviewed(AlivcLivePusher pusher) {

        }

        @Override
        public void onDropFrame(AlivcLivePusher pusher, int countBef, int countAft) {

        }

        @Override
        public void onAdjustBitRate(AlivcLivePusher pusher, int currentBitrate, int targetBitrate) {

        }

        @Override
        public void onAdjustFps(AlivcLivePusher pusher, int currentFps, int targetFps) {

        }

        @Override
        public void onFirstAVFramePushed(AlivcLivePusher pusher) {
        }


    };


}
