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
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.widget.AnimatedExpandableListView;

/**
 * 视频课的控制层：在返回、标题、收藏、投屏、进度、全屏之外，横屏时底部另有播放、倍速、课程列表入口；
 * 倍速和列表面板的开关由这里处理，选择倍速/课件由页面处理。发出的接收者事件：-100 返回，-104 切换横竖屏
 */
public class VideoControllerCover extends BaseCover {
    public View mTopContainer;
    public View mBottomContainer;
    public ImageView mBackIcon;
    public TextView mTopTitle;
    public ImageView mStateIcon;
    public ImageView mIVStateIcon;
    public TextView mCurrTime;
    public TextView mTotalTime;
    public ImageView mSwitchScreen;
    public ImageView mCollect;
    public ImageView mMapping;
    public ImageView mShare;
    public SeekBar mSeekBar;
    public ImageView mSpeed;
    public LinearLayout ll_bottom_control_container;
    public LinearLayout ll_cover_player_controller_image_view_list;
    public ImageView iv_cover_player_controller_image_view_list;
    public AnimatedExpandableListView lv_course_list;
    public LinearLayout ll_video_speeds;
    private SeekBarTouchListener seekBarTouchListener;

    private static final int MSG_HIDE = 101;
    private static final int HIDE_DELAY = 5000;
    protected Unbinder unbinder;
    protected CollectToggleListener collectToggleListener;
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

    public VideoControllerCover(Context context) {
        super(context);
        bindViews();
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_video_controller_cover, null);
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

    protected void onSeekStart() {
        if (seekBarTouchListener != null) {
            seekBarTouchListener.OnStartTrackingTouch();
        }
    }

    /**
     * 选中表示暂停中（竖屏和横屏的两个播放按钮）
     */
    protected void setPlayState(boolean paused) {
        mStateIcon.setSelected(paused);
        mIVStateIcon.setSelected(paused);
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
            case R.id.iv_cover_player_controller_image_view_play_state:
                togglePlay();
                break;
            case R.id.cover_player_controller_image_view_collect_icon:
                if (collectToggleListener != null) {
                    collectToggleListener.onTogglecollect();
                }
                break;
            case R.id.cover_player_controller_image_view_speed:
                ll_video_speeds.setVisibility(ll_video_speeds.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }

    /**
     * 横屏底部的课程列表按钮打开/收起课程列表面板
     */
    public void setOnCourseListener() {
        iv_cover_player_controller_image_view_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_cover_player_controller_image_view_list.setVisibility(
                        ll_cover_player_controller_image_view_list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void setOnStartTrackingTouch(SeekBarTouchListener seekBarTouchListener) {
        this.seekBarTouchListener = seekBarTouchListener;
    }

    public ImageView getmSpeed() {
        return mSpeed;
    }

    public void hiddenAllMapping(boolean show) {
        mMapping.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public ImageView getCourseList() {
        return iv_cover_player_controller_image_view_list;
    }

    public LinearLayout getLLCourseList() {
        return ll_cover_player_controller_image_view_list;
    }

    public AnimatedExpandableListView getLvCourseList() {
        return lv_course_list;
    }

    /**
     * 开始拖动进度条时通知页面（记录学习时长用）
     */
    public interface SeekBarTouchListener {
        void OnStartTrackingTouch();
    }
}
