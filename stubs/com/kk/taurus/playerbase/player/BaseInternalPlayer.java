// Stand-in for PlayerBase's decoder layer: the base of the decoders a DecoderPlan names. It passes
// a decoder's events on to the player that holds it. Used itself (no decoder plan registered), it
// opens no media: it reports a data source as set and then as not opened (an error event).
package com.kk.taurus.playerbase.player;

import android.os.Bundle;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.log.PLog;

public class BaseInternalPlayer {

    private static final String TAG = "InternalPlayer";

    private OnPlayerEventListener mPlayerEventListener;
    private OnErrorEventListener mErrorEventListener;

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.mPlayerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        this.mErrorEventListener = listener;
    }

    protected final void submitPlayerEvent(int eventCode, Bundle bundle) {
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    protected final void submitErrorEvent(int eventCode, Bundle bundle) {
        if (mErrorEventListener != null) {
            mErrorEventListener.onErrorEvent(eventCode, bundle);
        }
    }

    public void setDataSource(DataSource dataSource) {
        PLog.d(TAG, "setDataSource " + dataSource + ": no decoder here");
        Bundle bundle = BundlePool.obtain();
        bundle.putSerializable(EventKey.SERIALIZABLE_DATA, dataSource);
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, bundle);
        submitErrorEvent(OnErrorEventListener.ERROR_EVENT_COMMON, null);
    }

    public void start() {
        PLog.d(TAG, "start");
    }

    public void start(int msc) {
        PLog.d(TAG, "start at " + msc);
    }

    public void pause() {
        PLog.d(TAG, "pause");
    }

    public void resume() {
        PLog.d(TAG, "resume");
    }

    public void seekTo(int msc) {
        PLog.d(TAG, "seekTo " + msc);
    }

    public void stop() {
        PLog.d(TAG, "stop");
    }

    public void destroy() {
        PLog.d(TAG, "destroy");
        mPlayerEventListener = null;
        mErrorEventListener = null;
    }

    public void setVolume(float left, float right) {
        PLog.d(TAG, "setVolume " + left + ", " + right);
    }

    public void setSpeed(float speed) {
        PLog.d(TAG, "setSpeed " + speed);
    }

    /** Nothing is played here: not playing, at 0 of an unknown (0) length. */
    public boolean isPlaying() {
        return false;
    }

    public boolean isInPlaybackState() {
        return false;
    }

    public int getCurrentPosition() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }
}
