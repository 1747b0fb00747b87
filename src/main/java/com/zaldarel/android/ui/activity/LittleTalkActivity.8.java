package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.czt.mp3recorder.AudioRecordBean;
import com.czt.mp3recorder.MP3Recorder;
import com.czt.mp3recorder.util.TimeUtils;
import com.zaldarel.android.R;
import com.zaldarel.android.agora.ConstantApp;
import com.zaldarel.android.agora.MyEngineEventHandler;
import com.zaldarel.android.agora.WorkerThread;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.entity.AgraTokenEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.ijkplayer.control.RecordingController;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zaldarel.android.widget.PopowinVideoSpeedManager;
import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Small-class talk screen: local camera, remote video tiles keyed by uid, push-to-talk MP3
 * recording, and drawing-tool selection.
 */
public class LittleTalkActivity extends BaseCourseActivity  implements CollectToggleListener, SpeedRateListener {
    TextView tv_live_talk_name;
    TextView tv_live_talk_throuy;
    ImageView iv_teacher_show;
    Button tv_myrecord;
    LinearLayout ll_talk_thuhy_container;
    FrameLayout fl_remote_video_render;
    LinearLayout ll_talk_video_container;
    FrameLayout fl_talk_small_camera_contaier;
    ImageView iv_drowfreeline;
    ImageView iv_drowline;
    ImageView iv_drowcircle;
    ImageView iv_drowrectangle;
    ImageView iv_drow_arrow;
    ImageView iv_drowhight1;
    ImageView iv_drowhight2;
    ImageView iv_drowhight3;
    ImageView iv_drowhight4;
    ImageView iv_drowhight5;

    private LiveHelper liveHelper;
    private boolean is_all_mute;
    private AudioRecordBean mRecorder;
    private Dialog mRecordDialog;
    private String audioPath = "";
    private double audioDuration;

    private TalkInitEntity talkInitEntity;
    private int teacheruid;
    private float downY;

