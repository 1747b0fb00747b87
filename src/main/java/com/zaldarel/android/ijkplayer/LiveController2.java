/*
 * Sets up the same live player as Live2Controller. init builds a RelationAssist, adds status,
 * controller, error and gesture covers to one ReceiverGroup, sets the same group flags and
 * attaches the player to the video container, and playback calls forward to mAssist. Here init
 * sets no background colour, gives the controller cover only the hide-edit-text listener and the
 * status cover the desktop listener, and neither hides the player bar nor calls setLiveStatus. The
 * status, collect, camera-position and gesture methods have empty bodies. A loading cover can be
 * added later, and its tip view read back through getLoaddingTip.
 */
package com.zaldarel.android.ijkplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.kk.taurus.ijkplayer.IjkPlayer;
import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.zaldarel.android.ijkplayer.control.MediaController;
import com.zaldarel.android.ijkplayer.cover.Live2ControllerCover;
import com.zaldarel.android.ijkplayer.cover.LiveErrorCover;
import com.zaldarel.android.ijkplayer.cover.LiveGestureCover;
import com.zaldarel.android.ijkplayer.cover.LoadingCover;
import com.zaldarel.android.ijkplayer.cover.PlayStatus2Cover;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveCameraPositionToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveDesktopStatusListener;
import com.zaldarel.android.ijkplayer.listener.LiveHideEditTextListener;
import com.zaldarel.android.ui.activity.Live2CourseActivity;
import com.zaldarel.android.utils.LLog;

public class LiveController2 extends MediaController {
    public Live2ControllerCover mControllerCover;
    private PlayStatus2Cover playStatusCover;
    private LiveErrorCover liveErrorCover;
    private LiveGestureCover liveGestureCover;
    private LiveHideEditTextListener hideEditTextListener;
    private FrameLayout video_HorizontalContainer_R;
    private LiveDesktopStatusListener liveDesktopStatusListener;
    private CollectToggleListener collectToggleListener;
    /**
     * Kept so that getLoaddingTip can reach the cover added by addLoadding; it is null until then.
     */
    private LoadingCover loadingCover;

    /**
     * This short form leaves every listener null.
     */
    public LiveController2(FrameLayout videoContainer, Context context) {
        mVideoContainer = videoContainer;
        mContext = context;
    }

    public LiveController2(FrameLayout videoContainer, FrameLayout video_HorizontalContainer_R, Context context,
                           LiveDesktopStatusListener liveDesktopStatusListener, CollectToggleListener collectToggleListener, LiveHideEditTextListener hideEditTextListener) {
        mVideoContainer = videoContainer;
        mContext = context;
        this.hideEditTextListener = hideEditTextListener;
        this.video_HorizontalContainer_R = video_HorizontalContainer_R;
        this.liveDesktopStatusListener = liveDesktopStatusListener;
        this.collectToggleListener = collectToggleListener;
    }

    @Override
    public void setDataSource(String videoPath) {
        // Needs init to have run first, because mAssist is created there.
        setDataSource(videoPath, mAssist);
    }

    @Override
    public void setDataSource(String videoPath, String videoTitle) {
        setDataSource(videoPath, videoTitle, mAssist);
        if (mControllerCover != null) {
            mControllerCover.setTitle(videoTitle);
        }
    }

    @Override
    public void init() {
        // Posted so the size is read after layout rather than while it is still 0.
        mVideoContainer.post(new Runnable() {
            @Override
            public void run() {
                mVideoContainerH = mVideoContainer.getHeight();
                mVideoContainerW = mVideoContainer.getWidth();
            }

        });
        mAssist = new RelationAssist(mContext);
        mAssist.setEventAssistHandler(eventHandler);
        playStatusCover = new PlayStatus2Cover(mContext);
        mControllerCover = new Live2ControllerCover(mContext);
        mControllerCover.setHideEditTextListener(hideEditTextListener);
        playStatusCover.setLiveDesktopStatusListener(liveDesktopStatusListener);
        // The group values set below are shared by all four covers added here.
        mReceiverGroup = new ReceiverGroup(null);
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
        // Setup ends with the aspect ratio, so the controller cover keeps its default bar and
        // mode.
        mAssist.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
    }

    /**
     * Empty, so a configuration change leaves the player as it is.
     */
    public void configurationChanged(Configuration newConfig) {
    }

    @Override
    public void play() {
        play(mAssist);
    }

    /**
     * Empty, so resume has no effect on this controller.
     */
    public void resume() {
    }

    public void pause() {
        pause(mAssist);
    }

    public void destroy() {
        // Releases the player first and then the error cover.
        destroy(mAssist);
        if (liveErrorCover != null) {
            liveErrorCover.destroy();
        }
    }

    public boolean backPressed() {
        // Never claims the back press.
        return false;
    }

    /**
     * These overloads, along with setLiveCameraPositionToggleListener, setCollectSrc and
     * setGestureEnable, have empty bodies, so calling them changes nothing here.
     */
    public void handleStatus(boolean show, int status, String img_url) {

    }

    public void handleStatus(boolean show, int status, long black_time) {

    }

    public void setLiveCameraPositionToggleListener(LiveCameraPositionToggleListener liveCameraPositionToggleListener) {

    }

    public void setCollectSrc(boolean isCollect) {

    }

    @Override
    public void seekTo(int time) {
        if (mAssist != null) {
            mAssist.seekTo(time);
        }
    }

    public int getDuration() {
        // Has no null check, so calling it before init throws a NullPointerException.
        return mAssist.getDuration();
    }

    public void setNoVolume() {
        if (mAssist != null) {
            // Zero on both channels mutes without pausing; resumeVolume applies one value to both
            // channels.
            mAssist.setVolume(0, 0);
        }
    }

    public void resumeVolume(int currentVolume) {
        if (mAssist != null) {
            // Logs the player's static channel volumes beside the requested value.
            LLog.w("----IjkPlayer.mLeftVolume  " + IjkPlayer.mLeftVolume);
            LLog.w("----IjkPlayer.mRightVolume  " + IjkPlayer.mRightVolume);
            LLog.w("----currentVolume  " + currentVolume);
            mAssist.setVolume(currentVolume, currentVolume);
        }
    }

    private boolean isNormal_switch = true;

    public void setSwitch(boolean normal_switch) {
        this.isNormal_switch = normal_switch;
    }

    public void setGestureEnable(boolean isEnable) {

    }


    /**
     * Receives cover events after the base handler. -111 stops playback, -100 passes back to the
     * activity, and -104 toggles full screen according to isLandScape; other codes are ignored.
     */
    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler() {
        @Override
        public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            switch (eventCode) {
                case -111: // stop
                    mAssist.stop();
                    break;
                case -100: // back
                    getActivity().onBackPressed();
                    break;
                case -104: // 切换横竖屏
                    if (isLandScape) {
                        quitFullScreen();
                    } else {
                        enterFullScreen();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void addLoadding(Live2CourseActivity live2CourseActivity) {
        // Replaces the stored reference on each call, so getLoaddingTip returns the latest cover's
        // tip. mReceiverGroup must already exist, so call this after init.
        loadingCover = new LoadingCover(mContext, 1);
        mReceiverGroup.addReceiver("loading_cover", loadingCover);
    }

    public View getLoaddingTip() {
        // Null until addLoadding has run.
        if (loadingCover != null) {
            return loadingCover.getLoaddingTip();
        }

        return null;
    }

}
