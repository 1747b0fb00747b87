/*
 * Sets up the same cover-less follower player as RecordingCameraController, but without a separate
 * field for the outer container. The constructor parks the caller's FrameLayout in the inherited
 * mVideoContainer, and init swaps it for a new inner FrameLayout. Before init that field therefore
 * means the caller's container, and afterwards it means the inner view. Every playback call goes
 * through the RelationAssist created in init, so init must come first. Event -111 stops that
 * player.
 */
package com.zaldarel.android.ijkplayer.control;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.zaldarel.android.utils.LLog;

/**
 * The player attaches to the FrameLayout built in init, which init nests inside the container
 * given to the constructor.
 */
public class RecordingCameraController2 extends MediaController {

    private int lastRule = -1;
    private boolean needPlay;
    /**
     * Registered on mAssist in init for this player's own events. onAssistHandle also runs events
     * passed in from another player through it before its -111 check.
     */
    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler();

    /**
     * Until init runs, mVideoContainer holds the caller's container; init reads it and then
     * replaces it.
     */
    public RecordingCameraController2(FrameLayout videoContainer,Context context){
        mVideoContainer=videoContainer;
        mContext=context;
    }
    public RecordingCameraController2(FrameLayout videoContainer,
                                      Context context, boolean needPlay) {
        mVideoContainer=videoContainer;
        mContext=context;
        this.needPlay = needPlay;
    }


    @Override
    public void init() {
        // The player's own view goes inside the container set by the constructor.
        FrameLayout container = mVideoContainer;
        // The field is read into the local first because it is reassigned on this line. After this
        // point the caller's container is reachable only as the parent of the new view.
        mVideoContainer=new FrameLayout(mContext);
        container.addView(mVideoContainer);
        // 创建ReceiverGroup用于管理多个模块，可设置一些Ui模式的标识值
        // 模块管理组
        mAssist = new RelationAssist(mContext);
        mAssist.setEventAssistHandler(eventHandler);
        mAssist.getSuperContainer().setBackgroundColor(Color.BLACK);

        // No receivers are added, so this player has no overlay covers and only the
        // network_resource flag.
        ReceiverGroup receiverGroup = new ReceiverGroup(null);
        receiverGroup.getGroupValue().putBoolean("network_resource", true);
        mAssist.setReceiverGroup(receiverGroup);
        mAssist.attachContainer(mVideoContainer);
    }

    @Override
    public void setDataSource(String url) {
        setDataSource(url, mAssist);
    }


    @Override
    public void setDataSource(String url, String encrypted) {
        setDataSource(url, encrypted, mAssist);
    }

    @Override
    public void play() {
        play(mAssist);


    }

    @Override
    public void resume() {
        resume(mAssist);
    }

    @Override
    public void pause() {
        pause(mAssist);
    }

    /**
     * Empty, so rotation does not resize this player.
     */
    @Override
    public void configurationChanged(Configuration newConfig) {
    }

    @Override
    public void destroy() {
        destroy(mAssist);
    }

    @Override
    public boolean backPressed() {
        return false;
    }

    /**
     * Runs an event from another player through the base handler against this controller's
     * mAssist. On -111 it also stops playback and logs a warning. Any other code passes through
     * the switch with no extra action.
     */
    public void onAssistHandle(int eventCode, Bundle bundle){
        eventHandler.onAssistHandle(mAssist,eventCode,bundle);
        switch (eventCode){
            case -111:
                mAssist.stop();
                LLog.w("event code error show");
                break;
        }
    }

    /**
     * Toggles only the view built in init, not the constructor's container. Must run after init.
     */
    public void setNeedRecoding(boolean needRecoding) {
        if (!needRecoding){
            mVideoContainer.setVisibility(View.GONE);
        }else {
            mVideoContainer.setVisibility(View.VISIBLE);
        }
    }
}
