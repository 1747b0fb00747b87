package com.zaldarel.android.ijkplayer.cover;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.GroupValue;
import com.zaldarel.android.R;
import com.zaldarel.android.widget.GramophoneView;

/**
 * 音频课的控制层：唱片动画、返回、标题、收藏、投屏、进度与播放暂停。发出的接收者事件：-100 返回，-104 切换横竖屏
 */
public class Mp3ControllerCover extends BaseCover {
    View mTopContainer;
    View mBottomContainer;
    ImageView mBackIcon;
    TextView mTopTitle;
    ImageView mStateIcon;
    TextView mCurrTime;
    TextView mTotalTime;
    ImageView mSwitchScreen;
    ImageView mCollect;
    ImageView mMapping;
    ImageView mShare;
    SeekBar mSeekBar;
    GramophoneView gramophone_view;

    private static final int MSG_HIDE = 101;
    private static final int HIDE_DELAY = 5000;
    protected Unbinder unbinder;
    private boolean mControllerShow;
    private boolean mTouching;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_HIDE) {
                setControllerState(false);
            }
        }
    };

    public Mp3ControllerCover(Context context) {
        super(context);
        bindViews();
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_mp3_controller_cover, null);
    }

    /**
     * 控件在构造时绑定，播放器绑定接收者之前调用控制器的方法也安全
     */
    private void bindViews() {
        unbinder = ButterKnife.bind(this, getView());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mCurrTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTouching = true;
                mHandler.removeMessages(MSG_HIDE);
                onSeekStart();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTouching = false;
                Bundle bundle = BundlePool.obtain();
                bundle.putInt(EventKey.INT_DATA, seekBar.getProgress());
                requestSeek(bundle);
                sendDelayHide();
            }
        });
    }

    /**
     * 在手势层（levelLow(0)）之上，按钮能收到点击
     */
    @Override
    public int getCoverLevel() {
        return levelLow(1);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        mControllerShow = true;
        sendDelayHide();
        requestNotifyTimer();
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void sendDelayHide() {
        mHandler.removeMessages(MSG_HIDE);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY);
    }

    protected void onSeekStart() {
    }

    protected void setControllerState(boolean show) {
        mControllerShow = show;
        GroupValue groupValue = getGroupValue();
        boolean topEnable = groupValue == null || groupValue.getBoolean("controller_top_enable", true);
        mTopContainer.setVisibility(show && topEnable ? View.VISIBLE : View.GONE);
        mBottomContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            sendDelayHide();
        } else {
            mHandler.removeMessages(MSG_HIDE);
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                mSeekBar.setProgress(0);
                if (bundle != null && bundle.getSerializable(EventKey.SERIALIZABLE_DATA) instanceof DataSource) {
                    mTopTitle.setText(((DataSource) bundle.getSerializable(EventKey.SERIALIZABLE_DATA)).getTitle());
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_RESUME:
                setPlayState(false);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE:
            case OnPlayerEventListener.PLAYER_EVENT_ON_STOP:
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                setPlayState(true);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE:
                if (bundle != null && !mTouching) {
                    int curr = bundle.getInt(EventKey.INT_ARG1);
                    int duration = bundle.getInt(EventKey.INT_ARG2);
                    mSeekBar.setMax(duration);
                    mSeekBar.setProgress(curr);
                    mCurrTime.setText(formatTime(curr));
                    mTotalTime.setText(formatTime(duration));
                }
                break;
        }
    }

    /**
     * 选中表示暂停中
     */
    protected void setPlayState(boolean paused) {
        mStateIcon.setSelected(paused);
    }

    /**
     * 点播放按钮：暂停中则继续，否则暂停
     */
    protected void togglePlay() {
        boolean paused = mStateIcon.isSelected();
        if (paused) {
            requestResume(null);
        } else {
            requestPause(null);
        }
        setPlayState(!paused);
    }

    protected String formatTime(int ms) {
        int total = Math.max(ms, 0) / 1000;
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        return h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    /**
     * 点击画面（手势层发来）时显示或收起控制层
     */
    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        if (eventCode == GestureCover.CODE_TOGGLE_CONTROLLER) {
            setControllerState(!mControllerShow);
        }
    }

    public void setCollectSrc(boolean isCollect) {
        mCollect.setSelected(isCollect);
        mCollect.setImageResource(isCollect ? R.drawable.ic_audio_collect_yes : R.drawable.ic_audio_collect_no);
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.cover_player_controller_image_view_back_icon:
                notifyReceiverEvent(-100, null);
                break;
            case R.id.cover_player_controller_image_view_switch_screen:
                notifyReceiverEvent(-104, null);
                break;
            case R.id.cover_player_controller_image_view_play_state:
                togglePlay();
                break;
        }
    }

    /**
     * hidden 为 true 时收起收藏、分享、投屏按钮
     */
    public void hiddenAll(boolean hidden) {
        int visibility = hidden ? View.GONE : View.VISIBLE;
        mCollect.setVisibility(visibility);
        mShare.setVisibility(visibility);
        mMapping.setVisibility(visibility);
    }

    public void hiddenBack() {
        mBackIcon.setVisibility(View.GONE);
    }
}
