/*
 * Runs a second player with no overlay covers inside a FrameLayout supplied by the caller. Its
 * play, resume, pause and destroy calls go to the inherited MediaController helpers, all using the
 * one RelationAssist built in init. init must run before any other method, because it creates both
 * the inner FrameLayout and mAssist, which the rest dereference. RecordingController drives this
 * class as a follower when its recording flag is set, repeating its lifecycle calls and player
 * events here. setNeedRecoding shows or hides the inner view and the outer container together.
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

public class RecordingCameraController extends MediaController {

    /**
     * The caller's container. init adds its own FrameLayout inside it, and setNeedRecoding toggles
     * the visibility of both.
     */
    private FrameLayout mFrameLayoutContainer;
    private int lastRule = -1;
    private boolean needPlay;
    /**
     * Base playerbase handler. init registers it on mAssist for this player's own events, and
     * onAssistHandle also runs events from the main player through it.
     */
    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler();

    public RecordingCameraController(FrameLayout videoContainer,
                                     Context context) {
        mFrameLayoutContainer = videoContainer;
        mContext = context;
    }

    public RecordingCameraController(FrameLayout videoContainer,
                                     Context context, boolean needPlay) {
        mFrameLayoutContainer = videoContainer;
        mContext = context;
        this.needPlay = needPlay;
    }


    @Override
    public void init() {
        // The inherited mVideoContainer that the player attaches to is created here, not taken
        // from the constructor, so the caller's container only hosts it.
        mVideoContainer = new FrameLayout(mContext);
        mFrameLayoutContainer.addView(mVideoContainer);
        // 创建ReceiverGroup用于管理多个模块，可设置一些Ui模式的标识值
        // 模块管理组
        mAssist = new RelationAssist(mContext);
        mAssist.setEventAssistHandler(eventHandler);
        mAssist.getSuperContainer().setBackgroundColor(Color.BLACK);

        // No receivers are added to the group, so this player shows bare video and carries only
        // the network_resource flag.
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
     * Orientation changes are ignored, so this player's size follows whatever its container's
     * layout gives it.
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
        // The back press is never consumed here.
        return false;
    }

    /**
     * Takes events raised by the main player and runs them through the base handler against this
     * controller's own mAssist. On -111 it also stops this player.
     */
    public void onAssistHandle(int eventCode, Bundle bundle) {
        eventHandler.onAssistHandle(mAssist, eventCode, bundle);
        switch (eventCode) {
            case -111:
                mAssist.stop();
                LLog.w("event code error show");
                break;
            default:
                break;
        }
    }

    /**
     * Hiding sets the inner view to GONE, which drops it from layout, but only makes the outer
     * container INVISIBLE, so that container keeps its space. Passing true restores both. This
     * must run after init, because mVideoContainer is only assigned there.
     */
    public void setNeedRecoding(boolean needRecoding) {
        if (!needRecoding) {
            mVideoContainer.setVisibility(View.GONE);
            mFrameLayoutContainer.setVisibility(View.INVISIBLE);
        } else {
            mVideoContainer.setVisibility(View.VISIBLE);
            mFrameLayoutContainer.setVisibility(View.VISIBLE);
        }
    }
}
