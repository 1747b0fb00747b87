/*
 * Video controller with rotation support. init() builds a RelationAssist on a black background,
 * registers loading, controller, complete, error and gesture covers, and attaches the player to
 * the container. Its event handler stops playback on -111, toggles full screen on -104 according
 * to isLandScape, and passes -100 to the Activity's back handling. configurationChanged keeps
 * isLandScape in step with the new orientation, sizes the container to fill the screen or back to
 * the recorded portrait height, shows the speed control only in landscape, and publishes the flag
 * to the covers. backPressed uses the same flag to leave full screen before the Activity handles
 * back.
 */
package com.zaldarel.android.ijkplayer.control;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.zaldarel.android.ijkplayer.cover.CompleteCover;
import com.zaldarel.android.ijkplayer.cover.ControllerCover;
import com.zaldarel.android.ijkplayer.cover.ErrorCover;
import com.zaldarel.android.ijkplayer.cover.GestureCover;
import com.zaldarel.android.ijkplayer.cover.LoadingCover;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ui.activity.VideoCourseActivity;

public class Recodding2Controller extends MediaController {

    /**
     * Null when the two-argument constructor is used, and handed to the cover as null.
     */
    private CollectToggleListener collectToggleListener;

    public Recodding2Controller(FrameLayout videoContainer, Context context,
                                CollectToggleListener
                                        collectToggleListener) {
        this.mVideoContainer = videoContainer;
        this.mContext = context;
        this.collectToggleListener = collectToggleListener;
    }


    public Recodding2Controller(FrameLayout videoContainer, Context context) {
        this.mVideoContainer = videoContainer;
        this.mContext = context;
    }

    @Override
    public void setDataSource(String path) {
        setDataSource(path, mAssist);
    }

    @Override
    public void setDataSource(String path, String title) {
        setDataSource(path, title, mAssist);
    }

    /**
     * As an instance field initializer, this runs before either constructor body, so the handler
     * exists when init() registers it.
     */
    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler() {
        @Override
        public void onAssistHandle(AssistPlay assistPlay, int eventCode, Bundle bundle) {
            super.onAssistHandle(assistPlay, eventCode, bundle);

            switch (eventCode) {
                case -111:
                    mAssist.stop();
                    break;
                case -104:
                    // isLandScape is only updated by configurationChanged, so this toggle depends
                    // on that callback having been delivered after the last rotation.
                    if (isLandScape) {
                        quitFullScreen();
                    } else {
                        enterFullScreen();
                    }
                    break;
                case -100:
                    getActivity().onBackPressed();
                    break;
            }
        }
    };

    @Override
    public void init() {
        // Posted so the measured size is taken after layout; mVideoContainerH later serves as the
        // portrait height, and it is 0 until this runs.
        mVideoContainer.post(new Runnable() {
            @Override
            public void run() {
                mVideoContainerH = mVideoContainer.getHeight();
                mVideoContainerW = mVideoContainer.getWidth();
            }
        });
        mAssist = new RelationAssist(mContext);
        mAssist.getSuperContainer().setBackgroundColor(Color.BLACK);
        mAssist.setEventAssistHandler(eventHandler);

        // Stored in the inherited ControllerCover field, so the base class and the methods here
        // share the same cover.
        mControllerCover = new ControllerCover(mContext);
        mControllerCover.setCollectToggleListener(collectToggleListener);
        mReceiverGroup = new ReceiverGroup(null);
        mReceiverGroup.addReceiver("loading_cover", new LoadingCover(mContext));
        mReceiverGroup.addReceiver("controller_cover", mControllerCover);
        mReceiverGroup.addReceiver("complete_cover", new CompleteCover(mContext));
        mReceiverGroup.addReceiver("error_cover", new ErrorCover(mContext));
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(mContext));
        // These group values are visible to every receiver; configurationChanged later adds
        // isLandscape to the same group.
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        //打开topcontoller
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", true);

        mAssist.setReceiverGroup(mReceiverGroup);
        mAssist.attachContainer(mVideoContainer);
        mControllerCover.hiddenAll(true);
        mControllerCover.hiddenAllMapping(false);

    }

    public void setOnSpeedListener(VideoCourseActivity.OnClickListener onClickListener) {
        // No null check: init() must have created the cover first.
        mControllerCover.getmSpeed().setOnClickListener(onClickListener);
    }

    @Override
    public void play() {
        play(mAssist);
    }

    @Override
    public void resume() {
        // Continue if in a playback state, otherwise restart from position 0.
        if (mAssist.isInPlaybackState()) {
            mAssist.resume();
        } else {
            mAssist.rePlay(0);
        }
    }

    @Override
    public void pause() {
        // When not in a playback state, the player is stopped rather than paused.
        if (mAssist.isInPlaybackState()) {
            mAssist.pause();
        } else {
            mAssist.stop();
        }
    }

    @Override
    public void configurationChanged(Configuration newConfig) {
        // Updated before the resize, so backPressed and the -104 branch of the handler see the new
        // orientation.
        isLandScape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        ViewGroup.LayoutParams layoutParams = mVideoContainer.getLayoutParams();
        // Landscape gives MATCH_PARENT on both sides. Portrait keeps MATCH_PARENT width and
        // restores the measured height, so a container measured at 600 px goes back to 600 px. Any
        // other orientation value leaves the params unchanged, but they are still reapplied.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            if (mControllerCover != null) {
                mControllerCover.getmSpeed().setVisibility(View.VISIBLE);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = mVideoContainerH;
            if (mControllerCover != null) {
                mControllerCover.getmSpeed().setVisibility(View.GONE);
            }
        }
        mVideoContainer.setLayoutParams(layoutParams);
        // Publishes the flag to every receiver; this needs mReceiverGroup, so it also requires
        // init() first.
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandScape);
    }

    @Override
    public boolean backPressed() {
        // In landscape the press is consumed: full screen is left and true tells the caller to
        // skip its own back handling. isLandScape itself changes only when configurationChanged
        // follows.
        if (isLandScape) {
            quitFullScreen();
            return true;
        }
        return false;
    }

    @Override
    public void destroy() {
        destroy(mAssist);

    }

    public void setCollectSrc(boolean isOk) {
        if (mControllerCover != null) {
            mControllerCover.setCollectSrc(isOk);
        }
    }

    @Override
    public void seekTo(int time) {
        if (mAssist != null) {
            mAssist.seekTo(time);
        }
    }

    public ImageView getMapping() {
        // Returns null before init(), so callers must check the result.
        if (mControllerCover != null) {
            return mControllerCover.getMapping();
        } else {
            return null;
        }
    }
}
