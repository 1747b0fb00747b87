/*
 * Base for player controllers that wrap a RelationAssist. Subclasses build mAssist and its
 * ReceiverGroup in init(), then route setDataSource, play, resume, pause and destroy into the
 * protected helpers here, which take the assist as a parameter. The public volume, seek and
 * listener helpers act on the shared mAssist field, so they only have an effect after a subclass
 * has assigned it. Full-screen switching sets the window flag and the requested orientation on the
 * hosting Activity. isLandScape is only read here; subclasses or their constructors set it.
 */
package com.zaldarel.android.ijkplayer.control;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.zaldarel.android.ijkplayer.cover.ControllerCover;
import com.zaldarel.android.utils.LLog;

public abstract class MediaController {
    /**
     * Read by isLandScape() and by subclasses; no method in this class writes it.
     */
    protected boolean isLandScape = false;
    protected Context mContext;
    public ReceiverGroup mReceiverGroup;
    public FrameLayout mVideoContainer;
    /**
     * Subclasses record the container size here, and their portrait layout code restores the
     * container height from mVideoContainerH.
     */
    public int mVideoContainerH;
    public int mVideoContainerW;
    public RelationAssist mAssist;
    public ControllerCover mControllerCover;


    public boolean isLandScape() {
        return isLandScape;
    }

    public void enterFullScreen() {
        // Both calls go through getActivity(), so mContext must be an Activity; FLAG_FULLSCREEN
        // hides the status bar and the Activity is asked to rotate to landscape.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().setRequestedOrientation(ActivityInfo
                .SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void quitFullScreen() {
        // Reverses enterFullScreen by clearing the flag and forcing portrait; it does not restore
        // any earlier requested orientation.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().setRequestedOrientation(ActivityInfo
                .SCREEN_ORIENTATION_PORTRAIT);
    }

    protected Activity getActivity() {
        // Unchecked cast: a non-Activity context throws ClassCastException here and in every
        // method that calls this.
        return (Activity) mContext;
    }

    /**
     * 常规数据源设置
     */
    abstract public void setDataSource(String path);

    /**
     * 常规数据源设置
     */
    abstract public void setDataSource(String path, String title);

    /**
     * 设置数据源
     *
     * @param assist    assistPlay
     * @param path      播放地址
     */
    protected void setDataSource(String path, RelationAssist assist) {
        // Builds a new DataSource on each call, holding only the path; subclasses pass mAssist, so
        // calling setDataSource before init() hands in a null assist.
        DataSource dataSource = new DataSource();
        dataSource.setData(path);
        assist.setDataSource(dataSource);
    }

    /**
     * 设置数据源
     *
     * @param assist    assistPlay
     * @param path      播放地址
     * @param title     视频标题
     */
    protected void setDataSource(String path, String title, RelationAssist assist) {
        DataSource dataSource = new DataSource();
        dataSource.setData(path);
        // Same as the path-only overload, but the title is also stored on the DataSource.
        dataSource.setTitle(title);
        assist.setDataSource(dataSource);
    }

    /**
     * 播放器初始化设置
     */
    abstract public void init();

    protected void play(RelationAssist assist) {
        assist.play();
    }

    protected void resume(RelationAssist assist) {
        // In a playback state the player continues from where it paused; otherwise rePlay(0)
        // restarts it from the beginning.
        if (assist.isInPlaybackState()) {
            assist.resume();
        } else {
            assist.rePlay(0);
        }
    }

    protected void pause(RelationAssist assist) {
        // Outside a playback state there is nothing to pause, so the player is stopped instead.
        if (assist.isInPlaybackState()) {
            assist.pause();
        } else {
            assist.stop();
        }
    }

    public abstract void play();

    public abstract void resume();

    public abstract void pause();

    abstract public void configurationChanged(Configuration newConfig);

    /**
     * 销毁
     */
    protected void destroy(RelationAssist assist) {
        // Exceptions from destroy are printed and swallowed, so teardown never passes a failure on
        // to the caller.
        try {
            assist.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void destroy();

    /**
     * 监听返回键的事件
     */
    public abstract boolean backPressed();

    /**
     * 设置屏幕比例
     *
     * @param aspectRatio 屏幕比例
     */
    public void setAspectRatio(AspectRatio aspectRatio) {
        // Unlike the helpers below, this one has no mAssist check, so it must follow init().
        mAssist.setAspectRatio(aspectRatio);
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        if (mAssist != null) {
            mAssist.setOnPlayerEventListener(listener);
        }
    }

    /**
     * 静音播放
     */
    public void setNoAudio() {
        if (mAssist != null) {
            // Both channels are set to 0, which mutes without pausing; the earlier level is not
            // stored, so the caller must pass it back to resumeAudio.
            mAssist.setVolume(0, 0);
        }
    }

    /**
     * 取消静音
     */
    public void resumeAudio(int currentVolume) {
        if (mAssist != null) {
            LLog.w("----currentVolume  "+currentVolume);
            // The same value is applied to both the left and right channels.
            mAssist.setVolume(currentVolume, currentVolume);
        }
    }

    public void seekTo(int time) {
        // Null-guarded like the other helpers, so a seek before init() is silently dropped.
        if (mAssist != null) {
            mAssist.seekTo(time);
        }
    }
}
