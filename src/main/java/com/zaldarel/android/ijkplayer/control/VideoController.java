/*
 * Drives video playback in a FrameLayout through a playerbase RelationAssist, with loading,
 * controller, completion, error and gesture covers. The controller cover is a ControllerCover
 * stored in the inherited mControllerCover field rather than one declared here. init must run
 * before the other methods, because it builds the assist, the cover and the receiver group, and
 * playback calls then forward to the assist. configurationChanged resizes the container and
 * toggles only the speed button. It also sets isLandScape and publishes it to the group values,
 * and that flag decides what backPressed and the toggle event in eventHandler do.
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
import com.zaldarel.android.ui.activity.Video2CourseActivity;
import com.zaldarel.android.ui.activity.VideoCourseActivity;

public class VideoController extends MediaController {

    private CollectToggleListener collectToggleListener;

    /**
     * Keeps the listener until init hands it to the controller cover; the other constructor leaves
     * it null.
     */
    public VideoController(FrameLayout mVideoContainer, Context mContext, CollectToggleListener collectToggleListener) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
        this.collectToggleListener = collectToggleListener;
    }

    public VideoController(FrameLayout mVideoContainer, Context mContext) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
    }

    @Override
    public void setDataSource(String dataSource) {
        setDataSource(dataSource, mAssist);
    }

    @Override
    public void setDataSource(String dataSource, String title) {
        setDataSource(dataSource, title, mAssist);
    }

    @Override
    public void init() {
        // post queues the size read until after layout, since a view that has not been laid out
        // reports 0; the height is reused for portrait in configurationChanged.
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
        // The cover is created and given the collect listener before it is added to the group.
        mControllerCover = new ControllerCover(mContext);
        mControllerCover.setCollectToggleListener(collectToggleListener);
        mReceiverGroup = new ReceiverGroup(null);
        mReceiverGroup.addReceiver("loading_cover", new LoadingCover(mContext));
        mReceiverGroup.addReceiver("controller_cover", mControllerCover);
        mReceiverGroup.addReceiver("complete_cover", new CompleteCover(mContext));
        mReceiverGroup.addReceiver("error_cover", new ErrorCover(mContext));
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(mContext));
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        // Group values are shared by all five receivers added above.
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", true);
        mAssist.setReceiverGroup(mReceiverGroup);
        mAssist.attachContainer(mVideoContainer);

        mControllerCover.hiddenAllMapping(false);

    }

    /**
     * Both overloads need init first; before it mControllerCover is null and the call throws.
     */
    public void setOnSpeedListener(VideoCourseActivity.OnClickListener onSpeedListener) {
        mControllerCover.getmSpeed().setOnClickListener(onSpeedListener);
    }

    public void setOnSpeedListener(Video2CourseActivity.OnClickListener onSpeedListener) {
        mControllerCover.getmSpeed().setOnClickListener(onSpeedListener);
    }

    @Override
    public void play() {
        play(mAssist);
    }

    @Override
    public void resume() {
        // mAssist is used unchecked, so resume and pause both need init to have run.
        if (mAssist.isInPlaybackState()) {
            mAssist.resume();
        } else {
            // 非播放状态时从头重新播放
            mAssist.rePlay(0);
        }
    }

    @Override
    public void pause() {
        if (mAssist.isInPlaybackState()) {
            mAssist.pause();
        } else {
            mAssist.stop();
        }
    }

    /**
     * 横竖屏切换时调整播放容器大小和倍速按钮显示
     */
    @Override
    public void configurationChanged(Configuration newConfig) {
        // 2 is Configuration.ORIENTATION_LANDSCAPE, so any other orientation counts as not
        // landscape.
        isLandScape = newConfig.orientation == 2;

        ViewGroup.LayoutParams lp = mVideoContainer.getLayoutParams();
        // Landscape makes the container fill its parent both ways and shows the speed button.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (mControllerCover != null) {
                mControllerCover.getmSpeed().setVisibility(View.VISIBLE);
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait restores the height read in init, e.g. 405 px if that is what the container
            // measured, and removes the speed button from layout with GONE.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = mVideoContainerH;
            if (mControllerCover != null) {
                mControllerCover.getmSpeed().setVisibility(View.GONE);
            }
        }
        // Reapplying the params makes the new size take effect; in any other orientation the same
        // params are set back unchanged.
        mVideoContainer.setLayoutParams(lp);

        // Receivers in the group can read the orientation state from this key.
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandScape);

    }

    @Override
    public boolean backPressed() {
        // Consumes the back press only in fullscreen, turning it into a quit; otherwise false lets
        // the host handle it.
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

    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler() {
        @Override
        public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
            // The base handler sees every event before the codes below are checked.
            super.onAssistHandle(assist, eventCode, bundle);
            switch (eventCode) {
                case -100:
                    // 返回键事件
                    getActivity().onBackPressed();
                    break;
                case -104:
                    // 切换横竖屏
                    if (isLandScape) {
                        quitFullScreen();
                    } else {
                        enterFullScreen();
                    }
                    break;
                // Code -111 stops playback; unlisted codes get only the base handling.
                case -111:
                    mAssist.stop();
                    break;
            }
        }
    };

    public void setCollectSrc(boolean isCollect) {
        if (mControllerCover != null) {
            mControllerCover.setCollectSrc(isCollect);
        }
    }

    /**********拖动进度条方法**********/
    @Override
    public void seekTo(int position) {
        // The null check makes a seek before init a no-op.
        if (mAssist != null) {
            mAssist.seekTo(position);
        }
    }


    public ImageView getMapping() {
        // Returns null before init creates the cover, so callers must check.
        if (mControllerCover != null)
            return mControllerCover.getMapping();
        else
            return null;
    }

}
