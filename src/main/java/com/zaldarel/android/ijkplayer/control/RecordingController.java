/*
 * Sets up the main on-screen player with loading, controller, completion, play-status and gesture
 * covers, and can drive a RecordingCameraController in step with it. When needRecoding is true,
 * play, resume, pause and destroy are repeated on the follower after the main player. Every event
 * reaching the handler is also passed to the follower's onAssistHandle. The handler reacts to
 * -104, -100 and -111. Orientation is tracked in the inherited isLandScape. configurationChanged
 * resizes the container between filling its parent and a 220dp portrait height, and updates the
 * controller cover. init must run first, because the layout and cover methods read fields it sets.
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
import com.zaldarel.android.ijkplayer.cover.GestureCover;
import com.zaldarel.android.ijkplayer.cover.LoadingCover;
import com.zaldarel.android.ijkplayer.cover.PlayStatusCover;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ui.activity.LittleTalkActivity;
import com.zaldarel.android.ui.activity.Live2CourseActivity;
import com.zaldarel.android.ui.activity.ShamCourseActivity;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PUtil;

public class RecordingController extends MediaController{

    /**
     * Only stored by the constructor, then handed to the ControllerCover in init.
     */
    private final CollectToggleListener collectToggleListener;
    /**
     * Checked at the moment each forwarding happens, so setNeedRecoding can switch the follower on
     * or off at runtime. Calls made while it was false are not replayed.
     */
    private boolean needRecoding = false;
    /**
     * Used without a null check whenever needRecoding is true, so it must be non-null in that
     * case.
     */
    private final RecordingCameraController recordingCameraController;
    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler() {
        @Override
        public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
            // The base handling runs first, then the follower gets the same event, then this
            // switch. On -111 the follower's own handler therefore stops the follower before this
            // player is stopped.
            super.onAssistHandle(assist, eventCode, bundle);
            if (needRecoding){
                recordingCameraController.onAssistHandle(eventCode, bundle);
            }
            switch (eventCode) {
                case -104://切换全屏
                    // Reads the current isLandScape, so the same event code flips the mode in
                    // either direction.
                    if (RecordingController.this.isLandScape) {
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
    /**
     * Kept so handleStatus can reach the cover after init. It is null before init.
     */
    private PlayStatusCover playStatusCover;

    /**
     * This form leaves needRecoding false, so the follower is not driven until
     * setNeedRecoding(true).
     */
    public RecordingController(FrameLayout videoContainer, RecordingCameraController recordingCameraController, boolean isLand, Context context, CollectToggleListener collectToggleListener) {
        isLandScape = isLand;
        mVideoContainer = videoContainer;
        mContext = context;
        this.recordingCameraController = recordingCameraController;
        this.collectToggleListener = collectToggleListener;
    }
    public RecordingController(FrameLayout videoContainer, RecordingCameraController recordingCameraController, boolean isLand, Context context, CollectToggleListener collectToggleListener,boolean needRecoding) {
        isLandScape = isLand;
        mVideoContainer = videoContainer;
        mContext = context;
        this.recordingCameraController = recordingCameraController;
        this.collectToggleListener = collectToggleListener;
        this.needRecoding=needRecoding;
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
        // Runs only while a stored size is still 0. The width can only be read after layout, so
        // both values are captured in a posted Runnable. The height is a fixed 220dp converted by
        // PUtil, not a measured value, and it is the height portrait mode restores.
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
        mControllerCover = new ControllerCover(mContext);
        mControllerCover.setCollectToggleListener(collectToggleListener);
        playStatusCover=new PlayStatusCover(mContext);
        // Each cover is registered under a string key. The group values set below are shared
        // boolean flags stored in the group.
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
    }

    @Override
    public void play() {
        // The main player starts first. The follower starts only if needRecoding is true at call
        // time.
        play(mAssist);
        if (needRecoding){
            recordingCameraController.play();
        }

    }

    @Override
    public void resume() {
        resume(mAssist);
        if (needRecoding){
            recordingCameraController.resume();
        }
    }

    @Override
    public void pause() {
        pause(mAssist);
        if (needRecoding){
            recordingCameraController.pause();
        }
    }

    @Override
    public void configurationChanged(Configuration newConfig) {
        // Derives isLandScape from the new Configuration, then reapplies the layout. The no-arg
        // overload below uses whatever isLandScape already holds.
        isLandScape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        configurationChanged();
    }

    public void configurationChanged(){
        ViewGroup.LayoutParams layoutParams = mVideoContainer.getLayoutParams();
        // Landscape fills the parent and shows the speed view. Portrait keeps full width at the
        // captured mVideoContainerH height and hides the speed view.
        if (isLandScape) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (mControllerCover != null){
                mControllerCover.getmSpeed().setVisibility(View.VISIBLE);
            }
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = mVideoContainerH;
            if (mControllerCover != null){
                mControllerCover.getmSpeed().setVisibility(View.GONE);
            }
        }
        // mReceiverGroup and mControllerCover are used from here on, so this method needs init to
        // have run.
        mVideoContainer.setLayoutParams(layoutParams);
        // Publishes the orientation under the isLandscape key in the group's values.
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandScape);
        mControllerCover.hiddenPlayerBar(isLandScape);
        mControllerCover.hiddenSwitchScreen();
    }

    @Override
    public boolean backPressed() {
        LLog.w("backPressed");
        if (RecordingController.this.isLandScape) {
            LLog.w("isLandScape");
            quitFullScreen();
            return true;
        }
        return false;
    }

    @Override
    public void destroy() {
        destroy(mAssist);
        if (needRecoding){
            recordingCameraController.destroy();
        }
    }

    /**
     * Ignored before init, while playStatusCover is still null.
     */
    public void handleStatus(boolean online,int pageUid,String msg){
        if (playStatusCover!=null)
        playStatusCover.handleStatus(online,pageUid,msg);
    }
    public void setCollectSrc(boolean isCollect){
        if (mControllerCover != null){
            LLog.w("setCollectSrc:  "+isCollect);
            mControllerCover.setCollectSrc(isCollect);
        }

    }
    public void setNeedRecoding(boolean needRecoding) {
        this.needRecoding = needRecoding;
    }
    /**
     * Returns null before init, otherwise the cover's mapping view.
     */
    public ImageView getMapping() {
        if (mControllerCover != null){
            return mControllerCover.getMapping();
        }else{
            return null;
        }
    }

    /**
     * The three overloads differ only in the listener's declared type, and each sets it on the
     * cover's speed view. All need init to have run.
     */
    public void setOnSpeedListener(ShamCourseActivity.OnClickListener onSpeedListener) {
        mControllerCover.getmSpeed().setOnClickListener(onSpeedListener);
    }

    public void setOnSpeedListener(Live2CourseActivity.OnClickListener onSpeedListener) {
        mControllerCover.getmSpeed().setOnClickListener(onSpeedListener);
    }

    public void setOnSpeedListener(LittleTalkActivity.OnClickListener onSpeedListener) {
        mControllerCover.getmSpeed().setOnClickListener(onSpeedListener);
    }
}
