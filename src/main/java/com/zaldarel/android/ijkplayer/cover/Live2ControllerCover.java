/*
 * A live-stream variant of the player controller cover. It inflates its own layout, has its view
 * fields filled by Live2ControllerCover_ViewBinding, and turns clicks on those views into player
 * requests, receiver events or calls on listeners set from outside. Whether the controller counts
 * as shown is read from the bottom tool container looked up in onReceiverBind. Showing or hiding
 * the controller only asks an edit-text listener to hide its input. onCreateCoverView must run
 * before setGestureEnable, which uses the layout stored there.
 */
package com.zaldarel.android.ijkplayer.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.taurus.playerbase.log.PLog;
import com.zaldarel.android.R;
import com.zaldarel.android.ijkplayer.listener.LiveCameraPositionToggleListener;
import com.zaldarel.android.ijkplayer.listener.LiveHideEditTextListener;
import com.zaldarel.android.utils.LLog;

/**
 * Fields without a modifier are package-visible so the binding class in this package can assign
 * them; the public ones are also read or changed by code holding the cover.
 */
public class Live2ControllerCover extends ControllerCover{

    LinearLayout mRightWardContainer;
    public ImageView mControl_RightWard;
    LinearLayout mBottomtWardContainer;
    ImageView mControl_BottomWard;
    ImageView ic_Screen;
    public ImageView mSwitch;
    public ImageView mAnswer;
    public FrameLayout mHomeWork;
    public ImageView mHudong;
    public FrameLayout mLink;
    public LinearLayout mSign;//签到
    public TextView mNums;//直播人数
    private ObjectAnimator mRightWardAnimator, mBottomWardAnimator;
    public LinearLayout mHand;//举手
    public ImageView mIvHand;
    /**
     * Root of the inflated layout, set in onCreateCoverView and null before then.
     */
    public View liveControlLayout;


    public Live2ControllerCover(Context context) {
        super(context);

    }

    /**
     * Passing true hides the state icon, both time labels and the seek bar; false shows them.
     * INVISIBLE rather than GONE keeps their layout space, so neighbouring views do not shift when
     * the bar toggles.
     */
    @Override
    public void hiddenPlayerBar(boolean animator) {

        if (animator) {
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

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // Assigned after super.onReceiverBind() so this lookup is the last value written to the
        // container here; isControllerShow reads it.
        mBottom2Container = (LinearLayout) findViewById(R.id.ll_live_bottom_tool_container);
    }

    /**
     * The state argument is not used: every call only asks the listener, when one is set, to hide
     * its text input.
     */
    @Override
    protected void setControllerState(boolean state) {
        LLog.w("setControllerState----");

        if (hideEditTextListener != null) {
            hideEditTextListener.onHideEditText();
        }
    }

    private LiveHideEditTextListener hideEditTextListener;

    public void setHideEditTextListener(LiveHideEditTextListener hideEditTextListener) {
        this.hideEditTextListener = hideEditTextListener;
    }

    /**
     * Reports shown only when the bottom tool container is VISIBLE; INVISIBLE and GONE both count
     * as hidden.
     */
    @Override
    public boolean isControllerShow() {
        return mBottom2Container.getVisibility()==VISIBLE;
    }

    /**
     * Both ward containers are forced GONE on detach, so a cover attached again starts with them
     * hidden until setLiveStatus shows the right one.
     */
    @Override
    protected void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();
        mRightWardContainer.setVisibility(GONE);
        mBottomtWardContainer.setVisibility(GONE);
    }

    /**
     * Live layout: shows the right-hand container with its toggle and removes the screen switch,
     * so the full/half-screen click cannot occur while in this state.
     */
    public void setLiveStatus() {
        mRightWardContainer.setVisibility(VISIBLE);
        mControl_RightWard.setVisibility(VISIBLE);
        ic_Screen.setVisibility(GONE);
    }

