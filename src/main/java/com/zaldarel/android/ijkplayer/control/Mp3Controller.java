/*
 * Audio-oriented controller. init() creates a RelationAssist on a black background, registers an
 * Mp3ControllerCover with complete and gesture covers in a ReceiverGroup, and attaches the player
 * to the given container. The assist's event handler stops playback on event -111 and passes event
 * -100 to the Activity's back handling. Playback calls go straight to mAssist, so init() must run
 * before setDataSource, play, resume, pause, isPlaying or destroy. Orientation changes are
 * ignored, and screen switching is turned off in the group values.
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
import com.zaldarel.android.ijkplayer.cover.Mp3ControllerCover;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;

public class Mp3Controller extends MediaController {
    /**
     * Typed as Mp3ControllerCover and hiding the inherited field of the same name; every method
     * here uses this field, and this class never assigns the inherited one.
     */
    private Mp3ControllerCover mControllerCover;
    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler() {
        // super runs first, so the default handling still happens; codes other than -111 and -100
        // get only that default handling.
        @Override
        public void onAssistHandle(AssistPlay assistPlay, int eventCode, Bundle bundle) {
            super.onAssistHandle(assistPlay, eventCode, bundle);
            switch (eventCode) {
                case -111:
                    mAssist.stop();
                    break;
                case -100:
                    getActivity().onBackPressed();
                    break;
            }
        }
    };
    /**
     * Null when the two-argument constructor is used, and passed to the cover as null in init().
     */
    private CollectToggleListener collectToggleListener;

    /**
     * Only stores references; the assist and covers are created later in init().
     */
    public Mp3Controller(FrameLayout videoContainer, Context context) {
        this.mVideoContainer = videoContainer;
        this.mContext = context;
    }

    public Mp3Controller(FrameLayout videoContainer, Context context,
                         CollectToggleListener collectToggleListener) {
        this.mVideoContainer = videoContainer;
        this.mContext = context;
        this.collectToggleListener = collectToggleListener;
    }

    @Override
    public void setDataSource(String path) {
        setDataSource(path, mAssist);
    }

    @Override
    public void setDataSource(String path, String title) {
        setDataSource(path, title, mAssist);
    }

    @Override
    public void init() {
        // Posted so the size is read after layout, because reading it directly inside init() can
        // return 0; until the runnable runs, both fields stay 0.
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

        mControllerCover = new Mp3ControllerCover(mContext);
        mControllerCover.setCollectToggleListener(collectToggleListener);
        mReceiverGroup = new ReceiverGroup(null);
        mReceiverGroup.addReceiver("controller_cover", mControllerCover);
        mReceiverGroup.addReceiver("complete_cover", new CompleteCover(mContext));
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(mContext));
        // These group values are visible to every receiver; screen_switch_enable is false here,
        // matching the empty configurationChanged and the lack of any rotation event in the
        // handler.
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        //打开topcontoller
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", false);

        mAssist.setReceiverGroup(mReceiverGroup);
        // Attaching puts the player view and its registered covers into mVideoContainer.
        mAssist.attachContainer(mVideoContainer);
        // All cover controls start hidden.
        mControllerCover.hiddenAll(true);
    }

    @Override
    public void play() {
        play(mAssist);
    }

    @Override
    public void resume() {
        // Same rule as the base helper: continue if in a playback state, otherwise restart from
        // position 0.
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
    }

    @Override
    public void destroy() {
        destroy(mAssist);
    }

    @Override
    public boolean backPressed() {
        // Always false, so the caller always does its own back handling.
        return false;
    }

    public void setCollectSrc(boolean isOk) {
        // Guarded so that calls made before init() do nothing.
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

    public boolean isPlaying() {
        // No null check, so this throws if called before init().
        return mAssist.isPlaying();
    }

    public void hideBack(){
        // Does nothing before init(), when the cover is still null.
        if(mControllerCover !=null){
            mControllerCover.hiddenBack();
        }
    }
}
