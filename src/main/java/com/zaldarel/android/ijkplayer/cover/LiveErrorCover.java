/*
 * Shows the error cover for live playback and retries by itself. Every error event schedules one
 * retry five seconds later, carrying the last position seen in timer updates under int_data. A
 * user action on the error view goes through handleStatus: status 1 sets the application's
 * ignoreMobile flag and resumes, and status 2 retries. destroy must be called on teardown to drop
 * a pending retry.
 */
package com.zaldarel.android.ijkplayer.cover;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.utils.LLog;

public class LiveErrorCover extends ErrorCover {
    /**
     * Bound to the main looper, so handleRetry runs on the UI thread whatever thread reported the
     * error. As an anonymous inner class it holds this cover until its messages are removed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 延时重试
            if (msg.what == 371) {
                handleRetry();
            }
        }
    };

    public LiveErrorCover(Context context) {
        super(context);
    }

    @Override
    protected void handleStatus() {
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_data", mCurrPosition);
        // Any other status value does nothing beyond taking a bundle from the pool.
        switch (mStatus) {
            case 1:
                UlimtApplication.ignoreMobile = true;
                setErrorState(false);
                requestResume(bundle);
                break;
            case 2:
                setErrorState(false);
                requestRetry(bundle);
                break;

        }
    }

    /**
     * Keeps mCurrPosition current so a retry resumes from it. PLAYER_EVENT_ON_DATA_SOURCE_SET resets it to 0.
     */
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE:
                mCurrPosition = bundle.getInt("int_arg1");
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
                setErrorState(false);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                mCurrPosition = 0;
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        LLog.w("on error event.");

        // Each error replaces any pending message, so several errors within 5 seconds lead to a
        // single retry.
        handler.removeMessages(371);
        handler.sendEmptyMessageDelayed(371, 5000);

    }

    private void handleRetry() {
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_data", mCurrPosition);
        requestRetry(bundle);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
