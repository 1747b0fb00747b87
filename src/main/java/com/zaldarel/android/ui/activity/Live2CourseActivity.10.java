package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.zaldarel.android.R;
import com.zaldarel.android.agora.ConstantApp;
import com.zaldarel.android.agora.WorkerThread;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.entity.AgraTokenEntity;
import com.zaldarel.android.ijkplayer.LiveController2;
import com.zaldarel.android.ijkplayer.control.LiveWebRtcController;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveCameraPositionToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveDesktopStatusListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.service.NetBroadcastReceiver;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zaldarel.android.websocket.entity.TalkMsgEntity;
import com.zaldarel.android.websocket.entity.TalkOpenCameraEntity;
import com.zaldarel.android.widget.PopowinVideoSpeedManager2;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Live course screen that plays the class stream and lets the student join a video talk over
 * Agora, while also pulling an rtc bypass stream of the other talking students when this user is
 * not talking.
 */
public class Live2CourseActivity extends BaseCourseActivity implements LiveCameraPositionToggleListener, LiveDesktopStatusListener, SpeedRateListener, NetBroadcastReceiver.NetEvevt, View.OnClickListener ,CollectToggleListener {

    private long d_ValueTimeStamp;

    FrameLayout fl_video_container_controll;
    ImageView iv_live_video_hor_hand;
    ImageView iv_live_camera_control;
    ImageView iv_hand_controller;
    ImageView mImgAudioBan;
    ImageView iv_bypass_video_render;
    FrameLayout mFlAudio;

    RelativeLayout rl_peep;
    LinearLayout video_HorizontalWebrtcContainer, audio_HorizontalWebrtcContainer;

    // 拉rtc流初始化参数
    private LiveWebRtcController liveWebRtcController;
    private List<TalkInitEntity.CameraListBean> talk_cameraList = new ArrayList<>();
    private Map<TalkInitEntity.CameraListBean, View> talk_RendererMap = new HashMap<>();

    FrameLayout fl_agroa_container;

    private LiveController2 liveController;
    private AgraTokenEntity agraTokenEntity;
    private AgroaAGEventHandler agroaAGEventHandler;

    private int currentVolume = 0;


    @Override
    public long getServicetTimeStamp() {
        // d_ValueTimeStamp is an offset added to the device clock. For example, a value of 1500
        // returns a time 1.5 s ahead of System.currentTimeMillis().
        return d_ValueTimeStamp + System.currentTimeMillis();
    }


    public class OnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {

            // The speed popup is created once and reused. Each click sets a new listener on it.
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this,recordingController,recordingController.mControllerCover,recordingCameraController);
            }
            speedManager.createpopupView(Live2CourseActivity.this);
            speedManager.SpeedRateListener(new SpeedRateListener() {
                @Override
                public void onToggleSpeed(double speed) {
                    // studyNew is called before playspeed and speed_rate take the new value.
                    studyNew();

                    playspeed = speed;
                    speed_rate = speed;

                }
            });
        }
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
            worker().configEngine(1, dimensions);

            SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
            // Render mode 1 fills the surface and crops the overflow. Uid 0 targets the local
            // user.
            worker().getRtcEngine().setupLocalVideo(new VideoCanvas(surface, 1, 0));
            fl_agroa_container.addView(surface);
            // Mirror mode 2 turns off mirroring of the local video.
            worker().getRtcEngine().setLocalVideoMirrorMode(2);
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
                worker().configEngine(1, dimensions);

                SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
                rtcEngine().setupLocalVideo(new VideoCanvas(surface, 1, 0));
                fl_agroa_container.addView(surface);
                worker().getRtcEngine().setLocalVideoMirrorMode(2);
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
            worker().configEngine(1, dimensions);

            fl_agroa_container.removeAllViews();
            SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
            rtcEngine().setupLocalVideo(new VideoCanvas(surface, 1, 0));
            fl_agroa_container.addView(surface);
            worker().getRtcEngine().setLocalVideoMirrorMode(2);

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

            if (liveWebRtcController != null) Log.i("Lan","获取直播拉流1: ");
            liveWebRtcController.setDataSource(pullBranchUrl_Rtc,mCourseDetailEntity.getData().getCourseWareName());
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

}
