package com.zaldarel.android.ijkplayer.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.zaldarel.android.R;

/**
 * 加载中提示：设置数据源后显示，画面开始渲染、开始/暂停/停止或出错时收起。
 * 直播（type 1）与摄像头（type 2）用同一提示，showOnStart 为 false 时设置数据源不自动显示
 */
public class LoadingCover extends BaseCover {
    private boolean mShowOnStart = true;

    public LoadingCover(Context context) {
        super(context);
        setLoadingState(false);
    }

    public LoadingCover(Context context, int type) {
        this(context);
    }

    public LoadingCover(Context context, boolean showOnStart) {
        this(context);
        this.mShowOnStart = showOnStart;
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_loading_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return levelMedium(1);
    }

    private void setLoadingState(boolean show) {
        setCoverVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载提示文字（直播页用来改写提示、单独控制显示）
     */
    public View getLoaddingTip() {
        return findViewById(R.id.tv_loading_tip);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                if (mShowOnStart) {
                    setLoadingState(true);
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED:
            case OnPlayerEventListener.PLAYER_EVENT_ON_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE:
            case OnPlayerEventListener.PLAYER_EVENT_ON_STOP:
            case OnPlayerEventListener.PLAYER_EVENT_ON_RESET:
            case OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY:
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                setLoadingState(false);
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        setLoadingState(false);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