    /**
     * Fades a container in when state is true or out when false, after stopping any animation
     * already on it. Showing also starts the cover's notify timer, and hiding stops it.
     */
    private void setWardContainerState(final boolean state, final LinearLayout wardContainer,
                                       ObjectAnimator wardAnimator) {
        wardContainer.clearAnimation();
        cancelAnimation(wardAnimator);
        // Example: state true animates alpha 0 to 1, state false animates 1 to 0, each over 300
        // ms.
        wardAnimator = ObjectAnimator.ofFloat(wardContainer, "alpha", state ? 0 : 1, state ? 1 : 0).setDuration(300);
        wardAnimator.addListener(new AnimatorListenerAdapter() {
            // Visibility becomes VISIBLE at the start of a fade-in so the ramp from alpha 0 is
            // seen.
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (state) {
                    wardContainer.setVisibility(View.VISIBLE);
                }
            }

            // A fade-out sets GONE only at its end, so the view leaves the layout once it is fully
            // transparent.
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (!state) {
                    wardContainer.setVisibility(View.GONE);
                }
            }
        });
        wardAnimator.start();
        if (state) {
            PLog.d(getTag().toString(),"requestNotifyTimer...");
            requestNotifyTimer();
        } else {
            PLog.d(getTag().toString(),"requestStopTimer...");
            requestStopTimer();
        }
    }

    /**
     * Does nothing for an animator that was never created. Listeners are removed after cancel, so
     * callbacks fired by the cancel itself still run.
     */
    private void cancelAnimation(ObjectAnimator wardAnimator) {
        if (wardAnimator != null) {
            wardAnimator.cancel();
            wardAnimator.removeAllListeners();
            wardAnimator.removeAllUpdateListeners();
        }
    }

    /**
     * The root is stored as well as returned so setGestureEnable can hide the whole cover view
     * later.
     */
    @Override
    public View onCreateCoverView(Context context) {
        liveControlLayout = View.inflate(context, R.layout.layout_live2_controller_cover, null);
        return liveControlLayout;
    }

    /**
     * Dispatches on the clicked view's id; ids not listed fall to default and do nothing.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.cover_player_controller_image_view_switch_screen:
                notifyReceiverEvent(-104, null);//切换全屏和半屏
                break;
            case R.id.cover_player_controller_image_view_back_icon:
                notifyReceiverEvent(-100, null);//返回
                break;
            case R.id.cover_player_controller_image_view_play_state:
                // A selected icon marks the paused state. Example: selected true calls
                // requestResume and then setSelected(false); the next click calls requestPause and
                // selects it again.
                boolean state = mStateIcon.isSelected();
                if (state) {
                    requestResume(null);//播放
                } else {
                    requestPause(null);//暂停
                }
                mStateIcon.setSelected(!state);
                break;

            //大小视频切换
            case R.id.cover_player_controller_image_view_control_right: {
                // Both toggle branches do nothing until setLiveCameraPositionToggleListener has
                // been called with a listener.
                if (positionToggleListener != null) {
                    positionToggleListener.onToggleCamera();
                }
                break;
            }
            //大小视频切换
            case R.id.cover_player_controller_image_view_control_bottom:
                if (positionToggleListener != null) {
                    positionToggleListener.onToggleWebrtc();
                }
                break;
            case R.id.cover_player_controller_image_view_collect_icon:
                //点击收藏
                LLog.w("点击收藏");
                if (collectToggleListener != null) {
                    collectToggleListener.onTogglecollect();
                }
                break;
            default:break;
        }
    }

    /**
     * Only one listener is held: a later call replaces the earlier one, and null turns both toggle
     * buttons into no-ops.
     */
    public void setLiveCameraPositionToggleListener(LiveCameraPositionToggleListener positionToggleListener) {
        this.positionToggleListener = positionToggleListener;
    }

    private LiveCameraPositionToggleListener positionToggleListener;

    /**
     * Hides or shows the entire inflated cover layout, not only gesture handling; GONE also
     * removes every control in it from view and from layout.
     */
    public void setGestureEnable(boolean enable){
        if(enable){
            liveControlLayout.setVisibility(VISIBLE);
        }else{
            liveControlLayout.setVisibility(GONE);
        }
    }

}
