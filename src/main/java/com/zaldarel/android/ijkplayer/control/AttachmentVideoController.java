/*
 * Drives one embedded player for a detail screen. init() builds a RelationAssist, registers
 * controller, completion and gesture covers in a receiver group and attaches the assist to the
 * given container. After that, setDataSource, play, pause, resume, seekTo and destroy all act on
 * that one assist through inherited helpers. mAssist and mControllerCover only exist once init()
 * has run, so init() must come first; of the methods that use them, only setCollectSrc and seekTo
 * check for null. Player events go to eventHandler, which turns a back request into the activity's
 * back press and stops playback on error.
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
import com.zaldarel.android.ijkplayer.cover.ControllerCover;
import com.zaldarel.android.ijkplayer.cover.GestureCover;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;

/**
 * 详情播放器
 */
public class AttachmentVideoController extends MediaController {

    private CollectToggleListener collectToggleListener;

    public AttachmentVideoController(FrameLayout containerBigWall, Context context, CollectToggleListener collectToggleListener){
        mVideoContainer = containerBigWall;
        mContext = context;
        this.collectToggleListener = collectToggleListener;
    }

    public AttachmentVideoController(FrameLayout mVideoContainer, Context mContext) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
    }

    @Override
    public void setDataSource(String url) {
        setDataSource(url, mAssist);
    }

    @Override
    public void setDataSource(String url, String title) {
        setDataSource(url, title, mAssist);
    }

    @Override
    public void resume() {
        // A player in a playback state is resumed. Any other player is restarted from position 0
        // with rePlay(0), so a stopped or failed player still comes back.
        if (mAssist.isInPlaybackState()) {
            mAssist.resume();
        } else {
            mAssist.rePlay(0);
        }
    }

    @Override
    public void pause() {
        // A player that is not in a playback state is stopped rather than paused.
        if (mAssist.isInPlaybackState()) {
            mAssist.pause();
        } else {
            mAssist.stop();
        }
    }

    @Override
    public boolean backPressed() {
        // Never consumes the back press, so the host always handles it.
        return false;
    }

    @Override
    public void configurationChanged(Configuration newConfig) {
    }

    /**
     * 设置收藏状态
     */
    public void setCollectSrc(boolean isSrc){
        // mControllerCover is only built in init(), so this call is silently ignored before then.
        if (mControllerCover!=null){
            mControllerCover.setCollectSrc(isSrc);
        }
    }


    @Override
    public void destroy() {
        destroy(mAssist);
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

    public boolean isPlaying(){
        // Not null-checked, unlike seekTo, so this needs init() to have run.
        return mAssist.isPlaying();
    }

    @Override
    public void init() {
        // The size is read in a posted runnable, on a later pass of the UI thread, rather than now
        // while the container may not be laid out yet. Until the runnable runs, mVideoContainerH
        // and mVideoContainerW keep their earlier values.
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
        mControllerCover = new ControllerCover(mContext, false);

        mReceiverGroup = new ReceiverGroup(null);
        mReceiverGroup.addReceiver("controller_cover", mControllerCover);
        mReceiverGroup.addReceiver("complete_cover", new CompleteCover(mContext));
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(mContext));
        // These flags go into the group's shared value map, where receivers of the group can read
        // them. Screen switching is turned off for this player.
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", false);
        mAssist.setReceiverGroup(mReceiverGroup);
        mAssist.attachContainer(mVideoContainer);
        // The controller cover starts with every part hidden.
        mControllerCover.hiddenAll(true);
    }

    @Override
    public void play() {
        play(mAssist);
    }

    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler() {
        @Override
        public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            // Other event codes get only the base handling called above.
            switch (eventCode) {
                // 请求返回
                case -100:
                    // The back request is handed to the host activity as if the user had pressed
                    // back.
                    getActivity().onBackPressed();
                    break;
                // 播放出错
                case -111:
                    mAssist.stop();
                    break;
            }
        }

    };
}
