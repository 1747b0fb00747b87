/*
 * Drives video playback in a FrameLayout through a playerbase RelationAssist. It adds a
 * VideoControllerCover, with speed, screen-switch, course-list and mapping views, to the loading,
 * completion, error and gesture covers. init must be called before anything else, because it
 * creates the assist, the cover and the receiver group; the play, pause, resume, seek and destroy
 * methods all forward to that assist. configurationChanged updates isLandScape, publishes it into
 * the group values and resizes the container to match. backPressed and eventHandler read the flag
 * to choose between quitFullScreen and enterFullScreen, and the getters hand out cover views or
 * null before init.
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
import android.widget.LinearLayout;

import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.zaldarel.android.ijkplayer.cover.CompleteCover;
import com.zaldarel.android.ijkplayer.cover.ErrorCover;
import com.zaldarel.android.ijkplayer.cover.GestureCover;
import com.zaldarel.android.ijkplayer.cover.LoadingCover;
import com.zaldarel.android.ijkplayer.cover.VideoControllerCover;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ui.activity.Video2CourseActivity;
import com.zaldarel.android.ui.activity.VideoCourseActivity;
import com.zaldarel.android.widget.AnimatedExpandableListView;

public class Video2Controller extends MediaController {

    /**
     * Typed as VideoControllerCover so this class can reach that cover's views; it stays null
     * until init, which is why the getters and setCollectSrc check it.
     */
    public VideoControllerCover mControllerCover;
    /**
     * Handed to the cover during init; the two-argument constructor leaves it null, and the cover
     * then receives that null.
     */
    private CollectToggleListener collectToggleListener;

    public Video2Controller(FrameLayout mVideoContainer, Context mContext, CollectToggleListener collectToggleListener) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
        this.collectToggleListener = collectToggleListener;
    }

    public Video2Controller(FrameLayout mVideoContainer, Context mContext) {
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
        // The saved height is what configurationChanged restores in portrait, so it must be read
        // after layout; post queues the read for then.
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
        // The cover gets the collect listener before it joins the group, so the listener is in
        // place once the group is attached.
        mControllerCover = new VideoControllerCover(mContext);
        mControllerCover.setCollectToggleListener(collectToggleListener);
        mReceiverGroup = new ReceiverGroup(null);
        mReceiverGroup.addReceiver("loading_cover", new LoadingCover(mContext));
        mReceiverGroup.addReceiver("controller_cover", mControllerCover);
        mReceiverGroup.addReceiver("complete_cover", new CompleteCover(mContext));
        mReceiverGroup.addReceiver("error_cover", new ErrorCover(mContext));
        // Five receivers are keyed by name; the three group values below are shared by all of
        // them.
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(mContext));
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", true);
        mAssist.setReceiverGroup(mReceiverGroup);
        mAssist.attachContainer(mVideoContainer);

        // Runs after attachContainer, once the cover belongs to an attached group.
        mControllerCover.hiddenAllMapping(false);
    }

    /**
     * Both overloads put the listener on the cover's speed view; each throws NullPointerException
     * if init has not created the cover.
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
        // Like pause, this needs init first, since mAssist is used unchecked.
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
     * 横竖屏切换时调整播放容器大小和控制栏显示
     */
    @Override
    public void configurationChanged(Configuration newConfig) {
        // 2 is Configuration.ORIENTATION_LANDSCAPE, so any other orientation, including undefined,
        // counts as not landscape.
        isLandScape = newConfig.orientation == 2;

        // The container's own layout params are edited in place and reapplied below; an
        // orientation that is neither landscape nor portrait leaves them unchanged but still
        // resets the flag.
        ViewGroup.LayoutParams lp = mVideoContainer.getLayoutParams();
        // Landscape fills the parent and switches the cover to its fullscreen set: speed button
        // and bottom controls shown, screen-switch button and state icon hidden.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (mControllerCover != null) {
                mControllerCover.getmSpeed().setVisibility(View.VISIBLE);
            }
            if (mControllerCover != null) {
                mControllerCover.mSwitchScreen.setVisibility(View.GONE);
            }
            if (mControllerCover != null) {
                mControllerCover.ll_bottom_control_container.setVisibility(View.VISIBLE);
            }
            if (mControllerCover != null) {
                mControllerCover.mIVStateIcon.setVisibility(View.GONE);
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait restores the height saved in init. For a container measured 405 px tall, lp
            // becomes MATCH_PARENT wide by 405 high, and the cover reverts to the inline set, also
            // hiding the speed list and image list.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = mVideoContainerH;
            if (mControllerCover != null) {
                mControllerCover.getmSpeed().setVisibility(View.GONE);
            }

            if (mControllerCover != null) {
                mControllerCover.mSwitchScreen.setVisibility(View.VISIBLE);
            }
            if (mControllerCover != null) {
                mControllerCover.ll_bottom_control_container.setVisibility(View.GONE);
            }
            if (mControllerCover != null) {
                mControllerCover.mIVStateIcon.setVisibility(View.VISIBLE);
            }
            if (mControllerCover != null) {
                mControllerCover.ll_video_speeds.setVisibility(View.GONE);
            }
            if (mControllerCover != null) {
                mControllerCover.ll_cover_player_controller_image_view_list.setVisibility(View.GONE);
            }
        }
        // Setting the params back is what makes the edited size take effect in a new layout.
        mVideoContainer.setLayoutParams(lp);

        // Publishes the new state under this key so receivers in the group can read it.
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandScape);

    }

    @Override
    public boolean backPressed() {
        // In fullscreen the back press only leaves fullscreen and is consumed by returning true;
        // otherwise false lets the host handle it.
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
        // Each getter here returns null before init, so callers must check the result.
        if (mControllerCover != null)
            return mControllerCover.getMapping();
        else
            return null;
    }

    public ImageView getCourseList() {
        if (mControllerCover != null)
            return mControllerCover.getCourseList();
        else
            return null;
    }

    public LinearLayout getLLCourseList() {
        if (mControllerCover != null)
            return mControllerCover.getLLCourseList();
        else
            return null;
    }

    public AnimatedExpandableListView getLvCourseList() {
        if (mControllerCover != null)
            return mControllerCover.getLvCourseList();
        else
            return null;
    }


}
