package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;

import com.zaldarel.android.ui.activity.AudioVideo_AttachmentActivity;

/**
 * 视频/文档课程页的“附件”入口，打开与音频课共用的 AudioVideo_AttachmentActivity
 */
public class VideoCourseAnnexPopupWindow extends VideoCourseEntryPopupWindow {

    public VideoCourseAnnexPopupWindow(Activity activity) {
        super(activity, AudioVideo_AttachmentActivity.class);
    }
}
