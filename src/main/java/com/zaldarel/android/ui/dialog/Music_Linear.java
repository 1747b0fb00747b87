package com.zaldarel.android.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 直播课开课前的音乐面板（布局里的 LL_music），由页面显示和收起。应用里没有播放音乐的地方，
 * 所以 stopMusic 没有要停的。
 */
public class Music_Linear extends LinearLayout {

    public Music_Linear(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void stopMusic() {
    }
}
