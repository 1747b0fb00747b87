/*
 * Video controller that can drive a companion RecordingCameraController alongside the player. When
 * needRecoding is true, each assist event is passed to that controller before this handler's own
 * switch, and play, resume, pause and destroy reach it after the player has handled them. init()
 * builds the RelationAssist with loading, controller, complete, play-status and gesture covers,
 * and handleStatus forwards outside status updates to the play-status cover. Orientation is not
 * read from a Configuration: isLandScape comes only from the constructor, and the no-argument
 * configurationChanged() applies the matching layout.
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
import com.zaldarel.android.ijkplayer.cover.GestureCover;
import com.zaldarel.android.ijkplayer.cover.LoadingCover;
import com.zaldarel.android.ijkplayer.cover.PlayStatusCover;
import com.zaldarel.android.ijkplayer.cover.ReconddingControllerCover;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ui.activity.LittleTalkActivity;
import com.zaldarel.android.ui.activity.LiveCourseActivity;
import com.zaldarel.android.ui.activity.Live2CourseActivity;
import com.zaldarel.android.ui.activity.ShamCourseActivity;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PUtil;

public class Recording2Controller extends MediaController {

    /**
     * Used only while needRecoding is true, and then called without a null check.
     */
    private final RecordingCameraController recordingCameraController;
    public ReconddingControllerCover mControllerCover;
    private PlayStatusCover playStatusCover;
    /**
     * False by default. It is set by the six-argument constructor or setNeedRecoding and read on
     * every call, so a change affects only later calls.
     */
    private boolean needRecoding = false;
    private final CollectToggleListener collectToggleListener;

    public Recording2Controller(FrameLayout videoContainer, RecordingCameraController
            recordingCameraController, boolean isLandScape,
                                Context context,
                                CollectToggleListener
                                        collectToggleListener) {
        this.isLandScape = isLandScape;
        this.mVideoContainer = videoContainer;
        this.mContext = context;
        this.recordingCameraController = recordingCameraController;
        this.collectToggleListener = collectToggleListener;
    }

    public Recording2Controller(FrameLayout videoContainer, RecordingCameraController
            recordingCameraController, boolean isLandScape,
                                Context context,
                                CollectToggleListener
                                        collectToggleListener, boolean
                                        needRecoding) {
        this.isLandScape = isLandScape;
        this.mVideoContainer = videoContainer;
        this.mContext = context;
        this.recordingCameraController = recordingCameraController;
        this.collectToggleListener = collectToggleListener;
        this.needRecoding = needRecoding;

    }

    @Override
    public void setDataSource(String path) {
        setDataSource(path, mAssist);
    }

    @Override
    public void setDataSource(String path, String title) {
        setDataSource(path, title, mAssist);
    }

    public void setNeedRecoding(boolean needRecoding) {
        this.needRecoding = needRecoding;
    }

    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler() {
        @Override
        public void onAssistHandle(AssistPlay assistPlay, int eventCode, Bundle bundle) {
            super.onAssistHandle(assistPlay, eventCode, bundle);
            // The camera controller sees each event before the switch below acts on it.
            if (needRecoding) {
                recordingCameraController.onAssistHandle(eventCode, bundle);
            }
            switch (eventCode) {
                case -111:
                    mAssist.stop();
                    break;
                case -104:
                    // isLandScape is never changed after construction in this class, so this
                    // branch always goes the same way for a given instance.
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
        // The size is captured only while a dimension is still 0. The posted height comes from
        // PUtil.dip2px applied to 220.0F rather than from the measured height, while the width is
        // the measured one.
        if (mVideoContainerW == 0 || mVideoContainerH == 0) {
            mVideoContainer.post(new Runnable() {
                @Override
                public void run() {
                    mVideoContainerH = PUtil.dip2px(mContext, 220.0F);
                    mVideoContainerW = mVideoContainer.getWidth();
                    LLog.w("mVideoContainerH  " + mVideoContainerH);
                    LLog.w("mVideoContainerW  " + mVideoContainerW);
                }
            });
        }
        mAssist = new RelationAssist(mContext);
        mAssist.getSuperContainer().setBackgroundColor(Color.BLACK);
        mAssist.setEventAssistHandler(eventHandler);

        // Stored in this class's own ReconddingControllerCover field, which hides the inherited
        // one.
        mControllerCover = new ReconddingControllerCover(mContext);
        mControllerCover.setCollectToggleListener(collectToggleListener);
        playStatusCover = new PlayStatusCover(mContext);
        mReceiverGroup = new ReceiverGroup(null);
        mReceiverGroup.addReceiver("loading_cover", new LoadingCover(mContext));
        mReceiverGroup.addReceiver("controller_cover", mControllerCover);
        mReceiverGroup.addReceiver("complete_cover", new CompleteCover(mContext));
        mReceiverGroup.addReceiver("play_status_cover", playStatusCover);
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(mContext));
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        //打开topcontoller
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", true);

        mAssist.setReceiverGroup(mReceiverGroup);
        mAssist.attachContainer(mVideoContainer);
        // Runs after the receivers are attached; the speed control is then made visible whatever
        // the orientation.
        mControllerCover.hiddenSwitchScreen();
        if (mControllerCover != null) {
            mControllerCover.getmSpeed().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void play() {
        // The player starts first, then the camera controller when needRecoding is true.
        play(mAssist);
        if (needRecoding) {
            recordingCameraController.play();
        }
    }

    @Override
    public void resume() {
        // The base helper resumes or restarts from 0 before the camera controller is resumed.
        resume(mAssist);
        if (needRecoding) {
            recordingCameraController.resume();
        }
    }

    @Override
    public void pause() {
        pause(mAssist);
        if (needRecoding) {
            recordingCameraController.pause();
        }
    }

    @Override
    public void configurationChanged(Configuration newConfig) {

    }

    /**
     * Applies the layout for the current isLandScape. Landscape fills the parent and shows the
     * speed control; portrait uses MATCH_PARENT width with mVideoContainerH as the height and
     * hides the control. Before init()'s posted runnable runs, that height may still be 0.
     */
    public void configurationChanged() {
        ViewGroup.LayoutParams layoutParams = mVideoContainer.getLayoutParams();
        if (isLandScape) {
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            if (mControllerCover != null) {
                mControllerCover.getmSpeed().setVisibility(View.VISIBLE);
            }
        } else {
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = mVideoContainerH;
            if (mControllerCover != null) {
                mControllerCover.getmSpeed().setVisibility(View.GONE);
            }
        }
        mVideoContainer.setLayoutParams(layoutParams);
        // The flag is published to the covers and then passed to hiddenPlayerBar, so the cover's
        // bar state follows the same value.
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandScape);
        mControllerCover.hiddenPlayerBar(isLandScape);
    }

    @Override
    public boolean backPressed() {
        // Always false, so the Activity handles back itself even in landscape.
        return false;
    }

    @Override
    public void destroy() {
        // The player is torn down first, with exceptions swallowed by the base helper, then the
        // camera controller when needRecoding is true.
        destroy(mAssist);
        if (needRecoding) {
            recordingCameraController.destroy();
        }
    }

    public void handleStatus(boolean full, int statusCode, String reason) {
        // Does nothing before init(), when playStatusCover is still null.
        if (playStatusCover != null) {
            playStatusCover.handleStatus(full, statusCode, reason);
        }
    }

    public void setCollectSrc(boolean isOk) {

        // Guarded so that calls before init() are dropped; the value is logged before it is
        // applied.
        if (mControllerCover != null) {
            LLog.w("setCollectSrc:  " + isOk);
            mControllerCover.setCollectSrc(isOk);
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

    /**
     * These overloads differ only in the listener type. All of them need init() first,
     * because mControllerCover is not null-checked.
     */
    public void setOnSpeedListener(ShamCourseActivity.OnClickListener onClickListener) {
        mControllerCover.getmSpeed().setOnClickListener(onClickListener);
    }
    public void setOnSpeedListener(Live2CourseActivity.OnClickListener onClickListener) {
        mControllerCover.getmSpeed().setOnClickListener(onClickListener);
    }

    public void setOnSpeedListener(LittleTalkActivity.OnClickListener onClickListener) {
        mControllerCover.getmSpeed().setOnClickListener(onClickListener);
    }

    public void setOnSpeedListener(LiveCourseActivity.OnClickListener onClickListener) {
        mControllerCover.getmSpeed().setOnClickListener(onClickListener);
    }
}
