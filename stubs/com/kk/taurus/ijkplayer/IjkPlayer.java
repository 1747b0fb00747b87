// Stand-in for the ijkplayer decoder of PlayerBase: there is no native decoder on the JVM, so it
// decodes nothing and draws no frames. It reads the media's length from its container (the movie
// header of an MP4, the first frame header and the size of an MP3, the segment lengths of an HLS
// playlist), over HTTP or from a file, then reports prepared, start, pause, resume, seek, stop and
// completion as a decoder would, with the position taken from the time played at the speed asked
// for. Media it cannot read is reported as an error. It records the last volume asked for.
package com.kk.taurus.ijkplayer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.log.PLog;
import com.kk.taurus.playerbase.player.BaseInternalPlayer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class IjkPlayer extends BaseInternalPlayer {

    private static final String TAG = "IjkPlayer";
    private static final int STATE_ERROR = -1, STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PREPARED = 2,
            STATE_STARTED = 3, STATE_PAUSED = 4, STATE_STOPPED = 5, STATE_COMPLETED = 6;
    private static final int[] MPEG1_L3_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MPEG2_L3_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final OkHttpClient HTTP = new OkHttpClient();

    public static float mLeftVolume = 1.0f;
    public static float mRightVolume = 1.0f;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DataSource mDataSource;
    private int mState = STATE_IDLE;
    /** Counts the data sources set, so a late answer for an earlier one is dropped. */
    private int mOpening;
    private int mDuration;
    /** The position at mSince (uptime), from which a started player moves on at mSpeed. */
    private int mPosition;
    private long mSince;
    private float mSpeed = 1f;
    private boolean mStartWhenPrepared;
    private int mStartPosition;

    private final Runnable mComplete = new Runnable() {
        @Override
        public void run() {
            mPosition = mDuration;
            mState = STATE_COMPLETED;
            PLog.d(TAG, "complete at " + mDuration);
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
        }
    };

    @Override
    public void setDataSource(final DataSource dataSource) {
        mHandler.removeCallbacks(mComplete);
        mDataSource = dataSource;
        mState = STATE_PREPARING;
        mPosition = 0;
        mDuration = 0;
        mStartWhenPrepared = false;
        final int opening = ++mOpening;
        PLog.d(TAG, "setDataSource " + dataSource);
        Bundle bundle = BundlePool.obtain();
        bundle.putSerializable(EventKey.SERIALIZABLE_DATA, dataSource);
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, bundle);
        new Thread("IjkPlayer-open") {
            @Override
            public void run() {
                final int duration = readDuration(dataSource.getData());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (opening == mOpening && mState == STATE_PREPARING) {
                            onOpened(duration);
                        }
                    }
                });
            }
        }.start();
    }

    private void onOpened(int duration) {
        if (duration <= 0) {
            mState = STATE_ERROR;
            PLog.d(TAG, "cannot open " + mDataSource);
            submitErrorEvent(OnErrorEventListener.ERROR_EVENT_COMMON, null);
            return;
        }
        mDuration = duration;
        mState = STATE_PREPARED;
        PLog.d(TAG, "prepared, duration " + duration);
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, null);
        if (mStartWhenPrepared) {
            begin(mStartPosition);
        }
    }

    private void begin(int msc) {
        mPosition = Math.max(0, Math.min(msc, mDuration));
        mSince = SystemClock.uptimeMillis();
        mState = STATE_STARTED;
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START, null);
        scheduleCompletion();
    }

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mComplete);
        if (mState == STATE_STARTED) {
            mHandler.postDelayed(mComplete, (long) Math.ceil((mDuration - mPosition) / mSpeed));
        }
    }

    /** Fixes the position played so far as the new starting point. */
    private void mark() {
        mPosition = getCurrentPosition();
        mSince = SystemClock.uptimeMillis();
    }

    @Override
    public void start() {
        start(0);
    }

    @Override
    public void start(int msc) {
        PLog.d(TAG, "start at " + msc);
        if (mState == STATE_PREPARING) {
            mStartWhenPrepared = true;
            mStartPosition = msc;
        } else if (isInPlaybackState() && mState != STATE_STARTED) {
            begin(msc);
        }
    }

    @Override
    public void pause() {
        PLog.d(TAG, "pause");
        if (mState == STATE_STARTED) {
            mark();
            mState = STATE_PAUSED;
            mHandler.removeCallbacks(mComplete);
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
        } else if (mState == STATE_PREPARING) {
            mStartWhenPrepared = false;
        }
    }

    @Override
    public void resume() {
        PLog.d(TAG, "resume");
        if (mState == STATE_PAUSED) {
            mSince = SystemClock.uptimeMillis();
            mState = STATE_STARTED;
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, null);
            scheduleCompletion();
        } else if (mState == STATE_PREPARING) {
            mStartWhenPrepared = true;
        }
    }

    @Override
    public void seekTo(int msc) {
        PLog.d(TAG, "seekTo " + msc);
        if (!isInPlaybackState()) {
            return;
        }
        Bundle bundle = BundlePool.obtain();
        bundle.putInt(EventKey.INT_DATA, msc);
        submitPlayerEvent(-99013, bundle);
        mPosition = Math.max(0, Math.min(msc, mDuration));
        mSince = SystemClock.uptimeMillis();
        if (mState == STATE_COMPLETED) {
            mState = STATE_PAUSED;
        }
        scheduleCompletion();
        submitPlayerEvent(-99014, null);
    }

    @Override
    public void stop() {
        PLog.d(TAG, "stop");
        mHandler.removeCallbacks(mComplete);
        mOpening++;
        if (mState != STATE_IDLE) {
            mState = STATE_STOPPED;
            mPosition = 0;
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
        }
    }

    @Override
    public void destroy() {
        mHandler.removeCallbacks(mComplete);
        mOpening++;
        mState = STATE_IDLE;
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY, null);
        super.destroy();
    }

    @Override
    public void setVolume(float left, float right) {
        super.setVolume(left, right);
        mLeftVolume = left;
        mRightVolume = right;
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        if (speed > 0) {
            mark();
            mSpeed = speed;
            scheduleCompletion();
        }
    }

    @Override
    public boolean isPlaying() {
        return mState == STATE_STARTED;
    }

    @Override
    public boolean isInPlaybackState() {
        return mState >= STATE_PREPARED && mState != STATE_STOPPED;
    }

    @Override
    public int getCurrentPosition() {
        if (mState != STATE_STARTED) {
            return mPosition;
        }
        long played = (long) ((SystemClock.uptimeMillis() - mSince) * mSpeed);
        return (int) Math.min(mDuration, mPosition + played);
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    /** The media's length in ms from its container, or 0 when it cannot be read. */
    private static int readDuration(String path) {
        if (path == null) {
            return 0;
        }
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                try (Response response = HTTP.newCall(new Request.Builder().url(path).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        return 0;
                    }
                    return readDuration(response.body().byteStream(), response.body().contentLength());
                }
            }
            File file = new File(path.startsWith("file://") ? path.substring(7) : path);
            try (InputStream in = new FileInputStream(file)) {
                return readDuration(in, file.length());
            }
        } catch (IOException | RuntimeException e) {
            PLog.d(TAG, "open " + path + ": " + e);
            return 0;
        }
    }

    private static int readDuration(InputStream stream, long length) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        byte[] head = new byte[8];
        in.readFully(head, 0, 4);
        if ((head[0] & 0xFF) == 0xFF && (head[1] & 0xE0) == 0xE0) {
            // MP3: layer III frame header; constant bit rate, so length = size / byte rate
            int version = (head[1] >> 3) & 3;
            int layer = (head[1] >> 1) & 3;
            int index = (head[2] >> 4) & 0xF;
            if (layer != 1 || index == 0 || index == 15 || version == 1 || length <= 0) {
                return 0;
            }
            int kbps = version == 3 ? MPEG1_L3_KBPS[index] : MPEG2_L3_KBPS[index];
            return (int) (length * 8 / kbps);
        }
        if (new String(head, 0, 4, "ISO-8859-1").equals("#EXT")) {
            // HLS playlist: the sum of its segments' "#EXTINF:<seconds>," lines
            double seconds = 0;
            for (String line : new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next().split("\n")) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8, line.indexOf(',')));
                }
            }
            return (int) (seconds * 1000);
        }
        // MP4: boxes of (size, type); the movie header holds the time scale and duration
        in.readFully(head, 4, 4);
        while (true) {
            long size = ((head[0] & 0xFFL) << 24) | ((head[1] & 0xFF) << 16) | ((head[2] & 0xFF) << 8) | (head[3] & 0xFF);
            String type = new String(head, 4, 4, "ISO-8859-1");
            if (type.equals("mvhd")) {
                in.readFully(new byte[12]);
                long scale = in.readInt() & 0xFFFFFFFFL;
                long duration = in.readInt() & 0xFFFFFFFFL;
                return scale == 0 ? 0 : (int) (duration * 1000 / scale);
            }
            if (!type.equals("moov")) {
                if (size < 8) {
                    return 0;
                }
                in.readFully(new byte[(int) size - 8]);
            }
            in.readFully(head, 0, 8);
        }
    }
}
