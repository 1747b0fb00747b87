package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;

import com.zaldarel.android.ui.activity.AudioVideo_TestpaperActivity;

/**
 * 视频/文档课程页的“试卷”入口，打开与音频课共用的 AudioVideo_TestpaperActivity
 */
public class VideoCourseExamPopupWindow extends VideoCourseEntryPopupWindow {

    public VideoCourseExamPopupWindow(Activity activity) {
        super(activity, AudioVideo_TestpaperActivity.class);
    }
}
