/*
 * Wraps a playerbase RelationAssist in a minimal controller that attaches to a given FrameLayout
 * with loading, completion and gesture covers, but no controller or error cover. init must run
 * first, because it builds the assist and the receiver group. The play, seek, pause, resume and
 * destroy methods then forward to that assist, either directly or through inherited helpers that
 * take it as an argument. Orientation changes are ignored and back presses are never consumed.
 * Assist events are routed through eventHandler, which acts on the back code and one other code.
 */
package com.zaldarel.android.ijkplayer.control;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.zaldarel.android.ijkplayer.cover.CompleteCover;
import com.zaldarel.android.ijkplayer.cover.GestureCover;
import com.zaldarel.android.ijkplayer.cover.LoadingCover;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;

public class ThVideoController extends MediaController {

    private CollectToggleListener collectToggleListener;

    /**
     * Stores the container and context only; no player exists until init is called.
     */
    public ThVideoController(FrameLayout mVideoContainer, Context mContext, CollectToggleListener collectToggleListener) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
        this.collectToggleListener = collectToggleListener;
    }

    public ThVideoController(FrameLayout mVideoContainer, Context mContext) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
    }

    /**
     * Passes the inherited mAssist, which is still null if init has not run yet.
     */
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
        // post queues the size read on the container's message queue so it runs after layout; a
        // view that has not been laid out reports 0.
        mVideoContainer.post(new Runnable() {
            @Override
            public void run() {
                mVideoContainerH = mVideoContainer.getHeight();
                mVideoContainerW = mVideoContainer.getWidth();
            }
        });
        mAssist = new RelationAssist(mContext);
        mAssist.getSuperContainer().setBackgroundColor(Color.BLACK);
        // eventHandler is a field initializer, so it already exists by the time init runs.
        mAssist.setEventAssistHandler(eventHandler);
        // Group values set here are shared across the group's receivers; screen_switch_enable is
        // false here, while the other two controllers set it true.
        mReceiverGroup = new ReceiverGroup(null);
        mReceiverGroup.addReceiver("loading_cover", new LoadingCover(mContext));
        mReceiverGroup.addReceiver("complete_cover", new CompleteCover(mContext));
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(mContext));
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", false);
        mAssist.setReceiverGroup(mReceiverGroup);
        // Attaching comes last so the receiver group is already set on the assist when its views
        // join the container.
        mAssist.attachContainer(mVideoContainer);
    }

    @Override
    public void play() {
        play(mAssist);
    }

    @Override
    public void resume() {
        // mAssist is used without a check, so calling this before init throws
        // NullPointerException.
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
            // Outside a playback state the player is stopped instead of paused; a later resume
            // that finds no playback state restarts at position 0.
            mAssist.stop();
        }
    }

    /**
     * Left empty, so the container keeps its size on rotation.
     */
    @Override
    public void configurationChanged(Configuration newConfig) {

    }

    @Override
    public boolean backPressed() {
        // Always false, so the host handles the back press itself.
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
                // Code -111 stops playback; any other code gets only the base handling.
                case -111:
                    mAssist.stop();
                    break;
            }
        }
    };

    public void setCollectSrc(boolean isCollect) {
        // Forwards only when a controller cover exists; otherwise the call does nothing.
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

    public boolean isPlaying(){
        // Unlike seekTo there is no null check, so init must have run.
        return mAssist.isPlaying();
    }

}
