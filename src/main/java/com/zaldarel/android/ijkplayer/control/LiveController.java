/*
 * Controls the top-level live classroom player, whose surface moves between a portrait container
 * and one of two landscape containers as the device rotates. init() builds the RelationAssist with
 * a receiver group holding status, controller, error and gesture covers, and attaches it in
 * portrait. configurationChanged then records the orientation, shares it with the covers and
 * re-attaches the assist to the container chosen by setSwitch. Full-screen requests from the
 * covers toggle on isLandScape, and backPressed leaves full screen before letting the host act.
 * Everything that touches mAssist, mReceiverGroup or the covers expects init() to have run, though
 * several public setters check for null.
 */
package com.zaldarel.android.ijkplayer.control;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kk.taurus.ijkplayer.IjkPlayer;
import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.zaldarel.android.ijkplayer.cover.LiveControllerCover;
import com.zaldarel.android.ijkplayer.cover.LiveErrorCover;
import com.zaldarel.android.ijkplayer.cover.LiveGestureCover;
import com.zaldarel.android.ijkplayer.cover.LoadingCover;
import com.zaldarel.android.ijkplayer.cover.PlayStatusCover;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveCameraPositionToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveDesktopStatusListener;
import com.zaldarel.android.utils.LLog;

/**
 * 教室实况最上层播放器Controller类
 */
public class LiveController extends MediaController {

    /**
     * 横屏容器
     */
    private FrameLayout video_HorizontalContainer, video_HorizontalContainer_R;
    private LiveErrorCover liveErrorCover;//错误显示

    /**
     * When true, rotation to landscape uses the plain landscape container. When false, it uses the
     * right-side container with gestures off. Set through setSwitch.
     */
    private boolean isNormal_switch = true ;

    /**
     * This constructor leaves both landscape containers and both listeners unset, so rotating to
     * landscape relies on the six-argument constructor.
     */
    public LiveController(FrameLayout containerBigWall, Context context){
        mVideoContainer = containerBigWall;
        mContext = context;
    }

    private LiveDesktopStatusListener liveDesktopStatusListener;
    private CollectToggleListener collectToggleListener;
    public LiveController(FrameLayout containerBigWall, FrameLayout video_HorizontalContainer,
                          FrameLayout video_HorizontalContainer_R, Context context, LiveDesktopStatusListener liveDesktopStatusListener, CollectToggleListener collectToggleListener){
        mVideoContainer = containerBigWall;
        mContext = context;
        this.video_HorizontalContainer = video_HorizontalContainer;
        this.video_HorizontalContainer_R = video_HorizontalContainer_R;
        this.liveDesktopStatusListener = liveDesktopStatusListener;
        this.collectToggleListener = collectToggleListener;
    }

    @Override
    public void setDataSource(String url) {
        setDataSource(url, mAssist);
    }

    @Override
    public void setDataSource(String url, String title) {
        setDataSource(url,title, mAssist);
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
        // In landscape the back press is consumed: the player leaves full screen and returns true
        // so the caller does nothing more.
        if (isLandScape) {
            quitFullScreen();
            return true;
        }
        return false;
    }

