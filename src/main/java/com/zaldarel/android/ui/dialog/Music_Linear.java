package com.zaldarel.android.ui.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 直播课开课前的音乐面板（布局里的 LL_music）；开课或离开课堂时由页面收起并停止播放
 */
public class Music_Linear extends LinearLayout {

    private MediaPlayer mMediaPlayer;

    public Music_Linear(Context context) {
        this(context, null);
    }

    public Music_Linear(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 停止并释放正在播放的音乐
     */
    public void stopMusic() {
        if (mMediaPlayer != null) {
            try {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
