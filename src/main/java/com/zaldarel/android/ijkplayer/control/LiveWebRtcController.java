/*
 * Shows a live camera stream in a container that stays hidden until the stream is reported to
 * work. init() builds the RelationAssist with a single camera error cover, which receives this
 * controller as its LiveCameraErrorListener. It then attaches the assist with fill-parent scaling
 * and makes the container invisible. onCameraError(false) reveals the container and
 * onCameraError(true) hides it again. A player error event both hides the container and stops
 * playback. init() must run before the playback methods, which pass mAssist straight on.
 */
package com.zaldarel.android.ijkplayer.control;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.zaldarel.android.ijkplayer.cover.LiveCameraErrorCover;
import com.zaldarel.android.ijkplayer.listener.LiveCameraErrorListener;
import com.zaldarel.android.utils.LLog;

public class LiveWebRtcController extends MediaController implements LiveCameraErrorListener {

    private LiveCameraErrorCover liveCameraErrorCover;

    public LiveWebRtcController(FrameLayout mVideoContainer, Context mContext) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
    }

    @Override
    public void setDataSource(String url) {
       setDataSource(url,mAssist);
    }

    @Override
    public void setDataSource(String url, String title) {
        setDataSource(url ,title,mAssist);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
       pause(mAssist);
    }

    @Override
    public boolean backPressed() {
        return false;
    }

    @Override
    public void configurationChanged(Configuration newConfig) {
    }

    @Override
    public void destroy() {
       destroy(mAssist);
       // The error cover is destroyed after the assist, and only if init() created it.
       if (liveCameraErrorCover!=null){
           liveCameraErrorCover.destroy();
       }
    }

    @Override
    public void init() {
        // The container size is captured on a later UI-thread pass, after layout has had a chance
        // to run.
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
        mReceiverGroup = new ReceiverGroup(null);
        // Passing this lets the cover report camera state back through onCameraError.
        liveCameraErrorCover = new LiveCameraErrorCover(mContext,this);
        mReceiverGroup.addReceiver("live_camera_error_cover", liveCameraErrorCover);
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", true);
        mAssist.setReceiverGroup(mReceiverGroup);
        mAssist.attachContainer(mVideoContainer);
        mAssist.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
        // The container is hidden only after the assist is attached. Only onCameraError(false)
        // makes it visible.
        mVideoContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void play() {
        play(mAssist);
    }

    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler() {
        @Override
        public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            // Every event is logged before the error check.
            LLog.e("onAssistHandle message");
            switch (eventCode) {
                // 播放出错
                case -111:
                    // The container is hidden and the assist stopped. The container stays hidden
                    // until onCameraError(false) is called.
                    mVideoContainer.setVisibility(View.INVISIBLE);
                    mAssist.stop();
                    LLog.w("event code error show");
                    break;
            }
        }
    };

    @Override
    public void onCameraError(boolean b) {
        LLog.w("onCameraError bool "+b);
        // true hides the container and false shows it; neither value touches playback.
        if(b){
            mVideoContainer.setVisibility(View.INVISIBLE);
        } else {
            LLog.w("------竖屏------");
            mVideoContainer.setVisibility(View.VISIBLE);
        }
    }
}