    @Override
    public void configurationChanged(Configuration newConfig) {
        // The orientation comes from the new configuration alone. It is also put into the group
        // values under isLandscape so receivers in the group can read it.
        isLandScape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandScape);
        LLog.w("isLandScape:  "+isLandScape);
        // Gestures are re-enabled on every change, so leaving the right-side container undoes the
        // disable applied below.
        setGestureEnable(true);
        if (isLandScape) {
            // For example, in landscape with setSwitch(false), gestures end up off and the video
            // moves to video_HorizontalContainer_R. Rotating back to portrait re-enables gestures
            // and returns the video to mVideoContainer.
            if (isNormal_switch){
                mAssist.attachContainer(video_HorizontalContainer);
            }else {
                // 此窗口下关闭手势
                setGestureEnable(false);
                mAssist.attachContainer(video_HorizontalContainer_R);
            }

        } else {
            mAssist.attachContainer(mVideoContainer);
        }
        // The bars' hidden flag follows the orientation: true in landscape, false in portrait.
        // This needs the cover that init() creates.
        mControllerCover.hiddenTopRightBottom(isLandScape);
    }

    @Override
    public void destroy() {
        destroy(mAssist);
        // The error cover is destroyed after the assist, and only if init() created it.
        if (liveErrorCover != null) {
            liveErrorCover.destroy();
        }
    }

    @Override
    public void init() {
        // The container size is captured on a later UI-thread pass, after layout has had a chance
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
        mAssist.getSuperContainer().setBackgroundColor(Color.BLACK);
        mAssist.setEventAssistHandler(eventHandler);
        mControllerCover = new LiveControllerCover(mContext);
        // The collect and desktop-status listeners from the constructor are handed to their covers
        // before the covers join the group.
        mControllerCover.setCollectToggleListener(collectToggleListener);
        playStatusCover = new PlayStatusCover(mContext);
        playStatusCover.setLiveDesktopStatusListener(liveDesktopStatusListener);

        mReceiverGroup = new ReceiverGroup(null);
        // All four covers share one group and its value map; each name is that cover's key.
        mReceiverGroup.addReceiver("play_status_cover", playStatusCover);
        mReceiverGroup.addReceiver("live_controller_cover", mControllerCover);
        liveErrorCover = new LiveErrorCover(mContext);
        mReceiverGroup.addReceiver("live_error_cover", liveErrorCover);
        liveGestureCover = new LiveGestureCover(mContext);
        mReceiverGroup.addReceiver("live_gesture_cover", liveGestureCover);
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", true);
        mAssist.setReceiverGroup(mReceiverGroup);
        mAssist.attachContainer(mVideoContainer);
        // The video fills the whole container instead of keeping its aspect ratio.
        mAssist.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
        // The player bar starts hidden, because a live stream has no progress to show.
        mControllerCover.hiddenPlayerBar(true);
    }

    @Override
    public void play() {
        play(mAssist);
    }

    /**
     * Public so callers can reach the live controller cover directly; it stays null until init()
     * runs.
     */
    public LiveControllerCover mControllerCover;
    private PlayStatusCover playStatusCover;
    private LiveGestureCover liveGestureCover;
    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler() {
        @Override
        public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            switch (eventCode) {
                // 切换全屏
                case -104:
                    // The full-screen request is a toggle: in landscape it quits full screen, in
                    // portrait it enters it.
                    if (isLandScape) {
                        quitFullScreen();
                    } else {
                        enterFullScreen();
                    }
                    break;
                // 请求返回
                case -100:
                    getActivity().onBackPressed();
                    break;
                // 播放出错
                case -111:
                    mAssist.stop();
                    break;
            }
        }

    };

    /**
     * 讲台页面设置摄像头位置的回调
     */
    public void setLiveCameraPositionToggleListener(LiveCameraPositionToggleListener listener){
        // Ignored before init(), because the cover does not exist yet.
        if (mControllerCover != null){
            mControllerCover.setLiveCameraPositionToggleListener(listener);
        }
    }

    /**
     * 处理播放状态
     */
    public void handleStatus(boolean isPlay, int what, String extra){
        if (playStatusCover != null){
            // Forwarded to the status cover; the call is dropped before init().
            playStatusCover.handleStatus(isPlay,what,extra);
        }
    }

    /**
     * 设置收藏状态
     */
    public void setCollectSrc(boolean isSrc){
        if (mControllerCover!=null){
            mControllerCover.setCollectSrc(isSrc);
        }
    }

    /**
     * 设置播放位置
     */
    @Override
    public void seekTo(int msec){
        if (mAssist != null){
            mAssist.seekTo(msec);
        }
    }

    public int getDuration(){
        // Not null-checked, unlike seekTo, so this requires init().
        return mAssist.getDuration();
    }

    public void setNoVolume(){
        if (mAssist != null){
            // Both channels are set to zero; resumeVolume sets them back.
            mAssist.setVolume(0f,0f);
        }
    }

    public void resumeVolume(int value){
        if (mAssist != null){
            LLog.w("----IjkPlayer.mLeftVolume  "+IjkPlayer.mLeftVolume);
            LLog.w("----IjkPlayer.mRightVolume  "+IjkPlayer.mRightVolume);
            LLog.w("----currentVolume  "+value);
            // The int value becomes both the left and right volume, widened to float. For example,
            // resumeVolume(1) sets 1.0f on each side. The static IjkPlayer volume fields are only
            // logged.
            mAssist.setVolume(value,value);
        }
    }

    public void setSwitch(boolean b){
        // This takes effect on the next configurationChanged, not immediately.
        this.isNormal_switch = b ;
    }

    public void setGestureEnable(boolean b){
        if (mControllerCover != null)
        mControllerCover.setGestureEnable(b);
    }

    public ImageView getMapping(){
        // Returns null before init().
        if (mControllerCover != null){
            return mControllerCover.getMapping();
        }
        return null;
    }

    /**
     * 添加加载框
     */
    public void addLoadding(){
        // This needs init() first. Each call registers a new LoadingCover under the key
        // loading_cover.
        mReceiverGroup.addReceiver("loading_cover",  new LoadingCover(mContext,false));
    }
}
