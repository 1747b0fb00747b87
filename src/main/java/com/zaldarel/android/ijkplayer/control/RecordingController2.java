/*
 * Sets up a variant of RecordingController that uses ReconddingControllerCover and follows a
 * LiveCameraController. Every forwarding to the follower checks both needRecoding and that the
 * follower is non-null. The event handler and lifecycle forwarding otherwise match
 * RecordingController. init hides the switch-screen control and shows the speed view once, at
 * setup. The Configuration override is empty, so only the no-arg configurationChanged resizes the
 * container, based on the current isLandScape. backPressed never consumes the event, and
 * setCollectSrc, getMapping and two of the speed-listener overloads have empty or null-returning
 * bodies.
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
import com.zaldarel.android.ijkplayer.listener.LiveHideEditTextListener;
import com.zaldarel.android.ui.activity.LittleTalkActivity;
import com.zaldarel.android.ui.activity.Live2CourseActivity;
import com.zaldarel.android.ui.activity.ShamCourseActivity;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PUtil;

public class RecordingController2 extends MediaController{

    /**
     * Shares its name with the inherited field that RecordingController assigns, so it hides that
     * field. Code in MediaController that reads mControllerCover does not see this cover.
     */
    public ReconddingControllerCover mControllerCover;
    private final CollectToggleListener collectToggleListener;
    /**
     * Set only by the seven-argument constructor. Otherwise null is passed to the cover in init.
     */
    private LiveHideEditTextListener hideEditTextListener;
    private boolean needRecoding = false;
    /**
     * May be null. Every use checks it together with needRecoding.
     */
    private final LiveCameraController recordingCameraController;
    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler() {
        @Override
        public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
            // The order matches RecordingController: base handling, then the follower if present,
            // then this switch.
            super.onAssistHandle(assist, eventCode, bundle);
            if (needRecoding && recordingCameraController != null){
                recordingCameraController.onAssistHandle(eventCode, bundle);
            }
            switch (eventCode) {
                case -104://切换全屏
                    if (RecordingController2.this.isLandScape) {
                        quitFullScreen();
                    } else {
                        enterFullScreen();
                    }
                    break;
                case -100://播放器返回键
                    getActivity().onBackPressed();
                    break;
                case -111:
                    mAssist.stop();
                    break;
                default:
                    break;
            }
        }
    };
    private PlayStatusCover playStatusCover;

    /**
     * Leaves needRecoding false and hideEditTextListener null.
     */
    public RecordingController2(FrameLayout videoContainer, LiveCameraController recordingCameraController, boolean isLand, Context context, CollectToggleListener collectToggleListener) {
        isLandScape = isLand;
        mVideoContainer = videoContainer;
        mContext = context;
        this.recordingCameraController = recordingCameraController;
        this.collectToggleListener = collectToggleListener;
    }
    public RecordingController2(FrameLayout videoContainer, LiveCameraController recordingCameraController, boolean isLand, Context context, CollectToggleListener collectToggleListener,boolean needRecoding,LiveHideEditTextListener hideEditTextListener) {
        isLandScape = isLand;
        mVideoContainer = videoContainer;
        mContext = context;
        this.recordingCameraController = recordingCameraController;
        this.collectToggleListener = collectToggleListener;
        this.needRecoding=needRecoding;
        this.hideEditTextListener=hideEditTextListener;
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
    public void init() {
        // Same deferred size capture as RecordingController: the width is measured after layout,
        // and the height is a fixed 220dp converted by PUtil.
        if (mVideoContainerW == 0 || mVideoContainerH == 0) {
            mVideoContainer.post(new Runnable() {
                @Override
                public void run() {
                    mVideoContainerH = PUtil.dip2px(mContext,220.0F);
                    mVideoContainerW = mVideoContainer.getWidth();
                    LLog.w("mVideoContainerH  "+ mVideoContainerH);
                    LLog.w("mVideoContainerW  "+ mVideoContainerW);
                }
            });
        }
        // 创建ReceiverGroup用于管理多个模块，可设置一些Ui模式的标识值
        // 播放器内核视图容器
        mAssist = new RelationAssist(mContext);
        mAssist.getSuperContainer().setBackgroundColor(Color.BLACK);
        mAssist.setEventAssistHandler(eventHandler);
        // 模块管理组
        // 创建封面对象
        mControllerCover = new ReconddingControllerCover(mContext);
        mControllerCover.setHideEditTextListener(hideEditTextListener);
        playStatusCover=new PlayStatusCover(mContext);
        mReceiverGroup = new ReceiverGroup(null);
        mReceiverGroup.addReceiver("loading_cover", new LoadingCover(mContext));
        mReceiverGroup.addReceiver("controller_cover", mControllerCover);
        mReceiverGroup.addReceiver("complete_cover", new CompleteCover(mContext));
        mReceiverGroup.addReceiver("play_status_cover", playStatusCover);
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(mContext));
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", true);
        mAssist.setReceiverGroup(mReceiverGroup);
        mAssist.attachContainer(mVideoContainer);
        // Applied once here. The configurationChanged methods below never change these two
        // settings again.
        mControllerCover.hiddenSwitchScreen();
        if (mControllerCover != null){
            mControllerCover.getmSpeed().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void play() {
        play(mAssist);
        // The follower starts after the main player, and only if it exists and needRecoding is
        // true.
        if (needRecoding && recordingCameraController != null){
            recordingCameraController.play();
        }

    }

    @Override
    public void resume() {
        resume(mAssist);
        if (needRecoding && recordingCameraController != null){
            recordingCameraController.resume();
        }
    }

    @Override
    public void pause() {
        pause(mAssist);
        if (needRecoding && recordingCameraController != null){
            recordingCameraController.pause();
        }
    }

    @Override
    public void configurationChanged(Configuration newConfig) {}
    /**
     * Landscape fills the parent, and portrait uses the height captured by init's posted Runnable.
     * Only the container size and the isLandscape group value change; the cover is left as init
     * set it.
     */
    public void configurationChanged(){
        ViewGroup.LayoutParams layoutParams = mVideoContainer.getLayoutParams();
        if (isLandScape) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = mVideoContainerH;
        }
        mVideoContainer.setLayoutParams(layoutParams);
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandScape);
    }

    @Override
    public boolean backPressed() {
        // Always false, so the host handles back even in landscape.
        return false;
    }

    @Override
    public void destroy() {
        destroy(mAssist);
        if (needRecoding && recordingCameraController != null){
            recordingCameraController.destroy();
        }
    }

    /**
     * Does nothing before init, while playStatusCover is null.
     */
    public void handleStatus(boolean online,int pageUid,String msg){
        if (playStatusCover!=null)
        playStatusCover.handleStatus(online,pageUid,msg);
    }
    public void setCollectSrc(boolean isCollect){}

    public void setNeedRecoding(boolean needRecoding) {
        this.needRecoding = needRecoding;
    }

    public ImageView getMapping() {
        return null;
    }

    public void setOnSpeedListener(ShamCourseActivity.OnClickListener onSpeedListener) {
    }

    /**
     * The only speed-listener overload with a body. It sets the listener on the cover's speed view
     * and needs init to have run.
     */
    public void setOnSpeedListener(Live2CourseActivity.OnClickListener onSpeedListener) {
        mControllerCover.getmSpeed().setOnClickListener(onSpeedListener);
    }

    public void setOnSpeedListener(LittleTalkActivity.OnClickListener onSpeedListener) {

    }
}
