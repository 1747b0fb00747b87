/*
 * Extends the base controller cover for live playback. Two extra containers, right and bottom,
 * fade in and out together with the base controls. Clicks on the bound views go to camera and
 * WebRTC toggle callbacks, receiver events, the collect listener, or pause and resume. The view
 * fields are filled by LiveControllerCover_ViewBinding, and the inflated root is kept so
 * setGestureEnable can show or hide the whole layout.
 */
package com.zaldarel.android.ijkplayer.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kk.taurus.playerbase.log.PLog;
import com.zaldarel.android.R;
import com.zaldarel.android.ijkplayer.listener.LiveCameraPositionToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveHideEditTextListener;
import com.zaldarel.android.utils.LLog;

/**
 * 封面控制器
 */
public class LiveControllerCover extends ControllerCover {

    LinearLayout mRightWardContainer, mBottomtWardContainer;
    ImageView mControl_RightWard, mControl_BottomWard, ic_Screen;

    /**
     * Holds the last fade started for each container, so the next state change can cancel it
     * before starting another.
     */
    private ObjectAnimator mRightWardAnimator;
    private ObjectAnimator mBottomWardAnimator;
    private LiveCameraPositionToggleListener positionToggleListener;
    public  View liveControlLayout;
    private LiveHideEditTextListener hideEditTextListener;

    public LiveControllerCover(Context context) {
        super(context);
    }

    /**
     * Toggles only the play-state icon, the two times and the seek bar, and does not call the base
     * version. It uses INVISIBLE so the bar keeps its layout space.
     */
    @Override
    public void hiddenPlayerBar(boolean gone) {
        if (gone) {
            mStateIcon.setVisibility(View.INVISIBLE);
            mCurrTime.setVisibility(View.INVISIBLE);
            mSeekBar.setVisibility(View.INVISIBLE);
            mTotalTime.setVisibility(View.INVISIBLE);
        } else {
            mStateIcon.setVisibility(View.VISIBLE);
            mCurrTime.setVisibility(View.VISIBLE);
            mSeekBar.setVisibility(View.VISIBLE);
            mTotalTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the flag to the base bar. When top is true the right and bottom controls are shown,
     * otherwise they are hidden, and the share icon is removed either way.
     */
    public void hiddenTopRightBottom(boolean top) {
        super.hiddenPlayerBar(top);
        if (top) {
            mControl_RightWard.setVisibility(View.VISIBLE);
            mControl_BottomWard.setVisibility(View.VISIBLE);
        } else {
            mControl_RightWard.setVisibility(View.INVISIBLE);
            mControl_BottomWard.setVisibility(View.INVISIBLE);
        }
        mShare.setVisibility(View.GONE);
    }

    /**
     * Runs the base show or hide, then fades both live containers the same way. Each fade also
     * restarts or stops the hide timer, so that timer request is made once per container.
     */
    @Override
    protected void setControllerState(boolean showOrHide) {
        super.setControllerState(showOrHide);
        setWardContainerState(showOrHide, mBottomtWardContainer, mBottomWardAnimator);
        setWardContainerState(showOrHide, mRightWardContainer, mRightWardAnimator);
    }

    /**
     * Leaves both containers gone, so after reattach they stay hidden until setControllerState or
     * setLiveStatus shows them.
     */
    @Override
    protected void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();
        mRightWardContainer.setVisibility(View.GONE);
        mBottomtWardContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the right container at once without a fade.
     */
    public void setLiveStatus() {
        mRightWardContainer.setVisibility(View.VISIBLE);
        mControl_RightWard.setVisibility(View.VISIBLE);
        ic_Screen.setVisibility(View.GONE);
    }

    /**
     * The animator argument is only a local copy, so the new animator is written back to the field
     * chosen by comparing the container. Example: showing fades alpha from 0 to 1 over 300 ms and
     * makes the view visible as it starts; hiding fades from 1 to 0 and sets GONE when it ends.
     */
    private void setWardContainerState(boolean isShowing, LinearLayout wardContainer, ObjectAnimator
            animator) {
        wardContainer.clearAnimation();
        // Cancel runs before the listeners are removed, so an interrupted hide fade still sets its
        // container GONE at this point. A show fade started right after makes the container
        // visible again when it starts.
        cancelAnimation(animator);
        animator = ObjectAnimator.ofFloat(wardContainer, "alpha", isShowing ? 0.0f : 1.0f,
                isShowing ? 1.0f : 0.0f).setDuration(300);
        if (wardContainer == mRightWardContainer) {
            mRightWardAnimator = animator;
        } else {
            mBottomWardAnimator = animator;
        }
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isShowing)
                    wardContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isShowing)
                    wardContainer.setVisibility(View.GONE);
            }
        });
        animator.start();
        // 重新调度隐藏任务
        if (isShowing) {
            PLog.d(getTag().toString(), "requestNotifyTimer...");
            requestNotifyTimer();
        } else {
            PLog.d(getTag().toString(), "requestStopTimer...");
            requestStopTimer();
        }
    }

    private void cancelAnimation(ObjectAnimator animator) {
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
        }
    }

    /**
     * Keeps the inflated root in liveControlLayout, which setGestureEnable needs, so that method
     * must not be called before this one runs.
     */
    @Override
    public View onCreateCoverView(Context context) {
        View view = View.inflate(context, R.layout.layout_live_controller_cover, null);
        liveControlLayout = view;
        return view;
    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.cover_player_controller_image_view_control_right:
                if (positionToggleListener != null) {
                    positionToggleListener.onToggleCamera();
                }
                break;
            case R.id.cover_player_controller_image_view_control_bottom:
                if (positionToggleListener != null) {
                    positionToggleListener.onToggleWebrtc();
                }
                break;
            case R.id.cover_player_controller_image_view_switch_screen:
                // 切换全屏
                notifyReceiverEvent(-104, null);
                break;
            case R.id.cover_player_controller_image_view_back_icon:
                // 返回
                notifyReceiverEvent(-100, null);
                break;
            case R.id.cover_player_controller_image_view_collect_icon:
                LLog.w("点击收藏");
                if (collectToggleListener != null) {
                    collectToggleListener.onTogglecollect();
                }
                break;
            case R.id.cover_player_controller_image_view_play_state:
                //播放暂停
                boolean isPlaying = mStateIcon.isSelected();
                if (isPlaying) {
                    requestResume(null);
                } else {
                    requestPause(null);
                }
                mStateIcon.setSelected(!isPlaying);
                break;
        }
    }

    public void setLiveCameraPositionToggleListener(LiveCameraPositionToggleListener positionToggleListener) {
        this.positionToggleListener = positionToggleListener;

    }


    /**
     * Shows or removes the whole inflated layout, not only gesture handling.
     */
    public void setGestureEnable(boolean isEnable) {
        if (isEnable) {
            liveControlLayout.setVisibility(View.VISIBLE);
        } else {
            liveControlLayout.setVisibility(View.GONE);
        }
    }

    public void setHideEditTextListener(LiveHideEditTextListener listener) {
        this.hideEditTextListener = listener;
    }
}
