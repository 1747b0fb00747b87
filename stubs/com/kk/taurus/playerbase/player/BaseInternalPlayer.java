// Stand-in for PlayerBase's decoder layer: no media is opened or decoded. It logs the data source and
// volume asked for, keeps the player state and requested position, and reports each asked-for change
// as the PlayerBase player/error event.
package com.kk.taurus.playerbase.player;

import android.os.Bundle;
import android.text.TextUtils;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.log.PLog;

public class BaseInternalPlayer {

    public static final int STATE_END = -2;
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_PLAYBACK_COMPLETE = 6;

    private static final String TAG = "InternalPlayer";

    private int mState = STATE_IDLE;
    private int mPosition;
    private OnPlayerEventListener mPlayerEventListener;
    private OnErrorEventListener mErrorEventListener;

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.mPlayerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        this.mErrorEventListener = listener;
    }

    public void setDataSource(DataSource dataSource) {
        PLog.d(TAG, "setDataSource " + dataSource);
        mPosition = 0;
        mState = STATE_INITIALIZED;
        Bundle bundle = BundlePool.obtain();
        bundle.putSerializable(EventKey.SERIALIZABLE_DATA, dataSource);
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, bundle);
        if (dataSource == null || TextUtils.isEmpty(dataSource.getData())) {
            mState = STATE_ERROR;
            submitErrorEvent(OnErrorEventListener.ERROR_EVENT_DATA_SOURCE_EMPTY, null);
            return;
        }
        mState = STATE_PREPARED;
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, null);
    }

    public void start() {
        PLog.d(TAG, "start, state " + mState);
        if (mState == STATE_PREPARED || mState == STATE_PAUSED || mState == STATE_PLAYBACK_COMPLETE) {
            mState = STATE_STARTED;
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
        }
    }

    public void start(int msc) {
        if (msc > 0 && mState == STATE_PREPARED) {
            mPosition = msc;
        }
        start();
    }

    public void pause() {
        PLog.d(TAG, "pause, state " + mState);
        if (mState == STATE_STARTED) {
            mState = STATE_PAUSED;
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
        }
    }

    public void resume() {
        PLog.d(TAG, "resume, state " + mState);
        if (mState == STATE_PAUSED) {
            mState = STATE_STARTED;
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, null);
        }
    }

    public void seekTo(int msc) {
        PLog.d(TAG, "seekTo " + msc + ", state " + mState);
        if (isInPlaybackState()) {
            mPosition = Math.max(0, msc);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(EventKey.INT_DATA, mPosition);
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO, bundle);
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE, null);
        }
    }

    public void stop() {
        PLog.d(TAG, "stop, state " + mState);
        if (mState == STATE_PREPARED || isInPlaybackState()) {
            mState = STATE_STOPPED;
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
        }
    }

    public void reset() {
        PLog.d(TAG, "reset");
        mState = STATE_IDLE;
        mPosition = 0;
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESET, null);
    }

    public void destroy() {
        PLog.d(TAG, "destroy");
        mState = STATE_END;
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY, null);
        mPlayerEventListener = null;
        mErrorEventListener = null;
    }

    /**
     * Nothing is decoded, so the stand-in never reaches the end by itself: whoever drives it reports
     * the end of the media here.
     */
    public void complete() {
        if (mState == STATE_STARTED) {
            mState = STATE_PLAYBACK_COMPLETE;
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
        }
    }

    public void setVolume(float left, float right) {
        PLog.d(TAG, "setVolume " + left + ", " + right);
    }

    public boolean isPlaying() {
        return mState == STATE_STARTED;
    }

    public boolean isInPlaybackState() {
        return mState == STATE_PREPARED || mState == STATE_STARTED || mState == STATE_PAUSED
                || mState == STATE_PLAYBACK_COMPLETE;
    }

    public int getCurrentPosition() {
        return mPosition;
    }

    /** The media is never opened, so its length is unknown (0). */
    public int getDuration() {
        return 0;
    }

    protected void submitPlayerEvent(int eventCode, Bundle bundle) {
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    protected void submitErrorEvent(int eventCode, Bundle bundle) {
        if (mErrorEventListener != null) {
            mErrorEventListener.onErrorEvent(eventCode, bundle);
        }
    }
}