    private AgraTokenEntity mAgraTokenEntity;
    private AgroaAGEventHandler agroaAGEventHandler;
    private WorkerThread mWorkerThread;
    private  CourseWareInfoEntity mCourseDetailEntity;
    /**
     * Maps a remote uid to its inflated tile. A value can be null after doRemoveRemoteUi.
     */
    private Map<Integer, View> talk_RendererMap = new HashMap<>();
    public class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The speed popup is created once and reused. recordingController must be a
            // RecordingController for the cast.
            if (speedManager == null)
                speedManager = new PopowinVideoSpeedManager(LittleTalkActivity.this, recordingController, ((RecordingController) recordingController).mControllerCover, null);
            speedManager.createpopupView(LittleTalkActivity.this);
            speedManager.SpeedRateListener(LittleTalkActivity.this);
        }
    }

    /**
     * Sets up the local camera preview. It does nothing until initWorker has run, and it needs
     * talkInitEntity to be set first.
     */
    private void open_Camera_agora() {
        if (worker() == null) {
            return;
        }
        fl_talk_small_camera_contaier.setVisibility(View.VISIBLE);
        worker().openCamera();
        VideoEncoderConfiguration.VideoDimensions videoDimensions = ConstantApp.VIDEO_DIMENSIONS[4];
        worker().configEngine(Constants.CLIENT_ROLE_BROADCASTER, videoDimensions);
        SurfaceView localSurfaceView = RtcEngine.CreateRendererView(getApplicationContext());
        rtcEngine().setupLocalVideo(new VideoCanvas(localSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        worker().getRtcEngine().setLocalVideoMirrorMode(Constants.VIDEO_MIRROR_MODE_DISABLED);
        worker().getRtcEngine().enableVideo();
        // The surface is attached before its container's visibility is decided below.
        fl_remote_video_render.addView(localSurfaceView);
        // Only the entry matching the signed-in user's uid changes local state. Camera follows its
        // isOpen_cam, but the microphone follows is_all_mute, not isOpen_mic.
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



    protected final MyEngineEventHandler event() {
        return worker().eventHandler();
    }
    /**
     * Synchronized so that concurrent callers cannot start two worker threads. waitForReady blocks
     * until the thread is ready, so worker().getRtcEngine() can be used once this returns.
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
     * The event handler is removed before leaving, so callbacks raised while leaving do not reach
     * this activity. The channel name is the course ware id as a string, so mCourseDetailEntity
     * must already be loaded.
     */
    private void doLeaveChannel() {


        if (worker() != null) {
            if (agroaAGEventHandler != null) {
                event().removeEventHandler(agroaAGEventHandler);
            }
            worker().getRtcEngine().stopPreview();
            worker().preview(false, null, 0);
            worker().leaveChannel(mCourseDetailEntity.getData().getCourseWareId() + "");
        }
    }

    /**
     * Removes the tile for uid. The local user's own uid is never removed. Its video frame is
     * emptied before the tile is detached.
     */
    private void doRemoveRemoteUi(int uid) {
        if (talkInitEntity == null) return;

        if (uid == talkInitEntity.getUserinfo().getUid()) return;

        View view = talk_RendererMap.get(uid);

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
     * Builds or refreshes the tile for uid. An existing tile in talk_RendererMap is reused, but
     * every call still adds a new SurfaceView and rebinds remote video for uid. A new tile is
     * attached and stored only if uid appears in the client list; otherwise it is dropped.
     */
    private void doRenderRemoteUi(final int uid) {

        FrameLayout layout = (FrameLayout) talk_RendererMap.get(uid);
        boolean is_new = layout == null;

        if (is_new) {
            layout = (FrameLayout) LayoutInflater.from(LittleTalkActivity.this).inflate(R.layout.live_little_talk_container, null);
            // Fixed tile height of 126dp, converted to pixels for the current screen density.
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
                // Closing this tile shows iv_teacher_show again so the user can reopen it.
                iv_teacher_show.setVisibility(View.VISIBLE);
            }
        });
        List<TalkInitEntity.ClientListBean> clientList = talkInitEntity.getClient_list();
        for (TalkInitEntity.ClientListBean entity : clientList) {
            if (entity.getUid() == uid) {
                TextView tv_live_talk_name = (TextView) layout.findViewById(R.id.tv_live_talk_name);
                tv_live_talk_name.setText(entity.getName());
                if (entity.getGroupid().equals("6")) {
                    LinearLayout ll_talk_thuhy_container = (LinearLayout) layout.findViewById(R.id.ll_talk_thuhy_container);
                    ll_talk_thuhy_container.setVisibility(View.VISIBLE);
                    TextView tv_live_talk_throuy = (TextView) layout.findViewById(R.id.tv_live_talk_throuy);
                    // Shows the count with a leading "x", e.g. 3 becomes "x3".
                    tv_live_talk_throuy.setText("x" + entity.getTrophyNum());
                }
                // Only a new tile is inserted and mapped. A reused tile only has its name and
                // trophy count updated.
                if (is_new) {
                    // Group "5" gets the off button, has its trophy hidden, and goes to index 0 so
                    // it stays first. Its uid is stored in teacheruid. getGroupid() must not be
                    // null.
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
        tv_myrecord.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.i("Lin", "onTouch: 按下");
                        downY = event.getY();
                        if (worker() != null && worker().getRtcEngine() != null) {
                            // The RTC microphone is switched off before recording starts, so the
                            // MP3 recorder can use the mic.
                            worker().getRtcEngine().enableLocalAudio(false);
                            worker().getRtcEngine().muteLocalAudioStream(true);
                        }
                        requestRecord();
                        showVoiceDialog(0);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i("Lin", "onTouch: 滑动");
                        float moveY = event.getY();
                        // Hysteresis: moving up more than 50px switches the dialog to state 1, and
                        // coming back within 20px returns it to state 0. A move between the two
                        // keeps the current state. E.g. with downY 300, moveY 240 gives 60 (state
                        // 1) and moveY 290 gives 10 (state 0).
                        if (downY - moveY > 50) {
                            showVoiceDialog(1);
                        }
                        if (downY - moveY < 20) {
                            showVoiceDialog(0);
                        }
                        break;
                    // UP and CANCEL are handled the same way. mRecordDialog must already exist,
                    // which showVoiceDialog on ACTION_DOWN ensures.
                    case MotionEvent.ACTION_UP:
                        Log.i("Lin", "onTouch: 松开");
                        if (mRecordDialog.isShowing()) {
                            mRecordDialog.dismiss();
                        }

                        if (mRecorder != null) {
                            mRecorder.getmRecorder().stopRecording();
                            audioDuration = mRecorder.getRecordSeconds();
                            // Clearing the recorder stops a later event from stopping it a second
                            // time.
                            mRecorder = null;
                        }
                        // audioDuration is in seconds. Recordings of one second or less are
                        // rejected instead of uploaded.
                        if (audioDuration <= 1)
                            ToastUtils.makeText(LittleTalkActivity.this, "录制时长过短", Toast.LENGTH_LONG).show();
                        else
                            postVoiceFile(audioPath);

                        tv_myrecord.setText("按住说话");
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        Log.i("Lin", "onTouch: 取消");
                        if (mRecordDialog.isShowing()) {
                            mRecordDialog.dismiss();
                        }
                        if (mRecorder != null) {
                            mRecorder.getmRecorder().stopRecording();
                            audioDuration = mRecorder.getRecordSeconds();
                            mRecorder = null;
                        }
                        if (audioDuration <= 1)
                            ToastUtils.makeText(LittleTalkActivity.this, "录制时长过短", Toast.LENGTH_LONG).show();
                        else
                            postVoiceFile(audioPath);
                        tv_myrecord.setText("按住说话");
                        break;
                }
                // The event is always consumed, so this view keeps receiving the MOVE and UP
                // events of the gesture.
                return true;
            }
        });
    }
    /**
     * The permission callback can arrive off the main thread, so startAudio is posted to the UI
     * thread. Recording starts only when the callback reports true.
     */
    public void requestRecord() {
        liveHelper.rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    LLog.w("++++++++++++++++++++++++++++++++");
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
        String dir = Environment.getExternalStorageDirectory().getPath() + "//AudioRecord";
        com.czt.mp3recorder.util.FileUtils.createFolder(dir);
        // Each recording gets a new file named after the current time in milliseconds, e.g.
        // 1234567890123.mp3.
        audioPath = dir + "/" + TimeUtils.getCurrentMillis() + ".mp3";
        try {
            // Any file already at this path is removed before the recorder writes to it.
            if (!TextUtils.isEmpty(audioPath))
                com.czt.mp3recorder.util.FileUtils.deleteFile(audioPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String timeStr = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
        try {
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
        // A counting thread starts after every attempt, even if the recorder setup above threw.
        new Thread(new CountTime()).start();
    }
    /**
     * 获取音频文件长度
     *
     * @return 毫秒
     */
    public long getAudioFileVoiceTime(String path) {
        long audioFileVoiceTime = 0;
        if (path == null || path.isEmpty()) return 0;

        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            audioFileVoiceTime = mediaPlayer.getDuration();
        } catch (IOException e) {

        }
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        return audioFileVoiceTime;
    }
    /**
     * Highlights one of five drawing tools (1 to 5) and clears the other four. Any other index
     * leaves the backgrounds unchanged.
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
     * Same rule as chooseshape, applied to the five iv_drowhight buttons.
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
}
