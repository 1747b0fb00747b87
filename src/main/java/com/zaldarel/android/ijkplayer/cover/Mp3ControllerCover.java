package com.zaldarel.android.ijkplayer.cover;

import android.content.Context;
import android.view.View;

import com.zaldarel.android.R;
import com.zaldarel.android.widget.GramophoneView;

/**
 * 音频课的控制层：唱片动画、返回、标题、收藏、投屏、进度与播放暂停。发出的接收者事件：-100 返回，-104 切换横竖屏
 */
public class Mp3ControllerCover extends BaseControllerCover {
    GramophoneView gramophone_view;

    public Mp3ControllerCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_mp3_controller_cover, null);
    }

    public void hiddenBack() {
        mBackIcon.setVisibility(View.GONE);
    }
}
