package com.zaldarel.android.ijkplayer.cover;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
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
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;

/**
 * 点播、视频课、音频课控制层共用部分：顶部返回、标题、收藏、投屏，底部播放暂停、进度与时间。
 * 点击画面（由手势层通知）显示或收起，显示 5 秒后自动收起；发出的接收者事件：-100 返回，-104 切换横竖屏
 */
public abstract class BaseControllerCover extends BaseCover {
    protected static final int MSG_HIDE = 101;
    private static final int HIDE_DELAY = 5000;

    protected Unbinder unbinder;
    public View mTopContainer;
    public View mBottomContainer;
    public ImageView mBackIcon;
    public TextView mTopTitle;
    public ImageView mStateIcon;
    public TextView mCurrTime;
    public TextView mTotalTime;
    public ImageView mSwitchScreen;
    public ImageView mCollect;
    public ImageView mMapping;
    public ImageView mShare;
    public SeekBar mSeekBar;

    protected CollectToggleListener collectToggleListener;
    private SeekBarTouchListener seekBarTouchListener;
    private boolean mControllerShow;
    private boolean mTouching;

    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_HIDE) {
                setControllerState(false);
            }
        }
    };

    public BaseControllerCover(Context context) {
        super(context);
        bindViews();
    }

    /**
     * 控件在构造时绑定，播放器绑定接收者之前调用页面/控制器的方法也安全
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
                if (seekBarTouchListener != null) {
                    seekBarTouchListener.OnStartTrackingTouch();
                }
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

    protected void sendDelayHide() {
        mHandler.removeMessages(MSG_HIDE);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY);
    }

    public boolean isControllerShow() {
        return mControllerShow;
    }

    /**
     * 显示或收起顶部和底部工具栏
     */
    protected void setControllerState(boolean showOrHide) {
        mControllerShow = showOrHide;
        int visibility = showOrHide ? View.VISIBLE : View.GONE;
        GroupValue groupValue = getGroupValue();
        boolean topEnable = groupValue == null || groupValue.getBoolean("controller_top_enable", true);
        mTopContainer.setVisibility(topEnable ? visibility : View.GONE);
        mBottomContainer.setVisibility(visibility);
        if (showOrHide) {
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
                mSeekBar.setSecondaryProgress(0);
                if (bundle != null && bundle.getSerializable(EventKey.SERIALIZABLE_DATA) instanceof DataSource) {
                    setTitle(((DataSource) bundle.getSerializable(EventKey.SERIALIZABLE_DATA)).getTitle());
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
                    updateUI(bundle.getInt(EventKey.INT_ARG1), bundle.getInt(EventKey.INT_ARG2));
                }
                break;
        }
    }

    private void updateUI(int curr, int duration) {
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(curr);
        mCurrTime.setText(formatTime(curr));
        mTotalTime.setText(formatTime(duration));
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

    /**
     * 毫秒 -> "mm:ss"，超过一小时为 "hh:mm:ss"
     */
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
            setControllerState(!isControllerShow());
        }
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
            case R.id.cover_player_controller_image_view_collect_icon:
                if (collectToggleListener != null) {
                    collectToggleListener.onTogglecollect();
                }
                break;
        }
    }

    public void setTitle(String title) {
        mTopTitle.setText(title);
    }

    public void setCollectToggleListener(CollectToggleListener collectToggleListener) {
        this.collectToggleListener = collectToggleListener;
    }

    public void setCollectSrc(boolean isCollect) {
        mCollect.setSelected(isCollect);
        mCollect.setImageResource(isCollect ? R.drawable.ic_audio_collect_yes : R.drawable.ic_audio_collect_no);
    }

    public ImageView getMapping() {
        return mMapping;
    }

    /**
     * 收起顶部右侧的收藏、分享、投屏按钮（hidden 为 true 时）
     */
    public void hiddenAll(boolean hidden) {
        int visibility = hidden ? View.GONE : View.VISIBLE;
        mCollect.setVisibility(visibility);
        mShare.setVisibility(visibility);
        mMapping.setVisibility(visibility);
    }

    /**
     * show 为 false 时收起投屏按钮
     */
    public void hiddenAllMapping(boolean show) {
        mMapping.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnStartTrackingTouch(SeekBarTouchListener seekBarTouchListener) {
        this.seekBarTouchListener = seekBarTouchListener;
    }

    /**
     * 开始拖动进度条时通知页面（记录学习时长用）
     */
    public interface SeekBarTouchListener {
        void OnStartTrackingTouch();
    }
}
