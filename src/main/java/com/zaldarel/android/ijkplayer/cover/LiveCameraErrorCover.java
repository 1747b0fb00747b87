/*
 * Watches player events to tell a listener when the camera stream fails or starts rendering, and
 * retries playback after a failure. Each error event reports true and schedules message 403 on a
 * main-thread Handler five seconds later; when it fires, handleRetry asks the player to retry. A
 * render-start event reports false. destroy should be called when the cover is discarded so no
 * queued retry fires afterwards.
 */
package com.zaldarel.android.ijkplayer.cover;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.zaldarel.android.R;
import com.zaldarel.android.ijkplayer.listener.LiveCameraErrorListener;
import com.zaldarel.android.utils.LLog;

public class LiveCameraErrorCover extends BaseCover {

    /**
     * May be null; errors then still schedule retries but nobody is told the camera state. Set by
     * the constructor or setLiveCameraErrorListener.
     */
    private LiveCameraErrorListener liveCameraErrorListener;

    public LiveCameraErrorCover(Context context, LiveCameraErrorListener liveCameraErrorListener) {
        super(context);
        this.liveCameraErrorListener = liveCameraErrorListener;
    }

    @Override
    protected void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
    }

    /**
     * Only the render-start event is handled; every other player event is ignored.
     */
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
                LLog.w("when player start render video stream");
                if (liveCameraErrorListener != null) {
                    liveCameraErrorListener.onCameraError(false);
                }
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        if (liveCameraErrorListener != null) {
            liveCameraErrorListener.onCameraError(true);
        }
        // Each error replaces any pending retry message, so several errors within 5 s lead to a
        // single retry.
        handler.removeMessages(403);
        handler.sendEmptyMessageDelayed(403, 5000);
    }

    /**
     * Runs on the main thread from the handler. The retry request carries a pooled bundle whose
     * int_data is 0.
     */
    private void handleRetry() {
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_data", 0);
        requestRetry(bundle);//请求重试
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_loading_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return levelMedium(1);
    }

    public void setLiveCameraErrorListener(LiveCameraErrorListener liveCameraErrorListener) {
        this.liveCameraErrorListener = liveCameraErrorListener;
    }

    /**
     * Bound to the main Looper so the retry runs on the UI thread whichever thread delivered the
     * error. As an anonymous inner class it holds this cover, so a queued message keeps the cover
     * alive until it fires or destroy clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 403) {
                handleRetry();
            }
        }
    };

    /**
     * Removes every pending message, including a scheduled retry; an error event arriving after
     * this can still schedule a new one.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
