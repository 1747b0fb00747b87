/*
 * Plays a live camera stream whose video surface can move between a portrait container and a
 * landscape container. init() creates the RelationAssist with only an error cover, stretches the
 * video to fill its container and attaches it to the portrait container. switchCamera later
 * re-attaches it to whichever container setSwitch selected. onCameraError records a failure, which
 * stops switchCamera from making the portrait container visible again. mAssist and mReceiverGroup
 * are created in init(), so it must run before play, pause, switchCamera or addLoadding. Player
 * errors are only logged by eventHandler; onAssistHandle lets callers forward events that also
 * stop playback on error.
 */
package com.zaldarel.android.ijkplayer.control;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.zaldarel.android.ijkplayer.cover.LiveErrorCover;
import com.zaldarel.android.ijkplayer.cover.LoadingCover;
import com.zaldarel.android.ijkplayer.listener.LiveCameraErrorListener;
import com.zaldarel.android.ijkplayer.listener.LiveHideEditTextListener;
import com.zaldarel.android.utils.LLog;

/**
 * 教室实况摄像头等直播
 */
public class LiveCameraController extends MediaController implements LiveCameraErrorListener {

    /**
     * video_HorizontalContainer is the landscape target for switchCamera and is set only by the
     * first constructor. The other two constructors leave it null, so landscape switching needs
     * that constructor.
     */
    private FrameLayout video_HorizontalContainer,fl_hor_camera_bg;
    private ImageView iv_hor_ctrolbtom_camera;
    private LoadingCover loadingCover;//加载框
    private LiveErrorCover liveErrorCover;//错误显示
    private boolean mDisplayRight = true;//右边摄像头布局或者左边摄像头布局
    /**
     * Holds the last value passed to onCameraError. While it is true, switchCamera leaves the
     * portrait container's visibility unchanged.
     */
    private boolean cameraError = false;
    /**
     * 竖屏视频切换
     */
    private boolean isNormal_switch = true ;
    private boolean isFirst = true ;
    /**
     * 是否有文档直播进行中
     */
    private boolean hasLive = false ;

    /**
     * 横屏界面使用
     */
    public LiveCameraController(FrameLayout video_HorizontalContainer, FrameLayout mVideoContainer ,FrameLayout fl_hor_camera_bg,ImageView iv_hor_ctrolbtom_camera, Context context){
        this.mVideoContainer = mVideoContainer;
        mContext = context;
        this.video_HorizontalContainer = video_HorizontalContainer ;
        this.fl_hor_camera_bg = fl_hor_camera_bg ;
        this.iv_hor_ctrolbtom_camera = iv_hor_ctrolbtom_camera ;
    }

    public LiveCameraController(FrameLayout containerBigWall, Context context, LiveHideEditTextListener listener){
        mVideoContainer = containerBigWall;
        mContext = context;
        this.hideEditTextListener = listener;
    }

    public LiveCameraController(FrameLayout mVideoContainer, Context mContext) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
    }

    private LiveHideEditTextListener hideEditTextListener;

    /**
     * 设置数据源
     */
    @Override
    public void setDataSource(String url) {
        setDataSource(url,mAssist);
    }

    @Override
    public void setDataSource(String url, String title) {
        setDataSource(url ,title,mAssist);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
        pause(mAssist);
    }

    @Override
    public boolean backPressed() {
        return false;
    }

    @Override
    public void configurationChanged(Configuration newConfig) {
    }

    @Override
    public void destroy() {
        destroy(mAssist);
        // The error cover is destroyed after the assist, and only if init() created it.
        if(liveErrorCover != null){
            liveErrorCover.destroy();
        }
    }

    @Override
    public void init() {
        // The container size is captured on a later UI-thread pass, once layout has had a chance
        // to run.
        mVideoContainer.post(new Runnable() {
            @Override
            public void run() {
                mVideoContainerH = mVideoContainer.getHeight();
                mVideoContainerW = mVideoContainer.getWidth();
            }
        });
        //绑定数据业务
        mAssist = new RelationAssist(mContext);
        mAssist.setEventAssistHandler(eventHandler);
        mReceiverGroup = new ReceiverGroup(null);
        liveErrorCover = new LiveErrorCover(mContext);
        // Only the error cover is registered at first; addLoadding can add a loading cover to the
        // same group later.
        mReceiverGroup.addReceiver("live_error_cover", liveErrorCover);
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        // Unlike the detail player, screen switching is enabled here.
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", true);
        mAssist.setReceiverGroup(mReceiverGroup);
        mAssist.attachContainer(mVideoContainer);
        // The video is scaled to fill the whole container instead of keeping its aspect ratio.
        mAssist.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
    }

    /**
     * Entry point for events that callers forward from outside the player. Each event first goes
     * through eventHandler, which only logs an error; an error code then also stops the assist
     * here. This passes mAssist, so init() must have run.
     */
    public void onAssistHandle(int eventCode, Bundle bundle){
        eventHandler.onAssistHandle(mAssist, eventCode, bundle);
        switch (eventCode) {
            // 播放出错
            case -111:
                mAssist.stop();
                LLog.w("event code error show");
                break;
        }
    }

    @Override
    public void play() {
        play(mAssist);
    }

    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler() {
        @Override
        public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            // Errors raised by the player itself are only logged here. Playback stops on error
            // only when the event is forwarded through onAssistHandle(int, Bundle).
            if (eventCode == -111) {
                LLog.w("event code error show");
            }
        }

    };

    /**
     * 是否切换摄像头
     */
    public void switchCamera(boolean mDisplayRight){
        // The side value is stored and logged, then the window is switched using the current
        // setSwitch mode.
        this.mDisplayRight = mDisplayRight;
        LLog.w("-- mDisplayRight: "+this.mDisplayRight);
        switchCamera();
    }

    /**
     * 切换视频窗口
     */
    public void switchCamera(){
        // With isNormal_switch true, the default, the video returns to the portrait container. For
        // example, after onCameraError(true) the video is attached there, but the container keeps
        // whatever visibility it already had.
        if (isNormal_switch){//竖屏视频窗口切换
            mAssist.attachContainer(mVideoContainer);
            if (!cameraError){
                mVideoContainer.setVisibility(View.VISIBLE);
            }
        } else {//横屏视频窗口切换
            // Landscape mode attaches to video_HorizontalContainer, which only the landscape
            // constructor sets.
            mAssist.attachContainer(video_HorizontalContainer);
        }

    }

    @Override
    public void onCameraError(boolean cameraError) {
        // Stored so the next switchCamera call can consult it.
        this.cameraError = cameraError  ;
        if(cameraError){
            if(hasLive){
            }
        }else if (!isLandScape){
            LLog.w("------竖屏------");
        }

    }


    public void setSwitch(boolean isNormal_switch){
        // Only picks the container for the next switchCamera call; setting it does not move the
        // video by itself.
        this.isNormal_switch = isNormal_switch ;
    }

    public void setDocHasLiving(boolean hasLive){
        this.hasLive = hasLive ;
    }

    /**
     * 添加加载层
     */
    public void addLoadding(){
        // This needs init() first because it adds to mReceiverGroup. Each call creates a new
        // LoadingCover and registers it under the key loading_cover.
        loadingCover =new LoadingCover(mContext,2);
        mReceiverGroup.addReceiver("loading_cover", loadingCover);
    }
}
