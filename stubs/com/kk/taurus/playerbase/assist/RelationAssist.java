// Stand-in for PlayerBase's RelationAssist: a player that can be moved between containers. It
// holds the decoder of the default DecoderPlan, an empty render view (no frames are drawn), a black
// area above it (as a player's is before its first frame) that holds the cover views of its
// ReceiverGroup, passes player, error and receiver events between them, and sends the position to
// the receivers every second while the decoder plays.
package com.kk.taurus.playerbase.assist;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.entity.DecoderPlan;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.event.OnReceiverEventListener;
import com.kk.taurus.playerbase.log.PLog;
import com.kk.taurus.playerbase.player.BaseInternalPlayer;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.BaseReceiver;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.render.RenderTextureView;

public class RelationAssist implements AssistPlay {

    private static final String TAG = "RelationAssist";

    private final FrameLayout mSuperContainer;
    private final FrameLayout mCoverContainer;
    private final RenderTextureView mRender;
    private final List<BaseCover> mCovers = new ArrayList<>();
    private BaseInternalPlayer mPlayer;
    private DataSource mDataSource;
    private ReceiverGroup mReceiverGroup;
    private OnAssistPlayEventHandler mEventAssistHandler;
    private OnPlayerEventListener mOnPlayerEventListener;
    private float mLeftVolume = -1, mRightVolume = -1;
    private float mSpeed = 1f;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPlayer.isPlaying()) {
                Bundle bundle = BundlePool.obtain();
                bundle.putInt(EventKey.INT_ARG1, mPlayer.getCurrentPosition());
                bundle.putInt(EventKey.INT_ARG2, mPlayer.getDuration());
                dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE, bundle);
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public RelationAssist(Context context) {
        mSuperContainer = new FrameLayout(context);
        mRender = new RenderTextureView(context);
        mSuperContainer.addView(mRender, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mCoverContainer = new FrameLayout(context);
        mCoverContainer.setBackgroundColor(Color.BLACK);
        mSuperContainer.addView(mCoverContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public FrameLayout getSuperContainer() {
        return mSuperContainer;
    }

    public RenderTextureView getRender() {
        return mRender;
    }

    public void setEventAssistHandler(OnAssistPlayEventHandler handler) {
        this.mEventAssistHandler = handler;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.mOnPlayerEventListener = listener;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        mRender.updateAspectRatio(aspectRatio);
    }

    /** Moves the player (render and covers) into the given container. */
    public void attachContainer(ViewGroup container) {
        ViewGroup parent = (ViewGroup) mSuperContainer.getParent();
        if (parent == container) {
            return;
        }
        if (parent != null) {
            parent.removeView(mSuperContainer);
        }
        if (container != null) {
            container.addView(mSuperContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        if (mReceiverGroup == receiverGroup) {
            return;
        }
        if (mReceiverGroup != null) {
            mReceiverGroup.setOnReceiverGroupChangeListener(null);
            for (BaseReceiver receiver : mReceiverGroup.getReceivers()) {
                detachReceiver(receiver);
            }
        }
        mReceiverGroup = receiverGroup;
        if (receiverGroup != null) {
            for (BaseReceiver receiver : receiverGroup.getReceivers()) {
                attachReceiver(receiver);
            }
            receiverGroup.setOnReceiverGroupChangeListener(new ReceiverGroup.OnReceiverGroupChangeListener() {
                @Override
                public void onReceiverAdd(String key, BaseReceiver receiver) {
                    attachReceiver(receiver);
                }

                @Override
                public void onReceiverRemove(String key, BaseReceiver receiver) {
                    detachReceiver(receiver);
                }
            });
        }
    }

    private void attachReceiver(final BaseReceiver receiver) {
        receiver.bindReceiverEventListener(new OnReceiverEventListener() {
            @Override
            public void onReceiverEvent(int eventCode, Bundle bundle) {
                onReceiverEventFrom(receiver, eventCode, bundle);
            }
        });
        receiver.onReceiverBind();
        if (receiver instanceof BaseCover) {
            BaseCover cover = (BaseCover) receiver;
            int index = 0;
            while (index < mCovers.size() && mCovers.get(index).getCoverLevel() <= cover.getCoverLevel()) {
                index++;
            }
            mCovers.add(index, cover);
            mCoverContainer.addView(cover.getView(), index, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void detachReceiver(BaseReceiver receiver) {
        if (receiver instanceof BaseCover) {
            mCovers.remove(receiver);
            mCoverContainer.removeView(((BaseCover) receiver).getView());
        }
        receiver.onReceiverUnBind();
        receiver.bindReceiverEventListener(null);
    }

    public void setDataSource(DataSource dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public void play() {
        if (mDataSource == null) {
            PLog.d(TAG, "play without data source");
            return;
        }
        BaseInternalPlayer player = getPlayer();
        player.setDataSource(mDataSource);
        player.start();
    }

    @Override
    public void rePlay(int msc) {
        if (mDataSource == null) {
            return;
        }
        BaseInternalPlayer player = getPlayer();
        player.setDataSource(mDataSource);
        player.start(msc);
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void resume() {
        if (mPlayer != null) {
            mPlayer.resume();
        }
    }

    @Override
    public void seekTo(int msc) {
        if (mPlayer != null) {
            mPlayer.seekTo(msc);
        }
    }

    @Override
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    public void destroy() {
        mHandler.removeCallbacks(mTimer);
        if (mPlayer != null) {
            mPlayer.destroy();
            mPlayer = null;
        }
        setReceiverGroup(null);
        attachContainer(null);
    }

    public void setVolume(float left, float right) {
        mLeftVolume = left;
        mRightVolume = right;
        if (mPlayer != null) {
            mPlayer.setVolume(left, right);
        }
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mPlayer != null) {
            mPlayer.setSpeed(speed);
        }
    }

    public boolean isInPlaybackState() {
        return mPlayer != null && mPlayer.isInPlaybackState();
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mPlayer == null ? 0 : mPlayer.getDuration();
    }

    /** The decoder of the default DecoderPlan (the stand-in decoder when no plan is registered). */
    private BaseInternalPlayer getPlayer() {
        if (mPlayer == null) {
            mPlayer = createPlayer();
            mPlayer.setOnPlayerEventListener(mInternalPlayerEventListener);
            mPlayer.setOnErrorEventListener(mInternalErrorEventListener);
            if (mLeftVolume >= 0) {
                mPlayer.setVolume(mLeftVolume, mRightVolume);
            }
            mPlayer.setSpeed(mSpeed);
            mHandler.removeCallbacks(mTimer);
            mHandler.postDelayed(mTimer, 1000);
        }
        return mPlayer;
    }

    private BaseInternalPlayer createPlayer() {
        DecoderPlan plan = PlayerConfig.getDefaultPlan();
        if (plan != null) {
            try {
                return (BaseInternalPlayer) Class.forName(plan.getClassPath()).newInstance();
            } catch (Exception e) {
                PLog.d(TAG, "decoder plan " + plan + " failed: " + e);
            }
        }
        return new BaseInternalPlayer();
    }

    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        if (mReceiverGroup != null) {
            for (BaseReceiver receiver : mReceiverGroup.getReceivers()) {
                receiver.onPlayerEvent(eventCode, bundle);
            }
        }
        if (mOnPlayerEventListener != null) {
            mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    private final OnPlayerEventListener mInternalPlayerEventListener = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            dispatchPlayerEvent(eventCode, bundle);
        }
    };

    private final OnErrorEventListener mInternalErrorEventListener = new OnErrorEventListener() {
        @Override
        public void onErrorEvent(int eventCode, Bundle bundle) {
            PLog.d(TAG, "error event " + eventCode);
            if (mReceiverGroup != null) {
                for (BaseReceiver receiver : mReceiverGroup.getReceivers()) {
                    receiver.onErrorEvent(eventCode, bundle);
                }
            }
        }
    };

    /** Events a receiver sends: play requests go to the handler, other events to the other receivers and the handler. */
    private void onReceiverEventFrom(BaseReceiver sender, int eventCode, Bundle bundle) {
        boolean request = eventCode <= BaseReceiver.CODE_REQUEST_PAUSE && eventCode >= BaseReceiver.CODE_REQUEST_STOP_TIMER;
        if (mReceiverGroup != null && !request) {
            for (BaseReceiver receiver : mReceiverGroup.getReceivers()) {
                if (receiver != sender) {
                    receiver.onReceiverEvent(eventCode, bundle);
                }
            }
        }
        if (mEventAssistHandler != null) {
            mEventAssistHandler.onAssistHandle(this, eventCode, bundle);
        }
    }
}
