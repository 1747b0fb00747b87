package com.zaldarel.android.ijkplayer.cover;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.zaldarel.android.R;

/**
 * 直播画面手势层：直播不能拖动进度，单击通知控制层显示/收起，上下滑动调节音量（滑动时显示音量框）
 */
public class LiveGestureCover extends BaseCover {
    View mVolumeBox;
    View mBrightnessBox;
    ImageView mVolumeIcon;
    TextView mVolumeText;
    TextView mBrightnessText;
    private final AudioManager mAudioManager;
    private int mStartVolume;
    private boolean mVerticalSlide;

    public LiveGestureCover(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mVolumeBox.setVisibility(View.GONE);
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mVerticalSlide = false;
                mStartVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                notifyReceiverEvent(GestureCover.CODE_TOGGLE_CONTROLLER, null);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1 == null) return false;
                float dy = e1.getY() - e2.getY();
                if (!mVerticalSlide && Math.abs(dy) <= Math.abs(e2.getX() - e1.getX())) return false;
                mVerticalSlide = true;
                int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int height = Math.max(getView().getHeight(), 1);
                int volume = Math.max(0, Math.min(max, mStartVolume + (int) (dy / height * max)));
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                mVolumeText.setText(volume * 100 / Math.max(max, 1) + "%");
                mVolumeBox.setVisibility(View.VISIBLE);
                return true;
            }
        });
        getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = detector.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mVolumeBox.setVisibility(View.GONE);
                }
                return handled;
            }
        });
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_live_gesture_cover, null);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
