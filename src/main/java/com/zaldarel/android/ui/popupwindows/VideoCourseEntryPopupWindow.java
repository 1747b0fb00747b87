package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 视频/文档课程页的附件、试卷、问卷入口共用部分。内容与音频课共用的页面（底部滑出的独立页面，
 * 页面自己处理加载、点击和返回结果），这里记下课件并打开它。
 */
public class VideoCourseEntryPopupWindow {
    private final Activity mActivity;
    private final Class<? extends Activity> page;
    private int cwId;

    public VideoCourseEntryPopupWindow(Activity activity, Class<? extends Activity> page) {
        this.mActivity = activity;
        this.page = page;
    }

    public void setCwId(int cwId) {
        this.cwId = cwId;
    }

    /**
     * 打开页面；页面从底部滑出，parent、gravity 与 x、y 不用
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        Intent intent = new Intent(mActivity, page);
        intent.putExtra("cwId", cwId);
        mActivity.startActivity(intent);
    }

    /**
     * 页面高度由页面布局决定，这里不需要再调整
     */
    public void setPopupWindowHeight(int h) {
    }

    /**
     * 页面自己关闭，这里无需处理
     */
    public void ClosePopup() {
    }
}
