package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.content.Intent;

import com.zaldarel.android.ui.activity.AudioVideo_QuestionnaireActivity;

/**
 * 视频/文档课程页的“问卷”入口，打开与音频课共用的 AudioVideo_QuestionnaireActivity
 */
public class VideoCourseQuestionPopupWindow extends VideoCourseEntryPopupWindow {

    public VideoCourseQuestionPopupWindow(Activity activity) {
        super(activity, AudioVideo_QuestionnaireActivity.class);
    }

    /**
     * 结果由打开的页面自己接收处理，宿主转来的结果这里无需再处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
