/*
 * Drives a live-stream player built on the playerbase RelationAssist. init creates the assist,
 * registers status, controller, error and gesture covers in one ReceiverGroup under string keys,
 * sets the group flags and attaches the player to the video container. Playback calls such as
 * setDataSource, play, pause, seekTo and the volume methods forward to the shared mAssist, while
 * the status, collect, gesture and mapping calls forward to the covers. init must run first
 * because it creates mAssist and the covers; most methods skip their work while these are null,
 * but getDuration and addLoadding do not. Events from the covers come back through eventHandler.
 */
package com.zaldarel.android.ijkplayer;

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
import com.zaldarel.android.utils.LLog;

public class Live2Controller extends MediaController {
    /**
     * Public so callers can reach the controller cover directly; it is null until init runs.
     */
    public Live2ControllerCover mControllerCover;
    private PlayStatus2Cover playStatusCover;
    private LiveErrorCover liveErrorCover;
    private LiveGestureCover liveGestureCover;
    private LiveHideEditTextListener hideEditTextListener;
    private FrameLayout video_HorizontalContainer_R;
    private LiveDesktopStatusListener liveDesktopStatusListener;
    private CollectToggleListener collectToggleListener;

    /**
     * Leaves the three listeners null, so init hands null listeners to the covers.
     */
    public Live2Controller(FrameLayout videoContainer, Context context) {
        mVideoContainer = videoContainer;
        mContext = context;
    }

    /**
     * The listeners are only stored here; init is what passes them to the covers, so they must be
     * supplied before init runs.
     */
    public Live2Controller(FrameLayout layout, FrameLayout videoContainer, FrameLayout video_HorizontalContainer_R, Context context,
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
        // mAssist is created in init, so calling this before init passes null to the base method.
        setDataSource(videoPath, mAssist);
    }

    @Override
    public void setDataSource(String videoPath, String videoTitle) {
        setDataSource(videoPath, videoTitle, mAssist);
        // The title is also passed to the controller cover, which has its own setTitle.
        if (mControllerCover != null) {
            mControllerCover.setTitle(videoTitle);
        }
    }

    @Override
    public void init() {
        // Deferred with post so the width and height are read after layout; read at once, they can
        // still be 0.
        mVideoContainer.post(new Runnable() {
            @Override
            public void run() {
                mVideoContainerH = mVideoContainer.getHeight();
                mVideoContainerW = mVideoContainer.getWidth();
            }

        });
        mAssist = new RelationAssist(mContext);
        // Paints the player's container black wherever no video frame covers it.
        mAssist.getSuperContainer().setBackgroundColor(Color.BLACK);
        mAssist.setEventAssistHandler(eventHandler);
        playStatusCover = new PlayStatus2Cover(mContext);
        mControllerCover = new Live2ControllerCover(mContext);
        mControllerCover.setHideEditTextListener(hideEditTextListener);
        mControllerCover.setCollectToggleListener(collectToggleListener);
        playStatusCover.setLiveDesktopStatusListener(liveDesktopStatusListener);
        // One group holds all four covers, and the group values set below are shared by every
        // receiver in it.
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
        // The group is set on the assist before attachContainer, so the covers are already in
        // place when the player view is attached.
        mAssist.setReceiverGroup(mReceiverGroup);
        mAssist.attachContainer(mVideoContainer);
        mAssist.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
        // Applied last, once the cover is in the group: hides its player bar and calls
        // setLiveStatus on it.
        mControllerCover.hiddenPlayerBar(true);
        mControllerCover.setLiveStatus();
    }

    /**
     * Left empty, so a configuration change such as rotation does not resize the player here.
     */
    @Override
    public void configurationChanged(Configuration newConfig) {
    }

    @Override
    public void play() {
        play(mAssist);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
        pause(mAssist);
    }

    @Override
    public void destroy() {
        destroy(mAssist);
        if (liveErrorCover != null) {
            liveErrorCover.destroy();
        }
    }

    @Override
    public boolean backPressed() {
        // Always returns false, so this controller never claims a back press.
        return false;
    }

    public void setLiveCameraPositionToggleListener(LiveCameraPositionToggleListener liveCameraPositionToggleListener) {
        if (mControllerCover != null) {
            mControllerCover.setLiveCameraPositionToggleListener(liveCameraPositionToggleListener);
        }
    }

    /**
     * Both handleStatus overloads only forward to the status cover, one with an image URL and one
     * with a time value; before init they do nothing.
     */
    public void handleStatus(boolean show, int status, String img_url) {
        if (playStatusCover != null) {
            playStatusCover.handleStatus(show, status, img_url);
        }
    }

    public void handleStatus(boolean show, int status, long black_time) {
        if (playStatusCover != null) {
            playStatusCover.handleStatus(show, status, black_time);
        }
    }

    public void setCollectSrc(boolean isCollect) {
        if (mControllerCover != null) {
            mControllerCover.setCollectSrc(isCollect);
        }
    }

    @Override
    public void seekTo(int time) {
        if (mAssist != null) {
            mAssist.seekTo(time);
        }
    }

    /**
     * Has no null check, so calling it before init throws a NullPointerException.
     */
    public int getDuration() {
        return mAssist.getDuration();
    }

    public void setNoVolume() {
        if (mAssist != null) {
            // Mutes both channels without stopping playback; resumeVolume later applies a single
            // value to both.
            mAssist.setVolume(0, 0);
        }
    }

    public void resumeVolume(int currentVolume) {
        if (mAssist != null) {
            // Logs the player's static channel volumes beside the value about to be applied.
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
        if (mControllerCover != null) {
            mControllerCover.setGestureEnable(isEnable);
        }
    }

    /**
     * Returns the cover's ImageView, or null before init.
     */
    public ImageView getMapping() {
        if (mControllerCover != null) {
            return mControllerCover.getMapping();
        }

        return null;
    }

    /**
     * Receives events from the covers after the base handler has run; event codes not listed here
     * are ignored.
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
                    // isLandScape comes from MediaController and sets the direction of the toggle:
                    // in landscape it quits full screen, otherwise it enters full screen.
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

    public void addLoadding() {
        // Each call adds a new LoadingCover under the same key, and it uses mReceiverGroup, which
        // exists only after init.
        mReceiverGroup.addReceiver("loading_cover", new LoadingCover(mContext, 1));
    }

}
