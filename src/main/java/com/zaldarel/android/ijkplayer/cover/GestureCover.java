package com.zaldarel.android.ijkplayer.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.zaldarel.android.R;

/**
 * 画面手势层（在控制层之下，接收控制层按钮以外的触摸）：单击通知控制层显示/收起，
 * 横向拖动调整播放进度，松手后跳转；开始拖动时回调 OnMoveListener
 */
public class GestureCover extends BaseCover {
    /**
     * 发给其它接收者的“切换控制层”事件
     */
    public static final int CODE_TOGGLE_CONTROLLER = -201;

    private TextView tv_gesture_seek;
    private OnMoveListener onMoveListener;
    private int mCurrPosition;
    private int mDuration;
    private int mSeekPosition = -1;
    private boolean mHorizontalSlide;

    public GestureCover(Context context) {
        super(context);
        tv_gesture_seek = getView().findViewById(R.id.tv_gesture_seek);
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mHorizontalSlide = false;
                mSeekPosition = -1;
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                notifyReceiverEvent(CODE_TOGGLE_CONTROLLER, null);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1 == null || mDuration <= 0) return false;
                float dx = e2.getX() - e1.getX();
                if (!mHorizontalSlide) {
                    if (Math.abs(dx) <= Math.abs(e2.getY() - e1.getY())) return false;
                    mHorizontalSlide = true;
                    if (onMoveListener != null) {
                        onMoveListener.onStartMoveListener();
                    }
                }
                int width = Math.max(getView().getWidth(), 1);
                // 拖过整个画面宽度相当于 3 分钟
                int delta = (int) (dx / width * 180000);
                mSeekPosition = Math.max(0, Math.min(mDuration, mCurrPosition + delta));
                tv_gesture_seek.setVisibility(View.VISIBLE);
                tv_gesture_seek.setText(formatTime(mSeekPosition) + "/" + formatTime(mDuration));
                return true;
            }
        });
        getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = detector.onTouchEvent(event);
                int action = event.getAction();
                if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mHorizontalSlide) {
                    tv_gesture_seek.setVisibility(View.GONE);
                    if (mSeekPosition >= 0) {
                        Bundle bundle = BundlePool.obtain();
                        bundle.putInt(EventKey.INT_DATA, mSeekPosition);
                        requestSeek(bundle);
                    }
                    mHorizontalSlide = false;
                }
                return handled;
            }
        });
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_gesture_cover, null);
    }

    private String formatTime(int ms) {
        int total = Math.max(ms, 0) / 1000;
        return String.format("%02d:%02d", total / 60, total % 60);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE && bundle != null) {
            mCurrPosition = bundle.getInt(EventKey.INT_ARG1);
            mDuration = bundle.getInt(EventKey.INT_ARG2);
        } else if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET) {
            mCurrPosition = 0;
            mDuration = 0;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    public interface OnMoveListener {
        void onStartMoveListener();
    }
}
